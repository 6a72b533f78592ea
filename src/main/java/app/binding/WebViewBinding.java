/*
 * Declares the data-binding holder for a web page screen, with a root layout, a progress bar and a
 * web view as fields, and leaves the concrete binding logic to subclasses.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

public abstract class WebViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * The superclass records the binding component, root and field count; the toolbar parameter is
   * accepted but not stored.
   */
  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ProgressBar progressBar, SwiftToolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.webView = webView;
  }
}
