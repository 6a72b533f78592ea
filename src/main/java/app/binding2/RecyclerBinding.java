/*
 * Binds the recycler layout by inflating it into a caller-given parent and then finding its single
 * RecyclerView under that parent, which becomes the binding root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import res.Layouts;
import res.ViewIds;

/**
 * ViewBinding para el layout {@code recycler}; se infla dentro de
 * {@code parent}, que actúa como raíz.
 */
public final class RecyclerBinding implements ViewBinding {
  /**
   * The view bind searched; via inflate, this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView list;

  private RecyclerBinding(@NonNull View rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is inflated into it and bind searches it.
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated views to parent, so the return value can be ignored.
    inflater.inflate(Layouts.recycler, parent);
    return bind(parent);
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, reaching the throw can only mean the list view is missing.
    missingId: {
      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new RecyclerBinding(rootView, list);
    }
    // Names the missing list resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
