/*
 * Fills the abstract binding from an existing tree. mapBindings walks the tree and returns a
 * five-slot array: the root sits in slot 0, and each id listed in sViewsWithIds sits at its mapped
 * slot. The constructor then casts each slot to its field type. The only mutable state is
 * mDirtyFlags. invalidateAll sets it and schedules a rebind, hasPendingBindings reads it, and
 * executeBindings zeroes it.
 */
package com.ralnotec.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.views.ErrorView;
import com.ralnotec.sdk.views.ClearableEditText;

/**
 * Binds R.layout.nu_controller_nationality_search: views found by id (and included layouts by their tag) fill the slots
 * of the constructor; the layout has no variables, so a rebind only clears the dirty flag.
 */
public class NuControllerNationalitySearchBindingImpl extends NuControllerNationalitySearchBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers must agree with the casts in the three-argument constructor. For example,
    // search_bar at 1 becomes the ClearableEditText and errorView at 4 the ErrorView; slot 0 is
    // kept for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_bar, 1);
    sViewsWithIds.put(R.id.list_country_rv, 2);
    sViewsWithIds.put(R.id.loadingView, 3);
    sViewsWithIds.put(R.id.errorView, 4);
  }

  public NuControllerNationalitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the slot count, one more than the highest slot number in sViewsWithIds. A larger number
    // here would need a matching cast.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public NuControllerNationalitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (ClearableEditText) bindings[1]
        , (RecyclerView) bindings[2]
        , (ProgressBar) bindings[3]
        , (ErrorView) bindings[4]
        );
    // The root carried a binding tag so mapBindings could find it. That tag is cleared once the
    // root has been mapped.
    this.rootLayout.setTag(null);
    // Stores this binding on the root view, so a later bind or lookup on that view returns this
    // same instance.
    setRootTag(root);
    // The field initializer has already set mDirtyFlags to all ones by this point. This call
    // narrows it to 1, so hasPendingBindings reports true until the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, so a change to any field id returns false and requests no rebind.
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
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
