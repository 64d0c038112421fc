/*
 * Exercises RegistrationActivity, which adds a login, an e-mail address and a password to the
 * meter already signed in. setUp starts MeteringServer and signs in by serial 7767927, so every
 * registration here is for that meter. register builds a fresh activity, fills the form, clicks
 * and returns at once. The caller then waits either for the result text or, through loginError,
 * for an error on the login field. Both refusals, a taken login and a meter that already has one,
 * are reported on the login field.
 */
package ru.telravo.telravo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.telravo.telravo.data.TelravoPreferences;
import ru.telravo.telravo.utilities.NetworkUtils;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn("7767927", "", "");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
        TestSupport.closeDatabase();
    }

    private RegistrationActivity register(String login, String email, String password) {
        // Each call builds a new activity, so a second registration in the same test starts from
        // an empty, visible form.
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.registration_login)).setText(login);
        ((EditText) activity.findViewById(R.id.registration_email)).setText(email);
        ((EditText) activity.findViewById(R.id.registration_password)).setText(password);
        activity.findViewById(R.id.registration_sign_in_button).performClick();
        return activity;
    }

    private CharSequence loginError(RegistrationActivity activity) {
        EditText login = activity.findViewById(R.id.registration_login);
        // Polls until the server's refusal is shown; the error is then compared as text against a
        // string resource.
        TestSupport.waitUntil("login field error", () -> login.getError() != null);
        return login.getError().toString();
    }

    @Test
    public void registersALoginForTheSignedInMeter() {
        RegistrationActivity activity = register("sidorov", "sidorov@example.org", "pass1");

        TextView result = activity.findViewById(R.id.result_textview);
        // On success the result text becomes visible and the form is hidden; the new login is
        // stored with the MD5 of its password, the same form a later sign-in sends.
        TestSupport.waitUntil("result", () -> result.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.registration_success), result.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.registration_form).getVisibility());
        assertEquals("sidorov", TelravoPreferences.getLogin(activity));
        assertEquals(NetworkUtils.md5("pass1"), TelravoPreferences.getPassword(activity));

        // the meter has a login now
        RegistrationActivity again = register("sidorov2", "other@example.org", "pass2");
        // The meter now has a login, so this second registration is refused even though its login
        // is new.
        assertEquals(again.getString(R.string.registration_meter_has_user), loginError(again));
    }

    @Test
    public void takenLoginIsRefused() {
        // The login "ivanov" already exists on the server, so it is refused even though meter
        // 7767927 has no login yet.
        RegistrationActivity activity = register("ivanov", "ivanov@example.org", "pass1");

        assertEquals(activity.getString(R.string.registration_user_exists), loginError(activity));
    }
}
