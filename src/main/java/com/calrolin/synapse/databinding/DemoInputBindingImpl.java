/*
 * Concrete demo input binding that maps the six views with ids into its parent's fields and keeps
 * only dirty-flag bookkeeping, since no expressions are bound. invalidateAll marks bit 0x1, and
 * executeBindings only clears it.
 */
package com.calrolin.synapse.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrolin.synapse.R;

/**
 * Binding implementation for the demo input screen; it has no bound expressions.
 */
public final class DemoInputBindingImpl extends DemoInputBinding  {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers must match the casts in the three-argument constructor: slots 1 and 6 are
    // buttons, and slots 2 to 5 are EditTexts.
    sViewsWithIds.put(R.id.open_mock_merchant, 1);
    sViewsWithIds.put(R.id.merchant_url, 2);
    sViewsWithIds.put(R.id.merchant_name, 3);
    sViewsWithIds.put(R.id.merchant_id, 4);
    sViewsWithIds.put(R.id.merchant_icon_url, 5);
    sViewsWithIds.put(R.id.open_merchant, 6);
  }

  public long mDirtyFlags = 0xffffffffffffffffL;

  public DemoInputBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  public DemoInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the parent constructor, not slot order: icon url is 5, id 4, name 3,
    // url 2, then open merchant 6 and mock 1.
    super(bindingComponent, root
      , (EditText) bindings[5]
      , (EditText) bindings[4]
      , (EditText) bindings[3]
      , (EditText) bindings[2]
      , (Button) bindings[6]
      , (Button) bindings[1]
    );

    ((LinearLayout) bindings[0]).setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
          // 0x1 is the only flag here, and any nonzero mask counts as pending.
          mDirtyFlags = 0x1L;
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
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
