package com.calrolin.synapse.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.calrolin.synapse.event_bus.EventType
import com.calrolin.synapse.event_bus.EventWrapper
import org.greenrobot.eventbus.EventBus

/**
 * Registered by every Synapse screen while it is started: a lost connection shows the no-internet
 * error of the screen.
 */
class ConnectivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            EventBus.getDefault().post(EventWrapper(EventType.NO_INTERNET_ERROR))
        }
    }
}
