/*
 * Binds the fragment_remove_payment_method layout, a ConstraintLayout that shows a saved card's
 * brand image, name and number inside a card view, with cancel and first-action buttons. inflate
 * builds the tree, optionally attaches it, and forwards the root to bind. bind looks up twelve ids
 * alphabetically and stops at the first missing one. Only the two buttons, the brand image and the
 * two card texts are exposed; the guidelines, the card view and the title and description texts
 * are required to exist but not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;

public final class RemovePaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under btn_cancel.
   */
  @NonNull
  public final AppCompatButton cancelButton;

  /**
   * Found under btn_first_action, the ActionButton beside the cancel button.
   */
  @NonNull
  public final ActionButton firstActionButton;

  /**
   * The brand image, name and number come from iv_card_brand, tv_card_name and tv_card_number, all
   * inside the cv_remove_card card view in the layout.
   */
  @NonNull
  public final ImageView cardBrandImage;

  @NonNull
  public final TextView cardNameText;

  @NonNull
  public final TextView cardNumberText;

  /**
   * Reached only through bind, so each of the twelve views passed to it is non-null.
   */
  private RemovePaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline beginGuideline, @NonNull Guideline bottomGuideline,
      @NonNull AppCompatButton cancelButton, @NonNull ActionButton firstActionButton,
      @NonNull CardView removeCardView, @NonNull Guideline endGuideline,
      @NonNull ImageView cardBrandImage, @NonNull Guideline topGuideline,
      @NonNull TextView cardNameText, @NonNull TextView cardNumberText,
      @NonNull TextView descriptionText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.firstActionButton = firstActionButton;
    this.cardBrandImage = cardBrandImage;
    this.cardNameText = cardNameText;
    this.cardNumberText = cardNumberText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calling with attachToParent true and a null parent throws from addView. With a parent and
   * attachToParent false, the inflater uses parent for layout params only.
   */
  @NonNull
  public static RemovePaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_remove_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing id still throws even though the root is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static RemovePaymentMethodBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The order is begin_guideline, bottom_guideline, btn_cancel, btn_first_action,
    // cv_remove_card, end_guideline, iv_card_brand, top_guideline, tv_card_name, tv_card_number,
    // tv_description, tv_title.
    missingId: {
      id = R.id.begin_guideline;
      Guideline beginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (beginGuideline == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_first_action;
      ActionButton firstActionButton = ViewBindings.findChildViewById(rootView, id);
      if (firstActionButton == null) {
        break missingId;
      }

      // The card view must exist even though only its content views are exposed.
      id = R.id.cv_remove_card;
      CardView removeCardView = ViewBindings.findChildViewById(rootView, id);
      if (removeCardView == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.iv_card_brand;
      ImageView cardBrandImage = ViewBindings.findChildViewById(rootView, id);
      if (cardBrandImage == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.tv_card_name;
      TextView cardNameText = ViewBindings.findChildViewById(rootView, id);
      if (cardNameText == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      TextView cardNumberText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberText == null) {
        break missingId;
      }

      // tv_description and tv_title are checked here but not kept as fields.
      id = R.id.tv_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout follows all twelve lookups, so a wrong root type surfaces as
      // ClassCastException only when every id is present.
      return new RemovePaymentMethodBinding((ConstraintLayout) rootView, beginGuideline,
          bottomGuideline, cancelButton, firstActionButton, removeCardView, endGuideline,
          cardBrandImage, topGuideline, cardNameText, cardNumberText, descriptionText, titleText);
    }
    // Converts the int id from the failed lookup into its resource name, for example a missing
    // tv_card_number gives a message ending in id/tv_card_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
