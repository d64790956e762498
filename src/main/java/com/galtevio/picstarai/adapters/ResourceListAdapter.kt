/*
 * Shows thumbnails for one editing panel, picked by the "open" string extra on the hosting
 * Activity's intent. onBindViewHolder reads that extra again on every bind, and getItemCount reads
 * it on every call. Each thumbnail is loaded through Glide from a bundled asset path built from
 * the row position, so row n shows file n. The strings given to addData only set how many rows
 * there are. Except in Mirror mode, row 0 is a "none" tile showing defaultImage. A tap moves the
 * outline, refreshes the two rows involved and reports the position to ItemListener. Because the
 * context is cast to Activity, any other Context fails at the first count or bind.
 */
package com.galtevio.picstarai.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.intuit.sdp.R
import com.galtevio.picstarai.databinding.ItemResourceListBinding
import com.galtevio.picstarai.listener.ItemListener
import com.galtevio.picstarai.utils.Config

class ResourceListAdapter(
    private val context: Context,
    private val defaultImage: Int,
    private val isRatio: Boolean,
    private val itemListener: ItemListener
) :
    RecyclerView.Adapter<ResourceListAdapter.ViewHolder>() {
    /**
     * Set before every bind; empty when the extra is missing, and then no branch in bind matches.
     */
    private var openMode = ""
    private val itemList = ArrayList<String>()
    /**
     * An adapter position that counts the leading tile; 0 selects the "none" tile, or the first
     * mirror in Mirror mode.
     */
    private var selectedPosition = 0

    /**
     * Lazy, so the dimension is read on first use, converted to whole pixels.
     */
    private val padding5: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen._5sdp)
    }
    private val padding7: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen._7sdp)

    }

    /**
     * Replaces the contents and rebinds everything, but leaves selectedPosition unchanged, so the
     * old index stays selected.
     */
    fun addData(list: ArrayList<String>) {
        itemList.clear()
        itemList.addAll(list)
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ItemResourceListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // Both rows are refreshed so the old outline clears and the new one appears,
                // without rebinding the whole list.
                // adapterPosition is NO_POSITION (-1) while a change is pending; such a tap is
                // ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val previousPosition = selectedPosition
                selectedPosition = adapterPosition
                notifyItemChanged(previousPosition)
                notifyItemChanged(selectedPosition)
                // The position includes the leading tile, and asset files are numbered from the
                // same position. For example, the third row reports 2 and shows the file numbered
                // 2.
                itemListener.onItemListener(adapterPosition)
            }
        }

        fun bind(position: Int) {
            // Resolved on every bind so it follows the current theme resources.
            val selectedColor = ContextCompat.getColor(context, com.galtevio.picstarai.R.color.mainColor)
            binding.outItem.setStrokeColor(if (selectedPosition == position) selectedColor else Color.TRANSPARENT)
            // In Profile mode an unselected row keeps a white outline instead of a transparent
            // one.
            if(openMode != "Profile") {
                binding.outItem.setStrokeColor(if (selectedPosition == position) selectedColor else Color.TRANSPARENT)
            }else{
                binding.outItem.setStrokeColor(
                    if (selectedPosition == position)
                        selectedColor else ContextCompat.getColor(context, com.galtevio.picstarai.R.color.white))
            }

            // A mode not listed here, including the empty string, changes neither visibility nor
            // image, so a recycled row keeps what it showed before.
            when (openMode) {
                "Filter" -> bindFilter(position)
                "Background" -> bindBackground(position)
                "Overlay" -> bindOverlay(position)
                "Ratio" -> bindRatio(position)
                "Frame" -> bindFrame(position)
                "Pix" -> bindPix(position)
                "Square" -> bindSquare(position)
                "Profile" -> bindProfile(position)
                "Neon" -> bindNeon(position)
                "Mosaic" -> bindMosaic(position)
                "Mirror" -> bindMirror(position)
            }
        }


        /**
         * Position 0 shows the "none" tile; any other position n loads asset bg_n.webp, so
         * position 3 loads bg_3.webp.
         */
        private fun bindBackground(position: Int) {
            if (position == 0) {
                setZeroState(defaultImage)
            } else {
                setNormalState()
                val path = "file:///android_asset/background/icons/bg_$position.webp"
                loadImage(path, binding.ivItem)
            }
        }

        private fun bindFrame(position: Int) {
            if (position == 0) {
                setZeroState(defaultImage)
            } else {
                setNormalState()
                val path = "file:///android_asset/frame/thumb/style_$position.webp"
                loadImage(path, binding.ivItem)
            }
        }

        private fun bindOverlay(position: Int) {
            if (position == 0) {
                setZeroState(defaultImage)
            } else {
                setNormalState()
                val path = "file:///android_asset/blend/blend_$position.webp"
                loadImage(path, binding.ivItem)
            }

        }


        private fun bindFilter(position: Int) {
            if (position == 0) {
                setZeroState(defaultImage)
            } else {
                setNormalState()
                val path = "file:///android_asset/filter/thumb/thumb_$position.webp"
                loadImage(path, binding.ivItem)
            }
        }

        /**
         * Besides the image, Pix rows get a txtColor background, an itemsColor tint and a padding5
         * inset on all sides.
         */
        private fun bindPix(position: Int) {
            if (position == 0) {
                setZeroState(defaultImage)
            } else {
                setNormalState()
                val path = "file:///android_asset/pix/style_$position.webp"
                loadImage(path, binding.ivItem)
                binding.ivItem.setBackgroundColor(ContextCompat.getColor(context, com.galtevio.picstarai.R.color.txtColor))
                binding.ivItem.setColorFilter(ContextCompat.getColor(context, com.galtevio.picstarai.R.color.itemsColor))
                Config.layoutMargin(
                    binding.ivItem,
                    padding5,
                    padding5,
                    padding5,
                    padding5
                )
            }
        }

        /**
         * Square thumbnails come from the splash mask set. For example, position 4 loads
         * style_4_mask.webp without a crop, tinted txtColor and inset by padding7.
         */
        private fun bindSquare(position: Int) {
            if (position == 0) {
                setZeroState(defaultImage)
            } else {
                setNormalState()
                val path = "file:///android_asset/splash/style_${position}_mask.webp"
                loadImageBounds(path, binding.ivItem)
                binding.ivItem.setColorFilter(ContextCompat.getColor(context, com.galtevio.picstarai.R.color.txtColor))
                Config.layoutMargin(
                    binding.ivItem,
                    padding7,
                    padding7,
                    padding7,
                    padding7
                )
            }
        }

        /**
         * Profile frames get a txtColor background, so transparent parts of the frame show that
         * color.
         */
        private fun bindProfile(position: Int) {
            if (position == 0) {
                setZeroState(defaultImage)
            } else {
                setNormalState()
                val path = "file:///android_asset/profile/frame_${position}.webp"
                loadImage(path, binding.ivItem)
                binding.ivItem.setBackgroundColor(ContextCompat.getColor(context, com.galtevio.picstarai.R.color.txtColor))
            }
        }

        /**
         * Neon rows stack two images with the same inset: the front layer goes in ivItem and the
         * back layer in ivItem2, which is made visible.
         */
        private fun bindNeon(position: Int) {
            if (position == 0) {
                setZeroState(defaultImage)
            } else {
                setNormalState()
                Config.layoutMargin(
                    binding.ivItem,
                    padding5,
                    padding5,
                    padding5,
                    padding5
                )
                Config.layoutMargin(
                    binding.ivItem2,
                    padding5,
                    padding5,
                    padding5,
                    padding5
                )
                // For position 2 this loads neon_2_f.png here and neon_2_b.png for the back layer.
                val path = "file:///android_asset/neon/neon_${position}_f.png"
                loadImage(path, binding.ivItem)

                val backPath = "file:///android_asset/neon/neon_${position}_b.png"
                loadImage(backPath, binding.ivItem2)
                binding.ivItem2.visibility = View.VISIBLE

            }
        }

        private fun bindMosaic(position: Int) {
            if (position == 0) {
                setZeroState(defaultImage)
            } else {
                setNormalState()
                val path = "file:///android_asset/mosaic/style_$position.webp"
                loadImage(path, binding.ivItem)
            }
        }

        /**
         * isRatio picks the asset set: the mosaic styles when true, the degrade images when false.
         * Both keep the "none" tile at 0.
         */
        private fun bindRatio(position: Int) {
            if (isRatio) {
                if (position == 0) {
                    setZeroState(defaultImage)
                } else {
                    setNormalState()
                    val path = "file:///android_asset/mosaic/style_$position.webp"
                    loadImage(path, binding.ivItem)
                }
            } else {
                if (position == 0) {
                    setZeroState(defaultImage)
                } else {
                    setNormalState()
                    val path = "file:///android_asset/degrade/degrade_$position.webp"
                    loadImage(path, binding.ivItem)
                }

            }

        }

        /**
         * Mirror has no "none" tile, so position 0 loads mirror_0 from the 3d folder when isRatio
         * is true, or from the 2d folder otherwise. This matches getItemCount not adding a row in
         * Mirror mode.
         */
        private fun bindMirror(position: Int) {
            if (isRatio) {
                setNormalState()
                val path = "file:///android_asset/mirror/3d/mirror_$position.webp"
                loadImage(path, binding.ivItem)
            } else {
                setNormalState()
                val path = "file:///android_asset/mirror/2d/mirror_$position.webp"
                loadImage(path, binding.ivItem)
            }

        }

        /**
         * centerCrop scales the image to fill the view and crops whatever overflows.
         */
        private fun loadImage(imagePath: String, imageView: ImageView) {
            Glide.with(context)
                .load(imagePath)
                .centerCrop()
                .into(imageView)
        }

        /**
         * No Glide transformation is applied here, so the ImageView's own scale type decides how
         * the mask fits.
         */
        private fun loadImageBounds(imagePath: String, imageView: ImageView) {
            Glide.with(context)
                .load(imagePath)
                .into(imageView)
        }

        /**
         * Hides the outlined thumbnail and shows the "none" frame, its dot and the given image
         * instead.
         */
        private fun setZeroState(imageResource: Int) {
            binding.outItem.visibility = View.GONE
            binding.outNone.visibility = View.VISIBLE
            binding.nonDot.visibility = View.VISIBLE
            binding.ivNone.setImageResource(imageResource)
        }

        private fun setNormalState() {
            binding.outItem.visibility = View.VISIBLE
            binding.outNone.visibility = View.GONE
            binding.nonDot.visibility = View.GONE
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            com.galtevio.picstarai.databinding.ItemResourceListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Read for every row, so a change to the intent extra shows up on the next bind.
        openMode = (context as Activity).intent.getStringExtra("open") ?: ""
        viewHolder.bind(position)
    }

    override fun getItemCount(): Int {
        // Row 0, the "none" or gallery tile, comes before the items, except in Mirror's lists.
        return itemList.size + if ((context as Activity).intent.getStringExtra("open") == "Mirror") 0 else 1
    }


    /**
     * Only moves the outline; the listener is not called. The position counts the leading tile,
     * the same as positions reported by a tap.
     */
    fun updateSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}
