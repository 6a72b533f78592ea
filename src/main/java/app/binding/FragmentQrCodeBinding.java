/*
 * Binds the fragment_qr_code layout, exposing the QR image and the document and name text views.
 * bind checks seven IDs in order, including two guidelines, the toolbar and a description text. It
 * throws a NullPointerException naming the first ID not found. Only when every lookup succeeds
 * does it build the binding around the root, cast to ConstraintLayout. inflate inflates with the
 * parent to get layout params, optionally attaches the root, and calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

public final class FragmentQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView document;

  @NonNull
  public final TextView name;

  private FragmentQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull ImageView qrCode,
      @NonNull Guideline startGuideline, @NonNull SwiftToolbar toolbar,
      @NonNull TextView description, @NonNull TextView document, @NonNull TextView name) {
    this.rootView = rootView;
    this.qrCode = qrCode;
    this.document = document;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false leaves attaching to the addView below, so the root is
    // never added twice.
    View root = inflater.inflate(R.layout.fragment_qr_code, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeBinding bind(@NonNull View rootView) {
    // Records the ID being looked up so the exception can report it.
    int id;
    // Each null lookup breaks to the throw after this block. For example, if both guidelines, the
    // QR image and the toolbar exist but tv_description does not, id is R.id.tv_description when
    // the message is built.
    missingId: {
      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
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

      id = R.id.tv_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_document;
      TextView document = ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast happens after all seven lookups; a root that is not a ConstraintLayout throws a
      // ClassCastException here.
      return new FragmentQrCodeBinding((ConstraintLayout) rootView, endGuideline, qrCode,
          startGuideline, toolbar, description, document, name);
    }
    // getResourceName returns the package:type/entry name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
