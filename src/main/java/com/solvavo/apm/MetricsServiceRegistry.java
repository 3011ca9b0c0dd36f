package com.solvavo.apm;

import java.util.ArrayList;
import java.util.List;

/**
 * The APM metrics services made so far; flushAll() sends what each has waiting (ApmDispatchThread
 * runs it when the app goes to the background).
 */
public class MetricsServiceRegistry {
    private static final List<ApmMetricsService> services = new ArrayList<ApmMetricsService>();

    static synchronized void register(ApmMetricsService service) {
        services.add(service);
    }

    public static synchronized void flushAll() {
        for (ApmMetricsService service : services) {
            service.flushEvents();
        }
    }
}
