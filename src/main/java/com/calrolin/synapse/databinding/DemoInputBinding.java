/*
 * Declares the binding for the demo input screen: four text inputs for the merchant icon url, id,
 * name and url, plus buttons to open a merchant or a mock merchant. inflate creates the
 * sy_demo_input_activity layout through the default binding component, without a parent.
 */
package com.calrolin.synapse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calrolin.synapse.R;

/**
 * Binding for the demo input screen.
 */
public abstract class DemoInputBinding extends ViewDataBinding {
  public final Button openMerchantButton;

  public final Button openMockButton;

  public final EditText iconUrlInput;

  public final EditText merchantIdInput;

  public final EditText nameInput;

  public final EditText urlInput;


  public DemoInputBinding(Object _bindingComponent, View _root,
      EditText iconUrlInput, EditText merchantIdInput, EditText nameInput, EditText urlInput,
      Button openMerchantButton, Button openMockButton) {
    // No observed local fields, because the screen has no bound variables.
    super(_bindingComponent, _root, 0);
    this.iconUrlInput = iconUrlInput;
    this.merchantIdInput = merchantIdInput;
    this.nameInput = nameInput;
    this.urlInput = urlInput;
    this.openMerchantButton = openMerchantButton;
    this.openMockButton = openMockButton;
  }

  public static DemoInputBinding inflate(LayoutInflater inflater) {
    DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
    // A null parent and attach set to false leave it to the caller to attach the returned root.
    return (DemoInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sy_demo_input_activity, null, false,
        defaultComponent);
  }
}
