/*
 * Supplies ViewPager2 with one page for each entry of images. onCreateViewHolder inflates a page
 * layout and keeps its binding in a ViewHolder, and onBindViewHolder puts the drawable id at the
 * page's position into that page's image view.
 */
package com.galtevio.picstarai.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtevio.picstarai.databinding.ItemGuidePageBinding

/**
 * Pages of the guide's ViewPager2: each drawable fills one page.
 */
class ImagePagerAdapter(
    private val ctx: Context,
    private val images: List<Int>
) : RecyclerView.Adapter<ImagePagerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because the RecyclerView adds the page view to the pager itself.
        val binding = ItemGuidePageBinding.inflate(LayoutInflater.from(ctx), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.imageView.setImageResource(images[position])
    }

    override fun getItemCount(): Int {
        return images.size
    }

    class ViewHolder(val binding: ItemGuidePageBinding) : RecyclerView.ViewHolder(binding.root)
}
