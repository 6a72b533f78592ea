/*
 * Wraps the item_best_seller layout, whose root is a CardView, in typed references to its buy
 * button, promotional flag, image, value view and title. inflate builds the card and hands it to
 * bind, which checks five child ids in order and throws naming the first one missing. The private
 * constructor runs only after all five are found and stores every one of them, so each public
 * field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.widgets.purchase.PurchaseValueView;

public final class ItemBestSellerBinding implements ViewBinding {
    /**
     * bind casts its argument to CardView, so the layout's root must be a CardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ActionButton abBuy;

    /**
     * Filled from id flagPromotionalProduct, which uses camel case unlike the other ids, while the
     * constructor parameter is named flagPromotional.
     */
    @NonNull
    public final AppCompatTextView flagPromotionalProduct;

    @NonNull
    public final AppCompatImageView ivImage;

    /**
     * Filled from id pv_value; the buy-together item uses the same id, which is fine because each
     * lookup searches only its own root.
     */
    @NonNull
    public final PurchaseValueView purchaseValue;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private; only bind builds instances, after every lookup has succeeded.
     */
    private ItemBestSellerBinding(@NonNull CardView rootView, @NonNull ActionButton abBuy,
            @NonNull AppCompatTextView flagPromotional, @NonNull AppCompatImageView ivImage,
            @NonNull PurchaseValueView purchaseValue, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.abBuy = abBuy;
        this.flagPromotionalProduct = flagPromotional;
        this.ivImage = ivImage;
        this.purchaseValue = purchaseValue;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBestSellerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, using parent only for layout params.
        View root = inflater.inflate(R.layout.item_best_seller, parent, false);
        // A true flag requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBestSellerBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by name.
        int id;
        // A break exits with id holding the id that failed. Example: if iv_image is missing,
        // ab_buy and flagPromotionalProduct pass and iv_image is reported.
        missingId: {
            id = R.id.ab_buy;
            ActionButton abBuy = ViewBindings.findChildViewById(rootView, id);
            if (abBuy == null) {
                break missingId;
            }

            id = R.id.flagPromotionalProduct;
            AppCompatTextView flagPromotional = ViewBindings.findChildViewById(rootView, id);
            if (flagPromotional == null) {
                break missingId;
            }

            id = R.id.iv_image;
            AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.pv_value;
            PurchaseValueView purchaseValue = ViewBindings.findChildViewById(rootView, id);
            if (purchaseValue == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a CardView.
            return new ItemBestSellerBinding((CardView) rootView, abBuy, flagPromotional, ivImage,
                    purchaseValue, tvTitle);
        }
        // Runs only after a break; the numeric id is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
