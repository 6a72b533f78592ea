/*
 * Binds the action_buttons layout, which is inflated straight into a caller-supplied parent, so
 * that parent serves as the binding root. inflate attaches the layout's views to the parent and
 * passes the parent to bind. bind looks up eight views by ID in a fixed order and throws on the
 * first one that is absent. Only the two buttons and the message text are kept as fields; the four
 * guidelines and the second text view must exist but are not stored.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.components.buttons.action.ActionButton;

import java.util.Objects;

import res.Layouts;
import res.ViewIds;

/**
 * ViewBinding para el layout {@code action_buttons}; se infla dentro de
 * {@code parent}, que actúa como raíz.
 */
public final class ActionButtonsBinding implements ViewBinding {
  /**
   * The view that bind searched under; when built through inflate this is the caller's parent, not
   * a view created by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionButton primaryButton;

  @NonNull
  public final ActionButton secondaryButton;

  @NonNull
  public final TextView message;

  private ActionButtonsBinding(@NonNull View rootView, @NonNull ActionButton primaryButton,
      @NonNull ActionButton secondaryButton, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull TextView message, @NonNull TextView caption) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.message = message;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout has no top view of its own here, so a parent is required both to inflate into and
    // for bind to search.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, the two-argument inflate attaches the layout's views to parent; its
    // return value is not needed because bind works from parent.
    inflater.inflate(Layouts.action_buttons, parent);
    return bind(parent);
  }

  @NonNull
  public static ActionButtonsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this block to the error path below, and reaching the return
    // means all eight views exist. Because lookups run in this order, when several views are
    // missing only the earliest one checked is reported.
    missingId: {
      id = ViewIds.btnCamera;
      ActionButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.btnUpload;
      ActionButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.end;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = ViewIds.start;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = ViewIds.top;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = ViewIds.bottom;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = ViewIds.tvStatus;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.tvQrError;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new ActionButtonsBinding(rootView, primaryButton, secondaryButton, guideline1, guideline2, guideline3, guideline4, message, caption);
    }
    // Example: if btnCamera is found but btnUpload is absent, id still holds ViewIds.btnUpload and
    // the exception names that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
