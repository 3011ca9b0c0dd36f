/*
 * Gives typed fields for the two views of R.layout.nu_item_help_article: the root LinearLayout
 * layout2 and the TextView categoryTitle inside it. An inflate overload builds a new tree from the
 * layout, and bind wraps a tree already inflated from it. Both go through ViewDataBinding with the
 * layout id, and the fields are fixed once the constructor has run.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralnotec.sdk.R;

/**
 * Typed handle on the views of R.layout.nu_item_help_article. A row of an article or section list.
 */
public abstract class NuItemHelpArticleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final TextView categoryTitle;

  /**
   * Takes views a subclass has already found. _localFieldCount counts the observable fields it
   * tracks.
   */
  public NuItemHelpArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layout2, TextView categoryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout2 = layout2;
    this.categoryTitle = categoryTitle;
  }

  @NonNull
  public static NuItemHelpArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater. When false, root only lends layout parameters and may
    // be null, which leaves adding the row to its parent to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuItemHelpArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuItemHelpArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuItemHelpArticleBinding>inflateInternal(inflater, R.layout.nu_item_help_article, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuItemHelpArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds an unattached tree with no parent and no layout parameters from one.
    return ViewDataBinding.<NuItemHelpArticleBinding>inflateInternal(inflater, R.layout.nu_item_help_article, null, false, component);
  }

  public static NuItemHelpArticleBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from R.layout.nu_item_help_article.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuItemHelpArticleBinding bind(@NonNull View view, @Nullable Object component) {
    return (NuItemHelpArticleBinding)bind(component, view, R.layout.nu_item_help_article);
  }
}
