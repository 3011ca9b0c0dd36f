/*
 * Wraps a content query on a picked contact URI in an Observable that, once subscribed, emits the
 * first contact's data as a map and then completes.
 */
package com.ralnotec.sdk.web.helper.contact_service.contact_picker.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import com.ralnotec.sdk.web.helper.contact_service.ContactService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;

public class ContactPickerUtil {

  public static Observable<HashMap<String, Object>> getObservableExtractNumberFromContacts(
      final Uri uri, final Activity context) {
    return Observable.create(
        (ObservableEmitter<HashMap<String, Object>> emitter) -> {
          Cursor cursor = context.getContentResolver().query(uri, ContactService.PROJECTION, null, null, null);
          if (cursor == null) {
            // A null cursor ends the stream with an error and nothing is emitted.
            emitter.onError(new NullPointerException("cursor null"));
          } else {
            // The cursor is placed on its first row before getContactsFrom reads it, and only the
            // first converted entry is emitted before the cursor is closed.
            cursor.moveToFirst();
            HashMap<String, Object> map = (HashMap) ContactService.convertContactsToMap(ContactService.getContactsFrom(cursor, false)).get(0);
            emitter.onNext(map);
            cursor.close();
            emitter.onComplete();
          }
        });
  }

}
