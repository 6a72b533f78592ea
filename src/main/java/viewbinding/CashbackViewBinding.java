/*
 * Binds the four views of a layout whose root is a merge tag to typed fields. inflate adds the
 * layout's children straight into parent and then binds parent itself, so getRoot returns the
 * caller's parent rather than a new view. bind looks up each id among rootView's descendants in a
 * fixed order. It stops at the first one that is absent and throws with that id's resource name.
 */
package viewbinding;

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
 * ViewBinding for the layout {@code cashback_view}. Its root is a merge tag, so the views are
 * inflated into the parent, which is then the root.
 */
public final class CashbackViewBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or whatever view bind was given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private CashbackViewBinding(@NonNull View rootView, @NonNull View background, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.background = background;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CashbackViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Java callers can still pass null despite NonNull, and a merge layout cannot be inflated
    // without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches to a non-null root, which merge requires, so the inflated views
    // become parent's children.
    inflater.inflate(R.layout.cashback_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CashbackViewBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: each break skips the return, and id still holds the id that failed.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new CashbackViewBinding(rootView, background, icon, title, subtitle);
    }
    // For example, if title is absent, id still holds R.id.title, because the lookups after it
    // never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
