/*
 * Gives typed access to the views of the order detail screen layout. inflate creates the layout
 * without attaching it, optionally adds it to the parent, and hands the root to bind. bind looks
 * up each required child by id in a fixed order and stops at the first one missing, turning its id
 * into a resource name for the exception message. Views that are only checked for presence, such
 * as the guidelines, the barrier, the scroll view, label texts and dividers, are passed to the
 * constructor but not kept as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;
import com.ellaria.mercadocarne.components.widgets.support.SupportView;
import com.ellaria.mercadocarne.components.widgets.tracking.TrackingView;

public final class OrderDetailBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it and clRoot refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgStatus;

  @NonNull
  public final ActionButton btnOrder;

  @NonNull
  public final ConstraintLayout clDelivery;

  @NonNull
  public final ConstraintLayout clNameDocumentMessage;

  /**
   * Not a child lookup: bind fills it with the root view cast to ConstraintLayout, so it equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clSummary;

  @NonNull
  public final FrameLayout flPayment;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llProducts;

  @NonNull
  public final SupportView support;

  @NonNull
  public final TrackingView swiftTracking;

  @NonNull
  public final SwiftToolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final AppCompatTextView tvCancelMessage;

  @NonNull
  public final AppCompatTextView tvCollectorNameDocument;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDelivery;

  @NonNull
  public final TextView tvDeliveryDate;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final AppCompatTextView tvPaymentMethodStatus;

  @NonNull
  public final TextView tvProducts;

  @NonNull
  public final TextView tvShipping;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTotal;

  /**
   * Takes every view bind found, including the barrier, guidelines, scroll view, labels and
   * dividers, but stores only the ones exposed as fields; the rest are accepted so that their
   * presence has been checked before construction.
   */
  private OrderDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierStatus,
      @NonNull Guideline beginGuideline, @NonNull View bgStatus, @NonNull Guideline bottomGuideline,
      @NonNull ActionButton btnOrder, @NonNull ConstraintLayout clContentTracking,
      @NonNull ConstraintLayout clDelivery, @NonNull ConstraintLayout clNameDocumentMessage,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clSummary,
      @NonNull Guideline endGuideline, @NonNull FrameLayout flPayment,
      @NonNull ImageView ivStatus, @NonNull LinearLayout llProducts,
      @NonNull ScrollView scrollview, @NonNull SupportView support,
      @NonNull TrackingView swiftTracking, @NonNull SwiftToolbar toolbar,
      @NonNull TextView tvAddress, @NonNull AppCompatTextView tvCancelMessage,
      @NonNull AppCompatTextView tvCollectorNameDocument, @NonNull TextView tvDate,
      @NonNull TextView tvDelivery, @NonNull TextView tvDeliveryDate,
      @NonNull TextView tvDiscount, @NonNull TextView tvLabelDiscount,
      @NonNull TextView tvLabelShipping, @NonNull TextView tvLabelSubtotal,
      @NonNull TextView tvLabelTotal, @NonNull TextView tvOrderId, @NonNull TextView tvPayment,
      @NonNull AppCompatTextView tvPaymentMethodStatus, @NonNull TextView tvProducts,
      @NonNull TextView tvShipping, @NonNull TextView tvStatus,
      @NonNull TextView tvSubtotal, @NonNull TextView tvTag, @NonNull TextView tvTotal,
      @NonNull View vDivider, @NonNull View vDividerDelivery, @NonNull View vDividerPayment) {
    // Every field is final and assigned once here, so a binding always refers to the views of the
    // single tree it was built from.
    this.rootView = rootView;
    this.bgStatus = bgStatus;
    this.btnOrder = btnOrder;
    this.clDelivery = clDelivery;
    this.clNameDocumentMessage = clNameDocumentMessage;
    this.clRoot = clRoot;
    this.clSummary = clSummary;
    this.flPayment = flPayment;
    this.ivStatus = ivStatus;
    this.llProducts = llProducts;
    this.support = support;
    this.swiftTracking = swiftTracking;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvCancelMessage = tvCancelMessage;
    this.tvCollectorNameDocument = tvCollectorNameDocument;
    this.tvDate = tvDate;
    this.tvDelivery = tvDelivery;
    this.tvDeliveryDate = tvDeliveryDate;
    this.tvDiscount = tvDiscount;
    this.tvOrderId = tvOrderId;
    this.tvPaymentMethodStatus = tvPaymentMethodStatus;
    this.tvProducts = tvProducts;
    this.tvShipping = tvShipping;
    this.tvStatus = tvStatus;
    this.tvSubtotal = tvSubtotal;
    this.tvTag = tvTag;
    this.tvTotal = tvTotal;
  }

  /**
   * Narrows the return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the order detail layout and binds it; parent may be null only when attachToParent is
   * false.
   */
  @NonNull
  public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from
    // parent without adding it, so the addView below is the only place attachment happens.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      // Runs after inflation but before bind, so a view missing from the layout throws only after
      // the root has already been added to parent.
      parent.addView(root);
    }
    // bind is reached in both the attached and detached cases, so the lookup rules below apply to
    // every inflate call.
    return bind(root);
  }

  /**
   * Binds an already inflated root, which must be a ConstraintLayout holding every id looked up
   * below; otherwise it throws.
   */
  @NonNull
  public static OrderDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labelled block: a successful run returns from inside it, and each break jumps past the
    // return to the error lines, with id still holding the id that was not found.
    missingId: {
      // The barrier and the four guidelines checked in this sequence are ConstraintLayout helpers
      // that are verified but not stored.
      id = R.id.barrier_status;
      // findChildViewById returns null when no view with this id is found under rootView; the
      // result is typed by the local variable, so a view of the wrong class surfaces as a
      // ClassCastException rather than a break.
      Barrier barrierStatus = ViewBindings.findChildViewById(rootView, id);
      if (barrierStatus == null) {
        break missingId;
      }

      id = R.id.begin_guideline;
      Guideline beginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (beginGuideline == null) {
        break missingId;
      }

      id = R.id.bg_status;
      View bgStatus = ViewBindings.findChildViewById(rootView, id);
      if (bgStatus == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btn_order;
      ActionButton btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      // Required but not kept as a field; among the nested ConstraintLayouts only clDelivery,
      // clNameDocumentMessage and clSummary are exposed.
      id = R.id.cl_content_tracking;
      ConstraintLayout clContentTracking = ViewBindings.findChildViewById(rootView, id);
      if (clContentTracking == null) {
        break missingId;
      }

      id = R.id.cl_delivery;
      ConstraintLayout clDelivery = ViewBindings.findChildViewById(rootView, id);
      if (clDelivery == null) {
        break missingId;
      }

      id = R.id.cl_name_document_message;
      ConstraintLayout clNameDocumentMessage = ViewBindings.findChildViewById(rootView, id);
      if (clNameDocumentMessage == null) {
        break missingId;
      }

      // The root itself is used rather than a lookup, so this cast fails with ClassCastException
      // if the layout root is not a ConstraintLayout; no id is recorded for it.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_summary;
      ConstraintLayout clSummary = ViewBindings.findChildViewById(rootView, id);
      if (clSummary == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.fl_payment;
      FrameLayout flPayment = ViewBindings.findChildViewById(rootView, id);
      if (flPayment == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ll_products;
      LinearLayout llProducts = ViewBindings.findChildViewById(rootView, id);
      if (llProducts == null) {
        break missingId;
      }

      // Checked for presence only; the constructor does not store the scroll view.
      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.support;
      SupportView support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      id = R.id.swift_tracking;
      TrackingView swiftTracking = ViewBindings.findChildViewById(rootView, id);
      if (swiftTracking == null) {
        break missingId;
      }

      // The lookup only searches under this root, so ids such as toolbar and tv_tag that also
      // appear in other layouts do not clash.
      id = R.id.toolbar;
      SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_cancel_message;
      AppCompatTextView tvCancelMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelMessage == null) {
        break missingId;
      }

      id = R.id.tv_collector_name_document;
      AppCompatTextView tvCollectorNameDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectorNameDocument == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_delivery;
      TextView tvDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvDelivery == null) {
        break missingId;
      }

      id = R.id.tv_delivery_date;
      TextView tvDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      // The four label views from here to tv_label_total must exist even though no field exposes
      // them.
      id = R.id.tv_label_discount;
      TextView tvLabelDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDiscount == null) {
        break missingId;
      }

      id = R.id.tv_label_shipping;
      TextView tvLabelShipping = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelShipping == null) {
        break missingId;
      }

      id = R.id.tv_label_subtotal;
      TextView tvLabelSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSubtotal == null) {
        break missingId;
      }

      id = R.id.tv_label_total;
      TextView tvLabelTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTotal == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_payment;
      TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_status;
      AppCompatTextView tvPaymentMethodStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodStatus == null) {
        break missingId;
      }

      id = R.id.tv_products;
      TextView tvProducts = ViewBindings.findChildViewById(rootView, id);
      if (tvProducts == null) {
        break missingId;
      }

      id = R.id.tv_shipping;
      TextView tvShipping = ViewBindings.findChildViewById(rootView, id);
      if (tvShipping == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_subtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The three dividers are the last checks; reaching the return below means every id in the
      // list was found.
      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.v_divider_delivery;
      View vDividerDelivery = ViewBindings.findChildViewById(rootView, id);
      if (vDividerDelivery == null) {
        break missingId;
      }

      id = R.id.v_divider_payment;
      View vDividerPayment = ViewBindings.findChildViewById(rootView, id);
      if (vDividerPayment == null) {
        break missingId;
      }

      // clRoot fills both the rootView and clRoot parameters, so getRoot() and the clRoot field
      // return the same view.
      return new OrderDetailBinding(clRoot, barrierStatus, beginGuideline,
          bgStatus, bottomGuideline, btnOrder, clContentTracking, clDelivery,
          clNameDocumentMessage, clRoot, clSummary, endGuideline, flPayment,
          ivStatus, llProducts, scrollview, support, swiftTracking, toolbar, tvAddress,
          tvCancelMessage, tvCollectorNameDocument, tvDate, tvDelivery, tvDeliveryDate, tvDiscount,
          tvLabelDiscount, tvLabelShipping, tvLabelSubtotal, tvLabelTotal, tvOrderId, tvPayment,
          tvPaymentMethodStatus, tvProducts, tvShipping, tvStatus, tvSubtotal,
          tvTag, tvTotal, vDivider, vDividerDelivery, vDividerPayment);
    }
    // Reached only through a break. Example: if the layout lacks tv_date, every check above it
    // passes, id equals R.id.tv_date, and the message ends with its full resource name such as
    // package:id/tv_date. If several ids are missing, only the first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than a null returned, so the @NonNull return holds for every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
