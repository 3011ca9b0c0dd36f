/*
 * Base activity that hosts a Conductor router in a frame layout, with the root controller supplied
 * by subclasses through getController. onCreate creates the disposable, inflates the layout,
 * attaches the router, reads an optional serialized CalendarRequest from the intent, then sets the
 * root; activity results and teardown go through that same controller source and disposable.
 */
package com.ralnotec.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.bluelinelabs.conductor.ChangeHandlerFrameLayout;
import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.ralnotec.sdk.base.BaseActivity;
import com.ralnotec.sdk.calendar.model.CalendarRequest;
import com.ralnotec.sdk.provider.RxUtil;
import com.ralnotec.sdk.utilities.Logger;

import io.reactivex.disposables.CompositeDisposable;

public abstract class LocationPickerActivity extends BaseActivity {

    public final static  String TAG = LocationPickerActivity.class.getName();
    public  ChangeHandlerFrameLayout container;
    protected Router locationPickerRouter;
    protected CalendarRequest calendarRequest;
    protected CompositeDisposable disposable;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log(TAG,"onActivityResult in  LocationPickerActivity");
        // Results are handed straight to whatever controller getController returns.
        getController().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposable = new CompositeDisposable();
        setContentView(R.layout.nu_activity_location_picker);
        container = findViewById(R.id.locationpickecontainer);
        locationPickerRouter = Conductor.attachRouter(this, container, null);

        // The extra key is spelled "calender_request" and must match the sender's key exactly;
        // when it is absent calendarRequest stays null.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("calender_request")) {
            calendarRequest = (CalendarRequest) getIntent().getExtras().getSerializable("calender_request");

        }

        // The root is tagged with the controller's class name, so it can be looked up by that
        // name.
        locationPickerRouter.setRoot(RouterTransaction.with(getController())
                .tag(getController().getClass().getName()));

    }

    public abstract Controller getController();


    @Override
    public void onDestroy() {
        // Passes the disposable created in onCreate to RxUtil before the base teardown runs.
        RxUtil.onLifeCycleUnsubscribe(disposable);
        super.onDestroy();
    }
}
