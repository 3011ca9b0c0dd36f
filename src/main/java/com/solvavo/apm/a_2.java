package com.solvavo.apm;

import java.util.ArrayList;
import java.util.List;

/**
 * The APM metrics services made so far; a() sends what each has waiting (ApmDispatchThread runs it
 * when the app goes to the background).
 */
public class a_2 {
    private static final List<b> services = new ArrayList<b>();

    static synchronized void register(b service) {
        services.add(service);
    }

    public static synchronized void a() {
        for (b service : services) {
            service.h();
        }
    }
}
