/*
 * Binds the CVV confirmation layout, exposing only the checkout button and the CVV input to
 * callers. inflate creates the view tree from R.layout.fragment_credit_card_validation and passes
 * its root to bind, which checks each required child in order and throws on the first one missing.
 * A successful bind returns an instance whose references never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;

public final class CreditCardValidationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton btnCheckout;

  @NonNull
  public final EditText cvv;

  /**
   * The guidelines, description and title must be present for bind to succeed, but only the
   * checkout button and the CVV input are stored.
   */
  private CreditCardValidationBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Guideline bottomGuideline, @NonNull final ActionButton checkoutButton,
      @NonNull final EditText cvvInput, @NonNull final Guideline endGuideline,
      @NonNull final Guideline startGuideline, @NonNull final Guideline topGuideline,
      @NonNull final TextView descriptionText, @NonNull final TextView titleText) {
    this.rootView = rootView;
    this.btnCheckout = checkoutButton;
    this.cvv = cvvInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditCardValidationBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed only for layout params; with attach set to false, the inflated root
    // comes back, and that root is what bind expects.
    final View root = inflater.inflate(R.layout.fragment_credit_card_validation, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditCardValidationBinding bind(@NonNull final View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the exception.
    int id;
    // On the first null lookup control jumps past this block, leaving id set to the missing view's
    // id for the message below. Lookups stop there, so later ids are not checked.
    missingId: {
      id = R.id.bottom_guideline;
      final Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btn_checkout;
      final ActionButton checkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = R.id.cvv;
      final EditText cvvInput = ViewBindings.findChildViewById(rootView, id);
      if (cvvInput == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      final Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.tv_description;
      final TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than a missing-id error.
      return new CreditCardValidationBinding((ConstraintLayout) rootView, bottomGuideline,
          checkoutButton, cvvInput, endGuideline, startGuideline, topGuideline, descriptionText,
          titleText);
    }
    // Resolves the integer id to its package:type/entry name, so a missing tv_title is reported as
    // ":id/tv_title" after the package.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
