/*
 * Checks that an OutOfMemoryError outside debug mode still ends in exit status 1 and shows the
 * out_of_memory toast, without writing an error log.
 */
package com.mibelix.fakegps;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void outOfMemoryOutsideDebugModeShowsTheToastAndExits() throws Exception {
        assertEquals(1, TestSupport.exitStatusAfter(new OutOfMemoryError("heap")));
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.out_of_memory) + "\n", ShadowToast.getTextOfLatestToast());
        // Without the debug file in external storage, no file may be created at errorLogPath.
        assertFalse(new File(AppConfig.Paths.errorLogPath).exists());
    }
}
