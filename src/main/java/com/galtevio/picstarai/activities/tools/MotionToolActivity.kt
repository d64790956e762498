/*
 * Builds a motion-trail picture: the shared main bitmap is resized to the touch image view, its
 * foreground is cut out by image segmentation, and copies of that cutout are painted in a line
 * behind the opaque cutout. Control runs from onCreate through initBitmap and setupImage to the
 * segmentation callback, and from there, like every seek bar, the touch handler and the erase
 * result, into syncPaint and then paintBitmaps. The isReady flag keeps painting off until a cutout
 * exists. Bitmaps reach the erase screen and come back through static fields, and saving captures
 * iSave into MotionApp.mainBitmap before returning RESULT_OK.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.databinding.ActivityMotionToolBinding
import com.galtevio.picstarai.listener.OnRemoveBg
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.utils.ImageUtils
import com.galtevio.picstarai.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the trail settings as mutable fields that the seek bars change and paintBitmaps reads on
 * each repaint.
 */
class MotionToolActivity : BaseActivity() {


    private lateinit var binding: ActivityMotionToolBinding

    private var newBitmap: Bitmap? = null
    private var matrix: Matrix? = null
    private var centerMatrix: Matrix? = null
    private var margin: Int = 0
    private var left: Int = 0
    private var top: Int = 0
    private var leftX: Float = 0f
    private var topY: Float = 0f
    /**
     * Angle in radians used for the trail direction; syncPaint overwrites it with rotationAngle
     * before every paint.
     */
    private var alpha: Double = Math.toRadians(30.0)
    private var rotationAngle: Double = 0.0
    private var detectionAngle: Double = 30.0
    /**
     * Number of translucent copies; the count seek bar sets it in the range 0 to 50.
     */
    private var count: Int = 2
    /**
     * Alpha for the copies on a 0 to 255 scale; the default 200 applies until the opacity seek bar
     * moves.
     */
    private var opacity: Int = 200
    private var cutoutBitmap: Bitmap? = null
    private var onBackPressedCallback: OnBackPressedCallback? = null
    /**
     * Becomes true only once a cutout bitmap has been produced, either by segmentation or by the
     * erase screen.
     */
    private var isReady = false
    /**
     * Counts how often the one-time setup in setupImage has run, so that setup happens once.
     */
    private var initCounter = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMotionToolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // Listeners are attached before the image loads, so any paint that setup triggers already
        // sees the seek bar handlers.
        try {
            setupListeners()
            initBitmap(MotionApp.mainBitmap)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    private fun setupListeners() {
        binding.ivErase.setOnClickListener {
            // The erase screen receives the current resized image through a static field instead
            // of an Intent extra.
            EraseToolActivity.originalBitmap = newBitmap
            startLaunch.launch(
                Intent(this, EraseToolActivity::class.java)
                    .putExtra("open", "Motion")
            )
        }
        // With count at 0 no copies are drawn and only the opaque cutout is painted.
        setupSeekBar(binding.sbCount, 50) { value ->
            count = value.coerceAtLeast(0)
            syncPaint(0f, 0f)
        }
        setupSeekBar(binding.sbRotate, 360) { value ->
            rotationAngle = Math.toRadians(value.toDouble())
            syncPaint(0f, 0f)
        }
        // Maps the 0 to 100 slider onto 0 to 255 with integer division, e.g. 50 gives 12750 / 100
        // = 127.
        setupSeekBar(binding.sbOpacity, 100) { value ->
            opacity = (value * 255) / 100
            syncPaint(0f, 0f)
        }
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
        // Registered with this activity as owner, so the callback is tied to its lifecycle; back
        // simply finishes without setting a result.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback!!)
    }

    /**
     * Registered in a property initializer, which runs before the activity starts, as
     * registerForActivityResult requires.
     */
    private val startLaunch: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        // Only a non-null eraseBitmap replaces the cutout; a RESULT_OK while it is null leaves the
        // cutout and display unchanged.
        if (eraseBitmap != null) {
            cutoutBitmap = eraseBitmap
            binding.ivPhoto.setImageBitmap(cutoutBitmap)
            isReady = true
            syncPaint(0f, 0f)
        }
    }

    // Waits until the image view has a size, then loads the bitmap resized to it
    private fun initBitmap(bitmap: Bitmap) {
        // Both branches resize to the view's current size; the first one waits for a layout pass
        // because width and height are still 0 before it.
        binding.imageViewTouch.let { imageView ->
            if (!imageView.isLaidOut || imageView.isLayoutRequested) {
                imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // Removing the listener first makes the resize run for a single layout
                        // change only.
                        v.removeOnLayoutChangeListener(this)
                        val widthScreen = v.width
                        val heightScreen = v.height

                        // A view that is still 0 by 0 after layout shows an error and loads
                        // nothing.
                        if (widthScreen > 0 && heightScreen > 0) {
                            CoroutineScope(Dispatchers.Main).launch {
                                try {
                                    val resizedBitmap = ImageUtils.getBitmapResize(
                                        bitmap, widthScreen, heightScreen
                                    )
                                    setupImage(resizedBitmap)
                                } catch (exception: Exception) {
                                    Config.showToast(
                                        this@MotionToolActivity,
                                        getString(R.string.import_error)
                                    )
                                }
                            }
                        } else {
                            Config.showToast(
                                this@MotionToolActivity,
                                getString(R.string.error_occ)
                            )
                        }
                    }
                })
            } else {
                val widthScreen = imageView.width
                val heightScreen = imageView.height

                if (widthScreen > 0 && heightScreen > 0) {
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val resizedBitmap =
                                ImageUtils.getBitmapResize(bitmap, widthScreen, heightScreen)
                            setupImage(resizedBitmap)
                        } catch (exception: Exception) {
                            Config.showToast(
                                this@MotionToolActivity,
                                getString(R.string.import_error)
                            )
                        }
                    }
                } else {
                    Config.showToast(
                        this@MotionToolActivity,
                        getString(R.string.error_occ)
                    )
                }
            }
        }
    }



    /**
     * Stores the resized bitmap, sizes the save container to it, and after the next global layout
     * runs the one-time matrix setup and background removal.
     */
    fun setupImage(mainBitmap: Bitmap?) {
        mainBitmap?.let { bitmap ->
            newBitmap = bitmap

            // The save container gets the exact pixel size of the resized bitmap, so the capture
            // in saveImage matches it.
            binding.iSave.layoutParams =
                LinearLayout.LayoutParams(bitmap.width, bitmap.height)

            binding.imageViewTouch.scaleType = ImageView.ScaleType.FIT_CENTER
            binding.ivCover.setImageBitmap(newBitmap)

            binding.imageViewTouch.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The image view's matrix is read only after a layout pass, once
                        // FIT_CENTER has placed the image; the listener then removes itself.
                        binding.imageViewTouch.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // The initCounter guard keeps a second call from repeating segmentation or
                        // replacing centerMatrix.
                        if (initCounter == 0) {
                            binding.ivPhoto.setImageBitmap(newBitmap)

                            centerMatrix = binding.imageViewTouch.imageViewMatrix
                            initCounter += 1
                            binding.ivPhoto.imageMatrix = centerMatrix
                            // Keeps an existing matrix and only takes centerMatrix when matrix is
                            // still null.
                            matrix = matrix ?: centerMatrix

                            lifecycleScope.launch {
                                // The progress indicator stays visible until one of the callbacks
                                // or the catch block hides it.
                                binding.progress.visibility = View.VISIBLE
                                try {
                                    Config.autoRemoveBg(
                                        this@MotionToolActivity,
                                        bitmap,
                                        object : OnRemoveBg {
                                            override fun onRemove(segmentation: MLImageSegmentation) {
                                                cutoutBitmap = segmentation.foreground
                                                binding.ivCover.setImageBitmap(segmentation.foreground)

                                                // A null foreground leaves isReady false, so later
                                                // seek bar or touch events still paint nothing.
                                                if (cutoutBitmap != null) {
                                                    isReady = true
                                                    syncPaint(0f, 0f)
                                                }
                                                binding.progress.visibility = View.GONE
                                            }

                                            override fun onFail() {
                                                binding.progress.visibility = View.GONE
                                            }
                                        }
                                    )
                                } catch (e: Exception) {
                                    // If autoRemoveBg throws, no callback runs, so the indicator
                                    // is hidden here.
                                    binding.progress.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            )
        }
    }


    /**
     * Sets the maximum and forwards every progress change, including programmatic ones, to the
     * given lambda.
     */
    private fun setupSeekBar(
        seekBar: SeekBar, maxValue: Int, onProgressChanged: (Int) -> Unit
    ) {
        seekBar.max = maxValue
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar, progress: Int, fromUser: Boolean
            ) {
                onProgressChanged(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Copies rotationAngle into alpha, repaints, then adds x and y to the running leftX and topY
     * totals; seek bars pass zeros, so only touches change those totals.
     */
    fun syncPaint(x: Float, y: Float) {
        alpha = rotationAngle
        paintBitmaps()
        leftX += x
        topY += y
    }

    private fun paintBitmaps() {
        if (!isReady) return
        try {
            // create a new bitmap from original bitmap setting the mutable option to true
            val canvas = Canvas()
            // Each paint starts from a fresh mutable copy of the resized image, so copies from
            // earlier paints never pile up.
            val bitmap = newBitmap?.copy(Bitmap.Config.ARGB_8888, true) ?: return
            canvas.setBitmap(bitmap)

            // update cutout opacity
            val alphaBitmap = Utils.changeAlpha(cutoutBitmap!!, opacity)

            // cosine and sine for trigonometric operations
            val cos = kotlin.math.cos(alpha)
            // At 0 degrees sin is 0 and the copies run straight to the right; at 90 degrees cos is
            // 0 and they run straight up.
            val sin = kotlin.math.sin(alpha)

            // loop for cutout counting and painting
            if (count > 0) {
                // calculate distance between object according to the count
                val shift: Int = Utils.dpToPx(
                    margin + 180 / count
                )

                // loop the count though cos and sin of the alpha and shift measure
                for (i in count downTo 1) {
                    // Each copy sits shift times i along the angle; y is subtracted because canvas
                    // y grows downward, so positive angles move copies up.
                    val xShifted = left + shift * i * cos
                    val yShifted = top - shift * i * sin
                    // Drawing from the farthest copy (i = count) down to the nearest lets nearer
                    // copies overlap farther ones.
                    canvas.drawBitmap(alphaBitmap, xShifted.toFloat(), yShifted.toFloat(), null)
                }
            }

            // paint the opaque cutout on top of the copies
            canvas.drawBitmap(cutoutBitmap!!, left.toFloat(), top.toFloat(), null)

            // set the painted bitmap to the image view
            binding.ivPhoto.setImageBitmap(bitmap)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * Activity.onTouchEvent only gets touches that no view consumed; returning true consumes every
     * event, and a null event is ignored.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            syncPaint(it.x, it.y)
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    private fun saveImage() {
        try {
            // Captures the laid-out save container as the new shared main bitmap before returning
            // to the editor.
            MotionApp.mainBitmap = Config.saveBtm(binding.iSave)
            val intent = Intent(
                this@MotionToolActivity,
                EditorImageActivity::class.java
            ).putExtra("done", "done")
            // The result carries a done extra with RESULT_OK; any exception skips both setResult
            // and finish.
            setResult(RESULT_OK, intent)
            finish()
        } catch (e: Exception) {
            handleError(e)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Routes the toolbar home button through the dispatcher so the same back callback
                // finishes the activity.
                onBackPressedDispatcher.onBackPressed()
                return true
            }

            R.id.mSave -> {
                saveImage()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Clears the matrices, the image drawables and the back callback after the analyzer call; any
     * exception is only printed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            Config.destroyAnalyzer()
            matrix = null
            centerMatrix = null
            binding.ivPhoto.setImageDrawable(null)
            binding.imageViewTouch.setImageDrawable(null)
            onBackPressedCallback?.remove()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun handleError(e: Exception) {
        e.printStackTrace()
    }

    companion object {
        /**
         * Static slot read by the erase result handler; it is not cleared after use, so it
         * outlives this activity.
         */
        var eraseBitmap: Bitmap? = null
    }
}
