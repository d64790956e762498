/*
 * Blends an overlay texture, either a bundled asset or a photo picked from the gallery, over the
 * shared main bitmap and lets the user choose a GPU blend mode and an opacity. Once the original
 * image view is laid out, the main bitmap is resized to fit it and handed to setupImage, which
 * loads the first asset, builds the filters and calls updateOverlay. updateOverlay crops the
 * overlay to the image size, composes masked bitmaps with Canvas and Porter-Duff modes, and then
 * calls applyFilter, which renders resultBitmap through the selected blend filter into the effect
 * layer. Tabs change the mode, the seek bar sets the effect layer's alpha, and the compare button
 * hides that layer while held. Saving captures the layer container into MotionApp.mainBitmap and
 * returns RESULT_OK.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnLayout

import com.google.android.material.tabs.TabLayout
import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.adapters.ResourceListAdapter
import com.galtevio.picstarai.databinding.ActivityOverlayToolBinding
import com.galtevio.picstarai.listener.ItemListener
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.utils.GetFromAsset
import com.galtevio.picstarai.utils.ImageUtils

import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OverlayToolActivity : BaseActivity(), ItemListener {

	private lateinit var binding: ActivityOverlayToolBinding
	private lateinit var editBitmap: Bitmap
	/**
	 * Replaced in updateOverlay by a copy centre-cropped to editBitmap's size, and then used by
	 * applyFilter as the blend filter's second input.
	 */
	private var overlayBitmap: Bitmap? = null
	private lateinit var gpuImage: GPUImage
	private lateinit var resourceListAdapter: ResourceListAdapter
	private lateinit var onBackPressedCallback: OnBackPressedCallback
	
	/**
	 * Base image for the GPU blend: the masked overlay with editBitmap drawn over it.
	 */
	private var resultBitmap: Bitmap? = null
	private var currentPosition = 0
	/**
	 * Holds the names blend_1 through blend_110 that loadData hands to the adapter.
	 */
	private val itemLists = ArrayList<String>()
	
	enum class FilterMode {
		SCREEN, MULTIPLY, LIGHTEN, DARKEN, OVERLAY, DODGE
	}
	
	private var currentMode = FilterMode.SCREEN
	
	// Blend filters keyed by mode, filled in initializeFilters()
	private val filterMap = mutableMapOf<FilterMode, GPUImageTwoInputFilter>()
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityOverlayToolBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setupToolbar()
		try {
			setupUI()
			// setupUI must come first because it creates gpuImage, which applyFilter uses.
			// initBitmap only defers work until layout, so setupListeners and loadData run before
			// setupImage. Until then filterMap is empty and editBitmap is unset, so an early tab
			// or item tap either does nothing or throws into handleError.
			initBitmap(MotionApp.mainBitmap)
			setupListeners()
			loadData()
		} catch (e: Exception) {
			handleError(e)
		}
	}
	
	private fun setupUI() {
		gpuImage = GPUImage(applicationContext)
		initializeTabs(binding.tabStyle, R.array.effect_titles)
	}
	
	private fun initializeTabs(tabLayout: TabLayout, titleArrayResId: Int) {
		resources.getStringArray(titleArrayResId).forEach { title ->
			tabLayout.addTab(tabLayout.newTab().setText(title))
		}
	}
	
	private fun initBitmap(bitmap: Bitmap) {
		// Waits for the view to be measured, so its width and height can be used as the resize
		// target.
		binding.ivOriginal.doOnLayout { view ->
			val width = view.width
			val height = view.height
			if (width > 0 && height > 0) {
				CoroutineScope(Dispatchers.Main).launch {
					try {
						val resizedBitmap = ImageUtils.getBitmapResize(bitmap, width, height)
						setupImage(resizedBitmap)
					} catch (e: Exception) {
						Config.showToast(
							this@OverlayToolActivity,
							getString(R.string.import_error)
						)
					}
				}
			} else {
				Config.showToast(this, getString(R.string.error_occ))
			}
		}
	}
	
	internal fun setupImage(bitmap: Bitmap?) {
		if (bitmap != null) {
			editBitmap = bitmap
			
			binding.ivOriginal.setImageBitmap(bitmap)
			// Sizes the layer container to the resized image's pixel dimensions, so both image
			// views sit over exactly the bitmap area.
			binding.flLayer.layoutParams = LinearLayout.LayoutParams(
				bitmap.width,
				bitmap.height
			)
			
			// The default overlay is blend_1, which matches position 1 selected in loadData.
			overlayBitmap = GetFromAsset.getBitmapFromAsset(this, "blend/blend_1.webp")
			
			// Must run before updateOverlay, because updateOverlay ends in applyFilter, which
			// looks the filter up in filterMap.
			initializeFilters()
			updateOverlay(overlayBitmap!!)
		}
	}
	
	private fun setupListeners() {
		binding.ivCompare.setOnTouchListener { _, motionEvent ->
			when (motionEvent.action) {
				MotionEvent.ACTION_DOWN -> {
					// While the compare button is held, the effect layer is hidden to show the
					// original; it becomes visible again on release or when the touch is cancelled.
					binding.ivEffect.alpha = 0f
				}
				MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
					binding.ivEffect.alpha = 1f
				}
			}
			// Consuming every event keeps the button receiving the later ACTION_UP or
			// ACTION_CANCEL, so the effect layer always becomes visible again.
			true
		}
		
		binding.sbOverlay.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
				// Progress is written straight into imageAlpha, which ImageView treats as 0 for
				// invisible and 255 for opaque.
				binding.ivEffect.imageAlpha = progress
			}
			override fun onStartTrackingTouch(seekBar: SeekBar) {}
			override fun onStopTrackingTouch(seekBar: SeekBar) {}
		})
		
		binding.tabStyle.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			override fun onTabSelected(tab: TabLayout.Tab) {
				currentPosition = tab.position
				// The mode is updated before the filter is applied, so applyFilter reads the newly
				// chosen mode.
				updateFilterBasedOnPosition(currentPosition)
				applyFilter()
			}
			
			override fun onTabReselected(tab: TabLayout.Tab?) {}
			override fun onTabUnselected(tab: TabLayout.Tab?) {}
		})
		
		onBackPressedCallback = object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				finish()
			}
		}
		onBackPressedDispatcher.addCallback(this@OverlayToolActivity, onBackPressedCallback)
	}
	
	private fun loadData() {
		// Create and populate the items list
		val totalItems = 110
		itemLists.addAll((1..totalItems).map { "blend_$it" })
		
		// Initialize and set the adapter
		resourceListAdapter = ResourceListAdapter(
			this,
			R.drawable.ic_gallery,
			false,
			this
		)
		resourceListAdapter.addData(itemLists)
		binding.rvStyle.adapter = resourceListAdapter
		// Update and Apply selection
		resourceListAdapter.updateSelectedPosition(1)
		
	}
	
	private fun updateOverlay(bitmap: Bitmap) {
		try {
			val width = editBitmap.width
			val height = editBitmap.height
			
			// The blend takes the same centre-cropped texture as the mask, so the two line up.
			val resizedBitmap = getScaledCropBitmap(bitmap, width, height)
			overlayBitmap = resizedBitmap
			// The inner call draws the overlay and then removes editBitmap from it with DST_OUT.
			// The outer call removes that remainder from the overlay again, leaving the overlay
			// only where editBitmap is opaque. For example, where both are opaque the inner alpha
			// is 0, so the overlay is kept; where editBitmap is transparent the inner alpha is 1,
			// so the overlay is cut out.
			val maskedOverlay = drawBitmap(resizedBitmap, drawBitmap(editBitmap, resizedBitmap, PorterDuff.Mode.DST_OUT, false), PorterDuff.Mode.DST_OUT, true)
			// The masked overlay is the base and editBitmap is painted over it.
			resultBitmap = drawBitmap(maskedOverlay, editBitmap, PorterDuff.Mode.SRC_OVER, true)
			
			binding.ivOriginal.setImageBitmap(editBitmap)
			// Shown at once as the effect layer; applyFilter then replaces it with the blended
			// render whenever a filter exists for currentMode.
			val bitmapEffect = drawBitmap(editBitmap, maskedOverlay, PorterDuff.Mode.SRC_IN, true)
			binding.ivEffect.setImageBitmap(bitmapEffect)
			// A new bitmap must take the slider's current opacity instead of the view's last
			// value.
			binding.ivEffect.imageAlpha = binding.sbOverlay.progress
			applyFilter()
		} catch (e: Exception) {
			handleError(e)
		}
	}
	
	private fun applyFilter() {
		try {
			// If filterMap has no entry for the mode, nothing is rendered and the effect layer
			// keeps its current image.
			filterMap[currentMode]?.let { filter ->
				filter.setBitmap(overlayBitmap)
				gpuImage.setFilter(filter)
				gpuImage.setImage(resultBitmap)
				gpuImage.requestRender()
				binding.ivEffect.setImageBitmap(gpuImage.bitmapWithFilterApplied)
			}
		} catch (e: Exception) {
			handleError(e)
		}
	}
	
	// The result has the size of sourceBitmap; useSrc picks which bitmap is drawn first as the base
	private fun drawBitmap(sourceBitmap: Bitmap, backgroundBitmap: Bitmap, mode: PorterDuff.Mode, useSrc: Boolean): Bitmap {
		// The first bitmap is drawn plainly as the destination and the second through the
		// xfermode. Both are anchored at the origin, so anything outside sourceBitmap's size is
		// clipped.
		val result =
			Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(result)
		val paint = Paint(Paint.ANTI_ALIAS_FLAG)
		paint.xfermode = PorterDuffXfermode(mode)
		
		canvas.drawBitmap(if (useSrc) sourceBitmap else backgroundBitmap, 0f, 0f, null)
		
		canvas.drawBitmap(
			if (useSrc) backgroundBitmap else sourceBitmap,
			0f,
			0f,
			paint
		)
		
		paint.xfermode = null
		return result
	}
	
	private fun getScaledCropBitmap(srcBmp: Bitmap, dstWidth: Int, dstHeight: Int): Bitmap {
		val dstBmp = Bitmap.createBitmap(dstWidth, dstHeight, srcBmp.config ?: Bitmap.Config.ARGB_8888)
		val widthScale: Float = dstWidth.toFloat() / srcBmp.width
		val heightScale: Float = dstHeight.toFloat() / srcBmp.height
		// Taking the larger scale makes the source cover the target, and the overflow is centred
		// and trimmed. For example, 1000x500 into 400x400 gives scales 0.4 and 0.8, so it uses 0.8
		// to get 800x400, with left = -200, trimming 200 px from each side.
		val scaleFactor = maxOf(widthScale, heightScale)
		val scaledWidth = srcBmp.width * scaleFactor
		val scaledHeight = srcBmp.height * scaleFactor
		val left = (dstWidth - scaledWidth) / 2
		val top = (dstHeight - scaledHeight) / 2
		val dstRect = RectF(left, top, left + scaledWidth, top + scaledHeight)
		Canvas(dstBmp).drawBitmap(srcBmp, null, dstRect, null)
		return dstBmp
	}
	
	/**
	 * Runs each time setupImage succeeds, and replaces the existing filter instances.
	 */
	private fun initializeFilters() {
		// Pre-populate the filter map
		filterMap[FilterMode.SCREEN] = GPUImageScreenBlendFilter()
		filterMap[FilterMode.MULTIPLY] = GPUImageMultiplyBlendFilter()
		filterMap[FilterMode.LIGHTEN] = GPUImageLightenBlendFilter()
		filterMap[FilterMode.DARKEN] = GPUImageDarkenBlendFilter()
		filterMap[FilterMode.OVERLAY] = GPUImageOverlayBlendFilter()
		filterMap[FilterMode.DODGE] = GPUImageColorDodgeBlendFilter()
	}
	
	/**
	 * Registered as a property initializer, so it exists before the activity starts, as the
	 * Activity Result API requires. The picked image is decoded at full size, and updateOverlay
	 * crops it. A failed decode leaves null, so the !! throws and handleError catches it.
	 */
	private val startLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	) { result ->
		if (result.resultCode == RESULT_OK) {
			result.data?.data?.let { uri ->
				try {
					contentResolver.openInputStream(uri)?.use { inputStream ->
						val bitmap = BitmapFactory.decodeStream(inputStream)
						updateOverlay(bitmap!!)
					}
				} catch (e: Exception) {
					handleError(e)
				}
			}
		}
	}
	
	private fun updateFilterBasedOnPosition(position: Int) {
		// Maps tab index to mode by position; any index outside 0..5 falls back to SCREEN.
		currentMode = when (position) {
			0 -> FilterMode.SCREEN
			1 -> FilterMode.MULTIPLY
			2 -> FilterMode.LIGHTEN
			3 -> FilterMode.DARKEN
			4 -> FilterMode.OVERLAY
			5 -> FilterMode.DODGE
			else -> FilterMode.SCREEN
		}
	}
	
	override fun onItemListener(position: Int) {
		try {
			// Position 0 opens the gallery picker, and its result arrives in startLauncher. Any
			// other position n loads asset blend/blend_n.webp.
			if (position == 0) {
				val photoPickerIntent = Intent(Intent.ACTION_PICK).setType("image/*")
				
				startLauncher.launch(photoPickerIntent)
			} else {
				val bitmap = GetFromAsset.getBitmapFromAsset(this, "blend/blend_${position}.webp")
				updateOverlay(bitmap)
			}
			
		} catch (e: Exception) {
			handleError(e)
		}
	}
	
	private fun saveImage() {
		try {
			// save bitmap
			MotionApp.mainBitmap = Config.saveBtm(binding.flLayer)
			
			// Returns RESULT_OK with the "done" extra to the calling screen.
			val intent = Intent(this, EditorImageActivity::class.java).putExtra("done", "done")
			setResult(RESULT_OK, intent)
			finish()
		} catch (e: Exception) {
			handleError(e)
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
	private fun handleError(exception: Exception) {
		exception.printStackTrace()
	}
	override fun onDestroy() {
		super.onDestroy() // Gọi lớp cha trước
		// The isInitialized check covers the case where onCreate threw before setupListeners
		// assigned the callback. Clearing the image views drops their references to the bitmaps.
		try {
			binding.ivOriginal.setImageDrawable(null)
			binding.ivEffect.setImageDrawable(null)
			if (::onBackPressedCallback.isInitialized) {
				onBackPressedCallback.remove()
			}
			filterMap.clear()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
