/*
 * Wraps the item_buy_together layout in typed references to its two images, value view and
 * description text. inflate builds the tree and delegates to bind; bind can also be given an
 * existing tree. bind checks four child ids in order and throws naming the first one absent, then
 * passes all four to the private constructor, which stores each of them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.widgets.purchase.PurchaseValueView;

public final class ItemBuyTogetherBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from id iv_plus; with ivTop, both must be AppCompatImageView-compatible views in the
     * layout.
     */
    @NonNull
    public final AppCompatImageView ivPlus;

    @NonNull
    public final AppCompatImageView ivTop;

    /**
     * Filled from id pv_value, the same id as in the best-seller item; lookups are limited to this
     * root, so they do not clash.
     */
    @NonNull
    public final PurchaseValueView purchaseValue;

    @NonNull
    public final AppCompatTextView tvDescription;

    /**
     * Private; bind creates instances only after all four lookups succeed.
     */
    private ItemBuyTogetherBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivPlus, @NonNull AppCompatImageView ivTop,
            @NonNull PurchaseValueView purchaseValue, @NonNull AppCompatTextView tvDescription) {
        this.rootView = rootView;
        this.ivPlus = ivPlus;
        this.ivTop = ivTop;
        this.purchaseValue = purchaseValue;
        this.tvDescription = tvDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBuyTogetherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the parent only provides layout params.
        View root = inflater.inflate(R.layout.item_buy_together, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBuyTogetherBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by name.
        int id;
        // A break leaves id on the lookup that failed. Example: if iv_top is absent, iv_plus
        // passes and iv_top is named.
        missingId: {
            id = R.id.iv_plus;
            AppCompatImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
            if (ivPlus == null) {
                break missingId;
            }

            id = R.id.iv_top;
            AppCompatImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.pv_value;
            PurchaseValueView purchaseValue = ViewBindings.findChildViewById(rootView, id);
            if (purchaseValue == null) {
                break missingId;
            }

            id = R.id.tv_description;
            AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout and must be that type.
            return new ItemBuyTogetherBinding((ConstraintLayout) rootView, ivPlus, ivTop,
                    purchaseValue, tvDescription);
        }
        // Reached only by break; turns the numeric id into a resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
