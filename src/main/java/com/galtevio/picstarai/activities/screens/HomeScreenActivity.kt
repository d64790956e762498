/*
 * Runs the app's home screen: a banner carousel, tool tiles and a camera button that lead into the
 * image tools, plus a bottom ad banner. Tapping a tile or the camera button records which flow was
 * chosen in shared fields (applyType, mode, typeContent). It then asks for permission through an
 * explanation dialog or Dexter, and may first show a full-screen ad. The chosen image or photo
 * path is handed to the matching tool activity as an "image_path" extra. The full-screen ad
 * returns through onActivityResult, which resumes the same pending flow using the stored
 * applyType.
 */
package com.galtevio.picstarai.activities.screens

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.galtevio.picstarai.ConstantData
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.activities.tools.CompressToolActivity
import com.galtevio.picstarai.activities.tools.EraseToolActivity
import com.galtevio.picstarai.activities.tools.ResizeToolActivity
import com.galtevio.picstarai.databinding.ActivityHomeScreenBinding
import com.galtevio.picstarai.dialog.ApplyDialog
import com.galtevio.picstarai.dialog.PermissionDialog
import com.galtevio.picstarai.dialog.SettingsDialog
import com.galtevio.picstarai.utils.Config
import com.galtevio.picstarai.utils.SPManager
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomeScreenActivity : BaseActivity() {
    /**
     * Holds the most recent settings-style permission dialog; a new one replaces it each time
     * showSettingsDialog runs.
     */
    private var permissionDialog: PermissionDialog? = null
    lateinit var binding: ActivityHomeScreenBinding

    private var settingsDialog: SettingsDialog? = null
    /**
     * Set both by the picker result and by startCamera, but no branch here reads it back.
     */
    private var photoURI: Uri? = null
    /**
     * Written by createImageFile as a side effect and read later by takePictureLauncher, so a
     * capture must always be preceded by createImageFile.
     */
    private var currentPhotoPath: String = ""
    private lateinit var onBack : OnBackPressedCallback
    /**
     * The one banner ad currently owned by this screen; any previous ad is destroyed before it is
     * replaced, and it is destroyed again in onDestroy.
     */
    private var mTTAd : TTNativeExpressAd? = null
    /**
     * 1 means the camera flow and any other value means the gallery flow; read by the permission
     * dialog, the picker and onActivityResult.
     */
    private var applyType = 1
    private var typeContent = ""
    /**
     * Selects which tool receives the picked image. The camera button never changes it, so it
     * keeps the value from the last tile tapped.
     */
    private var mode = "Editor"

    private val pickImage = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result?.data?.data?.let { photoUri ->
                photoURI = photoUri
                val realPath = getRealPathFromUri(photoUri)
                // The mode picks the target activity and its extras. For example, "Compress" opens
                // CompressToolActivity with only image_path, while "Cutout" also passes open=Home.
                // An unknown mode falls back to the editor.
                val openActivityData = when (mode) {
                    "Editor" -> Pair(
                        EditorImageActivity::class.java,
                        mapOf("image_path" to realPath, "open" to "Editor")
                    )
                    "Cutout" -> Pair(
                        EraseToolActivity::class.java,
                        mapOf("image_path" to realPath, "open" to "Home")
                    )
                    "Compress" -> Pair(
                        CompressToolActivity::class.java,
                        mapOf("image_path" to realPath)
                    )
                    "Resize" -> Pair(
                        ResizeToolActivity::class.java,
                        mapOf("image_path" to realPath)
                    )
                    
                    else -> Pair(
                        EditorImageActivity::class.java,
                        mapOf("image_path" to realPath, "open" to "Editor")
                    ) // Default case
                }
                val (activityClass, extras) = openActivityData
                val intent = Intent(this, activityClass).apply {
                    // Every extra value is a String, so each putExtra call uses the String
                    // overload.
                    extras.forEach { (key, value) ->
                        putExtra(key, value)
                    }
                }
                startActivity(intent)
            }
        }
    }

    /**
     * On success the camera has written into the file made by createImageFile, so currentPhotoPath
     * is that photo's path. A cancelled or failed capture opens nothing.
     */
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess: Boolean ->
            if (isSuccess) {
                val intent = Intent(this, EditorImageActivity::class.java)
                intent.putExtra("image_path", currentPhotoPath)
                intent.putExtra("open", "Editor")
                startActivity(intent)
            }
        }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate. Together with the transparent, full-screen status bar set
        // below, this has the layout start at the top of the screen.
        setApplyTopPadding(false)
        super.onCreate(savedInstanceState)
        binding = ActivityHomeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A stable, full-screen layout draws behind the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        setBanner()
        setupListeners()
        setupBackPressed()
        setAdShow()
    }

    private fun setBanner() {
        val images = mutableListOf<Int>().apply {
            add(R.mipmap.banner1)
            add(R.mipmap.banner2)
            add(R.mipmap.banner3)
            add(R.mipmap.banner4)
            add(R.mipmap.banner5)
        }
        val adapter = object : BannerImageAdapter<Int>(images) {
            override fun onBindView(holder: BannerImageHolder, data: Int?, position: Int, size: Int) {
                Glide.with(holder.itemView)
                    .load(data)
                    .into(holder.imageView)
            }
        }
        // Ties the carousel to this activity's lifecycle, so the library can start and stop
        // autoplay as the screen is shown and hidden.
        binding.banner.addBannerLifecycleObserver(this).setAdapter(adapter)
    }

    private fun setupListeners() {
        // Camera flow: if the permission is already granted, openCamera still goes through Dexter,
        // which then reports the grant. Otherwise the explanation dialog is shown first.
        binding.midCamera.setOnClickListener {
            applyType = 1
            typeContent = "1"
            if (isHaveCameraPermission()) {
                openCamera()
            } else {
                showApplyPermissionDialog()
            }
        }
        // Each tile sets the gallery flow, the target mode and a typeContent code ("2" to "5") for
        // the explanation dialog. The permission is checked before any prompt appears.
        binding.grid1.setOnClickListener {
            val permissions = arrayOf(readPermission())
            applyType = 2
            mode = "Editor"
            typeContent = "2"
            if (!checkPermissions(permissions)) {
                showApplyPermissionDialog()
            } else {
                requestReadPermission()
            }
        }
        binding.grid3.setOnClickListener {
            val permissions = arrayOf(readPermission())
            applyType = 2
            mode = "Compress"
            typeContent = "3"
            if (!checkPermissions(permissions)) {
                showApplyPermissionDialog()
            } else {
                requestReadPermission()
            }
        }
        binding.grid4.setOnClickListener {
            val permissions = arrayOf(readPermission())
            applyType = 2
            mode = "Resize"
            typeContent = "4"
            if (!checkPermissions(permissions)) {
                showApplyPermissionDialog()
            } else {
                requestReadPermission()
            }
        }
        binding.grid2.setOnClickListener {
            val permissions = arrayOf(readPermission())
            applyType = 2
            mode = "Cutout"
            typeContent = "5"
            if (!checkPermissions(permissions)) {
                showApplyPermissionDialog()
            } else {
                requestReadPermission()
            }
        }

        binding.createLayout.setOnClickListener {
            startActivity(Intent(this, SaveFileActivity::class.java))
        }
        binding.moreBtn.setOnClickListener {
            startActivity(Intent(this, MoreActivity::class.java))
        }


    }
    private fun isHaveCameraPermission(): Boolean {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        return checkPermissions(permissions)
    }
    /**
     * Returns false at the first permission that is not granted. An empty array returns true.
     */
    private fun checkPermissions(permissionList: Array<out String>): Boolean {
        for (permission in permissionList) {
            val permissionStatus = ContextCompat.checkSelfPermission(this, permission)
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * On API 33 and above the images-only media permission replaces the broad storage permission.
     */
    private fun readPermission(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
    }
    private fun setupBackPressed() {
        // Enabled from the start, so back always closes this screen.
        onBack = (object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        onBackPressedDispatcher.addCallback(this, onBack)
    }

    /**
     * When the permission is granted, the picker opens right away unless showNewScreenAd launched
     * a full-screen ad. In that case onActivityResult opens the picker once the ad returns. A
     * permanent denial shows the settings dialog; the two checks are independent.
     */
    private fun requestReadPermission() {
        Dexter.withContext(this).withPermissions(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
        ).withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                if (report.areAllPermissionsGranted()) {
                    if(!showNewScreenAd()){
                        openImagePicker()
                    }
                }
                if (report.isAnyPermissionPermanentlyDenied) {
                    showSettingsDialog()
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: MutableList<PermissionRequest>,
                token: PermissionToken
            ) {
                // Continues straight to the system prompt without showing a rationale of its own.
                token.continuePermissionRequest()
            }
        }).check()
    }
    private fun openImagePicker() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        pickImage.launch(intent)
    }

    /**
     * Reads the MediaStore DATA column for the picked URI. Returns an empty string when the cursor
     * is null, has no rows or lacks the column, and that empty path is passed on to the tool
     * activity unchanged.
     */
    private fun getRealPathFromUri(contentUri: Uri): String {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(contentUri, proj, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val column_index = it.getColumnIndex(proj[0])
                if (column_index >= 0) return it.getString(column_index)
            }
        }
        return ""
    }
    /**
     * Only shown after a permanent denial, when the system prompt will no longer appear.
     */
    private fun showSettingsDialog() {
        permissionDialog = PermissionDialog(this@HomeScreenActivity)
        permissionDialog?.show()
        permissionDialog?.window?.apply {
            setWindowAnimations(R.style.BottomSheetAnimation)
        }
    }
    /**
     * Same grant-then-maybe-ad logic as requestReadPermission, but it calls startCamera and also
     * shows a toast if Dexter reports an error. onSameThread delivers the callbacks on the calling
     * thread.
     */
    private fun openCamera(){
        Dexter.withContext(this).withPermissions(
            Manifest.permission.CAMERA
        ).withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                if (report.areAllPermissionsGranted()) {
                    if(!showNewScreenAd()){
                        startCamera()
                    }
                }
                if (report.isAnyPermissionPermanentlyDenied) {
                    showSettingsDialog()
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: MutableList<PermissionRequest>,
                token: PermissionToken
            ) {
                token.continuePermissionRequest()
            }
        }).withErrorListener {
            Config.showToast(this, getString(R.string.error_occ))
        }.onSameThread()
            .check()

    }

    private fun startCamera() {
        try {
            val photoFile: File = createImageFile()
            // The authority is the package name plus ".provider". getUriForFile throws if no
            // FileProvider with that authority covers the file, and the catch below turns that
            // into a toast.
            val photoURI: Uri = FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".provider",
                photoFile
            )
            this.photoURI = photoURI
            takePictureLauncher.launch(photoURI)
        } catch (ex: Exception) {
            Config.showToast(this, getString(R.string.error_occ))
        }
    }
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds random characters between prefix and suffix, so two shots within the
        // same second still get distinct names. If getExternalFilesDir returns null, the file goes
        // to the default temporary directory.
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            currentPhotoPath = absolutePath
        }
    }
    /**
     * The proceed action checks applyType when it is tapped, not when the dialog is built.
     * typeContent tells the dialog which request it is explaining.
     */
    private fun showApplyPermissionDialog() {
        val applyDialog = ApplyDialog()
        applyDialog.onProceed = {
            if (applyType == 1) {
                openCamera()
            } else {
                requestReadPermission()
            }
        }
        if (!applyDialog.isAdded) {
            applyDialog.showPermissionRequest(
                supportFragmentManager,
                "showCameraPermission",
                typeContent
            )
        }
    }
    /**
     * Resumes the flow that was held back by showNewScreenAd. This only happens when the
     * full-screen ad activity finishes with its home result code. The camera branch calls
     * startCamera directly because the permission was already granted before the ad.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == CSJFullAdActivity.RESULT_FULL_AD_CODE_HOME) {
            if (applyType == 1) {
                startCamera()
            } else {
                openImagePicker()
            }
        }
    }
    private fun setAdShow() {
        setAdBanner()
        // The container is made visible right away, but it stays empty until a banner renders into
        // it.
        binding.bannerContainer.visibility = View.VISIBLE
    }
    private fun setAdBanner() {
        // Closing hides the banner for 60 seconds. After that, adRunnable shows the container and
        // close button again with whatever ad view they still hold, without loading a new ad.
        binding.btnAdClose.setOnClickListener {
            binding.bannerContainer.visibility = View.GONE
            binding.btnAdClose.visibility = View.GONE
            adHandler.postDelayed(adRunnable, 60000) // 60 seconds
        }
        loadBannerAd()
    }
    private fun loadBannerAd() {
        val codeId: String = ConstantData.currentBannerId

        // Requests a single preloaded banner with an accepted express size of 300 by 150.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setAdCount(1)
            .setExpressViewAcceptedSize(
                300f,
                150f
            )
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()

        TTAdSdk.getAdManager().createAdNative(this).loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd?>?) {
                // A null or empty result leaves the current ad and container untouched.
                if (ads == null || ads.isEmpty()) {
                    return
                }
                mTTAd?.destroy()
                // The list elements are nullable, so mTTAd can still be null here. That is why the
                // render call below is guarded.
                mTTAd = ads[0]
                mTTAd?.setSlideIntervalTime(30 * 1000) // 广告刷新时间 millis
                mTTAd?.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        Log.d("CSJ_AD_TAG", "BannerAd 广告被点击")
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        Log.d("CSJ_AD_TAG", "BannerAd 广告展示 : ")
                    }

                    override fun onRenderFail(view: View?, msg: String?, code: Int) {
                        Log.d("CSJ_AD_TAG", "BannerAd render fail:")
                    }

                    // The ad is only shown after it renders: the new view replaces any earlier one
                    // and the close button appears. A render failure is just logged.
                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        Log.d("CSJ_AD_TAG", "BannerAd render suc:")
                        binding.bannerContainer.removeAllViews()
                        binding.bannerContainer.addView(view)
                        binding.btnAdClose.visibility = View.VISIBLE
                    }
                })
                if (mTTAd != null) {
                    mTTAd!!.render()
                } else {
                    Log.d("CSJ_AD_TAG", "BannerAd 请先加载广告..")
                }
            }

            override fun onError(code: Int, message: String?) {
                Log.d("CSJ_AD_TAG", "BannerAd load error : $code, $message")
                // A failed load clears any ad view already in the container.
                binding.bannerContainer.removeAllViews()
            }

        })
    }
    /**
     * The first five calls only increase the stored open count and return false; for example, a
     * count of 4 becomes 5. After that, an ad is shown only if more than 120000 ms have passed
     * since the last one. At 180000 ms one is shown; at exactly 120000 ms none is. When it returns
     * true, the caller must not continue its own flow, because onActivityResult does that.
     */
    private fun showNewScreenAd(): Boolean {
        val value = SPManager.getOpenTimes()
        if (value < 5) {
            SPManager.setOpenTimes(value + 1)
        } else {
            val last = SPManager.getAdShowTime()
            val current = System.currentTimeMillis()
            if (current - last > 2 * 60 * 1000) {
                // The time is recorded before launching, so a second tap within two minutes will
                // not stack another ad.
                SPManager.setAdShowTime()
                val intent = Intent(this, CSJFullAdActivity::class.java)
                startActivityForResult(intent, 0)
                return true
            }
        }
        return false
    }
    /**
     * Uses the main looper so the delayed runnable can touch views.
     */
    private val adHandler = Handler(Looper.getMainLooper())
    private val adRunnable = Runnable {
        binding.bannerContainer.visibility = View.VISIBLE
        binding.btnAdClose.visibility = View.VISIBLE
    }
    override fun onDestroy() {
        super.onDestroy()
        if (mTTAd != null) {
            mTTAd!!.destroy()
        }
        onBack.remove()
        // Cancels a pending reshow so the runnable cannot touch the views of a destroyed activity.
        adHandler.removeCallbacks(adRunnable)
    }

}
