/*
 * Wraps an order row that has already been inflated and whose root is a CardView. bind only
 * confirms that the ivOrderIcon and tvOrders children exist, then keeps the root alone. There is
 * no inflate method, so the caller must inflate the row itself.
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

public final class OrderItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The icon and text are required by bind but not stored, so getRoot is the only access this
   * binding gives.
   */
  private OrderItemBinding(@NonNull final CardView rootView, @NonNull final ImageView ivOrderIcon,
      @NonNull final TextView tvOrders) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemBinding bind(@NonNull final View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the exception.
    int id;
    // Checked in order: ivOrderIcon first, then tvOrders. The first one missing ends the block
    // with its id kept for the message.
    missingId: {
      id = R.id.ivOrderIcon;
      final ImageView ivOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderIcon == null) {
        break missingId;
      }

      id = R.id.tvOrders;
      final TextView tvOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvOrders == null) {
        break missingId;
      }

      // The cast assumes the row's root is a CardView, and throws ClassCastException otherwise.
      return new OrderItemBinding((CardView) rootView, ivOrderIcon, tvOrders);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
