/*
 * Checks that a preference row, rooted in a CardView, contains its two icons, its two item
 * containers, its label and its divider. bind looks them up in a fixed order and throws on the
 * first one absent; otherwise it returns a binding that exposes only the root. No inflate method
 * exists, so the row must be inflated elsewhere and passed in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;

public final class PreferenceItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * None of the child views is kept in a field, so the constructor's only effect is storing the
   * root.
   */
  private PreferenceItemBinding(@NonNull final CardView rootView,
      @NonNull final ImageView notificationIcon, @NonNull final ImageView preferenceIcon,
      @NonNull final ConstraintLayout notificationItem,
      @NonNull final ConstraintLayout preferenceItem, @NonNull final TextView preferencesText,
      @NonNull final View divider) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceItemBinding bind(@NonNull final View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the exception.
    int id;
    // Lookups run in the order written; a null result jumps past the block with id naming the
    // missing view, and later ids are not checked.
    missingId: {
      id = R.id.iv_notification_icon;
      final ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.iv_preference_icon;
      final ImageView preferenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (preferenceIcon == null) {
        break missingId;
      }

      id = R.id.notification_item;
      final ConstraintLayout notificationItem = ViewBindings.findChildViewById(rootView, id);
      if (notificationItem == null) {
        break missingId;
      }

      id = R.id.preference_item;
      final ConstraintLayout preferenceItem = ViewBindings.findChildViewById(rootView, id);
      if (preferenceItem == null) {
        break missingId;
      }

      id = R.id.tv_preferences;
      final TextView preferencesText = ViewBindings.findChildViewById(rootView, id);
      if (preferencesText == null) {
        break missingId;
      }

      // The divider is requested as a plain View, so any view type carrying this id satisfies the
      // lookup.
      id = R.id.vDivider;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only after all six children were found; the root must also be a CardView, or the
      // cast throws ClassCastException.
      return new PreferenceItemBinding((CardView) rootView, notificationIcon, preferenceIcon,
          notificationItem, preferenceItem, preferencesText, divider);
    }
    // For example, a missing vDivider yields a message ending in ":id/vDivider", naming the
    // missing view instead of just its number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
