/*
 * Exposes the views of nu_controller_help_article_search as final fields: a search EditText with
 * two ImageViews, a header, a content FrameLayout, a RecyclerView, an ErrorView, a progress bar,
 * and two included layouts held as nested bindings. Static inflate overloads build a fresh tree
 * from the layout, and bind wraps an existing one. The component-free overloads fetch
 * DataBindingUtil's default component and forward to the two that take one, which hand the layout
 * id to ViewDataBinding. A subclass constructor supplies every field once.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Typed handle on the views of R.layout.nu_controller_help_article_search. A section's articles with their search box.
 */
public abstract class NuControllerHelpArticleSearchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Nested binding for the included toolbar layout; its views are reached through its own fields.
   */
  @NonNull
  public final NuToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ImageView imgCross;

  @NonNull
  public final TextView searchHeader;

  @NonNull
  public final FrameLayout contentView;

  /**
   * The binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView categoryRv;

  /**
   * Also a nested binding, for nu_layout_no_content_view, rather than a view.
   */
  @NonNull
  public final NuLayoutNoContentViewBinding noContentView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Arguments follow the field order; NuControllerHelpArticleSearchBindingImpl passes 0 for
   * _localFieldCount.
   */
  public NuControllerHelpArticleSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, NuToolbarLayoutBinding toolbarLayout, EditText editSearch, ImageView imgSearch, ImageView imgCross, TextView searchHeader, FrameLayout contentView, RecyclerView categoryRv, NuLayoutNoContentViewBinding noContentView, ErrorView errorView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.toolbarLayout = toolbarLayout;
    this.editSearch = editSearch;
    this.imgSearch = imgSearch;
    this.imgCross = imgCross;
    this.searchHeader = searchHeader;
    this.contentView = contentView;
    this.categoryRv = categoryRv;
    this.noContentView = noContentView;
    this.errorView = errorView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static NuControllerHelpArticleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuControllerHelpArticleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the tree comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuControllerHelpArticleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuControllerHelpArticleSearchBinding>inflateInternal(inflater, R.layout.nu_controller_help_article_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuControllerHelpArticleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NuControllerHelpArticleSearchBinding>inflateInternal(inflater, R.layout.nu_controller_help_article_search, null, false, component);
  }

  /**
   * view must be the top of a tree inflated from nu_controller_help_article_search.
   */
  public static NuControllerHelpArticleSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuControllerHelpArticleSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (NuControllerHelpArticleSearchBinding)bind(component, view, R.layout.nu_controller_help_article_search);
  }
}
