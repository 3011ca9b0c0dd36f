/*
 * Exposes the views of nu_controller_article_detail as final fields: a title, a WebView body, a
 * writeToUs text and an included toolbar layout. Static inflate overloads create a new tree from
 * the layout, and bind wraps an existing one. The component-free overloads fetch DataBindingUtil's
 * default component and forward to the component-taking ones, which pass the layout id on to
 * ViewDataBinding. A subclass constructor supplies every field once.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.views.NuTextView;

/**
 * Typed handle on the views of R.layout.nu_controller_article_detail. An article's title and body.
 */
public abstract class NuControllerArticleDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * A binding for the included nu_toolbar_layout, not a view; the toolbar's views are reached
   * through its own fields.
   */
  @NonNull
  public final NuToolbarLayoutBinding toolbarLayout;

  /**
   * NuTextView from com.ralnotec.sdk.views rather than a plain TextView.
   */
  @NonNull
  public final NuTextView articleTitle;

  /**
   * Content is loaded by callers; the binding sets nothing on it.
   */
  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final TextView writeToUs;

  public NuControllerArticleDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, NuToolbarLayoutBinding toolbarLayout, NuTextView articleTitle, WebView descriptionWebView, TextView writeToUs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.toolbarLayout = toolbarLayout;
    this.articleTitle = articleTitle;
    this.descriptionWebView = descriptionWebView;
    this.writeToUs = writeToUs;
  }

  @NonNull
  public static NuControllerArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuControllerArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuControllerArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuControllerArticleDetailBinding>inflateInternal(inflater, R.layout.nu_controller_article_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuControllerArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NuControllerArticleDetailBinding>inflateInternal(inflater, R.layout.nu_controller_article_detail, null, false, component);
  }

  /**
   * view must be the top of a tree inflated from nu_controller_article_detail.
   */
  public static NuControllerArticleDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuControllerArticleDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (NuControllerArticleDetailBinding)bind(component, view, R.layout.nu_controller_article_detail);
  }
}
