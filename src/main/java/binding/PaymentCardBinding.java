/*
 * Binds the seven views of payment_card to typed fields. inflate adds the layout's views to the
 * given parent and then binds from that parent. bind looks up each id in a fixed order and builds
 * the binding only when every lookup finds its view. Otherwise it throws a NullPointerException
 * naming the first id that was missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;

/**
 * ViewBinding for the layout {@code payment_card}. Its root is a merge tag, so the views are
 * inflated into the parent, which is then the root.
 */
public final class PaymentCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cardType;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView value;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final ActionButton actionButton;

  @NonNull
  public final ImageView ivPaymentIcon;

  private PaymentCardBinding(@NonNull View rootView, @NonNull TextView cardType, @NonNull TextView cardNumber, @NonNull TextView value, @NonNull ImageView qrCode, @NonNull FrameLayout buttonContainer, @NonNull ActionButton actionButton, @NonNull ImageView ivPaymentIcon) {
    this.rootView = rootView;
    this.cardType = cardType;
    this.cardNumber = cardNumber;
    this.value = value;
    this.qrCode = qrCode;
    this.buttonContainer = buttonContainer;
    this.actionButton = actionButton;
    this.ivPaymentIcon = ivPaymentIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected before inflating, since
    // the views need a parent to land in.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the inflated views are added straight into the parent.
    inflater.inflate(R.layout.payment_card, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentCardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block; falling past it means one view was
    // missing.
    missingId: {
      id = R.id.cardType;
      // findChildViewById searches the root's children, so a root that is not a ViewGroup finds
      // nothing and breaks here.
      TextView cardType = ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.actionButton;
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.ivPaymentIcon;
      ImageView ivPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentIcon == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new PaymentCardBinding(rootView, cardType, cardNumber, value, qrCode, buttonContainer, actionButton, ivPaymentIcon);
    }
    // getResourceName gives the id's package:type/name form for the message, e.g. the name of
    // qrCode when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
