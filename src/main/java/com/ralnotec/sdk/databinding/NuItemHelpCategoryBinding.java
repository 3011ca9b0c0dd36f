/*
 * Holds typed references to the views of the help-category item layout, so callers can reach them
 * without looking them up by id. The static factories either inflate that layout or attach to a
 * view that is already inflated. Every inflate overload ends in the four-argument form, which
 * passes the layout id to ViewDataBinding.inflateInternal. Both bind overloads pass the same
 * layout id to ViewDataBinding.bind. The concrete subclass finds the views and hands them to the
 * constructor.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnotec.sdk.R;

public abstract class NuItemHelpCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final ConstraintLayout categoryLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatImageView rightArrowIv;

  @NonNull
  public final View view;

  public NuItemHelpCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryTitle, ConstraintLayout categoryLayout, ImageView logo,
      AppCompatImageView rightArrowIv, View view) {
    // The base class uses the local field count to size its table of observed fields, and no
    // fields are observed here.
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryTitle = categoryTitle;
    this.categoryLayout = categoryLayout;
    this.logo = logo;
    this.rightArrowIv = rightArrowIv;
    this.view = view;
  }

  @NonNull
  public static NuItemHelpCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which may be null. When attachToRoot is
    // false, the parent only supplies layout params and the returned view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuItemHelpCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until something
    // adds it to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuItemHelpCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuItemHelpCategoryBinding>inflateInternal(inflater, R.layout.nu_item_help_category, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuItemHelpCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NuItemHelpCategoryBinding>inflateInternal(inflater, R.layout.nu_item_help_category, null, false, component);
  }

  public static NuItemHelpCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuItemHelpCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from nu_item_help_category, because bind picks the
    // binding class by that layout id.
    return (NuItemHelpCategoryBinding)bind(component, view, R.layout.nu_item_help_category);
  }
}
