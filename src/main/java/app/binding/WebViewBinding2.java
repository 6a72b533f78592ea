/*
 * Data-binding implementation for the web view layout: the public constructor maps the root's
 * views into four slots, passes them to the base class, and then marks everything dirty. It
 * declares no variables and no observed fields, so a binding pass only clears mDirtyFlags. That
 * dirty state is read and written under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellaria.mercadocarne.client.R;

public class WebViewBinding2 extends WebViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps toolbar, webview and pb_loading to slots 1 to 3 of the array that mapBindings builds.
     * The constructor reads slot 0 as the root ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(R.id.pb_loading, 3);
    }

    /**
     * Starts at -1, so hasPendingBindings reports true until the first executeBindings clears it.
     * invalidateAll sets it back to 1.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
      synchronized(this) {
          mDirtyFlags = 0;
      }
    }
      @Override
      public boolean hasPendingBindings() {
          synchronized(this) {
              if (mDirtyFlags != 0) {
                  return true;
              }
          }
          return false;
      }

      @Override
      public boolean setVariable(int variableId, Object variable) {
          return false;
      }

      @Override
      protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
          return false;
      }

      public void invalidateAll() {
          synchronized(this) {
              mDirtyFlags = 0x1L;
          }
          requestRebind();
      }

  public WebViewBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private WebViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed fields. The casts must match the slot numbers in
    // sViewsWithIds.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ProgressBar) bindings[3]
        , (com.ellaria.mercadocarne.components.toolbar.SwiftToolbar) bindings[1]
        , (android.webkit.WebView) bindings[2]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
