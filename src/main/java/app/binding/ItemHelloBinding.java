/*
 * Binds a CardView root containing one required text view. Only bind is offered here, so callers
 * must inflate the card themselves and pass its root in.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;

public final class ItemHelloBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Private; bind calls it only after the hello lookup succeeds.
     */
    private ItemHelloBinding(@NonNull CardView rootView, @NonNull TextView hello) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException if hello is missing under rootView, and ClassCastException if
     * rootView is not a CardView.
     */
    @NonNull
    public static ItemHelloBinding bind(@NonNull View rootView) {
        // The required child view is looked up; if missing, it is reported by name.
        int id;
        // A break skips the return with id still holding R.id.hello.
        missingId: {
            id = R.id.hello;
            TextView hello = ViewBindings.findChildViewById(rootView, id);
            if (hello == null) {
                break missingId;
            }

            return new ItemHelloBinding((CardView) rootView, hello);
        }
        // Reached only after a break; gives the message the resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
