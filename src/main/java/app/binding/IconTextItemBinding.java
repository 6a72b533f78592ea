/*
 * Binds a card-shaped item holding an icon and a text label and exposes only its root card. bind
 * requires both children and throws naming the first missing id, although neither child is stored
 * for callers.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;

public final class IconTextItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * icon and text are taken only because bind demands them; they are discarded here.
   */
  private IconTextItemBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the bound view to be a CardView, or a ClassCastException follows.
      return new IconTextItemBinding((CardView) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
