/*
 * A colour swatch picker built from ColorCode.colorList without its last two entries, with each
 * entry parsed by Color.parseColor. Position 0 is special: its swatch is hidden and a "none" view
 * takes its place only when showNoneOption is true. The selected swatch gets a mainColor stroke
 * and the others a transparent one. Taps move the selection, rebind only the old and new rows, and
 * report the choice through Coloring.
 */
package com.galtevio.picstarai.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galtevio.picstarai.R
import com.galtevio.picstarai.databinding.ItemLargeColorSizeBinding
import com.galtevio.picstarai.editor.data.ColorCode

class ColorLargeSizeAdapter(
    private val ctx: Context,
    private val showNoneOption: Boolean,
    private val coloring: Coloring
) : RecyclerView.Adapter<ColorLargeSizeAdapter.ViewHolder>() {

    /**
     * Built once at construction; parseColor throws IllegalArgumentException for any string it
     * cannot parse.
     */
    private val list = ColorCode.colorList.dropLast(2).map { Colors(color = Color.parseColor(it)) }
    /**
     * Starts on the position 0 slot, the hidden swatch or "none".
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLargeColorSizeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val colors = list[position]
        holder.binding.apply {
            iColor.setFillColor(colors.color)
            iColor.setStrokeColor(if (selectedPosition == position) ContextCompat.getColor(ctx, R.color.mainColor) else ContextCompat.getColor(ctx, R.color.transparent))
        }
        setSlotVisibility(holder, position)
    }

    private fun setSlotVisibility(holder: ViewHolder, position: Int) {
        holder.binding.apply {
            // Position 0 still has a parsed colour in list; only its view is hidden.
            if (position == 0) {
                iColor.visibility = View.GONE
                eNone.visibility = if (showNoneOption) View.VISIBLE else View.GONE
            } else {
                iColor.visibility = View.VISIBLE
                eNone.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    data class Colors(
        val color:Int
    )

    interface Coloring {
        fun onSelected(clr: Colors, position: Int)
    }

    inner class ViewHolder(val binding: ItemLargeColorSizeBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener { v: View? ->
                val previousPosition = selectedPosition
                selectedPosition = adapterPosition
                // Rebinding just the previous and new rows moves the stroke without refreshing the
                // whole list.
                notifyItemChanged(previousPosition)
                notifyItemChanged(selectedPosition)
                // For position 0 the callback still receives list[0]'s colour, even though that
                // slot shows "none" or nothing.
                coloring.onSelected(list[selectedPosition], adapterPosition)
            }
        }
    }
}
