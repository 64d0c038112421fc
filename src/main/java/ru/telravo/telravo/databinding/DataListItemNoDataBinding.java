/*
 * Binds the data_list_item_no_data layout, a ConstraintLayout holding a single TextView. Both
 * inflate overloads end in bind. bind either returns a binding holding that TextView or throws
 * NullPointerException naming message_no_data_textview.
 */
package ru.telravo.telravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telravo.telravo.R;

public final class DataListItemNoDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageNoDataTextview;

  private DataListItemNoDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageNoDataTextview) {
    this.rootView = rootView;
    this.messageNoDataTextview = messageNoDataTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataListItemNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataListItemNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the root is returned rather than the parent. Attaching happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.data_list_item_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataListItemNoDataBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.message_no_data_textview;
      TextView messageNoDataTextview = ViewBindings.findChildViewById(rootView, id);
      if (messageNoDataTextview == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after the lookup, so a different root type throws
      // ClassCastException here.
      return new DataListItemNoDataBinding((ConstraintLayout) rootView, messageNoDataTextview);
    }
    // Produces a name like ru.telravo.telravo:id/message_no_data_textview, the only id this method
    // can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
