/*
 * Checks the version marker file under external storage as checkMlsDb writes it and
 * filterInSystemDbPath reads it. A start with no database writes "-1", and a later start still
 * leaves "-1" once the database exists. Only with the marker deleted and the database present is
 * "0" written. With "0", the directory holding muse.240101.db is returned; with "240102", or for a
 * missing directory, the result is an empty string.
 */
package com.belbevio.muse.desktop.feature.musedb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.belbevio.muse.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The database marker files as checkMlsDb and filterInSystemDbPath read and write them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MuseDbManagerTest {
    @Test
    public void markerFollowsTheStartupCasesAndGatesSystemDb() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File marker = new File(Environment.getExternalStorageDirectory(), "muse/device/.mls_db_vc.txt");
        // Collects whatever checkMlsDb passes to its callback; all three startup cases leave it
        // empty.
        List<String> released = new ArrayList<>();

        MuseDbManager.checkMlsDb(app, released::add);
        assertEquals("-1", read(marker));
        File db = new File(LocalServer.getRootPath(), "__common/db/muse.db");
        // Both calls must return true, so neither the directory nor the file may exist yet.
        assertTrue(db.getParentFile().mkdirs() && db.createNewFile());
        MuseDbManager.checkMlsDb(app, released::add);
        assertEquals("-1", read(marker));
        assertTrue(marker.delete());
        MuseDbManager.checkMlsDb(app, released::add);
        assertEquals("0", read(marker));
        assertTrue(released.isEmpty());

        File system = new File(app.getFilesDir(), "etc");
        assertTrue(system.mkdirs() && new File(system, "muse.240101.db").createNewFile());
        assertEquals(system.getPath(), MuseDbManager.filterInSystemDbPath(system.getPath()));
        Files.write(marker.toPath(), "240102".getBytes());
        assertEquals("", MuseDbManager.filterInSystemDbPath(system.getPath()));
        assertEquals("", MuseDbManager.filterInSystemDbPath(system.getPath() + "/gone"));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }
}
