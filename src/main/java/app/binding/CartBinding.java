/*
 * Holds typed references to the views of the main cart layout. inflate builds the tree from
 * fragment_cart and passes its root to bind. bind looks up twenty required views by id, in the
 * order written, and constructs the binding only when all are present. Eleven of them become
 * public final fields: the three action buttons, cashback, the two groups, the list, summary,
 * toolbar, the top voucher divider and the voucher. The guidelines, the empty-state image and
 * texts, the scroll view and the other voucher divider are checked and then dropped.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.cards.cashback.CashbackView;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;
import com.ellaria.mercadocarne.components.widgets.summary.SummaryView;
import com.ellaria.mercadocarne.components.widgets.voucher.VoucherView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CartBinding implements ViewBinding {
  /**
   * Set once from the view given to bind; every getRoot call returns this same instance.
   */
  private final ConstraintLayout rootView;

  public final ActionButton abEmpty;

  public final ActionButton abMore;

  public final ActionButton abPayment;

  public final CashbackView cashbackView;

  /**
   * groupCart and groupEmpty are ConstraintLayout Group helpers. Each is a view in its own right
   * and must exist in the layout like any other child.
   */
  public final Group groupCart;

  public final Group groupEmpty;

  public final RecyclerView rvCart;

  public final SummaryView summary;

  public final SwiftToolbar toolbar;

  /**
   * The only plain View kept as a field. Its sibling v_voucher_divider is required by bind but not
   * stored.
   */
  public final View vVoucherDividerTop;

  public final VoucherView voucher;

  /**
   * Reachable only through bind, so no public field is ever null. The arguments follow the lookup
   * order in bind, and the nine arguments without a matching field are discarded.
   */
  private CartBinding(ConstraintLayout rootView, ActionButton abEmpty,
      ActionButton abMore, ActionButton abPayment,
      Guideline bottomGuideline, CashbackView cashbackView,
      Guideline endGuideline, Group groupCart, Group groupEmpty,
      ImageView emptyImage, RecyclerView rvCart,
      NestedScrollView scrollView, Guideline startGuideline,
      SummaryView summary, SwiftToolbar toolbar,
      Guideline topGuideline, TextView emptyDescription,
      TextView emptyTitle, View voucherDivider,
      View vVoucherDividerTop, VoucherView voucher) {
    this.rootView = rootView;
    this.abEmpty = abEmpty;
    this.abMore = abMore;
    this.abPayment = abPayment;
    this.cashbackView = cashbackView;
    this.groupCart = groupCart;
    this.groupEmpty = groupEmpty;
    this.rvCart = rvCart;
    this.summary = summary;
    this.toolbar = toolbar;
    this.vVoucherDividerTop = vVoucherDividerTop;
    this.voucher = voucher;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CartBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout parameters from
    // parent while still returning the layout root, which bind requires. Attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search is limited to the views below rootView, so ids such as toolbar or end_guideline,
   * which other layouts also use, resolve only within this tree. When several views are missing,
   * the first one checked is reported: with both rv_cart and voucher absent, the message names
   * rv_cart.
   */
  public static CartBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ab_empty;
      ActionButton abEmpty = (ActionButton) ViewBindings.findChildViewById(rootView, id);
      if (abEmpty == null) {
        break missingId;
      }

      id = R.id.ab_more;
      ActionButton abMore = (ActionButton) ViewBindings.findChildViewById(rootView, id);
      if (abMore == null) {
        break missingId;
      }

      id = R.id.ab_payment;
      ActionButton abPayment = (ActionButton) ViewBindings.findChildViewById(rootView, id);
      if (abPayment == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.cashbackView;
      CashbackView cashbackView = (CashbackView) ViewBindings.findChildViewById(rootView, id);
      if (cashbackView == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.group_cart;
      Group groupCart = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupCart == null) {
        break missingId;
      }

      id = R.id.group_empty;
      Group groupEmpty = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView emptyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.rv_cart;
      RecyclerView rvCart = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCart == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.summary;
      SummaryView summary = (SummaryView) ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SwiftToolbar toolbar = (SwiftToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.tv_empty_description;
      TextView emptyDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView emptyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.v_voucher_divider;
      // Fetched without a cast, so a view of any type satisfies both voucher divider ids.
      View voucherDivider = ViewBindings.findChildViewById(rootView, id);
      if (voucherDivider == null) {
        break missingId;
      }

      id = R.id.v_voucher_divider_top;
      View vVoucherDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (vVoucherDividerTop == null) {
        break missingId;
      }

      id = R.id.voucher;
      VoucherView voucher = (VoucherView) ViewBindings.findChildViewById(rootView, id);
      if (voucher == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all twenty lookups. A root of
      // another type therefore fails with ClassCastException rather than the missing-view message.
      return new CartBinding((ConstraintLayout) rootView, abEmpty, abMore, abPayment,
          bottomGuideline, cashbackView, endGuideline, groupCart, groupEmpty, emptyImage, rvCart,
          scrollView, startGuideline, summary, toolbar, topGuideline, emptyDescription, emptyTitle,
          voucherDivider, vVoucherDividerTop, voucher);
    }
    // Reached only through a break, so id still holds the constant of the lookup that returned
    // null. For a missing voucher the message ends with :id/voucher.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
