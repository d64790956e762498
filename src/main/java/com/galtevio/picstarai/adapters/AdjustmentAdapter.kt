/*
 * Binds a fixed list of AdjustmentModel entries into rows of one icon and one label each, one row
 * per element. It keeps no selection state and attaches no click handling, so any reaction to taps
 * has to come from elsewhere.
 */
package com.galtevio.picstarai.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtevio.picstarai.databinding.ItemEditingToolsBinding
import com.galtevio.picstarai.model.AdjustmentModel

class AdjustmentAdapter(private val adjust: List<AdjustmentModel>) : RecyclerView.Adapter<AdjustmentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEditingToolsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes straight into adjust, so the list must not change size without a
        // matching notify call.
        holder.bind(adjust[position])
    }

    override fun getItemCount(): Int {
        return adjust.size
    }

    class ViewHolder(private val binding: ItemEditingToolsBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AdjustmentModel) {
            binding.ivIcon.setImageResource(item.icon)
            binding.tvName.text = item.text
        }
    }
}
