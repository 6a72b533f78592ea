/*
 * Base activity that sets up a custom toolbar and title for subclasses. onCreate inflates the
 * subclass layout, binds views and installs the toolbar. It also creates a ToolbarHelper and
 * forwards lifecycle events to it. Back navigation goes through the abstract navigateBack, both
 * from the back key and, once enabled, from the toolbar icon.
 */
package com.ellaria.mercadocarne.client.client.ui.activity;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellaria.mercadocarne.client.R;

import icons.IconLibrary;

import toolbar.ToolbarHelper;

import base.BaseActivity;

import fonts.Fonts;

public abstract class ToolbarActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  public Toolbar mToolbar;

  @BindView(R.id.title)
  public AppCompatTextView mTitle;

  public ToolbarHelper toolbarHelper;

  // The navigation icon only reacts once enabled through setNavigateUpEnabled
  private boolean navigateUpEnabled;

  @Override
  public void onBackPressed() {
    // Every back press goes to navigateBack without calling super, so the subclass alone decides
    // what happens.
    navigateBack();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view must be set before ButterKnife.bind, because binding looks the toolbar and
    // title up in it. The layout therefore has to contain R.id.toolbar and R.id.title, since both
    // are used right away.
    setContentView(getLayoutId());
    ButterKnife.bind(this);

    setSupportActionBar(mToolbar);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (navigateUpEnabled) navigateBack();
      }
    });

    // The helper is built with -1 and the thin icon weight. Overriding getToolbarId points it at
    // this layout's toolbar.
    toolbarHelper = new ToolbarHelper(this, -1, IconLibrary.Weight.THIN) {
      @Override
      public int getToolbarId() {
        return R.id.toolbar;
      }
    };
    toolbarHelper.setEnabled(false);
    // Clicks on the navigation icon are ignored until a subclass calls setNavigateUpEnabled(true).
    navigateUpEnabled = false;

    Typeface t = Fonts.getTypeface(this);
    mTitle.setTypeface(t);

    if (getSupportActionBar() != null) {
      // The built-in title and up arrow are hidden, so mTitle, styled with the app typeface, is
      // the only title shown.
      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    TypedValue value = new TypedValue();
    getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
    getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.home, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // The helper gets onPostCreate after the activity's own, by which time onCreate has created
    // it.
    toolbarHelper.onPostCreate(savedInstanceState);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // The helper writes its state into outState before super saves the rest.
    toolbarHelper.onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void setTitle(CharSequence title) {
    // Both setTitle overloads write to mTitle instead of the action bar, because the action bar's
    // title display is turned off.
    mTitle.setText(title);
  }

  @Override
  public void setTitle(int titleId) {
    mTitle.setText(titleId);
  }

  public boolean isLollipopOrNewer() {
    return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  public void setNavigateUpEnabled(boolean navigateUpEnabled) {
    this.navigateUpEnabled = navigateUpEnabled;
  }

  protected abstract int getLayoutId();

  protected abstract void navigateBack();

}
