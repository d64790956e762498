/*
 * Lets the user lay a selectable frame overlay over the shared MotionApp.mainBitmap, tint that
 * overlay's hue with a seek bar, and hand the combined result back. onCreate shows the main bitmap
 * as the cover, loads the style_1 frame into ivProfile and fills the style list. Choosing a list
 * entry either opens the gallery picker or loads a numbered frame asset. Saving turns rlSave into
 * a bitmap, writes it back to MotionApp.mainBitmap and finishes with RESULT_OK, so mainBitmap is
 * read at start and replaced on save.
 */
package com.galtevio.picstarai.activities.tools

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope

import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.adapters.ResourceListAdapter
import com.galtevio.picstarai.databinding.ActivityFrameToolBinding
import com.galtevio.picstarai.listener.ItemListener
import com.galtevio.picstarai.utils.ColorFilterGenerator
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.utils.GetFromAsset
import com.galtevio.picstarai.utils.ImageUtils

import java.io.FileNotFoundException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FrameToolActivity : BaseActivity(), ItemListener {
    private lateinit var binding: ActivityFrameToolBinding
    private lateinit var resourceListAdapter: ResourceListAdapter
    private val itemLists = ArrayList<String>()
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * A picked gallery image replaces the frame overlay in ivProfile rather than the cover. A null
     * URI shows the import error, and a cancelled pick does nothing.
     */
    private val startImagePicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                try {
                    contentResolver.openInputStream(uri)?.use { inputStream ->
                        val bitmap = BitmapFactory.decodeStream(inputStream)
                        binding.ivProfile.setImageBitmap(bitmap)
                    }
                } catch (e: FileNotFoundException) {
                    handleError(e)
                    Config.showToast(this, getString(R.string.Something_went_wrong))
                }
            } ?: run {
                Config.showToast(this, this.getString(R.string.import_error))
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFrameToolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // All three setup steps share one try, so a failure in setupInitialState also skips
        // listener setup and list loading; handleError then reports it.
        try {
            setupInitialState()
            setupListeners()
            loadData()
        } catch (e: Exception) {
            handleError(e)
        }
    }

    private fun setupInitialState() {
        binding.ivCover.setImageBitmap(MotionApp.mainBitmap)
        // doOnLayout defers the sizing until iFrame has been measured, because initBitmap reads
        // its width and height. The resize only happens when the frame is wider than it is tall.
        binding.iFrame.doOnLayout {
            if (binding.iFrame.width > binding.iFrame.height) {
                lifecycleScope.launch(Dispatchers.Default) {
                    // initBitmap changes layout params, so it is switched back onto the main
                    // thread.
                    withContext(Dispatchers.Main) {
                        initBitmap()
                    }
                }
            }
        }
        binding.ivCover.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.ivProfile.setImageBitmap(
            GetFromAsset.getBitmapFromAsset(
                this,
                "frame/style_1.webp"
            )
        )

        // Back only finishes and sets no result, so the shared main bitmap is left unchanged.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    fun initBitmap() {
        val bitmap = ImageUtils.getBitmapResize(
            MotionApp.mainBitmap,
            binding.iFrame.width,
            binding.iFrame.height
        )
        // rlSave takes the resized bitmap's height as its width and fills the parent's height.
        val layoutParams = LinearLayout.LayoutParams(
            bitmap.height,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        binding.rlSave.layoutParams = layoutParams
    }

    private fun setupListeners() {
        binding.sbColor.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // This maps progress to a hue shift of progress minus 100, with 100 giving 0. For
                // example, 150 gives +50 and 30 gives -70.
                var p = progress
                if (p != 100) p -= 100 else p = 0
                val filter = ColorFilterGenerator.adjustHue(p.toFloat())
                binding.ivProfile.colorFilter = filter

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private fun loadData() {
        // This builds the names style_1 through style_50.
        for (i in 1..50) {
            itemLists.add("style_$i")
        }
        resourceListAdapter = ResourceListAdapter(this, R.drawable.ic_gallery, false, this).also {
            it.addData(itemLists)
            binding.rvStyle.adapter = it
            // Selecting position 1 marks the entry that matches the style_1 frame loaded in
            // setupInitialState.
            it.updateSelectedPosition(1)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Home goes through the back callback, so both exits finish the same way.
                onBackPressedCallback.handleOnBackPressed()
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
        try {
            // The saved bitmap is taken from rlSave, the container holding the cover and the
            // tinted overlay.
            val bitmap = Config.saveBtm(binding.rlSave)
            // mainBitmap is replaced before finishing, so the caller sees the framed image once it
            // handles RESULT_OK.
            MotionApp.mainBitmap = bitmap
            val intent = Intent(this, EditorImageActivity::class.java).apply {
                putExtra("done", "done")
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } catch (e: Exception) {
            handleError(e)
        }
    }

    override fun onItemListener(position: Int) {
        try {
            // Position 0 opens the gallery picker. Any other position n loads frame/style_n.webp,
            // so the asset number always equals the adapter position.
            if (position == 0) {
                val intent = Intent(Intent.ACTION_PICK).apply {
                    type = "image/*"
                }
                startImagePicker.launch(intent)
            } else {
                binding.ivProfile.setImageBitmap(
                    GetFromAsset.getBitmapFromAsset(this, "frame/style_$position.webp")
                )
            }
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * This logs the stack trace and shows the exception message in a long toast. It is shared by
     * setup, item selection, saving and the picker's file errors.
     */
    private fun handleError(e: Exception) {
        e.printStackTrace()
        // Show user-friendly error message
        Toast.makeText(this, "An error occurred: ${e.message}", Toast.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            binding.ivCover.setImageDrawable(null)
            binding.ivProfile.setImageDrawable(null)
            // The check guards the case where onCreate failed before setupInitialState assigned
            // the callback.
            if (::onBackPressedCallback.isInitialized) {
                onBackPressedCallback.remove()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
