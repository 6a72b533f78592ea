/*
 * Wraps an inflated profile card (a CardView) that must contain address and card text views with
 * their icons, an included orders layout and two dividers. bind checks each in order and binds the
 * included layout through OrderItemBinding.bind. It keeps only the root. The first missing id ends
 * binding with a NullPointerException naming it.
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

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Built only by bind, so every argument has passed its null check. profileOrders is the nested
   * binding of the included layout.
   */
  private ProfileCardBinding(@NonNull CardView rootView, @NonNull TextView address,
      @NonNull ImageView addressPic, @NonNull TextView card, @NonNull ImageView cardPic,
      @NonNull OrderItemBinding profileOrders, @NonNull View vDivider, @NonNull View vDivider1) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The order is address, address_pic, card, card_pic, profileOrdersLayout, vDivider, vDivider1;
    // the first view not found sets the reported id.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_pic;
      ImageView addressPic = ViewBindings.findChildViewById(rootView, id);
      if (addressPic == null) {
        break missingId;
      }

      id = R.id.card;
      TextView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_pic;
      ImageView cardPic = ViewBindings.findChildViewById(rootView, id);
      if (cardPic == null) {
        break missingId;
      }

      id = R.id.profileOrdersLayout;
      View profileOrdersLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileOrdersLayout == null) {
        break missingId;
      }
      // The included layout's own children are bound here, before the divider checks, so that
      // binding runs even if a divider turns out to be missing.
      OrderItemBinding profileOrders = OrderItemBinding.bind(profileOrdersLayout);

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vDivider1;
      View vDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider1 == null) {
        break missingId;
      }

      // The cast to CardView comes last, after all seven lookups and the nested bind.
      return new ProfileCardBinding((CardView) rootView, address, addressPic, card, cardPic,
          profileOrders, vDivider, vDivider1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
