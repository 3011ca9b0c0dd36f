/*
 * Holds typed references to the nine identified views of the merchant web screen, found once when
 * the binding is built. inflate goes through DataBindingUtil, which builds this binding for the
 * layout. The public constructor asks ViewDataBinding.mapBindings to fill an array from the root
 * using sViewsWithIds, and the private constructor casts each slot into its field. Every binding
 * hook below is a no-op because nothing in the layout is bound to a variable.
 */
package com.calrolin.synapse.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calrolin.synapse.R;
import com.calrolin.synapse.view.error_view.SynapseErrorView;
import com.ralnotec.websdk.helper.dsbridge.DWebView;

/**
 * Binding for sy_web_view_activity, the merchant web screen: toolbar with icon, title, back and
 * close, the web view, the progress layout and the error view. The layout has no bound
 * expressions.
 */
public class ActivityMerchantWebViewBinding extends ViewDataBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings fills. The slots run from 1 to 9,
   * so the constructor never reads slot 0.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.webview_footer, 1);
    sViewsWithIds.put(R.id.webview_back, 2);
    sViewsWithIds.put(R.id.toolbar_image, 3);
    sViewsWithIds.put(R.id.webview_toolbar_title, 4);
    sViewsWithIds.put(R.id.webview_close, 5);
    sViewsWithIds.put(R.id.progressbar_layout, 6);
    sViewsWithIds.put(R.id.web_content_layout, 7);
    sViewsWithIds.put(R.id.web_view, 8);
    sViewsWithIds.put(R.id.error_layout, 9);
  }

  public final Toolbar webviewFooter;
  public final ImageView webviewBack;
  public final ImageView toolbarImage;
  public final TextView webviewToolbarTitle;
  public final ImageView webviewClose;
  public final LinearLayout progressbarLayout;
  public final LinearLayout webContentLayout;
  public final DWebView webView;
  public final SynapseErrorView errorLayout;

  public ActivityMerchantWebViewBinding(DataBindingComponent bindingComponent, View root) {
    // The 10 is the array size, one more than the highest slot (9), so every mapped id has a
    // place.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private ActivityMerchantWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 declares no observed local fields, which is why onFieldChange can always return false.
    super(bindingComponent, root, 0);
    this.webviewFooter = (Toolbar) bindings[1];
    this.webviewBack = (ImageView) bindings[2];
    this.toolbarImage = (ImageView) bindings[3];
    this.webviewToolbarTitle = (TextView) bindings[4];
    this.webviewClose = (ImageView) bindings[5];
    this.progressbarLayout = (LinearLayout) bindings[6];
    this.webContentLayout = (LinearLayout) bindings[7];
    this.webView = (DWebView) bindings[8];
    this.errorLayout = (SynapseErrorView) bindings[9];
    // Tags the root with this binding so DataBindingUtil.getBinding can find it again from the
    // view.
    setRootTag(root);
  }

  public static ActivityMerchantWebViewBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root comes back unattached. The caller must
    // place it itself, for example with setContentView(binding.getRoot()).
    return DataBindingUtil.inflate(inflater, R.layout.sy_web_view_activity, null, false);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returning false reports the variable id as unknown, since the layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
