/*
 * Implements the popup header binding: the vendor name and url go into two text views, and the
 * Boolean visible flag shows or hides the url line. Each setter stores its value, sets its own bit
 * under the lock, notifies the property id and requests a rebind. executeBindings takes and clears
 * the mask and touches only the views whose inputs changed. Bits: 0x1 name, 0x2 url, 0x4 visible,
 * 0x8 full invalidate.
 */
package com.calrolin.synapse.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calrolin.synapse.R;

/**
 * Binds the vendor name and url into the popup header; the url is hidden unless visible is true.
 */
public final class VendorBindingImpl extends VendorBinding  {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 3 is the icon. Slots 1 and 2 are the tagged name and url text views, and the root is in
    // slot 0.
    sViewsWithIds.put(R.id.vendor_icon, 3);
  }

  public long mDirtyFlags = 0xffffffffffffffffL;
  public final TextView nameText;
  public final TextView urlText;

  public VendorBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  public VendorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (ImageView) bindings[3]
    );

    ((LinearLayout) bindings[0]).setTag(null);
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    this.urlText = (TextView) bindings[2];
    this.urlText.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
          // 0x8 is part of every output mask, so after invalidation all three view updates run.
          mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
          if (mDirtyFlags != 0) {
              return true;
          }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Ids are 2 for vendorName, 1 for vendorUrl and 5 for visible. A value of the wrong type
      // throws ClassCastException at the cast.
      if (2 == variableId) {
          setVendorName((String) variable);
      }
      else if (1 == variableId) {
          setVendorUrl((String) variable);
      }
      else if (5 == variableId) {
          setVisible((Boolean) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setVendorName(String vendorName) {
    this.mVendorName = vendorName;
    synchronized (this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Override
  public void setVendorUrl(String vendorUrl) {
    this.mVendorUrl = vendorUrl;
    synchronized (this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setVisible(Boolean visible) {
    this.mVisible = visible;
    synchronized (this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    String vendorName = null;
    int vendorUrlVisibleViewGONEVISIBLE = 0;
    String vendorUrl = null;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Taking and clearing the mask in one locked step means a setter that runs during the pass
      // leaves its bit for the next rebind.
      mDirtyFlags = 0;
    }
    vendorName = mVendorName;
    Boolean visible = mVisible;
    boolean visibleBoolean = false;
    vendorUrl = mVendorUrl;

    if ((dirtyFlags & 0xcL) != 0) {

                // safeUnbox turns a null Boolean into false, so an unset visible flag hides the
                // url.
                visibleBoolean = ViewDataBinding.safeUnbox(visible);
        if((dirtyFlags & 0xcL) != 0) {
            if(visibleBoolean) {
                        dirtyFlags |= 0x20L;
            }
            else {
                        dirtyFlags |= 0x10L;
            }
        }


                // read !(visible.safeUnbox()) ? View.GONE : View.VISIBLE
                vendorUrlVisibleViewGONEVISIBLE = ((visibleBoolean) ? (View.VISIBLE) : (View.GONE));
    }
        // Each mask is one input bit plus 0x8. Example: setVisible(null) on a clean binding gives
        // 0x4, and only 0x4 & 0xc is nonzero, so urlText is set to GONE and neither text is
        // rewritten.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, vendorName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.urlText, vendorUrl);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.urlText.setVisibility(vendorUrlVisibleViewGONEVISIBLE);
        }
  }
}
