/*
 * Concrete binding for nu_toolbar_layout: it takes the app bar root and the toolbar from the
 * inflated view tree and keeps one dirty flag. The layout binds no variables or observable fields,
 * so setVariable, onFieldChange and executeBindings have nothing to apply. The flag only records
 * whether a rebind is pending, from invalidateAll until executeBindings clears it.
 */
package com.ralnotec.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.ralnotec.sdk.R;

/**
* DataBinder class used for binding views, provided in the
* nu_toolbar_layout.xml.
*/
public class NuToolbarLayoutBindingImpl extends NuToolbarLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the toolbar in slot 1 of the bindings array; slot 0 holds the root app bar, which
        // is why mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.toolbar, 1);
    }
    @NonNull
    public final AppBarLayout appBar;

    public NuToolbarLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 2-element array that the next constructor reads as
        // index 0, the AppBarLayout, and index 1, the Toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public NuToolbarLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            );
        this.appBar = (AppBarLayout) bindings[0];
        // Clears the tag on the root view once mapBindings has read it; setRootTag then stores
        // this binding on root so that bind(view) can find it later.
        this.appBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit in use; it keeps hasPendingBindings true until executeBindings
            // resets the flags to 0.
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
            // Accepts any id and value and stores nothing, so every call returns true.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
