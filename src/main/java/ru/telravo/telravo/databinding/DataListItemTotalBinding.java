/*
 * Holds typed references to the views of the data_list_item_total layout, so callers reach them
 * through fields instead of repeated id lookups. Either inflate method builds the view tree from
 * R.layout.data_list_item_total and hands its root to bind. bind finds each required child by id,
 * in a fixed order, and passes them all to the private constructor. A binding exists only when
 * every listed view was found; the first absent id stops the search and becomes an exception
 * naming that id. The instance keeps the root so getRoot can return it to whoever places the item
 * in a parent.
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

/**
 * Every field is final and set once in the constructor, so a binding always points at the views it
 * was built from. Renaming an id or changing a view's class in the layout needs matching changes
 * to the field, the constructor and bind.
 */
public final class DataListItemTotalBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; typed ConstraintLayout because bind casts the
   * root to that class before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, unlike the Guideline and TextView fields, so only View methods are
   * available on it without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView consumptionText;

  @NonNull
  public final TextView dateDate;

  @NonNull
  public final TextView dateTime;

  /**
   * The Guideline fields are held beside the text views, so code can read or move their positions
   * at run time through this binding.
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
  public final TextView hintGraphTextview;

  @NonNull
  public final TextView moneySumText;

  @NonNull
  public final TextView tarif1Consumption;

  @NonNull
  public final TextView tarif1Differ;

  @NonNull
  public final TextView tarif1MoneySum;

  @NonNull
  public final TextView tarif1Sum;

  @NonNull
  public final TextView tarif1TarifValue;

  @NonNull
  public final TextView tarif2Consumption;

  @NonNull
  public final TextView tarif2Differ;

  @NonNull
  public final TextView tarif2MoneySum;

  @NonNull
  public final TextView tarif2Sum;

  @NonNull
  public final TextView tarif2TarifValue;

  @NonNull
  public final TextView tarif3Consumption;

  @NonNull
  public final TextView tarif3Differ;

  @NonNull
  public final TextView tarif3MoneySum;

  @NonNull
  public final TextView tarif3Sum;

  @NonNull
  public final TextView tarif3TarifValue;

  @NonNull
  public final TextView tarifValueText;

  @NonNull
  public final TextView totalConsumption;

  @NonNull
  public final TextView totalDiffer;

  @NonNull
  public final TextView totalMoneySum;

  @NonNull
  public final TextView totalSum;

  @NonNull
  public final TextView totalTarifValue;

  @NonNull
  public final TextView totalToPay;

  private DataListItemTotalBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull TextView consumptionText, @NonNull TextView dateDate, @NonNull TextView dateTime,
      @NonNull Guideline guidelineDate, @NonNull Guideline guidelineTarif1,
      @NonNull Guideline guidelineTarif2, @NonNull Guideline guidelineTarif3,
      @NonNull Guideline guidelineTotal, @NonNull TextView hintGraphTextview,
      @NonNull TextView moneySumText, @NonNull TextView tarif1Consumption,
      @NonNull TextView tarif1Differ, @NonNull TextView tarif1MoneySum, @NonNull TextView tarif1Sum,
      @NonNull TextView tarif1TarifValue, @NonNull TextView tarif2Consumption,
      @NonNull TextView tarif2Differ, @NonNull TextView tarif2MoneySum, @NonNull TextView tarif2Sum,
      @NonNull TextView tarif2TarifValue, @NonNull TextView tarif3Consumption,
      @NonNull TextView tarif3Differ, @NonNull TextView tarif3MoneySum, @NonNull TextView tarif3Sum,
      @NonNull TextView tarif3TarifValue, @NonNull TextView tarifValueText,
      @NonNull TextView totalConsumption, @NonNull TextView totalDiffer,
      @NonNull TextView totalMoneySum, @NonNull TextView totalSum,
      @NonNull TextView totalTarifValue, @NonNull TextView totalToPay) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.consumptionText = consumptionText;
    this.dateDate = dateDate;
    this.dateTime = dateTime;
    this.guidelineDate = guidelineDate;
    this.guidelineTarif1 = guidelineTarif1;
    this.guidelineTarif2 = guidelineTarif2;
    this.guidelineTarif3 = guidelineTarif3;
    this.guidelineTotal = guidelineTotal;
    this.hintGraphTextview = hintGraphTextview;
    this.moneySumText = moneySumText;
    this.tarif1Consumption = tarif1Consumption;
    this.tarif1Differ = tarif1Differ;
    this.tarif1MoneySum = tarif1MoneySum;
    this.tarif1Sum = tarif1Sum;
    this.tarif1TarifValue = tarif1TarifValue;
    this.tarif2Consumption = tarif2Consumption;
    this.tarif2Differ = tarif2Differ;
    this.tarif2MoneySum = tarif2MoneySum;
    this.tarif2Sum = tarif2Sum;
    this.tarif2TarifValue = tarif2TarifValue;
    this.tarif3Consumption = tarif3Consumption;
    this.tarif3Differ = tarif3Differ;
    this.tarif3MoneySum = tarif3MoneySum;
    this.tarif3Sum = tarif3Sum;
    this.tarif3TarifValue = tarif3TarifValue;
    this.tarifValueText = tarifValueText;
    this.totalConsumption = totalConsumption;
    this.totalDiffer = totalDiffer;
    this.totalMoneySum = totalMoneySum;
    this.totalSum = totalSum;
    this.totalTarifValue = totalTarifValue;
    this.totalToPay = totalToPay;
  }

  /**
   * Returns the same ConstraintLayout that bind received, not a copy, so changes made through it
   * show up in the displayed item.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout attributes have no parent
   * to produce LayoutParams from.
   */
  @NonNull
  public static DataListItemTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataListItemTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent, and parent serves only to build fitting LayoutParams; attaching is left to the check
    // below.
    View root = inflater.inflate(R.layout.data_list_item_total, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The view is attached before bind runs, but the lookups do not depend on that.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, such as a root inflated elsewhere; it
   * only looks views up and never inflates.
   */
  @NonNull
  public static DataListItemTotalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before the lookup, then breaks out of this block on null.
    // After the block, id therefore still names the view that was not found, and reaching the
    // return means every lookup succeeded. For example, if total_differ is absent, the earlier
    // lookups pass, the break leaves id equal to R.id.total_differ, and the later ids are never
    // checked.
    missingId: {
      id = R.id.bottom_line;
      // findChildViewById searches the views below rootView for the id and returns null when none
      // has it; the check below turns that null into a break.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.consumption_text;
      // The lookup is generic and takes the declared variable type, so a view with this id but a
      // class other than TextView fails with ClassCastException on assignment, not with the
      // missing-view exception.
      TextView consumptionText = ViewBindings.findChildViewById(rootView, id);
      if (consumptionText == null) {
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
      // Guideline lookups follow the same rule as the text views: an absent guideline stops the
      // whole bind, even though it draws nothing itself.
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

      id = R.id.hint_graph_textview;
      TextView hintGraphTextview = ViewBindings.findChildViewById(rootView, id);
      if (hintGraphTextview == null) {
        break missingId;
      }

      id = R.id.money_sum_text;
      TextView moneySumText = ViewBindings.findChildViewById(rootView, id);
      if (moneySumText == null) {
        break missingId;
      }

      // The tarif1, tarif2 and tarif3 groups each check the same five suffixes in the same order,
      // so adding a view to one group needs its own step here.
      id = R.id.tarif1_consumption;
      TextView tarif1Consumption = ViewBindings.findChildViewById(rootView, id);
      if (tarif1Consumption == null) {
        break missingId;
      }

      id = R.id.tarif1_differ;
      TextView tarif1Differ = ViewBindings.findChildViewById(rootView, id);
      if (tarif1Differ == null) {
        break missingId;
      }

      id = R.id.tarif1_money_sum;
      TextView tarif1MoneySum = ViewBindings.findChildViewById(rootView, id);
      if (tarif1MoneySum == null) {
        break missingId;
      }

      id = R.id.tarif1_sum;
      TextView tarif1Sum = ViewBindings.findChildViewById(rootView, id);
      if (tarif1Sum == null) {
        break missingId;
      }

      id = R.id.tarif1_tarif_value;
      TextView tarif1TarifValue = ViewBindings.findChildViewById(rootView, id);
      if (tarif1TarifValue == null) {
        break missingId;
      }

      id = R.id.tarif2_consumption;
      TextView tarif2Consumption = ViewBindings.findChildViewById(rootView, id);
      if (tarif2Consumption == null) {
        break missingId;
      }

      id = R.id.tarif2_differ;
      TextView tarif2Differ = ViewBindings.findChildViewById(rootView, id);
      if (tarif2Differ == null) {
        break missingId;
      }

      id = R.id.tarif2_money_sum;
      TextView tarif2MoneySum = ViewBindings.findChildViewById(rootView, id);
      if (tarif2MoneySum == null) {
        break missingId;
      }

      id = R.id.tarif2_sum;
      TextView tarif2Sum = ViewBindings.findChildViewById(rootView, id);
      if (tarif2Sum == null) {
        break missingId;
      }

      id = R.id.tarif2_tarif_value;
      TextView tarif2TarifValue = ViewBindings.findChildViewById(rootView, id);
      if (tarif2TarifValue == null) {
        break missingId;
      }

      id = R.id.tarif3_consumption;
      TextView tarif3Consumption = ViewBindings.findChildViewById(rootView, id);
      if (tarif3Consumption == null) {
        break missingId;
      }

      id = R.id.tarif3_differ;
      TextView tarif3Differ = ViewBindings.findChildViewById(rootView, id);
      if (tarif3Differ == null) {
        break missingId;
      }

      id = R.id.tarif3_money_sum;
      TextView tarif3MoneySum = ViewBindings.findChildViewById(rootView, id);
      if (tarif3MoneySum == null) {
        break missingId;
      }

      id = R.id.tarif3_sum;
      TextView tarif3Sum = ViewBindings.findChildViewById(rootView, id);
      if (tarif3Sum == null) {
        break missingId;
      }

      id = R.id.tarif3_tarif_value;
      TextView tarif3TarifValue = ViewBindings.findChildViewById(rootView, id);
      if (tarif3TarifValue == null) {
        break missingId;
      }

      id = R.id.tarif_value_text;
      TextView tarifValueText = ViewBindings.findChildViewById(rootView, id);
      if (tarifValueText == null) {
        break missingId;
      }

      id = R.id.total_consumption;
      TextView totalConsumption = ViewBindings.findChildViewById(rootView, id);
      if (totalConsumption == null) {
        break missingId;
      }

      id = R.id.total_differ;
      TextView totalDiffer = ViewBindings.findChildViewById(rootView, id);
      if (totalDiffer == null) {
        break missingId;
      }

      id = R.id.total_money_sum;
      TextView totalMoneySum = ViewBindings.findChildViewById(rootView, id);
      if (totalMoneySum == null) {
        break missingId;
      }

      id = R.id.total_sum;
      TextView totalSum = ViewBindings.findChildViewById(rootView, id);
      if (totalSum == null) {
        break missingId;
      }

      id = R.id.total_tarif_value;
      TextView totalTarifValue = ViewBindings.findChildViewById(rootView, id);
      if (totalTarifValue == null) {
        break missingId;
      }

      // This is the last id checked; if it fails, the views already found are simply dropped,
      // since no binding is built.
      id = R.id.total_to_pay;
      TextView totalToPay = ViewBindings.findChildViewById(rootView, id);
      if (totalToPay == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout; any other root class throws
      // ClassCastException here, after all lookups have passed. Arguments must follow the
      // constructor's parameter order, because most neighbours share the type TextView, so a swap
      // would still compile.
      return new DataListItemTotalBinding((ConstraintLayout) rootView, bottomLine, consumptionText,
          dateDate, dateTime, guidelineDate, guidelineTarif1, guidelineTarif2, guidelineTarif3,
          guidelineTotal, hintGraphTextview, moneySumText, tarif1Consumption, tarif1Differ,
          tarif1MoneySum, tarif1Sum, tarif1TarifValue, tarif2Consumption, tarif2Differ,
          tarif2MoneySum, tarif2Sum, tarif2TarifValue, tarif3Consumption, tarif3Differ,
          tarif3MoneySum, tarif3Sum, tarif3TarifValue, tarifValueText, totalConsumption, totalDiffer,
          totalMoneySum, totalSum, totalTarifValue, totalToPay);
    }
    // Turns the numeric id into its resource name, for example
    // ru.telravo.telravo:id/total_to_pay, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
