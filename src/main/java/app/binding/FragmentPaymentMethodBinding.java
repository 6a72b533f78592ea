/*
 * Builds a typed holder for the payment method layout, which holds two RecyclerViews, three
 * ConstraintLayout groups, a cashback card, a toolbar and several images, labels, guidelines and
 * dividers. inflate creates the tree and hands it to bind, which checks 26 ids under the root and
 * throws a NullPointerException naming the first one missing. Only some of the views bind checks
 * are kept as fields; the rest must be present for binding to succeed but cannot be reached
 * through the holder. The root is exposed twice, through getRoot and clMain, and both hold the
 * same ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.cards.cashback.CashbackView;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

/**
 * Created only through inflate or bind; every field is final and assigned once in the constructor.
 */
public final class FragmentPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgAdd;

  @NonNull
  public final CashbackView cashbackView;

  /**
   * Holds the same object as rootView, because bind passes the cast root as both arguments; no
   * lookup by id is made for it.
   */
  @NonNull
  public final ConstraintLayout clMain;

  /**
   * A ConstraintLayout Group applies its visibility changes to the views it references, so the
   * three group fields let callers show or hide whole sections at once.
   */
  @NonNull
  public final Group groupAdd;

  @NonNull
  public final Group groupCards;

  @NonNull
  public final Group groupOthers;

  @NonNull
  public final RecyclerView rvCards;

  @NonNull
  public final RecyclerView rvOtherPaymentMethods;

  @NonNull
  public final SwiftToolbar toolbar;

  @NonNull
  public final View vMethodsDivider;

  /**
   * Parameters without a matching field (bgCards, the four guidelines, the five images, the scroll
   * view, five of the text views and vDivider) only have to be present for bind to succeed.
   */
  private FragmentPaymentMethodBinding(@NonNull ConstraintLayout rootView, @NonNull View bgAdd,
      @NonNull View bgCards, @NonNull Guideline bottomGuideline,
      @NonNull CashbackView cashbackView, @NonNull ConstraintLayout container,
      @NonNull Guideline endGuideline, @NonNull Group groupAdd, @NonNull Group groupCards,
      @NonNull Group groupOthers, @NonNull ImageView ivAddPayment, @NonNull ImageView ivAmex,
      @NonNull ImageView ivElo, @NonNull ImageView ivMastercard, @NonNull ImageView ivVisa,
      @NonNull RecyclerView rvCards, @NonNull RecyclerView rvOtherPaymentMethods,
      @NonNull ScrollView scrollView, @NonNull Guideline startGuideline,
      @NonNull SwiftToolbar toolbar, @NonNull Guideline topGuideline,
      @NonNull TextView tvAddOthersTitle, @NonNull TextView tvAddPayment,
      @NonNull TextView tvAddPaymentTitle, @NonNull TextView tvCardsTitle,
      @NonNull TextView tvPaymentTypes, @NonNull View vDivider, @NonNull View vMethodsDivider) {
    this.rootView = rootView;
    this.bgAdd = bgAdd;
    this.cashbackView = cashbackView;
    // The argument is named container while the field is clMain; both refer to the root passed to
    // bind.
    this.clMain = container;
    this.groupAdd = groupAdd;
    this.groupCards = groupCards;
    this.groupOthers = groupOthers;
    this.rvCards = rvCards;
    this.rvOtherPaymentMethods = rvOtherPaymentMethods;
    this.toolbar = toolbar;
    this.vMethodsDivider = vMethodsDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from parent; the
    // addView below then attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed check breaks out here and skips the return, leaving id at the first missing view in
    // lookup order.
    missingId: {
      id = R.id.bg_add;
      View bgAdd = ViewBindings.findChildViewById(rootView, id);
      if (bgAdd == null) {
        break missingId;
      }

      id = R.id.bg_cards;
      View bgCards = ViewBindings.findChildViewById(rootView, id);
      if (bgCards == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.cashbackView;
      CashbackView cashbackView = ViewBindings.findChildViewById(rootView, id);
      if (cashbackView == null) {
        break missingId;
      }

      // The cast runs after the first four lookups. If the root is of another type, a missing id
      // among those four still yields the NullPointerException; if all four are found, this cast
      // throws ClassCastException instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.group_add;
      Group groupAdd = ViewBindings.findChildViewById(rootView, id);
      if (groupAdd == null) {
        break missingId;
      }

      id = R.id.group_cards;
      Group groupCards = ViewBindings.findChildViewById(rootView, id);
      if (groupCards == null) {
        break missingId;
      }

      id = R.id.group_others;
      Group groupOthers = ViewBindings.findChildViewById(rootView, id);
      if (groupOthers == null) {
        break missingId;
      }

      id = R.id.iv_add_payment;
      ImageView ivAddPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPayment == null) {
        break missingId;
      }

      id = R.id.iv_amex;
      ImageView ivAmex = ViewBindings.findChildViewById(rootView, id);
      if (ivAmex == null) {
        break missingId;
      }

      id = R.id.iv_elo;
      ImageView ivElo = ViewBindings.findChildViewById(rootView, id);
      if (ivElo == null) {
        break missingId;
      }

      id = R.id.iv_mastercard;
      ImageView ivMastercard = ViewBindings.findChildViewById(rootView, id);
      if (ivMastercard == null) {
        break missingId;
      }

      id = R.id.iv_visa;
      ImageView ivVisa = ViewBindings.findChildViewById(rootView, id);
      if (ivVisa == null) {
        break missingId;
      }

      id = R.id.rv_cards;
      RecyclerView rvCards = ViewBindings.findChildViewById(rootView, id);
      if (rvCards == null) {
        break missingId;
      }

      id = R.id.rv_other_payment_methods;
      RecyclerView rvOtherPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvOtherPaymentMethods == null) {
        break missingId;
      }

      // This id constant comes from the com.appsflyer R class rather than the app's own R class,
      // so the layout's scroll view must carry the id that constant holds.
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

      id = R.id.tv_add_others_title;
      TextView tvAddOthersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOthersTitle == null) {
        break missingId;
      }

      id = R.id.tv_add_payment;
      TextView tvAddPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPayment == null) {
        break missingId;
      }

      id = R.id.tv_add_payment_title;
      TextView tvAddPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPaymentTitle == null) {
        break missingId;
      }

      id = R.id.tv_cards_title;
      TextView tvCardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardsTitle == null) {
        break missingId;
      }

      id = R.id.tv_payment_types;
      TextView tvPaymentTypes = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTypes == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.v_methods_divider;
      View vMethodsDivider = ViewBindings.findChildViewById(rootView, id);
      if (vMethodsDivider == null) {
        break missingId;
      }

      // rootView is cast again for the root argument; it is the same object already cast as
      // container.
      return new FragmentPaymentMethodBinding((ConstraintLayout) rootView, bgAdd, bgCards,
          bottomGuideline, cashbackView, container, endGuideline, groupAdd, groupCards, groupOthers,
          ivAddPayment, ivAmex, ivElo, ivMastercard, ivVisa, rvCards, rvOtherPaymentMethods,
          scrollView, startGuideline, toolbar, topGuideline, tvAddOthersTitle, tvAddPayment,
          tvAddPaymentTitle, tvCardsTitle, tvPaymentTypes, vDivider, vMethodsDivider);
    }
    // Converts the id the block exited on into its full resource name, so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
