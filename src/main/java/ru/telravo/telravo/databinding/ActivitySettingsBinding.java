/*
 * Holds a typed reference to the one Button in the settings layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the layout and pass its root to bind. bind looks
 * up registration_button and throws NullPointerException naming that id if it is absent.
 */
package ru.telravo.telravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telravo.telravo.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button registrationButton;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button registrationButton) {
    this.rootView = rootView;
    this.registrationButton = registrationButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned rather than the parent. addView does
    // any attaching and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.registration_button;
      Button registrationButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after the lookup
      // has already succeeded.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, registrationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
