/*
 * Shows the stickers of one asset folder, given by name, as Glide-loaded images in fixed-height
 * cells and reports taps to ItemListener by position. Only the size of the list passed to addData
 * matters, because each image path is built from the folder name and the row position. A tapped
 * row becomes the selected index, and the old and new rows are redrawn.
 */
package com.galtevio.picstarai.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.intuit.sdp.R
import com.galtevio.picstarai.databinding.ItemStickerListBinding
import com.galtevio.picstarai.listener.ItemListener
import com.galtevio.picstarai.utils.Config

class StickerItemAdapter(
    private val context: Context, private val name: String, private val itemListener: ItemListener
) : RecyclerView.Adapter<StickerItemAdapter.ViewHolder>() {
    private val itemList = arrayListOf<String>()
    /**
     * Computed once, on first use, from the _5sdp dimension and then applied as the image margin
     * on all four sides.
     */
    private val pad by lazy {
        context.resources.getDimensionPixelSize(R.dimen._5sdp)
    }
    private var selectedPosition: Int = 0


    fun addData(list: ArrayList<String>) {
        itemList.clear()
        itemList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemStickerListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = itemList.size

    inner class ViewHolder(private val binding: ItemStickerListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // Each bind replaces the layer's layout params with full width and a _60sdp height, so
            // every cell has the same height whatever the inflated layout declares.
            binding.ctxLayer.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimension(R.dimen._60sdp).toInt()
            )
            Config.layoutMargin(binding.ivImage, pad, pad, pad, pad)
            bindSticker(position)
        }

        init {
            binding.root.setOnClickListener {
                val previousPosition = selectedPosition
                selectedPosition = adapterPosition
                notifyItemChanged(previousPosition)
                notifyItemChanged(selectedPosition)
                itemListener.onItemListener(adapterPosition)
            }
        }

        private fun bindSticker(position: Int) {
            val imagePath = "file:///android_asset/sticker/$name/sticker_${position}.webp"
            loadImage(imagePath, binding.ivImage)
        }

        private fun loadImage(imagePath: String, imageView: ImageView) {
            Glide.with(context).load(imagePath).into(imageView)
        }
    }
}
