/*
 * Finds the Zendesk help-center category that matches a given category id and the signed-in user's
 * partner id. It fetches all categories, parses each description as lenient JSON into a
 * ZendeskCategory, and reports every match to the attached view. If nothing matched it reports no
 * content. A fetch failure or an uninitialised Zendesk is reported as an error.
 */
package com.ralnotec.sdk.helpsupport.activity;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ralnotec.sdk.ZendeskHelperUtils;
import com.ralnotec.sdk.helpsupport.model.ZendeskCategory;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.utilities.Logger;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.StringReader;
import java.util.List;

import zendesk.support.Category;
import zendesk.support.Support;

public class SupportSectionPresenter implements SupportSectionContract.Presenter {
    public SupportSectionContract.View view;
    public int partnerId;
    public boolean categoryFound = false;

    public SupportSectionPresenter() {
        // Without user details partnerId stays 0, so only categories whose partner map has the key
        // "0" can match.
        if (UserManager.getInstance().hasUserDetails()) {
            partnerId = UserManager.getInstance().getUserDetails().partnerId;
        }
    }

    public void getHelpCategoryId(int categoryId) {
        // The view must already be attached, because it is called at once here when Zendesk is not
        // initialised.
        if (!ZendeskHelperUtils.isZenDeskInitialised()) {
            view.showError();
            return;
        }

        Support.INSTANCE.provider().helpCenterProvider().getCategories(new ZendeskCallback<List<Category>>() {
            @Override
            public void onSuccess(List<Category> categoryList) {
                if (view == null) {
                    return;
                }
                ZendeskCategory zendeskCategory;

                for (Category category : categoryList) {
                    try {

                        Gson gson = new Gson();
                        if (category.getDescription() != null) {
                            Logger.log("Zendesk", "Description: " + category.getDescription());
                            JsonReader reader = new JsonReader(new StringReader(category.getDescription()));
                            // Lenient mode lets Gson accept descriptions that are not strict JSON,
                            // such as names without quotes.
                            reader.setLenient(true);
                            zendeskCategory = gson.fromJson(reader, ZendeskCategory.class);
                            if (zendeskCategory != null) {
                                // A match needs the partner id as a string key (partnerId 42 looks
                                // up key "42") and an equal categoryId. The null check comes
                                // first, so unboxing categoryId cannot fail.
                                if (zendeskCategory.partnerKeyMap != null && zendeskCategory.partnerKeyMap.containsKey(String.valueOf(partnerId))
                                        && zendeskCategory.categoryId != null && zendeskCategory.categoryId == categoryId) {
                                    zendeskCategory.id = category.getId();
                                    categoryFound = true;
                                    // The loop keeps going after a match, so several matching
                                    // categories each reach the view.
                                    view.onCategoryLoaded(zendeskCategory);
                                }
                            }
                        }
                    } catch (NullPointerException e) {
                        // A failure while parsing one category is logged, and the loop moves on to
                        // the next.
                        Logger.logException("Zendesk", "in getHelpCategoryId failed: " + e);
                    } catch (Exception e) {
                        Logger.logException("Zendesk", "in getHelpCategoryId failed: " + e);
                    }
                }


                if (!categoryFound) {
                    view.showNoContent();
                }
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                if (view != null) {
                    view.showError();
                }
            }
        });
    }

    @Override
    public void attachView(SupportSectionContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void detachView(boolean retainInstance) {

    }

    @Override
    public void destroy() {

    }
}
