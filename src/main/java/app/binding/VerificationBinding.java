/*
 * Wraps the fragment_verification layout and exposes the create and resend buttons, the TokenView,
 * the toolbar and three text views. inflate creates the tree and passes it to bind, which looks up
 * twelve child views in a fixed order before casting the root to ConstraintLayout. The four
 * guidelines and the title text must be present too, though the binding gives callers no reference
 * to them. bind either returns a binding whose public fields are all non-null or throws naming the
 * first absent view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ellaria.mercadocarne.account.views.tokenView.TokenView;
import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VerificationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Fields are final and set once in the constructor, so each binding stays tied to the tree it
   * was bound to.
   */
  public final ActionButton abCreate;

  public final ActionButton abResend;

  public final TokenView tokenCode;

  public final SwiftToolbar toolbar;

  public final TextView tvDescription;

  public final TextView tvResend;

  public final TextView tvStep;

  /**
   * Argument order must match bind: createButton and resendButton share a type, as do the four
   * guidelines and the four TextViews, so a swap compiles but wires the wrong view.
   */
  private VerificationBinding(ConstraintLayout rootView,
      ActionButton createButton, ActionButton resendButton,
      Guideline bottomGuideline, Guideline endGuideline,
      Guideline resendButtonGuideline, Guideline startGuideline,
      TokenView tokenView, SwiftToolbar toolbar,
      TextView descriptionText, TextView resendText,
      TextView stepText, TextView titleText) {
    this.rootView = rootView;
    this.abCreate = createButton;
    this.abResend = resendButton;
    this.tokenCode = tokenView;
    this.toolbar = toolbar;
    this.tvDescription = descriptionText;
    this.tvResend = resendText;
    this.tvStep = stepText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static VerificationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but leaves attaching to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VerificationBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Each null lookup exits this block with id on that view; if tv_resend and tv_step were both
    // missing, the report names tv_resend because it comes first.
    missingId: {
      id = R.id.ab_create;
      ActionButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.ab_resend;
      ActionButton resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.resend_button_guideline;
      Guideline resendButtonGuideline = ViewBindings.findChildViewById(rootView, id);
      if (resendButtonGuideline == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.token_code;
      // token_code must hold a TokenView; a view of another class under this id fails with
      // ClassCastException, not the missing-view message.
      TokenView tokenView = ViewBindings.findChildViewById(rootView, id);
      if (tokenView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView resendText = ViewBindings.findChildViewById(rootView, id);
      if (resendText == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new VerificationBinding((ConstraintLayout) rootView, createButton, resendButton,
          bottomGuideline, endGuideline, resendButtonGuideline, startGuideline, tokenView, toolbar,
          descriptionText, resendText, stepText, titleText);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
