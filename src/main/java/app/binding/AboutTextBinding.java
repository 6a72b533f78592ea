/*
 * Wraps an inflated CardView and requires that it contain a text view with id aboutView. bind
 * performs that lookup and keeps only the root for getRoot. If the child is missing, bind throws
 * NullPointerException naming aboutView's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;

public final class AboutTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private AboutTextBinding(@NonNull CardView rootView, @NonNull TextView aboutView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutTextBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Labeled block: the single lookup breaks out on null, leaving id set so the message after the
    // block names the missing view.
    missingId: {
      id = R.id.aboutView;
      TextView aboutView = ViewBindings.findChildViewById(rootView, id);
      if (aboutView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is any other container type, even if
      // aboutView is present.
      return new AboutTextBinding((CardView) rootView, aboutView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
