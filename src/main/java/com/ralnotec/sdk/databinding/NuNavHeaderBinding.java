/*
 * Typed handle to a navigation header layout, plus two bindable strings, an app name and a main
 * menu title. The abstract setters are implemented by the subclass, which stores the value, marks
 * it dirty and schedules a rebind. The getters return whatever was last set, or null before any
 * set. The static factories inflate nu_nav_header or bind an existing view. All of them end in
 * inflateInternal or ViewDataBinding.bind with that layout id.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnotec.sdk.R;

public abstract class NuNavHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout menuHeader;

  @NonNull
  public final ConstraintLayout subMenuHeader;

  @Bindable
  protected String mAppName;

  @Bindable
  protected String mMainMenuTitle;

  public NuNavHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, Guideline guideline, LinearLayout menuHeader,
      ConstraintLayout subMenuHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.guideline = guideline;
    this.menuHeader = menuHeader;
    this.subMenuHeader = subMenuHeader;
  }

  /**
   * Implemented by the subclass, which also writes the new text into the header on the next
   * rebind.
   */
  public abstract void setAppName(@Nullable String appName);

  /**
   * Returns the stored value, not the text currently shown, which may lag until the scheduled
   * rebind runs.
   */
  @Nullable
  public String getAppName() {
    return mAppName;
  }

  /**
   * Null is accepted. The subclass formats it into the view text.
   */
  public abstract void setMainMenuTitle(@Nullable String mainMenuTitle);

  @Nullable
  public String getMainMenuTitle() {
    return mMainMenuTitle;
  }

  @NonNull
  public static NuNavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null. When attachToRoot is false, the parent only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuNavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuNavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuNavHeaderBinding>inflateInternal(inflater, R.layout.nu_nav_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuNavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NuNavHeaderBinding>inflateInternal(inflater, R.layout.nu_nav_header, null, false, component);
  }

  public static NuNavHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuNavHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from nu_nav_header.
    return (NuNavHeaderBinding)bind(component, view, R.layout.nu_nav_header);
  }
}
