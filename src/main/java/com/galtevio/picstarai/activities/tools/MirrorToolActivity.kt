/*
 * Builds a mirror editor over the shared MotionApp.mainBitmap. An inner view crops part of that
 * bitmap and draws it two or four times into neighbouring rectangles, flipping some copies with
 * reflection matrices so that the pieces meet along mirror lines. The activity hosts that view and
 * shows a bottom bar that switches between a 2D style list and a 3D style list. Each list tap
 * becomes an index into the view's modes array, followed by a reset that rebuilds the geometry. In
 * 3D mode a drawable is decoded into a reused bitmap and painted on top; dragging slides the crop,
 * and saving writes the result back to MotionApp.mainBitmap.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.window.layout.WindowMetricsCalculator

import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.adapters.BottomToolsAdapter
import com.galtevio.picstarai.adapters.ResourceListAdapter
import com.galtevio.picstarai.databinding.ActivityMirrorToolBinding
import com.galtevio.picstarai.listener.ItemListener
import com.galtevio.picstarai.model.MirrorModel
import com.galtevio.picstarai.utils.Config

/**
 * Receives style-list taps through ItemListener; the mode flag decides whether a tap is read as a
 * 2D style or a 3D style.
 */
class MirrorToolActivity : BaseActivity(), ItemListener {
    private lateinit var binding: ActivityMirrorToolBinding
    /**
     * Set once in onCreate from the window bounds. Every MirrorView.reset call receives these
     * values, and the view's touch handling reads them to split the screen into halves.
     */
    private var widthPixels = 0
    private var heightPixels = 0
    private lateinit var mirror: MirrorView
    private val itemLists = ArrayList<String>()
    private lateinit var resourceListAdapter: ResourceListAdapter
    /**
     * False while the 2D list is shown and true for the 3D list. It is always changed together
     * with get2D or get3D, so the list contents and the tap routing stay in step.
     */
    private var is3dList = false
    /**
     * Vertical offset added to the top of every destination rectangle in createRectX, createRectY
     * and createRectXY; at 0 the mirrored frame is centred vertically in the view.
     */
    private var initialYPos = 0
    /**
     * Each overlay drawable appears twice in a row. Style positions 2k and 2k+1 therefore share
     * the overlay imd_(k+1) and differ only in the base mode that set3dMode picks (even gives 0,
     * odd gives 1). For example, positions 4 and 5 both load imd_3.
     */
    private val list3dEffect = intArrayOf(
        R.drawable.imd_1, R.drawable.imd_1, R.drawable.imd_2, R.drawable.imd_2, R.drawable.imd_3,
        R.drawable.imd_3, R.drawable.imd_4, R.drawable.imd_4, R.drawable.imd_5, R.drawable.imd_5,
        R.drawable.imd_6, R.drawable.imd_6, R.drawable.imd_7, R.drawable.imd_7, R.drawable.imd_8,
        R.drawable.imd_8, R.drawable.imd_9, R.drawable.imd_9, R.drawable.imd_10, R.drawable.imd_10
    )
    /**
     * Reflection matrices shared with the inner view. On every reset, createMatrix rebuilds mtx1
     * (left-right flip), mtx2 (top-bottom flip) and mtx3 (both); mtx4 is not touched there.
     */
    var mtx1 = Matrix()
    var mtx2 = Matrix()
    var mtx3 = Matrix()
    var mtx4 = Matrix()
    /**
     * mulX and mulY set the width-to-height proportion of the whole mirrored frame. At 16 and 16
     * the frame is square; changing either value reshapes every destination and crop rectangle on
     * the next reset.
     */
    var mulX = 16f
    var mulY = 16f


    /**
     * Taps arrive here with the adapter position, and the same position means a different style in
     * each list.
     */
    override fun onItemListener(position: Int) {
        if (!is3dList) {
            handle2dClick(position)
        } else {
            handle3dClick(position)
        }
    }

    /**
     * Maps a 2D list position to an index in MirrorView.modes, which is not in list order. For
     * example, position 2 selects modes[8] and position 4 selects modes[3]. Any other position,
     * including 0, falls back to modes[0].
     */
    private fun handle2dClick(position: Int) {
        when (position) {
            1 -> mirror.setCurrentMode(1)
            2 -> mirror.setCurrentMode(8)
            3 -> mirror.setCurrentMode(10)
            4 -> mirror.setCurrentMode(3)
            5 -> mirror.setCurrentMode(2)
            6 -> mirror.setCurrentMode(11)
            7 -> mirror.setCurrentMode(9)
            8 -> mirror.setCurrentMode(4)
            9 -> mirror.setCurrentMode(5)
            10 -> mirror.setCurrentMode(6)
            11 -> mirror.setCurrentMode(7)
            12 -> mirror.setCurrentMode(12)
            13 -> mirror.setCurrentMode(13)
            else -> mirror.setCurrentMode(0)
        }

        // Clearing d3Mode stops onDraw from painting the overlay. reset then rebuilds the geometry
        // and redraws, because redraw is true.
        mirror.d3Mode = false
        mirror.reset(widthPixels, heightPixels, true)
    }

    private fun handle3dClick(position: Int) {
        set3dMode(position)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    /**
     * Home leaves without a result, while the save item captures the composition first; returning
     * true marks both as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.mSave -> saveImage()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMirrorToolBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val windowMetrics =
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
        val bounds = windowMetrics.bounds
        // The window bounds are read once. widthPixels and heightPixels take them only while still
        // zero, so the view below is built with sizes already set.
        val wp = bounds.width()
        val hp = bounds.width()


        if (widthPixels <= 0) {
            widthPixels = wp
        }
        if (heightPixels <= 0) {
            heightPixels = hp
        }
        setupToolbar()
        // Back finishes without setting a result, so MotionApp.mainBitmap is left as it was.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        // MirrorView has to be created after the sizes are known, because its init block lays out
        // all rectangles from them. It also reads the lateinit MotionApp.mainBitmap, so that bitmap
        // must already be set when this activity starts.
        mirror = MirrorView(this, widthPixels, heightPixels)
        binding.mirrorView.addView(mirror)

        // Raises the mirror container and vStatus above their sibling views in the layout's
        // drawing order.
        binding.mirrorView.bringToFront()
        binding.vStatus.bringToFront()
        // Starts in 2D with the 15-item list, which matches the mode 0 layout the view selected in
        // its constructor.
        is3dList = false
        get2D()
        binding.rvOptions.adapter = BottomToolsAdapter(
            this, Config.bottomEditingTools(
                this, R.array.mirrorIcon, R.array.mirrorTitle
            ), object : BottomToolsAdapter.OnOptionListener {
                // Index 0 returns to 2D with modes[0] and no overlay. Index 1 swaps in the 20-item
                // 3D list and applies its first entry, mode 0 with overlay imd_1. Any other index
                // does nothing.
                override fun onOption(option: Int) {
                    if (option == 0) {
                        is3dList = false
                        get2D()
                        mirror.setCurrentMode(0)
                        mirror.d3Mode = false
                        mirror.reset(widthPixels, heightPixels, true)
                    } else if (option == 1) {
                        is3dList = true
                        get3D()
                        set3dMode(0)
                    }
                }
            }
        )
    }

    /**
     * Captures the container that holds MirrorView through Config.saveBtm and makes that capture
     * the new MotionApp.mainBitmap. It then returns RESULT_OK with the "done" extra before
     * finishing.
     */
    private fun saveImage() {
        Config.saveBtm(binding.mirrorView)
        MotionApp.mainBitmap = Config.saveBtm(binding.mirrorView)
        val intent = Intent(this, EditorImageActivity::class.java).putExtra("done", "done")
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Rebuilds the style list: names "mirror_1" to "mirror_20" when is3d is true (3D), or 15 names
     * when false. A new ResourceListAdapter is made each time with this activity as its listener,
     * so the adapter's positions are exactly what onItemListener receives.
     */
    private fun loadStyleList(is3d: Boolean) {
        itemLists.clear()
        if (is3d) for (i in 1..20) itemLists.add("mirror_$i")
        else for (i in 1..15) itemLists.add("mirror_$i")
        resourceListAdapter = ResourceListAdapter(this, 0, is3d, this)
        resourceListAdapter.addData(itemLists)
        binding.recyclerViewStyle.adapter = resourceListAdapter
    }

    private fun get2D() {
        loadStyleList(false)
    }

    private fun get3D() {
        loadStyleList(true)
    }

    /**
     * Applies a 3D style. It sets d3Mode, picks the base mode, and rebuilds the geometry without
     * redrawing. It then loads the overlay and posts a single redraw once both are ready. For
     * example, position 3 is odd and outside 20..25, so it gets mode 1 with list3dEffect[3], which
     * is imd_2.
     */
    private fun set3dMode(mirrorMode: Int) {
        mirror.d3Mode = true
        if (mirrorMode in 20..25)
            mirror.setCurrentMode(mirrorMode)
        else if (mirrorMode > 26)
            mirror.setCurrentMode(mirrorMode - 4)
        else if (mirrorMode % 2 == 0) mirror.setCurrentMode(0)
        else mirror.setCurrentMode(1)
        mirror.reset(widthPixels, heightPixels, false)
        loadInBitmap(list3dEffect[mirrorMode])
        mirror.postInvalidate()
    }

    /**
     * Decodes an overlay drawable, reusing mirror.overlayBitmap as the pixel buffer when possible.
     * On the first call, or after overlayBitmap was recycled, it decodes bounds only to learn the
     * size and allocates an ARGB_8888 bitmap of that size. The real decode then passes that bitmap
     * as inBitmap.
     */
    private fun loadInBitmap(drawable: Int) {
        Log.e(TAG, "loadInBitmap")
        val options = BitmapFactory.Options()
        if (mirror.overlayBitmap == null || mirror.overlayBitmap!!.isRecycled) {
            options.inJustDecodeBounds = true
            options.inMutable = true
            BitmapFactory.decodeResource(resources, drawable, options)
            mirror.overlayBitmap = Bitmap.createBitmap(
                options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888
            )
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = 1
        options.inBitmap = mirror.overlayBitmap
        // BitmapFactory throws IllegalArgumentException when the inBitmap buffer cannot hold the
        // new image. In that case the old buffer is recycled and the drawable is decoded into a
        // fresh bitmap with default options.
        try {
            mirror.overlayBitmap = BitmapFactory.decodeResource(resources, drawable, options)
        } catch (e: java.lang.Exception) {
            Log.e(TAG, e.toString())
            if (mirror.overlayBitmap != null && !mirror.overlayBitmap!!.isRecycled)
                mirror.overlayBitmap!!.recycle()

            mirror.overlayBitmap = BitmapFactory.decodeResource(resources, drawable)
        }
    }

    /**
     * Draws the mirrored composition. Geometry lives in rectangles computed from the view size and
     * the source bitmap size. Each MirrorModel bundles a crop rectangle, two or four destination
     * rectangles and the matrices used to draw them. currentModeIndex picks one model for drawing
     * and dragging. Any change to sizes, mulX/mulY or initialYPos needs reset before it shows.
     */
    inner class MirrorView(ctx: Context?, w: Int, h: Int) : View(ctx) {
        private var mirrorModel1: MirrorModel? = null
        private var mirrorModel2: MirrorModel? = null
        private var mirrorModel3: MirrorModel? = null
        private lateinit var targetArea1: RectF
        private lateinit var targetArea2: RectF
        private lateinit var targetArea3: RectF
        private lateinit var cropRect1: RectF
        private lateinit var cropRect2: RectF
        private lateinit var cropRect3: RectF
        private lateinit var destRect1: RectF
        private lateinit var destRect2: RectF
        private lateinit var destRect3: RectF
        private lateinit var destRect4: RectF
        private lateinit var destRectX1: RectF
        private lateinit var destRectX2: RectF
        private lateinit var destRectY1: RectF
        private lateinit var destRectY2: RectF
        private lateinit var destRectPart1: RectF
        private lateinit var destRectPart2: RectF
        private lateinit var destRectPart3: RectF
        private lateinit var destRectPart4: RectF
        private lateinit var cropRectPart: RectF
        private var mirrorModel12: MirrorModel? = null
        private var mirrorModel20: MirrorModel? = null
        private var mirrorModel21: MirrorModel? = null
        private var mirrorModel22: MirrorModel? = null
        private var mirrorModel23: MirrorModel? = null
        private var mirrorModel24: MirrorModel? = null
        private var mirrorModel25: MirrorModel? = null
        private var mirrorModel26: MirrorModel? = null
        private var mirrorModel4: MirrorModel? = null
        private var mirrorModel5: MirrorModel? = null
        private var mirrorModel6: MirrorModel? = null
        private var mirrorModel7: MirrorModel? = null
        private var mirrorModel8: MirrorModel? = null
        private var mirrorModel9: MirrorModel? = null
        private var mirrorModel10: MirrorModel? = null
        private var mirrorModel11: MirrorModel? = null
        private var mirrorModel13: MirrorModel? = null
        private var mirrorModel14: MirrorModel? = null
        private var mirrorModel15: MirrorModel? = null
        private var mirrorModel16: MirrorModel? = null
        private var mirrorModel17: MirrorModel? = null
        private var mirrorModel18: MirrorModel? = null
        private var mirrorModel19: MirrorModel? = null
        /**
         * Pixel size of the source bitmap, captured once at construction. Crop rectangles are
         * expressed in these bitmap pixels, and moveGrid clamps drags to them.
         */
        private val height = MotionApp.mainBitmap.height
        private val width = MotionApp.mainBitmap.width
        /**
         * Overlay bitmap filled by loadInBitmap. It is drawn over the current model's total area
         * only while d3Mode is true.
         */
        var overlayBitmap: Bitmap? = null
        /**
         * Chosen by the createRect methods according to which side of the bitmap was trimmed, then
         * passed to the MirrorModel constructors. Some models pass a remapped value instead; for
         * example, mirrorModel22 turns anything other than 0 or 5 into 4.
         */
        private var tileMode1 = 0
        private var tileMode2 = 0
        private var tileMode3 = 0
        private var dColor = R.color.transparent
        private val paint = Paint()
        /**
         * Scratch matrices for drawMode. Each draw copies a model matrix into one of these and
         * concatenates the base matrix, so the model's own matrices are not altered there.
         */
        private val matrix1 = Matrix()
        private val matrix2 = Matrix()
        private val matrix3 = Matrix()
        private val matrix4 = Matrix()
        /**
         * Twenty slots, allocated in init before createModes fills them. The indices passed to
         * setCurrentMode refer to these slots.
         */
        private val modes: Array<MirrorModel?>
        private var currentModeIndex = 0
        /**
         * Which half of the screen the current drag started in. Set on ACTION_DOWN and used by
         * moveGrid to flip the drag direction.
         */
        private var isLeft = false
        private var isTop = false
        private var oldX = 0f
        private var oldY = 0f
        var d3Mode = false
        /**
         * The createRect methods replace their RectF objects with new ones, so createModes must
         * run after them. Otherwise the models would still hold the old rectangles. Passing redraw
         * as false leaves the redraw to the caller.
         */
        fun reset(w: Int, h: Int, redraw: Boolean) {
            createMatrix(w, h)
            createRectX(w, h)
            createRectY(w, h)
            createRectXY(w, h)
            createModes()
            if (redraw) postInvalidate()
        }

        /**
         * Only stores the index; nothing redraws until reset or an invalidate. onDraw and
         * onTouchEvent read modes at this index with !!, so it must name a filled slot from 0 to
         * 19.
         */
        fun setCurrentMode(currentModeIndex: Int) {
            this.currentModeIndex = currentModeIndex
        }

        /**
         * Builds new models from the current rectangles and matrices on every call. The
         * constructor takes a copy count of 2 or 4, the crop, the destination rectangles, the
         * matrices, a tile value and the target area covered.
         */
        private fun createModes() {
            mirrorModel1 = MirrorModel(
                4, cropRect3, destRect1, destRect1, destRect3, destRect3, mtx1, matrix4,
                mtx1, tileMode3, targetArea3
            )

            mirrorModel12 = MirrorModel(
                4, cropRect3, destRect1, destRect4, destRect1, destRect4, mtx1,
                mtx1, matrix4, tileMode3, targetArea3
            )

            mirrorModel20 = MirrorModel(
                4, cropRect3, destRect3, destRect2, destRect3, destRect2, mtx1, mtx1,
                matrix4, tileMode3, targetArea3
            )

            mirrorModel25 = MirrorModel(
                4, cropRect3, destRect1, destRect1, destRect1, destRect1, mtx1, mtx2, mtx3,
                tileMode3, targetArea3
            )

            // The tile value depends on the crop: when createRectXY trimmed the sides of the
            // bitmap (tileMode3 is 1), this model gets 4 instead of 0.
            mirrorModel26 = MirrorModel(
                4, cropRect3, destRect2, destRect2, destRect2, destRect2, mtx1, mtx2, mtx3,
                if (tileMode3 == 0) 0 else 4, targetArea3
            )

            mirrorModel2 = MirrorModel(
                4, cropRect3, destRect3, destRect3, destRect3, destRect3, mtx1, mtx2, mtx3,
                if (tileMode3 == 1) 1 else 3, targetArea3
            )

            mirrorModel3 = MirrorModel(
                4, cropRect3, destRect4, destRect4, destRect4, destRect4, mtx1, mtx2, mtx3,
                if (tileMode3 == 0) 3 else 4, targetArea3
            )

            // Both destinations are destRectX1 and the only matrix is mtx1. One copy sits in the
            // left half, and the copy drawn through mtx1 lands flipped on the right. With a
            // 1080-wide view, x maps to 1080 - x, sending 0..540 to 540..1080.
            mirrorModel21 = MirrorModel(
                2, cropRect1, destRectX1, destRectX1, mtx1, tileMode1, targetArea1
            )

            mirrorModel22 = MirrorModel(
                2, cropRect1, destRectX2, destRectX2, mtx1, when (tileMode1) {
                    0 -> 0
                    5 -> 5
                    else -> 4
                }, targetArea1
            )

            mirrorModel23 = MirrorModel(
                2, cropRect2, destRectY1, destRectY1, mtx2, tileMode2, targetArea2
            )

            mirrorModel24 = MirrorModel(
                2, cropRect2, destRectY2, destRectY2, mtx2, when (tileMode2) {
                    1 -> 1
                    6 -> 6
                    else -> 3
                }, targetArea2
            )

            mirrorModel4 = MirrorModel(
                2, cropRect1, destRectX1, destRectX2, mtx4, tileMode1, targetArea1
            )

            mirrorModel5 = MirrorModel(
                2, cropRect2, destRectY1, destRectY2, mtx4, tileMode2, targetArea2
            )

            mirrorModel6 = MirrorModel(
                2, cropRect1, destRectX1, destRectX1, mtx3, tileMode1, targetArea1
            )

            mirrorModel7 = MirrorModel(
                2, cropRect2, destRectY1, destRectY1, mtx3, tileMode2, targetArea2
            )

            // Four-strip models draw the half-width cropRectPart into the quarter-width
            // destRectPart rectangles, with some strips passed through mtx1.
            mirrorModel8 = MirrorModel(
                4, cropRectPart, destRectPart1, destRectPart2, destRectPart3, destRectPart4,
                mtx1, mtx1, matrix4, tileMode1, targetArea1
            )

            mirrorModel9 = MirrorModel(
                4, cropRectPart, destRectPart1, destRectPart3, destRectPart3, destRectPart1,
                matrix4, mtx1, mtx1, tileMode1, targetArea1
            )

            mirrorModel10 = MirrorModel(
                4, cropRectPart, destRectPart2, destRectPart4, destRectPart2, destRectPart4,
                matrix4, mtx1, mtx1, tileMode1, targetArea1
            )

            mirrorModel11 = MirrorModel(
                4, cropRectPart, destRectPart1, destRectPart2, destRectPart2, destRectPart1,
                matrix4, mtx1, mtx1, tileMode1, targetArea1
            )

            mirrorModel13 = MirrorModel(
                4, cropRectPart, destRectPart4, destRectPart3, destRectPart3, destRectPart4,
                matrix4, mtx1, mtx1, tileMode1, targetArea1
            )

            mirrorModel14 = MirrorModel(
                4, cropRectPart, destRectPart4, destRectPart3, destRectPart3, destRectPart4,
                matrix4, mtx1, mtx1, tileMode1, targetArea1
            )

            mirrorModel15 = MirrorModel(
                4, cropRectPart, destRectPart4, destRectPart3, destRectPart3, destRectPart4,
                matrix4, mtx1, mtx1, tileMode1, targetArea1
            )

            mirrorModel16 = MirrorModel(
                4, cropRectPart, destRectPart4, destRectPart3, destRectPart3, destRectPart4,
                matrix4, mtx1, mtx1, tileMode1, targetArea1
            )

            mirrorModel17 = MirrorModel(
                4, cropRectPart, destRectPart4, destRectPart3, destRectPart3, destRectPart4,
                matrix4, mtx1, mtx1, tileMode1, targetArea1
            )

            mirrorModel18 = MirrorModel(
                4, cropRectPart, destRectPart4, destRectPart3, destRectPart3, destRectPart4,
                matrix4, mtx1, mtx1, tileMode1, targetArea1
            )

            mirrorModel19 = MirrorModel(
                4, cropRectPart, destRectPart4, destRectPart3, destRectPart3, destRectPart4,
                matrix4, mtx1, mtx1, tileMode1, targetArea1
            )

            // This slot order is what the indices in handle2dClick and set3dMode refer to. Slots 0
            // and 1 are the left-right halves and slots 2 and 3 the top-bottom halves.
            modes[0] = mirrorModel21
            modes[1] = mirrorModel22
            modes[2] = mirrorModel23
            modes[3] = mirrorModel24
            modes[4] = mirrorModel25
            modes[5] = mirrorModel26
            modes[6] = mirrorModel2
            modes[7] = mirrorModel3
            modes[8] = mirrorModel4
            modes[9] = mirrorModel5
            modes[10] = mirrorModel6
            modes[11] = mirrorModel7
            modes[12] = mirrorModel1
            modes[13] = mirrorModel12
            modes[14] = mirrorModel20
            modes[15] = mirrorModel24
            modes[16] = mirrorModel9
            modes[17] = mirrorModel10
            modes[18] = mirrorModel11
            modes[19] = mirrorModel13
        }

        /**
         * Each flip scales by -1 and then translates by the full size so that the image stays on
         * screen. For example, mtx1 sends x to widthPixels - x, so 100 becomes 980 in a 1080-wide
         * view. The parameters shadow the activity's fields of the same name.
         */
        private fun createMatrix(widthPixels: Int, heightPixels: Int) {
            matrix4.reset()
            mtx1.reset()
            mtx1.postScale(-1f, 1f)
            mtx1.postTranslate(widthPixels.toFloat(), 0f)
            mtx2.reset()
            mtx2.postScale(1f, -1f)
            mtx2.postTranslate(0f, heightPixels.toFloat())
            mtx3.reset()
            mtx3.postScale(-1f, -1f)
            mtx3.postTranslate(widthPixels.toFloat(), heightPixels.toFloat())
        }

        /**
         * Fits a frame of proportion mulX:mulY into the view as two side-by-side halves. It then
         * crops the bitmap to the proportion of one half. With 16:16 and a 1080x1080 view,
         * destRectH is 1080, so destRectX1 is 0..540 and destRectX2 is 540..1080.
         */
        private fun createRectX(wp: Int, hp: Int) {
            val destRectW = wp.toFloat()
            var destRectH: Float = mulY / mulX * destRectW
            val destRectWidth: Float
            val left1: Float
            // The full-width frame would be taller than the view, so the frame is fitted to the
            // view height instead and centred horizontally through left1.
            if (destRectH > hp.toFloat()) {
                destRectWidth = mulX / mulY * hp.toFloat() / 2
                left1 = destRectW / 2 - destRectWidth
                destRectH = hp.toFloat()
            } else {
                destRectWidth = destRectW / 2
                left1 = 0f
            }
            val top: Float = initialYPos + (hp.toFloat() - destRectH) / 2
            val right1 = destRectWidth + left1
            val bottom1 = destRectH + top
            destRectX1 = RectF(left1, top, right1, bottom1)
            val right2 = destRectWidth + right1
            destRectX2 = RectF(right1, top, right2, bottom1)
            targetArea1 = RectF(left1, top, right2, bottom1)
            tileMode1 = 1
            var cropLeft = 0f
            var cropRight = width.toFloat()
            val cropTop: Float
            var cropBottom = height.toFloat()
            // Trims the sides when the bitmap is too wide for a 1:2 half. For a 1000x800 bitmap,
            // 12800 <= 32000, so cropLeft is (1000 - 400) / 2 = 300 and cropRight is 700. The
            // 400x800 crop matches the 540x1080 half. Otherwise the top and bottom are trimmed and
            // tileMode1 becomes 5.
            if (mulX * height <= mulY * 2f * width) {
                cropLeft = (width - mulX / mulY * height / 2f) / 2f
                cropRight = mulX / mulY * height / 2f + cropLeft
                cropTop = 0f
            } else {
                cropTop = (height - width * 2 * (mulY / mulX)) / 2f
                cropBottom = width * 2 * (mulY / mulX) + cropTop
                tileMode1 = 5
            }
            cropRect1 = RectF(cropLeft, cropTop, cropRight, cropBottom)
            //part
            cropRectPart = RectF(cropLeft, cropTop, (cropRight - cropLeft) / 2 + cropLeft, cropBottom)
            val p1 = destRectWidth / 2
            val p2 = p1 + left1
            val p3 = p1 + p2
            val p4 = p1 + p3
            destRectPart1 = RectF(left1, top, p2, bottom1)
            destRectPart2 = RectF(p2, top, p3, bottom1)
            destRectPart3 = RectF(p3, top, p4, bottom1)
            destRectPart4 = RectF(p4, top, p1 + p4, bottom1)
        }

        /**
         * Same fitting as createRectX, but for two halves stacked vertically, each half as tall as
         * the frame's full proportion would give for half its width. With a 1080x1080 view,
         * destRectY1 is 0..540 and destRectY2 is 540..1080 on the y axis.
         */
        private fun createRectY(wp: Int, hp: Int) {
            var destRectH: Float = mulY / mulX * wp.toFloat() / 2
            val destRectWidth: Float
            val left1: Float
            if (destRectH > hp.toFloat()) {
                destRectWidth = mulX / mulY * hp.toFloat() / 2
                left1 = wp.toFloat() / 2 - destRectWidth
                destRectH = hp.toFloat()
            } else {
                destRectWidth = wp.toFloat()
                left1 = 0f
            }
            val top1: Float = initialYPos + (hp.toFloat() - destRectH * 2) / 2
            val right1 = destRectWidth + left1
            val bottom1 = destRectH + top1
            destRectY1 = RectF(left1, top1, right1, bottom1)
            val bottom3 = destRectH + bottom1
            destRectY2 = RectF(left1, bottom1, right1, bottom3)
            targetArea2 = RectF(left1, top1, right1, bottom3)
            var left2 = 0f
            var right2 = width.toFloat()
            val top2: Float
            var bottom2 = height.toFloat()
            tileMode2 = 0

            // For a 1000x800 bitmap, 25600 > 16000, so top and bottom are trimmed. top2 is (800 -
            // 500) / 2 = 150 and bottom2 is 650, giving a 1000x500 crop that matches the 1080x540
            // halves. Trimming the sides instead sets tileMode2 to 6.
            if (mulX * 2f * height > mulY * width) {
                top2 = (height - mulY / mulX * width / 2f) / 2f
                bottom2 = mulY / mulX * width / 2f + top2
            } else {
                left2 = (width - height * 2 * (mulX / mulY)) / 2f
                right2 = height * 2 * (mulX / mulY) + left2
                tileMode2 = 6
                top2 = 0f
            }
            cropRect2 = RectF(left2, top2, right2, bottom2)
        }

        /**
         * Lays out four quadrants (destRect1 top-left, destRect2 top-right, destRect3 bottom-left,
         * destRect4 bottom-right). A single crop of the frame's proportion feeds all four; with a
         * 1080x1080 view each quadrant is 540x540.
         */
        private fun createRectXY(wp: Int, hp: Int) {
            val destRectW = wp.toFloat()
            var destRectH: Float = mulY / mulX * destRectW / 2
            val destRectWidth: Float
            val left1: Float
            if (destRectH > hp.toFloat()) {
                destRectWidth = mulX / mulY * hp.toFloat() / 2
                left1 = destRectW / 2 - destRectWidth
                destRectH = hp.toFloat()
            } else {
                destRectWidth = destRectW / 2
                left1 = 0f
            }
            val top: Float = initialYPos + (hp.toFloat() - destRectH * 2) / 2

            val right1 = destRectWidth + left1
            val bottom1 = destRectH + top
            destRect1 = RectF(left1, top, right1, bottom1)
            val right3 = destRectWidth + right1
            destRect2 = RectF(right1, top, right3, bottom1)
            val bottom4 = destRectH + bottom1
            destRect3 = RectF(left1, bottom1, right1, bottom4)
            destRect4 = RectF(right1, bottom1, right3, bottom4)
            targetArea3 = RectF(left1, top, right3, bottom4)
            var left2 = 0f
            var right2 = width.toFloat()
            val top2: Float
            var bottom2 = height.toFloat()
            // For a 1000x800 bitmap and a square frame, 12800 <= 16000, so the sides are trimmed
            // to 100..900. That gives an 800x800 crop and sets tileMode3 to 1.
            if (mulX * height <= mulY * width) {
                left2 = (width - mulX / mulY * height) / 2
                right2 = mulX / mulY * height + left2
                tileMode3 = 1
                top2 = 0f
            } else {
                top2 = (height - width * (mulY / mulX)) / 2
                bottom2 = top2 + width * (mulY / mulX)
                tileMode3 = 0
            }
            cropRect3 = RectF(left2, top2, right2, bottom2)
        }


        /**
         * Paints the background colour first, then the mirrored copies, then the overlay, so the
         * overlay always sits on top.
         */
        override fun onDraw(cv: Canvas) {
            //背景
            cv.drawColor(
                ContextCompat.getColor(
                    context, dColor
                )
            )

            // matrix4 is the identity here, so the first copy is drawn in plain view coordinates.
            drawMode(cv, MotionApp.mainBitmap, modes[currentModeIndex], matrix4)

            // The overlay is stretched over the current model's rectTotalArea, so it covers
            // exactly the mirrored frame.
            if (d3Mode && overlayBitmap != null && !overlayBitmap!!.isRecycled) {
                cv.setMatrix(matrix4)
                cv.drawBitmap(
                    overlayBitmap!!, null, modes[currentModeIndex]!!.rectTotalArea, paint
                )
            }
            super.onDraw(cv)
        }

        /**
         * Draws the first copy through the base matrix, then each further copy through the model's
         * matrix followed by mx. postConcat makes the model's flip apply before mx. Copies after
         * the first are skipped if bt has been recycled, and a four-copy model also skips any null
         * rect3 or rect4.
         */
        private fun drawMode(cv: Canvas, bt: Bitmap?, mr: MirrorModel?, mx: Matrix) {
            cv.setMatrix(mx)
            cv.drawBitmap(bt!!, mr!!.drawBitmapSrc, mr.rect1, paint)
            matrix1.set(mr.matrix1)
            matrix1.postConcat(mx)
            cv.setMatrix(matrix1)
            if (!bt.isRecycled) cv.drawBitmap(bt, mr.drawBitmapSrc, mr.rect2, paint)
            if (mr.count == 4) {
                matrix2.set(mr.matrix2)
                matrix2.postConcat(mx)
                cv.setMatrix(matrix2)
                if (!bt.isRecycled) {
                    val rect3 = mr.rect3
                    if (rect3 != null) cv.drawBitmap(bt, mr.drawBitmapSrc, rect3, paint)
                }
                matrix3.set(mr.matrix3)
                matrix3.postConcat(mx)
                cv.setMatrix(matrix3)
                if (!bt.isRecycled) {
                    val rect4 = mr.rect4
                    if (rect4 != null) cv.drawBitmap(bt, mr.drawBitmapSrc, rect4, paint)
                }
            }
        }

        /**
         * Consumes every event by returning true so the view keeps receiving the rest of the
         * gesture. Each event posts a redraw.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val x = event.x
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // The drag delta since the previous point shifts the model's srcRect, and
                    // updateBitmapSrc lets the model refresh what drawMode uses as its source.
                    moveGrid(modes[currentModeIndex]!!.srcRect, x - oldX, y - oldY)
                    modes[currentModeIndex]!!.updateBitmapSrc()
                    oldX = x
                    oldY = y
                }

                MotionEvent.ACTION_DOWN -> {
                    // Halves are judged against the activity's widthPixels and heightPixels, the
                    // same values used to lay out the view.
                    isLeft = x < widthPixels / 2
                    isTop = y < heightPixels / 2
                    oldX = x
                    oldY = y
                }

                else -> {}
            }
            postInvalidate()
            return true
        }


        // Shifts the source rect along the mode's mirror axis, kept inside the bitmap bounds.
        private fun moveGrid(srcRect: RectF, dx: Float, dy: Float) {
            var dx = dx
            var dy = dy
            // Touch modes 1, 4 and 6 slide the crop horizontally, and modes 0, 3 and 5 slide it
            // vertically. Modes 4 and 3 invert the drag. A drag that starts in the left or top
            // half is also inverted, except in modes 6 and 5. Any other mode leaves srcRect
            // unchanged.
            val mirrorMode = modes[currentModeIndex]!!.touchMode

            if (mirrorMode == 1 || mirrorMode == 4 || mirrorMode == 6) {
                if (mirrorMode == 4) {
                    dx *= -1f
                }
                if (isLeft && mirrorMode != 6) {
                    dx *= -1f
                }
                // Clamps the shift so that the crop stays inside the bitmap. For example, with
                // left 300, right 700 and dx -400, left + dx would be -100, so dx becomes -300 and
                // the crop ends at 0..400.
                if (srcRect.left + dx < 0) {
                    dx = -srcRect.left
                }
                if (srcRect.right + dx >= width) {
                    dx = width - srcRect.right
                }
                srcRect.left += dx
                srcRect.right += dx
            } else if (mirrorMode == 0 || mirrorMode == 3 || mirrorMode == 5) {
                if (mirrorMode == 3) {
                    dy *= -1f
                }
                if (isTop && mirrorMode != 5) {
                    dy *= -1f
                }
                if (srcRect.top + dy < 0) {
                    dy = -srcRect.top
                }
                if (srcRect.bottom + dy >= height) {
                    dy = height - srcRect.bottom
                }
                srcRect.top += dy
                srcRect.bottom += dy
            }
        }


        /**
         * The property initializers above run first, so width and height are already set when the
         * createRect methods use them. modes must be allocated before createModes writes into it.
         * The paint flags smooth the scaled and mirrored bitmap drawing.
         */
        init {
            createMatrix(w, h)
            createRectX(w, h)
            createRectY(w, h)
            createRectXY(w, h)
            modes = arrayOfNulls(20)
            createModes()
            paint.isAntiAlias = true
            paint.isFilterBitmap = true
            paint.isDither = true
        }
    }

    companion object {
        private const val TAG = "MirrorActivity"
    }
}
