/*
 * Appends formatted log entries to rotating files managed by a FileStore. The file count and size
 * limits come from a static persistor config that all instances share, falling back to 10 files
 * and 10240 when it is absent. setPersistor swaps that config and, when given an instance,
 * rebuilds or reconfigures its store. writeEntries buffers formatted entries and keeps a running
 * size estimate; when the estimate reaches the maximum it writes the buffer and rotates files
 * before it goes on. One static lock guards store creation, writing, rotation and reconfiguration
 * across all instances.
 */
package com.wellato.logger.destination;

import com.wellato.logger.UserHelperClasses.FilePersistorConfig;
import com.wellato.logger.UserHelperClasses.IPersistor;
import com.wellato.logger.util.FileStore;
import com.wellato.logger.util.LogFormatter;
import com.wellato.logger.util.LogUtils;
import com.wellato.logger.exception.LogPersistException;
import com.wellato.logger.exception.LogWriteException;
import com.wellato.logger.exception.LoggerException;
import com.wellato.logger.factory.LogEntry;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public final class FileLogDestination extends BaseLogDestination {


    /**
     * Both limit getters read this on every init or reconfigure, so a new config takes effect only
     * through setPersistor's reload or a later store creation.
     */
    protected static IPersistor persistor;

    public static void setPersistor(IPersistor persistor, FileLogDestination fileLogDestination) {
        FileLogDestination.persistor = persistor;
        if (fileLogDestination != null) {
            fileLogDestination.reloadConfig();
        }
    }

    /**
     * Static, so every instance serializes store access on this one monitor.
     */
    private static Object lock = new Object();


    /**
     * On failure fileStore stays null and the error is only logged; writeEntries retries creation
     * on its next call.
     */
    private void initFileStore() {
        try {
            fileStore = new FileStore(LogUtils.getLogDirectory(), getMaxNumberOfLogFiles(), getMaxFileSize());
        } catch (LoggerException le) {
            LogUtils.logException(le);
        } catch (Exception e) {
            LogUtils.logError("Error in creating file persistor " + e.getMessage());
        }
    }

    /**
     * Returns the configured size when the persistor supplies one, otherwise 10240; a null
     * persistor also gives the default.
     */
    public int getMaxFileSize() {
        FilePersistorConfig config = (FilePersistorConfig) persistor;
        if (config != null) {
            Integer val = config.getMaxFileSize();
            if (val != null) {
                return val;
            }
        }
        return 10240;
    }

    private FileStore fileStore;

    public FileLogDestination() {
        initFileStore();
    }


    @Override
    public void writeEntry(LogEntry entry) {

    }


    @Override
    public void writeEntries(List<LogEntry> entries) throws LoggerException {
        // Create the store again if it could not be built earlier
        synchronized (lock) {
            if (fileStore == null) {
                initFileStore();
            }
        }
        if (fileStore == null) {
            return;
        }
        // The current file size
        long currentFileSize = new File(fileStore.getFilePath()).length();
        // Use String builder to buffer data before writing into file
        StringBuilder buffer = new StringBuilder();
        // Format entries as string and write to file buffer
        for (LogEntry entry : entries) {
            try {
                StringBuilder entryString = formatEntry(entry);
                buffer.append(entryString);
                buffer.append("\n");
                // The +1 counts the appended newline. Example: file at 10200, max 10240, 50-char
                // entry gives 10200 + 51 = 10251, which reaches the max, so the buffer is flushed
                // and the files rotate.
                currentFileSize += entryString.length() + 1;
                // If writing the log entries will exceed the max file size then first write the buffer to the file
                if (currentFileSize >= fileStore.maxFileSize) {
                    flushBuffer(buffer.toString());

                    // Clear the buffer and set the size to zero
                    buffer.setLength(0);
                    currentFileSize = 0;
                    // Rotate the files
                    synchronized (lock) {
                        fileStore.rotateFiles();
                    }
                }
            } catch (LogWriteException e) {
                // A bad entry or failed flush goes to the base class handlers and the loop moves
                // on to the next entry.
                handleWriteException(e);
            } catch (LogPersistException e1) {
                handlePersistException(e1);
            }
        }

        // Write to the file if any entries are left.
        if (currentFileSize != 0) {
            // The size stays nonzero for an existing file even when no entries were buffered, in
            // which case an empty string is written.
            flushBuffer(buffer.toString());
        }
    }


    /**
     * Flushes after each write so the data reaches the file while the writer stays open. An
     * IOException becomes LoggerException 303 with its message and its own cause.
     */
    public void writeToFile(FileWriter writer, String data) throws LoggerException {
        try {
            writer.write(data);
            writer.flush();
        } catch (IOException e) {
            throw new LoggerException(303,  e.getMessage(), e.getCause());
        }
    }


    /**
     * Same lookup as getMaxFileSize, with a default of 10 files.
     */
    public int getMaxNumberOfLogFiles() {
        FilePersistorConfig config = (FilePersistorConfig) persistor;
        if (config != null) {
            Integer val = config.getMaxNumberOfLogFiles();
            if (val != null) {
                return val;
            }
        }
        return 10;

    }


    public StringBuilder formatEntry(LogEntry entry) throws LogWriteException {
        try {
            return LogFormatter.format(entry, false);
        } catch (LoggerException e) {
            throw new LogWriteException(e, false);
        }
    }

    /**
     * Writing under the lock keeps it from interleaving with rotation or reconfiguration.
     * LoggerException becomes LogPersistException for writeEntries to handle; any other exception
     * is printed and dropped.
     */
    public void flushBuffer(String buffer) throws LogPersistException {
        try {
            synchronized (lock) {
                writeToFile(fileStore.getWriter(), buffer);
            }
        } catch (LoggerException e) {
            throw new LogPersistException(e, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the store if it was never created, otherwise pushes the current directory and limits
     * into the existing store. All errors are logged rather than thrown.
     */
    public void reloadConfig() {
        synchronized (lock) {
            try {
                if (fileStore == null){
                    initFileStore();
                }
                else {
                    fileStore.reconfigure(LogUtils.getLogDirectory(), getMaxNumberOfLogFiles(), getMaxFileSize());
                }

            } catch (LoggerException le) {
                LogUtils.logException(le);
            } catch (Exception e) {
                LogUtils.logError("Error in updating file config " + e.getMessage());
            }
        }
            }
}
