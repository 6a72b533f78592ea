/*
 * Binds an already inflated card whose root is a CardView; it offers bind and getRoot but no
 * inflate, so the caller must create the view tree itself. bind checks seven child views,
 * including two ConstraintLayout containers, the QR code image and text, and the profile name,
 * email and picture. Only the root is kept, so callers reach the card through getRoot alone.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ellaria.mercadocarne.client.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileCardBinding2 implements ViewBinding {
  private final CardView root;

  private ProfileCardBinding2(CardView root, ConstraintLayout clUser,
      ImageView qrCodeImage, ConstraintLayout myId,
      TextView profileEmailText, TextView profileNameText,
      ImageView profilePicImage, TextView qrCodeText) {
    this.root = root;
  }

  @Override
  public CardView getRoot() {
    return root;
  }

  public static ProfileCardBinding2 bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Stops at the first lookup that returns null, leaving id on that view; if profileName and
    // profile_pic were both gone, the message would name profileName.
    missingId: {
      id = R.id.cl_user;
      ConstraintLayout clUser = ViewBindings.findChildViewById(rootView, id);
      if (clUser == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.myid;
      ConstraintLayout myId = ViewBindings.findChildViewById(rootView, id);
      if (myId == null) {
        break missingId;
      }

      id = R.id.profileEmail;
      TextView profileEmailText = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailText == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileNameText = ViewBindings.findChildViewById(rootView, id);
      if (profileNameText == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      ImageView profilePicImage = ViewBindings.findChildViewById(rootView, id);
      if (profilePicImage == null) {
        break missingId;
      }

      id = R.id.tv_qrcode;
      TextView qrCodeText = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeText == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-view message when rootView is not a
      // CardView.
      return new ProfileCardBinding2((CardView) rootView, clUser, qrCodeImage, myId,
          profileEmailText, profileNameText, profilePicImage, qrCodeText);
    }
    // Turns the failed id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
