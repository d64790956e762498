package com.galtevio.picstarai.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.galtevio.picstarai.R

/**
 * Parent of the app's screens. The content keeps below the status bar unless a screen calls
 * setApplyTopPadding(false) before super.onCreate to draw under a transparent bar.
 */
open class BaseActivity : AppCompatActivity() {
    private var applyTopPadding = true

    /**
     * The route that opened this screen, from the intent's "open" extra.
     */
    val openFrom: String?
        get() = intent.getStringExtra("open")

    fun setApplyTopPadding(apply: Boolean) {
        applyTopPadding = apply
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (applyTopPadding) {
            // Pads the content by the status bar height whenever the window reaches under the bar.
            val content = findViewById<View>(android.R.id.content)
            ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
                view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
                insets
            }
        }
    }

    /**
     * Called after setContentView: the layout's toolbar, if it has one, becomes the action bar with
     * the Up button, which arrives as android.R.id.home.
     */
    fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }
}
