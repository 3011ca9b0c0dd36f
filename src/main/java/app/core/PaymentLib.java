/*
 * Serves the script namespace "payment" by forwarding canWeMakePayment and getPaymentData calls to
 * PaymentHandler. Before forwarding, it checks the argument count and types and throws LuaError
 * 100 or 101 when they are bad. Results come back through the script callbacks, and execute always
 * returns null.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class PaymentLib extends JSLibrary {
  @Override
  public Object[] execute(String functionName, Object[] args) {
    KonyApplication.getLogger()
        .log(
            1, "JSPaymentsLib", " ENTER  kony.payment." +
                functionName);
    // Interning lets the == comparisons against the string literals match by reference; any other
    // function name does nothing.
    String stringLambda = functionName.intern();
    if (stringLambda == "canWeMakePayment") {
      handleCanWeMakePayment(args);
    } else if (stringLambda == "getPaymentData") {
      handleGetPaymentData(args);
    }
    return null;
  }

  private void handleGetPaymentData(Object[] args) {
    // Without an activity context the call returns quietly, before the arguments are checked.
    if (KonyMain.getActivityContext() == null) {
      KonyApplication.getLogger()
          .log(
              1, "JSPaymentsLib",
              " EXIT  kony.payment.getPaymentData via konyactivity is null");
      return;
    }
    if (args == null || args.length < 2) {
      KonyApplication.getLogger()
          .log(
              1, "JSPaymentsLib",
              " EXIT  kony.payment.getPaymentData via invalid no of args ");
      throw new LuaError(
          100, "Error", "Invalid number of arguments to getPaymentData()");
    }
    final Object input = args.length > 0 ? args[0] : null;
    // Needs at least input and a response callback; a third argument, the failure callback, is
    // optional and null when absent.
    final Object responseCallback = args.length > 1 ? args[1] : null;
    final Object failureCallback = args.length > 2 ? args[2] : null;
    // getPaymentData uses PaymentHandler's shared instance, while canWeMakePayment below builds a
    // new handler each call.
    PaymentHandler paymentHandler = PaymentHandler.getInstance();
    paymentHandler.getPaymentData(input, responseCallback, failureCallback);
    KonyApplication.getLogger()
        .log(
            1, "JSPaymentsLib",
            " EXIT  kony.payment.getPaymentData ");
  }

  public void handleCanWeMakePayment(final Object[] args) {
    if (args == null || args.length < 1) {
      KonyApplication.getLogger()
          .log(
              1, "JSPaymentsLib",
              " EXIT  kony.payment.canWeMakePayment via invalid no of args");
      throw new LuaError(
          100, "Error", "Invalid number of arguments to canWeMakePayment()");
    } else if (!(args.length > 0 && args[0] instanceof Function)) {
      KonyApplication.getLogger()
          .log(
              1,
              "JSPaymentsLib",
              " EXIT  kony.payment.canWeMakePayment via invalid args expected funcation input");
      throw new LuaError(
          101, "Error", "Invalid type of arguments to canWeMakePayment()");
    }
    Function callbackFunction = (Function) args[0];
    // The optional second argument is used as config only when it is a LuaTable; anything else
    // becomes null.
    LuaTable configData =
        args.length > 1 && args[1] instanceof LuaTable ? (LuaTable) args[1] : null;
    PaymentHandler paymentHandler = new PaymentHandler();
    paymentHandler.canMakePayment(callbackFunction, configData);
    KonyApplication.getLogger()
        .log(
            1, "JSPaymentsLib",
            " EXIT  kony.payment.canWeMakePayment ");
  }

  @Override
  public String getNameSpace() {
    return "payment";
  }
}
