/*
 * Binds the fragment_cart_delete_item layout, whose root is a NestedScrollView, and exposes its
 * cancel and remove buttons, image and three text views as public final fields. inflate builds the
 * view tree, optionally adds it to a parent, and always hands the root to bind. bind looks up
 * thirteen children in alphabetical order of their ids and throws on the first one absent. The
 * guidelines, button container, content layout and divider must exist, but they are not kept as
 * fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;

public final class CartDeleteItemBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field is set once in the constructor from the view bind found under its id
   * (btn_cancel, btn_remove, iv_image, tv_description, tv_product_name, tv_title), so none is null
   * on a built instance.
   */
  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final ActionButton removeButton;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView productNameText;

  @NonNull
  public final AppCompatTextView titleText;

  private CartDeleteItemBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline beginGuideline, @NonNull Guideline bottomGuideline,
      @NonNull AppCompatButton cancelButton, @NonNull ActionButton removeButton,
      @NonNull ConstraintLayout buttonContent, @NonNull CoordinatorLayout contentLayout,
      @NonNull Guideline endGuideline, @NonNull AppCompatImageView imageView,
      @NonNull Guideline topGuideline, @NonNull AppCompatTextView descriptionText,
      @NonNull AppCompatTextView productNameText, @NonNull AppCompatTextView titleText,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.removeButton = removeButton;
    this.imageView = imageView;
    this.descriptionText = descriptionText;
    this.productNameText = productNameText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * parent goes to the inflater with attach set to false, so the root can take layout params from
   * the parent without being added to it. Adding is left to addView, and only when attachToParent
   * is true. In that case parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static CartDeleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cart_delete_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout missing a required id throws
    // here, after any addView has already happened.
    return bind(root);
  }

  @NonNull
  public static CartDeleteItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in alphabetical order of id. If, say, both tv_title and v_divider were absent,
    // the break at tv_title leaves id on tv_title, and that is the one reported.
    missingId: {
      id = R.id.begin_guideline;
      Guideline beginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (beginGuideline == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      ActionButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.buttonContent;
      ConstraintLayout buttonContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonContent == null) {
        break missingId;
      }

      id = R.id.cl_content;
      CoordinatorLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      AppCompatTextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups succeed. A root that is not a
      // NestedScrollView therefore gives ClassCastException rather than a missing-id error.
      return new CartDeleteItemBinding((NestedScrollView) rootView, beginGuideline, bottomGuideline,
          cancelButton, removeButton, buttonContent, contentLayout, endGuideline, imageView,
          topGuideline, descriptionText, productNameText, titleText, vDivider);
    }
    // getResourceName turns the int id into package:type/entry text, so a missing btn_remove gives
    // a message ending in id/btn_remove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
