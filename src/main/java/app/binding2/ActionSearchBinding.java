/*
 * Binds the action_search layout, whose top view is a ConstraintLayout holding one action button
 * and a SearchView. inflate creates the layout detached, optionally adds it to parent, and then
 * bind checks that both child views exist before wrapping them.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.components.buttons.action.ActionButton;

import res.Layouts;
import res.ViewIds;

/**
 * ViewBinding para el layout {@code action_search}.
 */
public final class ActionSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ActionButton actionButton;

  @NonNull
  public final SearchView searchView;

  private ActionSearchBinding(@NonNull ConstraintLayout root, @NonNull ActionButton actionButton,
      @NonNull SearchView searchView) {
    this.root = root;
    this.actionButton = actionButton;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attach) {
    // Inflating with attachToRoot false lets parent supply layout params while keeping the new
    // view detached.
    View root = inflater.inflate(Layouts.action_search, parent, false);
    // A null parent is allowed only when attach is false, because otherwise addView is called on
    // it.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSearchBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks to the throw below with id still set to the ID that failed;
    // actionButton is checked before searchView.
    missingId: {
      id = ViewIds.actionButton;
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ActionSearchBinding((ConstraintLayout) rootView, actionButton, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
