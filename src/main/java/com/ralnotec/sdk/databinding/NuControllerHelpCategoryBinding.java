/*
 * Exposes the views of nu_controller_help_category as final fields: a header, a content
 * FrameLayout, a RecyclerView, an ErrorView, a progress bar, and the included toolbar and
 * no-content layouts held as nested bindings. Static inflate overloads build a fresh tree from the
 * layout, and bind wraps an existing one. The component-free overloads fetch DataBindingUtil's
 * default component and forward to the pair that takes one, which pass the layout id to
 * ViewDataBinding.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.views.ErrorView;

/**
 * Typed handle on the views of R.layout.nu_controller_help_category. The help categories (and a category's sections) screen.
 */
public abstract class NuControllerHelpCategoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Nested binding for the included toolbar layout, not a view.
   */
  @NonNull
  public final NuToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final TextView header;

  @NonNull
  public final FrameLayout contentView;

  /**
   * No adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView categoryRv;

  /**
   * Nested binding for nu_layout_no_content_view; its views are reached through its own fields.
   */
  @NonNull
  public final NuLayoutNoContentViewBinding noContentView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Arguments follow the field order; NuControllerHelpCategoryBindingImpl passes 0 for
   * _localFieldCount.
   */
  public NuControllerHelpCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, NuToolbarLayoutBinding toolbarLayout, TextView header, FrameLayout contentView, RecyclerView categoryRv, NuLayoutNoContentViewBinding noContentView, ErrorView errorView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.toolbarLayout = toolbarLayout;
    this.header = header;
    this.contentView = contentView;
    this.categoryRv = categoryRv;
    this.noContentView = noContentView;
    this.errorView = errorView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static NuControllerHelpCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuControllerHelpCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the tree comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuControllerHelpCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuControllerHelpCategoryBinding>inflateInternal(inflater, R.layout.nu_controller_help_category, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuControllerHelpCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NuControllerHelpCategoryBinding>inflateInternal(inflater, R.layout.nu_controller_help_category, null, false, component);
  }

  /**
   * view must be the top of a tree inflated from nu_controller_help_category.
   */
  public static NuControllerHelpCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuControllerHelpCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (NuControllerHelpCategoryBinding)bind(component, view, R.layout.nu_controller_help_category);
  }
}
