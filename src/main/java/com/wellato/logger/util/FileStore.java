/*
 * Owns one append-mode writer on log_0.txt. getWriter opens it lazily, and it is closed whenever
 * the settings change or the files rotate, so the next getWriter opens a fresh handle. Every
 * public method that touches the writer is synchronized on the store. maxFileSize is stored and
 * exposed but not checked by this class.
 */
package com.wellato.logger.util;

import com.wellato.logger.exception.LoggerException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Log files in one folder: log_0.txt is written; rotating renames log_i to log_i+1 and drops
 * what passes maxNumberOfFiles.
 */
public class FileStore {

    private File directory;
    private int maxNumberOfFiles;
    public int maxFileSize;
    private FileWriter writer;

    public FileStore(String directory, int maxNumberOfFiles, int maxFileSize) throws LoggerException {
        reconfigure(directory, maxNumberOfFiles, maxFileSize);
    }

    public synchronized void reconfigure(String directory, int maxNumberOfFiles, int maxFileSize) throws LoggerException {
        this.directory = new File(directory);
        if (!this.directory.isDirectory() && !this.directory.mkdirs()) {
            throw new LoggerException(302, "Cannot create log directory " + directory, null);
        }
        // Counts of 0 or below are clamped, e.g. 0 becomes 1 and 5 stays 5, so rotation always has
        // at least one slot.
        this.maxNumberOfFiles = Math.max(1, maxNumberOfFiles);
        this.maxFileSize = maxFileSize;
        // Dropping the old writer makes the next getWriter open log_0.txt in the new folder.
        closeWriter();
    }

    private File file(int index) {
        return new File(directory, "log_" + index + ".txt");
    }

    public String getFilePath() {
        return file(0).getAbsolutePath();
    }

    public synchronized FileWriter getWriter() throws LoggerException {
        if (writer == null) {
            try {
                writer = new FileWriter(file(0), true);
            } catch (IOException e) {
                throw new LoggerException(303, e.getMessage(), e);
            }
        }
        return writer;
    }

    public synchronized void rotateFiles() throws LoggerException {
        // Closed first so log_0.txt is no longer held open while it is renamed.
        closeWriter();
        // With 3 files, log_2 is deleted, then log_1 becomes log_2 and log_0 becomes log_1,
        // leaving no log_0 until getWriter creates it; with 1 file the loop does not run and log_0
        // is just deleted.
        file(maxNumberOfFiles - 1).delete();
        for (int i = maxNumberOfFiles - 2; i >= 0; i--) {
            File from = file(i);
            if (from.exists() && !from.renameTo(file(i + 1))) {
                throw new LoggerException(303, "Cannot rotate " + from, null);
            }
        }
    }

    private void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            writer = null;
        }
    }
}
