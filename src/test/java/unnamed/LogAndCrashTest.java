/*
 * Checks that a non-debug build's log adapter prints nothing and that, after the Umeng start step,
 * the default uncaught-exception handler turns a crash into a report log line. setUp saves the
 * process-wide default handler before anything replaces it, and tearDown restores it so later
 * tests don't inherit the crash handler. The test needs this order: init first, then a cleared
 * shadow log, then the printer call, so only the printer's output is checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Logging and crashes as AppBootstrap sets them up. init() adds the log adapter (LogFormat to logcat); it takes lines
 * only in a debug build (DebugConfig.isDebug(): BuildConfigInfo.DEBUG is false), so LogPrinter's lines print nothing
 * here, and the log files (FileLogger, LogFileWriter's crash log) are debug-only too. The crash handlers come from
 * initUmengSdk, which startApp runs past the start's wall (README), so the test calls it as startApp does: Umeng's
 * crash SDK (stand-in) takes a crash; Bugly (CrashHelper) is not started, since the meta-data name of its app id is a
 * hidden string (CrashHelper.java:62) and Bugly refuses the missing id.
 */
@RunWith(RobolectricTestRunner.class)
public class LogAndCrashTest {

    private Thread.UncaughtExceptionHandler previous;

    @Before
    public void setUp() {
        // The default handler is global to the JVM, so it is saved before init or initUmengSdk can
        // install another.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        // Gives the shadow environment an external storage directory, so code that asks for one
        // gets a path.
        ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Test
    public void releaseBuildKeepsLogLinesAndACrashReachesTheCrashReporter() throws Exception {
        AppBootstrap bootstrap = AppBootstrap.getInstance();
        bootstrap.init();
        ShadowLog.clear();
        LogPrinter.info("line %s", 1);
        assertTrue(ShadowLog.getLogs().isEmpty());

        // initUmengSdk is private, so it is reached by reflection; any exception it throws arrives
        // wrapped in InvocationTargetException and fails the test.
        Method initUmengSdk = AppBootstrap.class.getDeclaredMethod("initUmengSdk");
        initUmengSdk.setAccessible(true);
        initUmengSdk.invoke(bootstrap);
        assertEquals("init arg 'crashReportAppID' should not be null!",
                ShadowLog.getLogsForTag("CrashReport").get(0).msg);

        RuntimeException crash = new RuntimeException("boom");
        // The handler is called directly instead of throwing on a thread, so the test thread
        // survives; it is whatever handler initUmengSdk left as the default.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        ShadowLog.LogItem report = ShadowLog.getLogsForTag("UMCrash").get(0);
        assertSame(crash, report.throwable);
        // The report message is a fixed prefix, the version name, the build code, a version number
        // and then the build code again.
        assertEquals("crash in 1.0/" + ConfigConstants.BUILD_CODE + "/1 " + ConfigConstants.BUILD_CODE, report.msg);
    }
}
