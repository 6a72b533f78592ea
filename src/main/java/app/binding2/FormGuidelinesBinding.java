/*
 * Binds the form_guidelines layout, which is inflated directly into a caller-given parent that
 * then acts as the binding root. inflate adds the layout's views to parent and passes parent to
 * bind. bind looks up eight views by ID (four guidelines, two images and two texts) and stops at
 * the first one missing. The constructor keeps only the root, the formImage image and the two
 * texts; the guidelines and the formIcon image must exist but are not stored.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import res.Layouts;
import res.ViewIds;

/**
 * ViewBinding para el layout {@code form_guidelines}; se infla dentro de
 * {@code parent}, que actúa como raíz.
 */
public final class FormGuidelinesBinding implements ViewBinding {
  /**
   * Whatever view bind searched under; when built via inflate, this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private FormGuidelinesBinding(@NonNull View rootView, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull ImageView icon, @NonNull ImageView image,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4, @NonNull TextView title,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormGuidelinesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the layout is merged into parent and bind needs parent to search
    // in.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated views to parent, so the
    // returned view can be ignored.
    inflater.inflate(Layouts.form_guidelines, parent);
    return bind(parent);
  }

  @NonNull
  public static FormGuidelinesBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error path can report it.
    int id;
    // Lookup order is end, start, formIcon, formImage, top, bottom, formTitle, subtitle; the first
    // absent view ends the block and is the only one reported.
    missingId: {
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

      id = ViewIds.formIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.formImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      id = ViewIds.formTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new FormGuidelinesBinding(rootView, guideline1, guideline2, icon, image, guideline3, guideline4, title, subtitle);
    }
    // getResourceName turns the failed ID into its package:type/entry name for the message; for
    // example, a missing title yields the formTitle entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
