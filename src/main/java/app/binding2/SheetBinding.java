/*
 * Gives typed access to the fifteen required child views of the sheet layout, whose root must be a
 * LinearLayout: two images, four text views, two frame containers, two ActionButtons, two
 * SupportViews, a plain Button, a divider and a footer. Both inflate overloads end in bind. bind
 * checks the ids in declaration order and throws on the first one missing, so a binding exists
 * only with every field set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.widgets.support.SupportView;

/**
 * ViewBinding for the layout {@code sheet}.
 */
public final class SheetBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  /**
   * titleText and titleView, like messageText and messageView, are separate views with separate
   * ids, and bind requires all four.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ActionButton primaryButton;

  @NonNull
  public final ActionButton secondaryButton;

  /**
   * Typed SupportView, the same widget class as support below.
   */
  @NonNull
  public final SupportView extraButton;

  @NonNull
  public final Button tertiaryButton;

  @NonNull
  public final View vDivider;

  @NonNull
  public final SupportView support;

  @NonNull
  public final LinearLayout footer;

  /**
   * Private: only bind calls it, and only after every lookup succeeded.
   */
  private SheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull ImageView iconView, @NonNull TextView titleText, @NonNull TextView titleView, @NonNull TextView messageText, @NonNull TextView messageView, @NonNull FrameLayout container, @NonNull FrameLayout fragmentContainer, @NonNull ActionButton primaryButton, @NonNull ActionButton secondaryButton, @NonNull SupportView extraButton, @NonNull Button tertiaryButton, @NonNull View vDivider, @NonNull SupportView support, @NonNull LinearLayout footer) {
    this.rootView = rootView;
    this.image = image;
    this.iconView = iconView;
    this.titleText = titleText;
    this.titleView = titleView;
    this.messageText = messageText;
    this.messageView = messageView;
    this.container = container;
    this.fragmentContainer = fragmentContainer;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.extraButton = extraButton;
    this.tertiaryButton = tertiaryButton;
    this.vDivider = vDivider;
    this.support = support;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so inflate returns the layout's own root rather than the
    // parent; the add below does the attaching.
    View root = inflater.inflate(R.layout.sheet, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: every lookup first stores its id, so a break out of the block carries the
    // missing id to the error below.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The resource is named fragment_container while the field is fragmentContainer; the same
      // holds for v_divider and vDivider.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      // findChildViewById is generic, so the app's ActionButton and SupportView types are assigned
      // without casts. A view of another class under this id fails with ClassCastException at this
      // assignment.
      ActionButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      ActionButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.extraButton;
      SupportView extraButton = ViewBindings.findChildViewById(rootView, id);
      if (extraButton == null) {
        break missingId;
      }

      id = R.id.tertiaryButton;
      Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.support;
      SupportView support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new SheetBinding((LinearLayout) rootView, image, iconView, titleText, titleView, messageText, messageView, container, fragmentContainer, primaryButton, secondaryButton, extraButton, tertiaryButton, vDivider, support, footer);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
