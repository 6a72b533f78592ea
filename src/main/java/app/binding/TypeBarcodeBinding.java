/*
 * Wraps the fragment_type_barcode layout and exposes the consult button, a TextInputLayout field
 * named zipCodeLayout and the toolbar. inflate builds the tree and hands it to bind, which looks
 * up seven child views and also passes the root itself, as a ConstraintLayout, to the constructor.
 * Any missing child makes bind throw with that child's resource name, so a returned binding always
 * has non-null fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputLayout;
import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TypeBarcodeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton consultButton;

  /**
   * Bound from the etZipCode id yet typed as TextInputLayout, so the layout must place a
   * TextInputLayout under that id or bind fails with ClassCastException.
   */
  public final TextInputLayout zipCodeLayout;

  public final SwiftToolbar toolbar;

  private TypeBarcodeBinding(ConstraintLayout rootView,
      AppCompatButton consultButton, ConstraintLayout rootLayout,
      Guideline endGuideline, TextInputLayout zipCodeLayout,
      AppCompatImageView ivBarcode, Guideline startGuideline,
      SwiftToolbar toolbar, AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.consultButton = consultButton;
    this.zipCodeLayout = zipCodeLayout;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TypeBarcodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params and attached only on request; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_type_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TypeBarcodeBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.btn_consult;
      AppCompatButton consultButton = ViewBindings.findChildViewById(rootView, id);
      if (consultButton == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is cast and id is not changed, so a root of
      // another type throws ClassCastException right after the button check instead of a
      // missing-view message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.etZipCode;
      TextInputLayout zipCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeLayout == null) {
        break missingId;
      }

      id = R.id.iv_barcode;
      AppCompatImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TypeBarcodeBinding((ConstraintLayout) rootView, consultButton, rootLayout,
          endGuideline, zipCodeLayout, ivBarcode, startGuideline, toolbar, tvTitle);
    }
    // id still names the lookup that failed; with iv_barcode absent the message names iv_barcode,
    // not btn_consult, which was checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
