/*
 * Lists aspect ratio presets as icon-and-label rows and tracks which one is chosen. The
 * constructor flag picks one of two fixed lists: the crop list that starts with "Free", or the
 * ratio list without it. selectedPosition decides which row gets the selected icon and mainColor
 * text, while model holds the chosen preset. A tap on a different row updates both, tells the
 * OnCropListener, and rebinds the old and new rows.
 */
package com.galtevio.picstarai.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galtevio.picstarai.R
import com.galtevio.picstarai.databinding.ItemAspectRatioBinding
import com.galtevio.picstarai.model.AspectRatioModel
import com.galtevio.picstarai.views.AspectRatio

/**
 * ctx is used only to resolve the label text colors in bind.
 */
class CropAspectAdapter(private val ctx: Context, isRatio: Boolean = false) :
    RecyclerView.Adapter<CropAspectAdapter.ViewHolder>() {

    /**
     * Built once per adapter; crop() gives 21 entries and ratio() gives 20, and both index and
     * model refer into this list.
     */
    private val ratios = if (isRatio) ratio() else crop()
    private var listener: OnCropListener? = null
    /**
     * Index of the row drawn as selected; 0 at the start, which matches the default model.
     */
    private var selectedPosition = 0

    /**
     * This starts as the first entry: "Free" for crop, "1:1" for ratio. Only a click changes it;
     * setSelected does not.
     */
    var model: AspectRatioModel = ratios[0]

    /**
     * This only stores the index and does not notify, so rows already on screen keep their old
     * look until they are rebound. Call it before the list is shown, or refresh the adapter
     * afterwards.
     */
    fun setSelected(position: Int) {
        selectedPosition = position
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one; with no listener set,
     * taps still change the selection.
     */
    fun setListener(onCropListener: OnCropListener) {
        this.listener = onCropListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAspectRatioBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return ratios.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The selected flag is worked out on each bind, so a rebind after a selection change
        // redraws the row correctly.
        holder.bind(ratios[position], position == selectedPosition)
    }

    inner class ViewHolder(private val binding: ItemAspectRatioBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The isSelected flag chooses between the preset's two drawables and between the mainColor
         * and txtColor text colors.
         */
        fun bind(model: AspectRatioModel, isSelected: Boolean) {
            binding.tvCrop.text = model.name
            binding.ivIcon.setImageResource(
                if (isSelected) model.selectedItem
                else model.unselectItem
            )
            binding.tvCrop.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (isSelected) R.color.mainColor else R.color.txtColor
                )
            )
        }

        /**
         * The click handler is attached once per holder, so it reads adapterPosition at tap time
         * rather than the position the holder was bound with.
         */
        init {
            binding.root.setOnClickListener {
                val position = adapterPosition
                // Skips holders no longer in the list and taps on the row that is already
                // selected, so the listener fires only when the choice changes.
                if (position != RecyclerView.NO_POSITION && selectedPosition != position) {
                    val previousSelected = selectedPosition
                    selectedPosition = position
                    // model is set before the listener runs, so the listener can read it from the
                    // adapter. For example, in the crop list with row 0 selected, tapping row 3
                    // makes model the "4:3" preset, calls the listener, then rebinds rows 0 and 3.
                    model = ratios[selectedPosition]
                    listener?.onCropSelected(model)
                    notifyItemChanged(previousSelected)
                    notifyItemChanged(selectedPosition)
                }
            }
        }
    }

    /**
     * List order is display order. The two numbers before the icons match the label's sides, e.g.
     * 5, 4 for "5:4". "Post" and "Cover" appear more than once with different sides and icons, and
     * A4 and A5 share 10, 16, so a label alone does not identify a preset.
     */
    private fun crop(): List<AspectRatioModel> {
        return listOf(
            AspectRatioModel(10, 10, R.drawable.ic_free, R.drawable.ic_free_select, "Free"),
            AspectRatioModel(5, 4, R.drawable.ic_5_4, R.drawable.ic_5_4_select, "5:4"),
            AspectRatioModel(1, 1, R.drawable.ic_1_1, R.drawable.ic_1_1_select, "1:1"),
            AspectRatioModel(4, 3, R.drawable.ic_4_3, R.drawable.ic_4_3_select, "4:3"),
            AspectRatioModel(4, 5, R.drawable.ic_4_5, R.drawable.ic_4_5_select, "4:5"),
            AspectRatioModel(1, 2, R.drawable.ic_1_2, R.drawable.ic_1_2_select, "1:2"),
            AspectRatioModel(9, 16, R.drawable.ic_instag, R.drawable.ic_instag_select, "Story"),
            AspectRatioModel(16, 7, R.drawable.ic_movie, R.drawable.ic_movie_select, "Movie"),
            AspectRatioModel(2, 3, R.drawable.ic_2_3, R.drawable.ic_2_3_select, "2:3"),
            AspectRatioModel(4, 3, R.drawable.ic_fb_post, R.drawable.ic_fb_post_select, "Post"),
            AspectRatioModel(16, 6, R.drawable.ic_fb_cover, R.drawable.ic_fb_cover_select, "Cover"),
            AspectRatioModel(16, 9, R.drawable.ic_16_9, R.drawable.ic_16_9_select, "16:9"),
            AspectRatioModel(3, 2, R.drawable.ic_3_2, R.drawable.ic_3_2_select, "3:2"),
            AspectRatioModel(2, 3, R.drawable.ic_pint, R.drawable.ic_pint_select, "Post"),
            AspectRatioModel(16, 9, R.drawable.ic_yt, R.drawable.ic_yt_select, "Cover"),
            AspectRatioModel(9, 16, R.drawable.ic_9_16, R.drawable.ic_9_16_select, "9:16"),
            AspectRatioModel(3, 4, R.drawable.ic_3_4, R.drawable.ic_3_4_select, "3:4"),
            AspectRatioModel(16, 8, R.drawable.ic_x_post, R.drawable.ic_x_post_select, "Post"),
            AspectRatioModel(16, 5, R.drawable.ic_x_header, R.drawable.ic_x_header_select, "Header"),
            AspectRatioModel(10, 16, R.drawable.ic_a4, R.drawable.ic_a4_select, "A4"),
            AspectRatioModel(10, 16, R.drawable.ic_a5, R.drawable.ic_a5_select, "A5")
        )
    }

    /**
     * Same presets as crop() without "Free", with "1:1" moved to the front so that it becomes the
     * default model.
     */
    private fun ratio(): List<AspectRatioModel> {
        return listOf(
            AspectRatioModel(1, 1, R.drawable.ic_1_1, R.drawable.ic_1_1_select, "1:1"),
            AspectRatioModel(5, 4, R.drawable.ic_5_4, R.drawable.ic_5_4_select, "5:4"),
            AspectRatioModel(4, 3, R.drawable.ic_4_3, R.drawable.ic_4_3_select, "4:3"),
            AspectRatioModel(4, 5, R.drawable.ic_4_5, R.drawable.ic_4_5_select, "4:5"),
            AspectRatioModel(1, 2, R.drawable.ic_1_2, R.drawable.ic_1_2_select, "1:2"),
            AspectRatioModel(9, 16, R.drawable.ic_instag, R.drawable.ic_instag_select, "Story"),
            AspectRatioModel(16, 7, R.drawable.ic_movie, R.drawable.ic_movie_select, "Movie"),
            AspectRatioModel(2, 3, R.drawable.ic_2_3, R.drawable.ic_2_3_select, "2:3"),
            AspectRatioModel(4, 3, R.drawable.ic_fb_post, R.drawable.ic_fb_post_select, "Post"),
            AspectRatioModel(16, 6, R.drawable.ic_fb_cover, R.drawable.ic_fb_cover_select, "Cover"),
            AspectRatioModel(16, 9, R.drawable.ic_16_9, R.drawable.ic_16_9_select, "16:9"),
            AspectRatioModel(3, 2, R.drawable.ic_3_2, R.drawable.ic_3_2_select, "3:2"),
            AspectRatioModel(2, 3, R.drawable.ic_pint, R.drawable.ic_pint_select, "Post"),
            AspectRatioModel(16, 9, R.drawable.ic_yt, R.drawable.ic_yt_select, "Cover"),
            AspectRatioModel(9, 16, R.drawable.ic_9_16, R.drawable.ic_9_16_select, "9:16"),
            AspectRatioModel(3, 4, R.drawable.ic_3_4, R.drawable.ic_3_4_select, "3:4"),
            AspectRatioModel(16, 8, R.drawable.ic_x_post, R.drawable.ic_x_post_select, "Post"),
            AspectRatioModel(16, 5, R.drawable.ic_x_header, R.drawable.ic_x_header_select, "Header"),
            AspectRatioModel(10, 16, R.drawable.ic_a4, R.drawable.ic_a4_select, "A4"),
            AspectRatioModel(10, 16, R.drawable.ic_a5, R.drawable.ic_a5_select, "A5")
        )
    }

    /**
     * The click handler passes an AspectRatioModel here, so that type is an AspectRatio.
     */
    interface OnCropListener {
        fun onCropSelected(ratio: AspectRatio)
    }
}
