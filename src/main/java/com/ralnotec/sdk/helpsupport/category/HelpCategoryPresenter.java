/*
 * Fetches help-center categories from the Zendesk Support SDK and keeps only those mapped to the
 * signed-in user's partner. loadFromServer creates a new subject, starts the asynchronous fetch
 * and hands the subject back as a plain Observable. The SDK callback later emits either the
 * filtered list or an error. Each category's description is parsed as JSON into a ZendeskCategory,
 * whose partnerKeyMap must contain the partner id as a string key.
 */
package com.ralnotec.sdk.helpsupport.category;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ralnotec.archbase.base.MvpLcePresenter;
import com.ralnotec.sdk.ZendeskHelperUtils;
import com.ralnotec.sdk.helpsupport.model.ZendeskCategory;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.utilities.Logger;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import zendesk.support.Category;
import zendesk.support.Support;

public class HelpCategoryPresenter extends MvpLcePresenter<HelpCategoryView, List<ZendeskCategory>>
{
  /**
   * Read once at construction; stays 0 when no user details exist at that moment.
   */
  public int partnerId;
  public PublishSubject<List<ZendeskCategory>> categorySubject;

  @Inject
  public HelpCategoryPresenter()
  {
    if (UserManager.getInstance().hasUserDetails())
    {
      partnerId = UserManager.getInstance().getUserDetails().partnerId;
    }
  }

  @Override public Observable<List<ZendeskCategory>> loadFromServer()
  {
    // A new subject is made for each load, so a retry never reuses one that has already ended with
    // an error.
    categorySubject = PublishSubject.create();
    getCategories();
    return categorySubject.hide();
  }

  public void getCategories()
  {
    // Captured so the callbacks emit to the subject of the load that started them, even if a later
    // load replaces the field.
    final PublishSubject<List<ZendeskCategory>> subject = categorySubject;
    if (!ZendeskHelperUtils.isZenDeskInitialised())
    {
      categorySubject.onError(new Throwable("Zendesk is not initialised"));
      return;
    }
    Support.INSTANCE.provider().helpCenterProvider().getCategories(new ZendeskCallback<List<Category>>()
    {
      @Override public void onSuccess(List<Category> result)
      {
        List<ZendeskCategory> resultCategory = new ArrayList<>();

        for (Category category : result)
        {
          Gson gson = new Gson();
          // A failure for one category is logged and skips only that category; the rest of the
          // list is still emitted.
          try
          {
            ZendeskCategory refinedCategory;
            if (category.getDescription() != null)
            {
              // The category description carries JSON; only categories mapped to the current partner are kept
              JsonReader reader2 = new JsonReader(new StringReader(category.getDescription()));
              // Lenient mode lets the reader accept description text that is not strict JSON.
              reader2.setLenient(true);
              refinedCategory = gson.fromJson(reader2, ZendeskCategory.class);
              if (refinedCategory != null)
              {
                HashMap<String, String> partnerKeyMap = refinedCategory.partnerKeyMap;
                // For example, with partnerId 42 a category is kept only if its map has the key
                // "42"; the value under that key is not checked.
                if (partnerKeyMap != null && partnerKeyMap.containsKey(String.valueOf(partnerId)))
                {
                  // The id comes from the Zendesk category itself and replaces whatever the JSON
                  // held.
                  refinedCategory.id = category.getId();
                  resultCategory.add(refinedCategory);
                }
              }
            }
          }
          catch (NullPointerException e)
          {
            Logger.logException("Zendesk", "in getCategories failed: " + e);
          }
          catch (Exception e)
          {
            Logger.logException("Zendesk", "in getCategories failed: " + e);
          }
        }
        // Emits once and does not complete; an empty list here means no category matched the
        // partner.
        subject.onNext(resultCategory);
      }

      @Override public void onError(ErrorResponse errorResponse)
      {
        subject.onError(new Throwable(errorResponse.getReason()));
      }
    });
  }

  @Override public boolean isNoContent(List<ZendeskCategory> categories)
  {
    return categories.isEmpty();
  }
}
