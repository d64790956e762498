/*
 * Lets the user resize an image file, passed by path in the launching intent, to a typed width and
 * height, then saves the result as a JPEG and opens a share screen. onCreate reads the path.
 * initBitmap builds a preview copy off the main thread, and updateUI shows it and records the
 * original pixel size in btmWidth and btmHeight. Text watchers keep widthValue and heightValue
 * current. The save menu item runs resizing, which validates or derives the sizes and passes them
 * through startResize, updateResize, saveImage and shareImage. All background work runs in one
 * Main-dispatched scope whose job is cancelled in onDestroy.
 */
package com.galtevio.picstarai.activities.tools

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import com.bumptech.glide.Glide
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.ShareImageActivity
import com.galtevio.picstarai.databinding.ActivityResizeToolBinding
import com.galtevio.picstarai.dialog.ExitDialog
import com.galtevio.picstarai.editor.Compress
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.utils.SaveFile
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResizeToolActivity : BaseActivity() {
    private var _binding: ActivityResizeToolBinding? = null
    /**
     * Valid only between the inflate in onCreate and onDestroy, which sets the backing field to
     * null.
     */
    private val binding get() = _binding!!
    private var exitDialog : ExitDialog? = null
    private lateinit var onBack: OnBackPressedCallback
    var imageFile: File? = null
    /**
     * Written by the text watchers in setupListeners and read by resizing, which may overwrite one
     * of them with a derived value.
     */
    private var widthValue: Int = 0
    private var heightValue: Int = 0
    private var heightText = ""
    private var widthText = ""
    /**
     * Pixel size of the original imageFile, set by updateUI; both stay 0 until that runs.
     */
    private var btmHeight = 0
    private var btmWidth = 0
    /**
     * A SupervisorJob lets one failed child coroutine end without cancelling the others in the
     * scope, and cancelling it in onDestroy ends every launch made through scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)


    @SuppressLint("UnsafeIntentLaunch")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityResizeToolBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // With no "image_path" the activity finishes before any listeners are set, so onBack is
        // never initialised.
        val imagePath= intent.getStringExtra("image_path")
        if (imagePath==null){
            Config.showToast(this@ResizeToolActivity, getString(R.string.no_file))
            finish()
        }
        else{
            imageFile= File(imagePath)
            initBitmap()
            setupListeners()
        }

    }

    private fun setupListeners() {
        binding.tvWidth.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }
            override fun afterTextChanged(txt: Editable) {
                if (txt.isNotEmpty()) {
                    // Only non-empty text updates the field, so clearing the box leaves the last
                    // parsed number in widthValue; resizing checks the raw text for emptiness
                    // separately.
                    widthValue = txt.toString().toInt()
                }
            }
        })
        // Done hides the keyboard and consumes the action; any other action returns false so the
        // default handling still runs.
        binding.tvWidth.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(binding.tvWidth)
                return@setOnEditorActionListener true
            }
            false
        }

        binding.tvHeight.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(binding.tvHeight)
                return@setOnEditorActionListener true
            }
            false
        }
        binding.tvHeight.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }
            override fun afterTextChanged(txt: Editable) {
                if (txt.isNotEmpty()) {
                    heightValue = txt.toString().toInt()
                }
            }
        })

        // Every back press is routed through the exit dialog. No dialog opens while Config.isExitDialogShowing
        // is set.
        onBack= object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!Config.isExitDialogShowing){
                    exitDialog = ExitDialog(this@ResizeToolActivity)
                    exitDialog?.show()
                    val window = exitDialog?.window
                    window?.setWindowAnimations(R.style.BottomSheetAnimation)
                }
            }
        }
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this,onBack)
    }
    private fun initBitmap() {
        binding.eProgressing.visibility= View.VISIBLE
        // When the file does not exist no coroutine starts, so btmWidth stays 0, and resizing
        // later reports an error on that basis.
        if (imageFile!!.exists()){
            scope.launch{
                try {
                    // The compressed file only feeds the on-screen preview; resizing later reads
                    // imageFile itself, not this copy.
                    val file= withContext(Dispatchers.IO) {
                        Compress.Builder(this@ResizeToolActivity)
                            .setMaxWidth(1920.0f)
                            .setMaxHeight(1920.0f)
                            .setQuality(90)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .build()
                            .compressToFile(imageFile!!)
                    }
                    // withContext returns to the scope's Main dispatcher, so updateUI can touch
                    // views here.
                    updateUI(file)

                }
                catch (e: Exception){
                    handleError()
                }
            }
        }
    }
    private fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun updateUI(file: File) {
        Glide.with(this)
            .load(Uri.fromFile(file))
            .into(binding.ivImage)
        // Size is read from a full decode of the original file, not the preview, so the aspect
        // ratio used in resizing is the source's. If decoding yields null, the property access
        // throws, and initBitmap's catch shows the error toast.
        val sourceBitmap = BitmapFactory.decodeFile(imageFile?.absolutePath)
        btmWidth = sourceBitmap.width
        btmHeight = sourceBitmap.height
        binding.eProgressing.visibility= View.GONE
    }
    private fun handleError() {
        Config.showToast(this,getString(R.string.Something_went_wrong))
        binding.eProgressing.visibility= View.GONE
    }
    /**
     * Branch order matters: the both-empty check runs first, then the unknown-size check, then the
     * single-side derivation, and only then are two given sides used.
     */
    private fun resizing() {
        widthText = binding.tvWidth.text.toString()
        heightText = binding.tvHeight.text.toString()

        when {
            widthText.isEmpty() && heightText.isEmpty() -> {
                Config.showToast(this, getString(R.string.no_change))
            }

            // The image size is still unknown while it loads, or when the file is missing.
            btmWidth == 0 -> Config.showToast(this, getString(R.string.Something_went_wrong))

            // Only one side given: derive the other from the original aspect ratio
            widthText.isEmpty() || heightText.isEmpty() -> {
                if (widthText.isEmpty()) {
                    // Integer math, so the derived side is truncated toward zero: 4000x3000 with
                    // height 600 gives (4000*600)/3000 = 800. The product is formed before
                    // dividing.
                    widthValue = (btmWidth * heightValue) / btmHeight
                } else {
                    heightValue = (btmHeight * widthValue) / btmWidth
                }
                // Each side is capped at 7000 after derivation. For 4000x3000 with width 8000
                // alone, height becomes 6000, but the width exceeds 7000, so the resize is
                // refused.
                if (widthValue <= 7000 && heightValue <= 7000) {
                    startResize(widthValue, heightValue)
                } else {
                    Config.showToast(this, getString(R.string.max_pixel))
                }
            }
            widthText == "." || heightText == "," -> {
                Config.showToast(this, getString(R.string.invalid_number))
            }
            // With both sides typed the aspect ratio is not kept: 4000x3000 with 500 and 500 is
            // resized to 500x500.
            widthValue != 0 && heightValue != 0 -> {
                if (widthValue <= 7000 && heightValue <= 7000) {
                    startResize(widthValue, heightValue)
                } else {
                    Config.showToast(this, getString(R.string.max_pixel))
                }
            }
            else -> {
                Config.showToast(this, getString(R.string.invalid_number))
            }
        }
    }
    /**
     * Resizes imageFile to exactly width by height at JPEG quality 100 on the IO dispatcher, then
     * hands the new file to updateResize back on Main.
     */
    private fun startResize(width: Int, height: Int) {
        binding.eProgressing.visibility= View.VISIBLE
        if (imageFile!=null){
            scope.launch{
                try {
                    val resFile= withContext(Dispatchers.IO) {
                        Compress.Builder(this@ResizeToolActivity)
                            .setFixWidth(width)
                            .setFixHeight(height)
                            .setQuality(100)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .build()
                            .resizeToFile(imageFile!!)
                    }
                    updateResize(resFile)

                }
                catch (e: Exception){
                    handleError()
                }
            }
        }
        else{
            handleError()
            Log.e("SingleResizeActivity", "resFile is null")
        }
    }
    /**
     * Saving follows every successful resize directly; there is no separate preview step.
     */
    private fun updateResize(file: File) {
        saveImage(file)
    }

    /**
     * menu_done supplies the mSave item that onOptionsItemSelected maps to resizing.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button finishes at once, without going through the back callback
            // and its exit dialog.
            android.R.id.home -> finish()
            R.id.mSave -> resizing()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Copies the resized file under the app name plus a random UUID, so each save gets a new name.
     * Success opens the share screen; both outcomes hide the progress view.
     */
    private fun saveImage(file: File) {
        scope.launch {
            try {
                val savedFile = withContext(Dispatchers.IO) {
                    SaveFile.saveFile(
                        this@ResizeToolActivity,
                        file,
                        "jpeg",
                        getString(R.string.app_name) + "_" + UUID.randomUUID(),
                        null
                    )
                }
                // savedFile is the saved path string that shareImage forwards to the next screen.
                when (savedFile != null) {
                    true -> {
                        // The toast takes the activity as its context, after shareImage has already
                        // called finish() on it.
                        shareImage(savedFile)
                        Config.showToast(this@ResizeToolActivity, getString(R.string.save_success))
                    }

                    false -> Config.showToast(this@ResizeToolActivity, getString(R.string.save_failed))
                }
                binding.eProgressing.visibility = View.GONE
            } catch (e: Exception) {
                binding.eProgressing.visibility = View.GONE
                Log.e("SaveFile", "Error saving file: ${e.message}")
                Config.showToast(this@ResizeToolActivity, getString(R.string.save_failed))
            }
        }
    }
    /**
     * The path goes under the "path" extra; finishing here means backing out of the share screen
     * does not return to this tool.
     */
    private fun shareImage(imagePath: String) {
        val intent = Intent(this, ShareImageActivity::class.java)
        intent.putExtra("path", imagePath)
        startActivity(intent)
        finish()
    }

    /**
     * The scope is cancelled before the binding is cleared, and the isInitialized check covers
     * runs where setupListeners never assigned onBack.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
        scope.cancel()
        _binding= null
        exitDialog?.dismiss()
        exitDialog= null
        if (::onBack.isInitialized) onBack.remove()
        imageFile= null
    }
}
