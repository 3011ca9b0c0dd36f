/*
 * Gives the logout layout's root LinearLayout as its one typed field. The static inflate overloads
 * end in ViewDataBinding.inflateInternal, and the bind overloads end in the base bind, both with
 * R.layout.nu_activity_sdk_logout. Overloads without a component argument pass DataBindingUtil's
 * default component. NuActivitySdkLogoutBindingImpl passes the root view it found to the
 * constructor.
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

/**
 * Typed handle on the views of R.layout.nu_activity_sdk_logout. The screen shown while the SDK logs out.
 */
public abstract class NuActivitySdkLogoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * rootLayout is the binding's root view itself; NuActivitySdkLogoutBindingImpl fills it from
   * slot 0.
   */
  public NuActivitySdkLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static NuActivitySdkLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root. Otherwise root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuActivitySdkLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the LinearLayout gets no parent's layout params until it is
    // added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuActivitySdkLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuActivitySdkLogoutBinding>inflateInternal(inflater, R.layout.nu_activity_sdk_logout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuActivitySdkLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and no attaching.
    return ViewDataBinding.<NuActivitySdkLogoutBinding>inflateInternal(inflater, R.layout.nu_activity_sdk_logout, null, false, component);
  }

  public static NuActivitySdkLogoutBinding bind(@NonNull View view) {
    // Expects a view that was already inflated from nu_activity_sdk_logout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuActivitySdkLogoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding class by this layout id, which is why the result can be cast
    // to this type.
    return (NuActivitySdkLogoutBinding)bind(component, view, R.layout.nu_activity_sdk_logout);
  }
}
