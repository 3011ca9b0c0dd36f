/*
 * Declares the login popup binding: two bindable variables, user details and merchant config, plus
 * the login and skip buttons and two included bindings for the header and the login details
 * section. The getters return the last values given to the abstract setters, which the subclass
 * implements so that each also schedules a rebind. bind attaches to an inflated
 * sy_login_popup_layout.
 */
package com.calrolin.synapse.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calrolin.synapse.R;
import com.calrolin.synapse_interface.models.UserDetails;

import synapse.bff.v1.MerchantConfig;

public abstract class LoginPopupBinding extends ViewDataBinding {
  public final TextView loginButton;

  public final UserHeaderBinding loginDetailsSection;

  public final VendorBinding popupHeader;

  public final TextView skipButton;

  @Bindable
  public UserDetails mUserDetails;

  @Bindable
  public MerchantConfig mMerchantConfig;

  public abstract void setUserDetails(UserDetails userDetails);

  public UserDetails getUserDetails() {
    return mUserDetails;
  }

  public MerchantConfig getMerchantConfig() {
    return mMerchantConfig;
  }

  public abstract void setMerchantConfig(MerchantConfig merchantConfig);

  public LoginPopupBinding(Object _bindingComponent, View _root,
      TextView loginButton, UserHeaderBinding loginDetailsSection, VendorBinding popupHeader,
      TextView skipButton) {
    // Two observed local fields, one for each included binding.
    super(_bindingComponent, _root, 2);
    this.loginButton = loginButton;
    this.loginDetailsSection = loginDetailsSection;
    this.popupHeader = popupHeader;
    this.skipButton = skipButton;
  }

  public static LoginPopupBinding bind(View view) {
    return (LoginPopupBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.sy_login_popup_layout);
  }
}
