/*
 * Gives typed fields for R.layout.nu_controller_write_to_us. The views are two EditTexts, two
 * TextViews, three LinearLayouts including the root, a RecyclerView and a Button. The toolbar is
 * not a view but a nested NuToolbarLayoutBinding for an included layout, so callers reach its
 * views through toolbarLayout. An inflate overload builds a new tree from the layout, and bind
 * wraps a tree already inflated from it. Every route goes through ViewDataBinding with the layout
 * id, and each field is final once the constructor has run.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnotec.sdk.R;

/**
 * Typed handle on the views of R.layout.nu_controller_write_to_us. The write-to-us form.
 */
public abstract class NuControllerWriteToUsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final NuToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final EditText emailAddress;

  @NonNull
  public final TextView txtEmailError;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final EditText descriptionEditText;

  @NonNull
  public final LinearLayout transactionIdView;

  @NonNull
  public final TextView transactionValue;

  @NonNull
  public final RecyclerView transactionDetail;

  @NonNull
  public final Button submitBtn;

  /**
   * toolbarLayout arrives as a ready binding, which the subclass builds from the included layout
   * before calling this constructor.
   */
  public NuControllerWriteToUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, NuToolbarLayoutBinding toolbarLayout, EditText emailAddress, TextView txtEmailError, LinearLayout descriptionLayout, EditText descriptionEditText, LinearLayout transactionIdView, TextView transactionValue, RecyclerView transactionDetail, Button submitBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.toolbarLayout = toolbarLayout;
    this.emailAddress = emailAddress;
    this.txtEmailError = txtEmailError;
    this.descriptionLayout = descriptionLayout;
    this.descriptionEditText = descriptionEditText;
    this.transactionIdView = transactionIdView;
    this.transactionValue = transactionValue;
    this.transactionDetail = transactionDetail;
    this.submitBtn = submitBtn;
  }

  @NonNull
  public static NuControllerWriteToUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater. When true, the tree is added to root. When false, root
    // only lends layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuControllerWriteToUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuControllerWriteToUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuControllerWriteToUsBinding>inflateInternal(inflater, R.layout.nu_controller_write_to_us, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuControllerWriteToUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must add the returned root to a parent itself.
    return ViewDataBinding.<NuControllerWriteToUsBinding>inflateInternal(inflater, R.layout.nu_controller_write_to_us, null, false, component);
  }

  public static NuControllerWriteToUsBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from R.layout.nu_controller_write_to_us,
    // because the lookup is made by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuControllerWriteToUsBinding bind(@NonNull View view, @Nullable Object component) {
    return (NuControllerWriteToUsBinding)bind(component, view, R.layout.nu_controller_write_to_us);
  }
}
