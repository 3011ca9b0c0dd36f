/*
 * Builds the help category binding with child bindings for the toolbar and no-content layouts.
 * mapBindings fills eight slots: the root at 0, the includes at 1 and 5, and header, content_view,
 * category_rv, errorView and progress_bar at 2, 3, 4, 6 and 7. invalidateAll, hasPendingBindings
 * and executeBindings handle this binding's flag first and then both children, toolbar before
 * no-content.
 */
package com.ralnotec.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.views.ErrorView;

/**
 * Binds R.layout.nu_controller_help_category: views found by id (and included layouts by their tag) fill the slots
 * of the constructor; the layout has no variables, so a rebind only clears the dirty flag.
 */
public class NuControllerHelpCategoryBindingImpl extends NuControllerHelpCategoryBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // 8 equals the slot count passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    // The includes under the root take slots 1 and 5, so the id list below skips 5: category_rv
    // ends at 4 and errorView resumes at 6.
    sIncludes.setIncludes(0,
        new String[] {"nu_toolbar_layout", "nu_layout_no_content_view"},
        new int[] {1, 5},
        new int[] {R.layout.nu_toolbar_layout, R.layout.nu_layout_no_content_view});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header, 2);
    sViewsWithIds.put(R.id.content_view, 3);
    sViewsWithIds.put(R.id.category_rv, 4);
    sViewsWithIds.put(R.id.errorView, 6);
    sViewsWithIds.put(R.id.progress_bar, 7);
  }

  public NuControllerHelpCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the highest slot, 7, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public NuControllerHelpCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (NuToolbarLayoutBinding) bindings[1]
        , (TextView) bindings[2]
        , (FrameLayout) bindings[3]
        , (RecyclerView) bindings[4]
        , (NuLayoutNoContentViewBinding) bindings[5]
        , (ErrorView) bindings[6]
        , (ProgressBar) bindings[7]
        );
    // Removes the tag mapBindings matched on the root so setRootTag can store this binding there.
    this.rootLayout.setTag(null);
    setContainedBinding(this.toolbarLayout);
    setContainedBinding(this.noContentView);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // The children are invalidated before this binding schedules its own rebind.
    toolbarLayout.invalidateAll();
    noContentView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Consulted only when this binding's own flag is 0; either child with work makes the answer
    // true.
    if (toolbarLayout.hasPendingBindings()) {
      return true;
    }
    if (noContentView.hasPendingBindings()) {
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
    // Runs both children's pending bindings in the pass that cleared this flag, toolbar first.
    executeBindingsOn(toolbarLayout);
    executeBindingsOn(noContentView);
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
