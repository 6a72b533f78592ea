/*
 * Wraps the fragment_login layout, which is rooted in a ScrollView, and exposes its four action
 * buttons and two text fields to callers. inflate builds the tree and delegates to bind, which
 * checks twenty-one child views one after another and stops at the first one that is absent.
 * Guidelines, text input layouts, labels, the logo and the divider views are checked as well, so
 * all of them must stay in the layout for binding to succeed. On success the private constructor
 * stores the public references once; on failure bind throws and no binding object exists.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the root and the views callers act on; the fields are final, so one binding always points
 * at a single inflated tree.
 */
public final class LoginBinding implements ViewBinding {
  /**
   * Typed as ScrollView to match the cast in bind and the return type of getRoot.
   */
  private final ScrollView rootView;

  public final ActionButton abDontHavePassword;

  public final ActionButton abForgotPassword;

  public final ActionButton abSignIn;

  public final ActionButton abSignUp;

  public final EditText etLogin;

  public final EditText etPassword;

  /**
   * Parameter order must match the argument order in bind; the four ActionButtons, the EditTexts
   * and the guidelines share types, so swapping two of them would compile and wire the wrong view.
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
    this.abDontHavePassword = dontHavePasswordButton;
    this.abForgotPassword = forgotPasswordButton;
    this.abSignIn = signInButton;
    this.abSignUp = signUpButton;
    this.etLogin = loginEditText;
    this.etPassword = passwordEditText;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent is passed so root gets layout params for that container, but attaching is left to the
    // explicit addView so both paths end in bind.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Each null result breaks out with id still set to the failed lookup; if et_login and
    // et_password were both absent, the message would name et_login because it is checked first.
    missingId: {
      id = R.id.ab_dont_have_password;
      ActionButton dontHavePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (dontHavePasswordButton == null) {
        break missingId;
      }

      id = R.id.ab_forgot_password;
      ActionButton forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.ab_sign_in;
      ActionButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.ab_sign_up;
      ActionButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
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

      id = R.id.et_login;
      EditText loginEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginEditText == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // til_email and til_password are looked up as TextInputLayout; a view of another type under
      // one of these ids fails with ClassCastException rather than the missing-view message.
      id = R.id.til_email;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.tv_description_login;
      TextView descriptionLoginText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLoginText == null) {
        break missingId;
      }

      id = R.id.tv_description_register;
      TextView descriptionRegisterText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionRegisterText == null) {
        break missingId;
      }

      id = R.id.tv_or;
      TextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      id = R.id.tv_title_login;
      TextView titleLoginText = ViewBindings.findChildViewById(rootView, id);
      if (titleLoginText == null) {
        break missingId;
      }

      id = R.id.tv_title_register;
      TextView titleRegisterText = ViewBindings.findChildViewById(rootView, id);
      if (titleRegisterText == null) {
        break missingId;
      }

      // Divider views are typed as plain View, so any view class under these ids passes; only
      // their presence matters.
      id = R.id.v_divider_login;
      View dividerLogin = ViewBindings.findChildViewById(rootView, id);
      if (dividerLogin == null) {
        break missingId;
      }

      id = R.id.v_divider_register_1;
      View dividerRegister1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerRegister1 == null) {
        break missingId;
      }

      id = R.id.v_divider_register_2;
      View dividerRegister2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerRegister2 == null) {
        break missingId;
      }

      // Casting to ScrollView fails with ClassCastException if the layout root changes type.
      return new LoginBinding((ScrollView) rootView, dontHavePasswordButton, forgotPasswordButton,
          signInButton, signUpButton, bottomGuideline, endGuideline, loginEditText,
          passwordEditText, logoImage, startGuideline, emailLayout, passwordLayout, topGuideline,
          descriptionLoginText, descriptionRegisterText, orText, titleLoginText, titleRegisterText,
          dividerLogin, dividerRegister1, dividerRegister2);
    }
    // Reached only through a break, so id is always the resource whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
