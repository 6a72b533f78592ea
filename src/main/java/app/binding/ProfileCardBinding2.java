package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ellaria.mercadocarne.client.R;

import y1.a_2;
import y1.b_2;

/**
 * Binding for a CardView root that exposes only the root. There is no inflate method, so callers
 * pass an already inflated view to bind.
 */
public final class ProfileCardBinding2 implements a_2 {
  private final CardView root;

  /**
   * bind requires all seven child views, but they are dropped here; only the card itself is
   * retained.
   */
  private ProfileCardBinding2(CardView root, ConstraintLayout clUser,
      ImageView qrCodeImage, ConstraintLayout myId,
      TextView profileEmailText, TextView profileNameText,
      ImageView profilePicImage, TextView qrCodeText) {
    this.root = root;
  }

  @Override
  public CardView a() {
    return root;
  }

  public static ProfileCardBinding2 bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.ViewIds.cl_user;
      ConstraintLayout clUser = b_2.a(rootView, id);
      if (clUser == null) {
        break missingId;
      }

      id = R.ViewIds.iv_qr_code;
      ImageView qrCodeImage = b_2.a(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.ViewIds.myid;
      ConstraintLayout myId = b_2.a(rootView, id);
      if (myId == null) {
        break missingId;
      }

      id = R.ViewIds.profileEmail;
      TextView profileEmailText = b_2.a(rootView, id);
      if (profileEmailText == null) {
        break missingId;
      }

      id = R.ViewIds.profileName;
      TextView profileNameText = b_2.a(rootView, id);
      if (profileNameText == null) {
        break missingId;
      }

      id = R.ViewIds.profile_pic;
      ImageView profilePicImage = b_2.a(rootView, id);
      if (profilePicImage == null) {
        break missingId;
      }

      id = R.ViewIds.tv_qrcode;
      TextView qrCodeText = b_2.a(rootView, id);
      if (qrCodeText == null) {
        break missingId;
      }

      // The CardView cast runs after the seven lookups, so a root that is not a CardView throws
      // ClassCastException here.
      return new ProfileCardBinding2((CardView) rootView, clUser, qrCodeImage, myId,
          profileEmailText, profileNameText, profilePicImage, qrCodeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
