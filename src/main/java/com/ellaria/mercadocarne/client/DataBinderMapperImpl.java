/*
 * Tells the data binding runtime which binding class to build for a view inflated from one of two
 * layouts. The static table maps each layout resource id to a small local index, and getDataBinder
 * switches on that index after checking the view's layout tag. Layouts outside the table fall
 * through to null, and collectDependencies adds the base adapters mapper to the list it returns.
 */
package com.ellaria.mercadocarne.client;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.WeightDetailsBinding;
import app.binding.WebViewBinding2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Holds the layout resource ids mapped to local indices 1 and 2. Index 0 is left free so that it
   * can mean "not handled here".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_weight_details, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_swift_resolve_form, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout outside the table fails the
    // check below and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout must carry its layout tag on the root view. A missing tag throws, and a
      // different tag throws IllegalArgumentException, so a view is never bound to the wrong
      // class.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Example: a root view from bottomsheet_weight_details looks up index 1, and its tag
          // must equal this string for a WeightDetailsBinding to be built.
          if ("layout/bottomsheet_weight_details_0".equals(tag)) {
            return new WeightDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_weight_details is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_swift_resolve_form_0".equals(tag)) {
            return new WebViewBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_swift_resolve_form is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and a missing tag throws. Otherwise this method returns
      // null for every layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for any tag, so a lookup by tag finds no layout here.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id.
    return null;
  }
}
