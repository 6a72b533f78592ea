/*
 * Holds typed references to the views of the registration layout. inflate builds the tree from
 * fragment_register and hands its root to bind. bind checks nine required views by id in a fixed
 * order and builds the binding only if none is missing. The tab layout, toolbar, step text and
 * pager are kept as public final fields; the two guidelines, the description, the title and the
 * divider are checked and dropped.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegisterBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TabLayout tabLayout;

  public final SwiftToolbar toolbar;

  public final TextView stepText;

  public final ViewPager2 pager;

  /**
   * Private and called only from bind once all nine lookups succeed, so the four stored views are
   * never null. Five of the arguments are ignored.
   */
  private RegisterBinding(ConstraintLayout rootView, Guideline endGuideline,
      Guideline startGuideline, TabLayout tabLayout,
      SwiftToolbar toolbar, TextView descriptionView,
      TextView stepText, TextView titleView, View dividerView,
      ViewPager2 pager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.stepText = stepText;
    this.pager = pager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RegisterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so the returned view is the layout root that bind needs. When
    // the caller asks to attach, the next step does it.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout and must contain every id below. A view present under an
   * id but of a different class fails with ClassCastException at its lookup; a missing one ends in
   * the NullPointerException at the end.
   */
  public static RegisterBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.tl_tabs;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SwiftToolbar toolbar = (SwiftToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView descriptionView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView stepText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.v_divider;
      // Fetched as a plain View, so the divider may be of any view type.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.vp_register;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new RegisterBinding((ConstraintLayout) rootView, endGuideline, startGuideline,
          tabLayout, toolbar, descriptionView, stepText, titleView, dividerView, pager);
    }
    // id is the constant from the last lookup attempted. If only vp_register is missing, every
    // earlier check passes and the message ends with :id/vp_register.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
