/*
 * Lets the user blur parts of the shared main image by painting on a BlurView, then writes the
 * painted result back as the new main image. onCreate stores the window size, the source bitmap
 * and the views in companion fields, so they are shared by every instance and by any code that
 * reads them. It then wires a size seekbar to the brush radius and a row of option buttons that
 * switch between blur and restore brushes, erase mode, a view reset and a full restart. Saving
 * copies the BlurView's drawing into MotionApp.mainBitmap and finishes with RESULT_OK.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator
import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.adapters.BottomToolsAdapter
import com.galtevio.picstarai.databinding.ActivityBlurToolBinding
import com.galtevio.picstarai.editor.blur.BlurView
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.views.SeekbarView

class BlurToolActivity : BaseActivity() {

    private var onBackCallback: OnBackPressedCallback? = null

    private lateinit var binding: ActivityBlurToolBinding

    /**
     * These are lateinit, so reading any of them before onCreate assigns it throws
     * UninitializedPropertyAccessException; a later instance overwrites the values set by an
     * earlier one.
     */
    companion object {
        lateinit var blurView: BlurView
        var screenWidth: Int = 0
        var screenHeight: Int = 0

        lateinit var currentBitmap: Bitmap
        lateinit var resultBitmap: Bitmap

        lateinit var sizeSeekBar: SeekbarView
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlurToolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        val metrics: WindowMetrics =
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
        val bounds = metrics.bounds
        // Bounds come from the current window rather than the physical display, so in split-screen
        // they are the window's size.
        screenWidth = bounds.width()
        screenHeight = bounds.height()

        blurView = binding.blurry
        currentBitmap = MotionApp.mainBitmap

        sizeSeekBar = binding.sbSize
        // The seekbar spans 0 to 200; the listener below adds 10, so the brush radius before
        // scaling ranges from 10 to 210.
        sizeSeekBar.setSeekLength(0, 200, 0, 1f)
        sizeSeekBar.setValue(blurView.brushRadius)
        // Precomputed at the view's opacity level; the blur option below builds its own bitmap at
        // a fixed level of 20 instead of using this one.
        resultBitmap = Config.blur(currentBitmap, blurView.opacity)

        blurView.initDrawing()

        sizeSeekBar.setOnSeekChangeListener(object : SeekbarView.OnSeekChangeListener {
            override fun onSeekChanged(value: Float, step: Float) {
                // Dividing by the zoom keeps the on-screen brush size constant: a seek value of 40
                // at scale 2 gives (40 + 10) / 2 = 25.
                blurView.brushRadius = (value + 10) / blurView.currentScale
                blurView.updateBrush()
            }

            override fun onSeekStopped(value: Float, step: Float) {
            }

        })

        binding.rvOptions.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvOptions.setHasFixedSize(true)

        val optionsAdapter: BottomToolsAdapter =
            BottomToolsAdapter(this, Config.bottomEditingTools(this, R.array.bluIcon, R.array.bluTitle), object : BottomToolsAdapter.OnOptionListener {
                override fun onOption(option: Int) {
                    when (option) {
                        // Paints with a blurred copy of the source, with coloring off.
                        0 -> {
                            blurView.mode = 0
                            applyBitmap(Config.blur(currentBitmap, 20f), false)
                        }

                        // Paints with the unblurred source and coloring on, which brings back
                        // sharp pixels over blurred areas.
                        1 -> {
                            blurView.mode = 0
                            applyBitmap(currentBitmap,true)
                        }

                        2 -> blurView.mode = 1
                        // Resets zoom to 1 before recomputing the radius, so the radius equals the
                        // seek value plus 10.
                        3 -> {
                            blurView.currentScale = 1f
                            blurView.mode = 0
                            blurView.brushRadius = (sizeSeekBar.value + 10) / blurView.currentScale
                            blurView.fitToScreen()
                            blurView.updatePreviewPaint()
                        }

                        // Restarts the drawing, then moves the seekbar to match the brush radius
                        // that initDrawing leaves.
                        4 -> {
                            blurView.initDrawing()
                            blurView.currentScale = 1f
                            sizeSeekBar.setValue(blurView.brushRadius)
                            blurView.fitToScreen()
                            blurView.updatePreviewPaint()
                            blurView.updateBrush()
                        }
                    }
                }
            })

        binding.rvOptions.adapter = optionsAdapter

        onBackCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }

        onBackPressedDispatcher.addCallback(this, onBackCallback!!)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.mSave -> {
                saveImage()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun saveImage() {
        // Stores the view's drawing bitmap as is, so the next screen and this view both point to
        // that same object.
        MotionApp.mainBitmap = blurView.drawingBitmap

        val result = Intent(this, EditorImageActivity::class.java)
        result.putExtra("done", "done")
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * The bitmap is assigned first and the reference matrix and shader are refreshed afterwards,
     * so both updates run with the new bitmap already set; isColoring is set last.
     */
    private fun applyBitmap(bitmap: Bitmap, isColoring: Boolean) {
        blurView.originalBitmap = bitmap
        blurView.updateRefMatrix()
        blurView.updateShaderBitmap()
        blurView.isColoring = isColoring
    }
}
