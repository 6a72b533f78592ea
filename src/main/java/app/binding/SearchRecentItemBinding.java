/*
 * Binds the item_search_recent row: inflate inflates the layout and calls bind, which requires
 * seven child views by id. The binding keeps the clear button and the search text as public fields
 * next to the ConstraintLayout root. A missing id makes bind throw a NullPointerException naming
 * the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;

public final class SearchRecentItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton clearButton;

  public final TextView searchText;

  /**
   * The arguments follow bind's lookup order. The four Guidelines share a type, so the call in
   * bind must keep this order.
   */
  private SearchRecentItemBinding(ConstraintLayout rootView,
      Guideline bottomGuideline, Guideline endGuideline,
      ImageButton clearButton, ImageView searchIcon,
      Guideline startGuideline, Guideline topGuideline,
      TextView searchText) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.searchText = searchText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SearchRecentItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the parent can supply the root's layout
    // params. The view is attached below only if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first and breaks out of the labelled block on null. Only that break
   * reaches the throw, so id then holds the first missing view's id.
   */
  public static SearchRecentItemBinding bind(View rootView) {
    // Id of the view being looked up, reported if it is missing.
    int id;
    missingId: {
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

      id = R.id.ib_search_clear;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type fails with ClassCastException here,
      // after all seven lookups pass.
      return new SearchRecentItemBinding((ConstraintLayout) rootView, bottomGuideline, endGuideline,
          clearButton, searchIcon, startGuideline, topGuideline, searchText);
    }
    // Example: if iv_search is missing, the guideline and ib_search_clear lookups pass, and id is
    // left at R.id.iv_search. The message names that resource, and the last three lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
