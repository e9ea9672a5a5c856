package testing

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Test helper: Robolectric's runner, with what Android gives an app before Application.onCreate and Robolectric leaves out:
 * - the manifest's content providers (androidx.startup, FirebaseInitProvider) are created first
 *   (AndroidTestEnvironment.setInstallContentProviders, off by default);
 * - a "netstats" service, so that NetworkStatsManager exists; it answers from [RecordedTraffic] (the shadows are
 *   listed in robolectric.properties);
 * - a fresh process for each test: the app's AppSettings singleton, SupportUtils' cached pro answer,
 *   WorkManager's instance, the widget database and the banner and pinned-apps DataStores are cleared;
 * - a default handler for uncaught exceptions, which the app's crash reporters chain to (without one, Crashlytics ends
 *   the JVM); it prints the exception.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("Uncaught in ${thread.name}: ${error.stackTraceToString()}") }
        val traffic = sandbox.robolectricClassLoader.loadClass(RecordedTraffic::class.java.name)
        traffic.getMethod("install").invoke(traffic.getField("INSTANCE").get(null))
        // Each test is a new process: the app's settings singleton must not keep the previous test's preferences.
        sandbox.robolectricClassLoader.loadClass("settings.AppSettings").getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Nor the pro package found by the previous test (SupportUtils caches a positive answer for the process).
        sandbox.robolectricClassLoader.loadClass("app.support.SupportUtils").getDeclaredField("proCached").apply { isAccessible = true }.set(null, false)
        // Nor WorkManager's instance, so that it is built again from this test's Application.
        val workManager = sandbox.robolectricClassLoader.loadClass("androidx.work.impl.WorkManagerImpl")
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) workManager.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        // Nor the widget database, which would still hold the widgets the previous test stored.
        sandbox.robolectricClassLoader.loadClass("com.dalvivik.android.datacounter.database.DataCounterDatabase").getDeclaredField("dataCounterDatabase").apply { isAccessible = true }.set(null, null)
        // Nor the DataStores held by property delegates: the banner's (a card the previous test dismissed), the pinned apps'.
        for ((owner, field) in listOf("banner.loading.BannerModule" to "bannerDataStore", "app.brivemex.TorleMex" to "torleMexDataStore")) {
            val store = sandbox.robolectricClassLoader.loadClass(owner).getDeclaredField("$field\$delegate").apply { isAccessible = true }.get(null)
            store.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(store, null)
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
