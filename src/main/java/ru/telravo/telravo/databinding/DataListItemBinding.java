/*
 * Binds the data_list_item layout: a ConstraintLayout holding dateDate and dateTime, four
 * Sum/Differ text pairs (tarif1 to tarif3 and total), a bottom line view and five guidelines. Rows
 * come from an inflate overload or from bind over an existing view. Either path ends in bind,
 * which resolves all sixteen children in field order. The first absent id aborts with
 * NullPointerException, so a constructed binding never holds a null field. The guideline ids are
 * the same ones DataListItemTableHeaderBinding resolves.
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

public final class DataListItemBinding implements ViewBinding {
  /**
   * The root view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so nothing beyond View methods is available without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView dateDate;

  @NonNull
  public final TextView dateTime;

  /**
   * Guidelines are ConstraintLayout positioning helpers that draw nothing. bind still looks them
   * up and requires them like any other child.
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

  @NonNull
  public final TextView tarif1Differ;

  @NonNull
  public final TextView tarif1Sum;

  @NonNull
  public final TextView tarif2Differ;

  @NonNull
  public final TextView tarif2Sum;

  @NonNull
  public final TextView tarif3Differ;

  @NonNull
  public final TextView tarif3Sum;

  @NonNull
  public final TextView totalDiffer;

  @NonNull
  public final TextView totalSum;

  /**
   * Private: bind is the only caller, and it passes only references it has already checked for
   * null.
   */
  private DataListItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull TextView dateDate, @NonNull TextView dateTime, @NonNull Guideline guidelineDate,
      @NonNull Guideline guidelineTarif1, @NonNull Guideline guidelineTarif2,
      @NonNull Guideline guidelineTarif3, @NonNull Guideline guidelineTotal,
      @NonNull TextView tarif1Differ, @NonNull TextView tarif1Sum, @NonNull TextView tarif2Differ,
      @NonNull TextView tarif2Sum, @NonNull TextView tarif3Differ, @NonNull TextView tarif3Sum,
      @NonNull TextView totalDiffer, @NonNull TextView totalSum) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.dateDate = dateDate;
    this.dateTime = dateTime;
    this.guidelineDate = guidelineDate;
    this.guidelineTarif1 = guidelineTarif1;
    this.guidelineTarif2 = guidelineTarif2;
    this.guidelineTarif3 = guidelineTarif3;
    this.guidelineTotal = guidelineTotal;
    this.tarif1Differ = tarif1Differ;
    this.tarif1Sum = tarif1Sum;
    this.tarif2Differ = tarif2Differ;
    this.tarif2Sum = tarif2Sum;
    this.tarif3Differ = tarif3Differ;
    this.tarif3Sum = tarif3Sum;
    this.totalDiffer = totalDiffer;
    this.totalSum = totalSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with a null parent and no attach, so no container gives the root layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater would otherwise return the
    // parent instead of this root. A given parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.data_list_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    // There are sixteen checks in a row, and whichever missing id comes first is the one reported.
    // Missing guideline_tarif2 and total_sum together produce a message naming only
    // guideline_tarif2.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.date_date;
      TextView dateDate = ViewBindings.findChildViewById(rootView, id);
      if (dateDate == null) {
        break missingId;
      }

      id = R.id.date_time;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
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

      id = R.id.tarif1_differ;
      TextView tarif1Differ = ViewBindings.findChildViewById(rootView, id);
      if (tarif1Differ == null) {
        break missingId;
      }

      id = R.id.tarif1_sum;
      TextView tarif1Sum = ViewBindings.findChildViewById(rootView, id);
      if (tarif1Sum == null) {
        break missingId;
      }

      id = R.id.tarif2_differ;
      TextView tarif2Differ = ViewBindings.findChildViewById(rootView, id);
      if (tarif2Differ == null) {
        break missingId;
      }

      id = R.id.tarif2_sum;
      TextView tarif2Sum = ViewBindings.findChildViewById(rootView, id);
      if (tarif2Sum == null) {
        break missingId;
      }

      id = R.id.tarif3_differ;
      TextView tarif3Differ = ViewBindings.findChildViewById(rootView, id);
      if (tarif3Differ == null) {
        break missingId;
      }

      id = R.id.tarif3_sum;
      TextView tarif3Sum = ViewBindings.findChildViewById(rootView, id);
      if (tarif3Sum == null) {
        break missingId;
      }

      id = R.id.total_differ;
      TextView totalDiffer = ViewBindings.findChildViewById(rootView, id);
      if (totalDiffer == null) {
        break missingId;
      }

      id = R.id.total_sum;
      TextView totalSum = ViewBindings.findChildViewById(rootView, id);
      if (totalSum == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. A root that is not a ConstraintLayout
      // still fails here with ClassCastException.
      return new DataListItemBinding((ConstraintLayout) rootView, bottomLine, dateDate, dateTime,
          guidelineDate, guidelineTarif1, guidelineTarif2, guidelineTarif3, guidelineTotal,
          tarif1Differ, tarif1Sum, tarif2Differ, tarif2Sum, tarif3Differ, tarif3Sum, totalDiffer,
          totalSum);
    }
    // Turns the int id into a readable name such as ru.telravo.telravo:id/date_time for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
