/*
 * Hosts the main photo editing screen: it shows one image in a sticker-capable editor view, lets
 * the user place image stickers and text on it, and hands the current bitmap to separate tool
 * screens. Images arrive from a file path or a shared bitmap, load off the main thread, and land
 * in updateImageView, which resizes the editor through updateLayout. Sticker and text sessions
 * unlock the editor, and saving flattens the stickers into the image through saveSticker. Other
 * tools get the bitmap through a shared static field and report back through toolLauncher. The back
 * key, toolbar home and the text fragment's back button all go through close(), which branches on
 * currentTool.
 */
package com.galtevio.picstarai.activities.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtevio.picstarai.MotionApp
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.fragment.TextToolFragment
import com.galtevio.picstarai.activities.tools.AdjustmentToolActivity
import com.galtevio.picstarai.activities.tools.BackgroundToolActivity
import com.galtevio.picstarai.activities.tools.BlurSquareToolActivity
import com.galtevio.picstarai.activities.tools.BlurToolActivity
import com.galtevio.picstarai.activities.tools.CropperToolActivity
import com.galtevio.picstarai.activities.tools.EraseToolActivity
import com.galtevio.picstarai.activities.tools.FilterToolActivity
import com.galtevio.picstarai.activities.tools.FrameToolActivity
import com.galtevio.picstarai.activities.tools.HslToolActivity
import com.galtevio.picstarai.activities.tools.MirrorToolActivity
import com.galtevio.picstarai.activities.tools.MosaicToolActivity
import com.galtevio.picstarai.activities.tools.MotionToolActivity
import com.galtevio.picstarai.activities.tools.NeonToolActivity
import com.galtevio.picstarai.activities.tools.OverlayToolActivity
import com.galtevio.picstarai.activities.tools.PaintToolActivity
import com.galtevio.picstarai.activities.tools.PixToolActivity
import com.galtevio.picstarai.activities.tools.ProfileToolActivity
import com.galtevio.picstarai.activities.tools.RatioToolActivity
import com.galtevio.picstarai.activities.tools.SplashSquareToolActivity
import com.galtevio.picstarai.adapters.EditingToolsAdapter
import com.galtevio.picstarai.adapters.StickerIconAdapter
import com.galtevio.picstarai.adapters.StickerItemAdapter
import com.galtevio.picstarai.ads.Cached
import com.galtevio.picstarai.databinding.ActivityEditorImageBinding
import com.galtevio.picstarai.dialog.ExitDialog
import com.galtevio.picstarai.editor.Compress
import com.galtevio.picstarai.editor.editor.EditorBuilder
import com.galtevio.picstarai.editor.event.AlignHorizontallyEvent
import com.galtevio.picstarai.editor.event.DeleteIconEvent
import com.galtevio.picstarai.editor.event.EditTextIconEvent
import com.galtevio.picstarai.editor.event.FlipHorizontallyEvent
import com.galtevio.picstarai.editor.event.ZoomIconEvent
import com.galtevio.picstarai.editor.sticker.BitmapStickerIcon
import com.galtevio.picstarai.editor.sticker.DrawableSticker
import com.galtevio.picstarai.editor.sticker.Sticker
import com.galtevio.picstarai.editor.sticker.StickerView
import com.galtevio.picstarai.editor.text.TextEdit
import com.galtevio.picstarai.editor.text.TextPreview
import com.galtevio.picstarai.listener.ItemListener
import com.galtevio.picstarai.listener.OnKeyboardHeight
import com.galtevio.picstarai.model.EditingToolsModel
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.utils.GetFromAsset
import com.galtevio.picstarai.utils.SaveFile
import com.galtevio.picstarai.views.KeyboardHeightProvider
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives tool taps through OnEditorTools.onEditor and keyboard height changes through
 * onKeyboardHeight, and routes both into the panel and editor state held in the fields below.
 */
class EditorImageActivity : BaseActivity(), OnKeyboardHeight, EditingToolsAdapter.OnEditorTools {
    /**
     * LAYOUT_UPDATE_DELAY is the wait, in milliseconds, before updateLayout measures views, so
     * visibility and image changes have a chance to be laid out first.
     */
    companion object {
        // Animation Timing
        private const val LAYOUT_UPDATE_DELAY = 300L
    }

    // View Binding
    lateinit var binding: ActivityEditorImageBinding

    /**
     * Chooses which save path save() runs; it is set by handleTextTool and handleStickerTool and
     * starts as STICKER.
     */
    private enum class EditorMode {
        TEXT,
        STICKER
    }

    /**
     * Log tag shared by the load, save, layout and keyboard messages.
     */
    private val TAG: String = "EditorActivity"
    // Image loads and saves run here, so onDestroy cancels the ones still running.
    private val scope = CoroutineScope(Dispatchers.Main)

    // Editor Builder
    var editorBuilder: EditorBuilder? = null

    // Keyboard Handler
    private lateinit var keyboardHeightProvider: KeyboardHeightProvider


    // Animations
    private lateinit var slideUpAnimation: Animation
    /**
     * Both animations are loaded in setupAnimations, which must run before any slideUp or
     * slideDown call or these lateinit fields throw.
     */
    private lateinit var slideDownAnimation: Animation

    // State
    private var currentMode: EditorMode = EditorMode.STICKER
    /**
     * The tool the user last picked; close() branches on it, and each save or close path sets it
     * back to NONE.
     */
    private var currentTool: EditingToolsModel = EditingToolsModel.NONE

    // Text Editor
    private var textToolFragment: TextToolFragment? = null
    /**
     * Reassigned whenever the text fragment opens, so it always belongs to the newest session;
     * textToolFragment is also read by onKeyboardHeight to pass the keyboard height on.
     */
    private lateinit var textEditor: TextToolFragment.TxtEditor

    /**
     * Replaced with a new adapter every time updateSticker switches category.
     */
    private lateinit var stickerIconAdapter: StickerIconAdapter
    /**
     * itemLists is cleared and refilled for each category, and iconLists gets 15 tab names each
     * time loadStickers runs.
     */
    private lateinit var stickerItemAdapter: StickerItemAdapter

    // Sticker List
    private val iconLists: ArrayList<String> = ArrayList()
    private val itemLists: java.util.ArrayList<String> = ArrayList()

    //Exit Dialog
    private var exit: ExitDialog? = null
    /**
     * Kept as a field so openTextFragment can trigger the same back handling and onDestroy can
     * remove it.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    // Sticker Listener
    private val onStickerListener: StickerView.OnStickerOperationListener =
        object : StickerView.OnStickerOperationListener {
            // A new sticker shows the opacity slider set to that sticker's alpha, so the slider
            // starts where the sticker is.
            override fun onStickerAdded(sticker: Sticker) {
                binding.sbSticker.visibility = View.VISIBLE
                binding.sbSticker.progress = sticker.alpha
            }

            override fun onStickerClicked(sticker: Sticker) {
                binding.sbSticker.visibility = View.VISIBLE
                binding.sbSticker.progress = sticker.alpha
            }

            // The slider is hidden once no sticker is selected, whether by deletion or by a touch
            // outside.
            override fun onStickerDeleted(sticker: Sticker) {
                binding.sbSticker.visibility = View.GONE
            }

            override fun onStickerDragFinished(sticker: Sticker) {
            }

            override fun onStickerZoomFinished(sticker: Sticker) {
            }

            override fun onStickerFlipped(sticker: Sticker) {
            }

            // Only text previews react to a double tap; image stickers ignore it.
            override fun onStickerDoubleTapped(sticker: Sticker) {
                if (sticker is TextPreview) {
                    handleTextStickerDoubleTap(sticker)
                }
            }

            override fun onTouchDownForBeauty(x: Float, y: Float) {
            }

            override fun onTouchDragForBeauty(x: Float, y: Float) {
            }

            override fun onTouchUpForBeauty(x: Float, y: Float) {
            }

            override fun onStickerTouchedDown(sticker: Sticker) {}

            override fun onStickerTouchOutside() {
                binding.sbSticker.visibility = View.GONE
            }
        }

    // Tool result
    private val toolLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled result, or an OK result without data, leaves the image unchanged; the
            // tool must put "done" in the extra and its output in MotionApp.mainBitmap.
            val data = result.data
            if (data != null) {
                if (data.getStringExtra("done") == "done") {
                    updateImageView(MotionApp.mainBitmap)
                } else {
                    Config.showToast(this, getString(R.string.Something_went_wrong))
                }
            }
        }
    }

    /**
     * Order matters: the binding must exist before any setup, the animations must load before
     * setupTools may call slideDown, and the editor must be configured before loadData pushes an
     * image into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditorImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        initializeUI()
        setupAnimations()
        setupTools()
        initializePerfectEditor()
        loadData()
        setupBackPressHandler()
    }

    /**
     * The loading view starts visible and the editor invisible; updateLayout later shows the
     * editor and hides the loader.
     */
    private fun initializeUI() {
        binding.apply {
            iView.visibility = View.VISIBLE
            perfectView.visibility = View.INVISIBLE
            // Sticker items fill a five-column grid, and the category tabs below scroll
            // horizontally.
            rvSticker.layoutManager = GridLayoutManager(applicationContext, 5)
            rvSticker.setHasFixedSize(true)
            eStickers.layoutManager = LinearLayoutManager(this@EditorImageActivity, RecyclerView.HORIZONTAL, false)


            // Opening the picker only slides the panel up; the sticker is added in applySticker
            // when an item is tapped.
            addSticker.setOnClickListener {
                slideUp(wStickers)
            }

            addText.setOnClickListener {
                openTextFragment()
            }

            //Save
            ivSave.setOnClickListener { save() }

            //Undo/Redo
            iUndo.setOnClickListener { perfectView.undo() }

            iRedo.setOnClickListener { perfectView.redo() }

            setupStickerSeekBar()
            loadStickers()
        }
    }

    /**
     * Loads the two panel animations that slideUp and slideDown reuse, then picks the undo and
     * redo icons.
     */
    private fun setupAnimations() {
        slideDownAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        slideUpAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
        setupUndoRedoIcons()
    }

    private fun setupUndoRedoIcons() {
        val isArabic = Config.isArabic
        binding.apply {
            // With Config.isArabic set, the two drawables are swapped so the arrows match a
            // right-to-left layout, while each button keeps its own undo or redo action.
            if (isArabic) {
                iUndo.setImageResource(R.drawable.ic_redo)
                iRedo.setImageResource(R.drawable.ic_undo)
            } else {
                iUndo.setImageResource(R.drawable.ic_undo)
                iRedo.setImageResource(R.drawable.ic_redo)
            }
        }
    }

    /**
     * The main tool strip uses the one-argument EditingToolsAdapter, whose taps come back to
     * onEditor.
     */
    private fun setupTools() {
        binding.apply {
            recyclerViewTools.layoutManager = LinearLayoutManager(this@EditorImageActivity, RecyclerView.HORIZONTAL, false)
            recyclerViewTools.setHasFixedSize(true)
            recyclerViewTools.adapter = EditingToolsAdapter(this@EditorImageActivity)

            // Makes sure the secondary tool panel starts hidden if the layout shows it.
            if (rlTools.visibility == View.VISIBLE) {
                slideDown(rlTools)
            }
        }
    }

    /**
     * Builds the editor around perfectView with pinch-to-scale text, then sets the sticker handle
     * icons and listener.
     */
    private fun initializePerfectEditor() {
        binding.apply {
            editorBuilder = EditorBuilder.Builder(this@EditorImageActivity, perfectView)
                .setPinchTextScalable(true)
                .build()

            // zoomLayout is set up again on every touch; returning false leaves the touch for the
            // view's own handling.
            zoomLayout.setOnTouchListener { _, _ ->
                zoomLayout.init(this@EditorImageActivity)
                false
            }

            // Any touch on the image closes the secondary tool panel; returning false lets sticker
            // dragging and selection still get the event.
            perfectView.setOnTouchListener { _, _ ->
                if (rlTools.visibility == View.VISIBLE) {
                    slideDown(rlTools)
                }
                false
            }
        }

        // Initialize height values
        Cached.setHeightOfKeyboard(applicationContext, 0)

        // Setup keyboard height provider
        keyboardHeightProvider = KeyboardHeightProvider(this)

        // Resets the cached keyboard height so a value from an earlier session is not reused
        // before a new measurement arrives.
        setupStickerIcons()

        binding.perfectView.apply {
            // Color ints are ARGB, so 0xFFFFFF has a zero alpha byte and paints the view
            // transparent.
            setBackgroundColor(0xFFFFFF)
            isLocked = false
            isConstrained = true
        }
    }

    /**
     * A file path in "image_path" wins over the "done" flag; with neither, or with no extras,
     * nothing is loaded and the loading view stays up.
     */
    private fun loadData() {
        intent.extras?.let { bundle ->
            val imagePath = bundle.getString("image_path")
            val doneFlag = bundle.getString("done")

            when {
                imagePath != null -> loadImage(File(imagePath))
                "done" == doneFlag -> loadImage(MotionApp.mainBitmap)
            }
        }
    }

    /**
     * Back presses go to close() instead of finishing at once, so an open text or sticker session
     * is closed first.
     */
    private fun setupBackPressHandler() {
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                close()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun setupStickerSeekBar() {
        binding.sbSticker.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The slider's progress is used as the alpha of the selected sticker; with no
                // sticker selected the safe call skips the change.
                binding.perfectView.currentSticker?.alpha = progress
                binding.perfectView.invalidate()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Sticker Icon
     */
    private fun loadStickers() {
        // List
        for (i in 1..15) iconLists.add("sticker_$i")

        // Default Sticker
        updateSticker(51, "amoji")

        // initialize adapter
        stickerIconAdapter = StickerIconAdapter(this, object : ItemListener {
            // Each tab position maps to an asset folder and its item count, e.g. position 5 lists
            // sticker_1 through sticker_30 of "emoj"; positions outside 0..14 do nothing.
            override fun onItemListener(position: Int) {
                when (position) {
                    0 -> updateSticker(51, "amoji")
                    1 -> updateSticker(25, "chicken")
                    2 -> updateSticker(28, "child")
                    3 -> updateSticker(26, "christmas")
                    4 -> updateSticker(20, "cute")
                    5 -> updateSticker(30, "emoj")
                    6 -> updateSticker(20, "emoji")
                    7 -> updateSticker(26, "fruit")
                    8 -> updateSticker(24, "heart")
                    9 -> updateSticker(29, "love")
                    10 -> updateSticker(16, "plant")
                    11 -> updateSticker(32, "sticker")
                    12 -> updateSticker(20, "sweet")
                    13 -> updateSticker(31, "textcolor")
                    14 -> updateSticker(46, "textneon")
                }
            }
        })
        // Tab zero is marked selected to match the "amoji" items loaded just above.
        stickerIconAdapter.addData(iconLists)

        binding.eStickers.adapter = stickerIconAdapter

        stickerIconAdapter.updateSelectedPosition(0)
    }

    /**
     * Builds the handle icons drawn around a selected sticker and wires the editor's sticker
     * callbacks to onStickerListener.
     */
    private fun setupStickerIcons() {
        fun createIcon(context: Context, drawableId: Int, position: Int, name: String): BitmapStickerIcon {
            return BitmapStickerIcon(ContextCompat.getDrawable(context, drawableId)!!, position, name).apply {
                // The event is chosen by drawable: rotate shares the zoom event, and any other
                // drawable gets no event; the !! throws if a drawable resource is missing.
                iconEvent = when (drawableId) {
                    R.drawable.ic_outline_close -> DeleteIconEvent()
                    R.drawable.ic_outline_scale -> ZoomIconEvent()
                    R.drawable.ic_outline_flip -> FlipHorizontallyEvent()
                    R.drawable.ic_outline_center -> AlignHorizontallyEvent()
                    R.drawable.ic_outline_rotate -> ZoomIconEvent()
                    R.drawable.ic_outline_edit -> EditTextIconEvent()
                    else -> null
                }
            }
        }

        // The numbers are passed to BitmapStickerIcon as given; several icons share one, such as
        // FLIP and EDIT both using 1.
        val icons = listOf(
            createIcon(this, R.drawable.ic_outline_close, 0, "DELETE"),
            createIcon(this, R.drawable.ic_outline_scale, 3, "SCALE"),
            createIcon(this, R.drawable.ic_outline_flip, 1, "FLIP"),
            createIcon(this, R.drawable.ic_outline_edit, 1, "EDIT"),
            createIcon(this, R.drawable.ic_outline_rotate, 3, "ROTATE"),
            createIcon(this, R.drawable.ic_outline_center, 2, "ALIGN")
        )

        binding.perfectView.apply {
            setIcons(icons)
            setConstrained(true)
            onStickerOperationListener = onStickerListener
        }
    }

    /**
     * Hides the tapped preview and clears the selection, then opens the text fragment filled with
     * the sticker's current text.
     */
    private fun handleTextStickerDoubleTap(sticker: TextPreview) {
        sticker.setShow(false)
        binding.perfectView.setHandlingSticker(null)
        textToolFragment = TextToolFragment.show(this, sticker.txt)

        textEditor = object : TextToolFragment.TxtEditor {
            override fun onDone(textEdit: TextEdit) {
                // lastHandlingSticker is the preview being edited, so the old one is removed and a
                // new preview with the edited text is added in its place.
                binding.perfectView.stickers.remove(binding.perfectView.lastHandlingSticker)
                binding.perfectView.addSticker(TextPreview(this@EditorImageActivity, textEdit))
            }

            // Leaving without changes shows the hidden preview again.
            override fun onBackButton() {
                binding.perfectView.showLastHandlingSticker()
            }
        }
        textToolFragment?.apply {
            // Set Text Editor Listener
            setOnTextEditorListener(textEditor)
        }
    }

    /**
     * Builds names sticker_1 up to sticker_size; a size of 0 gives an empty grid. Each call
     * creates a new adapter bound to this category's name.
     */
    private fun updateSticker(size: Int, name: String) {
        itemLists.clear()
        for (i in 1..size) itemLists.add(("sticker_$i"))
        stickerItemAdapter = StickerItemAdapter(this, name, object : ItemListener {
            override fun onItemListener(position: Int) {
                applySticker(name, position)
            }
        })

        stickerItemAdapter.addData(itemLists)
        binding.rvSticker.adapter = stickerItemAdapter
    }

    /**
     * Adds one asset sticker to the editor, closes the picker and shows the add button so more
     * stickers can be picked.
     */
    fun applySticker(name: String, position: Int) {
        // The asset path joins folder name and position, e.g. "love" and 4 give
        // "sticker/love/sticker_4.webp".
        val bitmap = GetFromAsset.getBitmapFromAsset(this, ("sticker/" + name + "/sticker_" + position + ".webp"))

        // Set Drawable Sticker
        val drawableSticker = DrawableSticker(BitmapDrawable(resources, bitmap))
        binding.perfectView.apply { addSticker(drawableSticker) }
        slideDown(binding.wStickers)
        binding.addSticker.visibility = View.VISIBLE
    }

    /**
     * Bounding the photo into a file and decoding it run one after the other on the IO dispatcher
     * and the result is shown on the main thread; any failure inside the coroutine is logged and
     * shown as an import error.
     */
    private fun loadImage(loadFile: File) {
        try {
            scope.launch {
                try {
                    val originalFile = withContext(Dispatchers.IO) {
                        Compress.Builder(this@EditorImageActivity).setMaxWidth(1920f).setMaxHeight(1920f)
                            .build().compressToFile(loadFile)
                    }

                    val scaledBitmap = withContext(Dispatchers.IO) {
                        BitmapFactory.decodeFile(originalFile.path)
                    }

                    // A null bitmap is ignored by updateImageView, leaving the previous image in
                    // place.
                    updateImageView(scaledBitmap)
                } catch (e: Exception) {
                    Log.e(TAG, "Error loading image", e)
                    Config.showToast(this@EditorImageActivity, getString(R.string.import_error))
                }
            }
        } catch (e: Exception) {
            Config.showToast(this, getString(R.string.import_error))
        }
    }

    /**
     * Used when a bitmap is already in memory; it still goes through a main-thread coroutine
     * before updateImageView.
     */
    private fun loadImage(bitmap: Bitmap?) {
        scope.launch {
            updateImageView(bitmap)
        }
    }

    /**
     * Menu
     */
    // Editor
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Supplies the menu whose mSave item is handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    // Items
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Toolbar home behaves like the back key, and mSave writes the edited image and ends the
        // screen.
        return when (item.itemId) {
            android.R.id.home -> {
                close()
                true
            }

            R.id.mSave -> {
                saveBitmap()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Closes the active text or sticker session by flattening its stickers into the image, then
     * restores the editor title.
     */
    private fun save() {
        when (currentMode) {
            EditorMode.TEXT -> handleTextSave()
            EditorMode.STICKER -> handleStickerSave()
        }
        binding.tvTxt.text = getString(R.string.editor)
    }

    /**
     * Clearing the handled sticker first keeps the selection frame and icons out of the captured
     * image, and locking stops further sticker edits.
     */
    private fun handleTextSave() {
        binding.apply {
            perfectView.setHandlingSticker(null)
            perfectView.isLocked = true
            // With no stickers there is nothing to flatten, so the image stays as it is.
            if (!perfectView.stickers.isEmpty()) saveSticker()
            ivSave.visibility = View.GONE
            addText.visibility = View.GONE
            slideUp(recyclerViewTools)
            updateLayout()
            currentTool = EditingToolsModel.NONE
        }
    }

    /**
     * Same flattening as the text save, and it also closes both sticker panels before the main
     * tool strip slides back up.
     */
    private fun handleStickerSave() {
        binding.apply {
            perfectView.setHandlingSticker(null)
            perfectView.isLocked = true
            addSticker.visibility = View.GONE
            if (!perfectView.stickers.isEmpty()) saveSticker()
            updateLayout()
            ivSave.visibility = View.GONE
            slideDown(wStickers)
            slideDown(cStickers)
            slideUp(recyclerViewTools)
            currentTool = EditingToolsModel.NONE
        }
    }

    /**
     * Captures the editor with its stickers as one bitmap, makes it the new image source and drops
     * the stickers, so they become part of the picture.
     */
    private fun saveSticker() {
        scope.launch {
            // The surface is made transparent and the loader shown for the capture, and both are
            // restored once the new image is set.
            binding.perfectView.getOverlayView().alpha = 0.0f
            showLoading(true)

            // Capture and crop run on the Default dispatcher; returnBitmap must return non-null,
            // or the !! throws.
            val newBitmap = withContext(Dispatchers.Default) {
                EditorBuilder.removeTransparency(binding.perfectView.returnBitmap()!!)
            }

            // Stickers are cleared only after the new source is set, so the composite already
            // holds them.
            binding.perfectView.apply {
                setImageSource(newBitmap)
                stickers.clear()
            }

            binding.perfectView.getOverlayView().alpha = 1.0f
            showLoading(false)
            updateLayout()
        }
    }

    /**
     * Writes the edited image through SaveFile on the IO dispatcher; a non-null path shows a
     * success message and hands the file to the share screen, and a null file or an exception
     * shows an error toast.
     */
    private fun saveBitmap() {
        showLoading(true)
        scope.launch {
            try {
                // Stickers still on the image are flattened into it, as the session's save does.
                val bitmap = if (binding.perfectView.stickers.isEmpty()) binding.perfectView.getCurrentBitmap()!!
                else EditorBuilder.removeTransparency(binding.perfectView.apply { setHandlingSticker(null) }.returnBitmap()!!)
                val file = withContext(Dispatchers.IO) {
                    SaveFile.saveFile(
                        this@EditorImageActivity,
                        bitmap,
                        "png",
                        getString(R.string.app_name) + "_" + UUID.randomUUID(),
                        null
                    )
                }
                file?.let {
                    showLoading(false)
                    Config.showToast(this@EditorImageActivity, getString(R.string.save_success))
                    shareImage(it)
                } ?: run {
                    showLoading(false)
                    Config.showToast(this@EditorImageActivity, getString(R.string.Something_went_wrong))
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error saving bitmap", e)
                showLoading(false)
                Config.showToast(this@EditorImageActivity, getString(R.string.Something_went_wrong))
            }
        }
    }

    // Share Image
    private fun shareImage(imagePath: String?) {
        // The image path goes in the "path" extra, and this screen finishes so back does not
        // return to it.
        val intent = Intent(this, ShareImageActivity::class.java)
        intent.putExtra("path", imagePath)
        startActivity(intent)
        finish()
    }

    /**
     * Helper methods
     */
    private fun showLoading(show: Boolean) {
        // Drives the full-screen loading view; updateLayout always calls this with false at its
        // end.
        binding.iView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Visibility is set before the animation starts in both helpers, so later checks of visibility
     * see the final state at once.
     */
    private fun slideUp(view: View) {
        view.visibility = View.VISIBLE
        view.startAnimation(slideUpAnimation)
    }

    private fun slideDown(view: View) {
        view.visibility = View.GONE
        view.startAnimation(slideDownAnimation)
    }

    /**
     * Open Text Fragment
     */
    private fun openTextFragment() {
        // Opens an empty text fragment; each confirmed text becomes a new TextPreview sticker.
        textToolFragment = TextToolFragment.show(this)

        textEditor = object : TextToolFragment.TxtEditor {
            override fun onDone(textEdit: TextEdit) {
                binding.perfectView.addSticker(TextPreview(applicationContext, textEdit))
            }

            // Backing out with no stickers placed runs the back handler, and since currentTool is
            // TEXT, close() calls handleTextClose to restore the tool strip.
            override fun onBackButton() {
                if (binding.perfectView.stickers.isEmpty()) {
                    onBackPressedCallback.handleOnBackPressed()
                }
            }
        }

        textToolFragment?.apply {
            // Set Text Editor Listener
            setOnTextEditorListener(textEditor)
        }
    }

    /**
     * Tools
     */
    override fun onEditor(tools: EditingToolsModel) {
        // Stored before dispatching so a later close() knows which session to end.
        currentTool = tools

        // TEXT and STICKER open in-place sessions, EFFECT, DRAW and SQUARE toggle a secondary tool
        // list, and the rest open separate tool screens.
        when (tools) {
            EditingToolsModel.TEXT -> handleTextTool()
            EditingToolsModel.STICKER -> handleStickerTool()
            EditingToolsModel.EFFECT,
            EditingToolsModel.DRAW,
            EditingToolsModel.SQUARE -> handleTools(tools)
            // These indexes are keys into the toolMap of startTools, e.g. HSL gives 4 and opens
            // HslToolActivity without an "open" value.
            EditingToolsModel.CROP -> startTools(0)
            EditingToolsModel.FILTER -> startTools(1)
            EditingToolsModel.ADJUST -> startTools(2)
            EditingToolsModel.BLUR -> startTools(3)
            EditingToolsModel.HSL -> startTools(4)
            EditingToolsModel.RATIO -> startTools(5)
            EditingToolsModel.MIRROR -> startTools(6)
            EditingToolsModel.BLURRING -> startTools(7)
            EditingToolsModel.SPLASH -> startTools(8)
            EditingToolsModel.OVERLAY -> startTools(9)
            EditingToolsModel.NEON -> startTools(10)
            EditingToolsModel.MOTION -> startTools(11)
            EditingToolsModel.BG -> startTools(12)
            EditingToolsModel.FRAME -> startTools(13)
            EditingToolsModel.PROFILE -> startTools(14)
            EditingToolsModel.PIXLAB -> startTools(15)
            EditingToolsModel.MOSAIC -> startTools(16)
            EditingToolsModel.PAINT -> startTools(17)
            EditingToolsModel.CUTOUT -> handleCutout()
            else -> {}
        }
        // Clears the sticker selection after every tool choice so no handles stay on screen.
        binding.perfectView.setHandlingSticker(null)
    }

    /**
     * Hands the current image to a separate tool screen; its result comes back through
     * toolLauncher.
     */
    private fun startTools(index: Int) {
        // Tool screens read the image from this shared field; with no image loaded yet no tool
        // opens.
        MotionApp.mainBitmap = binding.perfectView.getCurrentBitmap() ?: return

        val toolMap = mapOf(
            0 to Pair(CropperToolActivity::class.java, "Crop"),
            1 to Pair(FilterToolActivity::class.java, "Filter"),
            2 to Pair(AdjustmentToolActivity::class.java, null),
            3 to Pair(BlurToolActivity::class.java, "Blur"),
            4 to Pair(HslToolActivity::class.java, null),
            5 to Pair(RatioToolActivity::class.java, "Ratio"),
            6 to Pair(MirrorToolActivity::class.java, "Mirror"),
            7 to Pair(BlurSquareToolActivity::class.java, "Square"),
            8 to Pair(SplashSquareToolActivity::class.java, "Square"),
            9 to Pair(OverlayToolActivity::class.java, "Overlay"),
            10 to Pair(NeonToolActivity::class.java, "Neon"),
            11 to Pair(MotionToolActivity::class.java, null),
            12 to Pair(BackgroundToolActivity::class.java, "Background"),
            13 to Pair(FrameToolActivity::class.java, "Frame"),
            14 to Pair(ProfileToolActivity::class.java, "Profile"),
            15 to Pair(PixToolActivity::class.java, "Pix"),
            16 to Pair(MosaicToolActivity::class.java, "Mosaic"),
            17 to Pair(PaintToolActivity::class.java, "Paint")
        )

        // Check if the index is in the map
        toolMap[index]?.let { (activityClass, openValue) ->
            val intent = Intent(this, activityClass).apply {
                // The extra is set even when the value is null, as for ADJUST, HSL and MOTION.
                putExtra("open", openValue)
            }
            toolLauncher.launch(intent)

            // Slide down the tools if it's visible
            if (binding.rlTools.visibility == View.VISIBLE) {
                slideDown(binding.rlTools)
            }

        } ?: run {
            // Handle invalid index
            Log.e(TAG, "Invalid index: $index")
        }
    }

    /**
     * Starts a text session: sets the TEXT mode so save() takes the text path, unlocks the editor
     * and opens the text fragment at once.
     */
    private fun handleTextTool() {
        binding.apply {
            tvTxt.text = getString(R.string.text)
            currentMode = EditorMode.TEXT
            perfectView.isLocked = false
            openTextFragment()
            slideDown(recyclerViewTools)
            addText.visibility = View.VISIBLE
            ivSave.visibility = View.VISIBLE
            rlTools.visibility = View.GONE
        }
    }

    /**
     * Starts a sticker session: shows the picker and category tabs, unlocks the editor and sets
     * STICKER mode for save().
     */
    private fun handleStickerTool() {
        binding.apply {
            tvTxt.text = getString(R.string.sticker)
            wStickers.visibility = View.VISIBLE
            ivSave.visibility = View.VISIBLE
            updateLayout()
            perfectView.isLocked = false
            slideDown(recyclerViewTools)
            rlTools.visibility = View.GONE
            slideUp(cStickers)
            currentMode = EditorMode.STICKER
        }
    }

    /**
     * Toggles the secondary list: a second tap on any of these tools hides it, otherwise it is
     * filled with the adapter variant for the tool and shown.
     */
    private fun handleTools(tools: EditingToolsModel) {
        binding.apply {
            if (rlTools.visibility == View.VISIBLE) {
                slideDown(rlTools)
                rlTools.visibility = View.GONE
            } else {
                when (tools) {
                    // The constructor overload chosen decides which tool list the adapter holds;
                    // its taps come back to onEditor.
                    EditingToolsModel.EFFECT -> rlTools.adapter = EditingToolsAdapter(this@EditorImageActivity, true)
                    EditingToolsModel.SQUARE -> rlTools.adapter = EditingToolsAdapter(true, this@EditorImageActivity)
                    EditingToolsModel.DRAW -> rlTools.adapter = EditingToolsAdapter(this@EditorImageActivity, this@EditorImageActivity)
                    else -> {

                    }
                }
                slideUp(rlTools)
                rlTools.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The cutout screen takes its bitmap from EraseToolActivity.originalBitmap instead of
     * MotionApp.mainBitmap, but its result still goes through toolLauncher.
     */
    private fun handleCutout() {
        EraseToolActivity.originalBitmap = binding.perfectView.getCurrentBitmap()
        val intent = Intent(this, EraseToolActivity::class.java).putExtra("open", "Cutout")
        toolLauncher.launch(intent)
    }

    // Anchor the editor area between the parent sides and above the given guideline
    private fun setGuideLine(guidelineId: Int) {
        // Cloning copies the current constraints, so only these three edges of zoomLayout are
        // changed when the set is applied.
        ConstraintSet().apply {
            clone(binding.rootView)
            connect(binding.zoomLayout.id, ConstraintSet.START, binding.rootView.id, ConstraintSet.START, 0)
            connect(binding.zoomLayout.id, ConstraintSet.BOTTOM, guidelineId, ConstraintSet.TOP, 0)
            connect(binding.zoomLayout.id, ConstraintSet.END, binding.rootView.id, ConstraintSet.END, 0)
            applyTo(binding.rootView)
        }
    }


    /**
     * Handles back and toolbar home: closes the secondary panel, then ends the active text or
     * sticker session, or asks whether to leave.
     */
    private fun close() {
        val toolsShown = binding.rlTools.visibility == View.VISIBLE
        if (toolsShown) {
            slideDown(binding.rlTools)
        }

        // An open session ends without saving, and only with no session open can the exit dialog
        // appear.
        when (currentTool) {
            EditingToolsModel.TEXT -> handleTextClose()
            EditingToolsModel.STICKER -> handleStickerClose()
            else -> {
                // The exit dialog is shown only while Config.isExitDialogShowing is false, and its window gets
                // the bottom-sheet animation.
                if (toolsShown) {
                    binding.rlTools.visibility = View.GONE
                } else if (!Config.isExitDialogShowing) {
                    exit = ExitDialog(this)
                    exit?.show()
                    val window = exit?.getWindow()
                    if (window != null) {
                        window.setWindowAnimations(R.style.BottomSheetAnimation)
                    }
                }
            }
        }
    }

    /**
     * Ends a sticker session without saving, in one of three ways depending on whether stickers
     * exist and the add button is showing.
     */
    private fun handleStickerClose() {
        binding.apply {
            tvTxt.text = getString(R.string.editor)
            // Slide up the tools and slide down the sticker view
            slideUp(recyclerViewTools)
            slideDown(cStickers)

            // With no stickers placed the editor is locked again and the selection cleared.
            if (perfectView.stickers.isEmpty()) {
                wStickers.visibility = View.VISIBLE
                addSticker.visibility = View.GONE
                perfectView.setHandlingSticker(null)
                perfectView.isLocked = true
                currentTool = EditingToolsModel.NONE
            } else if (addSticker.visibility == View.VISIBLE) {
                // Discard the stickers that were not saved
                perfectView.stickers.clear()
                addSticker.visibility = View.GONE
                perfectView.setHandlingSticker(null)
                wStickers.visibility = View.VISIBLE
                currentTool = EditingToolsModel.NONE
            } else {
                wStickers.visibility = View.GONE
                addSticker.visibility = View.VISIBLE
            }

            updateLayout()

            // Hide save button and sticker panel
            ivSave.visibility = View.GONE
            slideDown(wStickers)

            // Reset state
            currentTool = EditingToolsModel.NONE
        }
    }

    /**
     * Ends a text session without saving: every sticker is dropped, the editor locked, and the
     * editor area anchored above the guideline again.
     */
    private fun handleTextClose() {
        binding.apply {
            tvTxt.text = getString(R.string.editor)
            // Check if stickers are present and clear them if necessary
            if (!perfectView.stickers.isEmpty()) {
                perfectView.stickers.clear()
                perfectView.setHandlingSticker(null)
            }

            // Hide text and save button
            addText.visibility = View.GONE
            ivSave.visibility = View.GONE
            perfectView.setHandlingSticker(null)

            // Slide up the tools and perform additional setup
            slideUp(recyclerViewTools)
            perfectView.isLocked = true
            // Restores the constraints of zoomLayout so the editor sits between the screen sides
            // and above the guideline.
            setGuideLine(guideline.id)

            // Reset current tool and update layout
            currentTool = EditingToolsModel.NONE
            updateLayout()
        }
    }

    /**
     * Layout
     */
    private fun updateLayout() {
        // After the delay, fits the editor to its surface's aspect ratio, e.g. screen width 1080
        // and a 1000x2000 surface give ratio 2160; if zoomLayout is 1500 tall, 2160 > 1500, so
        // width becomes 1000*1500/2000 = 750 with full height, otherwise full width with wrapped
        // height. The view is then centered and shown, and any error is only logged.
        binding.perfectView.postDelayed({
            try {
                // The ratio is the height the image would need when shown at full screen width.
                val screenWidth = resources.displayMetrics.widthPixels
                val zoomHeight = binding.zoomLayout.height
                val bitmapWidth = binding.perfectView.getOverlayView().width
                val bitmapHeight = binding.perfectView.getOverlayView().height

                // Calculate ratio
                val ratio = screenWidth.toFloat() * bitmapHeight.toFloat() / bitmapWidth.toFloat()

                // Determine layout dimensions
                val (width, height) = if (ratio.toInt() > zoomHeight) {
                    // Height-constrained layout
                    val newWidth = bitmapWidth.toFloat() * zoomHeight.toFloat() / bitmapHeight.toFloat()
                    (newWidth).toInt() to MATCH_PARENT
                } else {
                    // Width-constrained layout
                    MATCH_PARENT to WRAP_CONTENT
                }

                // Apply dimensions and alignment
                val layoutParams = RelativeLayout.LayoutParams(width, height).apply {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
                // The loading view is hidden at the end whether or not this succeeded, which the
                // save and load paths rely on.
                binding.perfectView.layoutParams = layoutParams
                binding.perfectView.visibility = View.VISIBLE

            } catch (e: Exception) {
                Log.e(TAG, "Error updating layout", e)
            }

            // Hide loading state
            showLoading(false)
        }, LAYOUT_UPDATE_DELAY)
    }

    /***
     * Callbacks
     */
    override fun onKeyboardHeight(keyboardHeight: Int, orientation: Int) {
        Log.i(
            TAG, ("onKeyboardHeightChanged in pixels: " + keyboardHeight + " "
                    + (if (orientation == Configuration.ORIENTATION_PORTRAIT) "portrait" else "landscape"))
        )

        // A non-positive value is stored negated as the notch height, e.g. -48 stores 48; a later
        // 800 sent while the text fragment is open becomes 848.
        if (keyboardHeight <= 0) {
            Cached.setHeightOfNotch(applicationContext, -keyboardHeight)
        } else if (textToolFragment != null) {
            // Include the notch height
            val adjustedHeight = keyboardHeight + Cached.getHeightOfNotch(applicationContext)
            // The adjusted height goes to the text fragment and is cached, so later layouts can
            // read it.
            textToolFragment!!.setKeyboardHeight(adjustedHeight)
            Cached.setHeightOfKeyboard(applicationContext, adjustedHeight)
        }
    }


    /**
     * Sets a new image and refits the layout; a null bitmap changes nothing.
     */
    private fun updateImageView(bitmap: Bitmap?) {
        bitmap?.let {
            binding.perfectView.apply {
                setImageSource(it)
            }
            updateLayout()
        }
    }

    /**
     * Closes the keyboard height provider, removes the back handler and clears the editor's
     * stickers when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyboardHeightProvider.close()
        onBackPressedCallback.remove()
        // Clearing here means stickers left on screen are not carried past the screen's life.
        binding.perfectView.stickers.clear()
        scope.cancel()
    }

}
