/*
 * Turns JSON response strings into values the app uses: error and warning lists as ContentValues
 * arrays, meter readings, meters, per-meter tariff extras and a single result id. Each public
 * parser builds a JSONObject from the whole string, so malformed text throws JSONException to the
 * caller. The parsers other than the error and warning readers treat a top-level errors key as
 * failure. They return null, or -1 for the result id, before looking for their own key. Fields
 * inside items go through the private get*Object helpers, which turn absent, null or unconvertible
 * values into null instead of throwing.
 */
package ru.telravo.telravo.utilities;

import android.annotation.SuppressLint;
import android.content.ContentValues;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.telravo.telravo.database.data.DataWebEntry;
import ru.telravo.telravo.database.extras.ExtraWebEntry;
import ru.telravo.telravo.database.meters.MeterEntry;

public final class JsonUtils {

    /** Messages **/
    public static final String ERROR_MESSAGE = "message";
    /**
     * The ERROR_ and WARNING_ constants name the same two keys, id and message, so error and
     * warning ContentValues share one shape.
     */
    public static final String ERROR_ID = "id";

    public static final String WARNING_MESSAGE = "message";
    public static final String WARNING_ID = "id";

    /** News Datas **/

    // Top level values in a "telravoJsonStr"
    public static final String ND_ERRORS = "errors";
    /**
     * The mere presence of the errors key counts as failure in the parsers that check it, even
     * when its array is empty.
     */
    public static final String ND_WARNINGS = "warnings";
    public static final String ND_MESSAGE = "message";
    public static final String ND_ID = "id";
    private static final String ND_VALUE = "value";

    private static final String ND_LIST = "list";
    private static final String ND_METERS = "meters";
    private static final String ND_EXTRAS = "extras";
    private static final String ND_RESULT = "result";
    private static final String ND_RESULT_ID = "id";

    /**
     * Returns the top-level value as a string, or null when errors is present or value is absent.
     */
    public static String getStringValueFromJson(String telravoJsonStr)
            throws JSONException {

        JSONObject telravoJson = new JSONObject(telravoJsonStr);

        if (telravoJson.has(ND_ERRORS)) {
            return null;
        }

        if (!telravoJson.has(ND_VALUE)) {
            return null;
        }

        return telravoJson.getString(ND_VALUE);
    }

    public static ContentValues[] getErrorsFromJson(String telravoJsonStr)
            throws JSONException {

        JSONObject telravoJson = new JSONObject(telravoJsonStr);

        // A missing errors key gives null, while an empty errors array gives a zero-length array,
        // so callers see these as two different results.
        if (!telravoJson.has(ND_ERRORS)) {
            return null;
        }

        JSONArray telravoArray = telravoJson.getJSONArray(ND_ERRORS);

        ContentValues[] errorValues = new ContentValues[telravoArray.length()];

        for (int i = 0; i < telravoArray.length(); i++) {
            // These are the values that will be collected.
            int errorId;
            String errorMessage;

            // Get the JSON object representing the error
            JSONObject errorObject = telravoArray.getJSONObject(i);


            /**
             * Create Contentvalues for this error to insert into the database.
             */
            ContentValues errorValue = new ContentValues();

            // getInt and getString throw when an item lacks id or message, which aborts the whole
            // array instead of skipping that item.
            errorId = errorObject.getInt(ERROR_ID);
            errorMessage = errorObject.getString(ERROR_MESSAGE);

            errorValue.put(ERROR_ID, errorId);
            errorValue.put(ERROR_MESSAGE, errorMessage);

            errorValues[i] = errorValue;
        }

        return errorValues;
    }

    public static ContentValues[] getWarningsFromJson(String telravoJsonStr)
            throws JSONException {

        JSONObject telravoJson = new JSONObject(telravoJsonStr);

        if (!telravoJson.has(ND_WARNINGS)) {
            return null;
        }

        JSONArray telravoArray = telravoJson.getJSONArray(ND_WARNINGS);

        ContentValues[] warningValues = new ContentValues[telravoArray.length()];

        for (int i = 0; i < telravoArray.length(); i++) {
            // These are the values that will be collected.
            int warningId;
            String warningMessage;

            // Get the JSON object representing the warning
            JSONObject warningObject = telravoArray.getJSONObject(i);


            /**
             * Create Contentvalues for this warning to insert into the database.
             */
            ContentValues warningValue = new ContentValues();

            warningId = warningObject.getInt(WARNING_ID);
            warningMessage = warningObject.getString(WARNING_MESSAGE);

            // Warnings are stored under the ERROR_ keys, whose strings equal the WARNING_ ones, so
            // the stored keys are still id and message.
            warningValue.put(ERROR_ID, warningId);
            warningValue.put(ERROR_MESSAGE, warningMessage);

            warningValues[i] = warningValue;
        }

        return warningValues;
    }

    public static List<DataWebEntry> getDataWebFromJson(String telravoJsonStr)
            throws JSONException {

        JSONObject telravoJson = new JSONObject(telravoJsonStr);

        // Errors take priority: a response carrying both errors and list yields null.
        if (telravoJson.has(ND_ERRORS)) {
            return null;
        }

        //Json does't contain Data list parameter
        if (!telravoJson.has(ND_LIST)) {
            return null;
        }

        JSONArray telravoArray = telravoJson.getJSONArray(ND_LIST);

        // These are the values that will be collected.
        Integer serialno;
        Date time;
        Double tVal;
        Double T1;
        Double T2;
        Double T3;

        // Object Form Json Massive
        JSONObject dataObject;

        //Return List of data
        List<DataWebEntry> dataEntryList = new ArrayList<>();

        //Parse Json of List Data Web
        for (int i = 0; i < telravoArray.length(); i++){
            // Get the JSON object representing the data
            dataObject = telravoArray.getJSONObject(i);

            // get object form Json List
            serialno = getIntegerObject(dataObject, "serialno");

            // Time must match yyyy-MM-dd HH:mm:ss. A missing or unparsable value leaves time null,
            // but the entry is still added.
            time = getDateObject(dataObject, "Time");

            tVal = getDoubleObject(dataObject, "total_kWh");

            T1 = getDoubleObject(dataObject, "tarif1_kWh");

            T2 = getDoubleObject(dataObject, "tarif2_kWh");

            T3 = getDoubleObject(dataObject, "tarif3_kWh");

            //Add fo List
            dataEntryList.add(new DataWebEntry(serialno, time, tVal, T1, T2, T3));
        }

        return dataEntryList;
    }

    /**
     * Returns null for a missing key, a JSON null, or a value getInt cannot convert, so callers
     * get a nullable Integer instead of an exception.
     */
    private static Integer getIntegerObject(JSONObject dataObject, String name) {
        Integer integerObject = null;
        try {
            if (dataObject.has(name)) {
                if (!dataObject.isNull(name)) {
                    integerObject = dataObject.getInt(name);
                }
            }
        } catch (JSONException ignored) {
        }

        return integerObject;
    }

    /**
     * Same pattern as getIntegerObject, using getDouble.
     */
    private static Double getDoubleObject(JSONObject dataObject, String name) {
        Double doubleObject = null;
        try {
            if (dataObject.has(name)) {
                if (!dataObject.isNull(name)) {
                    doubleObject = dataObject.getDouble(name);
                }
            }
        } catch (JSONException ignored) {
        }

        return doubleObject;
    }

    /**
     * Same pattern, using getString.
     */
    private static String getStringObject(JSONObject dataObject, String name) {
        String stringObject = null;
        try {
            if (dataObject.has(name)) {
                if (!dataObject.isNull(name)) {
                    stringObject = dataObject.getString(name);
                }
            }
        } catch (JSONException ignored) {
        }

        return stringObject;
    }

    private static Date getDateObject(JSONObject dataObject, String name) {
        Date dateObject = null;
        try {
            // A new formatter is created on each call and parses in the device default time zone.
            // Parse failures are swallowed and give null.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (dataObject.has(name) ) {
                if(!dataObject.isNull( name ) )
                {
                    String strDate = dataObject.getString( name );
                    dateObject = sdf.parse(strDate);
                }
            }
        } catch (JSONException | ParseException ignored) {
        }

        return dateObject;
    }

    public static List<MeterEntry> getMetersWebFromJson(String telravoJsonStr)
            throws JSONException {

        JSONObject telravoJson = new JSONObject(telravoJsonStr);

        // As in the other list parsers, errors are checked before the meters key.
        if (telravoJson.has(ND_ERRORS)) {
            return null;
        }

        //Json does't contain Data list parameter
        if (!telravoJson.has(ND_METERS)) {
            return null;
        }

        JSONArray telravoArray = telravoJson.getJSONArray(ND_METERS);

        // These are the values that will be collected.
        Integer serialno;
        String address;

        // Object Form Json Massive
        JSONObject dataObject;

        //Return List of data
        List<MeterEntry> meterList = new ArrayList<>();
        List<Integer> metersSerialnoList = new ArrayList<>();

        //Parse Json of List Data Web
        for (int i = 0; i < telravoArray.length(); i++){
            // Get the JSON object representing the data
            dataObject = telravoArray.getJSONObject(i);

            // get object form Json List
            serialno = getIntegerObject(dataObject, "serialno");

            // The meter's address is taken from the username field.
            address = getStringObject(dataObject, "username");

            // Deduplicates by serial number and keeps the first item's address. Items without a
            // serialno all share the null key, so only the first of them is kept.
            if (!metersSerialnoList.contains(serialno)) {
                //Fix Duplicate entry
                metersSerialnoList.add(serialno);
                //Add fo List
                meterList.add(new MeterEntry(serialno, address));
            }
        }

        return meterList;
    }

    public static ExtraWebEntry getExtrasWebFromJson(String telravoJsonStr)
            throws JSONException {

        JSONObject telravoJson = new JSONObject(telravoJsonStr);

        if (telravoJson.has(ND_ERRORS)) {
            return null;
        }

        //Json does't contain Data list parameter
        if (!telravoJson.has(ND_EXTRAS)) {
            return null;
        }

        // extras must be a JSON object. An array or any other type makes getJSONObject throw.
        JSONObject dataObject = telravoJson.getJSONObject(ND_EXTRAS);

        // These are the values that will be collected.
        Integer serialno;
        Integer tariffNumber;
        Integer numberValues;
        Double kt;
        Double tariff00;
        Double tariff10;
        Double tariff11;
        Double tariff20;
        Double tariff21;
        Double tariff22;
        Double tariff30;
        Double tariff31;
        Double tariff32;
        Double tariff33;

        // get object form Json List
        serialno = getIntegerObject(dataObject, "serialno");

        // Every field here is optional, and a missing one reaches ExtraWebEntry as null.
        kt = getDoubleObject(dataObject, "KT");

        tariffNumber = getIntegerObject(dataObject, "default_tariff");

        numberValues = getIntegerObject(dataObject, "default_display");

        tariff00 = getDoubleObject(dataObject, "tariff00");

        tariff10 = getDoubleObject(dataObject, "tariff10");

        tariff11 = getDoubleObject(dataObject, "tariff11");

        tariff20 = getDoubleObject(dataObject, "tariff20");

        tariff21 = getDoubleObject(dataObject, "tariff21");

        tariff22 = getDoubleObject(dataObject, "tariff22");

        tariff30 = getDoubleObject(dataObject, "tariff30");

        tariff31 = getDoubleObject(dataObject, "tariff31");

        tariff32 = getDoubleObject(dataObject, "tariff32");

        // The constructor receives numberValues (default_display) before tariffNumber
        // (default_tariff), which is not the order they are read above.
        tariff33 = getDoubleObject(dataObject, "tariff33");

        //Return List of data
        return new ExtraWebEntry(serialno,
                numberValues,
                tariffNumber,
                kt,
                tariff00,
                tariff10,
                tariff11,
                tariff20,
                tariff21,
                tariff22,
                tariff30,
                tariff31,
                tariff32,
                tariff33
        );
    }

    /**
     * Returns the id of the first result element, or -1 when errors is present, result is missing,
     * or that element has no id.
     */
    public static int getResultFromJson(String telravoJsonStr)
            throws JSONException {

        JSONObject telravoJson = new JSONObject(telravoJsonStr);

        if (telravoJson.has(ND_ERRORS)) {
            return -1;
        }

        //Json does't contain Data list parameter
        if (!telravoJson.has(ND_RESULT)) {
            return -1;
        }

        JSONArray resultArray = telravoJson.getJSONArray(ND_RESULT);

        int result;
        // Only element 0 is read. An empty result array makes getJSONObject(0) throw JSONException
        // instead of returning -1.
        JSONObject resultSendInObject = resultArray.getJSONObject(0);
        if (!resultSendInObject.has(ND_RESULT_ID)) {
            return -1;
        }

        // getInt throws JSONException when id cannot be converted to an int.
        result = resultArray.getJSONObject(0).getInt(ND_RESULT_ID);

        return result;
    }
}
