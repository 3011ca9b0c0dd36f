/*
 * Concrete popup frame binding that only maps views and keeps dirty-flag bookkeeping; it evaluates
 * no expressions, so executeBindings just clears the mask. invalidateAll sets bit 0x2, which keeps
 * hasPendingBindings true until the next pass.
 */
package com.calrolin.synapse.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrolin.synapse.R;

/**
 * Binding implementation for the base bottom-sheet popup; it has no bound expressions.
 */
public final class BasePopupBindingImpl extends BasePopupBinding  {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Fills slots 1 to 4. Slot 2, the drag handle, is mapped but not kept in a field.
    sViewsWithIds.put(R.id.bottom_sheet, 1);
    sViewsWithIds.put(R.id.popup_drag, 2);
    sViewsWithIds.put(R.id.sy_popup_close, 3);
    sViewsWithIds.put(R.id.content_section, 4);
  }

  public long mDirtyFlags = 0xffffffffffffffffL;

  public BasePopupBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  public BasePopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root CoordinatorLayout. The sheet, content section and close button come from
    // slots 1, 4 and 3.
    super(bindingComponent, root
      , (LinearLayout) bindings[1]
      , (LinearLayout) bindings[4]
      , (ImageButton) bindings[3]
    );

    ((CoordinatorLayout) bindings[0]).setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
          mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
          if (mDirtyFlags != 0) {
              return true;
          }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Id 4 is accepted and cast to Boolean, so a non-Boolean value throws ClassCastException.
      // Other ids return false.
      if (4 == variableId) {
          // the value is only type-checked, nothing is bound from it
          Boolean onCloseValue = (Boolean) variable;
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void onClose() {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void executeBindings() {
    // Clearing under the same lock the setters use means an invalidate that lands after the clear
    // stays pending for the next pass.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
