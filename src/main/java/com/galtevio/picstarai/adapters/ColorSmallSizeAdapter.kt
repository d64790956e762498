/*
 * Shows a row of color swatches built from the shared brush color list and lets the user pick one.
 * Each bind reads the "open" extra from the hosting Activity's intent and sizes the swatch to
 * match that editor mode. The highlighted stroke follows a single selectedPosition kept in the
 * adapter. A tap moves that selection, rebinds the old and new rows, and reports the chosen color
 * and its index to the ColoringListener.
 */
package com.galtevio.picstarai.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galtevio.picstarai.R
import com.galtevio.picstarai.databinding.ItemSmallColorSizeBinding
import com.galtevio.picstarai.editor.data.ColorCode
import com.galtevio.picstarai.utils.Config

/**
 * The context is cast to Activity in onBindViewHolder, so it must be an Activity; isPattern only
 * matters when the mode is Pattern.
 */
class ColorSmallSizeAdapter(private val context: Context, private val isPattern: Boolean, private val coloringListener: ColoringListener) : RecyclerView.Adapter<ColorSmallSizeAdapter.ViewHolder>() {
    private lateinit var openMode: String
    /**
     * Index of the highlighted swatch; it starts at 0, so the first color shows the mainColor
     * stroke before any tap.
     */
    private var selectedPosition = 0
    /**
     * Pixel size of _4sdp, set in each bind before the mode branch so that setupPixLayout reads a
     * filled-in value.
     */
    private var cornerRadius = 0

    /**
     * Every brush color except the last two, each string turned into an int by Color.parseColor;
     * this list sets the item count and the index given to the listener.
     */
    private val colorList: List<ColorItem> = ColorCode.brushColorList.dropLast(2).map { ColorItem(Color.parseColor(it)) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSmallColorSizeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The mode is read again on every bind, and the cast throws if the adapter was built with
        // a context that is not an Activity.
        openMode = (context as Activity).intent.getStringExtra("open") ?: ""  // Default to empty string if null
        holder.bind(colorList[position], position)
    }

    override fun getItemCount(): Int {
        return colorList.size
    }

    inner class ViewHolder(private val binding: ItemSmallColorSizeBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(colorItem: ColorItem, position: Int) {
            binding.crlColor.setFillColor(colorItem.color)
            // Only the selected swatch gets a visible stroke; every other one gets the transparent
            // color, which also clears a stroke left on a recycled view.
            binding.crlColor.setStrokeColor(
                if (selectedPosition == position) {
                    ContextCompat.getColor(binding.crlColor.context, R.color.mainColor)
                } else {
                    ContextCompat.getColor(binding.crlColor.context, R.color.transparent)
                }
            )
            cornerRadius = context.resources.getDimension(com.intuit.sdp.R.dimen._4sdp).toInt()

            // Matching ignores case. Pix and Drip share one size, and Paint and Collage share
            // another; any other mode leaves the layout params and corner radius as they already
            // were.
            when {
                openMode.equals("Splash", ignoreCase = true) -> setupFrameLayout()
                openMode.equals("Pix", ignoreCase = true) -> setupPixLayout()
                openMode.equals("Drip", ignoreCase = true) -> setupPixLayout()
                openMode.equals("Pattern", ignoreCase = true) -> setupPatternLayout()
                openMode.equals("Paint", ignoreCase = true) -> setupPaintLayout()
                openMode.equals("Collage", ignoreCase = true) -> setupPaintLayout()
            }

            // For example, with swatch 0 selected, tapping swatch 3 sets selectedPosition to 3,
            // rebinds rows 0 and 3 so the stroke moves, then passes colorList[3] and 3 to the
            // listener.
            itemView.setOnClickListener {
                val previousSelected = selectedPosition
                selectedPosition = adapterPosition
                notifyItemChanged(previousSelected)
                notifyItemChanged(selectedPosition)
                coloringListener.onSelected(colorList[selectedPosition], adapterPosition)
            }
        }

        /**
         * Splash mode: 30sdp by 35sdp with margins 5, 0, 5, 0 and a fixed radius of 5 instead of
         * cornerRadius.
         */
        private fun setupFrameLayout() {
            binding.crlColor.layoutParams =
                LinearLayout.LayoutParams(binding.crlColor.context.resources.getDimension(com.intuit.sdp.R.dimen._30sdp).toInt(), binding.crlColor.context.resources.getDimension(com.intuit.sdp.R.dimen._35sdp).toInt())
            Config.layoutMargin(binding.crlColor, 5, 0, 5, 0)
            binding.crlColor.setCornerRadius(5)
        }

        /**
         * Pattern mode gives a square-cornered 25sdp by 35sdp swatch only when isPattern is set;
         * otherwise it uses the small rounded Pix swatch.
         */
        private fun setupPatternLayout() {
            if (isPattern) {
                binding.crlColor.layoutParams =
                    LinearLayout.LayoutParams(binding.crlColor.context.resources.getDimension(com.intuit.sdp.R.dimen._25sdp).toInt(), binding.crlColor.context.resources.getDimension(com.intuit.sdp.R.dimen._35sdp).toInt())
                binding.crlColor.setCornerRadius(0)
            } else {
                setupPixLayout()
            }
        }

        /**
         * Same size and square corners as the pattern swatch, but with no Config.layoutMargin
         * call, so the margins are left as they were.
         */
        private fun setupPaintLayout() {
            binding.crlColor.layoutParams =
                LinearLayout.LayoutParams(binding.crlColor.context.resources.getDimension(com.intuit.sdp.R.dimen._25sdp).toInt(), binding.crlColor.context.resources.getDimension(com.intuit.sdp.R.dimen._35sdp).toInt())
            binding.crlColor.setCornerRadius(0)
        }

        /**
         * Smallest swatch, 18sdp by 22sdp, with margins 8, 0, 8, 0, rounded by the _4sdp value
         * held in cornerRadius.
         */
        private fun setupPixLayout() {
            binding.crlColor.layoutParams =
                LinearLayout.LayoutParams(binding.crlColor.context.resources.getDimension(com.intuit.sdp.R.dimen._18sdp).toInt(), binding.crlColor.context.resources.getDimension(com.intuit.sdp.R.dimen._22sdp).toInt())

            Config.layoutMargin(binding.crlColor, 8, 0, 8, 0)
            binding.crlColor.setCornerRadius(cornerRadius)
        }
    }

    /**
     * Holds one color as the int that Color.parseColor returns.
     */
    data class ColorItem(val color: Int)

    /**
     * Called on every tap, including a tap on the swatch that is already selected.
     */
    interface ColoringListener {
        fun onSelected(colorItem: ColorItem, position: Int)
    }
}
