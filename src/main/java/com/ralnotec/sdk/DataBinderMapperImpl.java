/*
 * Turns a data binding layout resource id plus an inflated root view into the matching binding
 * class for this module's 18 layouts. getDataBinder maps the resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local code from 1 to 18, insists that the root view carries a
 * tag, compares that tag with the one string expected for the layout and constructs the binding.
 * getLayoutId runs the other way, from tag string to resource id through InnerLayoutIdLookup, and
 * convertBrIdToString names binding variable ids through InnerBrLookup. The code constants, both
 * tables and the switch cases have to stay in step whenever a layout is added or removed.
 */
package com.ralnotec.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralnotec.sdk.databinding.NuActivityLandingBindingImpl;
import com.ralnotec.sdk.databinding.NuActivitySdkLogoutBindingImpl;
import com.ralnotec.sdk.databinding.NuActivityUniversalTravellerBindingImpl;
import com.ralnotec.sdk.databinding.NuConfirmationDialogBindingImpl;
import com.ralnotec.sdk.databinding.NuControllerAddEditTravellerBindingImpl;
import com.ralnotec.sdk.databinding.NuControllerArticleDetailBindingImpl;
import com.ralnotec.sdk.databinding.NuControllerHelpArticleSearchBindingImpl;
import com.ralnotec.sdk.databinding.NuControllerHelpCategoryBindingImpl;
import com.ralnotec.sdk.databinding.NuControllerNationalitySearchBindingImpl;
import com.ralnotec.sdk.databinding.NuControllerWriteToUsBindingImpl;
import com.ralnotec.sdk.databinding.NuItemHambergerMenuBindingImpl;
import com.ralnotec.sdk.databinding.NuItemHelpArticleBindingImpl;
import com.ralnotec.sdk.databinding.NuItemHelpCategoryBindingImpl;
import com.ralnotec.sdk.databinding.NuLayoutItemAttributesBindingImpl;
import com.ralnotec.sdk.databinding.NuLayoutNoContentViewBindingImpl;
import com.ralnotec.sdk.databinding.NuNavHeaderBindingImpl;
import com.ralnotec.sdk.databinding.NuShimmerFilterBottomBindingImpl;
import com.ralnotec.sdk.databinding.NuToolbarLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 stays free
   * to mean that a resource id is not one of these layouts. Each constant is used both as a value
   * in INTERNAL_LAYOUT_ID_LOOKUP and as a case label in getDataBinder.
   */
  private static final int LAYOUT_NUACTIVITYLANDING = 1;

  private static final int LAYOUT_NUACTIVITYSDKLOGOUT = 2;

  private static final int LAYOUT_NUACTIVITYUNIVERSALTRAVELLER = 3;

  private static final int LAYOUT_NUCONFIRMATIONDIALOG = 4;

  private static final int LAYOUT_NUCONTROLLERADDEDITTRAVELLER = 5;

  private static final int LAYOUT_NUCONTROLLERARTICLEDETAIL = 6;

  private static final int LAYOUT_NUCONTROLLERHELPARTICLESEARCH = 7;

  private static final int LAYOUT_NUCONTROLLERHELPCATEGORY = 8;

  private static final int LAYOUT_NUCONTROLLERNATIONALITYSEARCH = 9;

  private static final int LAYOUT_NUCONTROLLERWRITETOUS = 10;

  private static final int LAYOUT_NUITEMHAMBERGERMENU = 11;

  private static final int LAYOUT_NUITEMHELPARTICLE = 12;

  private static final int LAYOUT_NUITEMHELPCATEGORY = 13;

  private static final int LAYOUT_NULAYOUTITEMATTRIBUTES = 14;

  private static final int LAYOUT_NULAYOUTNOCONTENTVIEW = 15;

  private static final int LAYOUT_NUNAVHEADER = 16;

  private static final int LAYOUT_NUSHIMMERFILTERBOTTOM = 17;

  private static final int LAYOUT_NUTOOLBARLAYOUT = 18;

  /**
   * Keyed by R.layout resource id and valued by the local codes above; 18 is only the starting
   * capacity and equals the number of entries put in the static block, which fills the table once
   * when the class is initialised.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_activity_landing, LAYOUT_NUACTIVITYLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_activity_sdk_logout, LAYOUT_NUACTIVITYSDKLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_activity_universal_traveller, LAYOUT_NUACTIVITYUNIVERSALTRAVELLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_confirmation_dialog, LAYOUT_NUCONFIRMATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_controller_add_edit_traveller, LAYOUT_NUCONTROLLERADDEDITTRAVELLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_controller_article_detail, LAYOUT_NUCONTROLLERARTICLEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_controller_help_article_search, LAYOUT_NUCONTROLLERHELPARTICLESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_controller_help_category, LAYOUT_NUCONTROLLERHELPCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_controller_nationality_search, LAYOUT_NUCONTROLLERNATIONALITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_controller_write_to_us, LAYOUT_NUCONTROLLERWRITETOUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_item_hamberger_menu, LAYOUT_NUITEMHAMBERGERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_item_help_article, LAYOUT_NUITEMHELPARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_item_help_category, LAYOUT_NUITEMHELPCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_layout_item_attributes, LAYOUT_NULAYOUTITEMATTRIBUTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_layout_no_content_view, LAYOUT_NULAYOUTNOCONTENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_nav_header, LAYOUT_NUNAVHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_shimmer_filter_bottom, LAYOUT_NUSHIMMERFILTERBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nu_toolbar_layout, LAYOUT_NUTOOLBARLAYOUT);
  }

  /**
   * Single-root form: returns a new binding for a listed layout whose root tag matches, throws
   * when the tag is missing or different, and returns null for a layout this module does not list.
   * Each call constructs a new binding object over the given view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example R.layout.nu_nav_header yields 16 and reaches the nu_nav_header case, while a
    // resource id from another module yields the default 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be one of these, so views of unlisted
      // layouts pass through even without a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported with a plain RuntimeException, unlike the
        // IllegalArgumentException used for a tag that does not match.
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string literal, so a tag that is not a String, or a String
      // for a different layout, fails the match and raises IllegalArgumentException naming the
      // layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_NUACTIVITYLANDING: {
          if ("layout/nu_activity_landing_0".equals(tag)) {
            return new NuActivityLandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_activity_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_NUACTIVITYSDKLOGOUT: {
          if ("layout/nu_activity_sdk_logout_0".equals(tag)) {
            return new NuActivitySdkLogoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_activity_sdk_logout is invalid. Received: " + tag);
        }
        case  LAYOUT_NUACTIVITYUNIVERSALTRAVELLER: {
          if ("layout/nu_activity_universal_traveller_0".equals(tag)) {
            return new NuActivityUniversalTravellerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_activity_universal_traveller is invalid. Received: " + tag);
        }
        case  LAYOUT_NUCONFIRMATIONDIALOG: {
          if ("layout/nu_confirmation_dialog_0".equals(tag)) {
            return new NuConfirmationDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_confirmation_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_NUCONTROLLERADDEDITTRAVELLER: {
          if ("layout/nu_controller_add_edit_traveller_0".equals(tag)) {
            return new NuControllerAddEditTravellerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_controller_add_edit_traveller is invalid. Received: " + tag);
        }
        case  LAYOUT_NUCONTROLLERARTICLEDETAIL: {
          if ("layout/nu_controller_article_detail_0".equals(tag)) {
            return new NuControllerArticleDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_controller_article_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_NUCONTROLLERHELPARTICLESEARCH: {
          if ("layout/nu_controller_help_article_search_0".equals(tag)) {
            return new NuControllerHelpArticleSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_controller_help_article_search is invalid. Received: " + tag);
        }
        case  LAYOUT_NUCONTROLLERHELPCATEGORY: {
          if ("layout/nu_controller_help_category_0".equals(tag)) {
            return new NuControllerHelpCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_controller_help_category is invalid. Received: " + tag);
        }
        case  LAYOUT_NUCONTROLLERNATIONALITYSEARCH: {
          if ("layout/nu_controller_nationality_search_0".equals(tag)) {
            return new NuControllerNationalitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_controller_nationality_search is invalid. Received: " + tag);
        }
        case  LAYOUT_NUCONTROLLERWRITETOUS: {
          if ("layout/nu_controller_write_to_us_0".equals(tag)) {
            return new NuControllerWriteToUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_controller_write_to_us is invalid. Received: " + tag);
        }
        case  LAYOUT_NUITEMHAMBERGERMENU: {
          if ("layout/nu_item_hamberger_menu_0".equals(tag)) {
            return new NuItemHambergerMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_item_hamberger_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_NUITEMHELPARTICLE: {
          if ("layout/nu_item_help_article_0".equals(tag)) {
            return new NuItemHelpArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_item_help_article is invalid. Received: " + tag);
        }
        case  LAYOUT_NUITEMHELPCATEGORY: {
          if ("layout/nu_item_help_category_0".equals(tag)) {
            return new NuItemHelpCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_item_help_category is invalid. Received: " + tag);
        }
        case  LAYOUT_NULAYOUTITEMATTRIBUTES: {
          if ("layout/nu_layout_item_attributes_0".equals(tag)) {
            return new NuLayoutItemAttributesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_layout_item_attributes is invalid. Received: " + tag);
        }
        case  LAYOUT_NULAYOUTNOCONTENTVIEW: {
          if ("layout/nu_layout_no_content_view_0".equals(tag)) {
            return new NuLayoutNoContentViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_layout_no_content_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUNAVHEADER: {
          if ("layout/nu_nav_header_0".equals(tag)) {
            return new NuNavHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_nav_header is invalid. Received: " + tag);
        }
        case  LAYOUT_NUSHIMMERFILTERBOTTOM: {
          if ("layout/nu_shimmer_filter_bottom_0".equals(tag)) {
            return new NuShimmerFilterBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_shimmer_filter_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_NUTOOLBARLAYOUT: {
          if ("layout/nu_toolbar_layout_0".equals(tag)) {
            return new NuToolbarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nu_toolbar_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0; each of the codes 1 to 18 has a case that either
    // returns or throws.
    return null;
  }

  /**
   * Multi-root form: a null or empty array gives null before any lookup. For a listed layout the
   * tag of views[0] must still be non-null, but the switch has no cases, so every input that
   * passes that check also ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check: for example "layout/nu_toolbar_layout_0" gives
   * R.layout.nu_toolbar_layout, while null or any unlisted string gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map returns a boxed Integer, so the null test must come before unboxing; returning
    // tmpVal directly for an unknown tag would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Reads InnerBrLookup; ids without an entry, such as 2 through 6, give null rather than an
   * exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Supplies the library's base adapters mapper as this module's single dependency; a new list and
   * a new mapper instance are built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable id to name. Id 0 is "_all", and 1, 7 and 8 are this module's variables.
   */
  public static class InnerBrLookup {
    /**
     * Sparse because the ids are not contiguous; get on any id other than 0, 1, 7 or 8 returns
     * null. The capacity 4 equals the number of entries added.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "appName");
      sKeys.put(7, "mainMenuTitle");
      sKeys.put(8, "menuItem");
    }
  }

  /**
   * Tag string to resource id table read by getLayoutId; each key must equal, character for
   * character, the literal that getDataBinder tests for the same layout, or a view could resolve
   * to a layout id here and still be rejected there.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/nu_activity_landing_0", R.layout.nu_activity_landing);
      sKeys.put("layout/nu_activity_sdk_logout_0", R.layout.nu_activity_sdk_logout);
      sKeys.put("layout/nu_activity_universal_traveller_0", R.layout.nu_activity_universal_traveller);
      sKeys.put("layout/nu_confirmation_dialog_0", R.layout.nu_confirmation_dialog);
      sKeys.put("layout/nu_controller_add_edit_traveller_0", R.layout.nu_controller_add_edit_traveller);
      sKeys.put("layout/nu_controller_article_detail_0", R.layout.nu_controller_article_detail);
      sKeys.put("layout/nu_controller_help_article_search_0", R.layout.nu_controller_help_article_search);
      sKeys.put("layout/nu_controller_help_category_0", R.layout.nu_controller_help_category);
      sKeys.put("layout/nu_controller_nationality_search_0", R.layout.nu_controller_nationality_search);
      sKeys.put("layout/nu_controller_write_to_us_0", R.layout.nu_controller_write_to_us);
      sKeys.put("layout/nu_item_hamberger_menu_0", R.layout.nu_item_hamberger_menu);
      sKeys.put("layout/nu_item_help_article_0", R.layout.nu_item_help_article);
      sKeys.put("layout/nu_item_help_category_0", R.layout.nu_item_help_category);
      sKeys.put("layout/nu_layout_item_attributes_0", R.layout.nu_layout_item_attributes);
      sKeys.put("layout/nu_layout_no_content_view_0", R.layout.nu_layout_no_content_view);
      sKeys.put("layout/nu_nav_header_0", R.layout.nu_nav_header);
      sKeys.put("layout/nu_shimmer_filter_bottom_0", R.layout.nu_shimmer_filter_bottom);
      sKeys.put("layout/nu_toolbar_layout_0", R.layout.nu_toolbar_layout);
    }
  }
}
