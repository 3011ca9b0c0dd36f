package com.wellato.logger.UserHelperClasses;

import java.util.List;

/** Gets each batch of formatted log entries (native listener destination). */
public interface LogListener {
    void listen(List<String> entries);
}
