/*
 * Binds the preferences screen layout to typed view references. inflate builds the layout and
 * hands its root to bind. bind looks up each required child by id in a fixed order and stops at
 * the first one that is absent, throwing a NullPointerException that names it. The binding keeps
 * only the save button, the list, the toolbar and the root, which it holds twice: once for getRoot
 * and once as rootLayout. The three guidelines only have to exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

public final class FragmentPreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton btnSave;

  /**
   * Same object as the root view, because bind casts the root itself instead of looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView preferencesList;

  @NonNull
  public final SwiftToolbar toolbar;

  private FragmentPreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline beginGuideline, @NonNull Guideline bottomGuideline,
      @NonNull ActionButton btnSave, @NonNull ConstraintLayout rootLayout,
      @NonNull Guideline endGuideline, @NonNull RecyclerView preferencesList,
      @NonNull SwiftToolbar toolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.rootLayout = rootLayout;
    this.preferencesList = preferencesList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets a non-null parent supply layout parameters. Attaching
    // happens by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesBinding bind(@NonNull View rootView) {
    // Every lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the error path after it, so reaching the return
    // means every view was found. If both btn_save and toolbar are absent, the message names
    // btn_save because it is checked first.
    missingId: {
      id = R.id.begin_guideline;
      Guideline beginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (beginGuideline == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ActionButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // This cast runs after the first three lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException only when those three views exist.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.rv_preferences;
      RecyclerView preferencesList = ViewBindings.findChildViewById(rootView, id);
      if (preferencesList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentPreferencesBinding((ConstraintLayout) rootView, beginGuideline,
          bottomGuideline, btnSave, rootLayout, endGuideline, preferencesList, toolbar);
    }
    // id still holds the lookup that failed, converted here to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
