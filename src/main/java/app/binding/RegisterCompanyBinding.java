/*
 * Holds typed references to the views of the company registration form. inflate builds the tree
 * from fragment_register_company and passes its root to bind. bind checks twenty-seven required
 * views by id in a fixed order and throws on the first one missing. Nineteen of them are kept as
 * public final fields: the next and help buttons, the check box, eight text fields and eight input
 * layouts. The guidelines, the note container and the attention and help texts are only checked
 * for presence; the root here is a ScrollView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputLayout;
import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegisterCompanyBinding implements ViewBinding {
  /**
   * Root of the form, cast from the view given to bind. A root that is not a ScrollView fails with
   * ClassCastException.
   */
  private final ScrollView rootView;

  public final ActionButton nextButton;

  public final CheckBox freeCheckBox;

  /**
   * Each EditText field has a TextInputLayout field with the matching name, for example
   * companyDocument and companyDocumentLayout. The two are looked up separately, under their own
   * et_ and til_ ids.
   */
  public final EditText companyDocument;

  public final EditText companyName;

  public final EditText companyRegistry;

  public final EditText fantasyName;

  public final EditText personDocument;

  public final EditText personLastName;

  public final EditText personName;

  public final EditText personPhone;

  public final ImageButton helpButton;

  public final TextInputLayout companyDocumentLayout;

  public final TextInputLayout companyNameLayout;

  public final TextInputLayout companyRegistryLayout;

  public final TextInputLayout fantasyNameLayout;

  public final TextInputLayout personDocumentLayout;

  public final TextInputLayout personLastNameLayout;

  public final TextInputLayout personNameLayout;

  public final TextInputLayout personPhoneLayout;

  /**
   * Private; bind calls it only after every lookup has returned non-null, so no public field is
   * ever null. Eight arguments are discarded: the four guidelines, the note layout and three
   * texts.
   */
  private RegisterCompanyBinding(ScrollView rootView, ActionButton nextButton,
      Guideline bottomGuideline, CheckBox freeCheckBox,
      ConstraintLayout noteLayout, Guideline endGuideline,
      EditText companyDocument, EditText companyName,
      EditText companyRegistry, EditText fantasyName,
      EditText personDocument, EditText personLastName,
      EditText personName, EditText personPhone,
      ImageButton helpButton, Guideline startGuideline,
      TextInputLayout companyDocumentLayout,
      TextInputLayout companyNameLayout, TextInputLayout companyRegistryLayout,
      TextInputLayout fantasyNameLayout,
      TextInputLayout personDocumentLayout,
      TextInputLayout personLastNameLayout, TextInputLayout personNameLayout,
      TextInputLayout personPhoneLayout, Guideline topGuideline,
      TextView attentionView, TextView attentionDescription,
      TextView helpText) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.freeCheckBox = freeCheckBox;
    this.companyDocument = companyDocument;
    this.companyName = companyName;
    this.companyRegistry = companyRegistry;
    this.fantasyName = fantasyName;
    this.personDocument = personDocument;
    this.personLastName = personLastName;
    this.personName = personName;
    this.personPhone = personPhone;
    this.helpButton = helpButton;
    this.companyDocumentLayout = companyDocumentLayout;
    this.companyNameLayout = companyNameLayout;
    this.companyRegistryLayout = companyRegistryLayout;
    this.fantasyNameLayout = fantasyNameLayout;
    this.personDocumentLayout = personDocumentLayout;
    this.personLastNameLayout = personLastNameLayout;
    this.personNameLayout = personNameLayout;
    this.personPhoneLayout = personPhoneLayout;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Returns the binding for the new tree; the binding keeps no reference to inflater or parent.
   */
  public static RegisterCompanyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the method gets the ScrollView root rather than parent,
    // while parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.fragment_register_company, parent, false);
    // This branch needs a non-null parent; addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree that has these ids, not only on one made by inflate. Lookups run in
   * the order written, so when several views are missing the earliest is reported: with both
   * et_person_phone and tv_help absent, the message names et_person_phone.
   */
  public static RegisterCompanyBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ab_next;
      ActionButton nextButton = (ActionButton) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.cb_free;
      CheckBox freeCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (freeCheckBox == null) {
        break missingId;
      }

      // The note container must be a ConstraintLayout but is not kept, so callers cannot reach it
      // through the binding.
      id = R.id.cl_note;
      ConstraintLayout noteLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // The eight EditText lookups run before the eight TextInputLayout lookups. A form missing
      // both et_company_name and til_company_name therefore reports et_company_name.
      id = R.id.et_company_document;
      EditText companyDocument = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (companyDocument == null) {
        break missingId;
      }

      id = R.id.et_company_name;
      EditText companyName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.et_company_registry;
      EditText companyRegistry = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (companyRegistry == null) {
        break missingId;
      }

      id = R.id.et_fantasy_name;
      EditText fantasyName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (fantasyName == null) {
        break missingId;
      }

      id = R.id.et_person_document;
      EditText personDocument = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (personDocument == null) {
        break missingId;
      }

      id = R.id.et_person_last_name;
      EditText personLastName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (personLastName == null) {
        break missingId;
      }

      id = R.id.et_person_name;
      EditText personName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.et_person_phone;
      EditText personPhone = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (personPhone == null) {
        break missingId;
      }

      // The help text tv_help is checked separately near the end and is not kept, so only this
      // button is reachable.
      id = R.id.ib_help;
      ImageButton helpButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // A view under a til_ id that is not a TextInputLayout throws ClassCastException here
      // instead of the missing-view error.
      id = R.id.til_company_document;
      TextInputLayout companyDocumentLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (companyDocumentLayout == null) {
        break missingId;
      }

      id = R.id.til_company_name;
      TextInputLayout companyNameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (companyNameLayout == null) {
        break missingId;
      }

      id = R.id.til_company_registry;
      TextInputLayout companyRegistryLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (companyRegistryLayout == null) {
        break missingId;
      }

      id = R.id.til_fantasy_name;
      TextInputLayout fantasyNameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (fantasyNameLayout == null) {
        break missingId;
      }

      id = R.id.til_person_document;
      TextInputLayout personDocumentLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (personDocumentLayout == null) {
        break missingId;
      }

      id = R.id.til_person_last_name;
      TextInputLayout personLastNameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (personLastNameLayout == null) {
        break missingId;
      }

      id = R.id.til_person_name;
      TextInputLayout personNameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (personNameLayout == null) {
        break missingId;
      }

      id = R.id.til_person_phone;
      TextInputLayout personPhoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (personPhoneLayout == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // These three text views and the guidelines are checked but not stored. Removing one of them
      // from the layout still makes bind throw, even though no field refers to it.
      id = R.id.tv_attention;
      TextView attentionView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (attentionView == null) {
        break missingId;
      }

      id = R.id.tv_attention_description;
      TextView attentionDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (attentionDescription == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView helpText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups succeed; the root cast happens here, last.
      return new RegisterCompanyBinding((ScrollView) rootView, nextButton, bottomGuideline,
          freeCheckBox, noteLayout, endGuideline, companyDocument, companyName, companyRegistry,
          fantasyName, personDocument, personLastName, personName, personPhone, helpButton,
          startGuideline, companyDocumentLayout, companyNameLayout, companyRegistryLayout,
          fantasyNameLayout, personDocumentLayout, personLastNameLayout, personNameLayout,
          personPhoneLayout, topGuideline, attentionView, attentionDescription, helpText);
    }
    // id holds the constant of the failed lookup; for a missing tv_help the message ends with
    // :id/tv_help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
