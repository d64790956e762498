/*
 * Lets the user lay a splash effect over the shared MotionApp.mainBitmap. A mutable copy of that
 * bitmap is passed through Config.splash, and spView gets a SplashSticker built from a mask and
 * frame asset pair. The apply button swaps which of ivBg and spView shows the splash version and
 * which shows the untouched bitmap. Picking a list item adds a sticker from that position's asset
 * pair. Saving renders rlSave into mainBitmap and returns RESULT_OK, and it depends on initBitmap
 * having run once rlSave has been measured.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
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

class SplashSquareToolActivity : BaseActivity(), ItemListener {

    private var _binding: ActivitySquareToolBinding? = null
    /**
     * Valid only after onCreate assigns _binding; reading it earlier throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * A mutable copy of mainBitmap made in initBitmap. apply() dereferences it with !!, so a tap
     * before initBitmap runs throws, and the catch block swallows the exception.
     */
    private var editedBitmap: Bitmap? = null
    /**
     * Only its width and height are read, to size rlSave.
     */
    private var backgroundBitmap: Bitmap? = null
    private lateinit var resourceListAdapter: ResourceListAdapter
    /**
     * Filled by loadData with "style_1" to "style_50", so positions 0 to 49.
     */
    private val itemLists = ArrayList<String>()
    /**
     * Holds only the sticker added last; each applySplash call replaces this reference.
     */
    private var squareSplashSticker: SplashSticker? = null
    private lateinit var onBack: OnBackPressedCallback
    /**
     * Starts false, as initBitmap draws it; the apply button flips it before calling apply(), so
     * the first tap takes the isMask branch.
     */
    private var isMask = false
    /**
     * Runs on Main with its own Job, so cancelling it in onDestroy stops only coroutines started
     * here.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + Job())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySquareToolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // Any exception during setup is printed and the activity stays open, possibly half set up.
        try {
            initViews()
            setupListeners()
            loadData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        binding.sbBlur.visibility = View.GONE
        binding.tvTitle.text = getString(R.string.splash)
        // The coroutine only posts. initBitmap runs later on the main thread from ivBg's queue,
        // after onCreate returns, so rlSave's width and height can be read.
        coroutineScope.launch(Dispatchers.Default) {
            binding.ivBg.post {
                initBitmap()
            }
        }
    }

    private fun setupListeners() {
        binding.ivApply.setOnClickListener {
            isMask = !isMask
            apply()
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
            val src = MotionApp.mainBitmap
            // config can be null, so ARGB_8888 is the fallback; the true flag makes the copy
            // mutable.
            editedBitmap = src.copy(src.config ?: Bitmap.Config.ARGB_8888, true)
            backgroundBitmap = ImageUtils.getBitmapResize(src, binding.rlSave.width, binding.rlSave.height)
            // Sets rlSave to the exact size of the resized bitmap, which fixes the size of what
            // saveImage renders. This assumes rlSave's parent is a LinearLayout.
            binding.rlSave.layoutParams = LinearLayout.LayoutParams(backgroundBitmap!!.width, backgroundBitmap!!.height)
            binding.spView.refreshDrawableState()
            binding.spView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            // The initial sticker always comes from the style_0 asset pair.
            val frame = GetFromAsset.getBitmapFromAsset(this, "splash/style_0_frame.webp")
            val mask = GetFromAsset.getBitmapFromAsset(this, "splash/style_0_mask.webp")
            applySplash(frame, mask)
            // The starting state matches the !isMask branch of apply(): the original in ivBg and
            // the splash version in spView.
            binding.ivBg.setImageBitmap(src)
            binding.spView.setImageBitmap(Config.splash(editedBitmap!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadData() {
        for (i in 1..50) {
            itemLists.add("style_$i")
        }
        // Passing this as the ItemListener routes list taps to onItemListener.
        resourceListAdapter = ResourceListAdapter(this, R.drawable.ic_gallery, false, this)
        resourceListAdapter.addData(itemLists)
        binding.rvStyle.adapter = resourceListAdapter
    }

    private fun saveImage() {
        try {
            // The caller that receives RESULT_OK sees the result through the replaced
            // MotionApp.mainBitmap, not through the intent.
            MotionApp.mainBitmap = Config.saveBtm(binding.rlSave)
            val intent = Intent(this, EditorImageActivity::class.java).putExtra("done", "done")
            setResult(RESULT_OK, intent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun apply() {
        try {
            // First tap: isMask becomes true, so ivBg gets the splash version and spView the
            // original. The second tap swaps them back.
            if (!isMask) {
                binding.spView.setImageBitmap(Config.splash(editedBitmap!!))
                binding.ivBg.setImageBitmap(MotionApp.mainBitmap)
            } else {
                binding.ivBg.setImageBitmap(Config.splash(editedBitmap!!))
                binding.spView.setImageBitmap(MotionApp.mainBitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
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
     * Every call adds another sticker to spView.
     */
    private fun applySplash(frame: Bitmap, mask: Bitmap) {
        squareSplashSticker = SplashSticker(mask, frame)
        binding.spView.addSticker(squareSplashSticker!!)
    }

    override fun onItemListener(position: Int) {
        // Uses the raw adapter position. Tapping the first entry, labelled "style_1", gives
        // position 0 and loads the style_0 pair, the same pair as the initial sticker.
        val frame = GetFromAsset.getBitmapFromAsset(this, "splash/style_$position" + "_frame.webp")
        val mask = GetFromAsset.getBitmapFromAsset(this, "splash/style_$position" + "_mask.webp")
        applySplash(frame, mask)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope so a launch from initViews that is still pending does not post into a
        // destroyed activity.
        coroutineScope.cancel()
        squareSplashSticker = null
        System.gc()
    }
}
