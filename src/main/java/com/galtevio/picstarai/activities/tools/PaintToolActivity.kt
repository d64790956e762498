/*
 * Lets the user paint over the shared MotionApp.mainBitmap and hands the painted image back to the
 * caller. onCreate wires the toolbar, brush defaults, seek bars, the colour and tool adapters, and
 * then sizes the canvas to the view once layout is done. The brush state lives in ivPaint, and
 * colour picks and tool switches both re-apply the opacity seek bar value. Saving captures
 * saveFrame into MotionApp.mainBitmap and returns RESULT_OK with a "done" extra. All coroutines
 * share one scope on the main dispatcher, which is cancelled in onDestroy.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.adapters.BottomToolsAdapter
import com.galtevio.picstarai.adapters.ColorSmallSizeAdapter
import com.galtevio.picstarai.databinding.ActivityPaintToolBinding
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.utils.ImageUtils
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaintToolActivity : BaseActivity(), ColorSmallSizeAdapter.ColoringListener {
    lateinit var binding: ActivityPaintToolBinding
    /**
     * Because this is a plain Job rather than a SupervisorJob, a failing child cancels the whole
     * scope and every job still running in it.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * Back finishes without calling setResult, so the caller gets the default RESULT_CANCELED and
     * mainBitmap is left untouched.
     */
    private val onBack = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaintToolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        setupViews()
        setupListeners()
        setupAdapters()
        // This runs after setupViews, so ivPaint already holds the bitmap whose view size is
        // measured here.
        initializeBitmap()
        onBackPressedDispatcher.addCallback(this, onBack)
    }

    /**
     * This runs on the main dispatcher, so it reads saveFrame while the painted state is current,
     * and then finishes the activity.
     */
    private fun saveImage() = coroutineScope.launch {
        MotionApp.mainBitmap = Config.saveBtm(binding.saveFrame)

        val intent = Intent(this@PaintToolActivity, EditorImageActivity::class.java)
            .putExtra("done", "done")
         setResult(RESULT_OK, intent)
        finish()
    }

    private fun setupViews() {
        val language = Locale.getDefault().language
        // The check is a substring match on the language code, so "ar" selects the redo drawable
        // for the undo button.
        if (language.contains("ar")) {
            binding.iUndo.setImageResource(R.drawable.ic_redo)
        } else {
            binding.iUndo.setImageResource(R.drawable.ic_undo)
        }
        binding.ivPaint.setImageBitmap(MotionApp.mainBitmap)
        binding.ivPaint.background = BitmapDrawable(resources, MotionApp.mainBitmap)
        binding.ivPaint.setBrushType(1)
        binding.ivPaint.setBrushStrokeWidth(12f)
    }

    private fun setupListeners() {
        binding.iUndo.setOnClickListener {
            binding.ivPaint.onUndo()
        }
        // Opacity receives the raw progress Int, while size is converted to Float for the stroke
        // width.
        binding.sbOpacity.setOnSeekBarChangeListener(createSeekBarListener { binding.ivPaint.setBrushOpacity(it) })
        binding.sbSize.setOnSeekBarChangeListener(createSeekBarListener { binding.ivPaint.setBrushStrokeWidth(it.toFloat()) })
    }

    private fun setupAdapters() {
        binding.rvColor.adapter = ColorSmallSizeAdapter(this, true, this)

        val adapter = BottomToolsAdapter(
            this,
            Config.bottomEditingTools(this, R.array.paintIcon, R.array.paintTitle),
            object : BottomToolsAdapter.OnOptionListener {
                override fun onOption(option: Int) {
                    // Option 1 switches the brush to type 0, every other option to type 1
                    binding.ivPaint.setBrushType(if (option == 1) 0 else 1)
                    // After each brush type change, the current opacity seek bar value is pushed
                    // to ivPaint again.
                    binding.ivPaint.setBrushOpacity(binding.sbOpacity.progress)
                }
            }
        )

        binding.tools.adapter = adapter
    }

    /**
     * Only the field read happens on Default; all view access is switched to Main. If the view is
     * not laid out yet or has a layout pending, the work waits for a one-shot listener.
     */
    private fun initializeBitmap() = coroutineScope.launch(Dispatchers.Default) {
        val bitmap = MotionApp.mainBitmap

        withContext(Dispatchers.Main) {
            val view = binding.ivPaint
            if (!view.isLaidOut || view.isLayoutRequested) {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so the layout change that
                        // resizeBitmap's own layoutParams update causes does not start another
                        // resize.
                        view.removeOnLayoutChangeListener(this)
                        resizeBitmap(view, bitmap)
                    }
                })
            } else {
                resizeBitmap(view, bitmap)
            }
        }
    }

    private fun resizeBitmap(view: View, bitmap: Bitmap) = coroutineScope.launch(Dispatchers.Default) {
        val viewWidth = view.width
        val viewHeight = view.height

        // A zero or negative size shows a toast and returns, which leaves both layouts as they
        // were.
        if (viewWidth <= 0 || viewHeight <= 0) {
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    this@PaintToolActivity,
                    "Unable to initialize bitmap. Please try again.",
                    Toast.LENGTH_SHORT
                ).show()
            }
            return@launch
        }

        // Only the width and height of the result are used, and ivPaint keeps its original bitmap.
        // For example, a 1080x720 result sets both saveFrame and ivPaint to 1080x720.
        val resizedBitmap = ImageUtils.getBitmapResize(bitmap, viewWidth, viewHeight)

        withContext(Dispatchers.Main) {
            // New LinearLayout params replace any existing margins or weights, and they apply only
            // if saveFrame's parent is a LinearLayout.
            binding.saveFrame.layoutParams = LinearLayout.LayoutParams(
                resizedBitmap.width,
                resizedBitmap.height
            )
            // The existing params are mutated and then reassigned, because setting layoutParams is
            // what triggers a new layout pass.
            view.layoutParams = view.layoutParams.apply {
                width = resizedBitmap.width
                height = resizedBitmap.height
            }
        }
    }

    override fun onSelected(colorItem: ColorSmallSizeAdapter.ColorItem, position: Int) {
        binding.ivPaint.setBrushColor(colorItem.color)
        binding.ivPaint.setBrushOpacity(binding.sbOpacity.progress)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes without a result, just like back does.
            android.R.id.home -> finish()

            R.id.mSave -> saveImage()

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun createSeekBarListener(onProgress: (Int) -> Unit) = object : SeekBar.OnSeekBarChangeListener {
        // Programmatic changes are forwarded too, because fromUser is ignored.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = onProgress(progress)
        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops any resize or save still pending, so none of them touches binding
        // after the activity is destroyed.
        coroutineScope.cancel()
    }
}
