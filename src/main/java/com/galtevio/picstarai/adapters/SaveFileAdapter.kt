/*
 * Shows each File of the given list as an image cell loaded by Glide from a file Uri, and passes a
 * tapped cell's absolute path to the optional PhotoListener.
 */
package com.galtevio.picstarai.adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galtevio.picstarai.databinding.ItemSaveFileBinding
import com.galtevio.picstarai.listener.PhotoListener
import java.io.File

class SaveFileAdapter(
    private val ctx: Context,
    private val files: ArrayList<File>,
    private val listener: PhotoListener?
) : RecyclerView.Adapter<SaveFileAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSaveFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(ctx).load(Uri.fromFile(files[position])).into(holder.binding.ivImage)
    }

    override fun getItemCount(): Int {
        return files.size
    }

    inner class ViewHolder(val binding: ItemSaveFileBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // adapterPosition is read at tap time, so a recycled holder reports the file of
                // the row it now shows; with no listener the tap does nothing.
                listener?.onPhoto(files[adapterPosition].absolutePath)
            }
        }
    }
}
