/*
 * Gives typed access to the forgot-password form: a login input, an email text-input layout, a
 * submit button and a toolbar. inflate produces the view tree and delegates to bind. bind looks up
 * ten required children in id order and returns a binding only when every one exists. Otherwise it
 * throws with the first missing id's name. Only four of those children become public fields.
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

import com.google.android.material.textfield.TextInputLayout;
import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

public final class ForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton abSubmit;

  @NonNull
  public final EditText etLogin;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final SwiftToolbar toolbar;

  /**
   * Parameter names differ from the fields they fill: submitButton becomes abSubmit, loginInput
   * becomes etLogin and emailLayout becomes tilEmail. The guidelines and the two text labels are
   * checked by bind but not kept.
   */
  private ForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton submitButton, @NonNull Guideline bottomGuideline,
      @NonNull Guideline endGuideline, @NonNull EditText loginInput,
      @NonNull Guideline startGuideline, @NonNull TextInputLayout emailLayout,
      @NonNull SwiftToolbar toolbar, @NonNull Guideline topGuideline,
      @NonNull TextView descriptionText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.abSubmit = submitButton;
    this.etLogin = loginInput;
    this.tilEmail = emailLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind needs. When
    // attachToParent is true, the root is then added to parent by hand, so parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported when several are missing: with both
    // et_login and tv_title absent, the block breaks at et_login first.
    missingId: {
      id = R.id.ab_submit;
      ActionButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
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
      EditText loginInput = ViewBindings.findChildViewById(rootView, id);
      if (loginInput == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The text-input layout and the edit text are found independently among the root's
      // descendants; nothing here checks how they nest.
      id = R.id.til_email;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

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

      return new ForgotPasswordBinding((ConstraintLayout) rootView, submitButton, bottomGuideline,
          endGuideline, loginInput, startGuideline, emailLayout, toolbar, topGuideline,
          descriptionText, titleText);
    }
    // The id left over from the failed lookup becomes a package-qualified resource name, so the
    // exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
