/*
 * Binds the item_kit_content layout's description and quantity text views. inflate inflates with
 * the parent only to get layout params, optionally attaches the root, and passes it to bind. bind
 * throws a NullPointerException naming tv_item_description or tv_quantity_item, whichever it finds
 * absent first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;

public final class ItemKitContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView quantity;

  private ItemKitContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatTextView quantity) {
    this.rootView = rootView;
    this.description = description;
    this.quantity = quantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKitContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the addView below is the one place the root gets
    // attached.
    View root = inflater.inflate(R.layout.item_kit_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKitContentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw. If tv_item_description exists but tv_quantity_item does
    // not, id is R.id.tv_quantity_item in the message.
    missingId: {
      id = R.id.tv_item_description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_quantity_item;
      AppCompatTextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      // Both lookups must succeed before this cast, which throws a ClassCastException for a root
      // other than ConstraintLayout.
      return new ItemKitContentBinding((ConstraintLayout) rootView, description, quantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
