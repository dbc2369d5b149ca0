/*
 * Maps this module's one layout between its resource id, its root tag and its binding class for
 * the data-binding runtime, and names its BR ids. A layout id that is not listed yields null (or
 * 0), so the runtime falls through to the mapper from collectDependencies. The two lookup holders
 * are nested classes, so their tables are filled only on first use.
 */
package com.lorrivex.sunflower.uniqueadapter.library;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.lorrivex.sunflower.uniqueadapter.library.databinding.DataBindingVariableIdBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter library's mapper: its one layout, data_binding_variable_id, which declares the row
 * variables (onClickPresenter, onLongClickPresenter, viewModel) every row layout shares.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DATABINDINGVARIABLEID = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrivex.sunflower.uniqueadapter.library.R.layout.data_binding_variable_id, LAYOUT_DATABINDINGVARIABLEID);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, which is why only a positive result marks a
    // layout of this module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DATABINDINGVARIABLEID: {
          // The inflated root carries this tag; any other tag is rejected rather than bound to the
          // wrong binding class.
          if ("layout/data_binding_variable_id_0".equals(tag)) {
            return new DataBindingVariableIdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for data_binding_variable_id is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has several roots, so after the tag check this always returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check above: the root tag gives back the layout resource id, or 0 when
    // the tag is unknown.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id outside 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Layouts of the base adapters library are resolved by this dependency.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "onLongClickPresenter");
      sKeys.put(2, "onClickPresenter");
      sKeys.put(3, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/data_binding_variable_id_0", com.lorrivex.sunflower.uniqueadapter.library.R.layout.data_binding_variable_id);
    }
  }
}
