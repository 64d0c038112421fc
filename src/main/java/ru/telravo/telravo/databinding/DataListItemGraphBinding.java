/*
 * Binds the data_list_item_graph layout: a ConstraintLayout holding a LineChart from the
 * MPAndroidChart library, a TextView and a ProgressBar. Both inflate overloads build the layout
 * and hand its root to bind. bind resolves the three children in order and throws
 * NullPointerException naming the first missing id, so a returned binding has all three set.
 */
package ru.telravo.telravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import ru.telravo.telravo.R;

public final class DataListItemGraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found through the same generic lookup as the platform widgets. If the view with this id is not
   * a LineChart, the mismatch surfaces as ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final TextView messageGraphNoDataTextview;

  @NonNull
  public final ProgressBar pbLoadingIndicator;

  private DataListItemGraphBinding(@NonNull ConstraintLayout rootView, @NonNull LineChart chart,
      @NonNull TextView messageGraphNoDataTextview,
      @NonNull ProgressBar pbLoadingIndicator) {
    this.rootView = rootView;
    this.chart = chart;
    this.messageGraphNoDataTextview = messageGraphNoDataTextview;
    this.pbLoadingIndicator = pbLoadingIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataListItemGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataListItemGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, is returned. addView then
    // attaches it, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.data_list_item_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataListItemGraphBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    // With both chart and pb_loading_indicator absent, the message names chart, because it is
    // checked first.
    missingId: {
      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.message_graph_no_data_textview;
      TextView messageGraphNoDataTextview = ViewBindings.findChildViewById(rootView, id);
      if (messageGraphNoDataTextview == null) {
        break missingId;
      }

      id = R.id.pb_loading_indicator;
      ProgressBar pbLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingIndicator == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new DataListItemGraphBinding((ConstraintLayout) rootView, chart,
          messageGraphNoDataTextview, pbLoadingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
