/*
 * Typed handle to the views of an attribute row layout: a key view, a value view, a bottom line,
 * and an inner LinearLayout. The static factories inflate that layout or bind an existing view.
 * Every path resolves to nu_layout_item_attributes, through inflateInternal for the inflate
 * overloads and through ViewDataBinding.bind for the bind overloads. The subclass fills the final
 * fields once, in the constructor.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnotec.sdk.R;

public abstract class NuLayoutItemAttributesBinding extends ViewDataBinding {
  @NonNull
  public final View bottomLine;

  @NonNull
  public final View itemKey;

  @NonNull
  public final View itemValue;

  @NonNull
  public final LinearLayout llFetchBillItem;

  public NuLayoutItemAttributesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomLine, View itemKey, View itemValue,
      LinearLayout llFetchBillItem) {
    // The base class sizes its observed-field table from this count; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.itemKey = itemKey;
    this.itemValue = itemValue;
    this.llFetchBillItem = llFetchBillItem;
  }

  @NonNull
  public static NuLayoutItemAttributesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null. When attachToRoot is false, the parent is used only for
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuLayoutItemAttributesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params stay unset until a container adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuLayoutItemAttributesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated only because it takes the component as a plain Object; it remains the overload
    // that does the work.
    return ViewDataBinding.<NuLayoutItemAttributesBinding>inflateInternal(inflater, R.layout.nu_layout_item_attributes, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuLayoutItemAttributesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NuLayoutItemAttributesBinding>inflateInternal(inflater, R.layout.nu_layout_item_attributes, null, false, component);
  }

  public static NuLayoutItemAttributesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuLayoutItemAttributesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from nu_layout_item_attributes. A view from another
    // layout resolves to a different binding class.
    return (NuLayoutItemAttributesBinding)bind(component, view, R.layout.nu_layout_item_attributes);
  }
}
