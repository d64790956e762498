package com.galtevio.picstarai

import android.app.Activity
import android.app.ActivityManager
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galtevio.picstarai.views.SeekbarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Crop, Filter, Adjust, HSL and Ratio, each opened from the editor's strip with the editor's photo
 * (400x300, left red, right blue). Filter and Adjust render with GPUImage, which needs OpenGL ES:
 * their tests stop where rendering starts and never wait for a GL thread.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ToolsCropToRatioTest {

    @Test
    fun cropCutsTheWindowAtFullResolutionTurnedAndFlippedAsShown() {
        val editor = AppFlow.editor()
        val photo = AppFlow.editorView(editor).getCurrentBitmap()!!
        AppFlow.tapTool(editor, R.string.crop)
        val back = AppFlow.tool()
        (back as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        AppFlow.returnTo(editor, back)
        assertSame(photo, AppFlow.editorView(editor).getCurrentBitmap())

        // Free (first chip): the window is the photo less 10% a side, turned a quarter left.
        AppFlow.tapTool(editor, R.string.crop)
        var crop = AppFlow.tool()
        val chips = crop.findViewById<RecyclerView>(R.id.ratio)
        assertEquals("Free", row(chips, 0).findViewById<TextView>(R.id.tvCrop).text)
        crop.findViewById<View>(R.id.iLeft).performClick()
        var out = save(editor, crop)
        assertEquals(listOf(240, 320), listOf(out.width, out.height))
        assertBlue(out.getPixel(120, 20))
        assertRed(out.getPixel(120, 300))

        // On that result, 1:1 and a vertical flip: red comes up.
        AppFlow.tapTool(editor, R.string.crop)
        crop = AppFlow.tool()
        row(crop.findViewById(R.id.ratio), 2).performClick()
        crop.findViewById<View>(R.id.iVertical).performClick()
        out = save(editor, crop)
        assertEquals(listOf(192, 192), listOf(out.width, out.height))
        assertRed(out.getPixel(96, 20))
        assertBlue(out.getPixel(96, 170))
    }

    @Test
    fun filterListsEveryLookupAndBringsCompareBackAfterNone() {
        val editor = AppFlow.editor()
        AppFlow.tapTool(editor, R.string.filter)
        val filter = glTool()
        val styles = filter.findViewById<RecyclerView>(R.id.rvStyle)
        val compare = filter.findViewById<View>(R.id.ivCompare)
        val intensity = filter.findViewById<SeekBar>(R.id.sbFilter)
        assertEquals(26, styles.adapter!!.itemCount)
        row(styles, 0).performClick()
        assertEquals(View.GONE, compare.visibility)
        assertFalse(intensity.isEnabled)
        // filter_25 loads from the assets; rendering it needs EGL, which Robolectric lacks (the
        // EGL classes fail to link, or fail to initialise once an earlier test tried).
        val noGl = runCatching { row(styles, 25).performClick() }.exceptionOrNull()
        assertTrue(noGl.toString(), noGl is LinkageError && "EGL" in noGl.stackTraceToString())
        assertEquals(View.VISIBLE, compare.visibility)
        assertTrue(intensity.isEnabled)
        // Save hands back what is shown, here the photo as it was.
        val shown = (filter.findViewById<ImageView>(R.id.imgMain).drawable as BitmapDrawable).bitmap
        assertSame(shown, save(editor, filter))
    }

    @Test
    fun adjustDoneKeepsCloseRevertsAndBackLeavesThePhoto() {
        val editor = AppFlow.editor()
        val photo = AppFlow.editorView(editor).getCurrentBitmap()!!
        AppFlow.tapTool(editor, R.string.adjust)
        val adjust = glTool()
        val tools = adjust.findViewById<RecyclerView>(R.id.rvTool)
        assertEquals(8, tools.adapter!!.itemCount)
        fun slider(position: Int): SeekbarView {
            tap(tools, row(tools, position))
            AppFlow.idle()
            assertEquals(View.GONE, tools.visibility)
            return adjust.findViewById(R.id.sb_1)
        }
        // Brightness to +50, then Close: opened again, it is back at 0.
        drag(slider(0), 1f)
        assertEquals("50", adjust.findViewById<TextView>(R.id.tvValue_1).text)
        adjust.findViewById<View>(R.id.ivClose).performClick()
        AppFlow.idle()
        assertEquals(View.VISIBLE, tools.visibility)
        assertEquals(0f, slider(0).value)
        // +50 with Done is kept.
        drag(adjust.findViewById(R.id.sb_1), 1f)
        adjust.findViewById<View>(R.id.ivDone).performClick()
        AppFlow.idle()
        assertEquals(50f, slider(0).value)
        adjust.findViewById<View>(R.id.ivDone).performClick()
        AppFlow.idle()
        // White balance has two sliders.
        slider(3)
        assertEquals(View.VISIBLE, adjust.findViewById<View>(R.id.ctxSeek_2).visibility)
        (adjust as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        AppFlow.returnTo(editor, adjust)
        assertSame(photo, AppFlow.editorView(editor).getCurrentBitmap())
    }

    @Test
    fun hslTurnsSaturatesAndLightensTheChosenColourAndKeepsThePhotoSize() {
        val editor = AppFlow.editor()
        AppFlow.tapTool(editor, R.string.hsl)
        val hsl = AppFlow.tool()
        hsl.findViewById<View>(R.id.blue).performClick()
        val image = hsl.findViewById<ImageView>(R.id.ivImage)
        // Each slider, let go at an end, shows its own change of the blue half (red, green, blue)
        fun blue(slider: Int, end: Float): List<Int> {
            drag(hsl.findViewById(slider), end)
            val c = (image.drawable as BitmapDrawable).bitmap.getPixel(300, 150)
            return listOf(Color.red(c), Color.green(c), Color.blue(c)).map { (it + 64) / 128 }
        }
        assertEquals(listOf(1, 0, 2), blue(R.id.sbHue, 1f)) // toward magenta
        assertEquals(listOf(0, 1, 2), blue(R.id.sbHue, 0f)) // toward cyan
        assertEquals(listOf(1, 1, 1), blue(R.id.sbSatu, 0f)) // grey
        assertEquals(listOf(1, 1, 2), blue(R.id.sbLight, 1f)) // lighter
        assertRed((image.drawable as BitmapDrawable).bitmap.getPixel(100, 150))
        val out = save(editor, hsl)
        assertEquals(listOf(400, 300), listOf(out.width, out.height))
        assertTrue(Color.green(out.getPixel(300, 150)) > 90 && Color.blue(out.getPixel(300, 150)) > 200)
    }

    @Test
    fun ratioStartsAtTheHighlightedOneToOneAndListsReachTheirLastItem() {
        val editor = AppFlow.editor()
        AppFlow.tapTool(editor, R.string.ratio)
        val ratio = AppFlow.tool()
        AppFlow.idle()
        val frame = ratio.findViewById<View>(R.id.iSave)
        assertEquals(frame.width, frame.height)
        val options = ratio.findViewById<RecyclerView>(R.id.rvOptions)
        val styles = ratio.findViewById<RecyclerView>(R.id.rvDegrade)
        row(options, 2).performClick()
        assertEquals(39, styles.adapter!!.itemCount)
        row(options, 1).performClick()
        assertEquals(30, styles.adapter!!.itemCount)
        row(styles, 29).performClick()
        assertTrue(frame.background is BitmapDrawable)
        assertEquals(View.GONE, ratio.findViewById<View>(R.id.ivBlur).visibility)
        val out = save(editor, ratio)
        assertEquals(listOf(frame.width, frame.width), listOf(out.width, out.height))
    }

    /** Taps the toolbar's save and hands the result back; returns what the editor then shows. */
    private fun save(editor: Activity, tool: Activity): Bitmap {
        shadowOf(tool).clickMenuItem(R.id.mSave)
        assertEquals(Activity.RESULT_OK, shadowOf(tool).resultCode)
        assertEquals("done", shadowOf(tool).resultIntent.getStringExtra("done"))
        AppFlow.returnTo(editor, tool)
        return AppFlow.editorView(editor).getCurrentBitmap()!!.also { assertSame(MotionApp.mainBitmap, it) }
    }

    /** Opens the tool the editor launched on a device that reports OpenGL ES 2 (Robolectric still has none). */
    private fun glTool(): Activity {
        val intent = AppFlow.next()!!
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        shadowOf(controller.get().getSystemService(ActivityManager::class.java))
            .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        return controller.setup().get()
    }

    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        AppFlow.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A finger down and up on the child's centre, sent through the parent. */
    private fun tap(parent: View, child: View) {
        val x = child.left + child.width / 2f
        val y = child.top + child.height / 2f
        touch(parent, MotionEvent.ACTION_DOWN, x, y)
        touch(parent, MotionEvent.ACTION_UP, x, y)
    }

    /** Drags the slider's thumb to a fraction of its width and lets go. */
    private fun drag(slider: SeekbarView, fraction: Float) {
        val x = slider.width * fraction
        touch(slider, MotionEvent.ACTION_DOWN, x, slider.height / 2f)
        touch(slider, MotionEvent.ACTION_UP, x, slider.height / 2f)
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    private fun assertRed(c: Int) = assertTrue(Integer.toHexString(c), Color.red(c) > 200 && Color.blue(c) < 60)

    private fun assertBlue(c: Int) = assertTrue(Integer.toHexString(c), Color.blue(c) > 200 && Color.red(c) < 60)
}
