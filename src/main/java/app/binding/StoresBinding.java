/*
 * Binds the store list screen: a search view, a horizontally scrolling row of sort buttons, a list
 * of stores, and an empty-state group with an image and texts, under a toolbar. inflate builds the
 * tree and passes it to bind, which requires sixteen children plus the root itself. A full lookup
 * yields a binding with twelve public view fields; any missing child makes bind throw with that
 * id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

public final class StoresBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton abAllStores;

  @NonNull
  public final ActionButton abCancel;

  @NonNull
  public final ActionButton abSortAsc;

  @NonNull
  public final ActionButton abSortDesc;

  @NonNull
  public final ActionButton abSortDistance;

  /**
   * This is the same object as the root view, assigned in bind by casting the root rather than by
   * a lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A ConstraintLayout Group: setting its visibility changes every view it references at once.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final RecyclerView storesList;

  @NonNull
  public final SearchView svSearch;

  /**
   * This shares the sv prefix with svSearch but has a different type: this field is the
   * HorizontalScrollView holding the sort buttons, while svSearch is the SearchView.
   */
  @NonNull
  public final HorizontalScrollView svSort;

  @NonNull
  public final SwiftToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter names differ from the fields: for example, allStoresButton fills abAllStores and
   * emptyGroup fills groupEmpty. The guidelines, empty-state image and the two empty-state texts
   * are required by bind but not stored.
   */
  private StoresBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton allStoresButton, @NonNull ActionButton cancelButton,
      @NonNull ActionButton sortAscButton, @NonNull ActionButton sortDescButton,
      @NonNull ActionButton sortDistanceButton, @NonNull ConstraintLayout contentLayout,
      @NonNull Guideline endGuideline, @NonNull Group emptyGroup, @NonNull ImageView ivEmpty,
      @NonNull RecyclerView storesList, @NonNull Guideline startGuideline,
      @NonNull SearchView searchView, @NonNull HorizontalScrollView sortScrollView,
      @NonNull SwiftToolbar toolbar, @NonNull TextView tvEmptyDescription,
      @NonNull TextView tvEmptyTitle, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.abAllStores = allStoresButton;
    this.abCancel = cancelButton;
    this.abSortAsc = sortAscButton;
    this.abSortDesc = sortDescButton;
    this.abSortDistance = sortDistanceButton;
    this.contentLayout = contentLayout;
    this.groupEmpty = emptyGroup;
    this.storesList = storesList;
    this.svSearch = searchView;
    this.svSort = sortScrollView;
    this.toolbar = toolbar;
    this.tvTitle = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the layout root for bind. The parent is added to only when
    // attachToParent is true, and must then be non-null.
    View root = inflater.inflate(R.layout.fragment_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoresBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left on the first failed lookup, with id still set to the id that was
    // searched.
    missingId: {
      id = R.id.ab_all_stores;
      ActionButton allStoresButton = ViewBindings.findChildViewById(rootView, id);
      if (allStoresButton == null) {
        break missingId;
      }

      id = R.id.ab_cancel;
      ActionButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ab_sort_asc;
      ActionButton sortAscButton = ViewBindings.findChildViewById(rootView, id);
      if (sortAscButton == null) {
        break missingId;
      }

      id = R.id.ab_sort_desc;
      ActionButton sortDescButton = ViewBindings.findChildViewById(rootView, id);
      if (sortDescButton == null) {
        break missingId;
      }

      id = R.id.ab_sort_distance;
      ActionButton sortDistanceButton = ViewBindings.findChildViewById(rootView, id);
      if (sortDistanceButton == null) {
        break missingId;
      }

      // No id is assigned here, because the content layout is the root itself and cannot be
      // missing; a later break reports a child id instead.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.group_empty;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      // The empty-state image is checked so the layout must contain it, yet it is not kept as a
      // field.
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rv_stores;
      RecyclerView storesList = ViewBindings.findChildViewById(rootView, id);
      if (storesList == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.sv_search;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sv_sort;
      HorizontalScrollView sortScrollView = ViewBindings.findChildViewById(rootView, id);
      if (sortScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty_description;
      TextView tvEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDescription == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is passed twice, as the root and as contentLayout, so
      // both refer to one view.
      return new StoresBinding((ConstraintLayout) rootView, allStoresButton, cancelButton,
          sortAscButton, sortDescButton, sortDistanceButton, contentLayout, endGuideline,
          emptyGroup, ivEmpty, storesList, startGuideline, searchView, sortScrollView, toolbar,
          tvEmptyDescription, tvEmptyTitle, titleText);
    }
    // getResourceName turns the failed integer id into a readable package-qualified name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
