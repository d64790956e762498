/*
 * Lists sticker category icons as Glide-loaded asset images and reports taps to ItemListener by
 * position. The list passed to addData sets only how many rows exist, since each row's image comes
 * from its position alone. Taps and updateSelectedPosition keep a selected index, and every bind
 * re-reads a purchase flag from preferences into companion fields shared by all instances.
 */
package com.galtevio.picstarai.adapters

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galtevio.picstarai.databinding.ItemStickerListBinding
import com.galtevio.picstarai.listener.ItemListener

class StickerIconAdapter(
    private val context: Context, private val itemListener: ItemListener
) : RecyclerView.Adapter<StickerIconAdapter.ViewHolder>() {
    private val itemList = arrayListOf<String>()
    private var selectedPosition: Int = 0

    companion object {
        private var isPremium = false
        private lateinit var prefs: SharedPreferences
    }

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
        prefs = context.getSharedPreferences("iap_pref", Context.MODE_PRIVATE)
        isPremium = prefs.getBoolean("product", false)
        holder.bindSticker(position)
    }

    override fun getItemCount(): Int = itemList.size

    inner class ViewHolder(private val binding: ItemStickerListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The old index is saved before it is overwritten so that both rows get redrawn;
                // moving from 2 to 5 refreshes rows 2 and 5 only.
                val previousPosition = selectedPosition
                selectedPosition = adapterPosition
                notifyItemChanged(previousPosition)
                notifyItemChanged(selectedPosition)
                itemListener.onItemListener(adapterPosition)
            }
        }

        fun bindSticker(position: Int) {
            val imagePath = "file:///android_asset/sticker/icons/sticker_${position}.webp"
            loadImage(imagePath, binding.ivImage)
        }

        private fun loadImage(imagePath: String, imageView: ImageView) {
            Glide.with(context).load(imagePath).into(imageView)
        }
    }

    fun updateSelectedPosition(position: Int) {
        // Sets the index directly and redraws every row, because the previously selected row is
        // not tracked here.
        selectedPosition = position
        notifyDataSetChanged()
    }
}
