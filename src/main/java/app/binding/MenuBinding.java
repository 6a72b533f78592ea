/*
 * Wraps the fragment_menu layout and exposes the banner pager card, two list cards, the stores
 * image card, the scroll view and the toolbar. inflate creates the tree and passes it to bind,
 * which checks eight child views in a fixed order, casts the root to ConstraintLayout and builds
 * the binding. Both guidelines must be present too, although callers receive no reference to them.
 * A missing view makes bind throw, so a returned binding always has every public field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.cards.image.ImageCardView;
import com.ellaria.mercadocarne.components.cards.item.ListCardView;
import com.ellaria.mercadocarne.components.cards.pager.PagerCardView;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final PagerCardView bannersCardView;

  /**
   * productsScanCard and salesCard share the ListCardView type, so their constructor arguments
   * could be swapped without a compile error; bind passes them in id order.
   */
  public final ListCardView productsScanCard;

  public final ListCardView salesCard;

  public final ScrollView scrollView;

  public final ImageCardView storesCard;

  public final SwiftToolbar toolbar;

  private MenuBinding(ConstraintLayout rootView,
      PagerCardView bannersCardView, Guideline beginGuideline,
      Guideline endGuideline, ListCardView productsScanCard,
      ListCardView salesCard, ScrollView scrollView,
      ImageCardView storesCard, SwiftToolbar toolbar) {
    this.rootView = rootView;
    this.bannersCardView = bannersCardView;
    this.productsScanCard = productsScanCard;
    this.salesCard = salesCard;
    this.scrollView = scrollView;
    this.storesCard = storesCard;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attaching; addView below attaches only when asked, and
    // needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MenuBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // A null lookup breaks out with id naming that view; with both sales and stores missing, the
    // report names sales because it is checked first.
    missingId: {
      id = R.id.banners;
      PagerCardView bannersCardView = ViewBindings.findChildViewById(rootView, id);
      if (bannersCardView == null) {
        break missingId;
      }

      id = R.id.begin_guideline;
      Guideline beginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (beginGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.productsScan;
      ListCardView productsScanCard = ViewBindings.findChildViewById(rootView, id);
      if (productsScanCard == null) {
        break missingId;
      }

      id = R.id.sales;
      ListCardView salesCard = ViewBindings.findChildViewById(rootView, id);
      if (salesCard == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stores;
      ImageCardView storesCard = ViewBindings.findChildViewById(rootView, id);
      if (storesCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new MenuBinding((ConstraintLayout) rootView, bannersCardView, beginGuideline,
          endGuideline, productsScanCard, salesCard, scrollView, storesCard, toolbar);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
