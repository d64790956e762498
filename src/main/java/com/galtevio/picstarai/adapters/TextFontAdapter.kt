/*
 * Lists font names, drawing each row's title in its own font through FontFile, and outlines the
 * selected row in mainColor and the others in lineColor. A tap stores the row as selected,
 * notifies the optional ItemListener, then redraws every row. setSelected only stores the index,
 * so the list must be refreshed separately before the new outline shows.
 */
package com.galtevio.picstarai.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtevio.picstarai.R
import com.galtevio.picstarai.databinding.ItemTextFontBinding
import com.galtevio.picstarai.editor.data.FontFile
import com.galtevio.picstarai.listener.ItemListener

class TextFontAdapter(
    private val ctx: Context, private val font: List<String>, private val click: ItemListener?
) :
    RecyclerView.Adapter<TextFontAdapter.ViewHolder>() {
    private var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(ctx)
        val binding = ItemTextFontBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(font[position], position)
    }

    override fun getItemCount(): Int = font.size

    inner class ViewHolder(private val binding: ItemTextFontBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // A full refresh clears the old highlight because the previous index is not kept.
                // Until the next layout the position is NO_POSITION, and a tap then is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedPosition = adapterPosition
                // The listener runs before the refresh, so it sees the new index while the rows
                // still show the old outline.
                click?.onItemListener(selectedPosition)
                notifyDataSetChanged()
            }
        }

        fun bind(fontName: String, position: Int) {
            FontFile.setFontByName(ctx, binding.tvTitle, fontName)
            // Selection is compared with the bound position, so with selectedPosition 2 only row 2
            // gets mainColor.
            val color = if (selectedPosition == position) ctx.getColor(R.color.mainColor)
            else ctx.getColor(R.color.lineColor)
            binding.iFont.setStrokeColor(color)
        }
    }


    fun setSelected(position: Int) {
        selectedPosition = position
    }
}
