/*
 * Binds the sort-options layout, where each of six sort choices pairs an image button with a text
 * label: A to Z, Z to A, best discount, best seller, higher price and lower price. inflate builds
 * the tree and delegates to bind. bind requires eighteen children: four guidelines, six buttons,
 * seven text views and a divider. It returns a binding with the twelve button and label fields, or
 * throws naming the first id it failed to find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;

public final class SortCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each button field has a label field with the same prefix, for example aToZButton and aToZText.
   * They are found by ids that share an ending after the ib_ and tv_ prefixes.
   */
  @NonNull
  public final ImageButton aToZButton;

  @NonNull
  public final ImageButton bestDiscountButton;

  @NonNull
  public final ImageButton bestSellerButton;

  @NonNull
  public final ImageButton higherPriceButton;

  @NonNull
  public final ImageButton lowerPriceButton;

  @NonNull
  public final ImageButton zToAButton;

  @NonNull
  public final TextView aToZText;

  @NonNull
  public final TextView bestDiscountText;

  @NonNull
  public final TextView bestSellerText;

  @NonNull
  public final TextView higherPriceText;

  @NonNull
  public final TextView lowerPriceText;

  @NonNull
  public final TextView zToAText;

  /**
   * The nineteen parameters arrive in the order bind passes them. The guidelines, title text and
   * divider are required by bind but not stored, so the title has no public field.
   */
  private SortCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull Guideline endGuideline,
      @NonNull ImageButton aToZButton, @NonNull ImageButton bestDiscountButton,
      @NonNull ImageButton bestSellerButton, @NonNull ImageButton higherPriceButton,
      @NonNull ImageButton lowerPriceButton, @NonNull ImageButton zToAButton,
      @NonNull Guideline startGuideline, @NonNull Guideline topGuideline,
      @NonNull TextView aToZText, @NonNull TextView bestDiscountText,
      @NonNull TextView bestSellerText, @NonNull TextView higherPriceText,
      @NonNull TextView lowerPriceText, @NonNull TextView titleText, @NonNull TextView zToAText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.aToZButton = aToZButton;
    this.bestDiscountButton = bestDiscountButton;
    this.bestSellerButton = bestSellerButton;
    this.higherPriceButton = higherPriceButton;
    this.lowerPriceButton = lowerPriceButton;
    this.zToAButton = zToAButton;
    this.aToZText = aToZText;
    this.bestDiscountText = bestDiscountText;
    this.bestSellerText = bestSellerText;
    this.higherPriceText = higherPriceText;
    this.lowerPriceText = lowerPriceText;
    this.zToAText = zToAText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout root as the returned view for bind. The manual
    // addView then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sort_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so breaking out of this block always reports the exact view that
    // was not found.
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

      // All six buttons are looked up before any label, so a layout missing both ib_best_seller
      // and tv_a_to_z reports ib_best_seller.
      id = R.id.ib_a_to_z;
      ImageButton aToZButton = ViewBindings.findChildViewById(rootView, id);
      if (aToZButton == null) {
        break missingId;
      }

      id = R.id.ib_best_discount;
      ImageButton bestDiscountButton = ViewBindings.findChildViewById(rootView, id);
      if (bestDiscountButton == null) {
        break missingId;
      }

      id = R.id.ib_best_seller;
      ImageButton bestSellerButton = ViewBindings.findChildViewById(rootView, id);
      if (bestSellerButton == null) {
        break missingId;
      }

      id = R.id.ib_higher_price;
      ImageButton higherPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (higherPriceButton == null) {
        break missingId;
      }

      id = R.id.ib_lower_price;
      ImageButton lowerPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (lowerPriceButton == null) {
        break missingId;
      }

      id = R.id.ib_z_to_a;
      ImageButton zToAButton = ViewBindings.findChildViewById(rootView, id);
      if (zToAButton == null) {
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

      id = R.id.tv_a_to_z;
      TextView aToZText = ViewBindings.findChildViewById(rootView, id);
      if (aToZText == null) {
        break missingId;
      }

      id = R.id.tv_best_discount;
      TextView bestDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (bestDiscountText == null) {
        break missingId;
      }

      id = R.id.tv_best_seller;
      TextView bestSellerText = ViewBindings.findChildViewById(rootView, id);
      if (bestSellerText == null) {
        break missingId;
      }

      id = R.id.tv_higher_price;
      TextView higherPriceText = ViewBindings.findChildViewById(rootView, id);
      if (higherPriceText == null) {
        break missingId;
      }

      id = R.id.tv_lower_price;
      TextView lowerPriceText = ViewBindings.findChildViewById(rootView, id);
      if (lowerPriceText == null) {
        break missingId;
      }

      // The title is checked like the others even though no field keeps it; a layout without it
      // makes bind throw.
      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_z_to_a;
      TextView zToAText = ViewBindings.findChildViewById(rootView, id);
      if (zToAText == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means a view of another type throws
      // ClassCastException after all the child lookups succeed.
      return new SortCategoriesBinding((ConstraintLayout) rootView, bottomGuideline, endGuideline,
          aToZButton, bestDiscountButton, bestSellerButton, higherPriceButton, lowerPriceButton,
          zToAButton, startGuideline, topGuideline, aToZText, bestDiscountText, bestSellerText,
          higherPriceText, lowerPriceText, titleText, zToAText, divider);
    }
    // The resource name of the failed id is joined to a fixed prefix to form the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
