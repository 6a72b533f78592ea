/*
 * Binds the sales contact screen, exposing the toolbar, the content container and the text views
 * for title, tag, phone, phone bill, WhatsApp and opening hours. inflate builds the tree from
 * R.layout.fragment_sales and hands its root to bind. bind looks up each required view in a fixed
 * order and either builds the binding or throws naming the first missing id. Once built, the
 * binding's references never change.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

public final class SalesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike getRoot, this is a child looked up by the cl_root id, not the root view itself.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final SwiftToolbar toolbar;

  @NonNull
  public final TextView openingHoursDescription;

  @NonNull
  public final TextView openingHoursTitle;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView phoneBillText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView whatsappText;

  /**
   * The barriers, guidelines, sales image and scroll view are required by bind but not kept.
   * Callers reach only the toolbar, the content layout and the seven text views.
   */
  private SalesBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Barrier bottomBarrier, @NonNull final ConstraintLayout contentLayout,
      @NonNull final Guideline endGuideline, @NonNull final ImageView salesIcon,
      @NonNull final ScrollView scrollView, @NonNull final Guideline startGuideline,
      @NonNull final SwiftToolbar toolbar, @NonNull final Barrier topBarrier,
      @NonNull final TextView openingHoursDescription,
      @NonNull final TextView openingHoursTitle, @NonNull final TextView phoneText,
      @NonNull final TextView phoneBillText, @NonNull final TextView tagText,
      @NonNull final TextView titleText, @NonNull final TextView whatsappText) {
    this.rootView = rootView;
    this.clRoot = contentLayout;
    this.toolbar = toolbar;
    this.openingHoursDescription = openingHoursDescription;
    this.openingHoursTitle = openingHoursTitle;
    this.phoneText = phoneText;
    this.phoneBillText = phoneBillText;
    this.tagText = tagText;
    this.titleText = titleText;
    this.whatsappText = whatsappText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is deferred so that inflate returns the layout root rather than the parent. The
    // parent only contributes layout params here.
    final View root = inflater.inflate(R.layout.fragment_sales, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesBinding bind(@NonNull final View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the exception.
    int id;
    // Each miss leaves the block at once with id still set, so nothing after the first missing
    // view is looked up. For example, if tv_phone is absent, tv_phone_bill, tv_tag, tv_title and
    // tv_whatsapp are never checked.
    missingId: {
      id = R.id.bottom_barrier;
      final Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      // Looked up as a child, which makes this a different view from the root that bind received.
      id = R.id.cl_root;
      final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.iv_sales;
      final ImageView salesIcon = ViewBindings.findChildViewById(rootView, id);
      if (salesIcon == null) {
        break missingId;
      }

      // The id is all lower case, scrollview, and refers to a plain ScrollView.
      id = R.id.scrollview;
      final ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      final Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.tv_opening_hours_description;
      final TextView openingHoursDescription = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursDescription == null) {
        break missingId;
      }

      id = R.id.tv_opening_hours_title;
      final TextView openingHoursTitle = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      final TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.tv_phone_bill;
      final TextView phoneBillText = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillText == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      final TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_whatsapp;
      final TextView whatsappText = ViewBindings.findChildViewById(rootView, id);
      if (whatsappText == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has succeeded, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new SalesBinding((ConstraintLayout) rootView, bottomBarrier, contentLayout,
          endGuideline, salesIcon, scrollView, startGuideline, toolbar, topBarrier,
          openingHoursDescription, openingHoursTitle, phoneText, phoneBillText, tagText,
          titleText, whatsappText);
    }
    // getResourceName expands the id to package:type/entry, so the message names the missing view,
    // for example ending in ":id/tv_whatsapp".
    final String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps bind's @NonNull result complete: any returned binding has every field
    // set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
