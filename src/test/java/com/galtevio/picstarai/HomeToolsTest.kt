/*
 * Runs three Home tiles end to end: each test picks a photo through AppFlow.pick on a grid tile
 * (grid3 for compress, grid4 for resize, grid2 for the cut-out), waits until the screen's progress
 * view hides or its controls are wired, changes a setting, and then saveAndShare taps Done and
 * follows the share intent to the saved file. The checks read that file back for its byte size,
 * its dimensions or its alpha. Failures are read from the latest toast's msg text.
 */
package com.galtevio.picstarai

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import com.galtevio.picstarai.activities.screens.HomeScreenActivity
import com.galtevio.picstarai.activities.screens.ShareImageActivity
import com.galtevio.picstarai.activities.tools.ResizeToolActivity
import com.galtevio.picstarai.editor.EraseView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Home's Compress, Resize and Cut-out tiles, each from a picked photo to the file saved in
 * Pictures/<app_name> and the share screen that opens with it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeToolsTest {

    @Test
    fun compressSavesTheQualityChosenOnTheSliderAndShares() {
        val compress = AppFlow.pick(AppFlow.home(), R.id.grid3, AppFlow.photo())
        val busy = compress.findViewById<View>(R.id.prog)
        AppFlow.waitUntil { !busy.isVisible }
        val size = compress.findViewById<TextView>(R.id.cSize)
        val atStart = size.text.toString()
        val slider = compress.findViewById<SeekBar>(R.id.sbQuality)
        slider.progress = 10
        // Setting progress in code does not call onStopTrackingTouch, so it is called by hand to
        // start the recompression; the test then waits for the progress view to hide again.
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        AppFlow.waitUntil { !busy.isVisible }
        val saved = saveAndShare(compress)
        // The size label matches the saved file's length as formatted by Config.getSize, so it
        // shows the size of exactly what is saved.
        assertEquals(size.text, com.galtevio.picstarai.utils.Config.getSize(saved.length()))
        assertFalse(size.text == atStart)
    }

    @Test
    fun resizeSavesAJpegOfTheTypedWidthAndDerivedHeightAndShares() {
        val resize = loadedResize()
        resize.findViewById<EditText>(R.id.tvWidth).setText("200")
        // The typed width 200 on the 400x300 photo gives a height of 200 * 300 / 400 = 150.
        val saved = BitmapFactory.decodeFile(saveAndShare(resize).path)
        assertEquals(listOf(200, 150), listOf(saved.width, saved.height))
    }

    @Test
    fun resizeRefusesADerivedSideOver7000AndSurvivesNoImage() {
        val home = AppFlow.home()
        val resize = loadedResize(home)
        // A height of 6000 gives a width of 6000 * 400 / 300 = 8000, over 7000, so the save is
        // refused with a toast and no share intent.
        resize.findViewById<EditText>(R.id.tvHeight).setText("6000")
        shadowOf(resize).clickMenuItem(R.id.mSave)
        AppFlow.idle()
        assertEquals(resize.getString(R.string.max_pixel), toast())
        assertNull(AppFlow.next())

        // A picked file that is gone: the size to derive from never loads.
        val gone = AppFlow.pick(home, R.id.grid4, File("gone.jpg"))
        gone.findViewById<EditText>(R.id.tvWidth).setText("200")
        shadowOf(gone).clickMenuItem(R.id.mSave)
        AppFlow.idle()
        assertEquals(gone.getString(R.string.Something_went_wrong), toast())
        assertFalse(gone.isFinishing)

        // Started with no image_path: the screen closes at once.
        Robolectric.buildActivity(ResizeToolActivity::class.java, Intent()).setup().destroy()
    }

    @Test
    fun cutoutFromHomeErasesUnderTheBrushAndSavesATransparentPng() {
        val erase = AppFlow.pick(AppFlow.home(), R.id.grid2, AppFlow.photo())
        // While the picture loads, the controls are live already.
        val undo = erase.findViewById<View>(R.id.iUndo)
        // A click listener on undo is taken as the sign that the controls are wired, while the
        // picture may still be loading.
        AppFlow.waitUntil { undo.hasOnClickListeners() }
        undo.performClick()
        erase.findViewById<View>(R.id.ivInside).performClick()
        val threshold = erase.findViewById<SeekBar>(R.id.seekBarThreshold)
        threshold.progress = 50
        shadowOf(threshold).onSeekBarChangeListener.onStopTrackingTouch(threshold)

        val frame = erase.findViewById<ViewGroup>(R.id.main_rel)
        AppFlow.waitUntil { frame.children.any { it is EraseView } }
        AppFlow.idle(500)
        val view = frame.children.first { it is EraseView } as EraseView
        // The view's threshold is the slider value plus 10: 50 gives 60.
        assertEquals(threshold.progress + 10, view.threshold)

        val x = view.width / 2f
        val y = view.height / 2f
        val time = SystemClock.uptimeMillis()
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 4f, MotionEvent.ACTION_UP to 4f)) {
            // All events share one time; the 4 px move at the view's centre is the brush stroke.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x + dx, y, 0))
        }
        // The brush's spot is see-through in the saved PNG; the rest of the photo is kept.
        val png = BitmapFactory.decodeFile(saveAndShare(erase).path)
        // ushr 24 takes the alpha byte: 0 means see-through at the centre, and 255 means opaque
        // near the top-left corner.
        assertEquals(0, png.getPixel(png.width / 2, png.height / 2) ushr 24)
        assertEquals(255, png.getPixel(4, 4) ushr 24)
    }

    private fun loadedResize(home: HomeScreenActivity = AppFlow.home()): Activity {
        val resize = AppFlow.pick(home, R.id.grid4, AppFlow.photo())
        // The resize screen is ready for input once its eProgressing view hides.
        AppFlow.waitUntil { !resize.findViewById<View>(R.id.eProgressing).isVisible }
        return resize
    }

    /** Taps Done; the screen closes into the share screen, which shows the file saved in Pictures/<app_name>. */
    private fun saveAndShare(screen: Activity): File {
        shadowOf(screen).clickMenuItem(R.id.mSave)
        var share: Intent? = null
        // AppFlow.next is polled until it gives an intent, which is kept for the checks below.
        AppFlow.waitUntil { AppFlow.next()?.also { share = it } != null }
        assertEquals(ShareImageActivity::class.java.name, share!!.component!!.className)
        assertTrue(screen.isFinishing)
        // Opening the share screen from that intent shows that it starts with the saved file's
        // path in its "path" extra.
        val shown = AppFlow.open(share!!)
        val file = File(shown.intent.getStringExtra("path")!!)
        assertEquals(File(Environment.getExternalStorageDirectory(), "Pictures/" + screen.getString(R.string.app_name)), file.parentFile)
        return file
    }

    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.msg).text.toString()
}
