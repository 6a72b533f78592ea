/*
 * Wraps the view tree of the fragment_ready_meals_main layout, a screen made of several lists and
 * action buttons, and exposes typed references to its parts. inflate creates the tree and hands it
 * to bind, which checks thirty-one child views by id in a fixed order and throws on the first one
 * absent. When every view is found, the private constructor keeps ten of them as public fields,
 * and getRoot returns the root ConstraintLayout. As in the kit binding, the checks cover more
 * views than the fields expose.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.widgets.purchase.PurchaseValueView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and assigned once in the constructor, so a binding never points at views
 * from another inflation.
 */
public final class GalbeRelMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ActionButton buyTogetherButton;

    @NonNull
    public final ActionButton prepOnAllProductsButton;

    @NonNull
    public final AppCompatTextView seeAllReadMealsText;

    @NonNull
    public final FloatingActionButton backButton;

    @NonNull
    public final PurchaseValueView totalValueView;

    @NonNull
    public final RecyclerView bestSellerList;

    @NonNull
    public final RecyclerView buyTogetherList;

    @NonNull
    public final RecyclerView categoriesList;

    @NonNull
    public final RecyclerView kitsList;

    @NonNull
    public final RecyclerView mealsList;

    /**
     * Takes every view bind found, in the same order as the lookups, but keeps only ten; the four
     * section layouts, four guidelines, three images, nine labels and two background views are
     * required by bind yet have no field.
     */
    private GalbeRelMainBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ActionButton buyTogetherButton,
            @NonNull ActionButton prepOnAllProductsButton,
            @NonNull AppCompatTextView seeAllReadMealsText,
            @NonNull ConstraintLayout bestSellerLayout,
            @NonNull ConstraintLayout buyTogetherLayout,
            @NonNull ConstraintLayout kitsLayout,
            @NonNull ConstraintLayout prepOnLayout,
            @NonNull Guideline endGuideline,
            @NonNull Guideline endTitleGuideline,
            @NonNull FloatingActionButton backButton,
            @NonNull AppCompatImageView logoImage,
            @NonNull AppCompatImageView prepOnImage,
            @NonNull AppCompatImageView productImage,
            @NonNull PurchaseValueView totalValueView,
            @NonNull RecyclerView bestSellerList,
            @NonNull RecyclerView buyTogetherList,
            @NonNull RecyclerView categoriesList,
            @NonNull RecyclerView kitsList,
            @NonNull RecyclerView mealsList,
            @NonNull Guideline startGuideline,
            @NonNull Guideline startTopGuideline,
            @NonNull AppCompatTextView categoriesLabel,
            @NonNull AppCompatTextView descriptionLabel,
            @NonNull AppCompatTextView descriptionPrepOnLabel,
            @NonNull AppCompatTextView subtitleBestSellerLabel,
            @NonNull AppCompatTextView titleBestSellerLabel,
            @NonNull AppCompatTextView titleBuyTogetherLabel,
            @NonNull AppCompatTextView titleKitsLabel,
            @NonNull AppCompatTextView titlePrepOnLabel,
            @NonNull View backgroundView,
            @NonNull View backgroundKitsView) {
        this.rootLayout = rootLayout;
        this.buyTogetherButton = buyTogetherButton;
        this.prepOnAllProductsButton = prepOnAllProductsButton;
        this.seeAllReadMealsText = seeAllReadMealsText;
        this.backButton = backButton;
        this.totalValueView = totalValueView;
        this.bestSellerList = bestSellerList;
        this.buyTogetherList = buyTogetherList;
        this.categoriesList = categoriesList;
        this.kitsList = kitsList;
        this.mealsList = mealsList;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Always the same root; every view found in bind lives beneath it, so this is the view to
        // hand to a fragment or container.
        return rootLayout;
    }

    @NonNull
    public static GalbeRelMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here keeps parent's layout parameters for the root while the return value
        // stays the new root instead of parent.
        View root = inflater.inflate(R.layout.fragment_ready_meals_main, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        // Attachment has already happened, so if bind throws, parent still holds a root that has
        // no binding.
        return bind(root);
    }

    @NonNull
    public static GalbeRelMainBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the exception below can report which id stopped the walk.
        int id;
        // Any missing view leaves this block and ends in the exception below.
        missingId: {
            // Lookups run in a fixed order; when several ids are absent, only the first in this
            // order is reported.
            id = R.id.ab_buy_together;
            ActionButton buyTogetherButton = (ActionButton) ViewBindings.findChildViewById(rootView, id);
            if (buyTogetherButton == null) {
                break missingId;
            }

            id = R.id.ab_prep_on_all_products;
            ActionButton prepOnAllProductsButton = (ActionButton) ViewBindings.findChildViewById(rootView, id);
            if (prepOnAllProductsButton == null) {
                break missingId;
            }

            id = R.id.ab_see_all_read_meals;
            // Unlike the two lookups before it, this id is cast to AppCompatTextView, so the
            // layout must declare it as that text class or a subclass, or a ClassCastException is
            // thrown here.
            AppCompatTextView seeAllReadMealsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (seeAllReadMealsText == null) {
                break missingId;
            }

            id = R.id.cl_best_seller;
            ConstraintLayout bestSellerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bestSellerLayout == null) {
                break missingId;
            }

            id = R.id.cl_buy_together;
            ConstraintLayout buyTogetherLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (buyTogetherLayout == null) {
                break missingId;
            }

            id = R.id.cl_kits;
            ConstraintLayout kitsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (kitsLayout == null) {
                break missingId;
            }

            id = R.id.cl_prep_on;
            ConstraintLayout prepOnLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (prepOnLayout == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.end_title_guideline;
            Guideline endTitleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endTitleGuideline == null) {
                break missingId;
            }

            id = R.id.iv_back;
            // The ids iv_back, rv_kits, end_guideline, start_guideline, tv_description and
            // v_background_kits also appear in the kit binding; each lookup is confined to this
            // rootView, so the shared names do not clash.
            FloatingActionButton backButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.iv_prep_on;
            AppCompatImageView prepOnImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (prepOnImage == null) {
                break missingId;
            }

            id = R.id.iv_product;
            AppCompatImageView productImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }

            id = R.id.pv_total_value_buy_together;
            // The totalValueView field is read from pv_total_value_buy_together, not from the
            // pv_total_value id the kit binding uses, so the two screens need different ids for
            // their value widgets.
            PurchaseValueView totalValueView = (PurchaseValueView) ViewBindings.findChildViewById(rootView, id);
            if (totalValueView == null) {
                break missingId;
            }

            id = R.id.rv_best_seller;
            RecyclerView bestSellerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (bestSellerList == null) {
                break missingId;
            }

            id = R.id.rv_buy_together;
            RecyclerView buyTogetherList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (buyTogetherList == null) {
                break missingId;
            }

            id = R.id.rv_categories;
            RecyclerView categoriesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (categoriesList == null) {
                break missingId;
            }

            id = R.id.rv_kits;
            RecyclerView kitsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (kitsList == null) {
                break missingId;
            }

            id = R.id.rv_meals;
            RecyclerView mealsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (mealsList == null) {
                break missingId;
            }

            id = R.id.start_guideline;
            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.start_top_guideline;
            Guideline startTopGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startTopGuideline == null) {
                break missingId;
            }

            id = R.id.tv_categories;
            AppCompatTextView categoriesLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (categoriesLabel == null) {
                break missingId;
            }

            id = R.id.tv_description;
            AppCompatTextView descriptionLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionLabel == null) {
                break missingId;
            }

            id = R.id.tv_description_prep_on;
            AppCompatTextView descriptionPrepOnLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionPrepOnLabel == null) {
                break missingId;
            }

            id = R.id.tv_subtitle_best_seller;
            AppCompatTextView subtitleBestSellerLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleBestSellerLabel == null) {
                break missingId;
            }

            id = R.id.tv_title_best_seller;
            AppCompatTextView titleBestSellerLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleBestSellerLabel == null) {
                break missingId;
            }

            id = R.id.tv_title_buy_together;
            AppCompatTextView titleBuyTogetherLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleBuyTogetherLabel == null) {
                break missingId;
            }

            id = R.id.tv_title_kits;
            AppCompatTextView titleKitsLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleKitsLabel == null) {
                break missingId;
            }

            id = R.id.tv_title_prep_on;
            AppCompatTextView titlePrepOnLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titlePrepOnLabel == null) {
                break missingId;
            }

            id = R.id.v_background;
            // Both background views are looked up as plain View, so neither can fail a cast, only
            // be missing.
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.v_background_kits;
            View backgroundKitsView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundKitsView == null) {
                break missingId;
            }

            // Reached only when all thirty-one lookups succeed; the cast requires rootView to be a
            // ConstraintLayout, and arguments must keep the constructor's parameter order, since
            // several share a type and a swap would compile.
            return new GalbeRelMainBinding((ConstraintLayout) rootView, buyTogetherButton,
                    prepOnAllProductsButton, seeAllReadMealsText, bestSellerLayout, buyTogetherLayout,
                    kitsLayout, prepOnLayout, endGuideline, endTitleGuideline, backButton, logoImage,
                    prepOnImage, productImage, totalValueView, bestSellerList, buyTogetherList,
                    categoriesList, kitsList, mealsList, startGuideline, startTopGuideline,
                    categoriesLabel, descriptionLabel, descriptionPrepOnLabel, subtitleBestSellerLabel,
                    titleBestSellerLabel, titleBuyTogetherLabel, titleKitsLabel, titlePrepOnLabel,
                    backgroundView, backgroundKitsView);
        }
        // getResourceName turns the recorded id into a package:type/entry name; if rv_meals were
        // absent, for example, the message would end in id/rv_meals.
        throw new NullPointerException("Missing required view with ID: ". concat(rootView.getResources().getResourceName(id)));
    }
}
