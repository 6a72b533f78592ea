/*
 * Binds a card holding an icon and a nested icon-and-text item, using the nested layout's own
 * binding rather than resolving its views here. bind finds the icon, then the container with the
 * sales id, and hands that container to IconTextItemBinding.bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;

public final class SalesItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icon;

  /**
   * This nested binding's root is the view found under the sales id.
   */
  @NonNull
  public final IconTextItemBinding iconTextItem;

  private SalesItemBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull IconTextItemBinding iconTextItem) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconTextItem = iconTextItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sales;
      View salesView = ViewBindings.findChildViewById(rootView, id);
      if (salesView == null) {
        break missingId;
      }
      // A failure inside the nested bind surfaces as that class's exception, naming its own
      // missing id, not through this method's labeled block. The sales view must also be a
      // CardView for the nested cast.
      IconTextItemBinding iconTextItem = IconTextItemBinding.bind(salesView);

      return new SalesItemBinding((CardView) rootView, icon, iconTextItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
