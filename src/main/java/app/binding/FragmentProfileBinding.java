/*
 * Binds the fragment_profile layout by ID, including its included sub-layouts. For each include,
 * bind finds the include's root and immediately passes it to that sub-layout binding's own bind. A
 * missing child inside an include therefore fails in that binding before any later ID here is
 * checked. Plain views are checked directly, and the first ID not found is reported in a
 * NullPointerException. inflate inflates with the parent to get layout params, optionally attaches
 * the root, then binds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The only reference the binding keeps; bind passes in the root it searched, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AboutItemBinding aboutView, @NonNull AboutCardBinding environmentView,
      @NonNull ItemHelloBinding headerOff, @NonNull ProfileCardBinding2 headerOn,
      @NonNull FrameLayout loading, @NonNull AboutTextBinding logout,
      @NonNull PreferenceItemBinding preferences,
      @NonNull FrameLayout profileContentViewGroup, @NonNull ProfileCardBinding profileLogged,
      @NonNull ScrollView scrollView, @NonNull SalesItemBinding support,
      @NonNull SwiftToolbar toolbar, @NonNull TextView version) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens solely through the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the exception can name the view that was absent.
    int id;
    // Any null lookup breaks to the throw after this block. Example: if aboutView is found but
    // environmentView is not, id is R.id.environmentView when the message is built.
    missingId: {
      id = R.id.aboutView;
      View aboutView = ViewBindings.findChildViewById(rootView, id);
      if (aboutView == null) {
        break missingId;
      }
      // Binding the include right after finding it checks the include's own required children
      // here, before environmentView is looked up. Those checks throw from AboutItemBinding, not
      // from this method.
      AboutItemBinding binding_aboutView = AboutItemBinding.bind(aboutView);

      id = R.id.environmentView;
      View environmentView = ViewBindings.findChildViewById(rootView, id);
      if (environmentView == null) {
        break missingId;
      }
      AboutCardBinding binding_environmentView = AboutCardBinding.bind(environmentView);

      id = R.id.headerOff;
      View headerOff = ViewBindings.findChildViewById(rootView, id);
      if (headerOff == null) {
        break missingId;
      }
      ItemHelloBinding binding_headerOff = ItemHelloBinding.bind(headerOff);

      id = R.id.headerOn;
      View headerOn = ViewBindings.findChildViewById(rootView, id);
      if (headerOn == null) {
        break missingId;
      }
      // headerOn is bound with ProfileCardBinding2, while profileLogged below uses
      // ProfileCardBinding, so each include is checked against its own set of required children.
      ProfileCardBinding2 binding_headerOn = ProfileCardBinding2.bind(headerOn);

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.logout;
      View logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }
      AboutTextBinding binding_logout = AboutTextBinding.bind(logout);

      id = R.id.preferences;
      View preferences = ViewBindings.findChildViewById(rootView, id);
      if (preferences == null) {
        break missingId;
      }
      PreferenceItemBinding binding_preferences = PreferenceItemBinding.bind(preferences);

      id = R.id.profileContentViewGroup;
      FrameLayout profileContentViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileContentViewGroup == null) {
        break missingId;
      }

      id = R.id.profileLogged;
      View profileLogged = ViewBindings.findChildViewById(rootView, id);
      if (profileLogged == null) {
        break missingId;
      }
      ProfileCardBinding binding_profileLogged = ProfileCardBinding.bind(profileLogged);

      // This ID comes from com.appsflyer.R rather than the app's R class. The lookup matches
      // whichever child of rootView carries that integer ID.
      id = com.appsflyer.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.support;
      View support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }
      SalesItemBinding binding_support = SalesItemBinding.bind(support);

      id = R.id.toolbar;
      SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast runs after all thirteen lookups succeed; a non-ConstraintLayout root throws a
      // ClassCastException here.
      return new FragmentProfileBinding((ConstraintLayout) rootView, binding_aboutView,
          binding_environmentView, binding_headerOff, binding_headerOn, loading, binding_logout,
          binding_preferences, profileContentViewGroup, binding_profileLogged, scrollView,
          binding_support, toolbar, version);
    }
    // getResourceName gives the package:type/entry form of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
