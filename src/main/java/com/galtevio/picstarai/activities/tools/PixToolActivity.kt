/*
 * Shows a style overlay on top of the shared main bitmap, lets the user swap that overlay for a
 * bundled style image or a gallery photo and tint it, then captures the composed save area back
 * into the shared bitmap. onCreate builds the views, fills the style list and installs the back
 * handler, after which the two adapters drive changes through onItemListener and onSelected.
 * MotionApp.mainBitmap is read when the screen opens and replaced on save. Failures in each step
 * are only logged, so the screen stays open in whatever state it reached.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.adapters.ColorSmallSizeAdapter
import com.galtevio.picstarai.adapters.ResourceListAdapter
import com.galtevio.picstarai.databinding.ActivityPixToolBinding
import com.galtevio.picstarai.listener.ItemListener
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.utils.GetFromAsset
import com.galtevio.picstarai.utils.ImageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PixToolActivity : BaseActivity(), ColorSmallSizeAdapter.ColoringListener,
    ItemListener {

    private lateinit var binding: ActivityPixToolBinding
    private lateinit var resourceListAdapter: ResourceListAdapter
    private val pxList = ArrayList<String>()
    /**
     * The scope owns its own Job, so cancelling it in onDestroy stops any pending resize without
     * touching other coroutines.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + Job())
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            binding = ActivityPixToolBinding.inflate(layoutInflater)
            setContentView(binding.root)
            setupToolbar()
            setupViews()
            loadData()
            setupBackPress()
        } catch (e: Exception) {
            handleError("Error in onCreate", e)
        }
    }

    private fun setupViews() {
        try {
            binding.ivCover.setImageBitmap(MotionApp.mainBitmap)
            binding.ivImage.setImageBitmap(
                GetFromAsset.getBitmapFromAsset(this, "pix/style_1.webp")
            )
            binding.rvColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            binding.rvColor.adapter = ColorSmallSizeAdapter(this, true, this)
            binding.rvStyle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

            // Landscape frames get the save area resized to the main bitmap, once laid out
            binding.iFrame.doOnLayout {
                val width = binding.iFrame.width
                if (width > binding.iFrame.height) {
                    // Launched off the main thread, but initBitmap switches straight back to Main
                    // because it reads and changes views.
                    coroutineScope.launch(Dispatchers.Default) {
                        initBitmap()
                    }
                }
            }
        } catch (e: Exception) {
            handleError("Error in setupViews", e)
        }
    }

    private suspend fun initBitmap() {
        withContext(Dispatchers.Main) {
            val bitmapResize = ImageUtils.getBitmapResize(
                MotionApp.mainBitmap,
                binding.iFrame.width,
                binding.iFrame.height
            )
            // The resized bitmap's height becomes the save area's width while its height fills the
            // parent.
            binding.iSave.layoutParams =
                LinearLayout.LayoutParams(bitmapResize.height, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }

    private fun loadData() {
        // The range is inclusive, giving 91 names from style_1 to style_91, which match the asset
        // files pix/style_N.webp.
        for (i in 1 .. 91) {
            pxList.add("style_$i")
        }
        resourceListAdapter = ResourceListAdapter(this, R.drawable.ic_gallery, false, this)
            .apply { addData(pxList) }
        binding.rvStyle.adapter = resourceListAdapter
        // Position 1 is marked selected to match pix/style_1.webp, which setupViews already put
        // into ivImage.
        resourceListAdapter.updateSelectedPosition(1)
    }

    private fun setupBackPress() {
        // The callback is always enabled and simply finishes, just as the toolbar home button
        // does.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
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


    /**
     * Position 0 opens the gallery picker; any other position N loads pix/style_N.webp, so 5 shows
     * pix/style_5.webp.
     */
    override fun onItemListener(position: Int) {
        try {
            if (position == 0) {
                Intent(Intent.ACTION_PICK).setType("image/*").also {
                    startLaunch.launch(it)
                }
            } else {
                binding.ivImage.setImageBitmap(
                    GetFromAsset.getBitmapFromAsset(this, "pix/style_$position.webp")
                )
            }
        } catch (e: Exception) {
            handleError("Error in onClicked", e)
        }
    }

    /**
     * Registered in a property initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val startLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                it.data?.data?.let { imageUri ->
                    try {
                        // A cancelled result, a missing URI or a null stream leaves the current
                        // image unchanged; use closes the stream even when decoding throws.
                        contentResolver.openInputStream(imageUri)?.use { inputStream ->
                            val bitmap = BitmapFactory.decodeStream(inputStream)
                            binding.ivImage.setImageBitmap(bitmap)
                        }
                    } catch (e: Exception) {
                        handleError("Error loading image", e)
                    }
                }
            }
        }

    override fun onSelected(colorItem: ColorSmallSizeAdapter.ColorItem, position: Int) {
        // Each pick replaces the previous tint on the overlay image only, and the position
        // argument is not used.
        binding.ivImage.setColorFilter(colorItem.color)
    }

    private fun saveImage() {
        try {
            // The shared bitmap is replaced before finishing, so the screen that receives
            // RESULT_OK can read the new composition.
            MotionApp.mainBitmap = Config.saveBtm(binding.iSave)
            // The intent only carries the "done" extra as result data; it is never started.
            Intent(this, EditorImageActivity::class.java).apply {
                putExtra("done", "done")
                setResult(RESULT_OK, this)
                finish()
            }
        } catch (e: Exception) {
            handleError("Error saving image", e)
        }
    }

    private fun handleError(message: String, error: Exception) {
        // Errors are logged and never rethrown, so callers carry on after a failed step.
        Log.e("PixActivity", "$message: ${error.message}", error)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops a pending initBitmap from touching the binding after
        // destruction.
        coroutineScope.cancel()
        onBackPressedCallback.remove()
    }
}
