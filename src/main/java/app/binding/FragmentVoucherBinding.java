/*
 * Wraps the fragment_voucher layout in typed references to its apply button, voucher text field,
 * its input layout and the close icon. inflate builds the tree and passes the root to bind; bind
 * can also take a tree built elsewhere. bind requires eleven child ids, checked in a fixed order,
 * and throws naming the first one absent. The private constructor runs only after every check
 * passes, so a caller either gets a binding whose public fields are all set or gets an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;

public final class FragmentVoucherBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ActionButton abApply;

    /**
     * The edit text and its TextInputLayout are looked up by separate ids, so each must keep its
     * own id in the layout.
     */
    @NonNull
    public final EditText etVoucher;

    /**
     * Typed as AppCompatImageView; the layout's view with id iv_close must be compatible with that
     * type for assignment to succeed.
     */
    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final TextInputLayout tilVoucher;

    /**
     * Private so that only bind, after all lookups succeed, can create instances; only four of the
     * views passed in become fields.
     */
    private FragmentVoucherBinding(@NonNull ConstraintLayout rootView, @NonNull ActionButton abApply,
            @NonNull Guideline bottomGuideline, @NonNull ConstraintLayout clContainer,
            @NonNull Guideline endGuideline, @NonNull EditText etVoucher,
            @NonNull AppCompatImageView ivClose, @NonNull ImageView ivVoucher,
            @NonNull Guideline startGuideline, @NonNull TextInputLayout tilVoucher,
            @NonNull Guideline topGuideline, @NonNull TextView tvVoucherTitle) {
        this.rootView = rootView;
        this.abApply = abApply;
        this.etVoucher = etVoucher;
        this.ivClose = ivClose;
        this.tilVoucher = tilVoucher;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the parent only supplies layout params; attachment is decided next.
        View root = inflater.inflate(R.layout.fragment_voucher, parent, false);
        // With attachToParent true, a null parent leads to NullPointerException in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVoucherBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by name.
        int id;
        // A break exits with id set to the failed lookup. Example: if til_voucher is missing, the
        // eight ids before it pass and til_voucher is named in the message.
        missingId: {
            id = R.id.ab_apply;
            ActionButton abApply = ViewBindings.findChildViewById(rootView, id);
            if (abApply == null) {
                break missingId;
            }

            id = R.id.bottom_guideline;
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.cl_container;
            ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
            if (clContainer == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.et_voucher;
            EditText etVoucher = ViewBindings.findChildViewById(rootView, id);
            if (etVoucher == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_voucher;
            ImageView ivVoucher = ViewBindings.findChildViewById(rootView, id);
            if (ivVoucher == null) {
                break missingId;
            }

            id = R.id.start_guideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.til_voucher;
            TextInputLayout tilVoucher = ViewBindings.findChildViewById(rootView, id);
            if (tilVoucher == null) {
                break missingId;
            }

            id = R.id.top_guideline;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = R.id.tv_voucher_title;
            TextView tvVoucherTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVoucherTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; a different root type throws
            // ClassCastException here.
            return new FragmentVoucherBinding((ConstraintLayout) rootView, abApply, bottomGuideline,
                    clContainer, endGuideline, etVoucher, ivClose, ivVoucher, startGuideline,
                    tilVoucher, topGuideline, tvVoucherTitle);
        }
        // Reached only after a break; the numeric id becomes a resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
