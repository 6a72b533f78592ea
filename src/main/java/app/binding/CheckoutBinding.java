/*
 * Builds the checkout screen binding. It looks up the address, delivery and payment item views,
 * the checkout button, a scroll view, the summary and the toolbar under the root, and exposes all
 * of them except the scroll view. The root does double duty as the content layout, so the
 * constructor receives the same object twice. inflate and bind follow the same path as the other
 * bindings: inflate detached, optionally add to the parent, then bind, which throws on the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;
import com.ellaria.mercadocarne.components.widgets.checkoutItem.CheckoutItemView;
import com.ellaria.mercadocarne.components.widgets.summary.SummaryView;

/**
 * Binds fragment_checkout, whose root must be a ConstraintLayout. Fields are named after the
 * layout ids.
 */
public final class CheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckoutItemView address;

  @NonNull
  public final ActionButton btnCheckout;

  @NonNull
  public final CheckoutItemView delivery;

  @NonNull
  public final CheckoutItemView payment;

  @NonNull
  public final SummaryView summary;

  @NonNull
  public final SwiftToolbar toolbar;

  /**
   * rootView and contentLayout are always the same object when called from bind; the order of
   * arguments differs from the order of fields set below.
   */
  private CheckoutBinding(@NonNull ConstraintLayout rootView, @NonNull CheckoutItemView addressItem,
      @NonNull ActionButton checkoutButton, @NonNull ConstraintLayout contentLayout,
      @NonNull CheckoutItemView deliveryItem, @NonNull CheckoutItemView paymentItem,
      @NonNull NestedScrollView scrollView, @NonNull SummaryView summaryView,
      @NonNull SwiftToolbar toolbar) {
    this.rootView = rootView;
    this.address = addressItem;
    this.btnCheckout = checkoutButton;
    this.delivery = deliveryItem;
    this.payment = paymentItem;
    this.summary = summaryView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent with a null parent makes addView throw NullPointerException. Otherwise the root
   * is returned already bound.
   */
  @NonNull
  public static CheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups are mostly alphabetical by id, with the root cast placed between btn_checkout and
    // delivery.
    missingId: {
      id = R.id.address;
      CheckoutItemView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.btn_checkout;
      ActionButton btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      // The root layout itself serves as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.delivery;
      CheckoutItemView delivery = ViewBindings.findChildViewById(rootView, id);
      if (delivery == null) {
        break missingId;
      }

      id = R.id.payment;
      CheckoutItemView payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.summary;
      SummaryView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast above already ran, so a non-ConstraintLayout root with address and btn_checkout
      // present throws ClassCastException before delivery is looked up. A root missing address
      // still reports the missing id first.
      return new CheckoutBinding(contentLayout, address, btnCheckout, contentLayout,
          delivery, payment, scrollView, summary, toolbar);
    }
    // The message carries the full resource name, for example ending in id/summary when the
    // summary view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
