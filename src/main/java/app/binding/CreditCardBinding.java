/*
 * Gives typed, immutable access to the views of the credit card form layout, so callers avoid
 * repeated id lookups. inflate builds the tree from R.layout.fragment_credit_card, optionally
 * attaches it to a parent, and hands the root to bind. bind looks up each required child by id in
 * a fixed order and either builds the binding or throws, naming the first id it could not find.
 * The ConstraintLayout that bind receives is both what getRoot returns and the formLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

public final class CreditCardBinding implements ViewBinding {
  /**
   * Set once in the constructor and handed back unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton buttonAdd;

  /**
   * Not a separate child view: bind casts the root itself and passes it here, so this is the same
   * object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final EditText cardHolderInput;

  @NonNull
  public final EditText cardNumberInput;

  @NonNull
  public final EditText documentInput;

  @NonNull
  public final EditText expirationInput;

  @NonNull
  public final ImageView ivCardBrand;

  @NonNull
  public final TextInputLayout cardHolderLayout;

  @NonNull
  public final TextInputLayout cardNumberLayout;

  @NonNull
  public final TextInputLayout documentLayout;

  @NonNull
  public final TextInputLayout expirationLayout;

  /**
   * Only the views assigned below are reachable from outside. The guidelines, scroll view, toolbar
   * and CVV text still have to exist for bind to succeed, but they get no field.
   */
  private CreditCardBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Guideline bottomGuideline, @NonNull final ActionButton buttonAdd,
      @NonNull final ConstraintLayout formLayout, @NonNull final Guideline endGuideline,
      @NonNull final EditText cardHolderInput, @NonNull final EditText cardNumberInput,
      @NonNull final EditText documentInput, @NonNull final EditText expirationInput,
      @NonNull final ImageView cardBrandIcon, @NonNull final NestedScrollView scrollView,
      @NonNull final Guideline startGuideline,
      @NonNull final TextInputLayout cardHolderLayout,
      @NonNull final TextInputLayout cardNumberLayout,
      @NonNull final TextInputLayout documentLayout,
      @NonNull final TextInputLayout expirationLayout,
      @NonNull final SwiftToolbar toolbar, @NonNull final Guideline topGuideline,
      @NonNull final TextView cvvText) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.formLayout = formLayout;
    this.cardHolderInput = cardHolderInput;
    this.cardNumberInput = cardNumberInput;
    this.documentInput = documentInput;
    this.expirationInput = expirationInput;
    this.ivCardBrand = cardBrandIcon;
    this.cardHolderLayout = cardHolderLayout;
    this.cardNumberLayout = cardNumberLayout;
    this.documentLayout = documentLayout;
    this.expirationLayout = expirationLayout;
  }

  /**
   * Returns the exact view given to bind, typed as the ConstraintLayout it was cast to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // while a non-null parent still supplies layout params. bind therefore always receives the
    // inflated root.
    final View root = inflater.inflate(R.layout.fragment_credit_card, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditCardBinding bind(@NonNull final View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, so only
    // the first missing view in this order is reported. If every lookup succeeds, the return
    // inside the block is reached and the throw below is skipped.
    missingId: {
      id = R.id.bottom_guideline;
      final Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btn_add;
      final ActionButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      // The form is the root itself, so it is cast rather than searched for. A root that is not a
      // ConstraintLayout fails here with ClassCastException, before the remaining ids are checked.
      final ConstraintLayout formLayout = (ConstraintLayout) rootView;

      id = R.id.end_guideline;
      final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.et_card_holder;
      final EditText cardHolderInput = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderInput == null) {
        break missingId;
      }

      id = R.id.et_card_number;
      final EditText cardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }

      id = R.id.et_document;
      final EditText documentInput = ViewBindings.findChildViewById(rootView, id);
      if (documentInput == null) {
        break missingId;
      }

      id = R.id.et_expiration;
      final EditText expirationInput = ViewBindings.findChildViewById(rootView, id);
      if (expirationInput == null) {
        break missingId;
      }

      id = R.id.iv_card_brand;
      final ImageView cardBrandIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardBrandIcon == null) {
        break missingId;
      }

      // This id is read from the com.appsflyer R class rather than the app's own R, so the lookup
      // uses whatever value that class holds for scrollView.
      id = com.appsflyer.R.id.scrollView;
      final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.til_card_holder;
      final TextInputLayout cardHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderLayout == null) {
        break missingId;
      }

      id = R.id.til_card_number;
      final TextInputLayout cardNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberLayout == null) {
        break missingId;
      }

      id = R.id.til_document;
      final TextInputLayout documentLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentLayout == null) {
        break missingId;
      }

      id = R.id.til_expiration;
      final TextInputLayout expirationLayout = ViewBindings.findChildViewById(rootView, id);
      if (expirationLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      final Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.tv_cvv;
      final TextView cvvText = ViewBindings.findChildViewById(rootView, id);
      if (cvvText == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root is passed twice, as rootView and as
      // formLayout.
      return new CreditCardBinding((ConstraintLayout) rootView, bottomGuideline, buttonAdd,
          formLayout, endGuideline, cardHolderInput, cardNumberInput, documentInput,
          expirationInput, cardBrandIcon, scrollView, startGuideline, cardHolderLayout,
          cardNumberLayout, documentLayout, expirationLayout, toolbar, topGuideline, cvvText);
    }
    // getResourceName returns the full package:type/entry form. For example, a missing
    // et_card_number gives a message ending in ":id/et_card_number".
    final String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so its @NonNull result always holds all views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
