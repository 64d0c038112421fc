/*
 * Drives LoginActivity's sign-in form against a MeteringServer that setUp starts fresh for every
 * test. It checks what each answer leaves in TelravoPreferences, on the form's fields and in
 * toasts. signIn fills the serial, login and password fields and clicks the button. The answer
 * arrives off the main thread, so each test polls with TestSupport.waitUntil, which idles the main
 * looper, before it asserts. tearDown stops the server and closes the process-wide AppDatabase so
 * the next test starts with a new one.
 */
package ru.telravo.telravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.telravo.telravo.data.TelravoPreferences;
import ru.telravo.telravo.utilities.NetworkUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // setup() carries the activity through create, start and resume, so its views exist before
        // field() looks them up.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
        TestSupport.closeDatabase();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    /**
     * Every field is set, even to "", so a serial sign-in sends a blank login and password, and a
     * login sign-in sends a blank serial.
     */
    private void signIn(String serialno, String login, String password) {
        field(R.id.activity_login_serial_textview).setText(serialno);
        field(R.id.activity_login_login_textview).setText(login);
        field(R.id.activity_login_password_edittext).setText(password);
        activity.findViewById(R.id.activity_login_sign_in_button).performClick();
    }

    @Test
    public void signInBySerialClosesLogin() {
        signIn("7767927", "", "");

        // isFinishing turning true is the sign that the activity accepted the answer and closed
        // itself; the stored values are only checked after that.
        TestSupport.waitUntil("login", () -> activity.isFinishing());
        assertEquals("7767927", TelravoPreferences.getLastLogin(activity));
        assertFalse(TelravoPreferences.getToken(activity).isEmpty());
    }

    @Test
    public void signInByLoginAndPasswordClosesLogin() {
        signIn("", "ivanov", "secret");

        TestSupport.waitUntil("login", () -> activity.isFinishing());
        assertEquals("ivanov", TelravoPreferences.getLastLogin(activity));
        assertFalse(TelravoPreferences.getToken(activity).isEmpty());
        // kept as the hash that registration stores, not as typed
        assertEquals(NetworkUtils.md5("secret"), TelravoPreferences.getPassword(activity));
    }

    @Test
    public void refusedSignInPutsItsErrorOnTheRightField() {
        EditText serial = field(R.id.activity_login_serial_textview);
        EditText password = field(R.id.activity_login_password_edittext);

        // The three refusals run in turn on one activity; each asserts that the other field has no
        // error, so an earlier refusal's error must be cleared when a new one is shown.
        signIn("", "ivanov", "wrong");
        TestSupport.waitUntil("wrong password", () -> password.getError() != null);
        assertEquals(activity.getString(R.string.wrong_user), password.getError().toString());
        assertNull(serial.getError());
        // the refused values are not kept
        assertEquals("", TelravoPreferences.getLogin(activity));

        signIn("9999999", "", "");
        TestSupport.waitUntil("wrong serial", () -> serial.getError() != null);
        assertEquals(activity.getString(R.string.wrong_serialno), serial.getError().toString());
        assertNull(password.getError());

        // Serial 1000001 is known to the server but already has a login, so it is refused with its
        // own message, and the activity stays open.
        signIn("1000001", "", "");
        TestSupport.waitUntil("meter with a login", () -> serial.getError() != null);
        assertEquals(activity.getString(R.string.meter_has_user), serial.getError().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noServerShowsNoReply() {
        // The server is stopped after the activity has started, so the click gets no answer; that
        // is reported as a toast, not as a field error.
        TestSupport.stopServer();

        signIn("7767927", "", "");

        String noReply = activity.getString(R.string.no_reply_from_server);
        TestSupport.waitUntil("no reply toast", () -> noReply.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unconfirmedLoginCanBeDeleted() {
        // petrov's credentials bring up an AlertDialog offering to delete the account; the
        // positive button accepts the deletion.
        signIn("", "petrov", "qwerty");

        TestSupport.waitUntil("delete dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String success = activity.getString(R.string.delete_user_success);
        TestSupport.waitUntil("deleted toast", () -> success.equals(ShadowToast.getTextOfLatestToast()));

        // the account is gone from the server
        EditText password = field(R.id.activity_login_password_edittext);
        // The same credentials now get the wrong-user error, which shows the deletion reached the
        // server and not only the device.
        signIn("", "petrov", "qwerty");
        TestSupport.waitUntil("login refused", () -> password.getError() != null);
        assertEquals(activity.getString(R.string.wrong_user), password.getError().toString());
    }
}
