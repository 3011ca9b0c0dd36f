/*
 * Concrete binding for the empty-state layout. It maps the tree into four slots, hands the image
 * and both text views to the parent, and keeps the root LinearLayout in its own field. Nothing is
 * data-bound, so the dirty-flag cycle only records whether a pass is still pending.
 */
package com.ralnotec.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.views.NuTextView;

public class NuLayoutNoContentViewBindingImpl extends NuLayoutNoContentViewBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 3 come from view ids. Slot 0 is the root, which is located by its layout tag.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.imgNoContent, 1);
    sViewsWithIds.put(R.id.txtNoContentTitle, 2);
    sViewsWithIds.put(R.id.txtNoContentSubTitle, 3);
  }
  @NonNull
  public final LinearLayout mboundView0;

  public NuLayoutNoContentViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 slots: the root plus the three id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public NuLayoutNoContentViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The subtitle comes from slot 3 and the title from slot 2, so the argument order follows the
    // parent's parameters, not the slot numbers.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (NuTextView) bindings[3]
        , (NuTextView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's binding tag before setRootTag stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 marks everything for rebinding. requestRebind then posts the pass rather than
        // running it immediately.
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
    // Returns true for any id and any value and ignores the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so this never requests a rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Resetting to 0 is all the pass does, and it makes hasPendingBindings report false.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
