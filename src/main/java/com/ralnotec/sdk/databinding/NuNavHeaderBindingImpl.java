/*
 * Concrete binding for the navigation header. It maps the view tree into seven slots and keeps
 * three views of its own: the root and two TextViews. It also tracks three dirty bits, one per
 * variable and one for a full rebind. Each setter stores its value, sets its bit, notifies
 * listeners and schedules a rebind. executeBindings then takes the bits and rewrites only the text
 * views whose inputs changed.
 */
package com.ralnotec.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralnotec.sdk.BR;
import com.ralnotec.sdk.R;

public class NuNavHeaderBindingImpl extends NuNavHeaderBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 3 to 6 come from view ids. Slots 0 to 2 (the root and the two bound TextViews) are found
   * by their binding tags, which the constructor clears.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.menuHeader, 3);
    sViewsWithIds.put(R.id.subMenuHeader, 4);
    sViewsWithIds.put(R.id.guideline, 5);
    sViewsWithIds.put(R.id.back_button, 6);
  }
  @NonNull
  public final LinearLayout mboundView0;
  @NonNull
  public final TextView mboundView1;
  @NonNull
  public final TextView mboundView2;

  public NuNavHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 slots: the tagged views at 0 to 2 and the id views at 3 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public NuNavHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[6]
        , (Guideline) bindings[5]
        , (LinearLayout) bindings[3]
        , (ConstraintLayout) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The two TextViews receive bound text but have no field in the parent class, so this class
    // keeps them.
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the "rebind everything" bit. It is included in both masks in executeBindings, so
        // both texts get written.
        mDirtyFlags = 0x4L;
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
    // Dispatches on the BR id. An unknown id returns false and stores nothing. A value that is not
    // a String throws ClassCastException at the cast.
    if (BR.mainMenuTitle == variableId) {
      setMainMenuTitle((String) variable);
    }
    else if (BR.appName == variableId) {
      setAppName((String) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setMainMenuTitle(@Nullable String MainMenuTitle) {
    this.mMainMenuTitle = MainMenuTitle;
    synchronized(this) {
      // Bit 0x1 marks the title as changed. OR-ing it in keeps any other pending bits.
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners registered for this property before the rebind runs.
    notifyPropertyChanged(BR.mainMenuTitle);
    // Schedules the pass instead of running it, so several setter calls within one frame are
    // merged into a single executeBindings.
    super.requestRebind();
  }
  @Override
  public void setAppName(@Nullable String AppName) {
    this.mAppName = AppName;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.appName);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change never causes a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are taken and cleared under the lock. A setter that runs during this pass
        // therefore sets a fresh bit and causes another pass rather than being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // The values are read outside the lock, so a setter racing with this pass can be picked up
    // here early and then rewritten by the next pass.
    String mainMenuTitle = mMainMenuTitle;
    String appName = mAppName;
    java.lang.String javaLangStringMMainMenuTitle = null;
    java.lang.String javaLangStringFormatWelcomeToAppName = null;

    // Mask 0x5 is the title bit plus the full-rebind bit. Example: after only setAppName, the
    // flags are 0x2, so 0x2 & 0x5 is 0 and the title is left alone.
    if ((dirtyFlags & 0x5L) != 0) {
            // String.format renders a null argument as the text null, so a null title shows the
            // word null.
            javaLangStringMMainMenuTitle = java.lang.String.format("%s", mainMenuTitle);
    }
    if ((dirtyFlags & 0x6L) != 0) {
            // With flags 0x2, 0x2 & 0x6 is 2, so only this greeting is rebuilt. A null appName
            // ends up as the text null after "to".
            javaLangStringFormatWelcomeToAppName = java.lang.String.format("Welcome  to %s", appName);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // The text is written only when a bit in 0x6 is set. On a first pass with flags 0x4, both
        // this text and the title are written.
        TextViewBindingAdapter.setText(this.mboundView1, javaLangStringFormatWelcomeToAppName);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView2, javaLangStringMMainMenuTitle);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): mainMenuTitle
      flag 1 (0x2L): appName
    flag mapping end*/
}
