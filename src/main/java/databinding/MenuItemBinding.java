/*
 * Binds menu_item's icon and title views: inflate adds the layout's views to the given parent, and
 * bind finds both by id under that parent, which becomes the binding's root. bind checks ivIcon
 * before tvTitle and throws NullPointerException naming the first id it doesn't find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ellaria.mercadocarne.client.R;

/**
 * ViewBinding for the layout {@code menu_item}. Its root is a merge tag, so the views are
 * inflated into the parent, which is then the root.
 */
public final class MenuItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  private MenuItemBinding(@NonNull View rootView, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before any inflation, because the views
    // need a parent to go into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent as its children, which is why bind
    // then searches parent.
    inflater.inflate(R.layout.menu_item, parent);
    return bind(parent);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break the message names the one that
    // failed, for example iv_icon when no icon is found.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MenuItemBinding(rootView, ivIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
