/*
 * Declares the binding for the nu_toolbar_layout layout. It exposes that layout's toolbar and
 * offers static inflate and bind entry points. The overloads without a component argument pass
 * DataBindingUtil's default component to the overloads that take one, and those hand the layout
 * resource to ViewDataBinding to build the concrete binding.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnotec.sdk.R;

public abstract class NuToolbarLayoutBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view found in the inflated layout, and never reassigned.
   */
  @NonNull
  public final Toolbar toolbar;

  public NuToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static NuToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // LayoutInflater uses root for layout parameters, and adds the new views to it only when
    // attachToRoot is true and root is non-null.
    return ViewDataBinding.<NuToolbarLayoutBinding>inflateInternal(inflater, R.layout.nu_toolbar_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<NuToolbarLayoutBinding>inflateInternal(inflater, R.layout.nu_toolbar_layout, null, false, component);
  }

  public static NuToolbarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuToolbarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view already inflated from this layout; the cast holds
    // only when the view came from nu_toolbar_layout.
    return (NuToolbarLayoutBinding)bind(component, view, R.layout.nu_toolbar_layout);
  }
}
