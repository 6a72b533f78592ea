/*
 * Binds the fragment_token screen: inflate inflates the layout, and bind looks up eight child ids
 * and treats the root itself as the token container. The binding exposes the two action buttons,
 * the toolbar and the token text view. getRoot returns that same root as a ConstraintLayout. If an
 * id is absent, bind throws a NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

public final class TokenFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ActionButton refreshTokenButton;

  public final ActionButton tokenButton;

  public final SwiftToolbar toolbar;

  public final TextView tokenText;

  /**
   * The arguments follow bind's order. refreshTokenButton and tokenButton are both ActionButtons,
   * and tokenLabel and tokenText are both TextViews, so a swap in bind's call would compile but
   * store the wrong view.
   */
  private TokenFragmentBinding(ConstraintLayout rootView,
      Guideline bottomGuideline, ActionButton refreshTokenButton,
      ActionButton tokenButton, ConstraintLayout tokenContainer,
      Guideline endGuideline, Guideline startGuideline,
      SwiftToolbar toolbar, TextView tokenLabel, TextView tokenText) {
    this.rootView = rootView;
    this.refreshTokenButton = refreshTokenButton;
    this.tokenButton = tokenButton;
    this.toolbar = toolbar;
    this.tokenText = tokenText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TokenFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets the parent's layout params. It
    // is added below only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so missing ids fail in either case.
    return bind(root);
  }

  /**
   * Every lookup sets id first and breaks out of the labelled block on null. Only a break reaches
   * the throw, so id then names the first view not found.
   */
  public static TokenFragmentBinding bind(View rootView) {
    // Id of the view being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btn_refresh_token;
      ActionButton refreshTokenButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshTokenButton == null) {
        break missingId;
      }

      id = R.id.btn_token;
      ActionButton tokenButton = ViewBindings.findChildViewById(rootView, id);
      if (tokenButton == null) {
        break missingId;
      }

      // tokenContainer is the root cast, not a lookup, so it cannot be missing. The cast runs
      // before end_guideline is checked, so a root of another type fails with ClassCastException
      // at this point.
      ConstraintLayout tokenContainer = (ConstraintLayout) rootView;

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_label_token;
      TextView tokenLabel = ViewBindings.findChildViewById(rootView, id);
      if (tokenLabel == null) {
        break missingId;
      }

      id = R.id.tv_token;
      TextView tokenText = ViewBindings.findChildViewById(rootView, id);
      if (tokenText == null) {
        break missingId;
      }

      // This cast and the earlier one produce the same object, passed both as rootView and as
      // tokenContainer.
      return new TokenFragmentBinding((ConstraintLayout) rootView, bottomGuideline,
          refreshTokenButton, tokenButton, tokenContainer, endGuideline, startGuideline, toolbar,
          tokenLabel, tokenText);
    }
    // Example: if btn_token is missing, bottom_guideline and btn_refresh_token pass, and id
    // remains R.id.btn_token. The message then names that resource, and the toolbar and text views
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
