/*
 * Builds a fixed menu of editing tools for a RecyclerView, each row a Tools record of label
 * string, icon drawable and EditingToolsModel value. Which menu appears depends only on which of
 * the four constructors is called; their Boolean and Context arguments are never read and only
 * pick the overload by type and order. A tap stores the row's index in selectedPosition, passes
 * that row's tool to the OnEditorTools callback, then rebinds every row.
 */
package com.galtevio.picstarai.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtevio.picstarai.R
import com.galtevio.picstarai.databinding.ItemEditingToolsBinding
import com.galtevio.picstarai.model.EditingToolsModel

class EditingToolsAdapter : RecyclerView.Adapter<EditingToolsAdapter.ViewHolder> {
    /**
     * Starts at 0, the first tool, and is set only by a tap.
     */
    var selectedPosition = 0
    /**
     * Filled once in the constructor and not changed afterwards, so a row's index is also its
     * position in the menu.
     */
    var list: MutableList<Tools> = ArrayList()
    var onEditorTools: OnEditorTools? = null

    /**
     * Main menu of twelve tools, shown in the order they are added.
     */
    constructor(tools: OnEditorTools) {
        this.onEditorTools = tools
        list.add(Tools(R.string.crop, R.drawable.ic_crop, EditingToolsModel.CROP))
        list.add(Tools(R.string.ai_background, R.drawable.ic_bg, EditingToolsModel.BG))
        list.add(Tools(R.string.filter, R.drawable.ic_filter, EditingToolsModel.FILTER))
        list.add(Tools(R.string.adjust, R.drawable.ic_adjust, EditingToolsModel.ADJUST))
        list.add(Tools(R.string.Effect, R.drawable.ic_effect, EditingToolsModel.EFFECT))
        list.add(Tools(R.string.hsl, R.drawable.ic_hsl, EditingToolsModel.HSL))
        list.add(Tools(R.string.sticker, R.drawable.ic_sticker, EditingToolsModel.STICKER))
        list.add(Tools(R.string.draw, R.drawable.ic_paint, EditingToolsModel.DRAW))
        list.add(Tools(R.string.text, R.drawable.ic_text, EditingToolsModel.TEXT))
        list.add(Tools(R.string.square, R.drawable.ic_shape, EditingToolsModel.SQUARE))
        list.add(Tools(R.string.ratio, R.drawable.ic_ratio, EditingToolsModel.RATIO))
        list.add(Tools(R.string.mirror, R.drawable.ic_mirror, EditingToolsModel.MIRROR))
    }

    /**
     * Second menu of nine tools; z is not read. BG also appears in the main menu.
     */
    constructor(tools: OnEditorTools, z: Boolean) {
        this.onEditorTools = tools
        list.add(Tools(R.string.overlay, R.drawable.ic_overlay, EditingToolsModel.OVERLAY))
        list.add(Tools(R.string.neon, R.drawable.ic_neon, EditingToolsModel.NEON))
        list.add(Tools(R.string.motion, R.drawable.ic_motion, EditingToolsModel.MOTION))
        list.add(Tools(R.string.ai_background, R.drawable.ic_bg, EditingToolsModel.BG))
        list.add(Tools(R.string.cutout, R.drawable.ic_cut, EditingToolsModel.CUTOUT))
        list.add(Tools(R.string.blur, R.drawable.ic_blur, EditingToolsModel.BLUR))
        list.add(Tools(R.string.frame, R.drawable.ic_frame, EditingToolsModel.FRAME))
        list.add(Tools(R.string.profile, R.drawable.ic_body, EditingToolsModel.PROFILE))
        list.add(Tools(R.string.pixlab, R.drawable.ic_pixlab, EditingToolsModel.PIXLAB))
    }

    /**
     * ctx is not read; this two-tool menu is told apart from the main one only by the extra first
     * parameter.
     */
    constructor(ctx: Context, tools: OnEditorTools) {
        this.onEditorTools = tools
        list.add(Tools(R.string.paint, R.drawable.ic_paint, EditingToolsModel.PAINT))
        list.add(Tools(R.string.mosaic, R.drawable.ic_mosaic, EditingToolsModel.MOSAIC))
    }

    /**
     * Parameter order (Boolean first) is what separates this from the nine-tool constructor. It
     * shows the blur label but sends BLURRING, not BLUR.
     */
    constructor(z: Boolean, tools: OnEditorTools) {
        this.onEditorTools = tools
        list.add(Tools(R.string.blur, R.drawable.ic_blur, EditingToolsModel.BLURRING))
        list.add(Tools(R.string.splash, R.drawable.ic_splash, EditingToolsModel.SPLASH))
    }


    inner class ViewHolder(private val binding: ItemEditingToolsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(tools: Tools) {
            // name is a string resource id, so this overload looks the text up in resources.
            binding.tvName.setText(tools.name)
            binding.ivIcon.setImageResource(tools.icon)
            binding.ctxTools.setOnClickListener {
                // Position is read at click time rather than captured in bind, so it stays correct
                // after rebinding. A tap while it is NO_POSITION (-1), during a layout change, is
                // ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedPosition = adapterPosition
                if (onEditorTools != null) {
                    // The callback gets the tool value, not the index.
                    onEditorTools!!.onEditor(
                        list.get(
                            selectedPosition
                        ).tool
                    )
                }
                // Rebinds all rows, so each row's click listener is registered again.
                notifyDataSetChanged()
            }
        }
    }

    interface OnEditorTools {
        fun onEditor(tools: EditingToolsModel)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        return ViewHolder(
            ItemEditingToolsBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        viewHolder.bind(this.list.get(i))
    }

    override fun getItemCount(): Int {
        return this.list.size
    }

    /**
     * Holds resource ids, not resolved text or images, so the label follows the device locale at
     * bind time.
     */
    data class Tools(val name: Int, val icon: Int, val tool: EditingToolsModel)
}
