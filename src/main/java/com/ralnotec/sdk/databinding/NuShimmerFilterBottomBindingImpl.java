/*
 * Concrete binding for the shimmer filter bar. It maps the view tree into five slots and passes
 * all of them to the parent; the root slot becomes filterShimmerView. With no variables or
 * observed fields, a rebind only clears the single dirty flag.
 */
package com.ralnotec.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.shimmer.ShimmerLayout;

public class NuShimmerFilterBottomBindingImpl extends NuShimmerFilterBottomBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 4 come from view ids. Slot 0 is the root ShimmerLayout, which is found by its
   * layout tag.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.rl_sort, 1);
    sViewsWithIds.put(R.id.sort_anim, 2);
    sViewsWithIds.put(R.id.rl_filter, 3);
    sViewsWithIds.put(R.id.filter_anim, 4);
  }

  public NuShimmerFilterBottomBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 slots: the root plus four id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public NuShimmerFilterBottomBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The root at slot 0 becomes filterShimmerView, so that field and the root view are the same
    // object.
    super(bindingComponent, root, 0
        , (View) bindings[4]
        , (ShimmerLayout) bindings[0]
        , (RelativeLayout) bindings[3]
        , (RelativeLayout) bindings[1]
        , (View) bindings[2]
        );
    // Clears the root's binding tag, after which setRootTag stores this binding on the same view.
    this.filterShimmerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the only flag and posts a rebind pass for a later frame.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Keeps nothing and returns true for every id and value, null included.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always returns false, so no field change triggers a rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // There is nothing to bind, so the pass only clears the flag.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
