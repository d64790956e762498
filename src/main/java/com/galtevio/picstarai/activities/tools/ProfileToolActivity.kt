/*
 * Lets the user place the shared MotionApp.mainBitmap over a background frame, tint that frame's
 * hue, and write the combined square back as the new main bitmap. On create, the image is resized
 * to the frame container once that container has a size, it is made draggable by touch, frame_1 is
 * shown as the background, and a list of frame names is loaded. Choosing list item 0 opens the
 * gallery picker for a custom background, and item n shows asset frame_n. Saving captures iSquare
 * into MotionApp.mainBitmap, returns RESULT_OK and finishes.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.adapters.ResourceListAdapter
import com.galtevio.picstarai.databinding.ActivityProfileToolBinding
import com.galtevio.picstarai.listener.ItemListener
import com.galtevio.picstarai.listener.MultiTouchListener
import com.galtevio.picstarai.utils.ColorFilterGenerator
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.utils.GetFromAsset
import com.galtevio.picstarai.utils.ImageUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileToolActivity : BaseActivity(), ItemListener {

    private lateinit var binding: ActivityProfileToolBinding
    /**
     * Assigned only in setupImage, after the resize has finished, so reading it before then throws
     * because it is lateinit.
     */
    private lateinit var editBitmap: Bitmap
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private lateinit var resourceListAdapter: ResourceListAdapter
    private val itemLists = ArrayList<String>()

    /**
     * The picked image replaces only the background iBg and never the edited photo. Any exception
     * while opening or decoding the stream ends in an import_error toast instead of a crash.
     */
    private val startImagePicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.data?.let { uri ->
                    try {
                        contentResolver.openInputStream(uri)?.use {
                            val bitmap = BitmapFactory.decodeStream(it)
                            binding.iBg.setImageBitmap(bitmap)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Config.showToast(this, getString(R.string.import_error))
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProfileToolBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupViews()
        setupListeners()
        loadData()
    }

    /**
     * A null bitmap leaves the current image, editBitmap and square size unchanged.
     */
    fun setupImage(bitmap: Bitmap?) {
        if (bitmap != null) {
            editBitmap = bitmap
            binding.ivImage.setImageBitmap(bitmap)
            // In a landscape frame the square's width is set to the bitmap's height, with its
            // height filling the parent; its constraints stay, so it stays centred.
            if (binding.iFrame.width > binding.iFrame.height) {
                binding.iSquare.updateLayoutParams {
                    width = editBitmap.height
                    height = ConstraintLayout.LayoutParams.MATCH_PARENT
                }
            }
        }
    }

    /**
     * Resizes the input to the current width and height of iFrame and passes the result to
     * setupImage. If the frame has not been laid out yet, the work waits for its next layout
     * change. A zero width or height shows an error_occ toast, and the image is not set.
     */
    private fun initBitmap(input: Bitmap) {
        val layout = binding.iFrame
        if (layout.isLaidOut && !layout.isLayoutRequested) {
            val w = layout.width
            val h = layout.height
            if (w > 0 && h > 0) {
                // The resize runs on the main thread, and any exception it throws becomes an
                // import_error toast.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val resized = ImageUtils.getBitmapResize(input, w, h)
                        setupImage(resized)
                    } catch (e: Exception) {
                        Config.showToast(this@ProfileToolActivity, getString(R.string.import_error))
                    }
                }
            } else {
                Config.showToast(this, getString(R.string.error_occ))
            }
        } else {
            // The frame has no size yet; resize once it has been laid out.
            layout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // The listener removes itself first, so the resize happens only once even if
                    // the frame is laid out again later.
                    v.removeOnLayoutChangeListener(this)
                    val w = v.width
                    val h = v.height
                    if (w > 0 && h > 0) {
                        CoroutineScope(Dispatchers.Main).launch {
                            try {
                                val resized = ImageUtils.getBitmapResize(input, w, h)
                                setupImage(resized)
                            } catch (e: Exception) {
                                Config.showToast(this@ProfileToolActivity, getString(R.string.import_error))
                            }
                        }
                    } else {
                        Config.showToast(this@ProfileToolActivity, getString(R.string.error_occ))
                    }
                }
            })
        }
    }

    private fun setupViews() {
        // MotionApp.mainBitmap must already be set before this activity starts, because it is the
        // only source of the edited image.
        initBitmap(MotionApp.mainBitmap)

        binding.ivImage.setOnTouchListener(MultiTouchListener(this, true))
        // The first background is frame_1, which matches the list selection set in loadData.
        binding.iBg.setImageBitmap(GetFromAsset.getBitmapFromAsset(this, "profile/frame_1.webp"))
    }

    private fun setupListeners() {
        binding.sbColor.setOnSeekBarChangeListener(seekBarListener)

        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun loadData() {
        // Adds the names frame_1 through frame_91.
        for (i in 1..91) {
            itemLists.add("frame_$i")
        }

        resourceListAdapter = ResourceListAdapter(this, R.drawable.ic_gallery, false, this)
        resourceListAdapter.addData(itemLists)
        binding.rvBg.adapter = resourceListAdapter
        // Position 1 is the entry that onItemListener maps to frame_1, so the highlighted item
        // matches the background shown at start.
        resourceListAdapter.updateSelectedPosition(1)
    }

    private fun saveImage() {
        // Overwrites the shared bitmap with whatever iSquare shows now, including the tinted
        // background and the moved image. The calling editor reads the "done" extra from the
        // result.
        MotionApp.mainBitmap = Config.saveBtm(binding.iSquare)
        val intent = Intent(this, EditorImageActivity::class.java)
            .putExtra("done", "done")
        setResult(RESULT_OK, intent)
        finish()
    }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (seekBar == binding.sbColor) {
                // Progress 100 is the neutral point. For example, 150 gives a hue of 50 and 30
                // gives -70. The branch for 100 produces the same 0 that the subtraction would.
                val hue = if (progress != 100) (progress - 100).toFloat() else 0f
                binding.iBg.colorFilter = ColorFilterGenerator.adjustHue(hue)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    override fun onItemListener(position: Int) {
        // Item 0 picks any image type from the gallery, and startImagePicker handles the result.
        if (position == 0) {
            val photoPickerIntent = Intent(Intent.ACTION_PICK).apply {
                type = "image/*"
            }
            startImagePicker.launch(photoPickerIntent)
        } else {
            // Item n loads profile/frame_n.webp, so the list positions must stay in step with the
            // asset names.
            binding.iBg.setImageBitmap(GetFromAsset.getBitmapFromAsset(this, "profile/frame_$position.webp"))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button leaves without saving, so MotionApp.mainBitmap keeps its earlier
            // value.
            android.R.id.home -> finish()
            R.id.mSave -> saveImage()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears both image views so they no longer hold references to their bitmaps once the
        // activity is gone.
        binding.iBg.setImageDrawable(null)
        binding.ivImage.setImageDrawable(null)
    }

}
