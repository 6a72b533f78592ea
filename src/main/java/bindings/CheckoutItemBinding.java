/*
 * Binds the six views of checkout_item to typed fields. inflate puts the layout's views into the
 * parent and binds from the parent. bind checks the ids one after another and returns a binding
 * only if all six are found. The first missing one stops the search and ends in a
 * NullPointerException carrying its resource name.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ellaria.mercadocarne.client.R;

/**
 * ViewBinding for the layout {@code checkout_item}. Its root is a merge tag, so the views are
 * inflated into the parent, which is then the root.
 */
public final class CheckoutItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final ImageView ivAdd;

  private CheckoutItemBinding(@NonNull View rootView, @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TextView tvNote, @NonNull TextView tvEdit, @NonNull ImageView ivAdd) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvNote = tvNote;
    this.tvEdit = tvEdit;
    this.ivAdd = ivAdd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is refused up front, as the annotation alone does not stop it and the views
    // need a parent to join.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a parent without an attach flag adds the inflated views directly to it.
    inflater.inflate(R.layout.checkout_item, parent);
    return bind(parent);
  }

  @NonNull
  public static CheckoutItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so the message after a break names the absent view.
    int id;
    // A failed lookup breaks out of this block. For example, if tv_note is absent, tv_edit and
    // iv_add are never looked up and the message names tv_note.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // Reached only once every view has been found.
      return new CheckoutItemBinding(rootView, ivIcon, tvTitle, tvDescription, tvNote, tvEdit, ivAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
