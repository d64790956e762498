/*
 * Runs a full-screen eraser for cutting a subject out of an image. When opened from Home it loads
 * the image file into a size that fits the container; otherwise it uses the bitmap already held in
 * the companion object. setupUI posts importImage, which pads and fits that bitmap on an IO
 * coroutine and then calls setImageBitmap to show it in an EraseView over a tiled background. Toolbar
 * choices set the EraseView mode and sliders, and saving reverses the padding and scaling.
 * Depending on openFrom, the result goes to a PNG file, to a static field of another tool, or back
 * to the caller.
 */
package com.galtevio.picstarai.activities.tools

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.window.layout.WindowMetricsCalculator
import com.bumptech.glide.Glide
import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.activities.screens.ShareImageActivity
import com.galtevio.picstarai.adapters.BottomToolsAdapter
import com.galtevio.picstarai.databinding.ActivityEraseToolBinding
import com.galtevio.picstarai.editor.EraseView
import com.galtevio.picstarai.listener.MultiTouchListener
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.utils.ImageUtils
import com.galtevio.picstarai.utils.SaveFile
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope on the main dispatcher with its own job, so launch calls made directly
 * in this class are cancelled in onDestroy.
 */
class EraseToolActivity : BaseActivity(), CoroutineScope {
    internal lateinit var binding: ActivityEraseToolBinding
    private val eraseView by lazy { EraseView(this) }
    private var screenHeight: Int = 0
    private var screenWidth: Int = 0
    /**
     * Holds 1 or 2 to pick the checkerboard background; changeBG flips it between the two.
     */
    private var backgroundIndex = 1

    private var isTutorialOpen = true
    /**
     * Set by importImage when loading fails; its finally block reads it to choose between
     * finishing and showing the image.
     */
    internal var importFailed = false

    private val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Static state shared with other screens and kept for the whole process. imageWidth and
     * imageHeight keep the unpadded image size so saving can undo the 42 dp border, and
     * greenBitmap keeps an unpadded copy used as the mask source.
     */
    companion object {
        lateinit var bitmapShader: BitmapShader
        var originalBitmap: Bitmap? = null
        var imageWidth: Int = 0
        var imageHeight: Int = 0
        var greenBitmap: Bitmap? = null
        var currentBitmap: Bitmap? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEraseToolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // From Home the image path comes through the intent and has to be loaded first. On other
        // routes, importImage finishes with an error toast if originalBitmap is still null.
        if (openFrom == "Home") {
            initBitmap("file:///${intent.getStringExtra("image_path")}")
        } else {
            setupUI()
            setupListeners()
            setupToolsRecyclerView()
        }

        // Back always just finishes, with no result set.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * Needs the real size of mainRel so the loaded image can be resized to fit it. If layout is
     * already done, that size is used at once; otherwise a one-shot layout listener waits for it.
     * A zero width or height shows an error toast and nothing loads.
     */
    private fun initBitmap(path: String) {
        binding.mainRel.apply {
            if (isLaidOut && !isLayoutRequested) {
                val width = width
                val height = height
                if (width > 0 && height > 0) {
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val originalBm = withContext(Dispatchers.IO) {
                                // submit().get() blocks, so it runs on the IO dispatcher; any load
                                // failure is caught below and shown as an import error.
                                Glide.with(this@EraseToolActivity).asBitmap().load(path).submit().get()
                            }
                            // The setup calls run only after originalBitmap is set, because
                            // setupUI leads to importImage, which reads it.
                            originalBitmap = ImageUtils.getBitmapResize(originalBm, width, height)
                            setupUI()
                            setupListeners()
                            setupToolsRecyclerView()
                        } catch (e: Exception) {
                            Config.showToast(this@EraseToolActivity, getString(R.string.import_error))
                        }
                    }
                } else Config.showToast(this@EraseToolActivity, getString(R.string.error_occ))
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View?, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // Removes itself first so the load runs only once, even if later layout
                        // passes happen.
                        view?.removeOnLayoutChangeListener(this)
                        val width = view?.width!!
                        val height = view.height
                        if (width > 0 && height > 0) {
                            CoroutineScope(Dispatchers.Main).launch {
                                try {
                                    val originalBm = withContext(Dispatchers.IO) {
                                        Glide.with(this@EraseToolActivity).asBitmap().load(path).submit().get()
                                    }
                                    originalBitmap = ImageUtils.getBitmapResize(originalBm, width, height)
                                    setupUI()
                                    setupListeners()
                                    setupToolsRecyclerView()
                                } catch (e: Exception) {
                                    Config.showToast(this@EraseToolActivity, getString(R.string.import_error))
                                }
                            }
                        } else Config.showToast(this@EraseToolActivity, getString(R.string.error_occ))
                    }
                })
            }
        }
    }


    internal fun setupUI() {
        setupArrowIcons()
        // The usable height leaves out 120 dp for the toolbar area, and later fitting uses this
        // size. For example, on a 2400 px window at 3x density, 2400 − 360 gives 2040.
        isTutorialOpen = false

        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
        screenWidth = metrics.bounds.width()
        screenHeight = metrics.bounds.height() - ImageUtils.dpToPx(this, 120)
        binding.ivDrop.setImageBitmap(ImageUtils.getTiledBitmap(this, R.drawable.img_tbg2, screenWidth, screenHeight))
        // Posting with a short delay lets the new background get set before the heavier import
        // begins.
        binding.mainRel.postDelayed({ importImage() }, 10)
    }

    private fun setupArrowIcons() {
        val currentLocale = Locale.getDefault()
        // For languages whose code contains "ar", the undo and redo icons are swapped so their
        // arrows match right-to-left reading.
        val isArabic = currentLocale.language.contains("ar")
        binding.iUndo.setImageResource(if (isArabic) R.drawable.ic_redo else R.drawable.ic_undo)
        binding.iRedo.setImageResource(if (isArabic) R.drawable.ic_undo else R.drawable.ic_redo)
    }

    internal fun setupListeners() {
        // eraseView is made on first use, so a control touched while the image still loads has a
        // view without a bitmap; setImageBitmap gives it one.
        binding.iUndo.setOnClickListener { eraseView.undoChange() }
        binding.iRedo.setOnClickListener { eraseView.redoChange() }
        binding.ivInside.setOnClickListener { eraseView.enableInsideCut(true) }
        binding.ivOutside.setOnClickListener { eraseView.enableInsideCut(false) }
        setupSeekBars()
    }

    private fun setupSeekBars() {
        // All three offset sliders write the same eraseView.offset, shifted so slider progress 150
        // means offset 0. For example, progress 170 gives offset 20.
        binding.sbOf.setOnSeekBarChangeListener(createSeekBarListener { progress ->
            eraseView.offset = progress - 150
            eraseView.invalidate()
        })
        binding.sbOffset.setOnSeekBarChangeListener(createSeekBarListener { progress ->
            eraseView.offset = progress - 150
            eraseView.invalidate()
        })
        binding.sbExtract.setOnSeekBarChangeListener(createSeekBarListener { progress ->
            eraseView.offset = progress - 150
            eraseView.invalidate()
        })
        binding.sbSize.setOnSeekBarChangeListener(createSeekBarListener { progress ->
            eraseView.radius = progress + 2
            eraseView.invalidate()
        })
        binding.seekBarThreshold.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // The threshold is applied only when the finger lifts, not on every progress step.
            // Progress 20 gives a threshold of 30.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                eraseView.threshold = seekBar.progress + 10
                eraseView.updateThreshHold()
            }
        })
    }

    /**
     * Wraps a progress-only callback so the slider setup above needs no empty start and stop
     * handlers.
     */
    private fun createSeekBarListener(onProgressChanged: (Int) -> Unit): SeekBar.OnSeekBarChangeListener {
        return object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                onProgressChanged(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }
    }

    internal fun setupToolsRecyclerView() {
        binding.rvOptions.apply {
            layoutManager = LinearLayoutManager(this@EraseToolActivity, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = BottomToolsAdapter(this@EraseToolActivity,
                Config.bottomEditingTools(this@EraseToolActivity, R.array.eraserIcon, R.array.eraserTitle),
                object : BottomToolsAdapter.OnOptionListener {
                    override fun onOption(option: Int) {
                        handleToolSelection(option)
                    }
                })
        }
    }

    /**
     * Option positions follow the order of R.array.eraserIcon and R.array.eraserTitle. Options 0
     * and 3 share the iErase panel but set different modes.
     */
    private fun handleToolSelection(option: Int) {
        when (option) {
            0 -> setupEraseMode(1, binding.iErase)
            1 -> setupEraseMode(2, binding.iAuto)
            2 -> setupEraseMode(3, binding.iLasso)
            3 -> setupEraseMode(4, binding.iErase)
            4 -> {
                eraseView.enableTouchClear(false)
                // Turns erasing off and gives touches on mainRel to MultiTouchListener; mode 0
                // sets the view to its non-erasing mode.
                binding.mainRel.setOnTouchListener(MultiTouchListener(this, true))
                eraseView.mode = 0
                eraseView.invalidate()
                hideAllLayouts()
            }
            5 -> changeBG()
        }
    }

    private fun setupEraseMode(mode: Int, layout: View) {
        eraseView.enableTouchClear(true)
        eraseView.mode = mode
        eraseView.invalidate()
        // Clears any MultiTouchListener left by option 4 so touches reach the EraseView for
        // erasing.
        binding.mainRel.setOnTouchListener(null)
        when (mode) {
            // Syncs the shown slider to the current offset, so the value carries over when
            // switching modes. An offset of −10 puts the slider at 140.
            1, 4 -> binding.sbOf.progress = eraseView.offset + 150
            2 -> binding.sbOffset.progress = eraseView.offset + 150
            3 -> binding.sbExtract.progress = eraseView.offset + 150
        }
        hideAllLayouts()
        layout.visibility = View.VISIBLE
    }

    private fun hideAllLayouts() {
        binding.iErase.visibility = View.GONE
        binding.iAuto.visibility = View.GONE
        binding.iLasso.visibility = View.GONE
    }

    private fun changeBG() {
        val backgrounds = intArrayOf(R.drawable.img_tbg2, R.drawable.img_tbg1)
        // Alternates the index: 1 becomes (1 % 2) + 1 = 2, which picks img_tbg1, and 2 becomes (0)
        // + 1 = 1, which picks img_tbg2.
        backgroundIndex = (backgroundIndex % 2) + 1
        binding.ivDrop.apply {
            // Clears the old bitmap before setting the new tiled one.
            setImageBitmap(null)
            setImageBitmap(ImageUtils.getTiledBitmap(this@EraseToolActivity, backgrounds[backgroundIndex - 1], screenWidth, screenHeight))
        }
    }

    private fun importImage() {
        importFailed = false
        binding.lottie.visibility = View.VISIBLE
        // Runs in the activity scope, so onDestroy cancels it. The UI work in finally switches
        // back to Main.
        launch(Dispatchers.IO) {
            try {
                if (originalBitmap == null) {
                    importFailed = true
                } else {
                    processOriginalBitmap()
                }
                // Keeps the loading animation on screen for at least a second.
                delay(1000)
            } catch (e: Exception) {
                e.printStackTrace()
                importFailed = true
            } finally {
                withContext(Dispatchers.Main) {
                    binding.lottie.visibility = View.GONE
                    if (importFailed) {
                        Config.showToast(this@EraseToolActivity, getString(R.string.import_error))
                        finish()
                    } else {
                        setImageBitmap()
                    }
                }
            }
        }
    }

    private fun processOriginalBitmap() {
        // The copy and the new canvas use the source config, or ARGB_8888 when the config is null.
        val bmOriginalConfig: Bitmap.Config = originalBitmap?.config ?: Bitmap.Config.ARGB_8888
        // A mutable copy of the unpadded image, made before padding, used later for the green
        // layer and as the mask when saving.
        greenBitmap = originalBitmap?.copy(bmOriginalConfig, true)
        val border = ImageUtils.dpToPx(this, 42)
        imageWidth = originalBitmap?.width ?: 0
        imageHeight = originalBitmap?.height ?: 0
        // Adds a transparent 42 dp border on every side. For example, with a 100 px border, an
        // 800×600 image becomes 1000×800 with the picture drawn at (100, 100).
        originalBitmap = originalBitmap?.let { originalBt ->
            val newBt = Bitmap.createBitmap(
                originalBt.width + border * 2,
                originalBt.height + border * 2,
                bmOriginalConfig
            )
            val canvas = Canvas(newBt)
            canvas.drawColor(Color.TRANSPARENT)
            canvas.drawBitmap(originalBt, border.toFloat(), border.toFloat(), null)
            // The padded bitmap stays at its size only if it fits the screen area and matches it
            // exactly in width or height. If it is larger in either dimension, or smaller in both,
            // it is rescaled to screenWidth × screenHeight.
            if (newBt.width > screenWidth || newBt.height > screenHeight || newBt.width < screenWidth && newBt.height < screenHeight) {
                ImageUtils.getBitmapResize(newBt, screenWidth, screenHeight)
            } else {
                newBt
            }
        }
    }

    /**
     * Builds two padded layers at the unpadded size plus the border, like processOriginalBitmap.
     * Only the config of the bitmap argument is used.
     */
    private fun getGreenLayerBitmap(bitmap: Bitmap): Bitmap {
        val bmGreenConfig: Bitmap.Config  = bitmap.config ?: Bitmap.Config.ARGB_8888
        val greenPaint = Paint()
        greenPaint.color = Color.GREEN
        // Green at alpha 80 out of 255 draws a light tint over the image area only, not over the
        // border.
        greenPaint.alpha = 80
        val border = ImageUtils.dpToPx(this, 42)
        var greenLayer = Bitmap.createBitmap(
            imageWidth + border * 2,
            imageHeight + border * 2,
            bmGreenConfig
        )
        val greenCanvas = Canvas(greenLayer)
        greenCanvas.drawColor(Color.TRANSPARENT)
        if (greenBitmap != null) {
            greenCanvas.drawBitmap(greenBitmap!!, border.toFloat(), border.toFloat(), null)
            greenCanvas.drawRect(
                border.toFloat (), border.toFloat (),
                imageWidth + border.toFloat(),
                imageHeight + border.toFloat(),
                greenPaint
            )
        }
        // A second padded copy without the tint becomes the repeating bitmapShader kept in the
        // companion object.
        var whiteLayer = Bitmap.createBitmap(
            imageWidth + border * 2,
            imageHeight + border * 2,
            bmGreenConfig
        )
        val whiteCanvas = Canvas(whiteLayer)
        whiteCanvas.drawColor(Color.TRANSPARENT)
        if (greenBitmap != null) {
            whiteCanvas.drawBitmap(greenBitmap!!, border.toFloat(), border.toFloat(), null)
        }
        // Both layers are rescaled to screenWidth × screenHeight so they line up with the fitted
        // erase bitmap.
        whiteLayer = ImageUtils.getBitmapResize(whiteLayer, screenWidth, screenHeight)
        bitmapShader = BitmapShader(whiteLayer, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        return ImageUtils.getBitmapResize(greenLayer, screenWidth, screenHeight)
    }

    /**
     * Called on Main once import succeeds. It gives the eraseView that every listener and tool
     * handler uses its bitmap, starting in mode 1 with touch erasing on.
     */
    internal fun setImageBitmap() {
        val greenImageView = ImageView(this)
        eraseView.setImageBitmap(originalBitmap)
        eraseView.invalidate()
        eraseView.enableTouchClear(true)
        eraseView.mode = 1
        eraseView.invalidate()
        // Builds the green layer from the padded originalBitmap before it is recycled a few lines
        // below.
        greenImageView.setImageBitmap(getGreenLayerBitmap(originalBitmap!!))
        // Sets the sliders' starting values: offset from the view, size 18 (radius 20) and
        // threshold 20 (30), which the slider's listener only passes on at a touch.
        binding.sbOf.progress = eraseView.offset + 150
        binding.sbSize.progress = 18
        binding.seekBarThreshold.progress = 20
        eraseView.threshold = binding.seekBarThreshold.progress + 10
        binding.mainRel.apply {
            // Replaces any earlier content and resets the zoom, then stacks the green layer under
            // the EraseView; the green layer stays hidden.
            removeAllViews()
            scaleX = 1f
            scaleY = 1f
            addView(greenImageView)
            addView(eraseView)
            eraseView.invalidate()
        }
        greenImageView.visibility = View.GONE
        originalBitmap?.recycle()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.mSave -> saveImage()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun saveImage() {
        // A null finalBitmap closes the screen without a result. An OutOfMemoryError while
        // processing is only logged, and the screen stays open.
        currentBitmap = eraseView.finalBitmap
        if (currentBitmap != null) {
            try {
                processFinalBitmap(currentBitmap!!)
                result(currentBitmap!!)

            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
        } else {
            finish()
        }
    }

    /**
     * Undoes the fitting from processOriginalBitmap step by step. It scales back to the padded
     * size, crops the border, scales to imageWidth × imageHeight, and then masks with greenBitmap.
     * For example, with an 800×600 image and a 100 px border, it scales to 1000×800, crops 100 px
     * from each side, and ends at 800×600.
     */
    private fun processFinalBitmap(bitmap: Bitmap) {
        val border = ImageUtils.dpToPx(this, 42)
        currentBitmap = ImageUtils.getBitmapResize(
            bitmap, imageWidth + border * 2,
            imageHeight + border * 2
        )
        currentBitmap = currentBitmap?.let {
            Bitmap.createBitmap(it, border, border, it.width - border * 2, it.height - border * 2)
        }
        currentBitmap = currentBitmap?.let {
            Bitmap.createScaledBitmap(it, imageWidth, imageHeight, true)
        }
        currentBitmap = currentBitmap?.let {
            // Needs greenBitmap to be non-null; processOriginalBitmap set it from the same
            // originalBitmap.
            ImageUtils.maskBtm(greenBitmap!!, it)
        }
    }

    private fun result(bitmap: Bitmap) {
        // From Home the result is saved as a file. On other routes it is handed to the calling
        // tool through static fields, and the caller reads them after RESULT_OK.
        if (openFrom == "Home") {
            saveBitmap(bitmap)

        } else {
            // "Backdrop" and any unknown route store nothing but still return RESULT_OK.
            when (openFrom) {
                "Backdrop" -> {}
                "Cutout" -> {
                    // Returns early so the plain RESULT_OK below does not replace the result
                    // intent that handleCutoutResult set.
                    handleCutoutResult(bitmap)
                    // handleCutoutResult already set the result with its data intent
                    return
                }
                "Motion" -> MotionToolActivity.eraseBitmap = bitmap
                "Neon" -> NeonToolActivity.eraseResult = bitmap
                "Background" -> BackgroundToolActivity.noBgBitmap = bitmap
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun saveBitmap(bitmap: Bitmap) {
        binding.lottie.visibility = View.VISIBLE
        // Uses its own scope, so cancelling job in onDestroy does not stop a save already in
        // progress.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val savedFile = withContext(Dispatchers.IO) {
                    // Saves as PNG, which keeps the transparency of the erased areas. A random
                    // UUID after the app name keeps file names unique.
                    SaveFile.saveFile(
                        this@EraseToolActivity,
                        bitmap,
                        "png",
                        getString(R.string.app_name) + "_" + UUID.randomUUID(),
                        null
                    )
                }
                // A null return means the save failed: the screen stays open and only a toast is
                // shown.
                if (savedFile != null) {
                    shareImage(savedFile)
                    Config.showToast(this@EraseToolActivity, getString(R.string.save_success))
                } else {
                    Config.showToast(this@EraseToolActivity, getString(R.string.Something_went_wrong))
                }
                binding.lottie.visibility = View.GONE
            } catch (e: Exception) {
                Log.e("TAG", "Error saving bitmap", e)
                Config.showToast(
                    this@EraseToolActivity,
                    getString(R.string.Something_went_wrong)
                )
                binding.lottie.visibility = View.GONE
            }
        }
    }

    /**
     * Opens the share screen for a saved path and closes this one.
     */
    private fun shareImage(imagePath: String) {
        val intent = Intent(this, ShareImageActivity::class.java).apply {
            putExtra("path", imagePath)
        }
        startActivity(intent)
        finish()
    }

    private fun handleCutoutResult(resultBitmap: Bitmap) {
        // The cutout goes to the caller through MotionApp.mainBitmap; the intent only carries a
        // "done" marker.
        MotionApp.mainBitmap = resultBitmap
        val intent = Intent(this, EditorImageActivity::class.java).apply {
            putExtra("done", "done")
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        // Cancels coroutines launched in this activity's own scope; the separate CoroutineScope
        // instances in initBitmap and saveBitmap are not children of job.
        job.cancel()
        super.onDestroy()
    }
}
