package com.galtevio.picstarai.activities.tools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.databinding.ActivityHslToolBinding
import com.galtevio.picstarai.views.SeekbarView
import org.wysaid.nativePort.CGENativeLibrary
import kotlin.math.abs

class HslToolActivity : BaseActivity() {

    private lateinit var binding: ActivityHslToolBinding
    private var bitmap: Bitmap? = null
    private var snapshotBitmap: Bitmap? = null
    private var filteredBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHslToolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setupInitialState()
        setupSeekBars()
        setupListeners()
    }

    private fun setupInitialState() {
        bitmap = MotionApp.mainBitmap
        binding.ivImage.setImageBitmap(bitmap)
    }

    private fun setupSeekBars() {
        listOf(binding.sbHue, binding.sbSatu, binding.sbLight).forEach { 
            initSeekBar(it) 
        }
    }

    private fun setupListeners() {
        // One listener per slider, so the rule knows which of the three was moved
        fun seekChangeListener(slider: SeekbarView) = object : SeekbarView.OnSeekChangeListener {
            override fun onSeekStopped(value: Float, step: Float) {
                applyFilter(slider, value)
            }
            override fun onSeekChanged(value: Float, step: Float) {}
        }

        binding.sbHue.setOnSeekChangeListener(seekChangeListener(binding.sbHue))
        binding.sbSatu.setOnSeekChangeListener(seekChangeListener(binding.sbSatu))
        binding.sbLight.setOnSeekChangeListener(seekChangeListener(binding.sbLight))

        // A new color target starts from a fresh snapshot of the current image
        binding.colorSelection.setOnCheckedChangeListener { _, _ ->
            snapshotBitmap = null
        }

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    private fun initSeekBar(seekBar: SeekbarView) {
        // Range -100..100, default 0, step 1; getRuleString relies on this range.
        seekBar.setSeekLength(-100, 100, 0, 1f)
        seekBar.setValue(0f)
    }

    private fun applyFilter(slider: SeekbarView, value: Float) {
        val rule = getRuleString(slider, value)
        
        // The snapshot is taken once per color target, so each seek stop filters that base, not
        // the last filtered result; effects from different sliders do not stack within one color.
        if (snapshotBitmap == null) {
            snapshotBitmap = (binding.ivImage.drawable as BitmapDrawable).bitmap
        }
        
        snapshotBitmap?.let {
            // Each stop filters the snapshot, so only the latest slider's value counts. The last
            // argument is intensity: a value of 100 or -100 gives 0.5; the rule carries the sign.
            filteredBitmap = CGENativeLibrary.filterImage_MultipleEffects(it, rule, abs(value) / 200)
            binding.ivImage.setImageBitmap(filteredBitmap)
        }
    }

    private fun getRuleString(slider: SeekbarView, value: Float): String {
        val color = when (binding.colorSelection.checkedRadioButtonId) {
            R.id.red -> "red"
            R.id.green -> "green"
            R.id.blue -> "blue"
            R.id.mergenta -> "magenta"
            R.id.yellow -> "yellow"
            R.id.cyan -> "cyan"
            else -> ""
        }
        // The colour's red, green and blue parts, each 1 or 0: yellow is 1, 1, 0.
        val r = if (color in listOf("red", "yellow", "magenta")) 1 else 0
        val g = if (color in listOf("green", "yellow", "cyan")) 1 else 0
        val b = if (color in listOf("blue", "magenta", "cyan")) 1 else 0
        // The rule shifts cyan, magenta, yellow and black ink, an ink being 1 minus its channel;
        // these are the shifts toward the right end, and the left end shifts the other way.
        val inks = when (slider) {
            // Hue turns it toward the next colour round red, yellow, green, cyan, blue, magenta.
            binding.sbHue -> listOf(g - b, b - r, r - g, 0)
            // Saturation takes ink off the colour's own channels and puts it on the others.
            binding.sbSatu -> listOf(1 - 2 * r, 1 - 2 * g, 1 - 2 * b, 0)
            // Lightness takes black ink off.
            else -> listOf(0, 0, 0, -1)
        }
        // Seek range is -100..100, so the rule gets -1..1 of each; for example hue at 50 with red
        // gives "@selcolor red(0.0,-0.5,0.5,0.0)".
        val normalizedValue = value / 100
        return "@selcolor $color(${inks.joinToString(",") { "${it * normalizedValue}" }})"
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
        // Saves whatever the ImageView shows; before any seek stop that is the original main
        // bitmap.
        val newBitmap = (binding.ivImage.drawable as? BitmapDrawable)?.bitmap
        // Throws if the drawable is not a BitmapDrawable.
        MotionApp.mainBitmap = newBitmap!!
        val returnIntent = Intent(this, EditorImageActivity::class.java).putExtra("done", "done")
        setResult(RESULT_OK, returnIntent)
        finish()
    }
}
