package com.wellato.sdkcommons.Database;

import java.util.HashMap;

/** Decides whether a database is opened encrypted: the config names a deviceDbEncryptionKey. */
class DatabaseEncryptionCheck {

    static boolean isEncryptionRequired(HashMap<String, Object> configHashMap) {
        if (configHashMap == null) {
            return false;
        }
        Object key = configHashMap.get("deviceDbEncryptionKey");
        return key != null && !String.valueOf(key).isEmpty();
    }
}
