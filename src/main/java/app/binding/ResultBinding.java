/*
 * Binds the search results screen: a search view, an infinitely scrolling results list, a loading
 * indicator and a group for the empty state. inflate creates the tree from
 * R.layout.fragment_result and passes its root to bind. bind verifies every required child in
 * order and throws naming the first one missing. The exposed fields let callers switch between
 * list, loading and empty states without further lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.client.core.view.InfiniteRecyclerView;
import com.ellaria.mercadocarne.components.widgets.search.SwiftSearchView;

public final class ResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility changes the visibility of every view it
   * references, so callers can show or hide the empty state with one call.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final InfiniteRecyclerView irvResults;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final SwiftSearchView ssvSearch;

  /**
   * The guidelines and the two empty-state texts must exist for bind to succeed, but they are not
   * stored; only the group, list, progress bar and search view are kept.
   */
  private ResultBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Guideline endGuideline, @NonNull final Group emptyGroup,
      @NonNull final InfiniteRecyclerView resultsRecycler,
      @NonNull final ProgressBar loadingProgress, @NonNull final SwiftSearchView searchView,
      @NonNull final Guideline startGuideline, @NonNull final TextView emptyDescriptionText,
      @NonNull final TextView emptyTitleText) {
    this.rootView = rootView;
    this.groupEmpty = emptyGroup;
    this.irvResults = resultsRecycler;
    this.pbLoading = loadingProgress;
    this.ssvSearch = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach set to false returns the layout root, while a non-null parent still
    // provides layout params. Passing a null parent with attachToParent true fails at addView.
    final View root = inflater.inflate(R.layout.fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultBinding bind(@NonNull final View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the exception.
    int id;
    // The first lookup that returns null breaks out of this block with id holding that view's id,
    // so the exception always names exactly one id: the earliest missing one in this order.
    missingId: {
      id = R.id.end_guideline;
      final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.group_empty;
      final Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.irv_results;
      final InfiniteRecyclerView resultsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (resultsRecycler == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      final ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.ssv_search;
      final SwiftSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.tv_empty_description;
      final TextView emptyDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescriptionText == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      final TextView emptyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleText == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a root of the wrong type gives
      // ClassCastException instead of the missing-id message.
      return new ResultBinding((ConstraintLayout) rootView, endGuideline, emptyGroup,
          resultsRecycler, loadingProgress, searchView, startGuideline, emptyDescriptionText,
          emptyTitleText);
    }
    // getResourceName turns the integer into package:type/entry, so a missing pb_loading is
    // reported as ":id/pb_loading" after the package.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
