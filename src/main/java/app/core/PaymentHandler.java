package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

/**
 * Payments behind kony.payment. The payment service (Google Pay) cannot be reached from this
 * build, so this handler is a plain stand-in for it: it answers that no payment can be made and
 * fails every payment-data request.
 */
public class PaymentHandler {
    private static final String logTag = "KonyPaymentHandler";
    private static PaymentHandler instance;

    public static synchronized PaymentHandler getInstance() {
        if (instance == null) {
            instance = new PaymentHandler();
        }
        return instance;
    }

    /**
     * Calls back with false: no payment method is ready.
     */
    public void canMakePayment(Function callback, LuaTable config) {
        call(callback, Boolean.FALSE);
    }

    /**
     * Calls the failure callback (when given) with an error table; the response callback is not
     * called.
     */
    public void getPaymentData(Object request, Object responseCallback, Object failureCallback) {
        LuaTable error = new LuaTable();
        error.setTable("errorCode", Double.valueOf(-1));
        error.setTable("errorMessage", "Payment service is not available");
        if (failureCallback instanceof Function) {
            call((Function) failureCallback, error);
        }
    }

    private static void call(Function fn, Object value) {
        try {
            fn.execute(new Object[]{value});
        } catch (Exception e) {
            KonyApplication.getLogger().log(2, logTag, "callback failed: " + e);
        }
    }
}
