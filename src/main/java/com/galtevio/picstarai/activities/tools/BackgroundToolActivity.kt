/*
 * Lets the user cut the subject out of the shared main bitmap and place it over a new backdrop,
 * then writes the composite back as the shared main bitmap. onCreate builds the tabs, waits for
 * the cover view's size, and then setupImage fits the bitmap and runs background removal. The
 * removal callback stores the foreground in the companion field noBgBitmap, which the erase
 * screen's result handler reads later. One result launcher serves both the erase screen and the
 * gallery picker, and isErase records which of the two it is answering. Saving renders the iGround
 * container, so the backdrop and the foreground are captured together.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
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
import com.galtevio.picstarai.databinding.ActivityBackgroundToolBinding
import com.galtevio.picstarai.listener.ItemListener
import com.galtevio.picstarai.listener.MultiTouchListener
import com.galtevio.picstarai.listener.OnRemoveBg
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.utils.GetFromAsset
import com.galtevio.picstarai.utils.ImageUtils
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BackgroundToolActivity : BaseActivity(), ItemListener {

    lateinit var binding: ActivityBackgroundToolBinding
    /**
     * Holds the bitmap already resized to the cover view; the erase button hands it to
     * EraseToolActivity.
     */
    private var editBitmap: Bitmap? = null
    /**
     * Must be set before each launch of startLaunch, because the one callback cannot otherwise
     * tell an erase result from a gallery pick.
     */
    private var isErase = false
    private lateinit var onBack: OnBackPressedCallback
    private lateinit var resourceListAdapter: ResourceListAdapter
    private val itemLists = ArrayList<String>()

    private val startLaunch = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            if (isErase)
                // The erase result is not read from the returned intent. The cover is refreshed
                // from the shared noBgBitmap, and stays unchanged if that field is null.
                noBgBitmap?.let { binding.ivCover.setImageBitmap(it) }
            else {
                val uri = result.data?.data
                if (uri != null) {
                    try {
                        // If openInputStream returns null, nothing is set. If decodeStream cannot
                        // decode the stream it yields null, which clears ivBg.
                        contentResolver.openInputStream(uri)?.use { source ->
                            val bitmap = BitmapFactory.decodeStream(source)
                            binding.ivBg.setImageBitmap(bitmap)
                        }
                    } catch (e: FileNotFoundException) {
                        handleError(e)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and outlives this activity.
         */
        var noBgBitmap: Bitmap? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBackgroundToolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        try {
            initializeViews()
            // Sizing is deferred inside initBitmap, so setupListeners and loadData run before the
            // image and the background removal are ready.
            initBitmap(MotionApp.mainBitmap)
            setupListeners()
            loadData()
        } catch (e: Exception) {
            handleError(e)
        }
    }

    private fun initializeViews() {
        setupToolbar()
        for (t in resources.getStringArray(R.array.bg_titles)) {
            binding.tabTitle.addTab(binding.tabTitle.newTab().setText(t))
        }

        val imgIndex = intArrayOf(0, 4, 7, 13, 22, 59, 64, 69, 73, 93, 101, 107, 111, 123)
        Config.autoScrolling(this, binding.tabTitle, binding.rvStyle, imgIndex)

    }

    // The bitmap is resized to the cover view's size, so wait until it has been laid out
    private fun initBitmap(bt: Bitmap) {
        // Before the first layout, or while a layout is pending, width and height are not final. A
        // one-shot layout listener waits for them instead.
        if (!binding.ivCover.isLaidOut || binding.ivCover.isLayoutRequested) {
            binding.ivCover.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removed first so the resize and background removal run only once, even
                    // though later layout changes would fire it again.
                    v.removeOnLayoutChangeListener(this)
                    val viewWidth = v.width
                    val viewHeight = v.height
                    // A zero-sized view cannot produce a target size for the resize, so the user
                    // gets an error toast instead.
                    if (viewWidth > 0 && viewHeight > 0) {
                        CoroutineScope(Dispatchers.Main).launch {
                            try {
                                val resize = ImageUtils.getBitmapResize(bt, viewWidth, viewHeight)
                                setupImage(resize)
                            } catch (e: Exception) {
                                Config.showToast(
                                    this@BackgroundToolActivity,
                                    this@BackgroundToolActivity.getString(R.string.import_error)
                                )
                            }
                        }
                    } else {
                        Config.showToast(
                            this@BackgroundToolActivity,
                            this@BackgroundToolActivity.getString(R.string.error_occ)
                        )
                    }
                }
            })
        } else {
            val viewWidth = binding.ivCover.width
            val viewHeight = binding.ivCover.height
            if (viewWidth > 0 && viewHeight > 0) {
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val resize = ImageUtils.getBitmapResize(bt, viewWidth, viewHeight)
                        setupImage(resize)
                    } catch (e: Exception) {
                        Config.showToast(
                            this@BackgroundToolActivity,
                            this@BackgroundToolActivity.getString(R.string.import_error)
                        )
                    }
                }
            } else {
                Config.showToast(this@BackgroundToolActivity, this@BackgroundToolActivity.getString(R.string.error_occ))
            }
        }
    }

    fun setupImage(bt: Bitmap?) {
        if (bt != null) {
            editBitmap = bt
            binding.ivCover.setImageBitmap(bt)
            // iGround is sized to the fitted bitmap. The snapshot taken in saveImage then has the
            // same dimensions as the image, for example 720×960 for a 720×960 resize.
            binding.iGround.layoutParams = LinearLayout.LayoutParams(bt.width, bt.height)
            lifecycleScope.launch {
                binding.progress.visibility = View.VISIBLE
                try {
                    Config.autoRemoveBg(this@BackgroundToolActivity, bt, object : OnRemoveBg {
                        override fun onRemove(segmentation: MLImageSegmentation) {
                            // The cut-out replaces the cover, and bg_1 is shown as the default
                            // backdrop. This matches position 1, which loadData pre-selects.
                            noBgBitmap = segmentation.foreground
                            binding.ivCover.setImageBitmap(noBgBitmap)
                            binding.ivBg.setImageBitmap(
                                GetFromAsset.getBitmapFromAsset(
                                    this@BackgroundToolActivity, "background/bg_1.webp"
                                )
                            )
                            binding.progress.visibility = View.GONE
                        }

                        override fun onFail() {
                            // On failure the unmodified resized image stays on the cover, and only
                            // the spinner is hidden.
                            binding.progress.visibility = View.GONE
                        }
                    })
                } catch (e: Exception) {
                    binding.progress.visibility = View.GONE
                }
            }
        }
    }

    private fun setupListeners() {
        // Lets the foreground on ivCover be dragged and transformed over the backdrop.
        binding.ivCover.setOnTouchListener(MultiTouchListener(this, true))

        binding.ivErase.setOnClickListener {
            isErase = true
            // The bitmap is handed over through a static field rather than the intent.
            EraseToolActivity.originalBitmap = editBitmap
            val intent = Intent(this, EraseToolActivity::class.java).putExtra("open", "Background")
            startLaunch.launch(intent)
        }

        onBack = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBack)
    }

    private fun loadData() {
        //item list
        for (j in 1..123) {
            itemLists.add("bg_$j")
        }
        resourceListAdapter = ResourceListAdapter(this, R.drawable.ic_gallery, false, this)
        resourceListAdapter.addData(itemLists)
        binding.rvStyle.adapter = resourceListAdapter
        // Marks bg_1 as selected, in step with the default backdrop that setupImage sets after
        // removal.
        resourceListAdapter.updateSelectedPosition(1)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow goes through the same callback as the system back button,
                // so both simply finish.
                onBack.handleOnBackPressed()
                return true
            }
            R.id.mSave -> {
                saveImage()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun saveImage() {
        try {
            // Renders the whole iGround container, backdrop plus the moved foreground, into the
            // shared main bitmap before returning.
            MotionApp.mainBitmap = Config.saveBtm(binding.iGround)
            val i = Intent(this, EditorImageActivity::class.java).putExtra("done", "done")
            // The caller receives RESULT_OK with a "done" extra. Finishing through back instead
            // leaves the result unset.
            setResult(RESULT_OK, i)
            finish()
        } catch (e: Exception) {
            handleError(e)
        }
    }

    override fun onItemListener(position: Int) {
        try {
            if (position == 0) {
                isErase = false
                val pick = Intent(Intent.ACTION_PICK).setType("image/*")
                // Clears isErase first so the shared launcher callback decodes the picked URI into
                // ivBg.
                startLaunch.launch(pick)
            } else
                binding.ivBg.setImageBitmap(GetFromAsset.getBitmapFromAsset(this, "background/bg_$position.webp"))
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * Errors are only printed to the log, so a failed step leaves the screen as it was with no
     * message to the user.
     */
    private fun handleError(e: Exception) {
        e.printStackTrace()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            Config.destroyAnalyzer()
            binding.ivCover.setImageDrawable(null)
            binding.ivBg.setImageDrawable(null)
            // The isInitialized checks cover the case where onCreate threw before these fields
            // were assigned.
            if (::resourceListAdapter.isInitialized)
                binding.rvStyle.adapter = null
            if (::onBack.isInitialized)
                onBack.remove()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
