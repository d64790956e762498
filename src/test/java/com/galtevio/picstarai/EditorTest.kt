/*
 * Drives the photo editor under Robolectric: each test gets an editor screen from
 * AppFlow.editor(), finds its EditorView, then acts through clicks, seek bars and hand-built touch
 * events and checks the view's stickers, current bitmap and which panels are visible. The private
 * helpers carry the shared mechanics: tapRow lays a RecyclerView out at a fixed size so the row's
 * holder exists before it is clicked, swipe and doubleTap send timed MotionEvent sequences, and
 * finishTool ends a launched tool screen with or without a "done" result. Nearly every action is
 * followed by AppFlow.idle or waitUntil, so queued work runs before the state is read.
 */
package com.galtevio.picstarai

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtevio.picstarai.AppFlow.editor
import com.galtevio.picstarai.AppFlow.editorView
import com.galtevio.picstarai.AppFlow.idle
import com.galtevio.picstarai.AppFlow.tapTool
import com.galtevio.picstarai.AppFlow.waitUntil
import com.galtevio.picstarai.activities.fragment.TextToolFragment
import com.galtevio.picstarai.activities.screens.HomeScreenActivity
import com.galtevio.picstarai.activities.screens.ShareImageActivity
import com.galtevio.picstarai.dialog.ExitDialog
import com.galtevio.picstarai.editor.data.ColorCode
import com.galtevio.picstarai.editor.data.FontFile
import com.galtevio.picstarai.editor.editor.EditorView
import com.galtevio.picstarai.editor.sticker.DrawableSticker
import com.galtevio.picstarai.editor.sticker.Sticker
import com.galtevio.picstarai.editor.text.TextPreview
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The editor's own jobs, each from Home with a picked photo (400x300, left red, right blue):
 * open, stickers, text, undo/redo, save and share, leave, and the tool strips.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EditorTest {

    @Test
    fun opensThePickedPhotoFittedToTheScreenWidth() {
        val editor = editor()
        idle(500)
        val view = editorView(editor)
        // The bitmap keeps the photo's own pixel size, not the view's; x 50 and x 350 sample well
        // inside each half, away from the middle where the colours meet.
        val image = view.getCurrentBitmap()!!
        assertEquals(400 to 300, image.width to image.height)
        assertTrue(red(image.getPixel(50, 150)) && blue(image.getPixel(350, 150)))
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(View.GONE, editor.findViewById<View>(R.id.iView).visibility)
        // 360dp at xhdpi is 720 px wide, so the 4:3 photo shows 720x540
        assertEquals(720 to 540, view.width to view.height)
    }

    @Test
    fun stickerPanelAddsAStickerItsSliderSetsOpacityAndSaveFlattensIt() {
        val editor = editor()
        val view = editorView(editor)
        tapTool(editor, R.string.sticker)
        val tabs = editor.findViewById<RecyclerView>(R.id.eStickers)
        val grid = editor.findViewById<RecyclerView>(R.id.rvSticker)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.cStickers).visibility)
        // The first tab's 51 stickers fill the grid at first; tab 1 holds 25, so row 24 below is
        // its last sticker.
        assertEquals(15, tabs.adapter!!.itemCount)
        assertEquals(5, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(51, grid.adapter!!.itemCount)
        tapRow(tabs, 1)
        assertEquals(25, grid.adapter!!.itemCount)
        // Picking a sticker puts it on the view as the current sticker, hides the picker
        // (wStickers) and shows the add button and the opacity slider.
        tapRow(grid, 24)
        val sticker = view.stickers.single() as DrawableSticker
        assertSame(sticker, view.currentSticker)
        assertEquals(View.GONE, editor.findViewById<View>(R.id.wStickers).visibility)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.addSticker).visibility)

        val slider = editor.findViewById<SeekBar>(R.id.sbSticker)
        assertEquals(View.VISIBLE, slider.visibility)
        // The invalidation flag is cleared first, so the later check proves that the slider change
        // itself made the view redraw.
        shadowOf(view).clearWasInvalidated()
        // Setting progress in code still fires the change listener, and the sticker's alpha takes
        // the progress value unchanged: 100 gives alpha 100.
        slider.progress = 100
        assertEquals(100, sticker.alpha)
        assertTrue("the change shows at once", shadowOf(view).wasInvalidated())

        // returnBitmap's pixel at the sticker's centre is what the flattened image must show at
        // the same coordinates; this holds because the flattened image is in view pixels, as the
        // size check below shows.
        val centre = sticker.mappedCenterPoint
        val under = view.returnBitmap().getPixel(centre.x.toInt(), centre.y.toInt())
        editor.findViewById<View>(R.id.ivSave).performClick()
        // The save empties the sticker list once the stickers are drawn into the image, so an
        // empty list marks the end of the flatten.
        waitUntil { view.stickers.isEmpty() }
        idle(500)
        val flat = view.getCurrentBitmap()!!
        // The whole view is the image, so the flattened image has the view's size
        assertEquals(view.width to view.height, flat.width to flat.height)
        assertEquals(under, flat.getPixel(centre.x.toInt(), centre.y.toInt()))
        // After flattening, the view is locked, and a single undo brings back the 400 px wide
        // photo, so the flatten is one history step.
        assertTrue(view.isLocked)
        editor.findViewById<View>(R.id.iUndo).performClick()
        assertEquals(400, view.getCurrentBitmap()!!.width)
    }

    @Test
    fun cornerIconsMoveScaleRotateFlipCentreAndDeleteASticker() {
        val editor = editor()
        val view = editorView(editor)
        tapTool(editor, R.string.sticker)
        tapRow(editor.findViewById(R.id.rvSticker), 0)
        val sticker = view.stickers.single()
        val start = sticker.mappedCenterPoint
        // A drag that starts on the sticker's body moves its centre by the drag vector, within
        // half a pixel.
        swipe(view, start, PointF(start.x + 40, start.y + 30))
        assertEquals(start.x + 40, sticker.mappedCenterPoint.x, 0.5f)
        assertEquals(start.y + 30, sticker.mappedCenterPoint.y, 0.5f)

        // A swipe with a single point is a tap, down and up on the same spot; here it lands on the
        // icon at corner 1.
        swipe(view, corner(sticker, 1))
        assertTrue(sticker.isFlippedHorizontally)

        // The scale icon dragged to twice its distance from the centre, a quarter turn on
        val c = sticker.mappedCenterPoint
        val from = corner(sticker, 3)
        val width = edge(sticker)
        // The centre-to-icon offset (dx, dy) turned a quarter turn is (-dy, dx); doubling it gives
        // the target c + (-2dy, 2dx). For example, an icon 100 right of and 50 below the centre is
        // dragged to 100 left of and 200 below it. The top edge then doubles in length and turns
        // upright, so its x part is near 0.
        swipe(view, from, PointF(c.x - 2 * (from.y - c.y), c.y + 2 * (from.x - c.x)))
        assertEquals(2 * width.length(), edge(sticker).length(), 1f)
        assertEquals(0f, edge(sticker).x, 1f)

        // The icon at corner 2 moves the sticker to the view's horizontal middle.
        swipe(view, corner(sticker, 2))
        assertEquals(view.width / 2f, sticker.mappedCenterPoint.x, 0.5f)

        // The icon at corner 0 removes the sticker; with no sticker left, the opacity slider hides
        // too.
        swipe(view, corner(sticker, 0))
        assertTrue(view.stickers.isEmpty())
        assertEquals(View.GONE, editor.findViewById<View>(R.id.sbSticker).visibility)
    }

    @Test
    fun textToolAddsTheTextAsAStickerAndReeditsIt() {
        val editor = editor() as AppCompatActivity
        val view = editorView(editor)
        tapTool(editor, R.string.text)
        // textTool idles first so the fragment transaction commits, then finds the
        // TextToolFragment by its tag.
        var dialog = textTool(editor)
        dialog.requireView().findViewById<EditText>(R.id.tvEdit).setText("Hi")
        // Row 1 of rvOptions opens the style panel (ctxStyle); row 2 is Done, as its tap later
        // ends the dialog.
        tapRow(dialog.requireView().findViewById(R.id.rvOptions), 1)
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.ctxStyle).visibility)
        // A quick second tap on a font, before the list is laid out again, is ignored
        dialog.requireView().findViewById<RecyclerView>(R.id.rvFont).run {
            // Measuring and laying out the font list where it stands gives it child views to
            // click; the check below expects font 2, so the second click changes nothing.
            measure(0, 0)
            layout(0, 0, 1000, 1000)
            getChildAt(2).run { performClick(); performClick() }
        }
        tapRow(dialog.requireView().findViewById(R.id.rvColor), 3)
        tapRow(dialog.requireView().findViewById(R.id.rvBg), 1)
        // The opacity and background sliders are not stored as given: 55 ends as textAlpha 200 and
        // 15 as bgAlpha 240 in the check below, while size, radius and both paddings keep their
        // slider values.
        for ((bar, value) in listOf(R.id.sbOpacity to 55, R.id.sbBg to 15, R.id.sbSize to 40,
                R.id.sbRadius to 8, R.id.sbWidth to 12, R.id.sbHeight to 6)) {
            dialog.requireView().findViewById<SeekBar>(bar).progress = value
        }
        // Turning the background off and on keeps the paddings in px: 6 dp is 12 px at xhdpi
        dialog.requireView().findViewById<CheckBox>(R.id.box).run { isChecked = false; isChecked = true }
        assertEquals(12, dialog.requireView().findViewById<View>(R.id.tvText).paddingTop)
        tapRow(dialog.requireView().findViewById(R.id.rvOptions), 2)
        // Done adds the text as a single TextPreview sticker whose txt holds every setting chosen
        // above, and closes the dialog.
        val text = view.stickers.single() as TextPreview
        with(text.txt) {
            assertEquals("Hi", this.text)
            assertEquals(FontFile.getListFonts()[2], fontName)
            assertTrue(isShowBackground)
            assertEquals(listOf(200, 240, 40, 8, 12, 6), listOf(textAlpha, bgAlpha, size, bgBorder, paddingWidth, paddingHeight))
            assertEquals(Color.parseColor(ColorCode.colorList[3]), textColor)
        }
        assertFalse(dialog.isAdded)

        // A double tap re-edits the text; leaving by Back shows the sticker again
        val centre = text.mappedCenterPoint
        // The double tap opens the dialog again on the same txt object, not a copy, and hides the
        // sticker while it is edited.
        doubleTap(view, centre)
        dialog = textTool(editor)
        assertSame(text.txt, dialog.perfectTxt)
        assertFalse(text.isShow)
        @Suppress("DEPRECATION")
        dialog.requireDialog().onBackPressed()
        idle()
        assertTrue(text.isShow)

        // The edit icon re-edits it too, and Done puts the edited text in its place
        swipe(view, centre)
        swipe(view, corner(text, 1))
        dialog = textTool(editor)
        dialog.requireView().findViewById<EditText>(R.id.tvEdit).setText("Hello")
        tapRow(dialog.requireView().findViewById(R.id.rvOptions), 2)
        assertEquals("Hello", (view.stickers.single() as TextPreview).txt.text)

        editor.findViewById<View>(R.id.ivSave).performClick()
        waitUntil { view.stickers.isEmpty() }
        idle(500)
        // Saving with a text sticker flattens at the view's width, not the photo's 400 px.
        assertEquals(view.width, view.getCurrentBitmap()!!.width)
    }

    @Test
    fun undoAndRedoStepThroughTheHistoryOfImages() {
        val editor = editor()
        val view = editorView(editor)
        val original = view.getCurrentBitmap()
        val green = solid(Color.GREEN)
        // The HSL tool is opened and finished with a green bitmap, which becomes the new image as
        // the same instance, so a second history state exists.
        tapTool(editor, R.string.hsl)
        finishTool(editor, green)
        assertSame(green, view.getCurrentBitmap())
        val undo = editor.findViewById<View>(R.id.iUndo)
        val redo = editor.findViewById<View>(R.id.iRedo)
        undo.performClick()
        assertTrue(view.getCurrentBitmap()!!.sameAs(original))
        // With two states, undo at the oldest state and redo at the newest both leave the image as
        // it is.
        undo.performClick()
        assertTrue("the first image is the oldest state", view.getCurrentBitmap()!!.sameAs(original))
        redo.performClick()
        assertTrue(view.getCurrentBitmap()!!.sameAs(green))
        redo.performClick()
        assertTrue(view.getCurrentBitmap()!!.sameAs(green))

        // A new image after an undo drops the states that could be redone
        undo.performClick()
        tapTool(editor, R.string.hsl)
        finishTool(editor, solid(Color.YELLOW))
        // The redo finds nothing to restore, and the undo after it goes straight back to the
        // original: the green state is gone.
        redo.performClick()
        assertEquals(Color.YELLOW, view.getCurrentBitmap()!!.getPixel(0, 0))
        undo.performClick()
        assertTrue(view.getCurrentBitmap()!!.sameAs(original))
    }

    @Test
    fun saveWritesTheImageIntoPicturesAndOpensTheShareScreenWithIt() {
        val editor = editor()
        // The save menu item writes the file and finishes the editor; AppFlow.next then gives the
        // intent that the editor launched.
        shadowOf(editor).clickMenuItem(R.id.mSave)
        waitUntil { editor.isFinishing }
        val share = AppFlow.next()!!
        assertEquals(ShareImageActivity::class.java.name, share.component!!.className)
        val file = File(share.getStringExtra("path")!!)
        val folder = File(Environment.getExternalStorageDirectory(), "Pictures/" + editor.getString(R.string.app_name))
        assertEquals(folder, file.parentFile)
        val saved = BitmapFactory.decodeFile(file.path)
        // With no sticker on it, the saved file keeps the photo's 400x300 size; with a sticker it
        // has the view's width, as the second half shows.
        assertEquals(400 to 300, saved.width to saved.height)
        assertTrue(red(saved.getPixel(50, 150)))
        // The success message is read from the toast's custom view, from its msg text.
        assertEquals(editor.getString(R.string.save_success),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.msg).text.toString())

        // A sticker still on the image is saved with it
        val again = AppFlow.pick(AppFlow.start() as HomeScreenActivity, R.id.grid1, AppFlow.photo())
        val view = editorView(again)
        waitUntil { view.getCurrentBitmap() != null }
        tapTool(again, R.string.sticker)
        tapRow(again.findViewById(R.id.rvSticker), 0)
        val centre = view.stickers.single().mappedCenterPoint
        val under = view.returnBitmap().getPixel(centre.x.toInt(), centre.y.toInt())
        shadowOf(again).clickMenuItem(R.id.mSave)
        waitUntil { again.isFinishing }
        val withSticker = BitmapFactory.decodeFile(AppFlow.next()!!.getStringExtra("path"))
        assertEquals(view.width, withSticker.width)
        // The same pixel check as in the sticker test: the saved file holds, at the sticker's
        // centre, the pixel that returnBitmap showed there.
        assertEquals(under, withSticker.getPixel(centre.x.toInt(), centre.y.toInt()))
    }

    @Test
    fun backAsksBeforeLeavingOnceASessionIsClosed() {
        val editor = editor()
        val view = editorView(editor)
        // Back first ends an open sticker session, dropping its stickers
        tapTool(editor, R.string.sticker)
        tapRow(editor.findViewById(R.id.rvSticker), 0)
        // Back goes through the activity's back dispatcher and then idles, so any callbacks and
        // dialogs have run before the checks.
        back(editor)
        assertTrue(view.stickers.isEmpty())
        assertTrue(exitDialogs().isEmpty())

        // With the Effect strip up (a quick second tap on its row is ignored), Back only lowers it
        val strip = editor.findViewById<RecyclerView>(R.id.recycler_view_tools)
        // Laying the strip out 2000 px wide makes the Effect row a child that can be found by its
        // label.
        strip.measure(0, 0)
        strip.layout(0, 0, 2000, 200)
        val effect = strip.children.first { it.findViewById<TextView>(R.id.tvName).text == editor.getString(R.string.Effect) }
        effect.findViewById<View>(R.id.ctxTools).run { performClick(); performClick() }
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.rlTools).visibility)
        back(editor)
        assertEquals(View.GONE, editor.findViewById<View>(R.id.rlTools).visibility)
        assertTrue(exitDialogs().isEmpty())

        // The second Back finds the exit dialog already open and adds none. ShadowDialog keeps the
        // dialogs it has shown even after they close, which is why index 0 is still there after
        // Cancel and the count reaches 2 after the next Back.
        back(editor)
        back(editor)
        assertEquals("a second Back opens no second dialog", 1, exitDialogs().size)
        exitDialogs()[0].findViewById<View>(R.id.tvCancel).performClick()
        idle()
        assertFalse(exitDialogs()[0].isShowing)
        assertFalse(editor.isFinishing)
        back(editor)
        assertEquals(2, exitDialogs().size)
        // Discard finishes the editor.
        exitDialogs()[1].findViewById<View>(R.id.tvDiscard).performClick()
        assertTrue(editor.isFinishing)
    }

    @Test
    fun toolStripsOpenEachToolWithItsOpenExtraAndADoneResultReplacesTheImage() {
        val editor = editor()
        val view = editorView(editor)
        // Strip, then each row's label, screen (<name>ToolActivity) and "open" extra
        val strips = listOf(
            null to listOf(Triple(R.string.crop, "Cropper", "Crop"), Triple(R.string.ai_background, "Background", "Background"),
                Triple(R.string.filter, "Filter", "Filter"), Triple(R.string.adjust, "Adjustment", null),
                Triple(R.string.hsl, "Hsl", null), Triple(R.string.ratio, "Ratio", "Ratio"), Triple(R.string.mirror, "Mirror", "Mirror")),
            R.string.square to listOf(Triple(R.string.blur, "BlurSquare", "Square"), Triple(R.string.splash, "SplashSquare", "Square")),
            R.string.draw to listOf(Triple(R.string.paint, "Paint", "Paint"), Triple(R.string.mosaic, "Mosaic", "Mosaic")),
            R.string.Effect to listOf(Triple(R.string.overlay, "Overlay", "Overlay"), Triple(R.string.neon, "Neon", "Neon"),
                Triple(R.string.motion, "Motion", null), Triple(R.string.blur, "Blur", "Blur"), Triple(R.string.frame, "Frame", "Frame"),
                Triple(R.string.profile, "Profile", "Profile"), Triple(R.string.pixlab, "Pix", "Pix"),
                // Last: the cutout leaves the Effect strip up
                Triple(R.string.cutout, "Erase", "Cutout"))
        )
        // On each row, the strip's own label is tapped first, unless the strip is null (the main
        // strip), and then the tool's label. The "open" extra must be present on every intent,
        // even where its value is null: then hasExtra is true while getStringExtra gives null.
        for ((strip, tools) in strips) for ((label, screen, open) in tools) {
            if (strip != null) tapTool(editor, strip)
            tapTool(editor, label)
            val intent = AppFlow.next()!!
            assertEquals("com.galtevio.picstarai.activities.tools.${screen}ToolActivity", intent.component!!.className)
            assertTrue(intent.hasExtra("open"))
            assertEquals(open, intent.getStringExtra("open"))
        }
        // After the last row, the cutout screen's originalBitmap is the editor's current bitmap
        // itself, not a copy.
        assertSame(view.getCurrentBitmap(), com.galtevio.picstarai.activities.tools.EraseToolActivity.originalBitmap)

        // Effect is tapped again because the cutout left its strip up; after that, the main
        // strip's crop row is reached.
        tapTool(editor, R.string.Effect)
        tapTool(editor, R.string.crop)
        // Opening crop hands the current bitmap to MotionApp.mainBitmap as the same instance.
        assertSame(view.getCurrentBitmap(), MotionApp.mainBitmap)
        val green = solid(Color.GREEN)
        finishTool(editor, green)
        assertSame(green, view.getCurrentBitmap())
        // Leaving a tool without its result keeps the image
        tapTool(editor, R.string.crop)
        finishTool(editor, null)
        assertSame(green, view.getCurrentBitmap())
    }

    /**
     * The colour checks use a tolerance, not exact values, so scaling or compression that slightly
     * shifts the pixels still passes.
     */
    private fun red(c: Int) = Color.red(c) > 200 && Color.blue(c) < 60

    private fun blue(c: Int) = Color.blue(c) > 200 && Color.red(c) < 60

    private fun solid(color: Int) = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** Opens the tool the editor launched; it ends with a "done" result holding the image, or with none. */
    private fun finishTool(editor: Activity, image: Bitmap?) {
        // AppFlow.tool gives the tool screen the editor launched; its new image goes through
        // MotionApp.mainBitmap, and the result intent carries only the "done" marker.
        val tool = AppFlow.tool()
        if (image != null) {
            MotionApp.mainBitmap = image
            tool.setResult(Activity.RESULT_OK, Intent().putExtra("done", "done"))
        }
        tool.finish()
        // returnTo brings the tool's result back to the editor, and idle(500) lets the editor take
        // in the new image before any check.
        AppFlow.returnTo(editor, tool)
        idle(500)
    }

    private fun textTool(editor: AppCompatActivity): TextToolFragment {
        idle()
        return editor.supportFragmentManager.findFragmentByTag(TextToolFragment.TAG) as TextToolFragment
    }

    private fun exitDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<ExitDialog>()

    private fun back(editor: Activity) {
        (editor as AppCompatActivity).onBackPressedDispatcher.onBackPressed()
        idle()
    }

    private fun tapRow(list: RecyclerView, position: Int) {
        // Scrolling first, then measuring and laying out at 1000x1000, makes the row's holder
        // exist even far down the list, such as row 24.
        list.scrollToPosition(position)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** The corner an icon of this gravity sits on. */
    private fun corner(sticker: Sticker, gravity: Int) =
        sticker.mappedBoundPoints.let { PointF(it[gravity * 2], it[gravity * 2 + 1]) }

    /** The sticker's top edge, left-top to right-top. */
    private fun edge(sticker: Sticker) =
        corner(sticker, 1).apply { offset(-corner(sticker, 0).x, -corner(sticker, 0).y) }

    /** One finger down at the first point, moved through the others, up at the last. */
    private fun swipe(view: EditorView, vararg at: PointF) {
        // Every event shares the down time t, moves follow 10 ms apart, and the up comes last;
        // with a single point this is a plain tap. idle(400) lets delayed touch handlers run.
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, p: PointF, dt: Long) =
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, p.x, p.y, 0))
        send(MotionEvent.ACTION_DOWN, at.first(), 0)
        for (i in 1 until at.size) send(MotionEvent.ACTION_MOVE, at[i], 10L * i)
        send(MotionEvent.ACTION_UP, at.last(), 10L * at.size)
        idle(400)
    }

    private fun doubleTap(view: EditorView, p: PointF) {
        val t = SystemClock.uptimeMillis()
        for ((action, dt) in listOf(MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_UP to 50L,
                MotionEvent.ACTION_DOWN to 150L, MotionEvent.ACTION_UP to 200L)) {
            // Each tap has its own down time, t for the first and t + 150 for the second, so the
            // second down comes 100 ms after the first up.
            view.dispatchTouchEvent(MotionEvent.obtain(if (dt < 150) t else t + 150, t + dt, action, p.x, p.y, 0))
        }
        idle(400)
    }
}
