/*
 * Binds the fragment_landing_in_store screen: inflate inflates the layout and passes the root to
 * bind, which checks twenty child ids in a fixed order and wraps the views it finds. Barriers and
 * guidelines must be present, though callers get no field for them. The buttons, groups, icons,
 * scroll view, toolbar and five text views are exposed as public fields. The root is cast to
 * ConstraintLayout and held twice, as rootView for getRoot and as clRoot. A missing id stops bind
 * with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

public final class LandingInStoreFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ActionButton abAnotherStore;

  public final ActionButton abCheckPrice;

  /**
   * Same object as rootView: bind passes the root, cast to ConstraintLayout, both as rootView and
   * as contentLayout.
   */
  public final ConstraintLayout clRoot;

  /**
   * A Group's visibility applies to every view it references, so setting it on this field shows or
   * hides those views together. The same holds for groupStore.
   */
  public final Group groupButtons;

  public final Group groupStore;

  public final ImageView locationIcon;

  public final ImageView storeIcon;

  public final ScrollView scrollView;

  public final SwiftToolbar toolbar;

  public final TextView labelText;

  public final TextView storeAddressText;

  public final TextView storeNameText;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * The arguments follow bind's lookup order. Many adjacent arguments share a type, such as the
   * four Barriers, the two ActionButtons and the five TextViews, so the call in bind must keep
   * this exact order. A swap would compile and silently bind the wrong view.
   */
  private LandingInStoreFragmentBinding(ConstraintLayout rootView,
      ActionButton anotherStoreButton, ActionButton checkPriceButton,
      Barrier buttonsBarrier, Barrier imageBarrier,
      Barrier titleBarrier, Barrier toolbarBarrier,
      Guideline bottomGuideline, ConstraintLayout contentLayout,
      Guideline endGuideline, Group buttonsGroup, Group storeGroup,
      ImageView locationIcon, ImageView storeIcon, ScrollView scrollView,
      Guideline startGuideline, SwiftToolbar toolbar, TextView labelText,
      TextView storeAddressText, TextView storeNameText,
      TextView subtitleText, TextView titleText) {
    this.rootView = rootView;
    this.abAnotherStore = anotherStoreButton;
    this.abCheckPrice = checkPriceButton;
    this.clRoot = contentLayout;
    this.groupButtons = buttonsGroup;
    this.groupStore = storeGroup;
    this.locationIcon = locationIcon;
    this.storeIcon = storeIcon;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.labelText = labelText;
    this.storeAddressText = storeAddressText;
    this.storeNameText = storeNameText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LandingInStoreFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply the root's layout params. The
    // view is attached below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_landing_in_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root goes through bind in both cases, so an incomplete layout throws even when the
    // caller asked for attachment.
    return bind(root);
  }

  /**
   * Each step sets id before its lookup and breaks out of the labelled block on null. The throw
   * after the block is reached only through such a break, so id identifies the first view that was
   * not found.
   */
  public static LandingInStoreFragmentBinding bind(View rootView) {
    // Id of the view being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.ab_another_store;
      ActionButton anotherStoreButton = ViewBindings.findChildViewById(rootView, id);
      if (anotherStoreButton == null) {
        break missingId;
      }

      id = R.id.ab_check_price;
      ActionButton checkPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (checkPriceButton == null) {
        break missingId;
      }

      id = R.id.barrier_buttons;
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      id = R.id.barrier_image;
      Barrier imageBarrier = ViewBindings.findChildViewById(rootView, id);
      if (imageBarrier == null) {
        break missingId;
      }

      id = R.id.barrier_title;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      id = R.id.barrier_toolbar;
      Barrier toolbarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBarrier == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      // The root itself serves as contentLayout, so no lookup happens here. The cast runs before
      // the remaining lookups, so a root that is not a ConstraintLayout throws ClassCastException
      // even if a later id is also missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.group_buttons;
      Group buttonsGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonsGroup == null) {
        break missingId;
      }

      id = R.id.group_store;
      Group storeGroup = ViewBindings.findChildViewById(rootView, id);
      if (storeGroup == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.iv_store;
      ImageView storeIcon = ViewBindings.findChildViewById(rootView, id);
      if (storeIcon == null) {
        break missingId;
      }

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

      id = R.id.tv_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.tv_store_address;
      TextView storeAddressText = ViewBindings.findChildViewById(rootView, id);
      if (storeAddressText == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView storeNameText = ViewBindings.findChildViewById(rootView, id);
      if (storeNameText == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast again here. Both casts yield the same object, which becomes both rootView
      // and clRoot.
      return new LandingInStoreFragmentBinding((ConstraintLayout) rootView, anotherStoreButton,
          checkPriceButton, buttonsBarrier, imageBarrier, titleBarrier, toolbarBarrier,
          bottomGuideline, contentLayout, endGuideline, buttonsGroup, storeGroup, locationIcon,
          storeIcon, scrollView, startGuideline, toolbar, labelText, storeAddressText,
          storeNameText, subtitleText, titleText);
    }
    // Example: with barrier_title missing, the first four lookups pass, and the fifth breaks out
    // with id equal to R.id.barrier_title. The exception then names barrier_title, and toolbar and
    // the text views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
