/*
 * Maps seven layouts to their generated binding classes, and binding property ids back to names.
 * getDataBinder turns a layout resource id into a local number from 1 to 7 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one expected tag
 * string before it constructs the binding. getLayoutId works the other way, from a tag string to a
 * resource id through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup.
 * collectDependencies returns the data binding base adapters mapper as the single dependency.
 */
package com.calrolin.synapse;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrolin.synapse.databinding.AboutPopupBindingImpl;
import com.calrolin.synapse.databinding.BasePopupBindingImpl;
import com.calrolin.synapse.databinding.ContactDetailsBinding;
import com.calrolin.synapse.databinding.DemoInputBindingImpl;
import com.calrolin.synapse.databinding.LoginPopupBindingImpl;
import com.calrolin.synapse.databinding.VendorBindingImpl;
import com.calrolin.synapse.databinding.ActivityMerchantWebViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_SYABOUTPOPUPLAYOUT = 1;

  private static final int LAYOUT_SYBASEPOPUPLAYOUT = 2;

  private static final int LAYOUT_SYDEMOINPUTACTIVITY = 3;

  private static final int LAYOUT_SYLOGINDETAILSSECTION = 4;

  private static final int LAYOUT_SYLOGINPOPUPLAYOUT = 5;

  private static final int LAYOUT_SYPOPUPHEADER = 6;

  private static final int LAYOUT_SYWEBVIEWACTIVITY = 7;

  /**
   * The key is an R.layout resource id and the value is one of the local numbers above; the switch
   * in getDataBinder branches on that value.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sy_about_popup_layout, LAYOUT_SYABOUTPOPUPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sy_base_popup_layout, LAYOUT_SYBASEPOPUPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sy_demo_input_activity, LAYOUT_SYDEMOINPUTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sy_login_details_section, LAYOUT_SYLOGINDETAILSSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sy_login_popup_layout, LAYOUT_SYLOGINPOPUPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sy_popup_header, LAYOUT_SYPOPUPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sy_web_view_activity, LAYOUT_SYWEBVIEWACTIVITY);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mComponent, View view, int layoutId) {
    // A layout not in the table yields 0, skips the whole block and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each layout accepts only its "_0" tag. Any other non-null tag throws
      // IllegalArgumentException, and a null tag throws RuntimeException before the switch runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SYABOUTPOPUPLAYOUT: {
          if ("layout/sy_about_popup_layout_0".equals(tag)) {
            return new AboutPopupBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for sy_about_popup_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SYBASEPOPUPLAYOUT: {
          if ("layout/sy_base_popup_layout_0".equals(tag)) {
            return new BasePopupBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for sy_base_popup_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SYDEMOINPUTACTIVITY: {
          if ("layout/sy_demo_input_activity_0".equals(tag)) {
            return new DemoInputBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for sy_demo_input_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SYLOGINDETAILSSECTION: {
          if ("layout/sy_login_details_section_0".equals(tag)) {
            return new ContactDetailsBinding(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for sy_login_details_section is invalid. Received: " + tag);
        }
        case  LAYOUT_SYLOGINPOPUPLAYOUT: {
          if ("layout/sy_login_popup_layout_0".equals(tag)) {
            return new LoginPopupBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for sy_login_popup_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SYPOPUPHEADER: {
          if ("layout/sy_popup_header_0".equals(tag)) {
            return new VendorBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for sy_popup_header is invalid. Received: " + tag);
        }
        case  LAYOUT_SYWEBVIEWACTIVITY: {
          if ("layout/sy_web_view_activity_0".equals(tag)) {
            return new ActivityMerchantWebViewBinding(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for sy_web_view_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of the seven known layouts.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mComponent, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, so views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this checks only the first view's tag. No binding is constructed, so the
    // method returns null whenever it does not throw.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 and an unknown tag also returns 0, because HashMap.get gives null for
    // it. For example "layout/sy_popup_header_0" returns R.layout.sy_popup_header.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Ids outside 0 to 11 return null, because SparseArray.get gives null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because this library class has the same simple name as the enclosing class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The keys and names here match the constants declared in BR one for one.
   */
  public static final class InnerBrLookup {
    /**
     * Twelve entries, ids 0 to 11, each mapped to a property name for convertBrIdToString.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "appName");
      sKeys.put(2, "description");
      sKeys.put(3, "displayName");
      sKeys.put(4, "emailId");
      sKeys.put(5, "isCloseButtonEnabled");
      sKeys.put(6, "isDescriptionVisible");
      sKeys.put(7, "mainMenuTitle");
      sKeys.put(8, "menuItem");
      sKeys.put(9, "merchantConfig");
      sKeys.put(10, "mobileNumber");
      sKeys.put(11, "userDetails");
    }
  }

  /**
   * Holds the exact tag strings that getDataBinder requires on root views, so getLayoutId is the
   * inverse of that tag check.
   */
  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/sy_about_popup_layout_0", R.layout.sy_about_popup_layout);
      sKeys.put("layout/sy_base_popup_layout_0", R.layout.sy_base_popup_layout);
      sKeys.put("layout/sy_demo_input_activity_0", R.layout.sy_demo_input_activity);
      sKeys.put("layout/sy_login_details_section_0", R.layout.sy_login_details_section);
      sKeys.put("layout/sy_login_popup_layout_0", R.layout.sy_login_popup_layout);
      sKeys.put("layout/sy_popup_header_0", R.layout.sy_popup_header);
      sKeys.put("layout/sy_web_view_activity_0", R.layout.sy_web_view_activity);
    }
  }
}
