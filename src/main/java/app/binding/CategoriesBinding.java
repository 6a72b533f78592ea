/*
 * Binds the fragment_categories layout, a ConstraintLayout holding a search view and a results
 * RecyclerView between two guidelines. inflate creates the tree, optionally attaches it, and
 * passes the root to bind. bind requires all four ids before building the binding. Only the search
 * view and the results list are exposed; the guidelines are checked for presence only.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.widgets.search.SwiftSearchView;

public final class CategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * rv_results, taken from the resultsList constructor argument.
   */
  @NonNull
  public final RecyclerView rvResults;

  /**
   * ssv_search, taken from the searchView constructor argument.
   */
  @NonNull
  public final SwiftSearchView ssvSearch;

  private CategoriesBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline endGuideline,
      @NonNull RecyclerView resultsList, @NonNull SwiftSearchView searchView,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.rvResults = resultsList;
    this.ssvSearch = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws. When parent is given
   * but attachToParent is false, the inflater still uses it for layout params.
   */
  @NonNull
  public static CategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Checks run in the order end_guideline, rv_results, ssv_search, start_guideline, and the
    // first null ends the block with id naming that view.
    missingId: {
      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.rv_results;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.ssv_search;
      SwiftSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Cast after all lookups succeed, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new CategoriesBinding((ConstraintLayout) rootView, endGuideline, resultsList,
          searchView, startGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
