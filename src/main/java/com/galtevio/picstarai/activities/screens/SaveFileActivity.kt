/*
 * Lists the app's saved images from a pictures subfolder named after the app, shows them in a grid
 * and opens a tapped one in an external viewer. onCreate loads the files once, picks a column
 * count from how many there are, builds the adapter and then switches between the grid and the
 * empty-state view. onResume and onActivityResult reload the folder. The shared files list drives
 * the layout choice, the adapter and the visibility, so it must be assigned before those setup
 * steps run.
 */
package com.galtevio.picstarai.activities.screens

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.adapters.SaveFileAdapter
import com.galtevio.picstarai.databinding.ActivitySaveFilesBinding
import com.galtevio.picstarai.listener.PhotoListener
import java.io.File

class SaveFileActivity : BaseActivity() {
    private var saveFileAdapter: SaveFileAdapter? = null
    private lateinit var binding: ActivitySaveFilesBinding
    private lateinit var onBack: OnBackPressedCallback
    private var files = arrayListOf<File>() // Initialized as an empty list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySaveFilesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // Stays hidden until updateVisibility decides, which only happens once the adapter has
        // been set.
        binding.noData.visibility = View.GONE

        files = getFiles()
        setupLayoutManager()
        setupAdapter()
        setupOnBackPressed()
    }

    private fun setupLayoutManager() {
        // The column count is fixed at creation: 4 files give 2 columns and 5 files give 3. Later
        // reloads don't re-run this.
        if (files.size <= 4) {
            binding.rvImages.layoutManager = GridLayoutManager(this, 2)
        } else {
            binding.rvImages.layoutManager = GridLayoutManager(this, 3)
        }
    }

    private fun setupOnBackPressed() {
        // This enabled callback takes every back press and only finishes the activity.
        onBack = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBack)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun updateVisibility() {
        if (files.isEmpty()) {
            binding.rvImages.visibility = View.GONE
            binding.noData.visibility = View.VISIBLE
        } else {
            binding.rvImages.visibility = View.VISIBLE
            binding.noData.visibility = View.GONE
        }
    }

    private fun setupAdapter() {
        // A tap builds a content URI for the path through the app's FileProvider authority
        // (package name + ".provider") and grants the viewer read access, because a raw file path
        // can't be handed to another app.
        saveFileAdapter = SaveFileAdapter(this, files, object : PhotoListener {
            override fun onPhoto(img: String) {
                val intent = Intent(Intent.ACTION_VIEW)
                val fileUri = FileProvider.getUriForFile(
                    applicationContext,
                    "${applicationInfo.packageName}.provider",
                    File(img)
                )
                intent.setDataAndType(fileUri, "image/*")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(intent)
            }

        })
        binding.rvImages.adapter = saveFileAdapter
        // Runs after the adapter is attached, so the empty-state view matches the list just given
        // to it.
        updateVisibility()
    }

    override fun onResume() {
        super.onResume()
        val updatedFiles = getFiles()
        // Only a change in count triggers a refresh. A folder of the same size with different
        // files keeps the current list.
        if (files.size != updatedFiles.size) {
            // The adapter holds this list, so it is refilled rather than replaced.
            files.clear()
            files.addAll(updatedFiles)
            updateAdapter()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Builds a new adapter instead of notifying the old one, so the grid shows the newly
        // loaded list instance.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            files = getFiles()
            setupAdapter()
        }
    }

    private fun updateAdapter() {
        saveFileAdapter?.notifyDataSetChanged()
        updateVisibility()
    }

    private fun getFiles(): ArrayList<File> {
        val allFiles = ArrayList<File>()
        // The path is <external storage>/Pictures/<app name>. If the folder is absent, listFiles()
        // returns null and an empty list comes back.
        val path = (Environment.getExternalStorageDirectory()
            .toString() + File.separator + Environment.DIRECTORY_PICTURES +
                File.separator + getString(R.string.app_name))
        val folder = File(path)
        folder.listFiles()?.let { files ->
            val fileList = files.filter { isImageExtension(getFileExtension(it.name)) }
                .sortedByDescending { it.lastModified() }
            allFiles.addAll(fileList)
        }
        // Asks the media scanner to index the folder on every load.
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(folder)))
        return allFiles
    }

    private fun getFileExtension(filePath: String): String {
        // Returns the text after the last dot, so "a.b.PNG" gives "PNG". A name with no dot yields
        // nothing and is filtered out.
        return filePath.substringAfterLast('.', "")
    }

    private fun isImageExtension(extension: String): Boolean {
        val imageExtensions = arrayOf("jpg", "jpeg", "png", "webp")
        return imageExtensions.contains(extension.lowercase())
    }

}
