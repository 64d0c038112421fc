/*
 * Holds typed references to the seven child views of the registration layout, whose root is a
 * LinearLayout. An instance comes either from an inflate overload, which builds the layout and
 * passes its root to bind, or from bind on a view tree the caller already has. bind resolves each
 * child in a fixed order and throws on the first one it cannot find, so every returned instance
 * has all fields non-null. All fields are final and set once in the private constructor.
 */
package ru.telravo.telravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telravo.telravo.R;

public final class ActivityRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView registrationEmail;

  @NonNull
  public final LinearLayout registrationForm;

  @NonNull
  public final AutoCompleteTextView registrationLogin;

  @NonNull
  public final EditText registrationPassword;

  @NonNull
  public final ProgressBar registrationProgress;

  @NonNull
  public final Button registrationSignInButton;

  @NonNull
  public final TextView resultTextview;

  private ActivityRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView registrationEmail, @NonNull LinearLayout registrationForm,
      @NonNull AutoCompleteTextView registrationLogin, @NonNull EditText registrationPassword,
      @NonNull ProgressBar registrationProgress, @NonNull Button registrationSignInButton,
      @NonNull TextView resultTextview) {
    this.rootView = rootView;
    this.registrationEmail = registrationEmail;
    this.registrationForm = registrationForm;
    this.registrationLogin = registrationLogin;
    this.registrationPassword = registrationPassword;
    this.registrationProgress = registrationProgress;
    this.registrationSignInButton = registrationSignInButton;
    this.resultTextview = resultTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so no container supplies layout parameters and the root
    // is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater.inflate would
    // return the parent rather than the layout root. A non-null parent still supplies layout
    // parameters, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    // The lookup order decides what is reported: with both registration_login and result_textview
    // absent, only registration_login is named.
    missingId: {
      id = R.id.registration_email;
      AutoCompleteTextView registrationEmail = ViewBindings.findChildViewById(rootView, id);
      if (registrationEmail == null) {
        break missingId;
      }

      id = R.id.registration_form;
      LinearLayout registrationForm = ViewBindings.findChildViewById(rootView, id);
      if (registrationForm == null) {
        break missingId;
      }

      id = R.id.registration_login;
      AutoCompleteTextView registrationLogin = ViewBindings.findChildViewById(rootView, id);
      if (registrationLogin == null) {
        break missingId;
      }

      id = R.id.registration_password;
      EditText registrationPassword = ViewBindings.findChildViewById(rootView, id);
      if (registrationPassword == null) {
        break missingId;
      }

      id = R.id.registration_progress;
      ProgressBar registrationProgress = ViewBindings.findChildViewById(rootView, id);
      if (registrationProgress == null) {
        break missingId;
      }

      id = R.id.registration_sign_in_button;
      Button registrationSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationSignInButton == null) {
        break missingId;
      }

      id = R.id.result_textview;
      TextView resultTextview = ViewBindings.findChildViewById(rootView, id);
      if (resultTextview == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a LinearLayout
      // passes all the checks and then throws ClassCastException here.
      return new ActivityRegistrationBinding((LinearLayout) rootView, registrationEmail,
          registrationForm, registrationLogin, registrationPassword, registrationProgress,
          registrationSignInButton, resultTextview);
    }
    // Yields the package:type/entry name, for example ru.telravo.telravo:id/registration_password,
    // in place of the bare int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
