/*
 * Gives typed access to the views of the product price layout, whose root is a ConstraintLayout.
 * inflate builds the layout unattached, optionally adds it to the parent, and passes the root to
 * bind. bind checks each required child by id in a fixed order, breaking out at the first missing
 * one so its resource name can go into the exception. Only the scan button, toolbar and the text
 * views listed as fields are kept; groups, guidelines, the logo, scroll view, some labels, notes
 * and dividers are checked but dropped.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

public final class ProductPriceBinding implements ViewBinding {
  /**
   * Same object the caller passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton abScan;

  @NonNull
  public final SwiftToolbar toolbar;

  @NonNull
  public final TextView tvExpirationDate;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceLabel;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvStoreAddress;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final TextView tvWeightLabel;

  /**
   * Receives every view found by bind in lookup order but keeps only the root and twelve child
   * views; the remaining parameters exist so that their lookups must succeed before an instance is
   * made.
   */
  private ProductPriceBinding(@NonNull ConstraintLayout rootView, @NonNull ActionButton abScan,
      @NonNull Guideline bottomGuideline, @NonNull Guideline endGuideline,
      @NonNull Group groupExpirationDate, @NonNull Group groupPrice, @NonNull Group groupWeight,
      @NonNull ImageView ivLogo, @NonNull ScrollView scrollView, @NonNull Guideline startGuideline,
      @NonNull SwiftToolbar toolbar, @NonNull Guideline topGuideline,
      @NonNull TextView tvExpirationDate, @NonNull TextView tvExpirationDateLabel,
      @NonNull TextView tvNotes, @NonNull TextView tvPrice, @NonNull TextView tvPriceLabel,
      @NonNull TextView tvProductName, @NonNull TextView tvProductPrice,
      @NonNull TextView tvProductPriceLabel, @NonNull TextView tvStoreAddress,
      @NonNull TextView tvStoreName, @NonNull TextView tvTag, @NonNull TextView tvWeight,
      @NonNull TextView tvWeightLabel, @NonNull View vDivider,
      @NonNull View vExpirationDateDivider, @NonNull View vPriceDivider,
      @NonNull View vWeightDivider) {
    this.rootView = rootView;
    this.abScan = abScan;
    this.toolbar = toolbar;
    this.tvExpirationDate = tvExpirationDate;
    this.tvPrice = tvPrice;
    this.tvPriceLabel = tvPriceLabel;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvStoreAddress = tvStoreAddress;
    this.tvStoreName = tvStoreName;
    this.tvTag = tvTag;
    this.tvWeight = tvWeight;
    this.tvWeightLabel = tvWeightLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the product price layout; parent must be non-null when attachToParent is true, since
   * addView is called on it directly.
   */
  @NonNull
  public static ProductPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, with layout params
    // taken from parent when one is given, and attachment is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_product_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with the root already in parent.
    return bind(root);
  }

  /**
   * Expects a ConstraintLayout root containing every id below; a missing id throws
   * NullPointerException naming it, and a wrong root type throws ClassCastException at
   * construction.
   */
  @NonNull
  public static ProductPriceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from any check leaves the block with id set to the failed lookup; only the return at
    // the end of the block avoids the error path.
    missingId: {
      id = R.id.ab_scan;
      ActionButton abScan = ViewBindings.findChildViewById(rootView, id);
      if (abScan == null) {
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

      // The three Group views are required but not exposed as fields, so nothing outside bind can
      // reach them through this binding.
      id = R.id.group_expiration_date;
      Group groupExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (groupExpirationDate == null) {
        break missingId;
      }

      id = R.id.group_price;
      Group groupPrice = ViewBindings.findChildViewById(rootView, id);
      if (groupPrice == null) {
        break missingId;
      }

      id = R.id.group_weight;
      Group groupWeight = ViewBindings.findChildViewById(rootView, id);
      if (groupWeight == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // This id comes from another package's R class rather than the app's; the lookup only
      // succeeds if a view in this layout carries that same integer id.
      id = com.appsflyer.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // toolbar is the first lookup since abScan whose result is stored; everything between them
      // is checked and discarded.
      id = R.id.toolbar;
      SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.tv_expiration_date;
      TextView tvExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationDate == null) {
        break missingId;
      }

      id = R.id.tv_expiration_date_label;
      TextView tvExpirationDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationDateLabel == null) {
        break missingId;
      }

      // tv_notes must exist but no field exposes it.
      id = R.id.tv_notes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_label;
      TextView tvPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // tv_product_price and tv_price are separate views, each with its own label lookup; both
      // value views are stored, while among the labels only tv_price_label and tv_weight_label are
      // kept.
      id = R.id.tv_product_price;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_price_label;
      TextView tvProductPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_store_address;
      TextView tvStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreAddress == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.tv_weight_label;
      TextView tvWeightLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightLabel == null) {
        break missingId;
      }

      // The four dividers close the sequence; if all are found, every id has been resolved and the
      // binding is built.
      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.v_expiration_date_divider;
      View vExpirationDateDivider = ViewBindings.findChildViewById(rootView, id);
      if (vExpirationDateDivider == null) {
        break missingId;
      }

      id = R.id.v_price_divider;
      View vPriceDivider = ViewBindings.findChildViewById(rootView, id);
      if (vPriceDivider == null) {
        break missingId;
      }

      id = R.id.v_weight_divider;
      View vWeightDivider = ViewBindings.findChildViewById(rootView, id);
      if (vWeightDivider == null) {
        break missingId;
      }

      // The root cast happens here after all lookups, so a layout with every id but a
      // non-ConstraintLayout root fails with ClassCastException rather than the missing-view
      // message.
      return new ProductPriceBinding((ConstraintLayout) rootView, abScan, bottomGuideline,
          endGuideline, groupExpirationDate, groupPrice, groupWeight, ivLogo, scrollView,
          startGuideline, toolbar, topGuideline, tvExpirationDate, tvExpirationDateLabel, tvNotes,
          tvPrice, tvPriceLabel, tvProductName, tvProductPrice, tvProductPriceLabel, tvStoreAddress,
          tvStoreName, tvTag, tvWeight, tvWeightLabel, vDivider, vExpirationDateDivider,
          vPriceDivider, vWeightDivider);
    }
    // Example: a layout lacking tv_weight passes every earlier check, so id equals R.id.tv_weight
    // and getResourceName turns it into a full name ending in id/tv_weight for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
