/*
 * Wraps the fragment_location_store layout and exposes its two action buttons and its toolbar as
 * fields. inflate creates the view tree and passes it to bind, which looks up eleven child views
 * in a fixed order, then casts the root to ConstraintLayout and builds the binding. The barriers,
 * guidelines, location image and title texts are still required by bind, so removing any of them
 * from the layout makes binding fail even though callers cannot reach them. Fields are final and
 * set once in the private constructor, so a binding always refers to one view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LocationStoreBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ActionButton findStoreButton;

  public final ActionButton useLocationButton;

  public final SwiftToolbar toolbar;

  private LocationStoreBinding(ConstraintLayout rootView,
      ActionButton findStoreButton, ActionButton useLocationButton,
      Barrier barrierButtons, Barrier barrierToolbar,
      Guideline bottomGuideline, Guideline endGuideline,
      ImageView ivLocation, Guideline startGuideline,
      SwiftToolbar toolbar, TextView tvSubtitle, TextView tvTitle) {
    this.rootView = rootView;
    this.findStoreButton = findStoreButton;
    this.useLocationButton = useLocationButton;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LocationStoreBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives root layout params for parent's type;
    // attachToParent then decides whether it is added, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_location_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocationStoreBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Any null lookup breaks out of this block with id left at the failed lookup, so the order
    // only decides which view is reported when several are absent; with both tv_subtitle and
    // tv_title gone, the message names tv_subtitle.
    missingId: {
      id = R.id.ab_find_store;
      ActionButton findStoreButton = ViewBindings.findChildViewById(rootView, id);
      if (findStoreButton == null) {
        break missingId;
      }

      id = R.id.ab_use_location;
      ActionButton useLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (useLocationButton == null) {
        break missingId;
      }

      id = R.id.barrier_buttons;
      Barrier barrierButtons = ViewBindings.findChildViewById(rootView, id);
      if (barrierButtons == null) {
        break missingId;
      }

      id = R.id.barrier_toolbar;
      Barrier barrierToolbar = ViewBindings.findChildViewById(rootView, id);
      if (barrierToolbar == null) {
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

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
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

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException instead of the message below if the layout root is not
      // a ConstraintLayout.
      return new LocationStoreBinding((ConstraintLayout) rootView, findStoreButton,
          useLocationButton, barrierButtons, barrierToolbar, bottomGuideline, endGuideline,
          ivLocation, startGuideline, toolbar, tvSubtitle, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // is readable in crash logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
