/*
 * Forwards straight to the main screen, passing on the "open_screen" extra, which may be null,
 * then closes itself.
 */
package com.dalvivik.android.datacounter.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalvivik.android.datacounter.R

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place before the window is created.
        setTheme(R.style.AppTheme)

        super.onCreate(savedInstanceState)

        openMainScreen()
        finish()
    }

    private fun openMainScreen() {
        com.dalvivik.android.datacounter.MainActivity.startScreen(this, intent.getStringExtra("open_screen"))
    }
}
