/*
 * Tells the data binding runtime which binding class to build for an inflated layout of this app.
 * getDataBinder maps the resource id to a small local constant, checks the root view's tag against
 * the tag expected for that layout and only then constructs the binding. getLayoutId goes the
 * other way, from tag to resource id, and convertBrIdToString turns BR ids back into variable
 * names. collectDependencies adds the library's base-adapter mapper, and the static lookup tables
 * are filled once, when each class loads.
 */
package com.ralvavel.aussiewordoftheday;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ralvavel.aussiewordoftheday.databinding.FragmentMainBindingImpl;
import com.ralvavel.aussiewordoftheday.databinding.FragmentMakePurchaseBindingImpl;
import com.ralvavel.aussiewordoftheday.databinding.FragmentSettingsBindingImpl;
import com.ralvavel.aussiewordoftheday.databinding.InventoryItemBindingImpl;
import com.ralvavel.aussiewordoftheday.databinding.PopupLayoutBindingImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each data binding layout, by its id and its root's tag, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * marks a layout this mapper does not own.
   */
  private static final int LAYOUT_FRAGMENTMAIN = 1;

  private static final int LAYOUT_FRAGMENTMAKEPURCHASE = 2;

  private static final int LAYOUT_FRAGMENTSETTINGS = 3;

  private static final int LAYOUT_INVENTORYITEM = 4;

  private static final int LAYOUT_POPUPLAYOUT = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_make_purchase, LAYOUT_FRAGMENTMAKEPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inventory_item, LAYOUT_INVENTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_layout, LAYOUT_POPUPLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from another module is not in the table, get returns 0, the check fails
    // and the method returns null, leaving the layout to other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root carries a tag such as layout/fragment_main_0; an untagged root throws
      // RuntimeException, and a tag other than the one expected for the matched layout throws
      // IllegalArgumentException, so a mismatched view is never bound.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAKEPURCHASE: {
          if ("layout/fragment_make_purchase_0".equals(tag)) {
            return new FragmentMakePurchaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_make_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_INVENTORYITEM: {
          if ("layout/inventory_item_0".equals(tag)) {
            return new InventoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inventory_item is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPLAYOUT: {
          if ("layout/popup_layout_0".equals(tag)) {
            return new PopupLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in the table.
    return null;
  }

  /**
   * Returning null for every id means a request made with an array of root views is left to other
   * mappers.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // no layout here has a <merge> root
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, which stands for no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in the table, for example 8.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the library's base-adapter mapper as the single mapper this one depends on.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class is initialized only on first use, so the string map is built when
   * getLayoutId is first called.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_make_purchase_0", R.layout.fragment_make_purchase);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/inventory_item_0", R.layout.inventory_item);
      sKeys.put("layout/popup_layout_0", R.layout.popup_layout);
    }
  }

  private static class InnerBrLookup {
    /**
     * Ids 0 to 7 must stay equal to the BR constants, since convertBrIdToString returns whatever
     * name is stored at an id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "avm");
      sKeys.put(2, "mainFragment");
      sKeys.put(3, "makePurchaseFragment");
      sKeys.put(4, "mpvm");
      sKeys.put(5, "settingsFragment");
      sKeys.put(6, "sku");
      sKeys.put(7, "skuDetails");
    }
  }
}
