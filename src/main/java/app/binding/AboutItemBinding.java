package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ellaria.mercadocarne.client.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for an about card item. It has no inflate, so callers inflate the layout and pass its
 * CardView root to bind.
 */
public final class AboutItemBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * The picture and text are required by bind but not kept. Only the root is reachable, through
   * getRoot().
   */
  private AboutItemBinding(CardView rootView, ImageView aboutPic,
      TextView aboutView) {
    this.rootView = rootView;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static AboutItemBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.about_pic;
      ImageView aboutPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (aboutPic == null) {
        break missingId;
      }

      id = R.id.aboutView;
      TextView aboutView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutView == null) {
        break missingId;
      }

      return new AboutItemBinding((CardView) rootView, aboutPic, aboutView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
