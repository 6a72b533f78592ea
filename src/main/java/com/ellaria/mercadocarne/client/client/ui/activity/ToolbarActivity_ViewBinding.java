/*
 * Looks up the toolbar and title views for ToolbarActivity and its subclasses, whose bindings call
 * this constructor first. Both lookups are optional, so a field stays null when its id is absent.
 */
package com.ellaria.mercadocarne.client.client.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.ellaria.mercadocarne.client.R;

import butterknife.internal.Utils;

public class ToolbarActivity_ViewBinding implements Unbinder {

  public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findOptionalViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {}
}
