/*
 * Gives typed fields for the landing layout's views: the DrawerLayout root, the included toolbar
 * and menu header as bindings of their own, the controller container, the navigation view, the
 * drawer menu list and the version text. The static inflate overloads end in
 * ViewDataBinding.inflateInternal, and the bind overloads end in the base bind, both with
 * R.layout.nu_activity_landing. Overloads without a component argument pass DataBindingUtil's
 * default component. NuActivityLandingBindingImpl passes the views it found to the constructor.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bluelinelabs.conductor.ChangeHandlerFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.ralnotec.sdk.R;

/**
 * Typed handle on the views of R.layout.nu_activity_landing. The landing screen: the controllers' container inside a drawer with the partner menu.
 */
public abstract class NuActivityLandingBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * This is the binding of the included toolbar layout, not a view; the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final NuToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final ChangeHandlerFrameLayout controllerContainer;

  @NonNull
  public final NavigationView navigationView;

  /**
   * Also an included layout's binding, this one for the drawer's menu header.
   */
  @NonNull
  public final NuNavHeaderBinding header;

  @NonNull
  public final RecyclerView drawerMenu;

  @NonNull
  public final TextView txtNucleiVersion;

  /**
   * _localFieldCount is the number of observed fields the base class tracks.
   * NuActivityLandingBindingImpl passes 0 because the layout has none.
   */
  public NuActivityLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, NuToolbarLayoutBinding toolbarLayout, ChangeHandlerFrameLayout controllerContainer, NavigationView navigationView, NuNavHeaderBinding header, RecyclerView drawerMenu, TextView txtNucleiVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.toolbarLayout = toolbarLayout;
    this.controllerContainer = controllerContainer;
    this.navigationView = navigationView;
    this.header = header;
    this.drawerMenu = drawerMenu;
    this.txtNucleiVersion = txtNucleiVersion;
  }

  /**
   * With attachToRoot false, root only supplies layout params, and the inflated drawer is not
   * added to it.
   */
  @NonNull
  public static NuActivityLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuActivityLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent's layout params until it is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuActivityLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuActivityLandingBinding>inflateInternal(inflater, R.layout.nu_activity_landing, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuActivityLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and no attaching.
    return ViewDataBinding.<NuActivityLandingBinding>inflateInternal(inflater, R.layout.nu_activity_landing, null, false, component);
  }

  /**
   * Expects a view that was already inflated from nu_activity_landing.
   */
  public static NuActivityLandingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuActivityLandingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding class by this layout id, which is why the result can be cast
    // to this type.
    return (NuActivityLandingBinding)bind(component, view, R.layout.nu_activity_landing);
  }
}
