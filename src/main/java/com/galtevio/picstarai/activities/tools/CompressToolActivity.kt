/*
 * Lets the user shrink an image file whose path arrives in the "image_path" extra, then save it.
 * On start it compresses the source off the main thread at quality 90, within 1920 by 1920, as
 * JPEG. It archives that copy as baseFile and shows a preview with the original and compressed
 * sizes. Releasing the quality slider recompresses baseFile at the chosen quality and shows that
 * result. Done saves the newest result, opens the share screen with its path and finishes; all
 * work runs in one main-thread scope that onDestroy cancels.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.ShareImageActivity
import com.galtevio.picstarai.databinding.ActivityCompressToolBinding
import com.galtevio.picstarai.dialog.ExitDialog
import com.galtevio.picstarai.editor.Compress
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.utils.ImageUtils
import com.galtevio.picstarai.utils.SaveFile
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CompressToolActivity : BaseActivity() {
    /**
     * Set in onCreate and cleared in onDestroy; the binding getter throws outside that window, so
     * coroutines must be cancelled before it is cleared.
     */
    private var _binding: ActivityCompressToolBinding? = null
    private val binding get() = _binding!!

    /**
     * Read only for the first compression and for the original size label.
     */
    private var sourceFile: File? = null
    private var baseFile: File? = null
    // The last slider result, which Done saves in place of the quality 90 copy.
    private var resultFile: File? = null
    /**
     * Scaled to ivImage's size at the moment of the first result; its pixel size also sizes iSave.
     */
    private var previewBitmap: Bitmap? = null

    private var onBack: OnBackPressedCallback? = null
    private var exitDialog: ExitDialog? = null

    /**
     * With SupervisorJob, a failing child coroutine does not cancel the scope, so later slider
     * passes and saves can still launch.
     */
    private val job = SupervisorJob()
    /**
     * The Main dispatcher means code after each withContext(Dispatchers.IO) block resumes on the
     * UI thread, where touching views is allowed.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityCompressToolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // A missing extra shows a toast and returns before any compression or listeners, so onBack
        // stays null.
        val imagePath = intent.getStringExtra("image_path")
        if (imagePath == null) {
            Config.showToast(this, getString(R.string.no_file))
            finish()
            return
        }

        sourceFile = File(imagePath)
        // The slider listener may be attached before this pass ends; until baseFile is set,
        // releasing the slider does nothing.
        autoCompress()
        setupListeners()
    }

    private fun autoCompress() = with(binding) {
        prog.isVisible = true
        scope.launch {
            try {
                val file = withContext(Dispatchers.IO) {
                    Compress.Builder(this@CompressToolActivity)
                        .setMaxWidth(1920f)
                        .setMaxHeight(1920f)
                        .setQuality(90)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .build()
                        .compressToFile(sourceFile!!)
                }
                updateUI(file)
            } catch (e: Exception) {
                // Any exception from compression, including one thrown on the IO thread, lands
                // here and hides the spinner.
                handleError()
            }
        }
    }

    private fun updateUI(file: File) = with(binding) {
        // The archived copy becomes baseFile, the source for every later slider recompression and
        // the file saved until the slider is used.
        val f = Config.archiveFile(this@CompressToolActivity, file)
        if (f != null) {
            baseFile = f
            // The preview decodes the compressed file itself rather than the archived copy f,
            // scaled to ivImage's current width and height.
            previewBitmap = ImageUtils.getBitmapResize(
                BitmapFactory.decodeFile(file.absolutePath), ivImage.width, ivImage.height
            )
            // iSave gets the same width and height as the scaled preview bitmap.
            iSave.layoutParams = LinearLayout.LayoutParams(previewBitmap!!.width, previewBitmap!!.height)
            ivImage.setImageBitmap(previewBitmap)
            // oSize shows the untouched source length, and cSize the quality 90 file, which later
            // slider passes overwrite.
            oSize.text = Config.getSize(sourceFile!!.length())
            cSize.text = Config.getSize(file.length())
            prog.isVisible = false
        } else {
            Config.showToast(this@CompressToolActivity, getString(R.string.save_failed))
            prog.isVisible = false
        }
    }

    private fun handleError() = with(binding) {
        Config.showToast(this@CompressToolActivity, getString(R.string.Something_went_wrong))
        prog.isVisible = false
    }

    private fun setupListeners() {
        binding.sbQuality.setOnSeekBarChangeListener(qualityListener)

        onBack = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Config.isExitDialogShowing guards against opening a second exit dialog over one already
                // showing.
                if (!Config.isExitDialogShowing) {
                    exitDialog = ExitDialog(this@CompressToolActivity)
                    exitDialog!!.show()
                    exitDialog?.window?.apply { setWindowAnimations(R.style.BottomSheetAnimation) }
                }
            }
        }
        // Tied to this activity's lifecycle; it is also removed explicitly in onDestroy.
        onBackPressedDispatcher.addCallback(this, onBack!!)
    }

    private val qualityListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // The check keeps the label tied to sbQuality if this listener is ever shared.
            if (seekBar == binding.sbQuality) {
                // The label follows every drag step, but compression runs only once, when the
                // finger is lifted.
                binding.tvQuality.text = progress.toString()
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            handleCompress()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
    }

    private fun handleCompress() {
        // Does nothing until the first compression has produced baseFile.
        baseFile?.let { newCompress(it) }
    }

    /**
     * Every pass starts from baseFile, the quality 90 result, not from sourceFile, so slider passes
     * do not stack on one another. A pass whose quality the slider no longer shows is dropped, so an
     * older pass that ends last neither replaces the newer result nor hides the spinner.
     */
    private fun newCompress(file: File) = with(binding) {
        prog.isVisible = true
        // Read on the main thread before launching, so the pass uses the value at release; the
        // check after it compares against this value.
        val quality = sbQuality.progress
        scope.launch {
            try {
                val compressedFile = withContext(Dispatchers.IO) {
                    Compress.Builder(this@CompressToolActivity)
                        .setMaxWidth(1920f)
                        .setMaxHeight(1920f)
                        .setQuality(quality)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .build()
                        .compressToFile(file)
                }
                // For example, releases at 40 and then 70 start two passes; if the 40 pass ends
                // after 70 is showing, 40 != 70 and its file is not shown.
                if (quality == sbQuality.progress) updateCompressedUI(compressedFile)
            } catch (e: Exception) {
                handleError()
            }
        }
    }

    /**
     * Unlike updateUI, this does not change baseFile or resize the preview.
     */
    private fun updateCompressedUI(file: File) {
        // Only this method sets resultFile, so Done saves the last shown slider result.
        resultFile = file
        // Decoded at full size with no scaling, unlike the first preview.
        binding.ivImage.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
        binding.cSize.text = Config.getSize(file.length())
        binding.prog.isVisible = false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home arrow goes through the same exit dialog path as the system back
                // button.
                onBack!!.handleOnBackPressed()
                true
            }

            R.id.mSave -> {
                (resultFile ?: baseFile)?.let { saveImage(it) }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun saveImage(file: File) = with(binding) {
        scope.launch {
            try {
                val savedFile = withContext(Dispatchers.IO) {
                    // The "jpeg" type matches the JPEG format used by every compression pass. The
                    // app name plus a random UUID gives each save a distinct name.
                    SaveFile.saveFile(
                        this@CompressToolActivity,
                        file,
                        "jpeg",
                        getString(R.string.app_name) + "_" + UUID.randomUUID().toString(),
                        null
                    )
                }
                // A non-null result is the saved path, which is passed to the share screen under
                // the "path" extra.
                if (savedFile != null) {
                    shareImage(savedFile)
                    // The share screen starts before this activity finishes, so it comes back in
                    // its place.
                    finish()
                    Config.showToast(
                        this@CompressToolActivity,
                        getString(R.string.save_success)
                    )
                } else {
                    Config.showToast(
                        this@CompressToolActivity,
                        getString(R.string.save_failed)
                    )
                }
                // Hidden on both outcomes, though saveImage never shows it itself.
                prog.isVisible = false
            } catch (e: Exception) {
                prog.isVisible = false
                Log.e("SaveFile", "Error saving file: ${e.message}")
                Config.showToast(this@CompressToolActivity, getString(R.string.save_failed))
            }
        }
    }

    private fun shareImage(imagePath: String) {
        val intent = Intent(this@CompressToolActivity, ShareImageActivity::class.java).apply {
            putExtra("path", imagePath)
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope was built on job, so both calls cancel the same job. This stops pending passes
        // before _binding is cleared below.
        job.cancel()
        scope.cancel()
        _binding = null
        sourceFile = null
        baseFile = null
        // Dismissed so the dialog does not outlive the activity's window.
        exitDialog?.dismiss()
        exitDialog = null
        // The callback is never registered when the activity finishes early for a missing path.
        onBack?.remove()
    }
}
