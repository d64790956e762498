/*
 * Shows the shared MotionApp.mainBitmap, lets the user pick one of 25 lookup-table images from the
 * assets, and renders the image through a GPUImage lookup filter at an intensity set by the seek
 * bar. Picking a list item loads the lookup bitmap into filterBtm. Every later render through
 * applyFilter reads that bitmap together with the current lookupFilter and gpuImage fields, which
 * the seek bar and compare button replace before each render. Saving copies the displayed bitmap
 * back into MotionApp.mainBitmap and returns RESULT_OK to the caller.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.adapters.ResourceListAdapter
import com.galtevio.picstarai.databinding.ActivityFilterToolBinding
import com.galtevio.picstarai.listener.ItemListener
import com.galtevio.picstarai.utils.GetFromAsset
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter

class FilterToolActivity : BaseActivity(), ItemListener {
    private lateinit var binding: ActivityFilterToolBinding
    private var gpuImage: GPUImage? = null
    private var lookupFilter: GPUImageLookupFilter? = null
    /**
     * Lookup-table bitmap for the selected item; it stays null until a non-zero position is
     * picked, and choosing position 0 does not clear it.
     */
    private var filterBtm: Bitmap? = null
    private val itemLists = ArrayList<String>()
    private lateinit var resourceListAdapter: ResourceListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilterToolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // Any exception while building views, listeners or the list is logged and the screen
        // closes at once.
        try {
            initializeViews()
            setupListeners()
            loadData()
        } catch (e: Exception) {
            handleError(e)
            finish()
        }
    }

    private fun initializeViews() {
        // The starting intensity of 0.5 is what the first selected filter renders with until the
        // seek bar is released.
        lookupFilter = GPUImageLookupFilter(0.5f)
        gpuImage = GPUImage(this)
        binding.imgMain.setImageBitmap(MotionApp.mainBitmap)
    }

    private fun setupListeners() {
        binding.sbFilter.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Progress is scaled by 0.01, so progress 75 gives intensity 0.75; rendering
                // happens only on release, not during the drag.
                updateFilter(seekBar.progress * 0.01f)
            }
        })

        // Holding the compare button shows the image without the filter
        binding.ivCompare.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Intensity 0 renders the image as if unfiltered while the button is held;
                    // releasing, or a cancelled touch, restores the seek bar's intensity.
                    updateFilter(0.0f)
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    updateFilter(binding.sbFilter.progress * 0.01f)
                    if (event.action == MotionEvent.ACTION_UP) view.performClick()
                    true
                }
                else -> false
            }
        }

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    private fun updateFilter(intensity: Float) {
        // A new filter and GPUImage are built on each change; applyFilter then binds the lookup
        // bitmap and source image to them.
        lookupFilter = GPUImageLookupFilter(intensity)
        gpuImage = GPUImage(this)
        applyFilter()
    }

    private fun loadData() {
        (1..25).forEach { index ->
            itemLists.add("filter_$index")
        }
        
        resourceListAdapter = ResourceListAdapter(this, R.drawable.img_none, false, this)
        resourceListAdapter.addData(itemLists)
        binding.rvStyle.adapter = resourceListAdapter
    }

    private fun applyFilter() {
        try {
            // With no lookup bitmap chosen yet, the render stops here, the exception is only
            // logged, and the displayed image stays as it was.
            val iBtm = filterBtm ?: throw IllegalStateException("iBtm is null")
            lookupFilter?.setBitmap(iBtm)
            // The source is always the unfiltered mainBitmap, so switching filters or intensities
            // never stacks one filter on another.
            gpuImage?.setImage(MotionApp.mainBitmap)
            gpuImage?.setFilter(lookupFilter)
            binding.imgMain.setImageBitmap(gpuImage?.bitmapWithFilterApplied)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    override fun onItemListener(position: Int) {
        try {
            // Position 0 means no filter. Any other position n loads filter/filter_n.webp, so
            // position 3 gives filter/filter_3.webp, and renders it at the intensity of the
            // current lookupFilter.
            if (position == 0) {
                binding.sbFilter.isEnabled = false
                resetFilter()
            } else {
                binding.sbFilter.isEnabled = true
                binding.ivCompare.visibility = View.VISIBLE
                filterBtm = GetFromAsset.getBitmapFromAsset(
                    this,
                    "filter/filter_${position}.webp"
                )
                applyFilter()
            }
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * Only the view is reset, while filterBtm and lookupFilter keep their values for the next
     * selection.
     */
    private fun resetFilter() {
        binding.imgMain.setImageBitmap(MotionApp.mainBitmap)
        binding.ivCompare.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Leaving through the home button sets no result and leaves mainBitmap unchanged.
            android.R.id.home -> finish()
            R.id.mSave -> saveImage()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun saveImage() {
        try {
            // Whatever the image view holds at this moment is saved, which after position 0 is the
            // unfiltered bitmap itself.
            val drawable = binding.imgMain.drawable as? BitmapDrawable
            val bitmap = drawable?.bitmap ?: throw IllegalStateException("Unable to get bitmap from ImageView")
            MotionApp.mainBitmap = bitmap
            setResult(RESULT_OK, Intent(this, EditorImageActivity::class.java).putExtra("done", "done"))
            finish()
        } catch (e: Exception) {
            handleError(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clean up resources
        gpuImage = null
        lookupFilter = null
        binding.imgMain.setImageDrawable(null)
    }

    /**
     * Errors are only printed, so each caller decides whether to keep going or finish.
     */
    private fun handleError(exception: Exception? = null) {
        exception?.printStackTrace()
    }
}
