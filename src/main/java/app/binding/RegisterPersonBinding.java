/*
 * Binds the fragment_register_person form: a ScrollView holding name, last name, document, birth
 * day, phone and gender inputs, each inside a TextInputLayout, plus a next button and four
 * guidelines. inflate produces the tree, optionally attaches it, and passes the root to bind. bind
 * requires all seventeen ids before constructing the binding and reports the first one missing.
 * Input and layout fields come in pairs, except gender: its input is exposed as an
 * AppCompatAutoCompleteTextView and its layout is only checked for presence.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;

public final class RegisterPersonBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Found under ab_next.
   */
  @NonNull
  public final ActionButton nextButton;

  /**
   * Each EditText field comes from an et_ id, and its matching TextInputLayout field comes from
   * the til_ id with the same suffix.
   */
  @NonNull
  public final EditText birthDayInput;

  @NonNull
  public final EditText documentInput;

  /**
   * Gender is entered through an auto-complete text view rather than a plain EditText.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView genderInput;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText phoneInput;

  /**
   * The TextInputLayout wrappers for birth day, document, last name, name and phone; til_gender is
   * looked up but has no field.
   */
  @NonNull
  public final TextInputLayout birthDayLayout;

  @NonNull
  public final TextInputLayout documentLayout;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  /**
   * Only bind calls this, after null-checking all seventeen views, so every exposed field is
   * non-null.
   */
  private RegisterPersonBinding(@NonNull ScrollView rootView, @NonNull ActionButton nextButton,
      @NonNull Guideline bottomGuideline, @NonNull Guideline endGuideline,
      @NonNull EditText birthDayInput, @NonNull EditText documentInput,
      @NonNull AppCompatAutoCompleteTextView genderInput, @NonNull EditText lastNameInput,
      @NonNull EditText nameInput, @NonNull EditText phoneInput, @NonNull Guideline startGuideline,
      @NonNull TextInputLayout birthDayLayout, @NonNull TextInputLayout documentLayout,
      @NonNull TextInputLayout genderLayout, @NonNull TextInputLayout lastNameLayout,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputLayout phoneLayout,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.birthDayInput = birthDayInput;
    this.documentInput = documentInput;
    this.genderInput = genderInput;
    this.lastNameInput = lastNameInput;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.birthDayLayout = birthDayLayout;
    this.documentLayout = documentLayout;
    this.lastNameLayout = lastNameLayout;
    this.nameLayout = nameLayout;
    this.phoneLayout = phoneLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it. With
   * attachToParent false, parent only affects the layout params the inflater assigns.
   */
  @NonNull
  public static RegisterPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterPersonBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Ids are checked in alphabetical order, from ab_next to top_guideline. If et_phone and
    // til_name were both missing, et_phone would be reported.
    missingId: {
      id = R.id.ab_next;
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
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

      // findChildViewById infers its result type from the assignment, so a subclass such as
      // TextInputEditText is accepted. A view of an unrelated type under et_birth_day throws
      // ClassCastException here instead of the missing-id error.
      id = R.id.et_birth_day;
      EditText birthDayInput = ViewBindings.findChildViewById(rootView, id);
      if (birthDayInput == null) {
        break missingId;
      }

      id = R.id.et_document;
      EditText documentInput = ViewBindings.findChildViewById(rootView, id);
      if (documentInput == null) {
        break missingId;
      }

      // The auto-complete type must match the view in the layout; a plain EditText under et_gender
      // would fail this assignment with ClassCastException.
      id = R.id.et_gender;
      AppCompatAutoCompleteTextView genderInput = ViewBindings.findChildViewById(rootView, id);
      if (genderInput == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      EditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.til_birth_day;
      TextInputLayout birthDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthDayLayout == null) {
        break missingId;
      }

      id = R.id.til_document;
      TextInputLayout documentLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentLayout == null) {
        break missingId;
      }

      // til_gender must exist for binding to succeed, even though the constructor does not store
      // it.
      id = R.id.til_gender;
      TextInputLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.til_last_name;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.til_name;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.til_phone;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all seventeen lookups pass.
      return new RegisterPersonBinding((ScrollView) rootView, nextButton, bottomGuideline,
          endGuideline, birthDayInput, documentInput, genderInput, lastNameInput, nameInput,
          phoneInput, startGuideline, birthDayLayout, documentLayout, genderLayout, lastNameLayout,
          nameLayout, phoneLayout, topGuideline);
    }
    // The resource name identifies the first missing id, for example one ending in id/til_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
