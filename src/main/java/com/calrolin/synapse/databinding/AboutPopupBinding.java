/*
 * Declares the data-binding contract for the about popup layout: a bindable MerchantConfig
 * variable, plus direct references to the about text, the offer ListView and the included header
 * binding. bind attaches to an already inflated view of sy_about_popup_layout and returns it as
 * this type.
 */
package com.calrolin.synapse.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calrolin.synapse.R;

import synapse.bff.v1.MerchantConfig;

public abstract class AboutPopupBinding extends ViewDataBinding {
  @Bindable
  public MerchantConfig mMerchantConfig;

  public final TextView aboutText;

  public final ListView offerSection;

  public final VendorBinding popupHeader;

  public abstract void setMerchantConfig(MerchantConfig merchantConfig);

  public AboutPopupBinding(Object _bindingComponent, View _root,
      TextView aboutText, ListView offerSection, VendorBinding popupHeader) {
    // The 1 is the number of observed local fields, here the included header binding.
    super(_bindingComponent, _root, 1);
    this.aboutText = aboutText;
    this.offerSection = offerSection;
    this.popupHeader = popupHeader;
  }

  public static AboutPopupBinding bind(View view) {
    return (AboutPopupBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.sy_about_popup_layout);
  }
}
