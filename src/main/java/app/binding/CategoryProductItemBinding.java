/*
 * Binds the views of the category product item layout to typed fields, so callers can reach them
 * without repeated lookups. inflate builds the view tree from the layout and hands its root to
 * bind. bind looks up each required child by id in a fixed order and passes them to the private
 * constructor. A missing child stops binding with an exception that names the first absent id. The
 * four guidelines are checked for presence but not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each public field is final and set once in the constructor, so a binding keeps pointing at the
 * same views for its whole life.
 */
public final class CategoryProductItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ActionButton abBuy;

    @NonNull
    public final AppCompatTextView flagPromotionalProduct;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final TextView priceView;

    @NonNull
    public final TextView productNameView;

    @NonNull
    public final TextView unitView;

    /**
     * The four Guideline parameters are accepted but not stored, so after binding they can only be
     * reached through getRoot().
     */
    private CategoryProductItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionButton buyButton, @NonNull Guideline bottomGuideline,
            @NonNull Guideline endGuideline,
            @NonNull AppCompatTextView flagPromotionalProduct,
            @NonNull ImageView productImage,
            @NonNull Guideline startGuideline, @NonNull Guideline topGuideline,
            @NonNull TextView priceView, @NonNull TextView productNameView,
            @NonNull TextView unitView) {
        this.rootView = rootView;
        this.abBuy = buyButton;
        this.flagPromotionalProduct = flagPromotionalProduct;
        this.productImage = productImage;
        this.priceView = priceView;
        this.productNameView = productNameView;
        this.unitView = unitView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryProductItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater can build layout params
        // from it without adding the view; the branch below then attaches it by hand. With
        // attachToParent true the parent must be non-null, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.item_category_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CategoryProductItemBinding.bind(root);
    }

    @NonNull
    public static CategoryProductItemBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps in id the first view that is missing.
        int id;
        missingId: {
            id = R.id.ab_buy;
            // If a view exists under this id but has another type, the cast throws
            // ClassCastException instead of reaching the missing-view exception below.
            ActionButton abBuy = (ActionButton) ViewBindings.findChildViewById(rootView, id);
            if (abBuy == null) {
                break missingId;
            }

            // The guidelines are required even though the binding keeps no field for them, so a
            // layout that lacks one fails here.
            id = R.id.bottom_guideline;
            Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.flagPromotionalProduct;
            AppCompatTextView flagPromotionalProduct = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (flagPromotionalProduct == null) {
                break missingId;
            }

            id = R.id.iv_product;
            ImageView ivProduct = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivProduct == null) {
                break missingId;
            }

            id = R.id.start_guideline;
            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.top_guideline;
            Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_product;
            TextView tvProduct = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvProduct == null) {
                break missingId;
            }

            id = R.id.tv_unit;
            TextView tvUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }

            // The root is cast only after every child was found, so a root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new CategoryProductItemBinding((ConstraintLayout) rootView, abBuy,
                    bottomGuideline, endGuideline, flagPromotionalProduct, ivProduct, startGuideline,
                    topGuideline, tvPrice, tvProduct, tvUnit);
        }
        // Reached only through a break, with id holding the first lookup that came back null; if
        // both tv_price and tv_unit are absent, the message names tv_price. getResourceName
        // expands the id to its package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
