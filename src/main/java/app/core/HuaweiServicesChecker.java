/*
 * Asks Huawei Mobile Services, located only through reflection, whether they are usable on this
 * device. A missing class or method surfaces as a caught exception rather than a link error, and
 * every failure path ends in false.
 */
package app.core;

import android.content.Context;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import java.lang.reflect.Method;

public class HuaweiServicesChecker {

    // Returns whether Huawei Mobile Services (HMS) are available on this
    // device, looked up by reflection.
    public static Boolean isAvailable() {
        Object resultCode = null;

        try {
            Class<?> apiClass = Class
                    .forName("com.huawei.hms.api.HuaweiApiAvailability");
            Method availableMethod = apiClass.getMethod("getInstance");
            // The Class object is passed as receiver, which reflection ignores when the method is
            // static.
            Object apiObject = availableMethod.invoke(apiClass);

            Method availableContextMethod = apiClass
                    .getMethod("isHuaweiMobileServicesAvailable", Context.class);
            resultCode = availableContextMethod.invoke(apiObject,
                    KonyMain.getAppContext());
        } catch (Exception e) {
            // Any failure here leaves resultCode null, so the method returns false.
            KonyApplication.getLogger().log(0, "HuaweiMobileServicesUtil",
                    "HuaweiApiAvailability Class Not Available");
        }
        if (resultCode != null) {
            int status = (Integer) resultCode;
            KonyApplication.getLogger().log(0, "HuaweiMobileServicesUtil",
                    "isHuaweiMobileServicesAvailable(): (0 for SUCCESS) status = "
                            + resultCode);
            // Only a result code of 0 counts as available.
            return status == 0;
        } else {
            return false;
        }
    }
}
