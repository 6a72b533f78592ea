/*
 * Holds typed references to the views of the cart add-item layout. inflate builds the view tree
 * from fragment_cart_add_item and hands its root to bind. bind looks up ten required child views
 * by id in a fixed order, and either builds the binding or throws on the first one missing. Six of
 * those views are kept as public final fields for callers; the two guidelines, the title and the
 * divider are only checked for presence. An instance does not change once it is constructed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.widgets.counter.NewCounterView;
import com.ellaria.mercadocarne.components.widgets.tooltip.TooltipSwift;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CartAddItemBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast from the view passed to bind and returned by getRoot.
   */
  private final ConstraintLayout rootView;

  public final ActionButton saveButton;

  public final NewCounterView counterView;

  public final AppCompatImageView imageView;

  public final RecyclerView quantityList;

  public final TooltipSwift tooltipCartAddItem;

  public final AppCompatTextView productName;

  /**
   * Private, so instances come only from bind after every required view has been found non-null;
   * that is why callers can read the public fields without null checks. Four of the arguments are
   * accepted but not stored.
   */
  private CartAddItemBinding(ConstraintLayout rootView, Guideline beginGuideline,
      ActionButton saveButton, NewCounterView counterView,
      Guideline endGuideline, AppCompatImageView imageView,
      RecyclerView quantityList, TooltipSwift tooltipCartAddItem,
      AppCompatTextView productName, AppCompatTextView titleView,
      View dividerView) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.counterView = counterView;
    this.imageView = imageView;
    this.quantityList = quantityList;
    this.tooltipCartAddItem = tooltipCartAddItem;
    this.productName = productName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CartAddItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller wants to attach. parent still
    // supplies the layout parameters, and the inflater returns the layout root rather than parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_cart_add_item, parent, false);
    // In this branch parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a tree that is already inflated. A view found under a required id but of
   * another class fails at its own lookup with ClassCastException, not with the missing-view
   * error. A root that is not a ConstraintLayout fails the same way at the final constructor call,
   * after all lookups have succeeded.
   */
  public static CartAddItemBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.begin_guideline;
      Guideline beginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (beginGuideline == null) {
        break missingId;
      }

      id = R.id.btn_cart_add_item_save;
      ActionButton saveButton = (ActionButton) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.cv_cart_add_item_counter;
      NewCounterView counterView = (NewCounterView) ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.iv_cart_add_item_image;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.rv_cart_add_item_quantity;
      RecyclerView quantityList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (quantityList == null) {
        break missingId;
      }

      id = R.id.tooltip_cart_add_item;
      TooltipSwift tooltipCartAddItem = (TooltipSwift) ViewBindings.findChildViewById(rootView, id);
      if (tooltipCartAddItem == null) {
        break missingId;
      }

      id = R.id.tv_cart_add_item_product_name;
      AppCompatTextView productName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.tv_cart_add_item_title;
      AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.v_cart_add_item_divider;
      // No cast here, so a view of any View subclass satisfies the divider id.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new CartAddItemBinding((ConstraintLayout) rootView, beginGuideline, saveButton,
          counterView, endGuideline, imageView, quantityList, tooltipCartAddItem, productName, titleView,
          dividerView);
    }
    // getResourceName gives the package:type/entry form. A missing tooltipCartAddItem, for example, is
    // reported as ...:id/tooltip_cart_add_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
