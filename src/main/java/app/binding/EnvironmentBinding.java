/*
 * Holds typed references to the views of the environment screen, so callers reach the save button,
 * the two radio buttons, their group and the toolbar without looking up ids themselves. inflate
 * builds the view tree and hands it to bind. bind finds each required child in a fixed order and
 * either returns a filled binding or throws, naming the first id it could not find. An instance
 * never changes once built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

public final class EnvironmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton saveButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RadioButton prodRadio;

  @NonNull
  public final RadioButton qaRadio;

  @NonNull
  public final RadioGroup environmentGroup;

  @NonNull
  public final SwiftToolbar toolbar;

  /**
   * Only the views kept as fields are stored. The scroll view and note text are passed in only
   * because bind requires them, and they are dropped here.
   */
  private EnvironmentBinding(@NonNull ConstraintLayout rootView, @NonNull ActionButton saveButton,
      @NonNull ConstraintLayout contentLayout, @NonNull RadioButton prodRadio,
      @NonNull RadioButton qaRadio, @NonNull RadioGroup environmentGroup,
      @NonNull NestedScrollView scrollView, @NonNull SwiftToolbar toolbar,
      @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.contentLayout = contentLayout;
    this.prodRadio = prodRadio;
    this.qaRadio = qaRadio;
    this.environmentGroup = environmentGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root while still using the parent
    // for layout params. Adding the root by hand afterwards keeps that root as the value passed to
    // bind. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_environment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnvironmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding the first
    // missing view's id. For example, a layout without rb_qa exits the block with id equal to
    // R.id.rb_qa.
    missingId: {
      id = R.id.ab_save;
      ActionButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.rb_prod;
      RadioButton prodRadio = ViewBindings.findChildViewById(rootView, id);
      if (prodRadio == null) {
        break missingId;
      }

      id = R.id.rb_qa;
      RadioButton qaRadio = ViewBindings.findChildViewById(rootView, id);
      if (qaRadio == null) {
        break missingId;
      }

      id = R.id.rg_environment;
      RadioGroup environmentGroup = ViewBindings.findChildViewById(rootView, id);
      if (environmentGroup == null) {
        break missingId;
      }

      // This id is read from another package's R class rather than the app's own, so the lookup
      // succeeds only if the layout's scroll view carries that integer id.
      id = com.appsflyer.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      return new EnvironmentBinding((ConstraintLayout) rootView, saveButton, contentLayout,
          prodRadio, qaRadio, environmentGroup, scrollView, toolbar, tvNote);
    }
    // getResourceName returns the package-qualified name in the form package:id/entry, so the
    // message names the layout element rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
