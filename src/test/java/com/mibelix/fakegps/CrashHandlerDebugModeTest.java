/*
 * Tests crash handling in debug mode. Two uncaught exceptions in a row must each end in exit
 * status 1. Both must be written to the error log together with device and package details.
 * Afterwards a toast starting with the exit_throwable text must remain.
 */
package com.mibelix.fakegps;

import android.app.Application;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Debug mode is read once, when the app first starts in a sandbox: this class asks for a sandbox of
 * its own (instrumentedPackages) and puts the debug file in place before that start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mibelix.util")
public class CrashHandlerDebugModeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void debugFile() throws Exception {
        // A temporary directory serves as external storage, and the empty file fakegps/debug
        // inside it is what turns debug mode on.
        Path storage = Files.createTempDirectory("storage");
        Files.createDirectories(storage.resolve("fakegps"));
        Files.createFile(storage.resolve("fakegps/debug"));
        ShadowEnvironment.setExternalStorageDirectory(storage);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void crashIsLoggedToastedAndExits() throws Exception {
        // Confirms that the debug file was picked up before any crash is thrown.
        assertTrue(AppConfig.DebugMode.enabled);
        File log = new File(AppConfig.Paths.errorLogPath);

        assertEquals(1, TestSupport.exitStatusAfter(new IllegalStateException("first crash")));
        assertEquals(1, TestSupport.exitStatusAfter(new IllegalStateException("second crash")));

        // The log is read only after both crashes, so finding both messages shows it is appended
        // to rather than rewritten.
        String written = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(written.contains("APP:Product Model: ["));
        assertTrue(written.contains(" PACKAGE:com.mibelix.fakegps VERSION:1.0 VERSION_CODE:1="));
        assertTrue("appended", written.contains("first crash") && written.contains("second crash"));
        // The toast may not be on screen yet when the handler returns, so the main looper is
        // polled until it appears.
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.exit_throwable) + "\n"));
    }
}
