/*
 * Binds the fragment_ready_meals_category layout, exposing its product list, back button and two
 * text views as fields. inflate inflates with the parent to get layout params, optionally attaches
 * the root, then calls bind. bind checks four IDs in order and throws a NullPointerException
 * naming the first one it cannot find. The root must be a ConstraintLayout because bind casts it.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.client.core.view.InfiniteRecyclerView;

public final class FragmentGalbeRelCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InfiniteRecyclerView productList;

  @NonNull
  public final FloatingActionButton backButton;

  @NonNull
  public final AppCompatTextView categoryText;

  @NonNull
  public final AppCompatTextView screenText;

  private FragmentGalbeRelCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull InfiniteRecyclerView productList, @NonNull FloatingActionButton backButton,
      @NonNull AppCompatTextView categoryText, @NonNull AppCompatTextView screenText) {
    this.rootView = rootView;
    this.productList = productList;
    this.backButton = backButton;
    this.categoryText = categoryText;
    this.screenText = screenText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static FragmentGalbeRelCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root itself, so only the addView below
    // adds it to parent.
    View root = inflater.inflate(R.layout.fragment_ready_meals_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalbeRelCategoryBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error message can name it.
    int id;
    // A null lookup breaks out to the throw after this block. For example, if irv_products and
    // iv_back exist but tv_category does not, id is R.id.tv_category when the message is built.
    missingId: {
      id = R.id.irv_products;
      InfiniteRecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.iv_back;
      FloatingActionButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_category;
      AppCompatTextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.tv_screen;
      AppCompatTextView screenText = ViewBindings.findChildViewById(rootView, id);
      if (screenText == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed. It throws a ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentGalbeRelCategoryBinding((ConstraintLayout) rootView, productList,
          backButton, categoryText, screenText);
    }
    // getResourceName yields the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
