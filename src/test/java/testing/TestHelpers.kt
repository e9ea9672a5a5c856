package testing

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.dalvivik.android.datacounter.BaseApplication

/** Test helper: whether a node with [text] (as part of its text, unless [substring] is false) is shown. */
fun SemanticsNodeInteractionsProvider.shows(text: String, substring: Boolean = true) =
    onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()

/** Test helper: the texts of a view's TextViews, depth first. */
fun texts(view: View?): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Test helper: a singleton of the app's own Hilt graph, by the name of its provider field. */
fun appSingleton(field: String): Any {
    val component = ApplicationProvider.getApplicationContext<Context>().let { it as BaseApplication }.generatedComponent()
    val f = generateSequence<Class<*>>(component.javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == field } }
    f.isAccessible = true
    return (f.get(component) as javax.inject.Provider<*>).get()!!
}
