/*
 * Holds typed references to the four buttons and one text view of the header_list_item layout,
 * built the same way as the other binding: inflate creates the view tree, bind finds each required
 * child by id in a fixed order, and the private constructor stores them. If any id is missing,
 * bind throws at the first absent one and returns no binding.
 */
package ru.telravo.telravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telravo.telravo.R;

public final class HeaderListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDateFrom;

  @NonNull
  public final Button btnDateTo;

  @NonNull
  public final Button btnGetData;

  @NonNull
  public final Button btnSelectMonth;

  @NonNull
  public final TextView toTextview;

  private HeaderListItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDateFrom,
      @NonNull Button btnDateTo, @NonNull Button btnGetData, @NonNull Button btnSelectMonth,
      @NonNull TextView toTextview) {
    this.rootView = rootView;
    this.btnDateFrom = btnDateFrom;
    this.btnDateTo = btnDateTo;
    this.btnGetData = btnGetData;
    this.btnSelectMonth = btnSelectMonth;
    this.toTextview = toTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes LayoutParams, and it must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.header_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view for the exception
    // below.
    missingId: {
      id = R.id.btn_date_from;
      Button btnDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (btnDateFrom == null) {
        break missingId;
      }

      id = R.id.btn_date_to;
      Button btnDateTo = ViewBindings.findChildViewById(rootView, id);
      if (btnDateTo == null) {
        break missingId;
      }

      id = R.id.btn_get_data;
      Button btnGetData = ViewBindings.findChildViewById(rootView, id);
      if (btnGetData == null) {
        break missingId;
      }

      id = R.id.btn_select_month;
      Button btnSelectMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectMonth == null) {
        break missingId;
      }

      id = R.id.to_textview;
      TextView toTextview = ViewBindings.findChildViewById(rootView, id);
      if (toTextview == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout; the three
      // later Button arguments share a type, so their order must match the constructor's.
      return new HeaderListItemBinding((ConstraintLayout) rootView, btnDateFrom, btnDateTo,
          btnGetData, btnSelectMonth, toTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
