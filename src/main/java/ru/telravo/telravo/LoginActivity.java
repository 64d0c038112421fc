/*
 * Runs a sign-in form of serial number, login and password, with the network work done on a
 * background thread. attemptLogin copies the field text, swaps the form for a progress indicator
 * through showProgress, and starts UserLoginTask. That task stores the entered values in
 * TelravoPreferences, connects through TelravoConnection, and clears local meter, extra and data
 * tables when the user differs from the last one. Its onPostExecute either records the user and
 * finishes with RESULT_OK, or erases the stored credentials and reports the error code. For an
 * unconfirmed user, a dialog can start UserDeleteTask to remove the login on the server.
 */
package ru.telravo.telravo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;

import ru.telravo.telravo.data.TelravoConnection;
import ru.telravo.telravo.data.TelravoPreferences;
import ru.telravo.telravo.database.AppDatabase;
import ru.telravo.telravo.utilities.DisplayUtils;
import ru.telravo.telravo.utilities.NetworkUtils;

public class LoginActivity extends AppCompatActivity {

    /**
     * Non-null while a delete task runs; the dialog's delete button returns early while it is set,
     * and the task's onPostExecute and onCancelled reset it to null.
     */
    private UserDeleteTask mDeleteTask = null;
    /**
     * Non-null from attemptLogin until the login task finishes or is cancelled; attemptLogin
     * returns early while it is set, so at most one login runs at a time.
     */
    private UserLoginTask mAuthTask = null;

    private AutoCompleteTextView mLoginView;
    private EditText mPasswordView;
    private AutoCompleteTextView mSerialnoView;
    private View mProgressView;
    private TextView mHintTextView;
    private Group mDataGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login3);
        mLoginView = findViewById(R.id.activity_login_login_textview);
        mSerialnoView = findViewById(R.id.activity_login_serial_textview);
        mPasswordView = findViewById(R.id.activity_login_password_edittext);

        Button mSignInButton = findViewById(R.id.activity_login_sign_in_button);
        mSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        mDataGroup = findViewById(R.id.activity_login_data_group);
        mProgressView = findViewById(R.id.activity_login_progress_bar);

        mHintTextView = findViewById(R.id.activity_login_hint_textview);
        // The hint appears only when the preference enables it; showProgress reads the preference
        // again on each call.
        DisplayUtils.setVisibility(mHintTextView, TelravoPreferences.showHints(this));

    }

    /**
     * Starts a login attempt with the values currently entered in the form.
     */
    private void attemptLogin() {
        // A login is already in flight, so pressing sign in again does nothing.
        if (mAuthTask != null) {
            return;
        }

        // Reset errors.
        mLoginView.setError(null);
        mPasswordView.setError(null);
        mSerialnoView.setError(null);

        // Store values at the time of the login attempt.
        String serialno = mSerialnoView.getText().toString();
        String login = mLoginView.getText().toString();
        String password = mPasswordView.getText().toString();
        showProgress(true);

        mAuthTask = new UserLoginTask(serialno, login, password);
        mAuthTask.execute((Void) null);
    }


    /**
     * Shows the progress UI and hides the login form.
     */
    private void showProgress(final boolean show) {
        // Visibility is applied before the fade so a view being shown is visible while its alpha
        // rises, and applied again in onAnimationEnd so the final state holds once the fade ends.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Read once and captured by the end listener, so the callback uses the value from when
        // showProgress was called.
        boolean showHints = TelravoPreferences.showHints(this);

        DisplayUtils.setVisibility(mDataGroup, !show);
        // The hint follows the form but only when hints are enabled; with show true it is always
        // hidden.
        DisplayUtils.setVisibility(mHintTextView, !show && showHints);

        mDataGroup.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                DisplayUtils.setVisibility(mDataGroup, !show);
                DisplayUtils.setVisibility(mHintTextView, !show && showHints);
            }
        });

        // The progress view always gets the opposite state and alpha of the form: shown and faded
        // to 1 while the form fades to 0.
        DisplayUtils.setVisibility(mProgressView, show);
        mProgressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                DisplayUtils.setVisibility(mProgressView, show);
            }
        });
    }

    /**
     * Represents an asynchronous login task used to authenticate
     * the user.
     */
    private class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        private final String mLogin;
        private final String mPassword;
        private final  String mSerialno;
        /**
         * Stays 0 unless doInBackground returns false, when it holds either the getErrorId() code
         * or ERROR_UNKNOWN; onPostExecute switches on it.
         */
        private int connectionError = 0;

        UserLoginTask(String serialno, String login, String password) {
            mSerialno = serialno;
            mLogin = login;
            mPassword = password;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                //Connect
                Context context = getBaseContext();
                // Entered values, the password as its md5 as after registration, are written to
                // preferences before connect(context) is called; on failure onPostExecute erases
                // them again.
                TelravoPreferences.setSerialno(context, mSerialno);
                TelravoPreferences.setLoginAndPassword(context, mLogin, NetworkUtils.md5(mPassword));

                TelravoConnection con = new TelravoConnection();
                if (con.connect(context)) {
                    // The identity is the serial number for a meter user and the login otherwise,
                    // the same choice onPostExecute makes when saving the last login.
                    String currentUser = (TelravoPreferences.userIsMeter(LoginActivity.this)) ?
                            TelravoPreferences.getSerialno(LoginActivity.this) :
                            TelravoPreferences.getLogin(LoginActivity.this);
                    String lastUser = TelravoPreferences.getLastLogin(LoginActivity.this);
                    // Example: last login "userA", now "userB" gives a new login and the tables
                    // are cleared; "userA" again keeps them. An empty or "-1" last login also
                    // counts as new.
                    if ( ! currentUser.equals(lastUser) ||
                            lastUser.equals("") || lastUser.equals("-1")) {
                        // New login
                        AppDatabase db = AppDatabase.getInstance(LoginActivity.this);

                        // The three deletions run on this background thread and finish before true
                        // is returned.
                        db.meterDao().deleteAllMeters();
                        db.extraDao().deleteAllExtrasWeb();
                        db.dataDao().deleteAllDataWeb();
                    }
                    return true;
                } else {
                    connectionError = con.getErrorId();
                    return false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Reached only after an exception; ERROR_UNKNOWN is the code reported for that case,
            // while a failed connect() keeps the code from getErrorId().
            connectionError = TelravoConnection.ERROR_UNKNOWN;
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first so another attempt can start, and the form returns before the result
            // is handled.
            mAuthTask = null;
            showProgress(false);

            if (success) {
                if (TelravoPreferences.userIsMeter(LoginActivity.this)) {
                    // Saving the same identity that doInBackground compares lets a repeat login by
                    // this user keep the local tables.
                    TelravoPreferences.setLastLogin(LoginActivity.this, mSerialno);
                } else {
                    TelravoPreferences.setLastLogin(LoginActivity.this, mLogin);
                }
                // Set to this fixed timestamp on every successful login, whether or not the user
                // changed.
                TelravoPreferences.setLastViewDate(LoginActivity.this, "2001-01-01 00:00:00");
                // The caller receives RESULT_OK, and finish() closes the form.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                boolean focusOnSerial = false;
                // Erase invalid login data if failed
                TelravoPreferences.setSerialno(LoginActivity.this, "");
                TelravoPreferences.setLoginAndPassword(LoginActivity.this, "", "");

                switch (connectionError) {
                    case TelravoConnection.ERROR_NO_INTERNET:
                        // A missing connection is shown as no reply from the server; focus then
                        // goes to the password field.
                        Toast.makeText(LoginActivity.this, getString(R.string.no_reply_from_server), Toast.LENGTH_LONG).show();
                        break;
                    case TelravoConnection.ERROR_METER_HAS_USER:
                        focusOnSerial = true;
                        mSerialnoView.setError(getString(R.string.meter_has_user));
                        Toast.makeText(LoginActivity.this, getString(R.string.meter_has_user), Toast.LENGTH_LONG).show();
                        break;
                    // An unconfirmed user is offered to delete this login on the server; a second
                    // tap is ignored while a delete task is still running.
                    case TelravoConnection.ERROR_USER_NOT_CONFIRMED:
                        // Open dialog "ask to delete user"
                        String title = getString(R.string.delete_user_message_title);
                        String text = getString(R.string.delete_user_message);

                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        builder.setTitle(title);
                        builder.setMessage(text);
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                getString(R.string.delete_user_delete_button),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (mDeleteTask != null) {
                                            return;
                                        }
                                        showProgress(true);
                                        // The login typed at attempt time is sent; the serial
                                        // number is not passed to the delete task.
                                        mDeleteTask = new UserDeleteTask(mLogin);
                                        mDeleteTask.execute((Void) null);
                                    }
                                });
                        builder.setNegativeButton(
                                getString(R.string.delete_user_cancel_button),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                        break;
                    case TelravoConnection.ERROR_WRONG_USER:
                        // Wrong password or login
                        if (mPasswordView.getText().length() > 0 || mLoginView.getText().length() > 0) {
                            mPasswordView.setError(getString(R.string.wrong_user));
                        } else {
                            focusOnSerial = true;
                            mSerialnoView.setError(getString(R.string.wrong_serialno));
                        }
                        break;
                    default:
                        // Codes without a case get the generic message with the number appended,
                        // so a code of 7 shows the text followed by 7.
                        Toast.makeText(LoginActivity.this, getString(R.string.conntect_error_other) + connectionError, Toast.LENGTH_LONG).show();
                }
                // Focus goes to the serial field only for ERROR_METER_HAS_USER and for
                // ERROR_WRONG_USER with empty login and password; every other failure focuses the
                // password field.
                if (focusOnSerial) {
                    mSerialnoView.requestFocus();
                } else {
                    mPasswordView.requestFocus();
                }
            }
        }

        @Override
        protected void onCancelled() {
            // Cancellation only restores the form; the credential erase and error reporting in
            // onPostExecute are not run.
            mAuthTask = null;
            showProgress(false);
        }
    }

    /**
     * Represents an asynchronous task that deletes the given user
     * on the server.
     */
    private class UserDeleteTask extends AsyncTask<Void, Void, Boolean> {

        private final String mLogin;
        /**
         * Stays 0 unless deletion fails; onPostExecute picks its message from this code.
         */
        private int connectionError = 0;

        UserDeleteTask(String login) {
            mLogin = login;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                TelravoConnection con = new TelravoConnection();
                // The boolean from deleteUser decides success; on false, the connection's own
                // error code is kept.
                boolean result = con.deleteUser(mLogin);

                if (result) {
                    return true;
                } else {
                    connectionError = con.getErrorId();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Reported as unknown, as the login task reports an exception.
                connectionError = TelravoConnection.ERROR_DELETE_USER_UNKNOWN;
            }

            // Reached after a false result or an exception; connectionError is set in both paths.
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            mDeleteTask = null;
            // The form returns whether or not the deletion worked; no login is started again from
            // here.
            showProgress(false);

            if (success) {
                Toast.makeText(LoginActivity.this, getString(R.string.delete_user_success), Toast.LENGTH_LONG).show();
            } else {
                switch (connectionError) {
                    case TelravoConnection.ERROR_DELETE_USER_NO_INTERNET:
                        Toast.makeText(LoginActivity.this, getString(R.string.delete_user_no_internet), Toast.LENGTH_LONG).show();
                        break;
                    case TelravoConnection.ERROR_DELETE_USER_WRONG_PARAMETERS:
                        Toast.makeText(LoginActivity.this, getString(R.string.delete_user_wrong_parameters), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        // Any other code, including one from an exception, shows the generic text
                        // with the number appended.
                        Toast.makeText(LoginActivity.this, getString(R.string.delete_user_error_other) + connectionError, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        }

        @Override
        protected void onCancelled() {
            // As with the login task, cancellation clears the guard and restores the form without
            // showing a message.
            mDeleteTask = null;
            showProgress(false);
        }
    }
}
