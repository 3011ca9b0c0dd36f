/*
 * Concrete binding for the attribute row. It maps the view tree into a five-slot array, passes
 * four views to the parent, and keeps the outer LinearLayout in its own field. With no variables
 * or observed fields, its rebind pass only resets the dirty flag.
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

public class NuLayoutItemAttributesBindingImpl extends NuLayoutItemAttributesBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only slots 2 to 4 are listed. mapBindings fills slot 0 (the root) and slot 1 (the inner row
   * layout) from their binding tags, which is why the constructor clears both of those tags.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.item_key, 2);
    sViewsWithIds.put(R.id.item_value, 3);
    sViewsWithIds.put(R.id.bottom_line, 4);
  }
  @NonNull
  public final LinearLayout mboundView0;

  public NuLayoutItemAttributesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 is the slot count: the tagged views at 0 and 1 plus the id views at 2, 3 and 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public NuLayoutItemAttributesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[4]
        , (View) bindings[2]
        , (View) bindings[3]
        , (LinearLayout) bindings[1]
        );
    this.llFetchBillItem.setTag(null);
    // The outer root has no field in the parent class, so this class keeps its own reference to
    // it.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Attaches this binding to the root view so it can be found from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Resets to the single "rebind everything" flag and schedules a pass.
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
    // Accepts any id and value, including null, and keeps nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always returns false, so no field change causes a rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // The pass has nothing to write to the views, so it only marks itself as done.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
