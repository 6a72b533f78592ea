/*
 * Builds a typed holder for the cart item layout, exposing the product image, name, price, a label
 * tag, a QuantityItemView counter and the cl_unavailable container. inflate creates the tree and
 * passes it to bind, which requires 14 ids and throws a NullPointerException naming the first one
 * missing. Only six of those views are kept as public fields; the others must exist but cannot be
 * reached through the holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.widgets.counter.QuantityItemView;

/**
 * Constructed only by bind; all fields are final, so a holder cannot be pointed at another view
 * tree.
 */
public final class ItemCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by its own id, distinct from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clUnavailable;

  @NonNull
  public final QuantityItemView cvCounter;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvLabelTag;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProduct;

  /**
   * The barrier, barrierDivider, the four guidelines, ivUnavailable and tvUnavailable must exist
   * for bind to succeed but are not stored.
   */
  private ItemCartBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull View barrierDivider, @NonNull Guideline bottomGuideline,
      @NonNull ConstraintLayout clUnavailable, @NonNull QuantityItemView cvCounter,
      @NonNull Guideline endGuideline, @NonNull ImageView ivProduct,
      @NonNull ImageView ivUnavailable, @NonNull Guideline startGuideline,
      @NonNull Guideline topGuideline, @NonNull TextView tvLabelTag, @NonNull TextView tvPrice,
      @NonNull TextView tvProduct, @NonNull TextView tvUnavailable) {
    this.rootView = rootView;
    this.clUnavailable = clUnavailable;
    this.cvCounter = cvCounter;
    this.ivProduct = ivProduct;
    this.tvLabelTag = tvLabelTag;
    this.tvPrice = tvPrice;
    this.tvProduct = tvProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so it takes layout parameters from parent; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in the listed order and the first null breaks out; with cv_counter and tv_price
    // both absent, id stays at cv_counter and the message names it.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier_divider;
      View barrierDivider = ViewBindings.findChildViewById(rootView, id);
      if (barrierDivider == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.cl_unavailable;
      ConstraintLayout clUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clUnavailable == null) {
        break missingId;
      }

      id = R.id.cv_counter;
      QuantityItemView cvCounter = ViewBindings.findChildViewById(rootView, id);
      if (cvCounter == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.iv_unavailable;
      ImageView ivUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (ivUnavailable == null) {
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

      id = R.id.tv_label_tag;
      TextView tvLabelTag = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTag == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tv_unavailable;
      TextView tvUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (tvUnavailable == null) {
        break missingId;
      }

      // Casting the root assumes item_cart has a ConstraintLayout at its top; any other type
      // throws ClassCastException after all 14 lookups pass.
      return new ItemCartBinding((ConstraintLayout) rootView, barrier, barrierDivider,
          bottomGuideline, clUnavailable, cvCounter, endGuideline, ivProduct, ivUnavailable,
          startGuideline, topGuideline, tvLabelTag, tvPrice, tvProduct, tvUnavailable);
    }
    // The integer id becomes its full resource name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
