package app.billing.subscription

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.billing.model.BillingAvailability
import app.billing.model.Distribution
import app.billing.model.FeatureKey
import app.support.SupportUtils
import com.dalvivik.android.datacounter.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import settings.AppSettings
import testing.AppTestRunner
import util.ProStatus

/** The pro-gated features (speed meter, status-bar widget, daily quota, customisation) as the app's screens read them. */
@RunWith(AppTestRunner::class)
class ProFeaturesTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Each gated feature's availability, from the view model the settings screens get from Hilt. */
    private fun availability(): Map<FeatureKey, BillingAvailability?> {
        AppSettings.getInstance(context).hideOnBoarding()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            var result: Map<FeatureKey, BillingAvailability?> = emptyMap()
            scenario.onActivity { activity ->
                val viewModel = ViewModelProvider(activity)[FeatureAvailabilityViewModel::class.java]
                result = FeatureKey.entries.associateWith { key ->
                    var value: BillingAvailability? = null
                    viewModel.observeFeature(key).observeForever { value = it }
                    shadowOf(Looper.getMainLooper()).idle()
                    value
                }
            }
            return result
        }
    }

    private val gated = FeatureKey.entries.filter { it.distribution != Distribution.Free }

    @Test
    fun withTheStoreUnavailableTheProFeaturesStayLocked() {
        val features = availability()
        for (key in gated) assertTrue("$key", features[key] is BillingAvailability.Unavailable)
        assertFalse(ProStatus.isPro(context))
        assertFalse(SupportUtils.isProUnlocked(context))
    }

    @Test
    fun theProPackageInstalledUnlocksThem() {
        // The test's own call: the paid pro app installed, which the app checks through PackageManager.
        val pro = PackageInfo().apply {
            packageName = "com.example.datacounter.pro"
            @Suppress("DEPRECATION")
            versionCode = 4
            applicationInfo = ApplicationInfo().also { it.packageName = packageName }
        }
        shadowOf(context.packageManager).installPackage(pro)

        val features = availability()
        for (key in gated) assertEquals("$key", BillingAvailability.Available, features[key])
        assertTrue(ProStatus.isPro(context))
    }
}
