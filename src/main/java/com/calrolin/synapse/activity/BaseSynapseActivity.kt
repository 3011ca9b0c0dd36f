/*
 * Gives every SDK screen the same lifecycle wiring. onCreate applies the theme taken from the
 * Synapse instance, onStart registers the screen with the default EventBus and a connectivity
 * broadcast receiver, and onStop and onDestroy undo those registrations. An SdkExitEvent posted
 * while the screen is registered finishes it. Partner menu items from sdkBase are added under a
 * fixed group id, so onOptionsItemSelected can pick them out and forward their ids to the host
 * callback. Subclasses can also wrap their layout in the footer and set up a toolbar.
 */
package com.calrolin.synapse.activity

import android.app.Activity
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.calrolin.synapse.R
import com.calrolin.synapse.Synapse
import com.calrolin.synapse.SynapseConfig
import com.calrolin.synapse.event_bus.SdkExitEvent
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseSynapseActivity : AppCompatActivity() {
    /**
     * Group tag for partner menu items, compared in onOptionsItemSelected to tell them apart from
     * items a subclass adds.
     */
    private val groupId = 100
    /**
     * Read and then reset to true on each onCreateOptionsMenu call.
     */
    private var showMenuItems = true
    /**
     * Cleared and then disposed in onDestroy, so subscriptions added by subclasses end with the
     * screen.
     */
    val disposables = CompositeDisposable()

    /**
     * Inflates the footer wrapper, places layoutView inside it filling both dimensions, and shows
     * the powered-by footer only when SynapseConfig enables it.
     */
    fun setContentWithFooter(activity: Activity, layoutView: View) {
        val footerWrapper = LayoutInflater.from(activity).inflate(R.layout.sy_base_footer_wrapper, null)
        val contentView = footerWrapper.findViewById<LinearLayout>(R.id.nu_sdk_content_view)
        val bottomMenu: View = footerWrapper.findViewById(R.id.nu_bottom_menu)
        bottomMenu.visibility = if (SynapseConfig.INSTANCE.isPoweredByEnabled()) View.VISIBLE else View.GONE
        contentView.addView(layoutView, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        // Uses super.setContentView, so any subclass override of setContentView is skipped for the
        // wrapper.
        super.setContentView(footerWrapper)
    }

    protected val connectivityReceiver = ConnectivityReceiver()

    /**
     * Delivered only while the screen is registered, which is from onStart until onDestroy.
     */
    @Subscribe
    open fun handleSdkExitEvent(sdkExitEvent: SdkExitEvent) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before a subclass inflates its views, so the theme applies to them.
        setTheme(Synapse.requireInstance().sdkBase.themeId)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (showMenuItems) {
            // Item ids follow list order starting at 1; for example, three partner items get ids
            // 1, 2 and 3, and those are the values passed to partnerMenuItemClick.
            var index = 1
            if (!Synapse.requireInstance().sdkBase.menuItems.isNullOrEmpty())
                for (item in Synapse.requireInstance().sdkBase.menuItems!!) {
                    menu?.add(this.groupId, index++, 0, item)
                }
        }
        showMenuItems = true
        return super.onCreateOptionsMenu(menu)
    }



    @CallSuper
    override fun onDestroy() {
        // The registration check keeps onDestroy from unregistering when onStart never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        disposables.clear()
        disposables.dispose()

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.groupId == this.groupId) {
            Synapse.requireInstance().sdkBase.synapseCallback.partnerMenuItemClick(item.itemId)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Registered on each onStart and paired with the unregister in onStop.
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver)
        }
        super.onStop()
    }

    /**
     * Title may be null. The up arrow is turned off, the overflow icon is tinted white, and
     * elevation 10 is set on Lollipop and later.
     */
    fun setupToolbar(title: String?, toolbarId: Int) {
        val toolbar = findViewById<Toolbar>(toolbarId)
        setSupportActionBar(toolbar)

        if (supportActionBar != null) {
            supportActionBar?.setTitle(title)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            val drawable = toolbar.overflowIcon
            if (drawable != null) {
                drawable.setColorFilter(resources.getColor(R.color.sy_white), PorterDuff.Mode.SRC_ATOP)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportActionBar?.elevation = 10f
            }
        }
    }
}
