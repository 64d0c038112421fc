/*
 * Builds POST requests for four fixed HTTPS endpoints (token, meter data, registration, user
 * deletion) and sends them. Each public get*Url method reads stored credentials from
 * TelravoPreferences, adds any caller arguments, and passes them to a private build* method. That
 * method pairs the endpoint URL with a map of form fields, or returns null if the URL fails to
 * parse. getResponseFromHttpsUrl then sends the map as a URL-encoded body and returns the response
 * as one string. The data and registration requests carry whatever token preferences hold at call
 * time; md5 is a separate hex-hashing helper.
 */
package ru.telravo.telravo.utilities;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

import ru.telravo.telravo.data.TelravoPreferences;

public final class NetworkUtils {

    private static final String TELRAVO_NEW_TOKEN_URL = "https://data.metering.example/droid_gettoken_new.php";
    private static final String TELRAVO_NEW_DATA_URL = "https://data.metering.example/droid_getdata_new.php";
    private static final String TELRAVO_NEW_REGISTRATION_URL = "https://data.metering.example/droid_registration_new.php";
    private static final String TELRAVO_NEW_DELETE_USER_URL = "https://data.metering.example/droid_delete_user_new.php";
    /**
     * JSON error body returned in place of a server reply whenever sending or reading fails inside
     * the request try block, so callers can parse failures the same way as server-reported errors.
     */
    private static final String NO_HTTP_RESPONSE_MESSAGE = "{\"errors\":[{\"id\":\"9\",\"message\":\"No http response\"}]}";

    private static final String USERNAME_PARAM = "username";
    private static final String TOKEN_PARAM = "token";
    private static final String SERIALNO_PARAM = "serialno";
    private static final String DATA_TYPE_PARAM = "data_type";
    private static final String METER_PARAM = "meter";
    private static final String PASSWORD_PARAM = "password";
    private static final String EMAIL_PARAM = "email";
    private static final String DATE_FROM_PARAM = "date_from";
    private static final String DATE_TO_PARAM = "date_to";

    /**
     * Endpoint plus form fields; the fields go in the POST body, not into the URL's query string.
     */
    public static class URLWithParameters {
        URL url;
        HashMap<String, String> parameters;
    }

    /**
     * A user flagged as a meter is identified by its serial number, and any other user by its
     * login; the password always comes from preferences.
     */
    public static URLWithParameters getNewTokenUrl(Context context) {
        String username;
        String password;

        if (TelravoPreferences.userIsMeter(context)) {
            username = TelravoPreferences.getSerialno(context);
        } else {
            username = TelravoPreferences.getLogin(context);
        }

        password = TelravoPreferences.getPassword(context);
        return buildNewTokenUrl(username, password);
    }

    /**
     * The Uri round-trip adds no path or query, so the URL equals the constant. Null is returned
     * only when it cannot be parsed as a URL.
     */
    private static URLWithParameters buildNewTokenUrl(String username, String password) {
        URLWithParameters urlWithParameters = new URLWithParameters();
        URL url;
        Uri myUri = Uri.parse(TELRAVO_NEW_TOKEN_URL)
                .buildUpon()
                .build();

        try {
            url = new URL(myUri.toString());
            urlWithParameters.url = url;
            urlWithParameters.parameters = new HashMap<>();
            urlWithParameters.parameters.put(USERNAME_PARAM, username);
            urlWithParameters.parameters.put(PASSWORD_PARAM, password);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        return urlWithParameters;
    }

    /**
     * For a meter user the meter argument is ignored: the serial number fills both the username
     * and meter fields, so only that meter's data is requested. Dates and data_type pass through
     * unchanged.
     */
    public static URLWithParameters getNewDataUrl(Context context, String date_from,
                                            String date_to, String data_type, String meter) {
        String token;
        String requestedMeter;
        String loginOrSerialno;

        token = TelravoPreferences.getToken(context);
        if (TelravoPreferences.userIsMeter(context)) {
            loginOrSerialno = TelravoPreferences.getSerialno(context);
            requestedMeter = loginOrSerialno;
        } else {
            loginOrSerialno = TelravoPreferences.getLogin(context);
            requestedMeter = meter;
        }

        return buildNewDataUrl(loginOrSerialno, token, date_from, date_to, data_type, requestedMeter);
    }

    private static URLWithParameters buildNewDataUrl(String loginOrSerialno, String token,
                                               String date_from, String date_to,
                                               String data_type, String meter) {
        URLWithParameters urlWithParameters = new URLWithParameters();
        URL url;
        Uri myUri = Uri.parse(TELRAVO_NEW_DATA_URL)
                .buildUpon()
                .build();

        try {
            url = new URL(myUri.toString());
            urlWithParameters.url = url;
            urlWithParameters.parameters = new HashMap<>();
            urlWithParameters.parameters.put(USERNAME_PARAM, loginOrSerialno);
            urlWithParameters.parameters.put(TOKEN_PARAM, token);
            urlWithParameters.parameters.put(DATE_FROM_PARAM, date_from);
            urlWithParameters.parameters.put(DATE_TO_PARAM, date_to);
            urlWithParameters.parameters.put(DATA_TYPE_PARAM, data_type);
            urlWithParameters.parameters.put(METER_PARAM, meter);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        return urlWithParameters;
    }

    /**
     * Serial number and token come from preferences, while login, password and email come from the
     * caller. The password is sent exactly as given, with no hashing here.
     */
    public static URLWithParameters getNewRegistrationUrl(Context context, String login, String pass, String email) {
        String serialno = TelravoPreferences.getSerialno(context);
        String token = TelravoPreferences.getToken(context);

        return buildNewRegistrationUrl(serialno, login, pass, email, token);
    }

    private static URLWithParameters buildNewRegistrationUrl(String serialno, String login, String pass, String email, String token) {
        URLWithParameters urlWithParameters = new URLWithParameters();
        URL url;
        Uri myUri = Uri.parse(TELRAVO_NEW_REGISTRATION_URL)
                .buildUpon()
                .build();

        try {
            url = new URL(myUri.toString());
            urlWithParameters.url = url;
            urlWithParameters.parameters = new HashMap<>();
            urlWithParameters.parameters.put(USERNAME_PARAM, login);
            urlWithParameters.parameters.put(TOKEN_PARAM, token);
            urlWithParameters.parameters.put(SERIALNO_PARAM, serialno);
            urlWithParameters.parameters.put(PASSWORD_PARAM, pass);
            urlWithParameters.parameters.put(EMAIL_PARAM, email);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        return urlWithParameters;
    }

    /**
     * Sends only the username, with no token or password.
     */
    public static URLWithParameters getNewDeleteUserUrl(String username) {
        return buildNewDeleteUserUrl(username);
    }

    private static URLWithParameters buildNewDeleteUserUrl(String username) {
        URLWithParameters urlWithParameters = new URLWithParameters();
        URL url;
        Uri myUri = Uri.parse(TELRAVO_NEW_DELETE_USER_URL)
                .buildUpon()
                .build();
        try {
            url = new URL(myUri.toString());
            urlWithParameters.url = url;
            urlWithParameters.parameters = new HashMap<>();
            urlWithParameters.parameters.put(USERNAME_PARAM, username);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        return urlWithParameters;
    }


    /**
     * Returns the digest as 32 lowercase hex characters, or an empty string if the MD5 algorithm
     * is unavailable; a null argument throws NullPointerException.
     */
    public static String md5(final String s) {
            try {
                // Create MD5 Hash
                MessageDigest digest = MessageDigest
                        .getInstance("MD5");
                // getBytes() uses the platform default charset, so non-ASCII input can hash
                // differently on devices with different defaults.
                digest.update(s.getBytes());
                byte messageDigest[] = digest.digest();

                // Create Hex String
                StringBuilder hexString = new StringBuilder();
                for (byte aMessageDigest : messageDigest) {
                    // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes 255
                    // and then "ff" rather than a negative value's long hex form.
                    String h = Integer.toHexString(0xFF & aMessageDigest);
                    // toHexString drops leading zeros: byte 10 gives "a", padded here to "0a" so
                    // every byte contributes exactly two characters.
                    while (h.length() < 2)
                        h = "0" + h;
                    hexString.append(h);
                }
                return hexString.toString();

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return "";
        }


    /**
     * An IOException from openConnection propagates to the caller because it happens before the
     * try. After that, every failure yields NO_HTTP_RESPONSE_MESSAGE, and an empty body yields
     * null.
     */
    public static String getResponseFromHttpsUrl(URLWithParameters urlWithParameters) throws IOException {
        Uri.Builder builder;
        String encodedQuery;
        OutputStream outputStream;
        BufferedWriter writer;
        // The same 15-second limit, in milliseconds, applies to both connecting and reading.
        final int CONNECT_TIMEOUT = 15000;

        HttpsURLConnection urlConnection = (HttpsURLConnection) urlWithParameters.url.openConnection();

        urlConnection.setRequestMethod("POST");
        urlConnection.setReadTimeout(CONNECT_TIMEOUT);
        urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);

        // The builder is used only to form-encode the fields, e.g. username=a%20b&token=x. HashMap
        // iteration order is unspecified, so the field order in the body is too.
        builder = new Uri.Builder();
        for (Map.Entry<String,String> entry : urlWithParameters.parameters.entrySet()) {
            builder = builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        encodedQuery = builder.build().getEncodedQuery();

        try {
            outputStream = urlConnection.getOutputStream();
            writer = new BufferedWriter(
                    new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            writer.write(encodedQuery);

            // The body must be flushed and the stream closed before getInputStream; that call
            // completes the request and waits for the response.
            writer.flush();
            writer.close();
            outputStream.close();

            // An HTTP error status makes getInputStream throw an IOException, which the catch
            // below turns into the error JSON.
            InputStream in = urlConnection.getInputStream();

            Scanner scanner = new Scanner(in);
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as a single token. The Scanner decodes with the platform default charset.
            scanner.useDelimiter("\\A");

            boolean hasInput = scanner.hasNext();
            if (hasInput) {
                return scanner.next();
            } else {
                return null;
            }
        } catch (Exception e) {
            return NO_HTTP_RESPONSE_MESSAGE;
        } finally {
            // Runs on every path, including both returns inside the try, so the connection is
            // released each time.
            urlConnection.disconnect();
        }
    }
}
