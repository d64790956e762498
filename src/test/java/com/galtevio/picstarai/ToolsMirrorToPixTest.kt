package com.galtevio.picstarai

import android.app.Activity
import android.app.ActivityManager
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galtevio.picstarai.activities.tools.OverlayToolActivity
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Issue 17, items 6-10: Mirror, Overlay, Frame, Profile and Pix, each opened from the editor's strip
 * with the editor's photo (400x300, left half red, right half blue), used, and saved back into the
 * editor; Back leaves the editor's image as it was. Frame, Profile and Pix run on a landscape
 * screen, where their frame is wider than tall and the square must be fitted into it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ToolsMirrorToPixTest {

    @Test
    fun mirrorShowsBothListsToTheirEndAndDragsTheSource() {
        val editor = AppFlow.editor()
        assertBackKeeps(editor, R.string.mirror)
        val tool = open(editor, R.string.mirror)
        val list = tool.findViewById<RecyclerView>(R.id.recyclerViewStyle)
        assertEquals(15, list.adapter!!.itemCount)
        tapRow(tool.findViewById(R.id.rvOptions), 1)
        // The last 3D style: the left-right mirror of the right half with overlay imd_10 on top.
        assertEquals(20, tapRow(list, -1))
        val square = tool.findViewById<View>(R.id.mirrorView)
        val side = square.width
        // The source starts at the photo's middle (red, then blue); a drag right in this mode
        // slides it to the photo's left edge, all red.
        drag(square, side * 0.75f, side / 2f, side.toFloat())
        val result = save(editor, tool, square)
        assertTrue(isRed(result.getPixel(2, side / 2)) && isRed(result.getPixel(side - 3, side / 2)))
        assertTrue(Color.green(result.getPixel(side / 2, side / 2)) > 100)
    }

    @Test
    fun overlayOpensAndChoosesUpToTheGlRenderThenBackKeepsTheImage() {
        val editor = AppFlow.editor()
        // GPUImage refuses a device without OpenGL ES 2; with it declared the screen builds and
        // runs up to its first render, which needs EGL, which Robolectric lacks (no GL thread).
        shadowOf(editor.getSystemService(ActivityManager::class.java))
            .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        val before = AppFlow.editorView(editor).getCurrentBitmap()
        val tool = open(editor, R.string.overlay)
        val photo = (tool.findViewById<ImageView>(R.id.ivOriginal).drawable as BitmapDrawable).bitmap
        assertEquals(4f / 3, photo.width.toFloat() / photo.height, 0.01f)
        val list = tool.findViewById<RecyclerView>(R.id.rvStyle)
        assertEquals(111, list.adapter!!.itemCount)
        // The last texture, blend_110 (64x64), is handed to the blend centre-cropped to the photo.
        assertThrows(LinkageError::class.java) { tapRow(list, -1) }
        val filters = OverlayToolActivity::class.java.getDeclaredField("filterMap")
            .apply { isAccessible = true }.get(tool) as Map<*, *>
        val texture = (filters[OverlayToolActivity.FilterMode.SCREEN] as GPUImageTwoInputFilter).bitmap
        assertEquals(photo.width to photo.height, texture.width to texture.height)
        // Opacity and compare need no render.
        val effect = tool.findViewById<ImageView>(R.id.ivEffect)
        tool.findViewById<SeekBar>(R.id.sbOverlay).progress = 90
        tap(tool.findViewById(R.id.ivCompare), MotionEvent.ACTION_DOWN)
        assertEquals(90 to 0f, effect.imageAlpha to effect.alpha)
        tap(tool.findViewById(R.id.ivCompare), MotionEvent.ACTION_UP)
        assertEquals(1f, effect.alpha)
        tool.onBackPressedDispatcher.onBackPressed()
        AppFlow.returnTo(editor, tool)
        assertSame(before, AppFlow.editorView(editor).getCurrentBitmap())
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-xhdpi")
    fun frameFitsTheSquareTakesTheLastFrameAndItsHue() {
        val editor = AppFlow.editor()
        assertBackKeeps(editor, R.string.frame)
        val tool = open(editor, R.string.frame)
        val square = fitted(tool, R.id.rlSave)
        assertEquals(51, tapRow(tool.findViewById(R.id.rvStyle), -1))
        val frame = asset(tool, "frame/style_50.webp").getPixel(0, 0)
        val shown = (tool.findViewById<ImageView>(R.id.ivProfile).drawable as BitmapDrawable).bitmap
        assertEquals(frame, shown.getPixel(0, 0))
        tool.findViewById<SeekBar>(R.id.sbColor).progress = 160
        val result = save(editor, tool, square)
        val side = square.width
        assertNotEquals(frame, result.getPixel(1, 1))
        assertTrue(isRed(result.getPixel(side / 4, side / 2)) && isBlue(result.getPixel(side * 3 / 4, side / 2)))
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-xhdpi")
    fun profileKeepsTheSquareCentredTakesTheLastBackgroundAndMovesThePhoto() {
        val editor = AppFlow.editor()
        assertBackKeeps(editor, R.string.profile)
        val tool = open(editor, R.string.profile)
        val square = fitted(tool, R.id.iSquare)
        val frame = tool.findViewById<View>(R.id.iFrame)
        assertEquals((frame.width - square.width) / 2f, square.left.toFloat(), 1f)
        assertEquals(92, tapRow(tool.findViewById(R.id.rvBg), -1))
        tool.findViewById<SeekBar>(R.id.sbColor).progress = 40
        val side = square.width
        // The photo, fitted in the square, is dragged right by a quarter of it.
        drag(square, side / 2f, side / 2f, side / 4f)
        val result = save(editor, tool, square)
        val background = result.getPixel(side / 8, side / 2)
        assertTrue(!isRed(background) && background != asset(tool, "profile/frame_91.webp").getPixel(0, 0))
        assertTrue(isRed(result.getPixel(side * 5 / 8, side / 2)) && isBlue(result.getPixel(side * 7 / 8, side / 2)))
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-xhdpi")
    fun pixFitsTheSquareTakesTheLastStyleAndTintsIt() {
        val editor = AppFlow.editor()
        assertBackKeeps(editor, R.string.pixlab)
        val tool = open(editor, R.string.pixlab)
        val square = fitted(tool, R.id.iSave)
        assertEquals(92, tapRow(tool.findViewById(R.id.rvStyle), -1))
        tapRow(tool.findViewById(R.id.rvColor), 4) // black
        val result = save(editor, tool, square)
        val side = square.width
        assertEquals(Color.BLACK, result.getPixel(side / 2, side / 2))
        assertTrue(isRed(result.getPixel(2, side / 2)) && isBlue(result.getPixel(side - 3, side / 2)))
    }

    /** Opens the tool from the editor: Mirror from the main strip, the others from Effect's. */
    private fun open(editor: Activity, label: Int): ComponentActivity {
        if (label != R.string.mirror) AppFlow.tapTool(editor, R.string.Effect)
        AppFlow.tapTool(editor, label)
        return (AppFlow.tool() as ComponentActivity).also { AppFlow.idle(500) }
    }

    private fun assertBackKeeps(editor: Activity, label: Int) {
        val before = AppFlow.editorView(editor).getCurrentBitmap()
        val tool = open(editor, label)
        tool.onBackPressedDispatcher.onBackPressed()
        assertTrue(tool.isFinishing)
        AppFlow.returnTo(editor, tool)
        assertSame(before, AppFlow.editorView(editor).getCurrentBitmap())
    }

    /** Taps a row (-1: the last) after scrolling to it; returns the row count. */
    private fun tapRow(list: RecyclerView, row: Int): Int {
        val count = list.adapter!!.itemCount
        val position = if (row < 0) count - 1 else row
        list.scrollToPosition(position)
        AppFlow.idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppFlow.idle()
        return count
    }

    /** The tool's square once laid out and fitted into its frame, wider than tall here. */
    private fun fitted(tool: Activity, id: Int): View {
        val frame = tool.findViewById<View>(R.id.iFrame)
        val square = tool.findViewById<View>(id)
        AppFlow.waitUntil { square.width < frame.width }
        assertEquals(square.width, square.height)
        assertTrue(square.height <= frame.height)
        return square
    }

    private fun drag(view: View, x: Float, y: Float, dx: Float) {
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dx / 2, MotionEvent.ACTION_MOVE to dx,
            MotionEvent.ACTION_UP to dx).forEach { (action, offset) -> tap(view, action, x + offset, y) }
        AppFlow.idle()
    }

    private fun tap(view: View, action: Int, x: Float = 1f, y: Float = 1f) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }

    /** Saves from the toolbar and hands the result to the editor: what the editor now shows. */
    private fun save(editor: Activity, tool: Activity, square: View): Bitmap {
        shadowOf(tool).clickMenuItem(R.id.mSave)
        assertEquals(Activity.RESULT_OK, shadowOf(tool).resultCode)
        AppFlow.returnTo(editor, tool)
        val shown = AppFlow.editorView(editor).getCurrentBitmap()!!
        assertEquals(square.width to square.height, shown.width to shown.height)
        return shown
    }

    private fun asset(tool: Activity, path: String) = tool.assets.open(path).use { BitmapFactory.decodeStream(it) }

    private fun isRed(c: Int) = Color.red(c) > 200 && Color.blue(c) < 60
    private fun isBlue(c: Int) = Color.blue(c) > 200 && Color.red(c) < 60
}
