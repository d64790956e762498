/*
 * Lets the user choose an output aspect ratio for the shared MotionApp.mainBitmap, decorate the
 * frame around it, and write the framed result back as the new main bitmap. iSave is the frame:
 * onCropSelected sizes it through calcFrameSize, and applyConstraints centres it in cRatio, with
 * ivRatio holding the image and ivBlur a blurred copy behind it. Bottom tool options choose which
 * picker list is shown. Pattern and gradient picks come back through onItemListener, and colour
 * picks through inline adapters. Saving stores Config.saveBtm of iSave into MotionApp.mainBitmap
 * and returns RESULT_OK, while back and home finish without touching it.
 */
package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.window.layout.WindowMetricsCalculator
import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.adapters.BottomToolsAdapter
import com.galtevio.picstarai.adapters.ColorLargeSizeAdapter
import com.galtevio.picstarai.adapters.CropAspectAdapter
import com.galtevio.picstarai.adapters.ResourceListAdapter
import com.galtevio.picstarai.databinding.ActivityRatioToolBinding
import com.galtevio.picstarai.listener.ItemListener
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.utils.GetFromAsset
import com.galtevio.picstarai.views.AspectRatio

class RatioToolActivity : BaseActivity(), ItemListener, CropAspectAdapter.OnCropListener {
    /**
     * Starts as true, and only options 1 and 2 change it.
     */
    private var isPattern = true

    private lateinit var binding: ActivityRatioToolBinding
    /**
     * Never reassigned after initializeViews, so every blur call starts from this same source
     * rather than from an already blurred image.
     */
    private var blurBitmap: Bitmap? = null
    /**
     * Refilled each time option 1 is chosen; clearing first keeps repeated taps from duplicating
     * entries.
     */
    private val patternList = ArrayList<String>()
    private val degradeList = ArrayList<String>()
    /**
     * Replaced by a new adapter each time option 1 or 2 is chosen, so it always belongs to the
     * list now in rvDegrade.
     */
    private lateinit var resourceListAdapter: ResourceListAdapter
    private lateinit var onBackCallback: OnBackPressedCallback

    /**
     * initializeViews must run before setupListeners, because the blur listener reads blurBitmap,
     * which initializeViews assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRatioToolBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        initializeViews()
        setupListeners()
    }

    private fun initializeViews() {
        // Read once here; if mainBitmap is null, the let below is skipped and ivBlur gets a null
        // bitmap.
        blurBitmap = MotionApp.mainBitmap

        binding.rvCrop.adapter = CropAspectAdapter(this, true).apply {
            setListener(this@RatioToolActivity)
            // The highlighted first ratio (1:1) is applied once cRatio has been laid out.
            binding.cRatio.post { onCropSelected(model) }
        }

        binding.rvOptions.apply {
            setHasFixedSize(true)
            adapter = BottomToolsAdapter(
                this@RatioToolActivity,
                Config.bottomEditingTools(this@RatioToolActivity, R.array.ratioIcon, R.array.ratioTitle),
                mOptionListener
            )
        }

        binding.ivRatio.setImageBitmap(MotionApp.mainBitmap)
        binding.ivRatio.adjustViewBounds = true

        // The full window bounds, not the cRatio container, size this first placeholder frame.
        val windowMetrics = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(this)
        // iSave starts at full window size until the first layout, when onCropSelected replaces
        // these params with the highlighted ratio's.
        val layoutParams = ConstraintLayout.LayoutParams(
            windowMetrics.bounds.width(),
            windowMetrics.bounds.height()
        )
        binding.iSave.layoutParams = layoutParams

        // The new layoutParams carry no constraints, so iSave must be reconnected to cRatio after
        // every replacement.
        applyConstraints(binding.iSave.id, binding.cRatio.id)

        // Blurred copy of the image used as the default background
        binding.ivBlur.setImageBitmap(blurBitmap?.let { Config.blur(it, binding.sbBlur.progress) })
    }

    private fun setupListeners() {
        // The same progress value is passed as all four margins, so the image shrinks evenly
        // toward the frame centre as the slider rises.
        binding.sbZoom.setOnSeekBarChangeListener(createSeekBarListener { progress ->
            Config.layoutMargin(binding.ivRatio, progress, progress, progress, progress)
        })

        // Each progress tick re-blurs the full source bitmap, so the cost is paid on every slider
        // step.
        binding.sbBlur.setOnSeekBarChangeListener(createSeekBarListener { progress ->
            binding.ivBlur.setImageBitmap(blurBitmap?.let { Config.blur(it, progress) })
        })

        // Enabled from the start, so back always finishes here without saving and without setting
        // a result, leaving the activity's default cancelled result.
        onBackCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
        this.onBackPressedDispatcher.addCallback(this, onBackCallback)
    }

    /**
     * fromUser is ignored, so progress set from code runs the action too.
     */
    private fun createSeekBarListener(action: (Int) -> Unit) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            action(progress)
        }
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    private val mOptionListener = object : BottomToolsAdapter.OnOptionListener {
        override fun onOption(option: Int) {
            handleOptionClick(option)
        }
    }

    /**
     * Each branch shows only the picker for its option; the other lists are set to GONE so only
     * one panel is on screen.
     */
    private fun handleOptionClick(position: Int) {
        when (position) {
            0 -> {
                binding.rvDegrade.visibility = View.GONE
                binding.rvCrop.visibility = View.VISIBLE
                binding.rvColor.visibility = View.GONE
                binding.ctxRatio.visibility = View.GONE
            }
            1 -> {
                isPattern = true
                patternList.clear()
                // onItemListener builds asset names from the tapped position, not from these
                // strings, so position n loads style_n (e.g. tapping position 5 loads
                // mosaic/style_5.webp).
                for (i in 1..29) {
                    patternList.add("style_${i}")
                }
                resourceListAdapter = ResourceListAdapter(this, R.drawable.img_none, true, this)
                resourceListAdapter.addData(patternList)
                binding.rvDegrade.adapter = resourceListAdapter

                binding.rvDegrade.visibility = View.VISIBLE
                binding.rvCrop.visibility = View.GONE
                binding.rvColor.visibility = View.GONE
                binding.ctxRatio.visibility = View.GONE
            }
            2 -> {
                isPattern = false
                degradeList.clear()
                // 38 gradient names; as with patterns, position n maps to degrade/degrade_n.webp.
                for (i in 1..38) {
                    degradeList.add("degrade_${i}")
                }
                resourceListAdapter = ResourceListAdapter(this, R.drawable.img_none, false, this)
                resourceListAdapter.addData(degradeList)
                binding.rvDegrade.adapter = resourceListAdapter

                binding.rvDegrade.visibility = View.VISIBLE
                binding.rvCrop.visibility = View.GONE
                binding.rvColor.visibility = View.GONE
                binding.ctxRatio.visibility = View.GONE
            }
            3 -> {
                // Unlike the other options, this one hides ivBlur at once, before any colour is
                // picked.
                binding.ivBlur.visibility = View.GONE
                binding.rvDegrade.visibility = View.GONE
                binding.rvCrop.visibility = View.GONE
                binding.rvColor.visibility = View.VISIBLE
                binding.ctxRatio.visibility = View.GONE

                binding.rvColor.adapter = ColorLargeSizeAdapter(this, true, object : ColorLargeSizeAdapter.Coloring {
                    override fun onSelected(clr: ColorLargeSizeAdapter.Colors, position: Int) {
                        // Position 0 clears the frame colour and brings the blurred background
                        // back; any other position hides the blur so the solid colour is visible.
                        if (position == 0) {
                            binding.iSave.setBackgroundColor(Color.TRANSPARENT)
                            binding.ivBlur.visibility = View.VISIBLE
                        } else {
                            binding.iSave.setBackgroundColor(clr.color)
                            binding.ivBlur.visibility = View.GONE
                        }
                    }
                })
            }
            4 -> {
                binding.rvDegrade.visibility = View.GONE
                binding.rvCrop.visibility = View.GONE
                binding.rvColor.visibility = View.VISIBLE
                binding.ctxRatio.visibility = View.GONE
                binding.rvColor.adapter = ColorLargeSizeAdapter(this, true, object : ColorLargeSizeAdapter.Coloring {
                    override fun onSelected(clr: ColorLargeSizeAdapter.Colors, position: Int) {
                        if (position == 0) {
                            binding.ivRatio.setBackgroundColor(Color.TRANSPARENT)
                            // The 10-pixel padding lets ivRatio's background show as a border
                            // around the image; position 0 removes both the colour and the border.
                            binding.ivRatio.setPadding(0,0,0,0)
                        } else {
                            binding.ivRatio.setBackgroundColor(clr.color)
                            binding.ivRatio.setPadding(10,10,10,10)
                        }
                    }
                })
            }
            5 -> {
                binding.rvDegrade.visibility = View.GONE
                binding.rvCrop.visibility = View.GONE
                binding.rvColor.visibility = View.GONE
                binding.ctxRatio.visibility = View.VISIBLE
            }
        }
        // Forces iSave to redraw after the background or visibility changes above.
        binding.iSave.invalidate()
    }

    /**
     * mainBitmap must be replaced before finish, since the caller reads it after receiving
     * RESULT_OK; the intent only carries the "done" extra as result data.
     */
    private fun saveImage() {
        MotionApp.mainBitmap = Config.saveBtm(binding.iSave)
        val intent = Intent(this, EditorImageActivity::class.java)
        intent.putExtra("done", "done")
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Like back, home leaves without saving.
            android.R.id.home -> finish()
            R.id.mSave -> saveImage()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    // Fits the aspect ratio into the display width and the container height
    private fun calcFrameSize(aspectRatio: AspectRatio, displaySize: Point): IntArray {
        // This is 0 before cRatio is laid out, which would give a zero-height frame; that is why
        // the first call is posted to cRatio.
        val viewHeight = binding.cRatio.height

        return when {
            // Taller-than-wide ratios first fill the container height. Example: viewHeight 1500
            // and ratio 0.75 give width 1125; on a 1080-wide display that is too wide, so the
            // result becomes 1080 x 1440.
            aspectRatio.height > aspectRatio.width -> {
                val calculatedWidth = (viewHeight * aspectRatio.ratio).toInt()
                if (calculatedWidth < displaySize.x) {
                    intArrayOf(calculatedWidth, viewHeight)
                } else {
                    intArrayOf(displaySize.x, (displaySize.x / aspectRatio.ratio).toInt())
                }
            }
            else -> {
                // Square and wide ratios first fill the display width. Example: width 1080 and
                // ratio 1.0 give height 1080; if viewHeight is only 900, the frame shrinks to 900
                // x 900.
                val calculatedHeight = (displaySize.x / aspectRatio.ratio).toInt()
                if (calculatedHeight > viewHeight) {
                    intArrayOf((viewHeight * aspectRatio.ratio).toInt(), viewHeight)
                } else {
                    intArrayOf(displaySize.x, calculatedHeight)
                }
            }
        }
    }

    /**
     * Window metrics are read again on each call, so the frame follows the current window size.
     */
    override fun onCropSelected(ratio: AspectRatio) {
        val windowMetrics = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(this)
        val displaySize = Point(windowMetrics.bounds.width(), windowMetrics.bounds.height())
        val resolution = calcFrameSize(ratio, displaySize)
        // Fresh params replace the old ones, which also drops earlier constraints;
        // applyConstraints below restores them.
        val layoutParams = ConstraintLayout.LayoutParams(resolution[0], resolution[1])
        binding.iSave.layoutParams = layoutParams

        applyConstraints(binding.iSave.id, binding.cRatio.id)
    }

    /**
     * Cloning cRatio first keeps the constraints of its other children when the set is applied
     * back. Linking all four sides with no margins centres the view in the parent.
     */
    private fun applyConstraints(viewId: Int, parentId: Int) {
        val constraintSet = ConstraintSet().apply {
            clone(binding.cRatio)
            connect(viewId, ConstraintSet.START, parentId, ConstraintSet.START)
            connect(viewId, ConstraintSet.TOP, parentId, ConstraintSet.TOP)
            connect(viewId, ConstraintSet.END, parentId, ConstraintSet.END)
            connect(viewId, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM)
        }
        constraintSet.applyTo(binding.cRatio)
    }

    override fun onItemListener(position: Int) {
        // isPattern is set by whichever of options 1 or 2 last rebuilt rvDegrade. It decides
        // whether a tapped position is read as a pattern or as a gradient.
        if (isPattern) {
            if (position == 0) {
                binding.iSave.setBackgroundColor(Color.TRANSPARENT)
                binding.ivBlur.visibility = View.VISIBLE
            } else {
                // Pattern tiles repeat in both directions to cover the whole frame at their
                // natural size.
                val bg = BitmapDrawable(
                    resources,
                    GetFromAsset.getBitmapFromAsset(
                        this@RatioToolActivity,
                        "mosaic/style_$position.webp"
                    )
                )
                bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                binding.iSave.background = bg
                binding.ivBlur.visibility = View.GONE
            }
        } else {
            if (position == 0) {
                binding.iSave.setBackgroundColor(Color.TRANSPARENT)
                binding.ivBlur.visibility = View.VISIBLE
            } else {
                // No tile mode is set here, so the gradient image is drawn once to the frame's
                // bounds rather than repeated.
                binding.iSave.background = BitmapDrawable(
                    resources,
                    GetFromAsset.getBitmapFromAsset(
                        this@RatioToolActivity,
                        "degrade/degrade_$position.webp"
                    )
                )
                // Both asset branches hide the blur so the new background is not covered.
                binding.ivBlur.visibility = View.GONE
            }
        }
    }
}
