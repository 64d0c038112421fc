/*
 * Binds the data_list_item_table_header layout: a ConstraintLayout with title, date and time
 * labels, a Text and a KwhText label for each of tarif1 to tarif3 and total, a header line and
 * five guidelines. Both inflate overloads build the layout and pass its root to bind. bind
 * resolves all seventeen children in field order and throws on the first missing one. The five
 * guideline ids are the same ones DataListItemBinding resolves, so a layout lacking any of them
 * fails its bind.
 */
package ru.telravo.telravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telravo.telravo.R;

public final class DataListItemTableHeaderBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  /**
   * Guidelines only position other children and draw nothing, yet bind requires them like every
   * other view.
   */
  @NonNull
  public final Guideline guidelineDate;

  @NonNull
  public final Guideline guidelineTarif1;

  @NonNull
  public final Guideline guidelineTarif2;

  @NonNull
  public final Guideline guidelineTarif3;

  @NonNull
  public final Guideline guidelineTotal;

  /**
   * Held as a plain View, with no narrower type.
   */
  @NonNull
  public final View headerLine;

  @NonNull
  public final TextView tarif1KwhText;

  @NonNull
  public final TextView tarif1Text;

  @NonNull
  public final TextView tarif2KwhText;

  @NonNull
  public final TextView tarif2Text;

  @NonNull
  public final TextView tarif3KwhText;

  @NonNull
  public final TextView tarif3Text;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalKwhText;

  @NonNull
  public final TextView totalText;

  /**
   * Private; only bind calls it, after confirming that all seventeen references are non-null.
   */
  private DataListItemTableHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateText, @NonNull Guideline guidelineDate,
      @NonNull Guideline guidelineTarif1, @NonNull Guideline guidelineTarif2,
      @NonNull Guideline guidelineTarif3, @NonNull Guideline guidelineTotal,
      @NonNull View headerLine, @NonNull TextView tarif1KwhText, @NonNull TextView tarif1Text,
      @NonNull TextView tarif2KwhText, @NonNull TextView tarif2Text,
      @NonNull TextView tarif3KwhText, @NonNull TextView tarif3Text, @NonNull TextView timeText,
      @NonNull TextView titleText, @NonNull TextView totalKwhText, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.guidelineDate = guidelineDate;
    this.guidelineTarif1 = guidelineTarif1;
    this.guidelineTarif2 = guidelineTarif2;
    this.guidelineTarif3 = guidelineTarif3;
    this.guidelineTotal = guidelineTotal;
    this.headerLine = headerLine;
    this.tarif1KwhText = tarif1KwhText;
    this.tarif1Text = tarif1Text;
    this.tarif2KwhText = tarif2KwhText;
    this.tarif2Text = tarif2Text;
    this.tarif3KwhText = tarif3KwhText;
    this.tarif3Text = tarif3Text;
    this.timeText = timeText;
    this.titleText = titleText;
    this.totalKwhText = totalKwhText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataListItemTableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, leaving the root detached and without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataListItemTableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns this layout's root instead of the parent. The
    // parent, if any, still decides the root's layout parameters.
    View root = inflater.inflate(R.layout.data_list_item_table_header, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataListItemTableHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    // The checks run alphabetically by id, and that order decides the report. With title_text and
    // date_text both absent, date_text is named because it is checked first.
    missingId: {
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.guideline_date;
      Guideline guidelineDate = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDate == null) {
        break missingId;
      }

      id = R.id.guideline_tarif1;
      Guideline guidelineTarif1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTarif1 == null) {
        break missingId;
      }

      id = R.id.guideline_tarif2;
      Guideline guidelineTarif2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTarif2 == null) {
        break missingId;
      }

      id = R.id.guideline_tarif3;
      Guideline guidelineTarif3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTarif3 == null) {
        break missingId;
      }

      id = R.id.guideline_total;
      Guideline guidelineTotal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTotal == null) {
        break missingId;
      }

      id = R.id.header_line;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.tarif1_kwh_text;
      TextView tarif1KwhText = ViewBindings.findChildViewById(rootView, id);
      if (tarif1KwhText == null) {
        break missingId;
      }

      id = R.id.tarif1_text;
      TextView tarif1Text = ViewBindings.findChildViewById(rootView, id);
      if (tarif1Text == null) {
        break missingId;
      }

      id = R.id.tarif2_kwh_text;
      TextView tarif2KwhText = ViewBindings.findChildViewById(rootView, id);
      if (tarif2KwhText == null) {
        break missingId;
      }

      id = R.id.tarif2_text;
      TextView tarif2Text = ViewBindings.findChildViewById(rootView, id);
      if (tarif2Text == null) {
        break missingId;
      }

      id = R.id.tarif3_kwh_text;
      TextView tarif3KwhText = ViewBindings.findChildViewById(rootView, id);
      if (tarif3KwhText == null) {
        break missingId;
      }

      id = R.id.tarif3_text;
      TextView tarif3Text = ViewBindings.findChildViewById(rootView, id);
      if (tarif3Text == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.total_kwh_text;
      TextView totalKwhText = ViewBindings.findChildViewById(rootView, id);
      if (totalKwhText == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // Built only once every lookup is non-null. A root of another type still throws
      // ClassCastException on this cast.
      return new DataListItemTableHeaderBinding((ConstraintLayout) rootView, dateText,
          guidelineDate, guidelineTarif1, guidelineTarif2, guidelineTarif3, guidelineTotal,
          headerLine, tarif1KwhText, tarif1Text, tarif2KwhText, tarif2Text, tarif3KwhText,
          tarif3Text, timeText, titleText, totalKwhText, totalText);
    }
    // getResourceName expands the int id into a name like ru.telravo.telravo:id/header_line, which
    // the message then appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
