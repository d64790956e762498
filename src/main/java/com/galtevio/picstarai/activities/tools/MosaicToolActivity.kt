/*
 * Lets the user paint a mosaic effect over the shared image in MotionApp.mainBitmap and pick which
 * texture the mosaic uses. At startup it shows the image, loads the first bundled style, builds a
 * thirty-style picker and wires the brush-size bar and undo/redo buttons to mcView. A picker tap
 * either loads a bundled asset or opens the gallery, whose result is decoded and scaled by
 * initBitmap. Saving writes mcView's rendered bitmap back into MotionApp.mainBitmap and returns
 * RESULT_OK, while back and home finish without touching it.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.adapters.ResourceListAdapter
import com.galtevio.picstarai.databinding.ActivityMosaicToolBinding
import com.galtevio.picstarai.listener.ItemListener
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.utils.GetFromAsset
import com.galtevio.picstarai.utils.ImageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class MosaicToolActivity : BaseActivity(), ItemListener {
    lateinit var binding: ActivityMosaicToolBinding
    /**
     * Set from MotionApp.mainBitmap in setupViews, then passed to mcView.getBitmap when saving, so
     * setupViews must run before saveImage.
     */
    private lateinit var effectBitmap: Bitmap
    private lateinit var resourceListAdapter: ResourceListAdapter
    /**
     * Holds the names style_1 to style_30 that the style picker shows.
     */
    private val itemLists = ArrayList<String>()

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the result
     * API needs. The picked image is decoded from the returned URI; any exception, including a
     * failed decode hitting the not-null assertion, goes to handleError and shows the import_error
     * toast.
     */
    private val startLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            data?.data?.let { uri ->
                try {
                    contentResolver.openInputStream(uri)?.use { inputStream ->
                        val bitmap = BitmapFactory.decodeStream(inputStream)
                        initBitmap(bitmap!!)
                    }
                } catch (e: Exception) {
                    handleError(e)
                    Config.showToast(this, getString(R.string.import_error))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMosaicToolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        setupViews()
        setupListeners()
        loadData()

        // Back finishes without calling setResult, so the caller gets no RESULT_OK and mainBitmap
        // keeps its old value.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }


    private fun setupViews() {
        val language = Locale.getDefault().language
        // Right-to-left layouts swap the undo and redo icons
        if (language.contains("ar")) {
            binding.iUndo.setImageResource(R.drawable.ic_redo)
            binding.iRedo.setImageResource(R.drawable.ic_undo)
        } else {
            binding.iUndo.setImageResource(R.drawable.ic_undo)
            binding.iRedo.setImageResource(R.drawable.ic_redo)
        }

        effectBitmap = MotionApp.mainBitmap
        binding.mcView.setImageBitmap(MotionApp.mainBitmap)
        binding.mcView.setMosaicItem(GetFromAsset.getBitmapFromAsset(this, "mosaic/style_1.webp"))
        binding.ivBg.setImageBitmap(MotionApp.mainBitmap)


    }


    private fun setupListeners() {
        binding.sbSize.setOnSeekBarChangeListener(createSeekBarListener { progress ->
            binding.mcView.size = progress + 15
            binding.mcView.updateBrush()
        })



        binding.iUndo.setOnClickListener {
            binding.mcView.undo()
        }
        binding.iRedo.setOnClickListener {
            binding.mcView.redo()
        }
    }

    /**
     * Forwards every progress change, whether from the user or set in code, to the given lambda.
     */
    private fun createSeekBarListener(onProgressChanged: (Int) -> Unit) =
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                onProgressChanged(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }

    private fun loadData() {

        // The range is inclusive, giving thirty names that line up with the asset files
        // style_1.webp to style_30.webp.
        for (i in 1..30) {
            itemLists.add("style_$i")
        }


        resourceListAdapter = ResourceListAdapter(this, R.drawable.ic_gallery, false, this)
        resourceListAdapter.addData(itemLists)
        binding.rvStyle.adapter = resourceListAdapter
        resourceListAdapter.updateSelectedPosition(1)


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

    private fun saveImage() {
        binding.mcView.getBitmap(effectBitmap, MotionApp.mainBitmap)
        // The bitmap returned by this second call replaces the shared image, and the editor reads
        // it after the result.
        MotionApp.mainBitmap = binding.mcView.getBitmap(effectBitmap, MotionApp.mainBitmap)

        // The extra "done" with RESULT_OK tells the calling screen that the image changed.
        Intent(this, EditorImageActivity::class.java).putExtra("done", "done").also {
            setResult(RESULT_OK, it)
            finish()
        }
    }

    /**
     * Gallery images are scaled with a 200 by 200 target before they become the mosaic texture. A
     * failure shows the import_error toast.
     */
    private fun initBitmap(bitmap: Bitmap) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val bitmapResize = ImageUtils.getBitmapResize(
                    bitmap, 200, 200
                )
                binding.mcView.setMosaicItem(bitmapResize)


            } catch (e: Exception) {
                Config.showToast(this@MosaicToolActivity, getString(R.string.import_error))
            }
        }
    }

    override fun onItemListener(position: Int) {
        try {
            // The first item opens the gallery, the rest are bundled mosaic styles
            if (position == 0) {
                val intent = Intent(Intent.ACTION_PICK).setType("image/*")
                startLauncher.launch(intent)
            } else {
                // The index goes straight into the asset path, so tapping item 7 loads
                // mosaic/style_7.webp.
                binding.mcView.setMosaicItem(GetFromAsset.getBitmapFromAsset(this, "mosaic/style_$position.webp"))

            }
        } catch (e: Exception) {
            handleError(e)
        }
    }


    /**
     * Errors are only printed to the log, with no message to the user.
     */
    private fun handleError(e: Exception) {
        e.printStackTrace()
    }
}
