/*
 * Fills NuActivityLandingBinding from an inflated landing layout. mapBindings walks the view tree
 * into a nine-slot array: views with ids go to the slots named in sViewsWithIds, and included
 * layouts go to the slots named in sIncludes. The constructor then casts each slot into a field.
 * The toolbar and header bindings become children, so invalidating, checking for pending work and
 * executing bindings are all passed on to them. The layout has no variables or observed fields;
 * mDirtyFlags, guarded by synchronized(this), is the only state.
 */
package com.ralnotec.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bluelinelabs.conductor.ChangeHandlerFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.ralnotec.sdk.R;

/**
 * Binds R.layout.nu_activity_landing: views found by id (and included layouts by their tag) fill the slots
 * of the constructor; the layout has no variables, so a rebind only clears the dirty flag.
 */
public class NuActivityLandingBindingImpl extends NuActivityLandingBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot 7 is the content column (toolbar and controller container), slot 8 the drawer's column
    // (menu header, menu, version): each holds one included layout.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    // Inside the view at slot 7, the include tagged nu_toolbar_layout is bound with that layout
    // and stored in slot 1, which feeds toolbarLayout.
    sIncludes.setIncludes(7,
        new String[] {"nu_toolbar_layout"},
        new int[] {1},
        new int[] {R.layout.nu_toolbar_layout});
    // In the same way, the header include under slot 8 is stored in slot 4, which feeds header.
    sIncludes.setIncludes(8,
        new String[] {"nu_nav_header"},
        new int[] {4},
        new int[] {R.layout.nu_nav_header});
    // Id lookups fill slots 2, 3, 5 and 6. Slot 0, the root, is found by its binding tag instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.controller_container, 2);
    sViewsWithIds.put(R.id.navigation_view, 3);
    sViewsWithIds.put(R.id.drawer_menu, 5);
    sViewsWithIds.put(R.id.txt_nuclei_version, 6);
  }

  public NuActivityLandingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 9 must cover every slot index, including the include parents 7 and 8, which the
    // constructor never reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public NuActivityLandingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (DrawerLayout) bindings[0]
        , (NuToolbarLayoutBinding) bindings[1]
        , (ChangeHandlerFrameLayout) bindings[2]
        , (NavigationView) bindings[3]
        , (NuNavHeaderBinding) bindings[4]
        , (RecyclerView) bindings[5]
        , (TextView) bindings[6]
        );
    // Removes the binding tag from the root once mapBindings has used it.
    this.drawerLayout.setTag(null);
    // Makes both included bindings children of this one, so their rebinds are scheduled through
    // it.
    setContainedBinding(this.toolbarLayout);
    setContainedBinding(this.header);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this binding uses, and it marks a pending rebind.
        mDirtyFlags = 0x1L;
    }
    toolbarLayout.invalidateAll();
    header.invalidateAll();
    // Schedules executeBindings instead of running it at once.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either include also counts, because executeBindings below drives both of
    // them.
    if (toolbarLayout.hasPendingBindings()) {
      return true;
    }
    if (header.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables, so the value is not stored, whatever the id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, so no change is ever handled here.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // The flag is cleared under the same lock as invalidateAll; the includes' pending bindings
        // then run outside that lock.
        mDirtyFlags = 0;
    }
    executeBindingsOn(toolbarLayout);
    executeBindingsOn(header);
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
