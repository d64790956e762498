/*
 * Shows the bottom tool entries as icon and label rows. The selected row is tinted mainColor and
 * the others txtColor. Selection is a single index that starts at 0. A tap or reset() sets the
 * index, tells OnOptionListener, then rebinds every row so the old highlight clears.
 */
package com.galtevio.picstarai.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galtevio.picstarai.R
import com.galtevio.picstarai.databinding.ItemEditingToolsBinding
import com.galtevio.picstarai.model.BottomToolsModel

class BottomToolsAdapter(
    private val ctx: Context,
    private val items: List<BottomToolsModel>,
    private val optionListener: OnOptionListener
) : RecyclerView.Adapter<BottomToolsAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first row looks selected before any tap, but the listener is not called
     * until a tap or reset().
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEditingToolsBinding.inflate(LayoutInflater.from(ctx), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val activeColor = ContextCompat.getColor(ctx, R.color.mainColor)
        val inActiveColor = ContextCompat.getColor(ctx, R.color.txtColor)
        // Decided on every bind, so recycled holders always get the current tint.
        val color = if (selectedPosition == position) activeColor else inActiveColor
        holder.binding.apply {
            tvName.setTextColor(color)
            ivIcon.setColorFilter(color)
            tvName.text = items[position].name
            ivIcon.setImageResource(items[position].image)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(val binding: ItemEditingToolsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(View.OnClickListener {
                // adapterPosition is NO_POSITION (-1) during layout changes; such a tap is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
                selectedPosition = adapterPosition
                optionListener.onOption(selectedPosition)
                // A full refresh is needed because the row that lost the selection must be
                // recoloured too.
                notifyDataSetChanged()
            })
        }
    }

    /**
     * Always calls the listener with 0, even when the selection was already 0.
     */
    fun reset() {
        selectedPosition = 0
        optionListener.onOption(0)
        notifyDataSetChanged()
    }

    interface OnOptionListener {
        fun onOption(option: Int)
    }
}
