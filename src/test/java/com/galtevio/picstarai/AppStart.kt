package com.galtevio.picstarai

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.galtevio.picstarai.activities.screens.GuideActivity
import com.galtevio.picstarai.activities.screens.HomeScreenActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
        val guide = start()
        assertTrue(guide is GuideActivity)
        assertTrue(consent(guide).isAdded)
    }

    @Test
    fun startAfterTheGuideReachesHomeThroughTheSplashAd() {
        // The user agrees, pages to the end and taps Start, which goes back through the splash.
        val guide = start() as GuideActivity
        consent(guide).requireView().findViewById<View>(R.id.btn_agree).performClick()
        guide.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewpager).currentItem = 2
        guide.findViewById<View>(R.id.start_btn).performClick()
        follow(guide)

        val home = start()
        assertTrue(home is HomeScreenActivity)
        assertEquals(
            "the splash ad shown on the way",
            "com.galtevio.picstarai.activities.screens.CSJSplashActivity", passed[1]
        )
    }

    private val passed = mutableListOf<String>()

    private fun consent(guide: Activity) = (guide as FragmentActivity).supportFragmentManager
        .findFragmentByTag(GuideActivity::class.java.name) as DialogFragment

    private fun start(): Activity {
        passed.clear()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val screen = follow(open(launch))
        screenshot(screen)
        return screen
    }

    private fun open(intent: android.content.Intent): Activity {
        passed += intent.component!!.className
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun follow(from: Activity): Activity {
        var screen = from
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return screen
            screen = open(next)
        }
    }

    /** The screen's window with any dialog window drawn centred over it. */
    private fun screenshot(screen: Activity) {
        val root = screen.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shot)
        root.draw(canvas)
        (screen as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { fragment ->
            val dialog = (fragment as? DialogFragment)?.dialog?.window?.decorView ?: return@forEach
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
