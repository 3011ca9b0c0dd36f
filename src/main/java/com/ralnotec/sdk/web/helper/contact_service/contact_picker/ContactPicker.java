/*
 * Bridges a web page's contact request to the system contact picker. A caller stores the page's
 * CompletionHandler in a static slot and launches this activity, which starts the phone-contact
 * pick once. On the result it takes the handler out of the slot, resolves the picked URI with
 * ContactPickerUtil on the io scheduler, and sends the contact as Gson JSON from the main thread.
 * A cancel, a wrong request code, a missing URI or a lookup error answers with no value, and the
 * activity finishes on every path.
 */
package com.ralnotec.sdk.web.helper.contact_service.contact_picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.ralnotec.sdk.utilities.GsonUtil;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.web.helper.contact_service.contact_picker.util.ContactPickerUtil;
import com.ralnotec.websdk.helper.dsbridge.CompletionHandler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Lets the user pick one phone contact for the web page ("pickPhoneContact") with the system
 * picker; the page's handler gets the contact as JSON, or nothing when the user backs out.
 */
public class ContactPicker extends Activity {

    private static final int PICK_CONTACT = 4101;
    /**
     * Carries the handler from startActivity to onActivityResult, because the Intent cannot hold
     * it; a second startActivity before the result overwrites the first handler.
     */
    private static CompletionHandler pendingHandler;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void startActivity(Activity activity, CompletionHandler handler) {
        pendingHandler = handler;
        activity.startActivity(new Intent(activity, ContactPicker.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation with saved state the picker is already open, and
        // its result still comes back to this activity.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
                    PICK_CONTACT);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read and cleared before any branch, so each exit below answers a handler that no later
        // result can reach again.
        CompletionHandler handler = pendingHandler;
        pendingHandler = null;
        if (requestCode != PICK_CONTACT || resultCode != RESULT_OK || data == null || data.getData() == null) {
            if (handler != null) {
                handler.complete();
            }
            finish();
            return;
        }
        // The contacts provider is read off the main thread; keeping the disposable lets onDestroy
        // cancel a lookup still running when the activity goes away.
        disposables.add(ContactPickerUtil.getObservableExtractNumberFromContacts(data.getData(), this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contact -> {
                    if (handler != null) {
                        handler.complete(GsonUtil.getInstance().getGson().toJson(contact));
                    }
                    finish();
                }, error -> {
                    Logger.logException("ContactPicker", error);
                    if (handler != null) {
                        handler.complete();
                    }
                    finish();
                }));
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
