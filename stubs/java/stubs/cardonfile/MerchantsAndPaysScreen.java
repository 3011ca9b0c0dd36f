/*
 * Stand-in for the card-on-file merchants-and-payments screen, which Visa's servers serve to the
 * subscription SDK (a remote service, not here). It shows nothing and answers at once that the
 * cardholder closed the screen.
 */
package stubs.cardonfile;

import android.app.Activity;

public final class MerchantsAndPaysScreen {

    private MerchantsAndPaysScreen() {
    }

    public static void open(Activity activity, String encryptedPayload, String languageCode, Runnable onClosed) {
        onClosed.run();
    }
}
