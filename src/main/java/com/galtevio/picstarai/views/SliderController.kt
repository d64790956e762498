/*
 * Shows one or two sliders that edit the values of a ParentFilter and reports each change to the
 * hosting AdjustmentToolActivity. The filter, its index and the slider count come from the
 * constructor, which newInstance calls. onViewCreated binds one SliderPack per filter config and
 * hides the unused packs. Done and close both hand the filter back through onCloseSimpleFragment,
 * but close first calls undoAllFilterValue on it.
 */
package com.galtevio.picstarai.views

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galtevio.picstarai.activities.tools.AdjustmentToolActivity
import com.galtevio.picstarai.databinding.LayoutAdjustmentSeekbarBinding
import com.galtevio.picstarai.editor.adjustment.ParentFilter

class SliderController : Fragment {
    /**
     * Set to the filter's config count by the argument constructor; with the no-argument
     * constructor it stays 1 and currentFilter stays null.
     */
    private var numControl: Int = 1
    private var title: String = ""
    private var currentFilter: ParentFilter? = null
    lateinit var packList: List<SliderPack>

    private lateinit var binding: LayoutAdjustmentSeekbarBinding

    constructor(index: Int, title: String, filter: ParentFilter) : super() {
        numControl = filter.listConfig.size
        this.title = title
        currentFilter = filter
        currentFilter?.setFilterIndex(index)
    }

    constructor() : super()

    companion object {
        fun newInstance(index: Int, title: String, filter: ParentFilter) =
            SliderController(index, title, filter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutAdjustmentSeekbarBinding.inflate(inflater, container, false)
        return binding.root
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, before any slider listener is attached, so it
        // happens before this screen's edits.
        currentFilter?.storePreviousFilterIntensity()
        packList = listOf(
            SliderPack(binding.ctxSeek1, binding.sb1, binding.tvTitle1, binding.tvValue1),
            SliderPack(binding.ctxSeek2, binding.sb2, binding.tvTitle2, binding.tvValue2),
        )

        // With a single config, pack 0 is shown here and the loop below hides pack 1.
        for (i in 0 until numControl) {
            packList[i].pack.visibility = View.VISIBLE
            currentFilter?.let { specialFilter ->
                packList[i].slider.setSeekLength(
                    specialFilter.listConfig[i].minSlider.toInt(),
                    specialFilter.listConfig[i].maxSlider.toInt(),
                    0,
                    1.0F
                )
                // Only the title is set from the filter here; the value label is first written
                // when the slider moves.
                packList[i].slider.setValue(specialFilter.getSliderValue(i))
                packList[i].titleText.text = specialFilter.listParameter[i]

                packList[i].slider.setOnSeekChangeListener(object : SeekbarView.OnSeekChangeListener {
                    override fun onSeekChanged(value: Float, step: Float) {
                        // The value is written into the filter before the activity is asked to
                        // update, so the activity's updateFilter call receives the new value.
                        specialFilter.setFilterValue(i, value)
                        // Truncates toward zero, so 12.7 shows as "12".
                        packList[i].valueText.text = value.toInt().toString()
                        (requireActivity() as AdjustmentToolActivity).updateFilter(specialFilter)
                    }

                    override fun onSeekStopped(value: Float, step: Float) {
                    }
                })
            }
        }

        for (i in numControl until 2) {
            packList[i].pack.visibility = View.GONE
        }

        binding.tvTitle.text = title
        binding.ivDone.setOnClickListener {
            currentFilter?.let { specialFilter ->
                (requireActivity() as AdjustmentToolActivity).onCloseSimpleFragment(
                    specialFilter
                )
            }
        }
        binding.ivClose.setOnClickListener {
            // Undo runs before the activity is called, so onCloseSimpleFragment gets the filter
            // with its values already undone.
            currentFilter?.undoAllFilterValue()
            currentFilter?.let { specialFilter ->
                (requireActivity() as AdjustmentToolActivity).onCloseSimpleFragment(
                    specialFilter
                )
            }
        }
    }

    /**
     * Groups the container, slider and two labels of one slider row so the loops can index them.
     */
    data class SliderPack(
        val pack: View,
        val slider: SeekbarView,
        val titleText: TextView,
        val valueText: TextView,
    )
}
