/*
 * Wraps the item_sub_category layout so callers reach its category icon and name without doing
 * their own lookups. inflate builds the view tree and hands it to bind, which finds each required
 * child, casts the root to ConstraintLayout and stores the results in final fields. A binding is
 * only built when every required view is present; otherwise bind throws, so callers never receive
 * a half-filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ellaria.mercadocarne.client.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSubCategoryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView categoryIcon;

  public final TextView categoryName;

  private ItemSubCategoryBinding(ConstraintLayout rootView,
      ImageView categoryIcon, TextView categoryName) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSubCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives root layout params suited to parent without adding it; it is
    // added below only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSubCategoryBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.iv_category;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      return new ItemSubCategoryBinding((ConstraintLayout) rootView, categoryIcon, categoryName);
    }
    // id still holds the lookup that failed, so if tv_category is absent the message names that
    // resource rather than iv_category.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
