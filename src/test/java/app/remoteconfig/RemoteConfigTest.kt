package app.remoteconfig

import androidx.test.core.app.ActivityScenario
import com.dalvivik.android.datacounter.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import org.junit.AfterClass
import org.junit.Rule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog
import testing.AppTestRunner

/** A remote-config value set on this machine (firebase.remoteconfig.file) reaches its reader: the billing SKU list. */
@RunWith(AppTestRunner::class)
class RemoteConfigTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        @JvmStatic
        @BeforeClass
        fun setValues() {
            val file = File.createTempFile("remote-config", ".properties").apply { deleteOnExit() }
            file.writeText("sku_list=[{\"skuId\":\"remote_yearly\",\"order\":1}]\n")
            System.setProperty(FirebaseRemoteConfig.VALUES_FILE_PROPERTY, file.path)
            // A fresh process: no remote config fetched yet.
            FirebaseRemoteConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }

        @JvmStatic
        @AfterClass
        fun clearValues() {
            System.clearProperty(FirebaseRemoteConfig.VALUES_FILE_PROPERTY)
        }
    }

    @Test
    fun theSkuListSetOnThisMachineReachesBilling() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { ShadowLog.getLogs().any { it.msg.contains("following skus: [remote_yearly]") } }
        }
    }
}
