/*
 * Lets the user tune the shared bitmap in MotionApp.mainBitmap with GPUImage adjustment filters
 * and write the result back. onCreate shows the bitmap in the GPU view and fills a horizontal tool
 * list; tapping a tool opens a SliderController fragment for that tool's ParentFilter and hides
 * the list. When onCloseSimpleFragment is called with the edited filter, updateFilter records it
 * in two parallel lists keyed by filterIndex and rebuilds the filter group shown on the image.
 * Holding the compare button shows the unfiltered image, and saving renders the filtered bitmap
 * back into MotionApp.mainBitmap before returning RESULT_OK.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.adapters.AdjustmentAdapter
import com.galtevio.picstarai.databinding.ActivityAdjustmentToolBinding
import com.galtevio.picstarai.editor.adjustment.AdjustConfig
import com.galtevio.picstarai.editor.adjustment.ContrastFilter
import com.galtevio.picstarai.editor.adjustment.ExposureFilter
import com.galtevio.picstarai.editor.adjustment.HighlightShadowFilter
import com.galtevio.picstarai.editor.adjustment.HueFilter
import com.galtevio.picstarai.editor.adjustment.ParentFilter
import com.galtevio.picstarai.editor.adjustment.SaturationFilter
import com.galtevio.picstarai.editor.adjustment.SharpnessFilter
import com.galtevio.picstarai.editor.adjustment.VibranceFilter
import com.galtevio.picstarai.editor.adjustment.WhiteBalanceFilter
import com.galtevio.picstarai.listener.AdjustListener
import com.galtevio.picstarai.model.AdjustmentModel
import com.galtevio.picstarai.views.SliderController
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup

class AdjustmentToolActivity : BaseActivity() {
    private lateinit var binding: ActivityAdjustmentToolBinding
    private lateinit var sliderController: SliderController
    private lateinit var adjustmentAdapter: AdjustmentAdapter
    private var backPressedCallback: OnBackPressedCallback? = null
    private var editBitmap: Bitmap? = null
    /**
     * A brightness offset of zero leaves every pixel unchanged, so setting this filter shows the
     * image as if no adjustment were applied.
     */
    private val emptyFilter =
        GPUImageBrightnessFilter(0f)
    private var filterGroup: GPUImageFilterGroup = GPUImageFilterGroup()
    /**
     * Parallel to appliedFilters: entry i holds the filterIndex of the filter at
     * appliedFilters[i], so each tool appears at most once in the group.
     */
    private val filterIndices = ArrayList<Int>()
    /**
     * Kept in the order tools were first applied, which is the order the group runs them.
     */
    private val appliedFilters = ArrayList<GPUImageFilter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdjustmentToolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // Any exception during setup shows a toast and closes the screen.
        try {
            setupImage(MotionApp.mainBitmap)
            setupAdjustmentList()
            setupRecyclerView()
            setupClickListeners()
            setupBackPressCallback()
        } catch (e: Exception) {
            handleError(e)
            finish()
        }
    }

    /**
     * On a null bitmap nothing is set and editBitmap stays null. The view ratio is width over
     * height, so an image of 1200 by 800 gives 1.5.
     */
    private fun setupImage(bitmap: Bitmap?) {
        bitmap?.let {
            editBitmap = bitmap
            binding.ivMain.setRatio(it.width.toFloat() / it.height)
            binding.ivMain.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
            binding.ivMain.setImage(it)
        }
    }

    /**
     * Returns two lists where position i in both refers to the same tool, so their orders must
     * stay aligned. Each call builds new filter instances.
     */
    private fun setupAdjustmentList(): Pair<List<ParentFilter>, List<AdjustmentModel>> {
        val adjustmentFilters = arrayListOf<ParentFilter>(
            ExposureFilter(arrayListOf(AdjustConfig(-0.6f, 0.0f, 0.6f, 0.0f, -50f, 50f)), this),
            ContrastFilter(arrayListOf(AdjustConfig(0.5f, 1.0f, 1.7f, 0.0f, -50f, 50f)), this),
            SaturationFilter(arrayListOf(AdjustConfig(0.0f, 1.0f, 1.7f, 0.0f, -50f, 50f)), this),
            WhiteBalanceFilter(arrayListOf(AdjustConfig(3600.0f, 5550.0f, 12000.0f, 0.0f, -50f, 50f), AdjustConfig(-100.0f, 0.0f, 100.0f, 0.0f, -50f, 50f)), this),
            VibranceFilter(arrayListOf(AdjustConfig(-0.5f, 0.0f, 1.0f, 0.0f, -50f, 50f)), this),
            HighlightShadowFilter(arrayListOf(AdjustConfig(1.0f, 1.0f, -0.5f, 0.0f, 0f, 100f), AdjustConfig(0.0f, 0.0f, 1.5f, 0.0f, 0f, 100f)), this),
            HueFilter(arrayListOf(AdjustConfig(0.0f, 0.0f, 355.0f, 0.0f, 0f, 100f)), this),
            SharpnessFilter(arrayListOf(AdjustConfig(0.0f, 0.0f, 1.5f, 0.0f, 0f, 100f)), this)
        )
        val adjustmentModels = listOf(
            AdjustmentModel(R.drawable.ic_brightness, resources.getString(R.string.brightness)),
            AdjustmentModel(R.drawable.ic_contrast, resources.getString(R.string.contrast)),
            AdjustmentModel(R.drawable.ic_saturation, resources.getString(R.string.saturation)),
            AdjustmentModel(R.drawable.ic_wb, resources.getString(R.string.wb)),
            AdjustmentModel(R.drawable.ic_vibrance, resources.getString(R.string.vibrance)),
            AdjustmentModel(R.drawable.ic_shadow, resources.getString(R.string.shadow)),
            AdjustmentModel(R.drawable.ic_hue, resources.getString(R.string.hue)),
            AdjustmentModel(R.drawable.ic_sharpen, resources.getString(R.string.sharpen))
        )
        return Pair(adjustmentFilters, adjustmentModels)
    }

    private fun setupRecyclerView() {
        val (adjustmentFilters, adjustmentModels) = setupAdjustmentList()
        // The tapped position indexes both lists, and a new SliderController is created on every
        // tap, replacing whatever is in the iSlide container.
        val onItemTouchListener = AdjustListener(this) { _, position ->
            sliderController = SliderController.newInstance(position, adjustmentModels[position].text, adjustmentFilters[position])
            supportFragmentManager.beginTransaction().replace(R.id.iSlide, sliderController).commit()
            binding.rvTool.visibility = View.GONE
        }
        adjustmentAdapter = AdjustmentAdapter(adjustmentModels)
        binding.rvTool.apply {
            layoutManager = LinearLayoutManager(this@AdjustmentToolActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = adjustmentAdapter
            addOnItemTouchListener(onItemTouchListener)
        }
    }

    private fun setupClickListeners() {
        binding.ivCompare.apply {
            isClickable = true
            isFocusable = true
            // Holding the compare button shows the image without the applied adjustments
            setOnTouchListener { view, event ->
                if (filterGroup.filters.isEmpty()) return@setOnTouchListener false
                // Pressing swaps in the neutral filter and releasing restores the group;
                // performClick on release keeps click handling and accessibility events working.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        binding.ivMain.setFilter(emptyFilter)
                        true
                    }
                    MotionEvent.ACTION_UP -> {
                        binding.ivMain.setFilter(filterGroup)
                        view.performClick()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    private fun setupBackPressCallback() {
        // Enabled from the start, so back always closes the screen without setting a result, which
        // discards the adjustments.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(this, backPressedCallback!!)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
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

    fun saveImage() {
        try {
            // bitmapWithFilterApplied renders the image through the current filter group, and the
            // result replaces the shared bitmap that the editor reads. If rendering throws, the
            // screen stays open and the shared bitmap is unchanged.
            MotionApp.mainBitmap = binding.ivMain.gpuImage.bitmapWithFilterApplied
            val resultIntent = Intent(this, EditorImageActivity::class.java).putExtra("done", "done")
            setResult(RESULT_OK, resultIntent)
            finish()
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * Needs sliderController to be initialized, which only happens after a tool tap; otherwise the
     * lateinit access throws.
     */
    fun onCloseSimpleFragment(currentFilter: ParentFilter) {
        updateFilter(currentFilter)
        binding.rvTool.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction().remove(sliderController).commit()
    }

    fun updateFilter(currentFilter: ParentFilter) {
        // If filterIndices is [3, 1] and a filter with filterIndex 1 arrives, appliedFilters[1] is
        // replaced; a filter with filterIndex 5 is appended, giving the order [3, 1, 5].
        val index = filterIndices.indexOf(currentFilter.filterIndex)
        if (index != -1) {
            appliedFilters[index] = currentFilter.filter
        } else {
            filterIndices.add(currentFilter.filterIndex)
            appliedFilters.add(currentFilter.filter)
        }
        // The group is rebuilt from the list on every update, so the compare button restores this
        // latest group.
        filterGroup = GPUImageFilterGroup(appliedFilters)
        binding.ivMain.setFilter(filterGroup)
    }

    private fun handleError(e: Exception) {
        e.printStackTrace()
        // e.message can be null, in which case the toast text ends in "null".
        Toast.makeText(this, "An error occurred: ${e.message}", Toast.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the image and the adapter drops references to the bitmap and list views when
        // the screen is destroyed.
        binding.ivMain.setImage(null as Bitmap?)
        backPressedCallback?.remove()
        binding.rvTool.adapter = null
    }

}
