/*
 * Inflates the activity_zipcode layout and binds its views by ID so callers can reach the save
 * button, zip code input and toolbar as fields. inflate hands off to inflateInto, which inflates,
 * optionally attaches the root and passes it to bind. bind looks up eight views in a fixed order
 * and throws a NullPointerException naming the first ID it cannot find. getRoot returns the same
 * ConstraintLayout that bind searched.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

public final class ActivityZipcodeBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; bind supplies the very view it searched, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final TextInputLayout zipCodeInput;

  @NonNull
  public final SwiftToolbar toolbar;

  private ActivityZipcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton saveButton, @NonNull ConstraintLayout zipCodeLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull TextInputLayout zipCodeInput,
      @NonNull FrameLayout loading, @NonNull AppCompatImageView postalCodeImage,
      @NonNull SwiftToolbar toolbarView, @NonNull AppCompatTextView postalCodeDesc,
      @NonNull AppCompatTextView postalCodeTitle) {
    // Stores the root and the three views exposed to callers.
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.zipCodeInput = zipCodeInput;
    this.toolbar = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZipcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no parent-derived layout params for the root, and the
    // root is left detached.
    return inflateInto(inflater, null, false);
  }

  @NonNull
  public static ActivityZipcodeBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from the root's layout_*
    // attributes. Attaching is switched off here and done by the addView below, so the root is
    // added at most once.
    View root = inflater.inflate(R.layout.activity_zipcode, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZipcodeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; the block returns a
    // binding only when all eight lookups succeed. Example: if btnSave is found but clZipCode is
    // not, id is R.id.clZipCode at the break.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.clZipCode;
      ConstraintLayout zipCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // here with a ClassCastException, after only the first two lookups.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.etZipCode;
      TextInputLayout zipCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeInput == null) {
        break missingId;
      }

      id = R.id.flLoading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.ivPostalCode;
      AppCompatImageView postalCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SwiftToolbar toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.tvPostalCodeDesc;
      AppCompatTextView postalCodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeDesc == null) {
        break missingId;
      }

      id = R.id.tvPostalCodeTitle;
      AppCompatTextView postalCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeTitle == null) {
        break missingId;
      }

      // The cast root fills both the root slot and the rootLayout argument.
      return new ActivityZipcodeBinding(rootLayout, saveButton, zipCodeLayout, rootLayout,
          zipCodeInput, loading, postalCodeImage, toolbarView, postalCodeDesc, postalCodeTitle);
    }
    // getResourceName gives the full package:type/entry name of the failing ID, and that name
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
