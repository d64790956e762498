/*
 * Opens each effect tool from the editor with AppFlow, works its controls with synthetic taps and
 * touches, and checks that saving hands the result back to the editor's view. Touches are built by
 * event(), and drag() and pinch() feed sequences of them, then idle. option() and row() scroll a
 * list to a position and click its holder. The pixel checks in edge, sharp and colour look at the
 * photo's red and blue boundary. save() taps the menu save, returns to the editor and requires the
 * editor's bitmap to be MotionApp.mainBitmap.
 */
package com.galtevio.picstarai

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtevio.picstarai.activities.tools.BackgroundToolActivity
import com.galtevio.picstarai.activities.tools.NeonToolActivity
import com.galtevio.picstarai.editor.blur.BlurView
import com.galtevio.picstarai.utils.Config as AppConfig
import com.galtevio.picstarai.views.SeekbarView
import com.google.android.material.tabs.TabLayout
import com.huawei.hmf.tasks.Task
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

/**
 * Issue 18, items 1-3, 5 and 6: Blur brush, Blur-square, Splash, Neon and AI Background, each opened
 * from the editor's strip with the editor's photo (left red, right blue) and saved back into it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ToolsBlurToBackgroundTest {

    /**
     * Option 0 paints blur, 1 paints the original back and 4 resets to the starting state. The
     * final stroke repeats the first one from that same starting state, so the saved bitmap must
     * give exactly the blurred value.
     */
    @Test
    fun blurBrushPaintsBlurAndTheOriginalBackAndSaves() {
        val editor = AppFlow.editor()
        val photo = AppFlow.editorView(editor).getCurrentBitmap()!!
        val tool = open(editor, R.string.Effect, R.string.blur)
        val blur = tool.findViewById<BlurView>(R.id.blurry)
        // How far the row across the red|blue edge is from the photo: the start is lightly blurred
        val edge = { b: Bitmap -> (180 until 220).sumOf { diff(b.getPixel(it, 150), photo.getPixel(it, 150)) } }
        val start = edge(blur.drawingBitmap)
        option(tool, 0)
        stroke(blur)
        val blurred = edge(blur.drawingBitmap)
        option(tool, 1)
        stroke(blur)
        val restored = edge(blur.drawingBitmap)
        // Integer thresholds: with start 100, blurred must exceed 150 and restored must stay under
        // 25.
        assertTrue(blurred > start * 3 / 2)
        assertTrue(restored < start / 4)
        option(tool, 4)
        assertEquals(start, edge(blur.drawingBitmap))
        option(tool, 0)
        stroke(blur)
        save(editor, tool)
        assertEquals(blurred, edge(AppFlow.editorView(editor).getCurrentBitmap()!!))
    }

    /** The brush keeps the slider's size (value + 10 on screen) through a pinch, a pan and fit. */
    @Test
    fun blurBrushSizeFollowsTheSliderThroughZoomPanAndFit() {
        val tool = open(AppFlow.editor(), R.string.Effect, R.string.blur)
        val blur = tool.findViewById<BlurView>(R.id.blurry)
        val slider = tool.findViewById<SeekbarView>(R.id.sbSize)
        // A tap at a quarter of the slider's width sets some value; the brush radius must be that
        // value plus 10.
        slider.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, slider.width / 4f, slider.height / 2f))
        slider.dispatchTouchEvent(event(MotionEvent.ACTION_UP, slider.width / 4f, slider.height / 2f))
        val size = slider.value
        assertEquals(size + 10, blur.brushRadius, 0.01f)
        val fitted = Matrix(blur.imageMatrix)
        // A pinch from a 400 to a 600 px span zooms in. The radius is divided by the scale to keep
        // its on-screen size: a value of 30 at scale 1.5 gives 40 / 1.5, about 26.67.
        pinch(blur, 400f, 600f)
        assertTrue(blur.currentScale > 1.1f)
        assertEquals((size + 10) / blur.currentScale, blur.brushRadius, 0.01f)
        // Option 2 pans: the drag moves 80 px in x, so the matrix's x translation must grow by 80.
        option(tool, 2)
        val zoomed = values(blur.imageMatrix)
        drag(blur, 300f, 500f, 340f, 500f, 380f, 500f)
        assertEquals(zoomed[Matrix.MTRANS_X] + 80, values(blur.imageMatrix)[Matrix.MTRANS_X], 1f)
        // Option 3 fits: the matrix returns to the one copied before the pinch, and the radius
        // returns to value plus 10.
        option(tool, 3)
        assertEquals(size + 10, blur.brushRadius, 0.01f)
        assertEquals(fitted, blur.imageMatrix)
    }

    @Test
    fun blurSquareKeepsTheShapeSharpAndSwaps() {
        val editor = AppFlow.editor()
        val tool = open(editor, R.string.square, R.string.blur)
        val save = tool.findViewById<View>(R.id.rlSave)
        // The shape image arrives later, so the test waits for its drawable and then idles so
        // layout settles.
        AppFlow.waitUntil { tool.findViewById<ImageView>(R.id.spView).drawable != null }
        AppFlow.idle()
        // The slider moved first blurs only what lies outside the shape
        tool.findViewById<SeekBar>(R.id.sbBlur).progress = 70
        // saveBtm renders the save frame. The middle row lies inside the shape and row 4, near the
        // top, lies outside it; apply swaps which of them is blurred.
        var shot = AppConfig.saveBtm(save)
        assertTrue(sharp(shot, shot.height / 2))
        assertTrue(!sharp(shot, 4))
        tool.findViewById<View>(R.id.ivApply).performClick()
        shot = AppConfig.saveBtm(save)
        assertTrue(!sharp(shot, shot.height / 2))
        assertTrue(sharp(shot, 4))
        save(editor, tool)
        val result = AppFlow.editorView(editor).getCurrentBitmap()!!
        // The saved result must equal the last rendering pixel for pixel.
        assertTrue(result.sameAs(shot))
    }

    @Test
    fun splashKeepsTheShapeInColourAndSwaps() {
        val editor = AppFlow.editor()
        val tool = open(editor, R.string.square, R.string.splash)
        val save = tool.findViewById<View>(R.id.rlSave)
        AppFlow.waitUntil { tool.findViewById<ImageView>(R.id.spView).drawable != null }
        AppFlow.idle()
        var shot = AppConfig.saveBtm(save)
        // The sample at 3/8 of the width lies left of centre, in the red half. Inside the shape it
        // keeps its colour and outside it loses it; apply swaps the two.
        assertTrue(colour(shot.getPixel(shot.width * 3 / 8, shot.height / 2)))
        assertTrue(!colour(shot.getPixel(shot.width * 3 / 8, 4)))
        tool.findViewById<View>(R.id.ivApply).performClick()
        shot = AppConfig.saveBtm(save)
        assertTrue(!colour(shot.getPixel(shot.width * 3 / 8, shot.height / 2)))
        assertTrue(colour(shot.getPixel(shot.width * 3 / 8, 4)))
        save(editor, tool)
        assertTrue(AppFlow.editorView(editor).getCurrentBitmap()!!.sameAs(shot))
    }

    @Test
    fun neonStyleMovesAsOneAndTheEraserRefinesTheCut() {
        val editor = AppFlow.editor()
        for (label in listOf(R.string.Effect, R.string.neon)) AppFlow.tapTool(editor, label)
        // The eraser, tapped before the first layout has fitted the photo, opens nothing yet
        val early = Robolectric.buildActivity(NeonToolActivity::class.java, AppFlow.next()).create().start().postCreate(null).resume()
        early.get().findViewById<View>(R.id.ivErase).performClick()
        assertNull(AppFlow.next())
        val tool = early.visible().get()
        val cover = tool.findViewById<ImageView>(R.id.ivCover)
        AppFlow.waitUntil { cover.drawable != null }
        AppFlow.idle()
        assertEquals(View.GONE, tool.findViewById<View>(R.id.progress).visibility)
        // Style row 5 must give both the back layer and the front layer a drawable.
        row(tool.findViewById(R.id.rvStyle), 5).performClick()
        val back = tool.findViewById<ImageView>(R.id.ivBack)
        val front = tool.findViewById<ImageView>(R.id.ivFront)
        assertTrue(back.drawable != null && front.drawable != null)
        val frame = tool.findViewById<View>(R.id.iSave)
        // A drag on the frame moves 60 px in x, and the back and front layers must translate
        // identically.
        drag(frame, 200f, 200f, 230f, 220f, 260f, 240f)
        assertEquals(60f, back.translationX, 1f)
        assertEquals(back.translationX, front.translationX, 0f)
        assertEquals(back.translationY, front.translationY, 0f)
        erase(tool)
        val cut = (cover.drawable as BitmapDrawable).bitmap
        // The cover shows the very bitmap held in the static eraseResult. A transparent pixel on
        // its middle row shows the erased line.
        assertSame(NeonToolActivity.eraseResult, cut)
        assertTrue(transparent(cut))
        val shot = AppConfig.saveBtm(frame)
        save(editor, tool)
        assertTrue(AppFlow.editorView(editor).getCurrentBitmap()!!.sameAs(shot))
    }

    @Test
    fun aiBackgroundPutsThePersonOnAPickedBackground() {
        val editor = AppFlow.editor()
        val tool = open(editor, R.string.ai_background)
        val bg = tool.findViewById<ImageView>(R.id.ivBg)
        AppFlow.waitUntil { bg.drawable != null }
        AppFlow.idle()
        // A tab scrolls the list to its section, whose row is the background of that number
        val tabs = tool.findViewById<TabLayout>(R.id.tabTitle)
        val list = tool.findViewById<RecyclerView>(R.id.rvStyle)
        // Tab 3 must scroll its section so that row 13 is the first one visible. That row then
        // loads bg_13.webp from the assets.
        tabs.getTabAt(3)!!.select()
        AppFlow.idle()
        val first = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        assertEquals(13, first)
        row(list, 13).performClick()
        val asset = tool.assets.open("background/bg_13.webp").use { BitmapFactory.decodeStream(it) }
        assertTrue((bg.drawable as BitmapDrawable).bitmap.sameAs(asset))
        // The gallery tile: a green picture
        row(list, 0).performClick()
        val green = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        val png = ByteArrayOutputStream().also { green.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val uri = Uri.parse("content://media/external/images/media/2")
        // The shadow content resolver serves the picked image under a fixed URI, which then comes
        // back as the picker's result.
        shadowOf(tool.contentResolver).registerInputStream(uri, ByteArrayInputStream(png))
        shadowOf(tool).receiveResult(AppFlow.next()!!, Activity.RESULT_OK, Intent().setData(uri))
        AppFlow.idle()
        assertEquals(Color.GREEN, (bg.drawable as BitmapDrawable).bitmap.getPixel(10, 10))
        // The person shrunk by a pinch and moved: the background shows at the corner
        val cover = tool.findViewById<ImageView>(R.id.ivCover)
        val ground = tool.findViewById<ViewGroup>(R.id.iGround)
        // A pinch from 400 to 200 halves the cover's scale, and a 40 px drag moves it by 40. The
        // corner then shows the background, which the test checks at pixel (5, 5) after save.
        pinch(ground, 400f, 200f)
        drag(ground, 300f, 300f, 320f, 300f, 340f, 300f)
        assertEquals(0.5f, cover.scaleX, 0.05f)
        assertEquals(40f, cover.translationX, 1f)
        erase(tool)
        val cut = (cover.drawable as BitmapDrawable).bitmap
        assertSame(BackgroundToolActivity.noBgBitmap, cut)
        assertTrue(transparent(cut))
        assertEquals(Color.GREEN, (bg.drawable as BitmapDrawable).bitmap.getPixel(10, 10))
        val shot = AppConfig.saveBtm(ground)
        save(editor, tool)
        val result = AppFlow.editorView(editor).getCurrentBitmap()!!
        assertTrue(result.sameAs(shot))
        assertEquals(Color.GREEN, result.getPixel(5, 5))
    }

    /**
     * When segmentation finds no person, Neon and AI Background hide their spinner and say so; their
     * tabs follow the list to its last section; Back leaves the editor's photo as it was.
     */
    @Test
    @Config(shadows = [NoPerson::class])
    fun failedSegmentationHidesTheSpinnerAndTabsFollowTheList() {
        val editor = AppFlow.editor()
        val photo = AppFlow.editorView(editor).getCurrentBitmap()
        // Pairs each tool's strip labels with its tab bar id: Neon uses tabBg and AI Background
        // uses tabTitle.
        for ((labels, tabsId) in listOf(listOf(R.string.Effect, R.string.neon) to R.id.tabBg, listOf(R.string.ai_background) to R.id.tabTitle)) {
            // The toast count is taken before opening, so the wait ends on this tool's toast and
            // not an earlier one.
            val toasts = ShadowToast.shownToastCount()
            val tool = open(editor, *labels.toIntArray())
            AppFlow.waitUntil { ShadowToast.shownToastCount() > toasts }
            AppFlow.idle()
            assertEquals(View.GONE, tool.findViewById<View>(R.id.progress).visibility)
            assertEquals(
                tool.getString(R.string.txt_not_detect_human),
                ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.msg).text.toString()
            )
            val tabs = tool.findViewById<TabLayout>(tabsId)
            val list = tool.findViewById<RecyclerView>(R.id.rvStyle)
            // A smooth scroll needs idled time to finish; 3000 ms lets it reach the last row.
            list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
            AppFlow.idle(3000)
            assertTrue(tabs.getTabAt(tabs.tabCount - 1)!!.view.isSelected)
            (tool as ComponentActivity).onBackPressedDispatcher.onBackPressed()
            AppFlow.returnTo(editor, tool)
            assertSame(photo, AppFlow.editorView(editor).getCurrentBitmap())
        }
    }

    /** Segmentation that finds no person. */
    @Implements(MLImageSegmentationAnalyzer::class)
    class NoPerson {
        /**
         * Hands back a Task made from a null result and an exception, so the tool takes its
         * failure path.
         */
        @Implementation
        fun asyncAnalyseFrame(frame: MLFrame): Task<MLImageSegmentation> = Task(null, IllegalStateException("no person"))
    }

    /** Taps the editor's strip rows with these labels and opens the tool it starts. */
    private fun open(editor: Activity, vararg labels: Int): Activity {
        // Each label is tapped in order, and the tool that the last tap starts is opened.
        for (label in labels) AppFlow.tapTool(editor, label)
        return AppFlow.tool()
    }

    /** The toolbar's save, and the result handed back to the editor. */
    private fun save(editor: Activity, tool: Activity) {
        // clickMenuItem drives the options-menu handler. The tool must then finish, and returnTo
        // delivers its result to the editor.
        shadowOf(tool).clickMenuItem(R.id.mSave)
        assertTrue(tool.isFinishing)
        AppFlow.returnTo(editor, tool)
        assertSame(MotionApp.mainBitmap, AppFlow.editorView(editor).getCurrentBitmap())
    }

    private fun option(tool: Activity, position: Int) {
        row(tool.findViewById(R.id.rvOptions), position).performClick()
        AppFlow.idle()
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Scrolls and idles first so a holder for the position exists before the lookup.
        list.scrollToPosition(position)
        AppFlow.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the eraser, erases a line across the middle and saves back to the tool. */
    private fun erase(tool: Activity) {
        tool.findViewById<View>(R.id.ivErase).performClick()
        val eraser = AppFlow.tool()
        val frame = eraser.findViewById<ViewGroup>(R.id.main_rel)
        // The eraser adds its drawing view as a second child once it is ready. The drag then
        // crosses that view from 30% to 70% of its width along the middle row.
        AppFlow.waitUntil { frame.childCount == 2 }
        AppFlow.idle()
        val view = frame.getChildAt(1)
        val y = view.height / 2f
        drag(view, view.width * 0.3f, y, view.width * 0.5f, y, view.width * 0.7f, y)
        shadowOf(eraser).clickMenuItem(R.id.mSave)
        AppFlow.returnTo(tool, eraser)
    }

    /** A stroke down the photo's red|blue edge, from a quarter to three quarters of its height. */
    private fun stroke(blur: BlurView) {
        val b = blur.drawingBitmap
        val p = floatArrayOf(b.width / 2f, b.height / 4f, b.width / 2f, b.height / 2f, b.width / 2f, b.height * 3 / 4f)
        // mapPoints turns the bitmap points into view coordinates through the current matrix.
        blur.imageMatrix.mapPoints(p)
        // The brush sits 30 px above the finger
        drag(blur, *FloatArray(p.size) { if (it % 2 == 1) p[it] + 30 else p[it] })
    }

    /** A one-finger drag through the points x0, y0, x1, y1, ... */
    private fun drag(v: View, vararg xy: Float) {
        v.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, xy[0], xy[1]))
        // Every pair after the first is sent as a move, and the last pair is sent again as the up
        // position.
        for (i in 2 until xy.size step 2) v.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]))
        v.dispatchTouchEvent(event(MotionEvent.ACTION_UP, xy[xy.size - 2], xy.last()))
        AppFlow.idle()
    }

    /** Two fingers across the middle of the view, moving from one span apart to another. */
    private fun pinch(v: View, from: Float, to: Float) {
        val c = v.width / 2f
        val y = v.height / 2f
        // at(s) gives two pointers s apart, centred on the view.
        val at = { s: Float -> floatArrayOf(c - s / 2, y, c + s / 2, y) }
        v.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, c - from / 2, y))
        // Index 1 is shifted into the action's pointer-index bits, as the second finger's
        // POINTER_DOWN needs. The moves take four equal steps: a pinch from 400 to 600 gives spans
        // of 450, 500, 550 and 600.
        v.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl 8), *at(from)))
        for (k in 1..4) v.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, *at(from + (to - from) * k / 4)))
        v.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl 8), *at(to)))
        v.dispatchTouchEvent(event(MotionEvent.ACTION_UP, c - to / 2, y))
        AppFlow.idle()
    }

    private fun event(action: Int, vararg xy: Float): MotionEvent {
        val n = xy.size / 2
        // Pointer ids follow index order from 0 to n - 1, and down and move events share the
        // current uptime clock.
        val ids = Array(n) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val points = Array(n) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1]; pressure = 1f; size = 1f } }
        val t = SystemClock.uptimeMillis()
        return MotionEvent.obtain(t, t, action, n, ids, points, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
    }

    private fun values(m: Matrix) = FloatArray(9).also { m.getValues(it) }

    /**
     * Sums the absolute RGB channel differences, from 0 to 765.
     */
    private fun diff(a: Int, b: Int) =
        abs(Color.red(a) - Color.red(b)) + abs(Color.green(a) - Color.green(b)) + abs(Color.blue(a) - Color.blue(b))

    /** Whether the red|blue edge is hard on row y: just left of it no blue has bled in. */
    private fun sharp(shot: Bitmap, y: Int) = Color.blue(shot.getPixel(shot.width / 2 - 4, y)) < 40

    /**
     * True when red beats green by more than 100, as in the red half; false for a grey pixel whose
     * channels are nearly equal.
     */
    private fun colour(pixel: Int) = Color.red(pixel) - Color.green(pixel) > 100

    /**
     * True if any pixel on the middle row, where erase() drew, is fully transparent.
     */
    private fun transparent(b: Bitmap) = (0 until b.width).any { Color.alpha(b.getPixel(it, b.height / 2)) == 0 }

}
