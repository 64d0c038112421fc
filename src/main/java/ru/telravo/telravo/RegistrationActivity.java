/*
 * Registers a new user with the login, email and password typed into the form, and shows the
 * outcome on the same screen. attemptRegistration ignores clicks while a request is running,
 * clears old errors, swaps the form for a progress view and starts UserRegistrationTask. The task
 * calls TelravoConnection.registerUser in the background and keeps an error code when it fails.
 * onPostExecute maps that code to a field error or a message. On success it hides the form and
 * stores the login together with an MD5 hash of the password in preferences.
 */
package ru.telravo.telravo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ru.telravo.telravo.data.TelravoConnection;
import ru.telravo.telravo.data.TelravoPreferences;
import ru.telravo.telravo.utilities.NetworkUtils;

public class RegistrationActivity extends AppCompatActivity {

    /**
     * Non-null while a request is in flight; attemptRegistration returns early then, so a second
     * click sends nothing.
     */
    private UserRegistrationTask mRegTask = null;

    private AutoCompleteTextView mLoginView;
    private AutoCompleteTextView mEmailView;
    private TextView mResultView;
    private EditText mPasswordView;
    private View mProgressView;
    private View mRegistrationFormView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        mLoginView = findViewById(R.id.registration_login);
        mEmailView = findViewById(R.id.registration_email);

        mResultView = findViewById(R.id.result_textview);

        mPasswordView = findViewById(R.id.registration_password);

        Button mUserRegistrationButton = findViewById(R.id.registration_sign_in_button);
        mUserRegistrationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptRegistration();
            }
        });

        mRegistrationFormView = findViewById(R.id.registration_form);
        mProgressView = findViewById(R.id.registration_progress);
    }

    private void attemptRegistration() {
        if (mRegTask != null) {
            return;
        }

        // Errors from a previous attempt are cleared so that only the new result is shown.
        mEmailView.setError(null);
        mLoginView.setError(null);
        mPasswordView.setError(null);

        // Hides the message left by an earlier attempt.
        mResultView.setVisibility(View.GONE);

        String email = mEmailView.getText().toString();
        String login = mLoginView.getText().toString();
        String password = mPasswordView.getText().toString();

        // The fields are sent exactly as typed: no checks are made here, and input errors come
        // back from the server as error codes.
        showProgress(true);

        mRegTask = new UserRegistrationTask(email, login, password);
        mRegTask.execute((Void) null);
    }


    /**
     * Shows the progress UI and hides the registration form.
     */
    private void showProgress(final boolean show) {
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mRegistrationFormView.setVisibility(show ? View.GONE : View.VISIBLE);

    }

    /**
     * Represents an asynchronous task used to register the user.
     */
    private class UserRegistrationTask extends AsyncTask<Void, Void, Boolean> {

        private final String mEmail;
        private final String mLogin;
        private final String mPassword;

        /**
         * Stays 0 on success. On failure it takes TelravoConnection's getErrorId value, or
         * ERROR_REGISTRATION_UNKNOWN if registerUser throws.
         */
        private int connectionError = 0;


        UserRegistrationTask(String email, String login, String password) {
            mEmail = email;
            mLogin = login;
            mPassword = password;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Context baseContext = getBaseContext();
                TelravoConnection connectionHelper = new TelravoConnection();
                if (connectionHelper.registerUser(baseContext ,mLogin , mPassword, mEmail)) {
                    return true;
                } else {
                    connectionError = connectionHelper.getErrorId();
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                connectionError = TelravoConnection.ERROR_REGISTRATION_UNKNOWN;
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // The reference is cleared first so that the next click can start a new task;
            // showProgress(false) brings the form back.
            mRegTask = null;
            showProgress(false);

            if (success) {

                mResultView.setText(getString(R.string.registration_success));
                // After a success the form is hidden again, right after showProgress showed it, so
                // only the success text stays on screen.
                mRegistrationFormView.setVisibility(View.GONE);
                mResultView.setVisibility(View.VISIBLE);

                //login and password save into prefs
                TelravoPreferences.setLoginAndPassword(getBaseContext(), mLogin, NetworkUtils.md5(mPassword));
            } else {
                // Wrong parameters mark the password field. An existing user or a meter already
                // tied to a user marks the login field. A wrong meter or no internet uses the
                // result text. Any other code is shown with its raw number appended to a generic
                // message.
                switch (connectionError){

                    case TelravoConnection.ERROR_REGISTRATION_WRONG_PARAMETERS:
                        mPasswordView.setError(getString(R.string.registration_wrong_parameters));
                        mPasswordView.requestFocus();
                        break;

                    case TelravoConnection.ERROR_REGISTRATION_USER_EXISTS:
                        mLoginView.setError(getString(R.string.registration_user_exists));
                        mLoginView.requestFocus();
                        break;

                    case TelravoConnection.ERROR_REGISTRATION_WRONG_METER:
                        mResultView.setText(getString(R.string.registration_wrong_meter));
                        mResultView.setVisibility(View.VISIBLE);
                        break;

                    case TelravoConnection.ERROR_REGISTRATION_METER_CONNECTED_TO_USER:
                        mLoginView.setError(getString(R.string.registration_meter_has_user));
                        mLoginView.requestFocus();
                        break;

                    case TelravoConnection.ERROR_REGISTRATION_NO_INTERNET:
                        mResultView.setText(getString(R.string.registration_no_internet));
                        mResultView.setVisibility(View.VISIBLE);
                        break;

                    default:
                        mResultView.setText(getString(R.string.registration_conntect_error_other) + connectionError);
                        mResultView.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        protected void onCancelled() {
            // Restores the form without showing any result.
            mRegTask = null;
            showProgress(false);
        }
    }
}
