/*
 * Provides shared helpers for the photo editor: segmenting a person out of a bitmap with the
 * Huawei ML Kit analyzer, custom centered toasts, linking a TabLayout to a horizontal
 * RecyclerView, building tool lists from resource arrays, rendering views to bitmaps, blur and
 * desaturate filters through CGE, readable file sizes, and copying files into the app cache. The
 * only state is the stored analyzer and a dialog flag. autoRemoveBg reports back through
 * OnRemoveBg, and displayFailure also shows a toast, so it must be called with an Activity.
 */
package com.galtevio.picstarai.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting
import com.galtevio.picstarai.R
import com.galtevio.picstarai.listener.OnRemoveBg
import com.galtevio.picstarai.model.BottomToolsModel
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.text.MessageFormat
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow
import org.wysaid.common.SharedContext
import org.wysaid.nativePort.CGEImageHandler

object Config {

    /**
     * Holds the most recently created segmentation analyzer so that destroyAnalyzer can stop it
     * from outside autoRemoveBg.
     */
    private var analyzer: MLImageSegmentationAnalyzer? = null

    /**
     * Process-wide flag that this object only stores; callers read and set it themselves.
     */
    var isExitDialogShowing: Boolean = false



    /**
     * Compares only the language code of the default locale, so any Arabic region variant counts.
     */
    val isArabic: Boolean
        get() = Locale.getDefault().language == "ar"

    /**
     * A null bitmap, a null segmentation result and an analysis failure all end in the same "no
     * human detected" toast and onFail.
     */
    fun autoRemoveBg(ctx: Activity, image: Bitmap?, removed: OnRemoveBg) {
        if (image == null) {
            displayFailure(ctx, removed)
            return
        }

        val setting = MLImageSegmentationSetting.Factory()
            .setAnalyzerType(0)
            .create()
        // Each call stops the stored analyzer before replacing it, so destroyAnalyzer stops the
        // last one.
        destroyAnalyzer()
        analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting)

        val frame = MLFrame.Creator().setBitmap(image).create()
        // Analysis runs asynchronously, so autoRemoveBg returns before either listener fires, and
        // the listener runs later with onRemove or onFail.
        analyzer?.asyncAnalyseFrame(frame)
            ?.addOnSuccessListener { segmentation ->
                if (segmentation != null) {
                    removed.onRemove(segmentation)
                } else {
                    displayFailure(ctx, removed)
                }
            }
            ?.addOnFailureListener { displayFailure(ctx, removed) }
    }

    /**
     * A stop that throws IOException is logged and swallowed, and the stored reference is left in
     * place.
     */
    fun destroyAnalyzer() {
        try {
            if (analyzer != null) analyzer?.stop()
        } catch (ex: IOException) {
            Log.e("TAG", "Stop analyzer failed: " + ex.message)
        }

    }

    private fun displayFailure(ctx: Activity, removed: OnRemoveBg) {
        val msg =
            ctx.resources.getString(R.string.txt_not_detect_human)
        showToast(ctx, msg)
        removed.onFail()
    }

    /**
     * Shows a short toast in the middle of the screen that uses the inflated layout_show_message
     * view in place of the default toast text.
     */
    fun showToast(ctx: Activity, message: String) {
        val toast = Toast(ctx)
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.CENTER, 0, 0)
        // Inflating with a null root is why the InflateParams lint warning is suppressed; the
        // toast supplies the parent.
        @SuppressLint("InflateParams") val view =
            ctx.layoutInflater.inflate(R.layout.layout_show_message, null)
        val msg = view.findViewById<TextView>(R.id.msg)
        msg.text = message
        toast.view = view
        toast.show()
    }

    /**
     * When the view's layout params are not MarginLayoutParams, or are null, nothing changes;
     * otherwise requestLayout is needed for the new margins to take effect.
     */
    fun layoutMargin(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        val p = view.layoutParams as? ViewGroup.MarginLayoutParams
        if (p != null) {
            p.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }

    /**
     * num holds, for each tab, the adapter position where that tab's section starts, in ascending
     * order with one entry per tab. Selecting a tab scrolls that position to the start of the
     * list.
     */
    fun autoScrolling(ctx: Context, tabLayout: TabLayout, recyclerView: RecyclerView, num: IntArray) {
        val manager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = manager
        recyclerView.setHasFixedSize(true)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                manager.scrollToPositionWithOffset(num[tab.position], 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Position updates run only while a drag or fling is in progress, so the jump made by
            // onTabSelected, which leaves the state idle, does not select a tab again.
            var isScrolling: Boolean = false
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
            }

            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (isScrolling) {
                    val firstPosition: Int = manager.findFirstVisibleItemPosition()
                    // Stops at size - 1 because each step compares against num[i + 1]; a position
                    // at or past the last offset selects the last tab.
                    val n = num.size - 1
                    var i = 0
                    // Example with num = [0, 5, 12]: firstPosition 7 fails at i = 0, then matches
                    // at i = 1 because 5 < 7 < 12, giving tab 1. For firstPosition 12 the start
                    // value is 2 and no loop step matches, so tab 2 remains.
                    var tabIndex = if (firstPosition >= num[n]) n else 0
                    while (i < n) {
                        if (firstPosition == num[i] || firstPosition > num[i]
                            && firstPosition < num[i + 1]
                        ) {
                            tabIndex = i
                            break
                        }
                        i++
                    }

                    val endPos = manager.findLastVisibleItemPosition()
                    // Once the list's last row shows, the final tab is selected.
                    if (endPos == rv.adapter!!.itemCount - 1) tabIndex = tabLayout.tabCount - 1
                    tabLayout.setScrollPosition(tabIndex, 0f, true)
                }
            }
        })
    }

    /**
     * icon is a typed-array resource of drawables and txt a string-array resource. The string
     * array needs at least as many entries as the typed array. A missing icon id becomes -1.
     */
    fun bottomEditingTools(
        ctx: Context,
        icon: Int,
        txt: Int
    ): MutableList<BottomToolsModel> {
        val arr = ctx.resources.obtainTypedArray(icon)
        val texts = ctx.resources.getStringArray(txt)
        val n = arr.length()
        val list: MutableList<BottomToolsModel> = ArrayList(n)
        for (i in 0 until n) {
            val model = BottomToolsModel()
            model.image = arr.getResourceId(i, -1)
            model.name = texts[i]
            list.add(model)
        }
        // The TypedArray has to be recycled once it has been read, so this call comes after the
        // loop.
        arr.recycle()
        return list
    }

    /**
     * The bitmap is the view's current width by height, so a view that has not been laid out yet
     * (size 0) makes createBitmap throw.
     */
    fun saveBtm(v: View): Bitmap {
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * A call with one argument goes to the overload above, because Kotlin prefers the candidate
     * that needs no default values. Example: a 200x100 view with scale 0.5 is drawn at full size
     * and then scaled to 100x50.
     */
    fun saveBtm(v: View, scale: Float = 1f): Bitmap {
        val scaledWidth = (v.width * scale).toInt()
        val scaledHeight = (v.height * scale).toInt()
        var bitmap: Bitmap? = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap!!))
        if (scale != 1f) bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
        return bitmap
    }


    fun blur(bitmap: Bitmap?, f: Number): Bitmap {
        val sharedContext = SharedContext.create()
        sharedContext.makeCurrent()
        val imageHandler = CGEImageHandler()
        imageHandler.initWithBitmap(bitmap)
        imageHandler.setFilterWithConfig(MessageFormat.format("@blur lerp {0}", "" + f.toFloat() / 70.0f))
        imageHandler.processFilters()
        val resultBitmap = imageHandler.resultBitmap
        imageHandler.release()
        sharedContext.release()
        return resultBitmap!!
    }

    /**
     * Runs the same CGE sequence as blur, with saturation set to 0, and returns a grayscale copy.
     */
    fun splash(bitmap: Bitmap?): Bitmap {
        val sharedContext = SharedContext.create()
        sharedContext.makeCurrent()
        val imageHandler = CGEImageHandler()
        imageHandler.initWithBitmap(bitmap)
        imageHandler.setFilterWithConfig("@adjust saturation 0")
        imageHandler.processFilters()
        val resultBitmap = imageHandler.resultBitmap
        imageHandler.release()
        sharedContext.release()
        return resultBitmap!!
    }



     fun getSize(size: Long): String? {
        // A size of zero or less returns "0" with no unit.
        if (size <= 0) return "0"

        // 1.原始单位：字节B = 1
        // 单位概念 : 1KB = 1024B, 1MB = 1024KB, 1GB = 1024MB ,....
        val units = arrayOf("B", "KB", "MB", "GB", "TB")

        // 2.计算文件大小所在的单位段
        val mid = (log10(size.toDouble()) / log10(1024.0)).toInt()

        // 3.得出该单位下的长度值
        val len: Double = size / 1024.0.pow(mid.toDouble())

        // 4.将长度值与单位一起返回(小数点1位)
        // 4.1 格式化长度值
        val df = DecimalFormat("#,##0.#")
        // Example: 1536 bytes gives mid = 1, because log base 1024 is about 1.06, and len = 1.5,
        // so "1.5 KB".
        return df.format(len) + " " + units[mid]
    }


    fun archiveFile(ctx: Context, file: File): File? {
        var savedFile: File? = null
        try {
            val cachePath = ctx.cacheDir
            // The copy keeps the source file name, so an existing cache file with that name is
            // overwritten; on IOException null is returned.
            savedFile = File(cachePath, file.name)
            // use closes both streams even when the copy throws.
            file.inputStream().use { ins -> savedFile.outputStream().use { ins.copyTo(it) } }
        } catch (ex: IOException) {
            Log.e("Configs", "Save file to app cache: " + ex.message)
            savedFile = null
        }

        return savedFile
    }

}
