/*
 * Wraps an already inflated card whose root is a CardView. bind first checks that an image child
 * (about_pic) and a text child (aboutView) exist, then keeps only the root for getRoot. Instances
 * come only from bind, because the constructor is private. If either child is missing, bind fails
 * fast with that child's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;

public final class AboutCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private AboutCardBinding(@NonNull CardView rootView, @NonNull ImageView aboutPic,
      @NonNull TextView aboutView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutCardBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Labeled block: a failed lookup breaks out while id still holds the id that was not found, so
    // the code after the block can name it in the error.
    missingId: {
      id = R.id.about_pic;
      ImageView aboutPic = ViewBindings.findChildViewById(rootView, id);
      if (aboutPic == null) {
        break missingId;
      }

      id = R.id.aboutView;
      TextView aboutView = ViewBindings.findChildViewById(rootView, id);
      if (aboutView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView; by then both children
      // have already been found.
      return new AboutCardBinding((CardView) rootView, aboutPic, aboutView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
