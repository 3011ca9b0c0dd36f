/*
 * Exercises the logger's destinations and the database wrapper under Robolectric: file writing and
 * rotation, a file destination built before its folder can exist, network posting with a resend
 * through a local test server, the callback destination and the persistor check, then batched and
 * selected rows. The tests configure the persistor before asking DestinationFactory for
 * destinations. waitFor polls for results that sending produces in the background.
 */
package com.wellato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.wellato.logger.Constants.LogLevel;
import com.wellato.logger.UserHelperClasses.FilePersistorConfig;
import com.wellato.logger.UserHelperClasses.IPersistor;
import com.wellato.logger.UserHelperClasses.NetworkPersistorConfig;
import com.wellato.logger.destination.FileLogDestination;
import com.wellato.logger.destination.LogDestination;
import com.wellato.logger.exception.LoggerException;
import com.wellato.logger.factory.DestinationFactory;
import com.wellato.logger.factory.LogEntry;
import com.wellato.sdkcommons.Database.KNYDatabaseAPI;
import com.wellato.sdkcommons.Database.KNYPreparedStatement;
import com.wellato.sdkcommons.Exceptions.KNYDatabaseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import stubs.logserver.LogServer;

/** The logger's destinations and the database API. */
@RunWith(RobolectricTestRunner.class)
public class WrappersLoggerDatabaseTest {

    /**
     * Builds one Info entry per message, with time 0 and source "test"; the file tests expect each
     * one written as "[Info] test: message" on its own line.
     */
    static List<LogEntry> entries(String... messages) {
        List<LogEntry> list = new ArrayList<>();
        for (String m : messages) {
            list.add(new LogEntry(0L, LogLevel.Info, "test", m));
        }
        return list;
    }

    @Test
    public void fileDestinationWritesAndRotatesAtTheConfiguredSize() throws Exception {
        KonyMain.initContext(RuntimeEnvironment.getApplication());
        DestinationFactory.configurePersistor(new FilePersistorConfig(120, 3));
        // The flags act as bits: 1 gives the file destination here and 4 the network one below, so
        // 7 adds the database as the third.
        List<LogDestination> file = DestinationFactory.getDestinationsForFlags(1);
        assertEquals(1, file.size());
        file.get(0).writeEntries(entries("first", "second"));
        // Files go into a folder under the app's files folder, starting at log_0.txt.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "KonyLogger");
        String log0 = new String(Files.readAllBytes(new File(dir, "log_0.txt").toPath()));
        // The file's text is the assertion message, so a failure shows what was written.
        assertTrue(log0, log0.contains("[Info] test: first\n") && log0.contains("second"));
        // two more lines pass 120 characters: the file is rotated
        file.get(0).writeEntries(entries("third", "fourth"));
        assertTrue(new File(dir, "log_1.txt").exists());
        // flags 7 give database, file and network in that order
        assertEquals(3, DestinationFactory.getDestinationsForFlags(7).size());
    }

    @Test
    public void fileDestinationBuiltWhileItsFolderCannotBeMadeWritesOnceItCan() throws Exception {
        KonyMain.initContext(RuntimeEnvironment.getApplication());
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "KonyLogger");
        dir.getParentFile().mkdirs();
        assertTrue(dir.createNewFile());    // a file holds the folder's name
        // The destination is built while a plain file holds the folder's name; once that file is
        // deleted, the write must still create the folder and log_0.txt.
        LogDestination file = new FileLogDestination();
        assertTrue(dir.delete());
        file.writeEntries(entries("after"));
        String log0 = new String(Files.readAllBytes(new File(dir, "log_0.txt").toPath()));
        assertTrue(log0, log0.contains("[Info] test: after\n"));
    }

    @Test
    public void networkDestinationPostsAndResendsFailedPayloads() throws Exception {
        try (LogServer server = new LogServer()) {
            DestinationFactory.configurePersistor(new NetworkPersistorConfig(server.url(), 10, false));
            LogDestination network = DestinationFactory.getDestinationsForFlags(4).get(0);
            // The server fails one request; waiting for the counter to fall back to 0 shows that
            // the failed send was tried.
            server.failNext.set(1);
            network.writeEntries(entries("lost once"));
            waitFor(() -> server.failNext.get() == 0);
            Thread.sleep(200);
            network.writeEntries(entries("next"));
            // Only accepted requests are recorded: "next" arrives first and the stored "lost once"
            // is resent after it, which gives two entries.
            waitFor(() -> server.received.size() == 2);
            assertTrue(server.received.get(0).contains("\"message\":\"next\""));
            assertTrue(server.received.get(1).contains("lost once"));
        }
    }

    @Test
    public void callbackGetsFormattedBatchAndUnknownPersistorIsRefused() throws Exception {
        final List<Object> got = new ArrayList<>();
        Function callback = new Function() {
            @Override
            public synchronized Object[] execute(Object[] args) {
                got.add(args[0]);
                return null;
            }
        };
        DestinationFactory.getCallbackDestinations(callback).get(0).writeEntries(entries("a", "b"));
        // The callback gets the batch as one argument, a Vector holding both entries.
        assertEquals(2, ((Vector<?>) got.get(0)).size());
        try {
            // An IPersistor reporting 9 matches no known kind, so it must be refused with
            // LoggerException code 205.
            DestinationFactory.configurePersistor((IPersistor) () -> 9);
            fail();
        } catch (LoggerException e) {
            assertEquals(205, e.getErrorCode());
        }
    }

    @Test
    public void databaseRunsBatchesAndSelectsTypedRows() throws Exception {
        KNYDatabaseAPI db = KNYDatabaseAPI.initializeDatabase(RuntimeEnvironment.getApplication(), "wrappers.db", new HashMap<>());
        db.executeQuery("CREATE TABLE t (id INTEGER, name TEXT)");
        ArrayList<KNYPreparedStatement> rows = new ArrayList<>();
        // Ids are bound as strings, yet the select returns Long 3L: the INTEGER column converts
        // them, and id >= "3" compares numerically, which gives ids 3 and 4.
        for (int i = 0; i < 5; i++) {
            rows.add(new KNYPreparedStatement("INSERT INTO t VALUES (?, ?)", String.valueOf(i), "n" + i));
        }
        db.executePreparedStatements(rows, true, 2);
        List<HashMap<String, Object>> found = db.executeSelectPreparedStatement(new KNYPreparedStatement("SELECT * FROM t WHERE id >= ? ORDER BY id", "3"));
        assertEquals(2, found.size());
        assertEquals(3L, found.get(0).get("id"));
        assertEquals("n4", found.get(1).get("name"));
        try {
            // A query made only of whitespace must fail with code 2000.
            db.executeSelectQuery(" ");
            fail();
        } catch (KNYDatabaseException e) {
            assertEquals(2000, e.getErrorCode());
        }
        try {
            // The first insert would succeed on its own; the second names a missing table, so the
            // batch throws.
            db.executeQueries(Arrays.asList("INSERT INTO t VALUES (9, 'x')", "INSERT INTO nope VALUES (1)"), true, 10);
            fail();
        } catch (KNYDatabaseException e) {
            // the failed batch ran as one transaction: nothing of it stays
            assertEquals(0, db.executeSelectQuery("SELECT * FROM t WHERE id = 9").size());
        }
    }

    interface Check {
        boolean ok();
    }

    /**
     * Polls every 20 ms for up to 10 seconds; past that, the assertion fails the test instead of
     * letting it hang.
     */
    static void waitFor(Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!check.ok()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
