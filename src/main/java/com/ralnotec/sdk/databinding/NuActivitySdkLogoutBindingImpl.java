/*
 * Fills NuActivitySdkLogoutBinding from an inflated logout layout. mapBindings finds one slot, the
 * root LinearLayout, by its binding tag, and the constructor casts that slot into rootLayout. The
 * layout has no includes, ids, variables or observed fields. mDirtyFlags, guarded by
 * synchronized(this), is the only state, and a rebind just clears it.
 */
package com.ralnotec.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ralnotec.sdk.R;

/**
 * Binds R.layout.nu_activity_sdk_logout: views found by id (and included layouts by their tag) fill the slots
 * of the constructor; the layout has no variables, so a rebind only clears the dirty flag.
 */
public class NuActivitySdkLogoutBindingImpl extends NuActivitySdkLogoutBinding {

  /**
   * There are no included layouts, so mapBindings is given null here.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Left empty because no view in this layout is bound by id.
    sViewsWithIds = new SparseIntArray();
  }

  public NuActivitySdkLogoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot, index 0, for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public NuActivitySdkLogoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        );
    // Removes the binding tag from the root once mapBindings has used it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings return true until executeBindings clears it.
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
    // Accepts every id without storing anything.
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
        // There is nothing to bind, so clearing the flag ends the pending state.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
