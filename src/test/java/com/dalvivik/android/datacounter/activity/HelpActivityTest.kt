package com.dalvivik.android.datacounter.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.dalvivik.android.datacounter.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class HelpActivityTest {
    private fun View.textView(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).textView(text) }
        else -> null
    }

    @Test
    fun helpListsItsTopicsAndOpensOne() {
        ActivityScenario.launch(HelpActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                val question = root.textView(activity.getString(R.string.more_faq_counting_question))
                val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
                assertEquals(5, list.adapter!!.itemCount)
                var row: View = question!!
                while (row.parent !== list) row = row.parent as View
                row.performClick()
                ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
                list.measure(0, 0); list.layout(0, 0, 1080, 1920)
                val answer = root.textView(activity.getString(R.string.more_faq_counting_answer))
                assertEquals(View.VISIBLE, answer?.visibility)
            }
        }
    }
}
