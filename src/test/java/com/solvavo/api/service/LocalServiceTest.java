/*
 * Resolves an explicit intent through the package manager to show that the service is declared,
 * then runs it under Robolectric's ServiceController: onStartCommand must return START_STICKY and
 * onBind must return null.
 */
package com.solvavo.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/** The manifest's local service starts (and is restarted by the system), and cannot be bound. */
@RunWith(RobolectricTestRunner.class)
public class LocalServiceTest {

    @Test
    public void declaredLocalServiceStartsStickyAndRefusesBinding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent().setClassName(app, KonyLocalService.class.getName());
        // Exactly one match means the manifest declares KonyLocalService once.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(start, 0);
        assertEquals(1, services.size());

        ServiceController<KonyLocalService> controller = Robolectric.buildService(KonyLocalService.class, start).create();
        assertEquals(Service.START_STICKY, controller.get().onStartCommand(start, 0, 1));
        assertNull(controller.get().onBind(start));
        // destroy completes the lifecycle that create began.
        controller.destroy();
    }
}
