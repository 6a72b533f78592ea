/*
 * Binds the product_detail layout, whose ConstraintLayout root contains an inner content
 * ConstraintLayout, two images and two text views. bind checks all five children in a fixed order
 * and throws naming the first one missing. The binding exposes content, photo and caption, while
 * statusIcon and productName must be present but are not stored.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * ViewBinding para el layout {@code product_detail}.
 */
public final class ProductDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView photo;

  @NonNull
  public final AppCompatTextView caption;

  /**
   * The parameter order matches the lookup order in bind; both images and both texts share a type,
   * so swapped arguments would still compile.
   */
  private ProductDetailBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout content,
      @NonNull AppCompatImageView statusIcon, @NonNull AppCompatImageView photo,
      @NonNull AppCompatTextView caption, @NonNull AppCompatTextView productName) {
    this.root = root;
    this.content = content;
    this.photo = photo;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attach) {
    // Inflated detached so that parent only contributes layout params.
    View root = inflater.inflate(Layouts.product_detail, parent, false);
    // parent must be non-null when attach is true.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is content, statusIcon, photo, caption, productName; a break leaves id on the
    // first one that was missing.
    missingId: {
      id = ViewIds.content;
      // content is searched among rootView's descendants rather than rootView itself, so it is a
      // separate view from the root even though both are ConstraintLayouts.
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.statusIcon;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = ViewIds.photo;
      AppCompatImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ViewIds.caption;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.productName;
      AppCompatTextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast fails.
      return new ProductDetailBinding((ConstraintLayout) rootView, content, statusIcon, photo, caption, productName);
    }
    // Builds the exception text from the failed ID's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
