package com.galtevio.picstarai

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.galtevio.picstarai.activities.screens.CSJSplashActivity
import com.galtevio.picstarai.activities.screens.GuideActivity
import com.galtevio.picstarai.activities.screens.HomeScreenActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android does, with Robolectric as the host: the manifest's launcher activity
 * and Application, followed through every screen that opens by itself (the splash ad closes after
 * its countdown) to the first one a user sees. Each start writes target/start-<screen>.png and
 * prints the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun firstStartShowsTheGuideWithTheConsentDialog() {
        val guide = AppFlow.start()
        screenshot(guide)
        assertTrue(guide is GuideActivity)
        assertTrue(AppFlow.consent(guide).isAdded)
    }

    @Test
    fun startAfterTheGuideReachesHomeThroughTheSplashAd() {
        val home = AppFlow.home()
        screenshot(home)
        assertTrue(home is HomeScreenActivity)
        assertEquals(CSJSplashActivity::class.java.name, AppFlow.passed[1])
    }

    /** The screen's window with any dialog window drawn centred over it. */
    private fun screenshot(screen: Activity) {
        val root = screen.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shot)
        root.draw(canvas)
        (screen as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { fragment ->
            val dialog: View = (fragment as? DialogFragment)?.dialog?.window?.decorView ?: return@forEach
            canvas.save()
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        val name = screen.javaClass.simpleName
        File("target/start-$name.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("App started on $name (screenshot target/start-$name.png)")
    }
}
