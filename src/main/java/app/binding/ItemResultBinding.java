/*
 * Binds the item_result row layout: inflate inflates it and passes the root to bind, which looks
 * up fourteen child views by id in a fixed order. bind then returns a binding that holds the root
 * and seven of those views as public fields for callers to fill in. If any id is absent, bind
 * throws at the first missing one and returns nothing. The root must be a ConstraintLayout,
 * because the constructor and getRoot keep it under that type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;

public final class ItemResultBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ActionButton actionButton;

  public final AppCompatTextView flagPromotionalProduct;

  /**
   * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
   * references, so one call shows or hides them all together.
   */
  public final Group groupUnavailable;

  public final ImageView productImage;

  public final TextView priceText;

  public final TextView productNameText;

  public final TextView unitText;

  /**
   * The arguments arrive in bind's lookup order. Several neighbouring arguments share a type, such
   * as the Guidelines and the TextViews, so a swapped argument in bind's call would still compile
   * but bind the wrong view.
   */
  private ItemResultBinding(ConstraintLayout rootView,
      ActionButton actionButton, Guideline bottomGuideline,
      Guideline endGuideline, AppCompatTextView productFlagText,
      Group unavailableGroup, ImageView productImage,
      Guideline startGuideline, Guideline topGuideline,
      TextView noteText, TextView priceText, TextView productNameText,
      TextView unavailableText, TextView unitText, View unavailableView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    // The field is named after the view id flagPromotionalProduct, and the argument is named
    // productFlagText. Both refer to the same view.
    this.flagPromotionalProduct = productFlagText;
    this.groupUnavailable = unavailableGroup;
    this.productImage = productImage;
    this.priceText = priceText;
    this.productNameText = productNameText;
    this.unitText = unitText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemResultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply layout params for
    // the root without adding it yet. The view is added below only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so a layout without one of
    // the required ids fails here as well.
    return bind(root);
  }

  /**
   * Each lookup stores its id in id before searching, then breaks out of the labelled block on
   * null. Leaving the block is the only way to reach the throw, so at that point id always names
   * the first view that was not found.
   */
  public static ItemResultBinding bind(View rootView) {
    // Id of the view being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.ab_buy;
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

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

      id = R.id.flagPromotionalProduct;
      AppCompatTextView productFlagText = ViewBindings.findChildViewById(rootView, id);
      if (productFlagText == null) {
        break missingId;
      }

      id = R.id.group_unavailable;
      Group unavailableGroup = ViewBindings.findChildViewById(rootView, id);
      if (unavailableGroup == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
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

      id = R.id.tv_note;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_product;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = R.id.tv_unavailable;
      TextView unavailableText = ViewBindings.findChildViewById(rootView, id);
      if (unavailableText == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.v_unavailable;
      View unavailableView = ViewBindings.findChildViewById(rootView, id);
      if (unavailableView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. A root of any other type fails with
      // ClassCastException here, and only after every lookup has succeeded.
      return new ItemResultBinding((ConstraintLayout) rootView, actionButton, bottomGuideline,
          endGuideline, productFlagText, unavailableGroup, productImage, startGuideline,
          topGuideline, noteText, priceText, productNameText, unavailableText, unitText,
          unavailableView);
    }
    // Example: if tv_price is absent, id still holds R.id.tv_price, and getResourceName turns it
    // into its package:type/entry name, which ends the message. The lookups after tv_price never
    // run, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
