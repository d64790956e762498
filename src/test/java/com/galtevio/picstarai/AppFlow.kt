package com.galtevio.picstarai

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galtevio.picstarai.activities.screens.GuideActivity
import com.galtevio.picstarai.activities.screens.HomeScreenActivity
import com.galtevio.picstarai.editor.editor.EditorView
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Drives the app as a user would, with Robolectric as the host: screens are started from the
 * intents the app sends, and every screen that opens by itself is followed.
 */
object AppFlow {
    /** Class names of the screens opened since the last start(). */
    val passed = mutableListOf<String>()

    /** The manifest's launcher activity, followed to the first screen a user sees. */
    fun start(): Activity {
        passed.clear()
        // A new process: FileProvider's static cache of roots goes, as each test has new folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val app = RuntimeEnvironment.getApplication()
        return follow(open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))
    }

    /** Home, as a start after the guide was finished: agree, page to the end, Start. */
    fun home(): HomeScreenActivity {
        val guide = start() as GuideActivity
        consent(guide).requireView().findViewById<View>(R.id.btn_agree).performClick()
        guide.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewpager).currentItem = 2
        guide.findViewById<View>(R.id.start_btn).performClick()
        follow(guide)
        return start() as HomeScreenActivity
    }

    fun consent(guide: Activity) = (guide as FragmentActivity).supportFragmentManager
        .findFragmentByTag(GuideActivity::class.java.name) as DialogFragment

    fun open(intent: Intent): Activity {
        passed += intent.component!!.className
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Opens each screen the app starts, plain or for a result, until none is left. */
    fun follow(from: Activity): Activity {
        var screen = from
        while (true) {
            idle(5000)
            screen = open(next() ?: return screen)
        }
    }

    /** The next intent the app started an activity with, plain or for a result. */
    fun next(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun idle(ms: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Runs the main looper until done() holds; background work (IO, Default) goes on meanwhile. */
    fun waitUntil(seconds: Int = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }

    /** A JPEG photo, left half red and right half blue. */
    fun photo(width: Int = 400, height: Int = 300): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (x in 0 until width) for (y in 0 until height) {
            bitmap.setPixel(x, y, if (x < width / 2) Color.RED else Color.BLUE)
        }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }

    /**
     * Taps a Home tile with the gallery permission granted and picks the file in the gallery (null:
     * a gallery that gives no path); returns the screen the app opens with it.
     */
    fun pick(home: HomeScreenActivity, tile: Int, file: File?): Activity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_EXTERNAL_STORAGE
        )
        Gallery.path = file?.path
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        home.findViewById<View>(tile).performClick()
        idle()
        shadowOf(home).receiveResult(
            next()!!, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/1"))
        )
        return follow(home)
    }

    /** The editor opened from Home's Editor tile with the photo, once it shows the image. */
    fun editor(file: File = photo()): Activity {
        val editor = pick(home(), R.id.grid1, file)
        waitUntil { editorView(editor).getCurrentBitmap() != null }
        return editor
    }

    fun editorView(editor: Activity): EditorView = editor.findViewById(R.id.perfectView)

    /** Taps the row labelled with the string in one of the editor's tool strips. */
    fun tapTool(editor: Activity, label: Int) {
        val name = editor.getString(label)
        for (strip in listOf(R.id.recycler_view_tools, R.id.rlTools)) {
            val list = editor.findViewById<RecyclerView>(strip)
            for (position in 0 until (list.adapter?.itemCount ?: 0)) {
                list.scrollToPosition(position)
                list.measure(0, 0)
                list.layout(0, 0, 2000, 200)
                val row = list.findViewHolderForAdapterPosition(position)?.itemView ?: continue
                if (row.findViewById<TextView>(R.id.tvName).text == name) {
                    row.findViewById<View>(R.id.ctxTools).performClick()
                    idle()
                    return
                }
            }
        }
        error("no tool $name")
    }

    /** Opens the tool the editor launched for a result. */
    fun tool(): Activity = open(next()!!)

    /** Hands the finished tool's result back to the editor, as Android does. */
    fun returnTo(editor: Activity, tool: Activity) {
        shadowOf(editor).receiveResult(tool.intent, shadowOf(tool).resultCode, shadowOf(tool).resultIntent)
        idle()
    }

    /** The gallery: answers the picked image's DATA column with the photo's path, or has no such column. */
    class Gallery : ContentProvider() {
        companion object {
            var path: String? = ""
        }

        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf(if (path == null) MediaStore.Images.Media._ID else MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(path ?: 1)) }

        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
