/*
 * Binds the item_store_view_holder row: inflate inflates the layout against a parent and passes
 * the root to bind. bind requires nine child views by id, including the four guidelines and two
 * image views. The binding keeps only the three text views, for distance, address and name, as
 * public fields, and getRoot returns the root cast to ConstraintLayout. Any missing id ends bind
 * with a NullPointerException naming the first id not found, in lookup order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;

public final class StoreViewHolderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView distanceText;

  public final TextView storeAddressText;

  public final TextView storeNameText;

  /**
   * storeArrowButton and locationIcon are both ImageViews, the three TextViews share a type, and
   * so do the four Guidelines. The call in bind must therefore keep this order, because a swap
   * still compiles but stores the wrong view.
   */
  private StoreViewHolderBinding(ConstraintLayout rootView,
      Guideline bottomGuideline, Guideline endGuideline,
      ImageView storeArrowButton, ImageView locationIcon,
      Guideline startGuideline, Guideline topGuideline,
      TextView distanceText, TextView storeAddressText,
      TextView storeNameText) {
    this.rootView = rootView;
    this.distanceText = distanceText;
    this.storeAddressText = storeAddressText;
    this.storeNameText = storeNameText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static StoreViewHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // adding it. The view is added below only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_store_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both cases, so a layout lacking a required id throws here.
    return bind(root);
  }

  /**
   * Each step assigns id and then breaks out of the labelled block if the view is null. Breaking
   * out is the only path to the throw, so id then names the first missing view.
   */
  public static StoreViewHolderBinding bind(View rootView) {
    // Id of the view being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView storeArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (storeArrowButton == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.tv_store_address;
      TextView storeAddressText = ViewBindings.findChildViewById(rootView, id);
      if (storeAddressText == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView storeNameText = ViewBindings.findChildViewById(rootView, id);
      if (storeNameText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Otherwise ClassCastException is thrown here,
      // after all nine lookups pass.
      return new StoreViewHolderBinding((ConstraintLayout) rootView, bottomGuideline, endGuideline,
          storeArrowButton, locationIcon, startGuideline, topGuideline, distanceText,
          storeAddressText, storeNameText);
    }
    // Example: with tv_distance absent, the six lookups before it succeed, and id stays
    // R.id.tv_distance. The exception message ends with that resource's name, and tv_store_address
    // and tv_store_name are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
