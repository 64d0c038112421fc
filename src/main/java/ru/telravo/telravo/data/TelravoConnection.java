/*
 * Wraps the app's server requests. Each public call builds a request URL and fetches the response.
 * It first parses an error list from that response, and only when no error is found does it read
 * the token, result or data from the same text. Errors, warnings and fetched entries stay in
 * instance fields, which the query methods and getters read after the call returns. getData and
 * registerUser retry once through connect when the server reports a bad token. An exception inside
 * a request is recorded as ERROR_GET_DATA.
 */
package ru.telravo.telravo.data;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

import ru.telravo.telravo.database.data.DataWebEntry;
import ru.telravo.telravo.database.extras.ExtraWebEntry;
import ru.telravo.telravo.database.meters.MeterEntry;
import ru.telravo.telravo.utilities.JsonUtils;
import ru.telravo.telravo.utilities.NetworkUtils;

public class TelravoConnection {

    /**
     * Compared with the result value that registerUser and deleteUser parse; any other value makes
     * them return false.
     */
    public static final int RESULT_OK = 1;
    public static final int WARNING_NO_WARNING = 0;
    /**
     * Warning ids that warningDefaultMeter and warningNoData look for in the parsed warning list.
     */
    public static final int WARNING_DEFAULT_METER = 1;
    public static final int WARNING_NO_DATA = 2;

    /**
     * getErrorId reports this when the last response produced no error list, meaning errorValues
     * is null.
     */
    public static final int ERROR_NO_ERROR = 0;

    /* Error if parameters from application are wrong */

    public static final int ERROR_WRONG_PARAMETERS = 1;
    public static final int ERROR_UNKNOWN = 8;
    public static final int ERROR_NO_INTERNET = 9;

    /* Errors if wrong token */

    public static final int ERROR_WRONG_TOKEN = 3;


    /* Error if there is registered user but no active meters */

    public static final int ERROR_NO_METERS = 4;

    /* Errors if token is good but gettingData */

    public static final int ERROR_GET_DATA = 7;

    /* Errors if preference user is not registered */

    public static final int ERROR_WRONG_USER = 2;

    /* Errors for registration */

    public static final int ERROR_REGISTRATION_WRONG_TOKEN = 4;
    /**
     * The registration and delete codes reuse numbers from the general set, e.g. 4 is both
     * ERROR_NO_METERS and ERROR_REGISTRATION_WRONG_TOKEN. An id must therefore be read against the
     * call that produced it.
     */
    public static final int ERROR_REGISTRATION_USER_EXISTS = 2;
    public static final int ERROR_REGISTRATION_WRONG_METER = 3;
    public static final int ERROR_REGISTRATION_METER_CONNECTED_TO_USER = 5;
    public static final int ERROR_REGISTRATION_WRONG_PARAMETERS = 1;
    public static final int ERROR_REGISTRATION_UNKNOWN = 8;
    public static final int ERROR_REGISTRATION_NO_INTERNET = 9;

    /* Errors for deleting user */
    public static final int ERROR_METER_HAS_USER = 5;

    public static final int ERROR_DELETE_USER_UNKNOWN = 8;

    public static final int ERROR_DELETE_USER_WRONG_PARAMETERS = 1;
    public static final int ERROR_DELETE_USER_NO_INTERNET = 9;

    /* Error if user not confirmed via email */

    public static final int ERROR_USER_NOT_CONFIRMED = 6;

    /**
     * Each is replaced by the parse of the latest response, and null means that response carried
     * no such list. A token retry also overwrites errorValues, because connect writes it.
     */
    private ContentValues[] errorValues = null, errorRegistrationValues = null, warningValues = null;
    private List<DataWebEntry> dataWebEntries = null;
    private List<MeterEntry> meterWebEntries = null;

    private ExtraWebEntry extraWebEntry = null;

    /**
     * One array, with both id and message set to ERROR_GET_DATA. It is assigned to errorValues
     * whenever a request throws or no token comes back, and the same array is reused each time.
     */
    private ContentValues [] mErrorGetData = errorGetDataValue();


    public TelravoConnection(){
    }

    public List<DataWebEntry> getDataWebEntries(){return dataWebEntries;}

    public List<MeterEntry> getMeterWebEntries(){return meterWebEntries;}

    public ExtraWebEntry getExtraWebEntry(){return extraWebEntry;}

    private ContentValues[] errorGetDataValue(){
        ContentValues [] value = new ContentValues[1];
        value[0] = new ContentValues();
        value[0].put("id", ERROR_GET_DATA);
        value[0].put("message", ERROR_GET_DATA);
        return value;
    }

    /**
     * Scans every warning for WARNING_NO_DATA. Each entry must carry an integer id, because the
     * Integer from getAsInteger is unboxed for the comparison.
     */
    public boolean warningNoData(){
        if (warningValues == null)
            return false;
        for (ContentValues cv: warningValues){
            if (cv.getAsInteger("id") == WARNING_NO_DATA)
                return true;
        }
        return false;
    }

    public boolean warningDefaultMeter(){
        if (warningValues == null)
            return false;
        for (ContentValues cv: warningValues){
            if (cv.getAsInteger("id") == WARNING_DEFAULT_METER)
                return true;
        }
        return false;
    }

    /**
     * True for any non-null warning array, even one with no entries.
     */
    public boolean hasWarnings(){
        return (warningValues != null);
    }

    /**
     * Only the first error entry counts, so a non-null array must hold at least one entry.
     */
    public int getErrorId(){
        if (errorValues == null)
            return ERROR_NO_ERROR;
        return errorValues[0].getAsInteger("id");
    }

    public boolean errorInternet(){
        return (getErrorId() == ERROR_NO_INTERNET);
    }

    public boolean errorToken(){

        return (getErrorId() == ERROR_WRONG_TOKEN);
    }

    /**
     * Requests a new token. On success it stores the token with TelravoPreferences.setToken and
     * returns true; otherwise the reason stays in errorValues for getErrorId.
     */
    public boolean connect(Context context){

        NetworkUtils.URLWithParameters urlWithParameters= NetworkUtils.getNewTokenUrl(context);

        try{
            String response = NetworkUtils.getResponseFromHttpsUrl(urlWithParameters);
            errorValues = JsonUtils.getErrorsFromJson(response);
            if (getErrorId() != ERROR_NO_ERROR){
                return false;
            } else {
                String token = JsonUtils.getStringValueFromJson(response);
                // A response with no error but also no token still counts as a failure, and is
                // recorded as ERROR_GET_DATA.
                if (token == null ) {
                    errorValues = mErrorGetData;
                    return false;
                } else {
                    TelravoPreferences.setToken(context, token);
                    return true;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            errorValues = mErrorGetData;
            return false;
        }
    }

    /**
     * On success this fills warnings, meters, extras and data entries from one response, for the
     * caller to read through the getters. On failure those fields keep whatever they held before.
     */
    @SuppressWarnings("SameParameterValue")
    boolean getData(Context context, String dateFromDDMMYYYY, String dateToDDMMYYYY,
                    String  dataType, String serialno) {

        NetworkUtils.URLWithParameters urlWithParameters= NetworkUtils.getNewDataUrl(context, dateFromDDMMYYYY,
                dateToDDMMYYYY, dataType, serialno);

        try{
            String response = NetworkUtils.getResponseFromHttpsUrl(urlWithParameters);
            errorValues = JsonUtils.getErrorsFromJson(response);

            // A stale token gets one retry. connect fetches and stores a new token, and the URL is
            // then rebuilt rather than reused. If connect fails, errorValues now holds connect's
            // error, so the check below returns false with that reason.
            if (getErrorId() == ERROR_WRONG_TOKEN){
                if (connect(context)){
                    urlWithParameters= NetworkUtils.getNewDataUrl(context,
                            dateFromDDMMYYYY, dateToDDMMYYYY, dataType, serialno);

                    response = NetworkUtils.getResponseFromHttpsUrl(urlWithParameters);
                    errorValues = JsonUtils.getErrorsFromJson(response);
                }
            }
            
            if (getErrorId() != ERROR_NO_ERROR){
                return false;
            } else {
                warningValues = JsonUtils.getWarningsFromJson(response);
                meterWebEntries = JsonUtils.getMetersWebFromJson(response);
                extraWebEntry = JsonUtils.getExtrasWebFromJson(response);
                dataWebEntries = JsonUtils.getDataWebFromJson(response);
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
            errorValues = mErrorGetData;
            return false;
        }
    }

    public boolean registerUser(Context context, String login, String password, String email){
        NetworkUtils.URLWithParameters urlWithParameters= NetworkUtils.getNewRegistrationUrl(context,
                login, password, email);

        try{
            String response = NetworkUtils.getResponseFromHttpsUrl(urlWithParameters);
            errorValues = JsonUtils.getErrorsFromJson(response);

            // The same single token retry as getData, but triggered by the registration code 4.
            if (getErrorId() == ERROR_REGISTRATION_WRONG_TOKEN){
                if (connect(context)){
                    urlWithParameters= NetworkUtils.getNewRegistrationUrl(context,
                            login, password, email);

                    response = NetworkUtils.getResponseFromHttpsUrl(urlWithParameters);
                    errorValues = JsonUtils.getErrorsFromJson(response);
                }
            }

            if (getErrorId() != ERROR_NO_ERROR){
                return false;
            } else {
                int result = JsonUtils.getResultFromJson(response);
                return (result == RESULT_OK);
            }
        } catch (Exception e){
            e.printStackTrace();
            errorValues = mErrorGetData;
            return false;
        }
    }

    /**
     * Unlike getData and registerUser, this makes no token retry and needs no context.
     */
    public boolean deleteUser(String login){
        NetworkUtils.URLWithParameters urlWithParameters= NetworkUtils.getNewDeleteUserUrl(login);

        try{
            String response = NetworkUtils.getResponseFromHttpsUrl(urlWithParameters);
            errorValues = JsonUtils.getErrorsFromJson(response);

            if (getErrorId() != ERROR_NO_ERROR){
                return false;
            } else {
                int result = JsonUtils.getResultFromJson(response);
                return (result == RESULT_OK);
            }
        } catch (Exception e){
            e.printStackTrace();
            errorValues = mErrorGetData;
            return false;
        }
    }

}
