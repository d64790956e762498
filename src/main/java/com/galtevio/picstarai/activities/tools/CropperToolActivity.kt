/*
 * Crops, rotates and flips the shared main image, then stores the cropped bitmap as the new main
 * image. onCreate loads MotionApp.mainBitmap into a CropImageView, fills a horizontal list of
 * aspect ratios that reports picks through onCropSelected, and attaches the rotate and flip
 * buttons and a back handler. An exception during any of this setup is printed and closes the
 * screen. The save menu item asks the view for its cropped image and returns RESULT_OK, and
 * onDestroy detaches the adapter and removes the back callback.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.adapters.CropAspectAdapter
import com.galtevio.picstarai.databinding.ActivityCropperToolBinding
import com.galtevio.picstarai.editor.cropper.CropImageView
import com.galtevio.picstarai.views.AspectRatio

class CropperToolActivity : BaseActivity(), CropAspectAdapter.OnCropListener {

    private lateinit var binding: ActivityCropperToolBinding
    private var editBitmap: Bitmap? = null
    private var cropAspectAdapter: CropAspectAdapter? = null
    private var onBack: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCropperToolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        try {
            setupImage(MotionApp.mainBitmap)
            setupRecyclerView()
            setupClickListeners()
        } catch (e: Exception) {
            handleError(e)
            finish()
        }
    }

    private fun setupImage(bitmap: Bitmap?) {
        // A null bitmap skips all view setup without error, leaving editBitmap null and the crop
        // view empty.
        bitmap?.let {
            editBitmap = it
            with(binding.croppy) {
                setImageBitmap(it)
                setGuidelines(CropImageView.Guidelines.ON)
                setCropShape(CropImageView.CropShape.RECTANGLE)
                setScaleType(CropImageView.ScaleType.FIT_CENTER)
                setAutoZoomEnabled(true)
                // Free-form cropping is the default until the user picks a fixed ratio from the
                // list.
                setFixedAspectRatio(false)
            }
        }
    }

    private fun setupRecyclerView() {
        cropAspectAdapter = CropAspectAdapter(this).apply {
            setListener(this@CropperToolActivity)
        }
        binding.ratio.apply {
            layoutManager = LinearLayoutManager(this@CropperToolActivity, RecyclerView.HORIZONTAL, false)
            adapter = cropAspectAdapter
        }
    }

    private fun setupClickListeners() {
        with(binding) {
            // Each tap turns the image by a quarter turn, counter-clockwise for -90 and clockwise
            // for 90, inside the crop view.
            iLeft.setOnClickListener { croppy.rotateImage(-90) }
            iRight.setOnClickListener { croppy.rotateImage(90) }
            iVertical.setOnClickListener { croppy.flipImageVertically() }
            iHorizontal.setOnClickListener { croppy.flipImageHorizontally() }
        }

        onBack = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBack!!)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Goes through the back callback so the toolbar's up arrow and the system back
                // button both simply finish.
                onBack!!.handleOnBackPressed()
                true
            }
            R.id.mSave -> {
                saveImage()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCropSelected(ratio: AspectRatio) {
        with(binding) {
            // A 10:10 entry means free-form cropping
            val fixed = !(ratio.width == 10 && ratio.height == 10)
            croppy.setFixedAspectRatio(fixed)
            if (fixed) {
                // For example, a 16:9 entry locks the crop frame to 16 by 9; a 10:10 entry never
                // reaches this call.
                croppy.setAspectRatio(ratio.width, ratio.height)
            }
        }
    }

    private fun saveImage() {
        try {
            // A null crop is turned into an exception so it reaches the same catch as other
            // failures.
            val croppedImage = binding.croppy.getCroppedImage() ?: throw IllegalStateException("Cropped image is null")
            MotionApp.mainBitmap = croppedImage

            Intent(this, EditorImageActivity::class.java)
                .putExtra("done", "done")
                .also { intent ->
                    setResult(RESULT_OK, intent)
                    finish()
                }
        } catch (e: Exception) {
            // On failure the error is only printed: no result is set and the screen stays open, so
            // the user can try again.
            handleError(e)
        }
    }

    private fun handleError(e: Exception) {
        e.printStackTrace()
    }

    override fun onDestroy() {
        super.onDestroy()
        cropAspectAdapter = null
        // The callback was added with this activity as its lifecycle owner; remove() also detaches
        // it right away, and the safe call skips this when setup failed before the callback was
        // created.
        onBack?.remove()
        binding.ratio.adapter = null
    }
}
