/*
 * Runs a full-screen dialog that edits one TextEdit, perfectTxt, while a preview TextView (tvText)
 * shows each change. The input field, the sliders, the two color lists, the font list and the
 * background checkbox each write the chosen value into both the preview and perfectTxt. A show
 * overload sets perfectTxt before the dialog appears; onViewCreated falls back to defaults if none
 * was set, attaches listeners and adapters, then initText copies perfectTxt into the views. The
 * bottom tool list switches between keyboard mode and the style panel. Its Done entry measures the
 * preview and passes perfectTxt to the TxtEditor registered through setOnTextEditorListener.
 */
package com.galtevio.picstarai.activities.fragment

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtevio.picstarai.R
import com.galtevio.picstarai.adapters.BottomToolsAdapter
import com.galtevio.picstarai.adapters.ColorLargeSizeAdapter
import com.galtevio.picstarai.adapters.TextFontAdapter
import com.galtevio.picstarai.ads.Cached
import com.galtevio.picstarai.databinding.FragmentTextToolBinding
import com.galtevio.picstarai.editor.data.FontFile
import com.galtevio.picstarai.editor.text.TextEdit
import com.galtevio.picstarai.listener.ItemListener
import com.galtevio.picstarai.utils.Config

/**
 * Implements ItemListener so the font adapter can report the tapped font position back to
 * onItemListener.
 */
class TextToolFragment : DialogFragment(), ItemListener {
    companion object {
        const val TAG: String = "TextFragment"

        private const val EXTRA_INPUT_TEXT = "extra_input_text"
        private const val EXTRA_COLOR_CODE = "extra_color_code"

        /**
         * perfectTxt is assigned before show() so it is already initialized when onViewCreated
         * checks it.
         */
        fun show(
            ctx: AppCompatActivity,
            str: String,
            colorCode: Int
        ): TextToolFragment {
            val args = Bundle()
            args.putString(EXTRA_INPUT_TEXT, str)
            args.putInt(EXTRA_COLOR_CODE, colorCode)
            val fragment = TextToolFragment()
            fragment.arguments = args
            // The TextEdit starts from default properties with the given text and color.
            fragment.perfectTxt = TextEdit.getDefaultProperties().apply { text = str; textColor = colorCode }
            fragment.show(ctx.supportFragmentManager, TAG)
            return fragment
        }

        /**
         * The given TextEdit is edited in place, because every control writes into this same
         * instance, so the caller's object already holds the changes before onDone fires.
         */
        fun show(ctx: AppCompatActivity, txt: TextEdit): TextToolFragment {
            val fragment = TextToolFragment()
            fragment.setTxt(txt)
            fragment.show(ctx.supportFragmentManager, TAG)
            return fragment
        }

        /**
         * Opens the editor with placeholder text and the txtColor resource as the text color.
         */
        fun show(ctx: AppCompatActivity): TextToolFragment {
            return show(ctx, "Test", ContextCompat.getColor(ctx, R.color.txtColor))
        }
    }

    private lateinit var colorLargeSizeAdapter: ColorLargeSizeAdapter
    private lateinit var bgColorAdapter: ColorLargeSizeAdapter
    /**
     * The model that every control writes to; it is lateinit because it is set either by a show
     * overload or, if none ran, in onViewCreated.
     */
    lateinit var perfectTxt: TextEdit
    private lateinit var textFontAdapter: TextFontAdapter
    /**
     * Main-thread handler that setKeyboardHeight uses to defer its layout change to a later loop
     * pass.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onItemListener(position: Int) {
        // position indexes FontFile.getListFonts(), the same list given to TextFontAdapter, so the two
        // must stay in the same order.
        FontFile.setFontByName(requireContext(), binding.tvText, FontFile.getListFonts()[position])
        perfectTxt.fontName = FontFile.getListFonts()[position]
        perfectTxt.fontIndex = position
    }

    /**
     * Stays null until setOnTextEditorListener is called; until then Done and cancel notify
     * nobody.
     */
    private var txtEditor: TxtEditor? = null

    fun setTxt(textEdit: TextEdit) {
        perfectTxt = textEdit
    }

    /**
     * Stretches the dialog window to fill the screen and makes its background transparent, so only
     * the fragment layout is visible; by onStart the dialog and its window exist.
     */
    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    private lateinit var binding: FragmentTextToolBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTextToolBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment was created without a show overload, for example when the system
        // recreates it, perfectTxt is unset, so defaults are used instead of reading an
        // uninitialized lateinit.
        if (!this::perfectTxt.isInitialized)
            perfectTxt = TextEdit.getDefaultProperties()

        // Listeners are attached before initText, so slider progress values set inside initText
        // reach the listeners and the preview.
        setupViews()
        setupListeners()
        setupAdapters()
        initText()
        // The tool panel is lifted only when the cached keyboard height is above zero; otherwise
        // its margin is left as the layout defines it.
        if (Cached.getHeightOfKeyboard(requireContext()) > 0)
            setKeyboardHeight(Cached.getHeightOfKeyboard(requireContext()))
        setupToolsRecyclerView()
    }

    private fun setupViews() {
        binding.apply {
            svFont.visibility = View.GONE
            // No listener is attached yet, so this only positions the thumb and changes nothing in
            // the preview.
            sbWidth.progress = perfectTxt.paddingWidth
            tvEdit.requestFocus()
            // The input field keeps a fixed 20sp size and center alignment; only the preview
            // follows perfectTxt.size and textAlign.
            tvEdit.textSize = 20f
            tvEdit.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
    }

    private fun setupListeners() {
        setupSeekBarListeners()
        setupTextChangeListener()
        setupCheckBoxListener()
    }

    private fun setupSeekBarListeners() {
        binding.apply {
            sbOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // The slider is inverted: progress 0 gives alpha 255 (opaque) and progress 55
                    // gives 200. The RGB of textColor is kept and only its alpha is replaced.
                    perfectTxt.textAlpha = 255 - progress
                    tvText.setTextColor(
                        Color.argb(
                            255 - progress,
                            Color.red(perfectTxt.textColor),
                            Color.green(perfectTxt.textColor),
                            Color.blue(perfectTxt.textColor)
                        )
                    )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            sbWidth.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Only the left and right padding change. Progress is in dp and is converted
                    // to px for the view, while perfectTxt keeps the dp value; at density 2,
                    // progress 10 becomes 20 px on each side.
                    tvText.setPadding(
                        dpToPx(progress),
                        tvText.paddingTop,
                        dpToPx(progress),
                        tvText.paddingBottom
                    )
                    perfectTxt.paddingWidth = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            sbHeight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // The same as the width slider, but for top and bottom padding, with the dp
                    // value stored in paddingHeight.
                    tvText.setPadding(
                        tvText.paddingLeft,
                        dpToPx(progress),
                        tvText.paddingRight,
                        dpToPx(progress)
                    )
                    perfectTxt.paddingHeight = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            sbBg.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Inverted like the opacity slider. The drawable is rebuilt so the new alpha
                    // keeps the current corner radius; with the background off, only the value is
                    // stored.
                    perfectTxt.bgAlpha = 255 - progress
                    updateBackgroundDrawable()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            sbSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Sizes below 15 are raised to 15, so progress 8 gives 15sp; values from 15 up
                    // pass through unchanged.
                    val size = maxOf(progress, 15)
                    tvText.textSize = size.toFloat()
                    perfectTxt.size = size
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            sbRadius.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // bgBorder holds the radius in dp; updateBackgroundDrawable converts it and
                    // reapplies it together with the current alpha and color.
                    perfectTxt.bgBorder = progress
                    updateBackgroundDrawable()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
    }

    private fun setupTextChangeListener() {
        binding.tvEdit.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                // Every keystroke copies the whole input into the preview and the model.
                // initText's setText on tvEdit also passes through here, which keeps the two in
                // step.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    binding.tvText.text = s.toString()
                    perfectTxt.text = s.toString()
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }
    }

    private fun setupCheckBoxListener() {
        // Unchecking clears the preview background and resets tvText to wrap-content params, while
        // perfectTxt keeps its color, alpha and radius for later.
        binding.box.setOnCheckedChangeListener { _, isChecked ->
            perfectTxt.isShowBackground = isChecked
            if (!isChecked) {
                binding.tvText.apply {
                    setBackgroundResource(0)
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            } else {
                // Checking the box again redraws the background from the stored color, alpha and
                // radius through initText.
                if (binding.box.isPressed || perfectTxt.isShowBackground) {
                    initText()
                } else {
                    binding.box.isChecked = false
                    perfectTxt.isShowBackground = false
                    initText()
                }
            }
        }
    }

    private fun setupAdapters() {
        binding.apply {
            // Setup color adapter
            rvColor.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            colorLargeSizeAdapter = ColorLargeSizeAdapter(
                requireActivity(),
                false,
                object : ColorLargeSizeAdapter.Coloring {
                    // The new text color keeps the current textAlpha, and choosing a plain color
                    // also clears any textShader on the model.
                    override fun onSelected(clr: ColorLargeSizeAdapter.Colors, clrNo: Int) {
                        tvText.setTextColor(Color.argb(perfectTxt.textAlpha, Color.red(clr.color), Color.green(clr.color), Color.blue(clr.color)))
                        perfectTxt.textColor = clr.color
                        perfectTxt.textShader = null
                    }
                }
            )
            rvColor.adapter = colorLargeSizeAdapter

            // Setup background color adapter
            rvBg.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            bgColorAdapter = ColorLargeSizeAdapter(
                requireActivity(),
                false,
                object : ColorLargeSizeAdapter.Coloring {
                    // Choosing a background color turns the background on. Setting the model flag
                    // and then the checkbox runs the checkbox listener, and through it initText,
                    // before updateBackgroundDrawable applies the alpha and radius on top of the
                    // plain color set first.
                    override fun onSelected(clr: ColorLargeSizeAdapter.Colors, clrNo: Int) {
                        tvText.setBackgroundColor(clr.color)
                        perfectTxt.backgroundColor = clr.color
                        sbRadius.isEnabled = true
                        perfectTxt.isShowBackground = true
                        if (!box.isChecked)
                            box.isChecked = true
                        updateBackgroundDrawable()
                    }
                }
            )
            rvBg.adapter = bgColorAdapter

            // Setup font adapter
            rvFont.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // This fragment is passed as the listener, so a tapped font reaches onItemListener
            // with its index in getListFonts().
            textFontAdapter = TextFontAdapter(requireActivity(), FontFile.getListFonts(), this@TextToolFragment)
            rvFont.adapter = textFontAdapter
        }
    }

    private fun setupToolsRecyclerView() {
        binding.rvOptions.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)

            val optionsAdapter = BottomToolsAdapter(
                requireActivity(),
                Config.bottomEditingTools(requireContext(), R.array.textIcon, R.array.textTitle),
                object : BottomToolsAdapter.OnOptionListener {
                    override fun onOption(position: Int) {
                        // Every option first hides the keyboard and locks and hides the input, so
                        // each branch only turns on what it needs.
                        keyboard(requireContext(), binding.tvEdit, false)
                        txtEditable(false)
                        binding.tvEdit.visibility = View.GONE

                        when (position) {
                            0 -> { // Keyboard
                                txtEditable(true)
                                binding.tvEdit.visibility = View.VISIBLE
                                binding.ctxStyle.visibility = View.GONE
                                binding.svFont.visibility = View.GONE
                                binding.tvEdit.requestFocus()
                                keyboard(requireContext(), binding.tvEdit, true)
                            }
                            1 -> { // Font
                                binding.ctxStyle.visibility = View.VISIBLE
                                binding.svFont.visibility = View.VISIBLE
                                binding.tvEdit.visibility = View.GONE
                                // Highlights the font stored in the model, because fontIndex was
                                // set by onItemListener from the same list.
                                textFontAdapter.setSelected(perfectTxt.fontIndex)

                                // Update checkbox and seekbars with current values
                                binding.box.isChecked = perfectTxt.isShowBackground
                                updateSeekBars()
                            }
                            2 -> { // Done
                                // Empty text is handled like a cancel: the host gets onBackButton,
                                // nothing is returned, and the early return skips the measuring
                                // below.
                                if (perfectTxt.text.length == 0) {
                                    txtEditor?.onBackButton()
                                    dismiss()
                                    return
                                }
                                // measuredWidth and measuredHeight are the preview's pixel size
                                // from its last layout pass, padding included, and they go to the
                                // host with the rest of the model.
                                perfectTxt.textWidth = binding.tvText.measuredWidth
                                perfectTxt.textHeight = binding.tvText.measuredHeight
                                txtEditor?.onDone(perfectTxt)
                                dismiss()
                            }
                        }
                    }
                }
            )
            binding.rvOptions.adapter = optionsAdapter
            optionsAdapter.reset()
        }
    }

    /**
     * Copies model values into the sliders. Each assignment that changes a progress value fires
     * that slider's listener, which writes the value back and refreshes the preview. Alphas are
     * inverted back, so bgAlpha 200 places sbBg at 55.
     */
    private fun updateSeekBars() {
        binding.apply {
            sbBg.progress = 255 - perfectTxt.bgAlpha
            sbSize.progress = perfectTxt.size
            sbRadius.progress = perfectTxt.bgBorder
            sbWidth.progress = perfectTxt.paddingWidth
            sbHeight.progress = perfectTxt.paddingHeight
            sbOpacity.progress = 255 - perfectTxt.textAlpha

            // Update checkbox state
            if (box.isChecked != perfectTxt.isShowBackground) {
                box.isChecked = perfectTxt.isShowBackground
            }

            // If checkbox is unchecked, reset background
            if (!box.isChecked) {
                tvText.setBackgroundColor(0)
                perfectTxt.backgroundColor = 0
            }
        }
    }

    /**
     * Combines bgAlpha, backgroundColor and bgBorder into one drawable so alpha and corner radius
     * changes do not cancel each other out. With the background off only the values are kept.
     */
    private fun updateBackgroundDrawable() {
        if (!perfectTxt.isShowBackground) return
        val alpha = perfectTxt.bgAlpha
        val red = Color.red(perfectTxt.backgroundColor)
        val green = Color.green(perfectTxt.backgroundColor)
        val blue = Color.blue(perfectTxt.backgroundColor)

        // Create a new GradientDrawable with rounded corners
        val cornerRadius = dpToPx(perfectTxt.bgBorder)
        val backgroundDrawable = GradientDrawable().apply {
            setColor(Color.argb(alpha, red, green, blue))
            setCornerRadius(cornerRadius.toFloat())
        }

        // Set the background drawable to the TextView
        binding.tvText.background = backgroundDrawable
    }


    /**
     * Shows or hides the soft keyboard for the given view. SHOW_IMPLICIT asks for the keyboard
     * without forcing it, and hiding uses the view's window token.
     */
    fun keyboard(ctx: Context, view: View, opened: Boolean) {
        val methodManager = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (opened) {
            methodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            methodManager?.hideSoftInputFromWindow(view.getWindowToken(), 0)
        }
    }

    /**
     * The result is truncated toward zero: 5 dp at density 2.625 gives 13.125, which is returned
     * as 13.
     */
    fun dpToPx(dp: Int): Int {
        val density: Float = resources.displayMetrics.density
        return (dp.toFloat() * density).toInt()
    }

    /**
     * Rebuilds the preview and the input from perfectTxt. The background steps overwrite each
     * other, so the last one that applies wins: the rounded drawable if bgBorder is above 0, else
     * the alpha color if bgAlpha is below 255, else the plain color. A zero color at full alpha
     * leaves the old background in place.
     */
    fun initText() {
        val txtView = binding.tvText
        if (perfectTxt.isShowBackground) {
            if (perfectTxt.backgroundColor != 0)
                txtView.setBackgroundColor(perfectTxt.backgroundColor)

            if (perfectTxt.bgAlpha < 255)
                txtView.setBackgroundColor(
                    Color.argb(
                        perfectTxt.bgAlpha,
                        Color.red(perfectTxt.backgroundColor),
                        Color.green(perfectTxt.backgroundColor),
                        Color.blue(perfectTxt.backgroundColor)
                    )
                )

            if (perfectTxt.bgBorder > 0) {
                val radius = dpToPx(perfectTxt.bgBorder)
                txtView.background = GradientDrawable().apply {
                    cornerRadius = radius.toFloat()
                    setColor(
                        Color.argb(
                            perfectTxt.bgAlpha,
                            Color.red(perfectTxt.backgroundColor),
                            Color.green(perfectTxt.backgroundColor),
                            Color.blue(perfectTxt.backgroundColor)
                        )
                    )
                }
            }
        }

        // Setting sbHeight.progress here fires its change listener only when the value changes,
        // so the padding is converted to px here as well.
        if (perfectTxt.paddingHeight > 0) {
            txtView.setPadding(
                txtView.paddingLeft, dpToPx(perfectTxt.paddingHeight),
                txtView.paddingRight, dpToPx(perfectTxt.paddingHeight)
            )

            binding.sbHeight.progress = perfectTxt.paddingHeight
        }

        if (perfectTxt.paddingWidth > 0) {
            txtView.setPadding(
                perfectTxt.paddingWidth,
                txtView.paddingTop,
                perfectTxt.paddingWidth,
                txtView.paddingBottom
            )

            // If this changes the progress, the width listener runs and sets the padding in px
            // from the dp value.
            binding.sbWidth.progress = perfectTxt.paddingWidth
        }

        txtView.text = perfectTxt.text

        // Setting the input runs the TextWatcher, which writes the same text back into the preview
        // and the model.
        binding.tvEdit.setText(perfectTxt.text)

        // This final call sets the left and right padding in px from the stored dp value, whatever
        // the branches above did.
        txtView.setPadding(
            dpToPx(perfectTxt.paddingWidth),
            txtView.paddingTop,
            dpToPx(perfectTxt.paddingWidth),
            txtView.paddingBottom
        )

        // The text color is rebuilt from the RGB of textColor with textAlpha as its alpha, the
        // same split the opacity slider uses.
        txtView.setTextColor(
            Color.argb(
                perfectTxt.textAlpha,
                Color.red(perfectTxt.textColor),
                Color.green(perfectTxt.textColor),
                Color.blue(perfectTxt.textColor)
            )
        )
        txtView.textAlignment = perfectTxt.textAlign
        txtView.textSize = perfectTxt.size.toFloat()

        // The font is looked up by its stored name rather than by fontIndex; fontIndex is used
        // only to highlight the list entry.
        FontFile.setFontByName(requireContext(), txtView, perfectTxt.fontName)

        txtView.invalidate()
    }

    /**
     * Posting delays the change until the current onViewCreated setup has finished. The bottom
     * margin of cTools is set to keyboardHeight unchanged, and the cast requires cTools to sit
     * inside a ConstraintLayout.
     */
    fun setKeyboardHeight(keyboardHeight: Int) {
        handler.post(Runnable {
            val layoutParams = binding.cTools.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = keyboardHeight
            binding.cTools.layoutParams = layoutParams
            binding.cTools.invalidate()
            binding.svFont.invalidate()
        })
    }

    // Back or a tap outside leaves the dialog as an empty Done does
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        txtEditor?.onBackButton()
    }

    /**
     * Must be called before the user taps Done or cancels; otherwise the result and the cancel are
     * dropped.
     */
    fun setOnTextEditorListener(txt: TxtEditor) {
        txtEditor = txt
    }

    /**
     * Focus, touch focus and click are switched together; with all three off, the field cannot
     * take focus, so the keyboard cannot target it.
     */
    private fun txtEditable(enable: Boolean) {
        val edit = binding.tvEdit
        edit.setFocusable(enable)
        edit.setFocusableInTouchMode(enable)
        edit.setClickable(enable)
    }

    /**
     * Callback to the host: onDone receives the edited TextEdit with its measured size, and
     * onBackButton is sent when Done is pressed with empty text or the dialog is cancelled.
     */
    interface TxtEditor {
        fun onDone(textEdit: TextEdit)

        fun onBackButton()
    }
}
