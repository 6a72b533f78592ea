/*
 * Binds the views of the product detail screen, whose root is a MotionLayout, to typed public
 * fields. Both inflate overloads build the tree from the layout and pass its root to bind. bind
 * looks up each required child by id in a fixed order and hands them all to the private
 * constructor. If any child is absent, binding stops with an exception naming the first missing
 * id. The dividers and the two content containers are only checked for presence and get no field,
 * and motionLayoutView is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.client.views.counterView.CounterView;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.cards.cashback.CashbackView;
import com.ellaria.mercadocarne.components.widgets.stories.StoriesView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Several fields have names that differ from the ids they are bound to; for example, addButton
 * holds R.id.addView. When tracing a field back to the layout, follow the lookups in bind rather
 * than the field name.
 */
public final class ProductDetailBinding implements ViewBinding {

    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final ActionButton addButton;

    @NonNull
    public final CashbackView cashbackView;

    @NonNull
    public final CounterView counterView;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final AppCompatTextView flagPromotionalProduct;

    @NonNull
    public final TextView flagPromotionalProductDetails;

    @NonNull
    public final Button lessInfoButton;

    @NonNull
    public final Button moreInfoButton;

    @NonNull
    public final TextView priceView;

    /**
     * Refers to the same object as rootView and getRoot(); it is taken from the root cast, not
     * looked up by id.
     */
    @NonNull
    public final MotionLayout motionLayoutView;

    @NonNull
    public final TextView recipeTitleView;

    @NonNull
    public final RecyclerView recipesView;

    @NonNull
    public final Button recommendedButton;

    @NonNull
    public final ImageButton removeButton;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final Button similarButton;

    @NonNull
    public final TextView smallerTitleView;

    @NonNull
    public final StoriesView storiesView;

    @NonNull
    public final TextView titleView;

    /**
     * The divider views, productDetailsContent and productDetailsMore are accepted but not stored,
     * so after binding they can only be reached through getRoot().
     */
    private ProductDetailBinding(@NonNull MotionLayout rootView, @NonNull ActionButton addButton,
            @NonNull CashbackView cashbackView, @NonNull CounterView counterView,
            @NonNull TextView descriptionView, @NonNull View dividerView,
            @NonNull View firstButtonDividerView,
            @NonNull AppCompatTextView flagPromotionalProduct,
            @NonNull TextView flagPromotionalProductDetails, @NonNull Button lessInfoButton,
            @NonNull Button moreInfoButton, @NonNull TextView priceView,
            @NonNull MotionLayout motionLayoutView, @NonNull ConstraintLayout productDetailsContent,
            @NonNull ConstraintLayout productDetailsMore, @NonNull TextView recipeTitleView,
            @NonNull RecyclerView recipesView, @NonNull Button recommendedButton,
            @NonNull ImageButton removeButton, @NonNull ScrollView scrollView,
            @NonNull View secondButtonDividerView, @NonNull Button similarButton,
            @NonNull TextView smallerTitleView, @NonNull StoriesView storiesView,
            @NonNull View thirdButtonDividerView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.cashbackView = cashbackView;
        this.counterView = counterView;
        this.descriptionView = descriptionView;
        this.flagPromotionalProduct = flagPromotionalProduct;
        this.flagPromotionalProductDetails = flagPromotionalProductDetails;
        this.lessInfoButton = lessInfoButton;
        this.moreInfoButton = moreInfoButton;
        this.priceView = priceView;
        this.motionLayoutView = motionLayoutView;
        this.recipeTitleView = recipeTitleView;
        this.recipesView = recipesView;
        this.recommendedButton = recommendedButton;
        this.removeButton = removeButton;
        this.scrollView = scrollView;
        this.similarButton = similarButton;
        this.smallerTitleView = smallerTitleView;
        this.storiesView = storiesView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, no layout params are generated from a container and nothing is attached;
     * the caller must add the returned root to a container itself.
     */
    @NonNull
    public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps parent-based layout params while leaving the
        // add to the branch below. If attachToParent is true and the parent is null, addView fails
        // with a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_product_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ProductDetailBinding.bind(root);
    }

    @NonNull
    public static ProductDetailBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps in id the first view that is missing.
        int id;
        missingId: {
            id = R.id.addView;
            // If a view of the wrong type sits under one of these ids, the cast fails with
            // ClassCastException instead of reaching the missing-view path at the end.
            ActionButton addButton = (ActionButton) ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.cashbackView;
            CashbackView cashbackView = (CashbackView) ViewBindings.findChildViewById(rootView, id);
            if (cashbackView == null) {
                break missingId;
            }

            id = R.id.counterView;
            CounterView counterView = (CounterView) ViewBindings.findChildViewById(rootView, id);
            if (counterView == null) {
                break missingId;
            }

            id = R.id.descriptionView;
            TextView descriptionView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            id = R.id.dividerView;
            // Plain View lookups need no cast; they serve only as constructor arguments that
            // confirm the layout contains these views.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.firstButtonDividerView;
            View firstButtonDividerView = ViewBindings.findChildViewById(rootView, id);
            if (firstButtonDividerView == null) {
                break missingId;
            }

            id = R.id.flagPromotionalProduct;
            AppCompatTextView flagPromotionalProduct = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (flagPromotionalProduct == null) {
                break missingId;
            }

            // The view under this id is stored in the flagPromotionalProductDetails field.
            id = R.id.flagPromotionalProductMoreDetails;
            TextView flagPromotionalProductMoreDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (flagPromotionalProductMoreDetails == null) {
                break missingId;
            }

            // The lessInfoView, moreInfoView, recommendedView, similarView and removeView lookups
            // fill the lessInfoButton, moreInfoButton, recommendedButton, similarButton and
            // removeButton fields.
            id = R.id.lessInfoView;
            Button lessInfoView = (Button) ViewBindings.findChildViewById(rootView, id);
            if (lessInfoView == null) {
                break missingId;
            }

            id = R.id.moreInfoView;
            Button moreInfoView = (Button) ViewBindings.findChildViewById(rootView, id);
            if (moreInfoView == null) {
                break missingId;
            }

            id = R.id.priceView;
            TextView priceView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            // The root is cast here without an id check. A root that is not a MotionLayout throws
            // ClassCastException before the remaining lookups run, so any later missing ids are
            // never reported.
            MotionLayout motionLayoutView = (MotionLayout) rootView;

            id = R.id.productDetailsContent;
            ConstraintLayout productDetailsContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (productDetailsContent == null) {
                break missingId;
            }

            id = R.id.productDetailsMore;
            ConstraintLayout productDetailsMore = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (productDetailsMore == null) {
                break missingId;
            }

            id = R.id.recipeTitleView;
            TextView recipeTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recipeTitleView == null) {
                break missingId;
            }

            id = R.id.recipesView;
            RecyclerView recipesView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recipesView == null) {
                break missingId;
            }

            id = R.id.recommendedView;
            Button recommendedView = (Button) ViewBindings.findChildViewById(rootView, id);
            if (recommendedView == null) {
                break missingId;
            }

            id = R.id.removeView;
            ImageButton removeView = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (removeView == null) {
                break missingId;
            }

            // This id is read from a library's R class rather than the app's, and whatever view
            // carries it in the layout is cast to ScrollView.
            id = com.appsflyer.R.id.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.secondButtonDividerView;
            View secondButtonDividerView = ViewBindings.findChildViewById(rootView, id);
            if (secondButtonDividerView == null) {
                break missingId;
            }

            id = R.id.similarView;
            Button similarView = (Button) ViewBindings.findChildViewById(rootView, id);
            if (similarView == null) {
                break missingId;
            }

            id = R.id.smallerTitleView;
            TextView smallerTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (smallerTitleView == null) {
                break missingId;
            }

            id = R.id.storiesView;
            StoriesView storiesView = (StoriesView) ViewBindings.findChildViewById(rootView, id);
            if (storiesView == null) {
                break missingId;
            }

            id = R.id.thirdButtonDividerView;
            View thirdButtonDividerView = ViewBindings.findChildViewById(rootView, id);
            if (thirdButtonDividerView == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Reaching this return means every lookup above succeeded. The root is passed twice,
            // as rootView and as motionLayoutView, so both fields and getRoot() return the same
            // object.
            return new ProductDetailBinding((MotionLayout) rootView, addButton, cashbackView,
                    counterView, descriptionView, dividerView, firstButtonDividerView,
                    flagPromotionalProduct, flagPromotionalProductMoreDetails, lessInfoView,
                    moreInfoView, priceView, motionLayoutView, productDetailsContent,
                    productDetailsMore, recipeTitleView, recipesView, recommendedView, removeView,
                    scrollView, secondButtonDividerView, similarView, smallerTitleView, storiesView,
                    thirdButtonDividerView, titleView);
        }
        // Runs only after a break, with id holding the first null lookup in the order above. If
        // descriptionView and titleView are both missing, the exception names descriptionView,
        // because it is checked first. getResourceName expands the id to its package:type/entry
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
