/*
 * Builds a typed holder for the password layout's views: an email field, two password fields,
 * their input layouts, four rule labels, a toolbar, an action button and three more text views.
 * inflate creates the view tree and hands it to bind, which looks up every required id under the
 * given root. bind throws a NullPointerException naming the first id it cannot find, so a returned
 * instance always has every public field non-null. All fields are final and set once in the
 * private constructor.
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

/**
 * Instances come only from the static factories, since the constructor is private; each public
 * field refers to a view inside the tree returned by getRoot.
 */
public final class FragmentPasswordBinding implements ViewBinding {
  /**
   * The root of the bound tree; bind stores the same object it was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton abNext;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword1;

  @NonNull
  public final EditText etPassword2;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPassword1;

  @NonNull
  public final TextInputLayout tilPassword2;

  @NonNull
  public final SwiftToolbar toolbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvRuleLength;

  @NonNull
  public final TextView tvRuleLowercase;

  @NonNull
  public final TextView tvRuleNumber;

  @NonNull
  public final TextView tvRuleUppercase;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives every view bind checked, including the two guidelines, but stores only those with
   * fields; the guidelines must exist for bind to succeed yet cannot be reached through the
   * binding.
   */
  private FragmentPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton abNext, @NonNull Guideline endGuideline, @NonNull EditText etEmail,
      @NonNull EditText etPassword1, @NonNull EditText etPassword2,
      @NonNull Guideline startGuideline, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilPassword1, @NonNull TextInputLayout tilPassword2,
      @NonNull SwiftToolbar toolbar, @NonNull TextView tvDescription,
      @NonNull TextView tvRuleLength, @NonNull TextView tvRuleLowercase,
      @NonNull TextView tvRuleNumber, @NonNull TextView tvRuleUppercase, @NonNull TextView tvStep,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.abNext = abNext;
    this.etEmail = etEmail;
    this.etPassword1 = etPassword1;
    this.etPassword2 = etPassword2;
    this.tilEmail = tilEmail;
    this.tilPassword1 = tilPassword1;
    this.tilPassword2 = tilPassword2;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvRuleLength = tvRuleLength;
    this.tvRuleLowercase = tvRuleLowercase;
    this.tvRuleNumber = tvRuleNumber;
    this.tvRuleUppercase = tvRuleUppercase;
    this.tvStep = tvStep;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the stored root without any lookup, so it is the same object passed to bind or created
   * by inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because addView is called on parent
   * directly.
   */
  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets parent generate the root's layout
    // parameters, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing id still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Looks up each id in a fixed order among the root's descendants and returns only when all of
   * them are found.
   */
  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so the throw below runs
    // with id holding the first missing id; if both et_email and tv_title are absent, the et_email
    // check breaks first and the message names et_email.
    missingId: {
      id = R.id.ab_next;
      ActionButton abNext = ViewBindings.findChildViewById(rootView, id);
      if (abNext == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password_1;
      EditText etPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword1 == null) {
        break missingId;
      }

      id = R.id.et_password_2;
      EditText etPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword2 == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.til_password_1;
      TextInputLayout tilPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword1 == null) {
        break missingId;
      }

      id = R.id.til_password_2;
      TextInputLayout tilPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_rule_length;
      TextView tvRuleLength = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleLength == null) {
        break missingId;
      }

      id = R.id.tv_rule_lowercase;
      TextView tvRuleLowercase = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleLowercase == null) {
        break missingId;
      }

      id = R.id.tv_rule_number;
      TextView tvRuleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleNumber == null) {
        break missingId;
      }

      id = R.id.tv_rule_uppercase;
      TextView tvRuleUppercase = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleUppercase == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other type throws
      // ClassCastException after all lookups pass.
      return new FragmentPasswordBinding((ConstraintLayout) rootView, abNext, endGuideline, etEmail,
          etPassword1, etPassword2, startGuideline, tilEmail, tilPassword1, tilPassword2, toolbar,
          tvDescription, tvRuleLength, tvRuleLowercase, tvRuleNumber, tvRuleUppercase, tvStep,
          tvTitle);
    }
    // Turns the integer id into its full resource name, with package, type and entry, so the
    // message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
