/*
 * Declares the binding for the bottom-sheet popup frame in sy_base_popup_layout, exposing the
 * sheet container, the content section and the close button. bind attaches to an inflated view of
 * that layout, and onClose is an abstract hook for subclasses.
 */
package com.calrolin.synapse.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calrolin.synapse.R;

public abstract class BasePopupBinding extends ViewDataBinding {
  public final LinearLayout bottomSheet;

  public final LinearLayout contentSection;

  public final ImageButton closeButton;


  public BasePopupBinding(Object _bindingComponent, View _root,
      LinearLayout bottomSheet, LinearLayout contentSection, ImageButton closeButton) {
    // Zero observed local fields, because the frame has no included bindings.
    super(_bindingComponent, _root, 0);
    this.bottomSheet = bottomSheet;
    this.contentSection = contentSection;
    this.closeButton = closeButton;
  }

  public abstract void onClose();

  public static BasePopupBinding bind(View view) {
    return (BasePopupBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.sy_base_popup_layout);
  }
}
