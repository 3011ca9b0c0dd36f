package com.wellato.logger.UserHelperClasses;

/** A persistor config: type 1 file, 2 database, 4 network. */
public interface IPersistor {
    int getType();
}
