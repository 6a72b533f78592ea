/*
 * Binds the item_other_payment_method layout, whose only required child is a PaymentMethodItemView
 * under the id paymentItemView. inflate creates the root and passes it to bind, which either
 * returns a holder with that view and the root ConstraintLayout or throws if the view is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.widgets.paymentMethodItem.PaymentMethodItemView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OtherPaymentMethodItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final PaymentMethodItemView paymentMethodItemView;

    private OtherPaymentMethodItemBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull PaymentMethodItemView paymentMethodItemView) {
        this.rootLayout = rootLayout;
        this.paymentMethodItemView = paymentMethodItemView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static OtherPaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With false, the returned view is the item root rather than parent; attaching, if asked,
        // happens on the next line.
        View root = inflater.inflate(R.layout.item_other_payment_method, parent, false);
        // A null parent is fine only when attachToParent is false; otherwise addView throws.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static OtherPaymentMethodItemBinding bind(@NonNull View rootView) {
        int id;
        // A missing view leaves this block and ends in the exception below.
        missingId: {
            id = R.id.paymentItemView;
            // A view under this id that is not a PaymentMethodItemView throws ClassCastException
            // instead of the missing-view error.
            PaymentMethodItemView paymentMethodItemView = (PaymentMethodItemView) ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodItemView == null) {
                break missingId;
            }

            return new OtherPaymentMethodItemBinding((ConstraintLayout) rootView, paymentMethodItemView);
        }
        // The message names the missing id by resource name, for example ending in
        // id/paymentItemView.
        throw new NullPointerException("Missing required view with ID: ". concat(rootView.getResources().getResourceName(id)));
    }
}
