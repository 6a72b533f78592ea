package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputLayout;
import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;

import y1.a_2;
import y1.b_2;

/**
 * Binding for fragment_login, whose root is a ScrollView. Only the four action buttons and the two
 * edit texts are exposed.
 */
public final class LoginBinding implements a_2 {
  private final ScrollView rootView;

  public final ActionButton dontHavePasswordButton;

  public final ActionButton forgotPasswordButton;

  public final ActionButton signInButton;

  public final ActionButton signUpButton;

  public final EditText loginEditText;

  public final EditText passwordEditText;

  /**
   * bind requires the guidelines, text input layouts, labels, logo and dividers to exist, but they
   * are not stored, so callers cannot reach them through this binding.
   */
  private LoginBinding(ScrollView rootView,
      ActionButton dontHavePasswordButton, ActionButton forgotPasswordButton,
      ActionButton signInButton, ActionButton signUpButton,
      Guideline bottomGuideline, Guideline endGuideline,
      EditText loginEditText, EditText passwordEditText,
      ImageView logoImage, Guideline startGuideline,
      TextInputLayout emailLayout, TextInputLayout passwordLayout,
      Guideline topGuideline, TextView descriptionLoginText,
      TextView descriptionRegisterText, TextView orText,
      TextView titleLoginText, TextView titleRegisterText,
      View dividerLogin, View dividerRegister1,
      View dividerRegister2) {
    this.rootView = rootView;
    this.dontHavePasswordButton = dontHavePasswordButton;
    this.forgotPasswordButton = forgotPasswordButton;
    this.signInButton = signInButton;
    this.signUpButton = signUpButton;
    this.loginEditText = loginEditText;
    this.passwordEditText = passwordEditText;
  }

  @Override
  public ScrollView a() {
    return rootView;
  }

  public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false and then adding the view keeps the inflated root as the argument to bind. With
    // attachToParent true, a null parent throws.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Twenty-one lookups run in this order. The first null result breaks out with id set to that
    // view, so a later missing view goes unreported until the earlier one exists.
    missingId: {
      id = R.ViewIds.ab_dont_have_password;
      ActionButton dontHavePasswordButton = b_2.a(rootView, id);
      if (dontHavePasswordButton == null) {
        break missingId;
      }

      id = R.ViewIds.ab_forgot_password;
      ActionButton forgotPasswordButton = b_2.a(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.ViewIds.ab_sign_in;
      ActionButton signInButton = b_2.a(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.ViewIds.ab_sign_up;
      ActionButton signUpButton = b_2.a(rootView, id);
      if (signUpButton == null) {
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

      id = R.ViewIds.et_login;
      EditText loginEditText = b_2.a(rootView, id);
      if (loginEditText == null) {
        break missingId;
      }

      id = R.ViewIds.et_password;
      EditText passwordEditText = b_2.a(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.ViewIds.iv_logo;
      ImageView logoImage = b_2.a(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.ViewIds.start_guideline;
      Guideline startGuideline = b_2.a(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.ViewIds.til_email;
      TextInputLayout emailLayout = b_2.a(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.ViewIds.til_password;
      TextInputLayout passwordLayout = b_2.a(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.ViewIds.top_guideline;
      Guideline topGuideline = b_2.a(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.ViewIds.tv_description_login;
      TextView descriptionLoginText = b_2.a(rootView, id);
      if (descriptionLoginText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_description_register;
      TextView descriptionRegisterText = b_2.a(rootView, id);
      if (descriptionRegisterText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_or;
      TextView orText = b_2.a(rootView, id);
      if (orText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title_login;
      TextView titleLoginText = b_2.a(rootView, id);
      if (titleLoginText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title_register;
      TextView titleRegisterText = b_2.a(rootView, id);
      if (titleRegisterText == null) {
        break missingId;
      }

      id = R.ViewIds.v_divider_login;
      View dividerLogin = b_2.a(rootView, id);
      if (dividerLogin == null) {
        break missingId;
      }

      id = R.ViewIds.v_divider_register_1;
      View dividerRegister1 = b_2.a(rootView, id);
      if (dividerRegister1 == null) {
        break missingId;
      }

      id = R.ViewIds.v_divider_register_2;
      View dividerRegister2 = b_2.a(rootView, id);
      if (dividerRegister2 == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every lookup succeeds. A different root type throws
      // ClassCastException here rather than the missing-view error.
      return new LoginBinding((ScrollView) rootView, dontHavePasswordButton, forgotPasswordButton,
          signInButton, signUpButton, bottomGuideline, endGuideline, loginEditText,
          passwordEditText, logoImage, startGuideline, emailLayout, passwordLayout, topGuideline,
          descriptionLoginText, descriptionRegisterText, orText, titleLoginText, titleRegisterText,
          dividerLogin, dividerRegister1, dividerRegister2);
    }
    // getResourceName turns the numeric ID into its resource name for the message. The
    // NullPointerException is the only failure signal for a missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
