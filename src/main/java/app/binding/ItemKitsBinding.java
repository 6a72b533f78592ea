/*
 * Binds the item_kits layout, whose root is a CardView, exposing the buy action button, the
 * purchase value view, the description and the title. bind checks seven IDs in order, including
 * two guidelines and a separator view. It throws a NullPointerException naming the first one
 * missing. inflate inflates with the parent to get layout params, optionally attaches the root,
 * then binds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.widgets.purchase.PurchaseValueView;

public final class ItemKitsBinding implements ViewBinding {
  /**
   * The root is a CardView, so getRoot returns a CardView, and bind's cast fails with a
   * ClassCastException for any other root type.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Holds the view found under R.id.ab_buy, which bind passes in as buyButton.
   */
  @NonNull
  public final ActionButton abBuy;

  @NonNull
  public final PurchaseValueView purchaseValue;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView title;

  private ItemKitsBinding(@NonNull CardView rootView, @NonNull ActionButton buyButton,
      @NonNull Guideline endGuideline, @NonNull PurchaseValueView purchaseValue,
      @NonNull Guideline startGuideline, @NonNull AppCompatTextView description,
      @NonNull AppCompatTextView title, @NonNull View separator) {
    this.rootView = rootView;
    this.abBuy = buyButton;
    this.purchaseValue = purchaseValue;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView below, so the parent receives the root at most
    // once.
    View root = inflater.inflate(R.layout.item_kits, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKitsBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw after this block. Example: if ab_buy and end_guideline
    // exist but pv_value does not, id is R.id.pv_value when the message is built.
    missingId: {
      id = R.id.ab_buy;
      ActionButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.pv_value;
      PurchaseValueView purchaseValue = ViewBindings.findChildViewById(rootView, id);
      if (purchaseValue == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_separator;
      // The separator is looked up as a plain View, so a view of any type with this ID satisfies
      // the check.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ItemKitsBinding((CardView) rootView, buyButton, endGuideline, purchaseValue,
          startGuideline, description, title, separator);
    }
    // getResourceName gives the package:type/entry name of the last ID tried, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
