/*
 * Checks whether an SMS sender matches a key and pulls the first digit run out of a message.
 */
package com.ralnotec.otpreader.util;

import java.util.Arrays;
import java.util.List;

public class Util {

    public boolean isValidSender(String senderKey, String messageSender) {
        String messageSenderCopy = messageSender.toLowerCase().trim();
        String senderKeyCopy = senderKey.toLowerCase().trim();
        return messageSenderCopy.length() != 0 && senderKeyCopy.length() != 0 &&
                messageSenderCopy.contains(senderKeyCopy);
    }

    public String extractOtpFromMessage(String message) {
        // Each run of non-digits becomes a space, so "Code 4821, valid 10 min" becomes "4821 10"
        // and yields "4821"; text with no digits yields "" and so null.
        List<String> items = Arrays.asList(message.replaceAll("[^0-9]+", " ").trim().split(" "));
        return items.size() > 0 && items.get(0) != null && !items.get(0).equals("") ? items.get(0) : null;
    }
}
