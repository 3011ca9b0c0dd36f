package com.calrolin.synapse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calrolin.synapse_interface.models.UserDetails;

/**
 * Base type for the user header layout with the login icon. User details, loading and expanded are
 * bound through the abstract setters.
 */
public abstract class UserHeaderBinding extends ViewDataBinding {
  public final ImageView loginIcon;

  @Bindable
  public UserDetails mUserDetails;

  @Bindable
  public boolean mLoading;

  @Bindable
  public boolean mExpanded;

  public abstract void setUserDetails(UserDetails userDetails);

  public abstract void setLoading(boolean loading);

  public abstract void setExpanded(boolean expanded);

  /**
   * The e-mail row is shown through the loading variable of the layout.
   */
  public void setUserEmailVisibility(boolean visible) {
    setLoading(visible);
  }

  /**
   * The mobile row is shown through the expanded variable of the layout.
   */
  public void setUserMobileVisibility(boolean visible) {
    setExpanded(visible);
  }

  public UserHeaderBinding(Object _bindingComponent, View _root,
      ImageView loginIcon) {
    super(_bindingComponent, _root, 0);
    this.loginIcon = loginIcon;
  }
}
