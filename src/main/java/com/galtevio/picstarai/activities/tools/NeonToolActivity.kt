/*
 * Lays a chosen neon style over the app's current main image and saves the result. onCreate binds
 * the views, then initBitmap waits for ivBg to have a size, scales MotionApp.mainBitmap to it and
 * passes it to setupImage, which stores editBitmap and sends it to segmentation so the foreground
 * appears in ivCover. Style taps arrive through onItemListener and fill the front and back neon
 * layers. The erase button hands editBitmap to EraseToolActivity through a static field and reads
 * eraseResult back on RESULT_OK. Saving snapshots iSave into MotionApp.mainBitmap and finishes
 * with RESULT_OK.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.adapters.ResourceListAdapter
import com.galtevio.picstarai.databinding.ActivityNeonToolBinding
import com.galtevio.picstarai.listener.ItemListener
import com.galtevio.picstarai.listener.MultiTouchListener
import com.galtevio.picstarai.listener.OnRemoveBg
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.utils.GetFromAsset
import com.galtevio.picstarai.utils.ImageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements ItemListener so the style list can report the tapped position straight to
 * onItemListener.
 */
class NeonToolActivity : BaseActivity(), ItemListener {

    lateinit var binding: ActivityNeonToolBinding
    private lateinit var editBitmap: Bitmap
    private lateinit var onBack: OnBackPressedCallback
    private lateinit var resourceListAdapter: ResourceListAdapter
    /**
     * Filled once in loadData with neon_1 through neon_121, then handed to the adapter.
     */
    private val neonList = ArrayList<String>()

    companion object {
        // Static, so it outlives this instance and keeps whatever bitmap was last put in it; this
        // class only reads it, after the erase screen returns RESULT_OK.
        var eraseResult: Bitmap? = null

        @JvmStatic
        var ivFront: ImageView? = null
    }

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the activity reaches STARTED.
     */
    private val startLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // On RESULT_OK with no bitmap in eraseResult, ivCover keeps its current image.
                eraseResult?.let {
                    binding.ivCover.setImageBitmap(eraseResult)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNeonToolBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Called outside the try, so a failure while setting up the toolbar is not passed to
        // handleError.
        setupToolbar()
        // Add exception handling for initialization operations
        try {
            // Stored in the companion so other classes can reach the front neon layer; onDestroy
            // lets go of it, so it does not keep this activity's view.
            ivFront = binding.ivFront
            // Load initial image
            initBitmap(MotionApp.mainBitmap)

            // Setup UI components
            setupViews()
            setupListeners()
            // Runs after setupViews so rvStyle gets its adapter once tabBg has been linked to it.
            loadData()
        } catch (e: Exception) {
            handleError(e)
        }
    }

    private fun setupImage(bitmap: Bitmap?) {
        bitmap?.let {
            editBitmap = it
            binding.ivBg.setImageBitmap(editBitmap)
            // Sizes the save container to the bitmap's own pixel width and height, so the snapshot
            // taken in saveImage has the image's size.
            val btmParams = LinearLayout.LayoutParams(it.width, it.height)
            binding.iSave.layoutParams = btmParams

            // The progress indicator is shown inside the coroutine, and every branch below
            // (success, failure callback, thrown exception) hides it again.
            lifecycleScope.launch {
                binding.progress.visibility = View.VISIBLE
                try {
                    // Segmentation runs on the resized bitmap, so ivCover's foreground lines up
                    // pixel for pixel with ivBg.
                    Config.autoRemoveBg(this@NeonToolActivity, it, object :
                        OnRemoveBg {
                        override fun onRemove(segmentation: MLImageSegmentation) {
                            binding.ivCover.setImageBitmap(segmentation.foreground)
                            binding.progress.visibility = View.GONE
                        }

                        override fun onFail() {
                            binding.progress.visibility = View.GONE
                        }
                    })
                } catch (e: Exception) {
                    // Dismiss loading indicator on error
                    binding.progress.visibility = View.GONE
                }
            }
        }
    }

    private fun initBitmap(bitmap: Bitmap) {
        binding.ivBg.let {
            // A view that is laid out and has no pending layout request already has its final
            // size, so it can be used now; otherwise the code waits for the next layout pass.
            if (it.isLaidOut && !it.isLayoutRequested) {
                val width = it.width
                val height = it.height
                // A zero width or height only shows a toast; setupImage never runs, so editBitmap
                // stays uninitialized and the erase button does nothing.
                if (width > 0 && height > 0) {
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val resizedBitmap =
                                ImageUtils.getBitmapResize(bitmap, width, height)
                            setupImage(resizedBitmap)
                        } catch (e: Exception) {
                            Config.showToast(this@NeonToolActivity, getString(R.string.import_error))
                        }
                    }
                } else {
                    Config.showToast(this@NeonToolActivity, getString(R.string.error_occ))
                }

            } else {
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                        // Removed first so later layout passes do not repeat the resize and
                        // segmentation.
                        v.removeOnLayoutChangeListener(this)
                        val width = v.width
                        val height = v.height
                        // Same size check and same resize path as the branch above, only deferred
                        // until the layout has given the view its size.
                        if (width > 0 && height > 0) {
                            CoroutineScope(Dispatchers.Main).launch {
                                try {
                                    val resizedBitmap =
                                        ImageUtils.getBitmapResize(bitmap, width, height)
                                    setupImage(resizedBitmap)
                                } catch (e: Exception) {
                                    Config.showToast(
                                        this@NeonToolActivity,
                                        this@NeonToolActivity.getString(R.string.import_error)
                                    )
                                }
                            }
                        } else {
                            Config.showToast(
                                this@NeonToolActivity,
                                this@NeonToolActivity.getString(R.string.error_occ)
                            )
                        }
                    }
                })
            }
        }
    }

    private fun setupViews() {
        // Only the back neon layer gets the touch listener, so that layer alone reacts to
        // gestures.
        binding.ivBack.setOnTouchListener(MultiTouchListener(this@NeonToolActivity, true))
        binding.tabBg.apply {
            resources.getStringArray(R.array.neon_titles).forEach {
                addTab(this.newTab().setText(it))
            }
        }

        // Links tabBg to rvStyle through the index array given here; its values refer to positions
        // in the list that loadData builds, so changing the list means checking this array too.
        Config.autoScrolling(
            this@NeonToolActivity,
            binding.tabBg,
            binding.rvStyle,
            intArrayOf(0, 16, 34, 56, 79, 81, 90, 121)
        )
    }

    private fun setupListeners() {
        binding.ivErase.setOnClickListener {
            // The bitmap is handed over through a static field and not an intent extra; editBitmap
            // is set only after layout and resizing, so a tap before then does nothing.
            if (!this@NeonToolActivity::editBitmap.isInitialized) return@setOnClickListener
            // Written before launch so the erase screen can read it as soon as it starts.
            EraseToolActivity.originalBitmap = editBitmap
            val intent =
                Intent(this@NeonToolActivity, EraseToolActivity::class.java).putExtra("open", "Neon")
            startLaunch.launch(intent)
        }

        onBack = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Finishes without setting a result, so leaving this way does not change
                // MotionApp.mainBitmap.
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBack)
    }

    private fun saveImage() {
        // Snapshots the whole iSave container, so the result is whatever is shown in it, including
        // the neon layers.
        MotionApp.mainBitmap = Config.saveBtm(binding.iSave)
        val intent = Intent(this@NeonToolActivity, EditorImageActivity::class.java)
            .putExtra("done", "done")
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun loadData() {
        // 1 until 122 stops before 122, giving 121 names, neon_1 to neon_121.
        for (i in 1 until 122) {
            neonList.add("neon_${i}")
        }
        resourceListAdapter =
            ResourceListAdapter(
                this@NeonToolActivity,
                R.drawable.img_none,
                false,
                this@NeonToolActivity
            )
        resourceListAdapter.addData(neonList)
        binding.rvStyle.adapter = resourceListAdapter
        // Selects position 0 so the list matches the empty layers shown at start.
        resourceListAdapter.updateSelectedPosition(0)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home button goes through the same callback as system back, so both
            // leave without saving.
            android.R.id.home -> onBack.handleOnBackPressed()
            R.id.mSave -> {
                saveImage()
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onItemListener(position: Int) {
        try {
            // Position 0 clears both layers; setImageResource(0) leaves the ImageView with no
            // drawable.
            if (position == 0) {
                binding.ivFront.setImageResource(0)
                binding.ivBack.setImageResource(0)
            } else {
                // Position maps straight to the asset name: position 5 loads neon/neon_5_f.png
                // here and neon/neon_5_b.png into the back layer. If loading the back image
                // throws, the front already shows the new style while the back keeps the old one.
                binding.ivFront.setImageBitmap(GetFromAsset.getBitmapFromAsset(this@NeonToolActivity, "neon/neon_${position}_f.png"))
                binding.ivBack.setImageBitmap(GetFromAsset.getBitmapFromAsset(this@NeonToolActivity, "neon/neon_${position}_b.png"))
            }
        } catch (e: Exception) {
            handleError(e)
        }
    }

    // Centralized error handling
    private fun handleError(e: Exception) {
        // Only prints the stack trace; the user gets no message and the screen stays in whatever
        // state it reached.
        e.printStackTrace()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the analyzer held by Config, which setupImage used through autoRemoveBg.
        Config.destroyAnalyzer()
        binding.ivBg.setImageDrawable(null)
        binding.ivCover.setImageDrawable(null)
        binding.ivBack.setImageDrawable(null)
        binding.ivFront.setImageDrawable(null)
        // Identity check so the static is cleared only while it still points at this instance's
        // view, not at one a newer instance has set.
        if (ivFront === binding.ivFront) ivFront = null
        if (this@NeonToolActivity::onBack.isInitialized) onBack.remove()
        // Detaching the adapter lets the RecyclerView drop its ties to the adapter, which holds
        // this activity as its listener.
        binding.rvStyle.adapter = null
    }
}
