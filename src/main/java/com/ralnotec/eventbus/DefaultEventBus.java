package com.ralnotec.eventbus;

import io.reactivex.Scheduler;

/**
 * The SDK's event bus; its events are delivered on the scheduler it is built with.
 */
public class DefaultEventBus {

    public final Scheduler scheduler;

    public DefaultEventBus(Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
