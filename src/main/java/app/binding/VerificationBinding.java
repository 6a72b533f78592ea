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

import y1.a_2;
import y1.b_2;

/**
 * Binding for fragment_verification. It exposes the two action buttons, the TokenView, the toolbar
 * and three text views, while the guidelines and the title text are only checked.
 */
public final class VerificationBinding implements a_2 {
  private final ConstraintLayout rootView;

  public final ActionButton createButton;

  public final ActionButton resendButton;

  public final TokenView tokenView;

  public final SwiftToolbar toolbar;

  public final TextView descriptionText;

  public final TextView resendText;

  public final TextView stepText;

  /**
   * titleText and the four guidelines are accepted but not assigned, so a missing one still fails
   * bind even though no field holds it.
   */
  private VerificationBinding(ConstraintLayout rootView,
      ActionButton createButton, ActionButton resendButton,
      Guideline bottomGuideline, Guideline endGuideline,
      Guideline resendButtonGuideline, Guideline startGuideline,
      TokenView tokenView, SwiftToolbar toolbar,
      TextView descriptionText, TextView resendText,
      TextView stepText, TextView titleText) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.resendButton = resendButton;
    this.tokenView = tokenView;
    this.toolbar = toolbar;
    this.descriptionText = descriptionText;
    this.resendText = resendText;
    this.stepText = stepText;
  }

  @Override
  public ConstraintLayout a() {
    return rootView;
  }

  public static VerificationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so bind sees the layout root. The parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VerificationBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Lookup order decides which ID is reported. With both tv_resend and tv_step missing, the
    // message names tv_resend.
    missingId: {
      id = R.ViewIds.ab_create;
      ActionButton createButton = b_2.a(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.ViewIds.ab_resend;
      ActionButton resendButton = b_2.a(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.ViewIds.bottom_guideline;
      Guideline bottomGuideline = b_2.a(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.ViewIds.end_guideline;
      Guideline endGuideline = b_2.a(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.ViewIds.resend_button_guideline;
      Guideline resendButtonGuideline = b_2.a(rootView, id);
      if (resendButtonGuideline == null) {
        break missingId;
      }

      id = R.ViewIds.start_guideline;
      Guideline startGuideline = b_2.a(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.ViewIds.token_code;
      TokenView tokenView = b_2.a(rootView, id);
      if (tokenView == null) {
        break missingId;
      }

      id = R.ViewIds.toolbar;
      SwiftToolbar toolbar = b_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.ViewIds.tv_description;
      TextView descriptionText = b_2.a(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_resend;
      TextView resendText = b_2.a(rootView, id);
      if (resendText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_step;
      TextView stepText = b_2.a(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView titleText = b_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens after all twelve lookups, so a wrong root type surfaces
      // as ClassCastException only once every child exists.
      return new VerificationBinding((ConstraintLayout) rootView, createButton, resendButton,
          bottomGuideline, endGuideline, resendButtonGuideline, startGuideline, tokenView, toolbar,
          descriptionText, resendText, stepText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
