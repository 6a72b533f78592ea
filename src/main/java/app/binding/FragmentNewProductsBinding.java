/*
 * Wraps the fragment_new_products layout in typed view references, so callers reach its buttons,
 * lists, toolbar and text views without repeated id lookups. A caller either uses inflate, which
 * builds the view tree and hands its root to bind, or calls bind directly on a tree that already
 * exists. bind requires twenty child views under the root and only then calls the private
 * constructor, so a binding object exists only when the whole set was found. The finished object
 * holds final references, and getRoot returns the root ConstraintLayout for the caller to attach
 * or return from a fragment.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.ellaria.ui.base.CustomMotionLayout;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.client.core.view.InfiniteRecyclerView;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

public final class FragmentNewProductsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ActionButton abFilterCategory;

    @NonNull
    public final ActionButton abSort;

    @NonNull
    public final ConstraintLayout clFilters;

    /**
     * Filled from the view with id irv_products, so the field name does not match its id.
     */
    @NonNull
    public final InfiniteRecyclerView productList;

    @NonNull
    public final AppCompatImageView ivProduct;

    /**
     * Filled from id ml_layout; the field name and the id differ.
     */
    @NonNull
    public final CustomMotionLayout motionLayout;

    /**
     * Filled from id rv_categories; rename with care, because the id, not the field name, decides
     * which view is found.
     */
    @NonNull
    public final RecyclerView categoriesList;

    @NonNull
    public final SwiftToolbar toolbar;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvToolbarTitle;

    /**
     * Private, so every instance comes from bind after all lookups have succeeded. It receives all
     * twenty looked-up views but stores only the ones exposed as public fields.
     */
    private FragmentNewProductsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionButton abFilterCategory, @NonNull ActionButton abSort,
            @NonNull Barrier barrierHeader, @NonNull Guideline bottomGuideline,
            @NonNull ConstraintLayout clFilters, @NonNull Guideline endGuideline,
            @NonNull Guideline endTitleGuideline, @NonNull InfiniteRecyclerView productList,
            @NonNull AppCompatImageView ivProduct, @NonNull CustomMotionLayout motionLayout,
            @NonNull RecyclerView categoriesList, @NonNull Guideline startGuideline,
            @NonNull HorizontalScrollView svFilters, @NonNull SwiftToolbar toolbar,
            @NonNull Guideline topGuideline, @NonNull TextView tvCategories,
            @NonNull TextView tvDescription, @NonNull TextView tvTitle,
            @NonNull TextView tvToolbarTitle, @NonNull View vBackground) {
        this.rootView = rootView;
        this.abFilterCategory = abFilterCategory;
        this.abSort = abSort;
        this.clFilters = clFilters;
        this.productList = productList;
        this.ivProduct = ivProduct;
        this.motionLayout = motionLayout;
        this.categoriesList = categoriesList;
        this.toolbar = toolbar;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewProductsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attaching is false lets the inflater create layout params suited to
        // the parent without adding the view; adding it is left to the branch below.
        View root = inflater.inflate(R.layout.fragment_new_products, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException; with false, a null parent is accepted.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both entry points end in the same checks, so an inflated layout that lacks a required id
        // fails here just as a direct bind would.
        return bind(root);
    }

    @NonNull
    public static FragmentNewProductsBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by name.
        int id;
        // The labeled block works as a forward jump: a failed lookup breaks out with id still
        // holding the id that failed, skipping the return. Example: if both ab_sort and toolbar
        // are absent, the checks stop at ab_sort, and only that name appears in the message.
        missingId: {
            id = R.id.ab_filter_category;
            ActionButton abFilterCategory = ViewBindings.findChildViewById(rootView, id);
            if (abFilterCategory == null) {
                break missingId;
            }

            id = R.id.ab_sort;
            ActionButton abSort = ViewBindings.findChildViewById(rootView, id);
            if (abSort == null) {
                break missingId;
            }

            id = R.id.barrier_header;
            Barrier barrierHeader = ViewBindings.findChildViewById(rootView, id);
            if (barrierHeader == null) {
                break missingId;
            }

            id = R.id.bottom_guideline;
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.cl_filters;
            ConstraintLayout clFilters = ViewBindings.findChildViewById(rootView, id);
            if (clFilters == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.end_title_guideline;
            Guideline endTitleGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endTitleGuideline == null) {
                break missingId;
            }

            id = R.id.irv_products;
            InfiniteRecyclerView productList = ViewBindings.findChildViewById(rootView, id);
            if (productList == null) {
                break missingId;
            }

            id = R.id.iv_product;
            AppCompatImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
            if (ivProduct == null) {
                break missingId;
            }

            id = R.id.ml_layout;
            CustomMotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
            if (motionLayout == null) {
                break missingId;
            }

            id = R.id.rv_categories;
            RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, id);
            if (categoriesList == null) {
                break missingId;
            }

            id = R.id.start_guideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.sv_filters;
            HorizontalScrollView svFilters = ViewBindings.findChildViewById(rootView, id);
            if (svFilters == null) {
                break missingId;
            }

            id = R.id.toolbar;
            SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.top_guideline;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = R.id.tv_categories;
            TextView tvCategories = ViewBindings.findChildViewById(rootView, id);
            if (tvCategories == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_title;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            id = R.id.v_background;
            View vBackground = ViewBindings.findChildViewById(rootView, id);
            if (vBackground == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null; the cast still throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new FragmentNewProductsBinding((ConstraintLayout) rootView, abFilterCategory,
                    abSort, barrierHeader, bottomGuideline, clFilters, endGuideline,
                    endTitleGuideline, productList, ivProduct, motionLayout, categoriesList,
                    startGuideline, svFilters, toolbar, topGuideline, tvCategories, tvDescription,
                    tvTitle, tvToolbarTitle, vBackground);
        }
        // Runs only after a break; getResourceName turns the numeric id into its resource name for
        // a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here keeps the NonNull contract of bind: callers never receive a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
