/*
 * Implements the about popup binding by tracking changed inputs in a bit mask and, on the next
 * rebind, pushing the merchant's display name and description into the included header binding.
 * Setters and invalidateAll mark bits under the object's lock and request a rebind.
 * executeBindings takes and clears the mask, reads the MerchantConfig, forwards its values, then
 * runs the header's own pending bindings. Bits: 0x1 header changed, 0x2 merchantConfig set, 0x4
 * full invalidate.
 */
package com.calrolin.synapse.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.calrolin.synapse.R;

import synapse.bff.v1.MerchantConfig;

/**
 * Binds a merchant's name and description into the about popup header.
 */
public final class AboutPopupBindingImpl extends AboutPopupBinding  {

  public static final IncludedLayouts sIncludes = new IncludedLayouts(6);

  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 1 of the bindings array holds the included sy_popup_header, which the constructor
    // passes on as popupHeader.
    sIncludes.setIncludes(0, new String[]{"sy_popup_header"}, new int[]{1}, new int[]{R.layout.sy_popup_header});
    sViewsWithIds = new SparseIntArray();
    // Maps view ids to slots 2 through 5. Slot 0 is the root, and mapBindings fills an array of 6.
    sViewsWithIds.put(R.id.offer_section_container, 2);
    sViewsWithIds.put(R.id.offer_section, 3);
    sViewsWithIds.put(R.id.offer_section_bottom_divider, 4);
    sViewsWithIds.put(R.id.about_section_text, 5);
  }

  public long mDirtyFlags = -1L;

  public AboutPopupBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public AboutPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (TextView) bindings[5]
      , (ListView) bindings[3]
      , (VendorBinding) bindings[1]
    );

    ((LinearLayout) bindings[0]).setTag(null);
    setContainedBinding(popupHeader);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
          // Replaces any pending bits with the full-invalidate bit 0x4 and also invalidates the
          // nested header, so the next pass rewrites every bound value.
          mDirtyFlags = 4;
    }
    popupHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
          if (mDirtyFlags != 0) {
              return true;
          }
    }
    if (popupHeader.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Variable id 6 is merchantConfig. Any other id is reported as not set.
      if (6 == variableId) {
          setMerchantConfig((MerchantConfig) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setMerchantConfig(MerchantConfig merchantConfig) {
    this.mMerchantConfig = merchantConfig;
    synchronized (this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      popupHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangePopupHeader((VendorBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangePopupHeader(VendorBinding popupHeader, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String merchantConfigDescription = null;
    MerchantConfig merchantConfig = mMerchantConfig;
    String merchantConfigDisplayName = null;

    // 0x6 combines the merchantConfig bit and the invalidate bit. Example: after setMerchantConfig
    // on a clean binding the mask is 0x2, and 0x2 & 0x6 is nonzero, so both fields are read. A
    // null config leaves both strings null, and null is forwarded to the header.
    if ((dirtyFlags & 0x6L) != 0) {
        if (merchantConfig != null) {
            // read merchantConfig.description
            merchantConfigDescription = merchantConfig.getDescription();
            // read merchantConfig.displayName
            merchantConfigDisplayName = merchantConfig.getDisplayName();
        }
    }
        if ((dirtyFlags & 0x6L) != 0) {
            this.popupHeader.setVendorUrl(merchantConfigDescription);
            this.popupHeader.setVendorName(merchantConfigDisplayName);
        }
        // Runs on every pass, so any pending work in the header binding is flushed in the same
        // pass.
        executeBindingsOn(popupHeader);
  }
}
