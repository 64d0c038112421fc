/*
 * Stores and reads the app's settings in the default SharedPreferences of the given context. Keys
 * come from string resources, and defaults from string or boolean resources. Private typed helpers
 * do the raw get and put, and each public accessor pairs one key with its default. Writes use
 * apply, so they are queued rather than finished when the call returns. A few accessors add rules:
 * the selected serial number must parse as an integer, the meter list is packed into one
 * comma-joined string and can change the selected meter, and an empty login marks a meter-only
 * user.
 */
package ru.telravo.telravo.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;

import ru.telravo.telravo.R;

@SuppressWarnings("SameParameterValue")
public class TelravoPreferences {

    /**
     * Opens a fresh editor for each call and applies one value. Code that must write several keys
     * together uses a single editor instead, as setLoginAndPassword does.
     */
    private static void setStringPreference(Context context, String parameter, String parameterValue){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(parameter, parameterValue);
        editor.apply();
    }

    private static String getStringPreference(Context context, String parameter, String default_value){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(parameter, default_value);
    }

    /**
     * A missing key reads as the empty string.
     */
    private static String getStringPreference(Context context, String parameter){
        return getStringPreference(context, parameter, "");
    }

    private static void setIntPreference(Context context, String parameter, int parameterValue){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(parameter, parameterValue);
        editor.apply();
    }


    private static int getIntPreference(Context context, String parameter, int default_value){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(parameter, default_value);
    }

    private static void setBoolPreference(Context context, String parameter, boolean parameterValue){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(parameter, parameterValue);
        editor.apply();
    }


    private static boolean getBoolPreference(Context context, String parameter, boolean default_value){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(parameter, default_value);
    }

    public static void setSerialno(Context context, String serialno){
        setStringPreference(context, context.getString(R.string.pref_serialno_key), serialno);
    }

    /**
     * Falls back to "-1" when nothing is stored or the stored text is not an integer. For example,
     * a stored "abc" fails Integer.parseInt and yields "-1", while "123" is returned unchanged.
     */
    public static String getSerialno(Context context){
        String serialno =  getStringPreference(context, context.getString(R.string.pref_serialno_key), "-1");
        try{
            Integer.parseInt(serialno);
            return serialno;
        } catch (Exception e) {
            return "-1";
        }

    }

    /**
     * Dates are kept as plain strings and nothing is checked on write. The key names give the
     * expected layout: dashes for the last view date, and DDMMYYYY with dots for the report and
     * txb ranges.
     */
    public static void setLastViewDate(Context context, String lastViewDate){
        setStringPreference(context, context.getString(R.string.pref_last_view_date_dash_YYYYMMDDHHMMSS), lastViewDate);
    }

    public static String getLastViewDate(Context context){
        return getStringPreference(context, context.getString(R.string.pref_last_view_date_dash_YYYYMMDDHHMMSS),
                context.getString(R.string.pref_last_view_date_dash_YYYYMMDDHHMMSS_default));
    }

    public static void setReportDateFrom(Context context, String reportDateFrom){
        setStringPreference(context, context.getString(R.string.pref_report_date_from_dots_DDMMYYYY), reportDateFrom);
    }

    public static String getReportDateFrom(Context context){
        return getStringPreference(context, context.getString(R.string.pref_report_date_from_dots_DDMMYYYY),
                context.getString(R.string.pref_report_date_from_dots_DDMMYYYY_default));
    }

    public static void setReportDateTo(Context context, String reportDateTo){
        setStringPreference(context, context.getString(R.string.pref_report_date_to_dots_DDMMYYYY), reportDateTo);
    }

    public static String getReportDateTo(Context context){
        return getStringPreference(context, context.getString(R.string.pref_report_date_to_dots_DDMMYYYY),
                context.getString(R.string.pref_report_date_to_dots_DDMMYYYY_default));
    }

    public static void setTxbDateFrom(Context context, String txbDateFrom){
        setStringPreference(context, context.getString(R.string.pref_txb_date_from_dots_DDMMYYYY), txbDateFrom);
    }

    public static String getTxbDateFrom(Context context){
        return getStringPreference(context, context.getString(R.string.pref_txb_date_from_dots_DDMMYYYY),
                context.getString(R.string.pref_txb_date_from_dots_DDMMYYYY_default));
    }

    public static void setTxbDateTo(Context context, String txbDateTo){
        setStringPreference(context, context.getString(R.string.pref_txb_date_to_dots_DDMMYYYY), txbDateTo);
    }

    public static String getTxbDateTo(Context context){
        return getStringPreference(context, context.getString(R.string.pref_txb_date_to_dots_DDMMYYYY),
                context.getString(R.string.pref_txb_date_to_dots_DDMMYYYY_default));
    }

    /**
     * A null list stores the empty string, which getMetersList reads back as null.
     */
    public static void setMetersList(Context context, ArrayList<String> meterList) {
        if (meterList == null){
            setStringPreference(context, context.getString(R.string.pref_meters_list_key), "");
        } else {
            // Joins each entry with a trailing comma, then strips the last comma using a marker.
            // For ["12", "34"], the loop gives "12,34,", adding the marker gives "12,34,][", and
            // removing ",][" leaves "12,34". For an empty list the text is just "][", which the
            // second replace turns into "".
            String result = "";
            for(String meter: meterList){
                result += meter + ",";
            }
            // Remove string ",][" and "][" is in the result
            result = (result + "][").replace(",][", "");
            result = result.replace("][", "");
            setStringPreference(context, context.getString(R.string.pref_meters_list_key), result);
            // If the selected serial number is missing from the new list, the first meter becomes
            // selected. An empty list leaves the selection unchanged.
            if (!meterList.contains(TelravoPreferences.getSerialno(context))){
                if (meterList.size() > 0)
                    TelravoPreferences.setSerialno(context, meterList.get(0));
            }
        }
    }

    /**
     * Returns null rather than an empty list when nothing is stored. Otherwise it splits on
     * commas, so "12,34" becomes ["12", "34"]. Entries are not checked to be numbers.
     */
    public static ArrayList<String> getMetersList(Context context){
        String allMeters =  getStringPreference(context, context.getString(R.string.pref_meters_list_key), "");
        if (allMeters.equals("")) {
            return null;
        }
        String[] metersArr = allMeters.split(",");
        ArrayList<String> metersList = new ArrayList<>();
        Collections.addAll(metersList, metersArr);
        return metersList;
    }

    public static void setToken(Context context, String token){
        setStringPreference(context, context.getString(R.string.pref_token_key), token);
    }

    /**
     * Returns the empty string when no token is stored. TelravoConnection.connect writes this
     * value.
     */
    public static String getToken(Context context){
        return getStringPreference(context, context.getString(R.string.pref_token_key));
    }

    /**
     * Both values go through one editor and one apply, so they are saved together.
     */
    public static void setLoginAndPassword(Context context, String login, String password){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(context.getString(R.string.pref_login_key), login);
        editor.putString(context.getString(R.string.pref_password_key), password);
        editor.apply();
    }

    public static String getLogin(Context context){
        return getStringPreference(context, context.getString(R.string.pref_login_key));
    }

    public static String getPassword(Context context){
        return getStringPreference(context, context.getString(R.string.pref_password_key));
    }

    public static void setLastLogin(Context context, String last_login){
        setStringPreference(context, context.getString(R.string.pref_last_login_key), last_login);
    }

    public static String getLastLogin(Context context){
        return getStringPreference(context, context.getString(R.string.pref_last_login_key), "");
    }

    public static void setTariff(Context context, String tariff){
        setStringPreference(context, context.getString(R.string.pref_tariff_key), tariff);
    }

    public static String getTariff(Context context){
        return getStringPreference(context, context.getString(R.string.pref_tariff_key),
                context.getString(R.string.pref_tariff_value_default));
    }

    public static void setDataType(Context context, String data_type){
        setStringPreference(context, context.getString(R.string.pref_data_type_key), data_type);
    }

    /**
     * Defaults to the daily data type resource when nothing is stored.
     */
    public static String getDataType(Context context){
        return getStringPreference(
                context,
                context.getString(R.string.pref_data_type_key),
                context.getString(R.string.pref_data_type_value_daily));
    }

    /**
     * Returns false until setSettingsChanged has stored a value.
     */
    public static boolean getSettingsChanged(Context context){
        return getBoolPreference(context, context.getString(R.string.pref_settings_changed),
                false);
    }

    public static void setSettingsChanged(Context context, boolean settingsChanged){
        setBoolPreference(context, context.getString(R.string.pref_settings_changed), settingsChanged);
    }

    /**
     * The default comes from a boolean resource, read on each call, so it applies until the user
     * stores a choice.
     */
    public static boolean showGraphVertical(Context context){
        return getBoolPreference(context, context.getString(R.string.pref_show_graph_vertical_key),
                context.getResources().getBoolean(R.bool.pref_show_graph_vertical_default));
    }

    public static void setShowGraphVertical(Context context, boolean showGraphVertical){
        setBoolPreference(context, context.getString(R.string.pref_show_graph_vertical_key), showGraphVertical);
    }

    public static boolean showTableHorizontal(Context context){
        return getBoolPreference(context, context.getString(R.string.pref_show_table_horizontal_key),
                context.getResources().getBoolean(R.bool.pref_show_table_horizontal_default));
    }

    public static void setShowTableHorizontal(Context context, boolean showTableHorizontal){
        setBoolPreference(context, context.getString(R.string.pref_show_table_horizontal_key), showTableHorizontal);
    }

    public static boolean showHints(Context context){
        return getBoolPreference(context, context.getString(R.string.pref_show_hints_key),
                context.getResources().getBoolean(R.bool.pref_show_hints_default));
    }

    public static void setShowHints(Context context, boolean showHints){
        setBoolPreference(context, context.getString(R.string.pref_show_hints_key), showHints);
    }

    /**
     * An empty login means the user is treated as a meter. Since a missing login reads as "", this
     * returns true right after a fresh install.
     */
    public static boolean userIsMeter(Context context){
        return (getLogin(context).length() == 0);
    }

    /**
     * True only when the stored login equals the demo user string resource.
     */
    public static boolean isDemoUser(Context context){
        return getLogin(context).equals(context.getString(R.string.demo_user));
    }


}
