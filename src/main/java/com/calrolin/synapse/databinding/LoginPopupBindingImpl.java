/*
 * Implements the login popup binding by collecting changes in a bit mask. On rebind it forwards
 * user details to the details section, and the merchant's display name and SSO title and content
 * to the header and two text views. Setters and invalidateAll mark bits under the object's lock
 * and request a rebind. executeBindings takes and clears the mask, walks the config chain with a
 * null check at each step, updates only the outputs whose input bits are set, then flushes both
 * nested bindings. Bits: 0x1 header, 0x2 details section, 0x4 userDetails, 0x8 merchantConfig,
 * 0x10 full invalidate.
 */
package com.calrolin.synapse.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.calrolin.synapse.R;
import com.calrolin.synapse_interface.models.UserDetails;

import synapse.bff.v1.MerchantConfig;
import synapse.bff.v1.MerchantLoginConfig;
import synapse.bff.v1.TextSection;

/**
 * Binds the user details and the merchant's SSO description into the login popup.
 */
public final class LoginPopupBindingImpl extends LoginPopupBinding  {

  public static final IncludedLayouts sIncludes = new IncludedLayouts(7);

  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots 3 and 4 hold the included header and details section. Slots 1 and 2 are the tagged
    // title and content text views, and slots 5 and 6 are the skip and login buttons with ids, for
    // 7 slots in all counting the root.
    sIncludes.setIncludes(0, new String[]{"sy_popup_header", "sy_login_details_section"}, new int[]{3, 4},
        new int[]{R.layout.sy_popup_header, R.layout.sy_login_details_section});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.skip_btn, 5);
    sViewsWithIds.put(R.id.login_btn, 6);
  }

  public long mDirtyFlags = 0xffffffffffffffffL;
  public final TextView titleText;
  public final TextView contentText;

  public LoginPopupBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public LoginPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (TextView) bindings[6]
      , (UserHeaderBinding) bindings[4]
      , (VendorBinding) bindings[3]
      , (TextView) bindings[5]
    );

    setContainedBinding(this.loginDetailsSection);
    ((LinearLayout) bindings[0]).setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    this.contentText = (TextView) bindings[2];
    this.contentText.setTag(null);
    setContainedBinding(this.popupHeader);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
          // Replaces pending bits with 0x10, which every output mask includes, and invalidates
          // both nested bindings so all of them rewrite.
          mDirtyFlags = 0x10L;
    }
    this.popupHeader.invalidateAll();
    this.loginDetailsSection.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
          if (mDirtyFlags != 0) {
              return true;
          }
    }
    if (this.popupHeader.hasPendingBindings()) {
        return true;
    }
    if (this.loginDetailsSection.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Id 8 is userDetails and id 6 is merchantConfig; the setters pass the same ids to
      // notifyPropertyChanged.
      if (8 == variableId) {
          setUserDetails((UserDetails) variable);
      }
      else if (6 == variableId) {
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
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  @Override
  public void setUserDetails(UserDetails userDetails) {
    this.mUserDetails = userDetails;
    synchronized (this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      this.popupHeader.setLifecycleOwner(lifecycleOwner);
      this.loginDetailsSection.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the header and 1 is the details section. A change with field id 0 sets that
    // field's bit and returns true; anything else is ignored.
    switch (localFieldId) {
        case 0 :
            return onChangePopupHeader((VendorBinding) object, fieldId);
        case 1 :
            return onChangeLoginDetailsSection(fieldId);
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
  public boolean onChangeLoginDetailsSection(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    String loginDetailsSectionContent = null;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UserDetails userDetails = mUserDetails;
    MerchantConfig merchantConfig = mMerchantConfig;
    String loginDetailsSectionTitle = null;
    TextSection merchantLoginConfigSsoDescription = null;
    MerchantLoginConfig merchantConfigLoginConfig = null;
    String merchantConfigDisplayName = null;

    // 0x18 is the merchantConfig bit plus the invalidate bit.
    if ((dirtyFlags & 0x18L) != 0) {
        if (merchantConfig != null) {
            // read merchantConfig.loginConfig
            merchantConfigLoginConfig = merchantConfig.getLoginConfig();
            // read merchantConfig.displayName
            merchantConfigDisplayName = merchantConfig.getDisplayName();
        }
    }
    // Each level is read only if the one before it was non-null, so a missing loginConfig or
    // ssoDescription leaves title and content null instead of throwing.
    if ((dirtyFlags & 0x18L) != 0) {
        if (merchantConfigLoginConfig != null) {
            // read merchantConfig.loginConfig.ssoDescription
            merchantLoginConfigSsoDescription = merchantConfigLoginConfig.getSsoDescription();
        }
    }
    if ((dirtyFlags & 0x18L) != 0) {
        if (merchantLoginConfigSsoDescription != null) {
            // read merchantConfig.loginConfig.ssoDescription.content
            loginDetailsSectionContent = merchantLoginConfigSsoDescription.getContent();
            // read merchantConfig.loginConfig.ssoDescription.title
            loginDetailsSectionTitle = merchantLoginConfigSsoDescription.getTitle();
        }
    }
        // 0x14 is the userDetails bit plus invalidate. Example: setUserDetails on a clean binding
        // gives mask 0x4. 0x4 & 0x14 is nonzero, so the details section gets the value, while 0x4
        // & 0x18 is zero, so the texts and the header name stay as they were.
        if ((dirtyFlags & 0x14L) != 0) {
            this.loginDetailsSection.setUserDetails(userDetails);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, loginDetailsSectionTitle);
            TextViewBindingAdapter.setText(this.contentText, loginDetailsSectionContent);
            this.popupHeader.setVendorName(merchantConfigDisplayName);
        }
        // Both nested bindings are flushed on every pass, after their inputs were set above, so
        // their views show this pass's values.
        executeBindingsOn(popupHeader);
        executeBindingsOn(loginDetailsSection);
  }
}
