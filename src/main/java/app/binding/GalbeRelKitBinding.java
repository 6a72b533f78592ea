/*
 * Wraps the view tree of the fragment_ready_meals_kit layout and hands out typed references to its
 * children. inflate builds the tree and passes it to bind, which looks up thirteen child views by
 * id and stops at the first absent one; otherwise it builds the holder, whose constructor keeps
 * seven of those views as public fields. getRoot returns the root ConstraintLayout, and because
 * the constructor is private, callers get an instance only through inflate or bind.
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
 * Every field is final and set once in the constructor, so a binding stays tied to the single view
 * tree it was built from.
 */
public final class GalbeRelKitBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ActionButton buyButton;

    @NonNull
    public final FloatingActionButton backButton;

    @NonNull
    public final AppCompatImageView kitImage;

    @NonNull
    public final PurchaseValueView totalValueView;

    @NonNull
    public final RecyclerView kitsList;

    @NonNull
    public final AppCompatTextView categoryLabel;

    @NonNull
    public final AppCompatTextView descriptionLabel;

    /**
     * Receives all thirteen views found by bind but stores only seven; the total-value layout,
     * both guidelines, the kit-content and screen labels and the background view get no field,
     * though bind still requires each of them to exist.
     */
    private GalbeRelKitBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ActionButton buyButton,
            @NonNull ConstraintLayout totalValueLayout,
            @NonNull Guideline endGuideline,
            @NonNull FloatingActionButton backButton,
            @NonNull AppCompatImageView kitImage,
            @NonNull PurchaseValueView totalValueView,
            @NonNull RecyclerView kitsList,
            @NonNull Guideline startGuideline,
            @NonNull AppCompatTextView categoryLabel,
            @NonNull AppCompatTextView descriptionLabel,
            @NonNull AppCompatTextView kitContentLabel,
            @NonNull AppCompatTextView screenLabel,
            @NonNull View backgroundKitsView) {
        this.rootLayout = rootLayout;
        this.buyButton = buyButton;
        this.backButton = backButton;
        this.kitImage = kitImage;
        this.totalValueView = totalValueView;
        this.kitsList = kitsList;
        this.categoryLabel = categoryLabel;
        this.descriptionLabel = descriptionLabel;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static GalbeRelKitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout parameters, and the
        // result is always the new root rather than parent, which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_ready_meals_kit, parent, false);
        // When attachToParent is true, parent must not be null or addView throws; with false, a
        // null parent is accepted.
        if (attachToParent) parent.addView(root);
        // The root is already attached to parent at this point, so a layout that lacks a required
        // id still fails here after being added.
        return bind(root);
    }

    @NonNull
    public static GalbeRelKitBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names exactly the first view that was
        // missing.
        int id;
        // Any missing view leaves this block and ends in the exception below.
        missingId: {
            id = R.id.ab_buy;
            // A view with this id but another class throws ClassCastException here instead of the
            // missing-view error below.
            ActionButton buyButton = (ActionButton) ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) {
                break missingId;
            }

            id = R.id.cl_total_value;
            ConstraintLayout totalValueLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (totalValueLayout == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.iv_back;
            FloatingActionButton backButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.iv_kit;
            AppCompatImageView kitImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (kitImage == null) {
                break missingId;
            }

            id = R.id.pv_total_value;
            PurchaseValueView totalValueView = (PurchaseValueView) ViewBindings.findChildViewById(rootView, id);
            if (totalValueView == null) {
                break missingId;
            }

            id = R.id.rv_kits;
            RecyclerView kitsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (kitsList == null) {
                break missingId;
            }

            id = R.id.start_guideline;
            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.tv_category;
            AppCompatTextView categoryLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (categoryLabel == null) {
                break missingId;
            }

            id = R.id.tv_description;
            AppCompatTextView descriptionLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionLabel == null) {
                break missingId;
            }

            id = R.id.tv_kit_content;
            AppCompatTextView kitContentLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (kitContentLabel == null) {
                break missingId;
            }

            id = R.id.tv_screen;
            AppCompatTextView screenLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (screenLabel == null) {
                break missingId;
            }

            id = R.id.v_background_kits;
            // Looked up as a plain View, so no cast can fail for it; only its absence matters.
            View backgroundKitsView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundKitsView == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeed; rootView must itself be a
            // ConstraintLayout or this cast throws.
            return new GalbeRelKitBinding((ConstraintLayout) rootView, buyButton, totalValueLayout,
                    endGuideline, backButton, kitImage, totalValueView, kitsList, startGuideline,
                    categoryLabel, descriptionLabel, kitContentLabel, screenLabel, backgroundKitsView);
        }
        // getResourceName turns the recorded id into a package:type/entry name, so a layout
        // without iv_kit yields a message ending in id/iv_kit rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ". concat(rootView.getResources().getResourceName(id)));
    }
}
