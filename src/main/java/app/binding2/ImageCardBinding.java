/*
 * Binds the image_card layout, a ConstraintLayout root holding two AppCompatImageViews and a title
 * text. inflate builds the view detached and adds it to parent only when attach is true. bind then
 * confirms that all three children exist before wrapping them.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * ViewBinding para el layout {@code image_card}.
 */
public final class ImageCardBinding implements ViewBinding {
  /**
   * The layout's own top view, produced by inflate or supplied to bind; it is not the parent.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView title;

  private ImageCardBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView image, @NonNull TextView title) {
    this.root = root;
    this.icon = icon;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attach) {
    // attachToRoot is false so that parent only provides layout params; adding the view is left to
    // the attach flag.
    View root = inflater.inflate(Layouts.image_card, parent, false);
    // parent must be non-null whenever attach is true.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here to the throw with id still naming the view; the checks run in
    // the order icon, image, title.
    missingId: {
      id = ViewIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the bound view itself to be a ConstraintLayout; otherwise the cast throws a
      // ClassCastException.
      return new ImageCardBinding((ConstraintLayout) rootView, icon, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
