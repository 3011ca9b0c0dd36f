package com.ralnotec.sdk.dagger.component;

import com.ralnotec.eventbus.DefaultEventBus;
import com.ralnotec.rx.RxSchedulersAbstractBase;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.universaltravellerprofile.controllers.UniversalAddEditTravellerDialog;

/**
 * Process-wide pieces of the graph: the event bus, the Rx schedulers and the injection targets.
 */
public interface ApplicationComponent {
    DefaultEventBus getEventBus();

    RxSchedulersAbstractBase getRxSchedular();

    void inject(NucleiApplication nucleiApplication);

    void inject(UniversalAddEditTravellerDialog universalAddEditTravellerDialog);
}
