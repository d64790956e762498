/*
 * Lets the user blur either the photo around a splash shape or the shape itself, then stores the
 * composed result as the app's shared main bitmap. On creation the shared bitmap is copied and,
 * once views are laid out, shown twice: plain in ivBg and blurred inside the sticker view spView,
 * whose sticker is built from a frame and mask asset pair. The seek bar, the apply button and the
 * style list each redraw one of these two layers, steered by the isMask flag. Saving reads the
 * rlSave container and returns RESULT_OK to the caller.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.adapters.ResourceListAdapter
import com.galtevio.picstarai.databinding.ActivitySquareToolBinding
import com.galtevio.picstarai.editor.sticker.SplashSticker
import com.galtevio.picstarai.listener.ItemListener
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.utils.GetFromAsset
import com.galtevio.picstarai.utils.ImageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class BlurSquareToolActivity : BaseActivity(), ItemListener {

    private var _binding: ActivitySquareToolBinding? = null
    /**
     * Throws if read before onCreate inflates the layout.
     */
    private val binding get() = _binding!!

    private var squareSplashSticker: SplashSticker? = null

    private lateinit var onBack: OnBackPressedCallback
    private lateinit var resourceListAdapter: ResourceListAdapter

    /**
     * Resized copy whose size fixes the on-screen container; it is not drawn itself.
     */
    private var backgroundBitmap: Bitmap? = null
    /**
     * Mutable copy of the shared bitmap and the only source for every blurred image made here.
     */
    private var editedBitmap: Bitmap? = null

    private val itemLists = ArrayList<String>()
    /**
     * Flipped by each tap on ivApply; false means spView is blurred, true means ivBg is.
     */
    private var isMask = false
    /**
     * Main-thread scope whose job is cancelled in onDestroy.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + Job())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySquareToolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        try {
            // A failure in any of these steps is only printed, which can leave the screen partly
            // set up.
            initViews();setupListeners(); loadData()} catch (e: Exception) { e.printStackTrace() }
    }

    private fun initViews() {
        // Starting strength passed to Config.blur until the user moves the bar.
        binding.sbBlur.progress = 3
        binding.sbBlur.visibility = View.VISIBLE
        binding.tvTitle.text = getString(R.string.blur)
        // The post hands initBitmap back to the main thread through the view's queue, so it runs
        // after onCreate returns and can read the container's measured size.
        coroutineScope.launch(Dispatchers.Default) {
            binding.ivBg.post { initBitmap() }
        }
    }

    private fun setupListeners() {
        binding.sbBlur.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mask()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.ivApply.setOnClickListener {
            // The flag is flipped before apply so apply draws the new mode; two taps return to the
            // starting mode.
            isMask = !isMask; apply()
        }

        onBack = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBack)
    }

    private fun initBitmap() {
        try {
            val bitmap = MotionApp.mainBitmap
            // Falls back to ARGB_8888 when the source reports no config, since copy needs one.
            editedBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
            backgroundBitmap = ImageUtils.getBitmapResize(bitmap, binding.rlSave.width, binding.rlSave.height)
            // Resizes the container to the resized bitmap so both layers share its bounds.
            binding.rlSave.layoutParams = LinearLayout.LayoutParams(backgroundBitmap!!.width, backgroundBitmap!!.height)

            binding.spView.refreshDrawableState()
            binding.spView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            // Style 0 is shown before the user picks one from the list.
            val frameBitmap = GetFromAsset.getBitmapFromAsset(this@BlurSquareToolActivity, "splash/style_0_frame.webp")
            val maskBitmap = GetFromAsset.getBitmapFromAsset(this@BlurSquareToolActivity, "splash/style_0_mask.webp")

            applySplash(frameBitmap, maskBitmap)
            // isMask starts false: the background (seen through the shape) stays sharp and the
            // square view around it is blurred.
            mask()
            binding.ivBg.setImageBitmap(bitmap)
            binding.spView.setImageBitmap(Config.blur(editedBitmap!!, binding.sbBlur.progress))
        } catch (e: Exception) { e.printStackTrace() }
    }

    private fun loadData() {
        // Names style_1 to style_50; the adapter reports taps back by position through
        // onItemListener.
        for (i in 1..50) itemLists.add("style_$i")

        resourceListAdapter = ResourceListAdapter(this, R.drawable.ic_gallery, false, this)
        resourceListAdapter.addData(itemLists)
        binding.rvStyle.adapter = resourceListAdapter
    }

    // isMask decides whether the blur goes on the background or on the square view
    private fun mask() {
        if (!isMask) {
            binding.spView.setImageBitmap(Config.blur(editedBitmap!!, binding.sbBlur.progress))
        } else {
            binding.ivBg.setImageBitmap(Config.blur(editedBitmap!!, binding.sbBlur.progress))
        }
    }

    private fun saveImage() {
        try {
            // Replaces the shared bitmap that the calling screen reads, so this happens before
            // finish.
            MotionApp.mainBitmap = Config.saveBtm(binding.rlSave)
            // The image itself travels through MotionApp.mainBitmap; only a result code and a
            // marker extra go back with the intent.
            val intent = Intent(this@BlurSquareToolActivity, EditorImageActivity::class.java).putExtra("done", "done")
            setResult(RESULT_OK, intent)
            finish()
        } catch (e: Exception) { e.printStackTrace() }
    }

    private fun apply() {
        try {
            // Example: the first tap sets isMask true, so ivBg gets the blur at the current level
            // (3 if untouched) and spView the unblurred shared bitmap; mask then blurs ivBg again
            // at that same level.
            if (!isMask) {
                binding.spView.setImageBitmap(Config.blur(editedBitmap!!, binding.sbBlur.progress))
                binding.ivBg.setImageBitmap(MotionApp.mainBitmap)
            } else {
                binding.ivBg.setImageBitmap(Config.blur(editedBitmap!!, binding.sbBlur.progress))
                binding.spView.setImageBitmap(MotionApp.mainBitmap)
            }
            mask()
        } catch (e: Exception) { e.printStackTrace() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home arrow leaves without saving, like the back callback.
            android.R.id.home -> { finish(); true }
            R.id.mSave -> { saveImage(); true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun applySplash(frameBitmap: Bitmap, maskBitmap: Bitmap) {
        // Each call adds another sticker to spView; the field keeps only the newest.
        squareSplashSticker = SplashSticker(maskBitmap, frameBitmap)
        binding.spView.addSticker(squareSplashSticker!!)
    }

    override fun onItemListener(position: Int) {
        // position is used as the adapter gives it, so it must match the number in an existing
        // style asset name.
        val frameBitmap = GetFromAsset.getBitmapFromAsset(this@BlurSquareToolActivity, "splash/style_${position}_frame.webp")
        val maskBitmap = GetFromAsset.getBitmapFromAsset(this@BlurSquareToolActivity, "splash/style_${position}_mask.webp")
        applySplash(frameBitmap, maskBitmap)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the scope's job once the screen goes away.
        coroutineScope.cancel()
        squareSplashSticker = null
        System.gc()
    }
}
