/*
 * Tests that open Motion, Mosaic, Paint and Cut-out from the editor through AppFlow, work each
 * screen with real touch events and slider values, then save and read pixels from what the editor
 * shows. Each test runs the same sequence: tap the strip, take the launched tool, interact through
 * the helpers, save, then call returnTo so the result reaches the parent before any check. Pixels
 * are sampled at fractions of a bitmap's size with px and sorted into red or blue by channel
 * thresholds. The eraser appears in two flows: as a child of Motion and straight from the editor.
 */
package com.galtevio.picstarai

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.galtevio.picstarai.editor.EraseView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Issue 18 items 4, 7, 8 and 9: Motion, Mosaic, Paint and Cut-out, each opened from the editor's
 * strip with the editor's image and saved back into it. The photo is red on the left, blue on the
 * right.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ToolsMotionToCutoutTest {

    @Test
    fun motionRepeatsTheErasedCutoutAlongTheAngleAndSavesIt() {
        val editor = AppFlow.editor()
        AppFlow.tapTool(editor, R.string.Effect)
        AppFlow.tapTool(editor, R.string.motion)
        val motion = AppFlow.tool()
        val photo = motion.findViewById<ImageView>(R.id.ivPhoto)
        // The photo is read only once it has a drawable and the progress view is gone; sampling
        // earlier would fail the BitmapDrawable cast in shown.
        AppFlow.waitUntil { photo.drawable != null && motion.findViewById<View>(R.id.progress).visibility == View.GONE }
        // The stand-in's cut-out is the whole frame: the trail lies under it.
        assertBlue(shown(photo).px(0.6f, 0.5f))

        // The eraser clears the blue half of the cut-out; the red half's copies then show there.
        motion.findViewById<View>(R.id.ivErase).performClick()
        // The tap at 0.8 of the width lands in the blue right half, the region Auto is expected to
        // clear.
        val erase = eraseAuto(AppFlow.tool(), 0.8f)
        save(erase)
        // The eraser's result must reach Motion before the trail is sampled at 0.6, which lies
        // inside the erased half.
        AppFlow.returnTo(motion, erase)
        val trail = shown(photo).px(0.6f, 0.5f)
        assertRed(trail)
        // At 180 the sample point is blue again, so the red copies must follow the angle rather
        // than always lie to the right.
        slide(motion, R.id.sbRotate, 180)
        assertBlue(shown(photo).px(0.6f, 0.5f))
        slide(motion, R.id.sbRotate, 0)
        // With a count of 0 there are no copies, so the blue under the cut-out shows again.
        slide(motion, R.id.sbCount, 0)
        assertBlue(shown(photo).px(0.6f, 0.5f))
        slide(motion, R.id.sbCount, 2)
        // At opacity 40 the copies fade: red must drop and blue must rise by more than 30 against
        // the full-strength trail.
        slide(motion, R.id.sbOpacity, 40)
        val faint = shown(photo).px(0.6f, 0.5f)
        assertTrue(Color.red(faint) < Color.red(trail) && Color.blue(faint) > Color.blue(trail) + 30)

        save(motion)
        AppFlow.returnTo(editor, motion)
        val result = AppFlow.editorView(editor).getCurrentBitmap()!!
        assertSame(MotionApp.mainBitmap, result)
        assertRed(result.px(0.25f, 0.5f))
        // The saved pixel must equal the faint preview exactly, so saving renders what the screen
        // showed.
        assertEquals(faint, result.px(0.6f, 0.5f))
    }

    @Test
    fun mosaicPaintsTheTextureOrAGalleryImageWithUndoAndRedo() {
        val editor = AppFlow.editor()
        val before = AppFlow.editorView(editor).getCurrentBitmap()!!
        AppFlow.tapTool(editor, R.string.draw)
        AppFlow.tapTool(editor, R.string.mosaic)
        val mosaic = AppFlow.tool()
        // The first style is in use and its tile is outlined.
        val tile = row(mosaic, R.id.rvStyle, 1).findViewById<View>(R.id.outItem)
        // The tile is drawn to a bitmap, and its pixel at x=1, half height, must be the outline
        // colour.
        assertEquals(mosaic.getColor(R.color.mainColor), draw(tile).getPixel(1, tile.height / 2))

        val view = mosaic.findViewById<View>(R.id.mcView)
        // A stroke across the left half at mid-height; Undo must remove it, leaving red at 0.25,
        // and Redo brings it back for the final check.
        drag(view, 0.05f to 0.5f, 0.45f to 0.5f)
        mosaic.findViewById<View>(R.id.iUndo).performClick()
        assertRed(draw(view).px(0.25f, 0.5f))
        mosaic.findViewById<View>(R.id.iRedo).performClick()
        // A gallery image becomes the texture of the next, wider stroke.
        slide(mosaic, R.id.sbSize, 85)
        row(mosaic, R.id.rvStyle, 0).performClick()
        AppFlow.idle()
        // A 50x50 green PNG is written to the cache so the picker result can carry a file Uri;
        // next() gives the intent that row 0 launched.
        val green = File(RuntimeEnvironment.getApplication().cacheDir, "green.png")
        green.outputStream().use { solid(Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(mosaic).receiveResult(AppFlow.next()!!, Activity.RESULT_OK, Intent().setData(Uri.fromFile(green)))
        AppFlow.idle()
        drag(view, 0.55f to 0.5f, 0.95f to 0.5f)

        save(mosaic)
        AppFlow.returnTo(editor, mosaic)
        val result = AppFlow.editorView(editor).getCurrentBitmap()!!
        assertEquals(before.width, result.width)
        val texture = BitmapFactory.decodeStream(mosaic.assets.open("mosaic/style_1.webp"))
        // The first stroke must show the texture's top-left pixel, not green, so the gallery image
        // changes only the stroke that follows it.
        assertEquals(texture.getPixel(0, 0), result.px(0.25f, 0.5f))
        assertEquals(Color.GREEN, result.px(0.75f, 0.5f))
        assertEquals(Color.GREEN, result.px(0.75f, 0.43f))
        // Neither stroke reaches 0.2 of the height, so the photo stays red there.
        assertRed(result.px(0.25f, 0.2f))
    }

    @Test
    fun paintDrawsAndErasesInTheChosenColourSizeAndOpacity() {
        val editor = AppFlow.editor()
        AppFlow.tapTool(editor, R.string.draw)
        AppFlow.tapTool(editor, R.string.paint)
        val paint = AppFlow.tool()
        val view = paint.findViewById<View>(R.id.ivPaint)
        // The paint view takes the fitted photo's size, as the frame that is saved does.
        AppFlow.waitUntil { view.layoutParams.width > 0 }
        AppFlow.idle()
        assertEquals(paint.findViewById<View>(R.id.saveFrame).width, view.width)

        row(paint, R.id.rvColor, 4).performClick() // black
        slide(paint, R.id.sbSize, 40)
        // The later check of red in 110..145 with blue under 20 expects red's 255 roughly halved
        // under this black.
        slide(paint, R.id.sbOpacity, 128)
        drag(view, 0.05f to 0.5f, 0.95f to 0.5f)
        drag(view, 0.05f to 0.3f, 0.95f to 0.3f)
        // Undo removes only the second stroke at 0.3 of the height, which is why that row stays
        // red.
        paint.findViewById<View>(R.id.iUndo).performClick()
        row(paint, R.id.tools, 1).performClick() // eraser
        // A vertical eraser stroke at 0.75 of the width crosses the first stroke, leaving blue at
        // 0.75, 0.5.
        drag(view, 0.75f to 0.2f, 0.75f to 0.8f)

        save(paint)
        AppFlow.returnTo(editor, paint)
        val result = AppFlow.editorView(editor).getCurrentBitmap()!!
        // Offsets 0 and 15 check that the size-40 stroke covers at least 15 pixels below its
        // centre line.
        for (dy in listOf(0, 15)) {
            val half = result.getPixel(result.width / 4, result.height / 2 + dy)
            assertTrue(Color.red(half) in 110..145 && Color.blue(half) < 20)
        }
        assertRed(result.px(0.25f, 0.3f))
        assertBlue(result.px(0.75f, 0.5f))
    }

    @Test
    fun cutoutFromTheEditorReturnsTheErasedImage() {
        val editor = AppFlow.editor()
        val before = AppFlow.editorView(editor).getCurrentBitmap()!!
        AppFlow.tapTool(editor, R.string.Effect)
        AppFlow.tapTool(editor, R.string.cutout)
        val erase = eraseAuto(AppFlow.tool(), 0.8f)
        save(erase)
        AppFlow.returnTo(editor, erase)
        val result = AppFlow.editorView(editor).getCurrentBitmap()!!
        assertNotSame(before, result)
        assertEquals(before.width to before.height, result.width to result.height)
        assertRed(result.px(0.25f, 0.5f))
        // Auto cleared the tapped blue half to full transparency while the size stayed the same.
        assertEquals(0, Color.alpha(result.px(0.75f, 0.5f)))
        // Done while the image still loads closes the eraser and leaves the editor's image
        AppFlow.tapTool(editor, R.string.cutout)
        val loading = AppFlow.tool()
        // Saving before the image loads must still finish the screen, and the editor keeps the
        // very same bitmap.
        save(loading)
        AppFlow.returnTo(editor, loading)
        assertSame(result, AppFlow.editorView(editor).getCurrentBitmap())
    }

    /** Waits for the eraser's image, picks Auto and taps the photo at fx of its width. */
    private fun eraseAuto(erase: Activity, fx: Float): Activity {
        val rel = erase.findViewById<ViewGroup>(R.id.main_rel)
        // The EraseView is added to main_rel only after the image loads, so the test waits for it
        // before choosing row 1, Auto.
        AppFlow.waitUntil { rel.children.any { it is EraseView } }
        AppFlow.idle()
        row(erase, R.id.rvOptions, 1).performClick()
        // From and to are the same point, so the drag is a tap of eleven events at one spot.
        drag(rel.children.first { it is EraseView }, fx to 0.5f, fx to 0.5f)
        return erase
    }

    private fun row(screen: Activity, list: Int, position: Int): View {
        val rv = screen.findViewById<RecyclerView>(list)
        rv.scrollToPosition(position)
        // Measuring and laying out at 2000x200 binds the scrolled-to holder at once; without it
        // findViewHolderForAdapterPosition can return null and the !! throws.
        rv.measure(0, 0)
        rv.layout(0, 0, 2000, 200)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun slide(screen: Activity, bar: Int, value: Int) {
        screen.findViewById<SeekBar>(bar).progress = value
    }

    private fun save(tool: Activity) {
        shadowOf(tool).clickMenuItem(R.id.mSave)
        AppFlow.idle()
        // Only finishing is asserted here, not the result code or intent.
        assertTrue(tool.isFinishing)
    }

    /** A finger moved in a straight line between two points given as fractions of the view. */
    private fun drag(view: View, from: Pair<Float, Float>, to: Pair<Float, Float>) {
        val t = SystemClock.uptimeMillis()
        // Eleven events: i=0 is DOWN, i=10 is UP, the rest MOVE, each 10 ms apart with the same
        // down time. For 0.05 to 0.45, i=5 gives x at 0.25 of the width.
        for (i in 0..10) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val x = view.width * (from.first + (to.first - from.first) * i / 10)
            val y = view.height * (from.second + (to.second - from.second) * i / 10)
            MotionEvent.obtain(t, t + i * 10, action, x, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
        }
        AppFlow.idle()
    }

    private fun shown(view: ImageView) = (view.drawable as BitmapDrawable).bitmap

    /**
     * The view is rendered into a new bitmap, so checks see what it draws rather than any one
     * bitmap it holds.
     */
    private fun draw(view: View) = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        .also { view.draw(Canvas(it)) }

    private fun solid(color: Int) = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * Fractions are truncated: 0.6 of a 400-wide bitmap is column 240, and a fraction of 1 would
     * be out of range.
     */
    private fun Bitmap.px(fx: Float, fy: Float) = getPixel((width * fx).toInt(), (height * fy).toInt())

    private fun assertRed(c: Int) = assertTrue(Integer.toHexString(c), Color.red(c) > 200 && Color.blue(c) < 60)

    private fun assertBlue(c: Int) = assertTrue(Integer.toHexString(c), Color.blue(c) > 200 && Color.red(c) < 60)
}
