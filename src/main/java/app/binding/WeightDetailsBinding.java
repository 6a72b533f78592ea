/*
 * Builds a data-binding holder for a weight-details layout with four steps. The static map pairs
 * twenty-seven view ids with slots 1 to 27, the public constructor has mapBindings collect the
 * views into a 28-slot array with slot 0 for the root, and the private constructor casts each slot
 * and passes it to BaseBinding. There are no variables or observed fields: executeBindings only
 * clears a dirty flag that invalidateAll sets and hasPendingBindings reads, all under a lock on
 * this.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaria.mercadocarne.client.R;

public class WeightDetailsBinding extends BaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each slot number picks the array position where mapBindings stores that view; slot 0 is
        // left for the root, so the highest slot, 27, sets the array size of 28.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_close_weight_details, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_about, 3);
        sViewsWithIds.put(R.id.about_container, 4);
        sViewsWithIds.put(R.id.line_step_container, 5);
        sViewsWithIds.put(R.id.ic_step_one_weight, 6);
        sViewsWithIds.put(R.id.ic_step_two_weight, 7);
        sViewsWithIds.put(R.id.ic_step_three_weight, 8);
        sViewsWithIds.put(R.id.ic_step_four_weight, 9);
        sViewsWithIds.put(R.id.imageView3, 10);
        sViewsWithIds.put(R.id.imageView4, 11);
        sViewsWithIds.put(R.id.imageView5, 12);
        sViewsWithIds.put(R.id.imageView6, 13);
        sViewsWithIds.put(R.id.tv_label_step_one, 14);
        sViewsWithIds.put(R.id.tv_example_label_step_one, 15);
        sViewsWithIds.put(R.id.tv_step_one, 16);
        sViewsWithIds.put(R.id.tv_label_step_two, 17);
        sViewsWithIds.put(R.id.tv_example_label_step_two, 18);
        sViewsWithIds.put(R.id.tv_step_two, 19);
        sViewsWithIds.put(R.id.tv_label_step_three, 20);
        sViewsWithIds.put(R.id.tv_example_label_step_three, 21);
        sViewsWithIds.put(R.id.tv_step_three, 22);
        sViewsWithIds.put(R.id.tv_label_step_four, 23);
        sViewsWithIds.put(R.id.tv_example_label_step_four, 24);
        sViewsWithIds.put(R.id.tv_step_four, 25);
        sViewsWithIds.put(R.id.tv_label_tag, 26);
        sViewsWithIds.put(R.id.ab_close_weight_about, 27);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public WeightDetailsBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 28 must match the slot count in sViewsWithIds plus the root; an id missing from the
        // layout leaves its slot null, and the casts below let null through without error.
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                28, sIncludes, sViewsWithIds));
    }

    private WeightDetailsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The view arguments follow the alphabetical order of their id names rather than slot
        // order, so slot 27 comes first; they must line up with BaseBinding's constructor
        // parameters, and a wrong cast throws ClassCastException during construction.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[27]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[1]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[2]
        );
        // Slot 0 holds the root, typed here as a ConstraintLayout so the layout's root must be
        // one.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Runs after the root's tag is cleared, so the root ends up holding this binding's tag
        // rather than the one set in the layout.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No views are updated; clearing the flag is the whole effect, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the single bit set by invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever requests a rebind.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only the lowest bit is used, so invalidating again leaves the same value, 1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Although declared last, this initializer runs after the superclass constructor and before
     * the constructor body, so invalidateAll replaces this value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
