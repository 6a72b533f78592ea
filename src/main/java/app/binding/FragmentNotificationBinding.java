/*
 * Wraps the fragment_notification layout in typed references to its enable and disable buttons,
 * toolbar and text views. inflate builds the tree and delegates to bind, and bind can also be
 * called on an existing tree. bind checks twelve child ids in a fixed order, and the first one
 * that is missing aborts with an exception naming it. Only after all twelve are found does the
 * private constructor run, so the public fields are set once and stay final.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

public final class FragmentNotificationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from id btn_disable, not a name starting with ab, so search for the id rather than
     * the field name when editing the layout.
     */
    @NonNull
    public final ActionButton abDisable;

    /**
     * Filled from id btn_enable, following the same naming split as abDisable.
     */
    @NonNull
    public final ActionButton abEnable;

    @NonNull
    public final SwiftToolbar toolbar;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvNote;

    @NonNull
    public final TextView tvTag;

    /**
     * Private, so instances come only from bind after all lookups pass; it stores only the views
     * exposed as fields.
     */
    private FragmentNotificationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionButton abDisable, @NonNull ActionButton abEnable,
            @NonNull ConstraintLayout clRoot, @NonNull Guideline endGuideline,
            @NonNull ImageView ivNotification, @NonNull ScrollView scrollview,
            @NonNull Guideline startGuideline, @NonNull SwiftToolbar toolbar,
            @NonNull TextView tvDescription, @NonNull TextView tvNote, @NonNull TextView tvTag,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.abDisable = abDisable;
        this.abEnable = abEnable;
        this.toolbar = toolbar;
        this.tvDescription = tvDescription;
        this.tvNote = tvNote;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params; the optional
        // attach happens next.
        View root = inflater.inflate(R.layout.fragment_notification, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by name.
        int id;
        // A break leaves id holding the failed lookup's id. Example: if tv_note is missing, the
        // checks before it pass, id is left as tv_note, and that name is reported.
        missingId: {
            id = R.id.btn_disable;
            ActionButton abDisable = ViewBindings.findChildViewById(rootView, id);
            if (abDisable == null) {
                break missingId;
            }

            id = R.id.btn_enable;
            ActionButton abEnable = ViewBindings.findChildViewById(rootView, id);
            if (abEnable == null) {
                break missingId;
            }

            id = R.id.cl_root;
            ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
            if (clRoot == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.iv_notification;
            ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
            if (ivNotification == null) {
                break missingId;
            }

            id = R.id.scrollview;
            ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.start_guideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.toolbar;
            SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_note;
            TextView tvNote = ViewBindings.findChildViewById(rootView, id);
            if (tvNote == null) {
                break missingId;
            }

            id = R.id.tv_tag;
            TextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws, even after every child was
            // found.
            return new FragmentNotificationBinding((ConstraintLayout) rootView, abDisable,
                    abEnable, clRoot, endGuideline, ivNotification, scrollview, startGuideline,
                    toolbar, tvDescription, tvNote, tvTag, tvTitle);
        }
        // Reached only by break; converts the numeric id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // An exception instead of a null result keeps bind's NonNull return contract.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
