package com.calrolin.synapse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base type for the popup header: an icon view plus a bound vendor name, url and visibility flag.
 */
public abstract class VendorBinding extends ViewDataBinding {
  public final ImageView iconView;

  @Bindable
  public String mVendorName;

  public abstract void setVendorName(String vendorName);

  @Bindable
  public String mVendorUrl;

  public abstract void setVendorUrl(String vendorUrl);

  /**
   * Boxed Boolean. The implementation treats null as false, which hides the url.
   */
  @Bindable
  public Boolean mVisible;

  public abstract void setVisible(Boolean visible);

  /**
   * The url line is the header's secondary text.
   */
  public void setSecondaryHeaderText(boolean visible) {
    setVisible(visible);
  }

  /**
   * The header has no close button of its own; the popup frame's close button is always shown.
   */
  public void setShowClose(boolean showClose) {
  }

  public VendorBinding(Object _bindingComponent, View _root,
      ImageView iconView) {
    super(_bindingComponent, _root, 0);
    this.iconView = iconView;
  }
}
