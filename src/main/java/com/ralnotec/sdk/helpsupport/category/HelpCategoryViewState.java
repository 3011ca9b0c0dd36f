/*
 * Keeps the loaded category list across recreation. saveInstanceState wraps it with Parceler under
 * one bundle key, restoreInstanceState unwraps it, and apply hands it back to the view through
 * setContent.
 */
package com.ralnotec.sdk.helpsupport.category;

import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;
import com.ralnotec.sdk.helpsupport.model.ZendeskCategory;

import java.util.List;

import org.parceler.Parcels;

public class HelpCategoryViewState implements RestorableViewState<HelpCategoryView>
{
  private static final String ARG_CATEGORY = "arg_categories";
  public List<ZendeskCategory> categories;

  public List<ZendeskCategory> getCategories()
  {
    return categories;
  }

  @Override public RestorableViewState<HelpCategoryView> restoreInstanceState(Bundle bundle)
  {
    categories = Parcels.unwrap(bundle.getParcelable(ARG_CATEGORY));
    return this;
  }

  @Override public void saveInstanceState(Bundle bundle)
  {
    bundle.putParcelable(ARG_CATEGORY, Parcels.wrap(categories));
  }

  @Override public void apply(HelpCategoryView view, boolean retained)
  {
    // The retained flag is ignored; the stored list is passed on as it is.
    view.setContent(categories);
  }

  public void setCategories(List<ZendeskCategory> categories)
  {
    this.categories = categories;
  }
}
