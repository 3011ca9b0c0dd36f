/*
 * Holds two file limits fixed at construction; getType reports 1, which lets callers tell this
 * config apart from the other persistor configs.
 */
package com.wellato.logger.UserHelperClasses;

/** File persistor settings; null values keep the defaults. */
public class FilePersistorConfig implements IPersistor {

    /**
     * Integer rather than int, so a limit that was not given stays null instead of becoming 0.
     */
    private final Integer maxFileSize;
    private final Integer maxNumberOfLogFiles;

    public FilePersistorConfig(Integer maxFileSize, Integer maxNumberOfLogFiles) {
        this.maxFileSize = maxFileSize;
        this.maxNumberOfLogFiles = maxNumberOfLogFiles;
    }

    @Override
    public int getType() {
        return 1;
    }

    public Integer getMaxFileSize() {
        return maxFileSize;
    }

    public Integer getMaxNumberOfLogFiles() {
        return maxNumberOfLogFiles;
    }
}
