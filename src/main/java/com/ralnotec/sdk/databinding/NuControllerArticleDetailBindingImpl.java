/*
 * Builds the article detail binding, including a child binding for the toolbar layout. mapBindings
 * fills five slots: the root at 0, the nu_toolbar_layout include at 1 as its own binding, and
 * article_title, description_web_view and writeToUs at 2 to 4. Each lifecycle call is passed on to
 * the child: invalidateAll also invalidates it, hasPendingBindings also asks it, and
 * executeBindings runs its bindings after clearing this one's flag.
 */
package com.ralnotec.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.views.NuTextView;

/**
 * Binds R.layout.nu_controller_article_detail: views found by id (and included layouts by their tag) fill the slots
 * of the constructor; the layout has no variables, so a rebind only clears the dirty flag.
 */
public class NuControllerArticleDetailBindingImpl extends NuControllerArticleDetailBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // 5 matches the slot count passed to mapBindings below.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // For the views under slot 0, the include tagged nu_toolbar_layout becomes a nested binding in
    // slot 1, so sViewsWithIds starts at slot 2.
    sIncludes.setIncludes(0,
        new String[] {"nu_toolbar_layout"},
        new int[] {1},
        new int[] {R.layout.nu_toolbar_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.article_title, 2);
    sViewsWithIds.put(R.id.description_web_view, 3);
    sViewsWithIds.put(R.id.writeToUs, 4);
  }

  public NuControllerArticleDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public NuControllerArticleDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (NuToolbarLayoutBinding) bindings[1]
        , (NuTextView) bindings[2]
        , (WebView) bindings[3]
        , (TextView) bindings[4]
        );
    this.rootLayout.setTag(null);
    // Registers the toolbar binding as a child of this one.
    setContainedBinding(this.toolbarLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Invalidates the child too, so a full refresh reaches the toolbar's bindings.
    toolbarLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Reports pending work when the child has some, even if this binding's own flag is 0.
    if (toolbarLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    executeBindingsOn(toolbarLayout);
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
