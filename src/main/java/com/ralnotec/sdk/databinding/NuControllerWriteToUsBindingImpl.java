/*
 * Fills the write-to-us binding from a tree and ties the included toolbar binding to it. sIncludes
 * tells mapBindings that, under the view in slot 0, an include tagged nu_toolbar_layout is bound
 * with R.layout.nu_toolbar_layout and stored in slot 1. sViewsWithIds places eight views in slots
 * 2 to 9. After construction, each method that touches binding state also forwards to
 * toolbarLayout, so the two bindings stay in step.
 */
package com.ralnotec.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnotec.sdk.R;

/**
 * Binds R.layout.nu_controller_write_to_us: views found by id (and included layouts by their tag) fill the slots
 * of the constructor; the layout has no variables, so a rebind only clears the dirty flag.
 */
public class NuControllerWriteToUsBindingImpl extends NuControllerWriteToUsBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // 10 is the slot count and matches the size passed to mapBindings: slot 0 is the root, slot 1
    // the toolbar binding, and slots 2 to 9 the views.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    // The arguments are parallel arrays: the include tag, the slot it fills and the layout it is
    // bound with. All three are searched for under the view at index 0.
    sIncludes.setIncludes(0,
        new String[] {"nu_toolbar_layout"},
        new int[] {1},
        new int[] {R.layout.nu_toolbar_layout});
    sViewsWithIds = new SparseIntArray();
    // Slots start at 2 because 0 and 1 are taken by the root and the include. Each slot must match
    // the cast at the same index in the constructor.
    sViewsWithIds.put(R.id.email_address, 2);
    sViewsWithIds.put(R.id.txt_email_error, 3);
    sViewsWithIds.put(R.id.description_layout, 4);
    sViewsWithIds.put(R.id.description_edit_text, 5);
    sViewsWithIds.put(R.id.transaction_id_view, 6);
    sViewsWithIds.put(R.id.transaction_value, 7);
    sViewsWithIds.put(R.id.transaction_detail, 8);
    sViewsWithIds.put(R.id.submit_btn, 9);
  }

  public NuControllerWriteToUsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public NuControllerWriteToUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (NuToolbarLayoutBinding) bindings[1]
        , (EditText) bindings[2]
        , (TextView) bindings[3]
        , (LinearLayout) bindings[4]
        , (EditText) bindings[5]
        , (LinearLayout) bindings[6]
        , (TextView) bindings[7]
        , (RecyclerView) bindings[8]
        , (Button) bindings[9]
        );
    this.rootLayout.setTag(null);
    // Marks this binding as the toolbar's container, so a rebind the toolbar asks for is routed
    // through this binding.
    setContainedBinding(this.toolbarLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Invalidates the toolbar as well, so a single scheduled rebind refreshes both bindings.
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
    // Pending work in the toolbar counts as pending here, even when this binding's own flags are
    // 0.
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
    // Runs the toolbar's bindings after this binding's flags are cleared; this binding has none of
    // its own to apply.
    executeBindingsOn(toolbarLayout);
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
