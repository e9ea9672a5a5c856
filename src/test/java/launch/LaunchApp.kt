package launch

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): launches the app under Robolectric the way a launcher does and
 * writes target/launch/screen.png and target/launch/screen.txt (the visible text).
 * -Dlaunch.uri=data-counter://app/device-usage/widget/7 opens a deep link instead;
 * -Dlaunch.activity=<class name> opens another activity of the manifest.
 */
@RunWith(testing.AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = System.getProperty("launch.uri")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(context.packageName) }
            ?: System.getProperty("launch.activity")?.let { Intent().setComponent(ComponentName(context, it)) }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activityName = intent.component?.className
            ?: context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        // The compose rule waits for the screen to settle and stops infinite animations, as in the tests.
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            compose.waitForIdle()
            scenario.onActivity { activity -> capture(activity, activityName) }
        }
    }

    private fun capture(activity: Activity, activityName: String) {
        val root = activity.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("launch.out", "target/launch")).apply { mkdirs() }
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val text = mutableListOf<String>()
        collectText(root, text)
        File(out, "screen.txt").writeText(activityName + "\n" + text.joinToString("\n") + "\n")
        println("Launched $activityName; wrote ${out.absolutePath}/screen.png and screen.txt:\n" + text.joinToString("\n"))
    }

    private fun collectText(view: View, text: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is ViewRootForTest) {
            view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { text += it.text }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { text += it.text }
            }
        }
        if (view is TextView && view.text.isNotEmpty()) text += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectText(view.getChildAt(i), text)
    }
}
