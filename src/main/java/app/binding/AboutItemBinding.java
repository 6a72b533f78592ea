package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ellaria.mercadocarne.client.R;

import y1.a_2;
import y1.b_2;

/**
 * Binding for an about card item. It has no inflate, so callers inflate the layout and pass its
 * CardView root to bind.
 */
public final class AboutItemBinding implements a_2 {
  private final CardView rootView;

  /**
   * The picture and text are required by bind but not kept. Only the root is reachable, through
   * a().
   */
  private AboutItemBinding(CardView rootView, ImageView aboutPic,
      TextView aboutView) {
    this.rootView = rootView;
  }

  @Override
  public CardView a() {
    return rootView;
  }

  public static AboutItemBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.about_pic;
      ImageView aboutPic = (ImageView) b_2.a(rootView, id);
      if (aboutPic == null) {
        break missingId;
      }

      id = R.ViewIds.aboutView;
      TextView aboutView = (TextView) b_2.a(rootView, id);
      if (aboutView == null) {
        break missingId;
      }

      return new AboutItemBinding((CardView) rootView, aboutPic, aboutView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
