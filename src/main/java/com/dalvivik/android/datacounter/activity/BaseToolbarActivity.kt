package com.dalvivik.android.datacounter.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import app.launch.applyBottomInsetPadding
import app.launch.applyTopInsetPadding
import app.ui.ManagedComponentActivity as BaseActivity
import com.dalvivik.android.datacounter.ViewIds

abstract class BaseToolbarActivity : BaseActivity() {
    // Applies bottom inset padding to those of the listed views that exist in the current layout.
    private fun hideViews() {
        for (viewId in hiddenViewIds) {
            // Views absent from the current layout return null and are skipped, so one id list
            // serves every subclass.
            findViewById<View?>(viewId)?.applyBottomInsetPadding()
        }
    }

    fun navigateUp() {
        val upIntent = NavUtils.getParentActivityIntent(this)
        if (upIntent != null) {
            // Rebuild the back stack from the parent when it isn't in this task or this is the
            // task's only activity; otherwise finishing alone returns to it.
            if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot) {
                TaskStackBuilder.create(this)
                    .addNextIntent(upIntent)
                    .startActivities()
            }
        }
        // Runs in every case, including when no parent is declared, so Up always closes this
        // screen.
        finishAfterTransition()
    }

    fun setupToolbar() {
        val toolbar = findViewById<Toolbar?>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        toolbar?.applyTopInsetPadding()
        hideViews()
        val actionBar = getSupportActionBar()
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so setupToolbar adds inset padding to keep the
        // toolbar and listed views clear.
        enableEdgeToEdge()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            navigateUp()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private companion object {
        private val hiddenViewIds = listOf(
            ViewIds.firstInsetView,
            ViewIds.secondInsetView,
            ViewIds.thirdInsetView,
            ViewIds.fourthInsetView,
            ViewIds.fifthInsetView,
            ViewIds.widgetContainer,
            ViewIds.sixthInsetView,
            ViewIds.seventhInsetView,
            ViewIds.eighthInsetView,
            ViewIds.ninthInsetView,
        )
    }
}
