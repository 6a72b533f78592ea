/*
 * Binds the item_product_quantity layout to a holder exposing its root ConstraintLayout and one
 * AppCompatTextView with the id item_quantity. inflate produces the tree and defers to bind, which
 * either builds the holder or throws a NullPointerException that names the absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ellaria.mercadocarne.client.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductQuantityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView itemQuantityText;

    private ProductQuantityBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatTextView itemQuantityText) {
        this.rootLayout = rootLayout;
        this.itemQuantityText = itemQuantityText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProductQuantityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false returns the item root itself, which bind requires; any attaching is
        // done by the next line.
        View root = inflater.inflate(R.layout.item_product_quantity, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ProductQuantityBinding bind(@NonNull View rootView) {
        int id;
        // A missing view leaves this block and ends in the exception below.
        missingId: {
            id = R.id.item_quantity;
            // The cast requires the view to be an AppCompatTextView; any other class throws
            // ClassCastException here.
            AppCompatTextView itemQuantityText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemQuantityText == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws after the lookup has
            // already succeeded.
            return new ProductQuantityBinding((ConstraintLayout) rootView, itemQuantityText);
        }
        throw new NullPointerException("Missing required view with ID: ". concat(rootView.getResources().getResourceName(id)));
    }
}
