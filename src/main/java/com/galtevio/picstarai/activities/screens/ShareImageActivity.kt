/*
 * Shows one saved image passed in by path and lets the user send it to a specific app or to any
 * app through a share chooser. Each resume counts one opening of this screen. Until the user has
 * rated, it offers a rating dialog on a fixed schedule. The image file is set in onCreate and read
 * later by shareImage, so sharing depends on a path having been supplied.
 */
package com.galtevio.picstarai.activities.screens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.ads.Cached
import com.galtevio.picstarai.databinding.ActivityShareImageBinding
import com.galtevio.picstarai.dialog.RatingDialog
import java.io.File

class ShareImageActivity : BaseActivity() {
    private lateinit var binding: ActivityShareImageBinding
    private lateinit var imageFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // Retrieve the image path from the intent
        imageFile = File(intent.getStringExtra("path") ?: "")
        Glide.with(applicationContext)
            .load(imageFile)
            .into(binding.ivImage)

        setupListeners()
        handleBackPress()
    }

    private fun setupListeners() {
        binding.ivFacebook.setOnClickListener { shareImage("com.facebook.katana") }
        binding.ivInstagram.setOnClickListener { shareImage("com.instagram.android") }
        // null means no target package, so the chooser lists every app that accepts images.
        binding.ivOther.setOnClickListener { shareImage(null) }
        binding.ivWhatsapp.setOnClickListener { shareImage("com.whatsapp") }
    }

    private fun handleBackPress() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // The counter is increased before it is read, so the first opening sees 1.
        Cached.incrementShareActivityOpens(applicationContext)
        if (!Cached.hasRated(applicationContext)) {

            val shareActivityOpens = Cached.getShareActivityOpens(applicationContext)
            // The dialog shows on opening 1 and then on every sixth opening after it: 1, 7, 13 and
            // so on. For example, (7−1)%6 == 0, while openings 2 through 6 fail the test.
            if (shareActivityOpens == 1 || (shareActivityOpens > 1 && (shareActivityOpens - 1) % 6 == 0)) {
                showRateDialog()
            }
        }
    }
    private fun showRateDialog() {
        val ratingDialog = RatingDialog(this).apply {
            setOnDismissListener { dialog ->
                if (wasRateButtonClicked()) {
                    Cached.setHasRated(applicationContext, true)
                }
            }
        }
        ratingDialog.show()
    }

    private fun shareImage(packageName: String?) {
        try {
            val authority = "${applicationContext.packageName}.provider"
            // Makes a content URI through the app's FileProvider so the receiving app can read the
            // file. getUriForFile throws if the file lies outside the provider's configured paths,
            // and the catch below absorbs that.
            val uri: Uri = FileProvider.getUriForFile(this, authority, imageFile)
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                // With a target package, the intent is limited to that package and carries promo
                // text plus this app's store-page URL, except for one excluded package. One target
                // also gets FLAG_ACTIVITY_NEW_TASK.
                packageName?.let {
                    setPackage(it)
                    if (it != "com.twitter.android") {
                        val appUrl = "https://play.google.com/store/apps/details?id=${applicationContext.packageName}"
                        putExtra(Intent.EXTRA_TEXT, getString(R.string.download_this) + "\n$appUrl")
                    }
                    if (it == "com.facebook.katana") {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }
            }
            // The intent is always wrapped in a chooser titled "Share via", even when a package is
            // set.
            startActivity(Intent.createChooser(intent, "Share via"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
