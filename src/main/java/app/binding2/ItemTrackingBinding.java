/*
 * Gives typed access to the five required child views of the item_tracking layout, whose root must
 * be a ConstraintLayout. Both inflate overloads end in bind. bind looks the children up by id in a
 * fixed order and builds the binding only once all five are found; otherwise it throws, naming the
 * first id not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ellaria.mercadocarne.client.R;

/**
 * ViewBinding for the layout {@code item_tracking}.
 */
public final class ItemTrackingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final View lineIn;

  @NonNull
  public final View lineOut;

  @NonNull
  public final View lineOutEnd;

  @NonNull
  public final View dot;

  private ItemTrackingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView infoText, @NonNull View lineIn, @NonNull View lineOut, @NonNull View lineOutEnd, @NonNull View dot) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.lineIn = lineIn;
    this.lineOut = lineOut;
    this.lineOutEnd = lineOutEnd;
    this.dot = dot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params from the root element's layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done below, so inflate returns the
    // layout's own root rather than the parent. A true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was not
    // found.
    missingId: {
      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.line_in;
      View lineIn = ViewBindings.findChildViewById(rootView, id);
      if (lineIn == null) {
        break missingId;
      }

      id = R.id.line_out;
      View lineOut = ViewBindings.findChildViewById(rootView, id);
      if (lineOut == null) {
        break missingId;
      }

      id = R.id.line_out_end;
      View lineOutEnd = ViewBindings.findChildViewById(rootView, id);
      if (lineOutEnd == null) {
        break missingId;
      }

      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      return new ItemTrackingBinding((ConstraintLayout) rootView, infoText, lineIn, lineOut, lineOutEnd, dot);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
