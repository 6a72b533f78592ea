/*
 * Inflates the activity_version_lock_info layout and exposes its update button and description
 * text. inflate hands off to inflateInto with no parent. inflateInto inflates, optionally attaches
 * the root and calls bind, which checks seven IDs in order and throws a NullPointerException
 * naming the first one not found. The root must be a ConstraintLayout, since bind casts it once
 * all lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;

public final class VersionLockInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton updateButton;

  @NonNull
  public final AppCompatTextView description;

  private VersionLockInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton updateButton, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView selfUpdateText, @NonNull AppCompatTextView description,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.updateButton = updateButton;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionLockInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and stays detached.
    return inflateInto(inflater, null, false);
  }

  @NonNull
  public static VersionLockInfoBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is switched off here so that only the addView below adds the root to parent.
    View root = inflater.inflate(R.layout.activity_version_lock_info, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionLockInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw after this block. If abVersionLockUpdate and both
    // guidelines exist but ivVersionLockImgTop does not, id is R.id.ivVersionLockImgTop when the
    // message is built.
    missingId: {
      id = R.id.abVersionLockUpdate;
      ActionButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.guideLineEnd;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.guideLineStart;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.ivVersionLockImgTop;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvVersionLockActiveSelfUpdate;
      AppCompatTextView selfUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (selfUpdateText == null) {
        break missingId;
      }

      id = R.id.tvVersionLockDescription;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvVersionLockTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven views are found; the cast throws a ClassCastException for a
      // root that is not a ConstraintLayout.
      return new VersionLockInfoBinding((ConstraintLayout) rootView, updateButton, endGuideline,
          startGuideline, image, selfUpdateText, description, title);
    }
    // getResourceName turns the missing ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
