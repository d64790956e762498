/*
 * Drives the screens around the editor through Robolectric. Most flows start from AppFlow (start,
 * home or editor); the intents that taps start are then read with AppFlow.next() and opened with
 * AppFlow.open() when the test needs that screen live. Taps go through tap(), which idles the main
 * looper after the click so posted work has run before anything is asserted. Permission prompts
 * are answered by answerPermission(), which grants or denies on the shadow application and then
 * calls back onRequestPermissionsResult. Within a test, shared preferences, the external Pictures
 * folder and the shadow toast and dialog lists carry over between steps, so several checks count
 * relative to earlier steps.
 */
package com.galtevio.picstarai

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.galtevio.picstarai.activities.screens.CSJFullAdActivity
import com.galtevio.picstarai.activities.screens.CSJSplashActivity
import com.galtevio.picstarai.activities.screens.EditorImageActivity
import com.galtevio.picstarai.activities.screens.FeedBackActivity
import com.galtevio.picstarai.activities.screens.GuideActivity
import com.galtevio.picstarai.activities.screens.HomeScreenActivity
import com.galtevio.picstarai.activities.screens.MoreActivity
import com.galtevio.picstarai.activities.screens.SaveFileActivity
import com.galtevio.picstarai.activities.screens.ShareImageActivity
import com.galtevio.picstarai.activities.screens.SplashActivity
import com.galtevio.picstarai.activities.screens.WebActivity
import com.galtevio.picstarai.dialog.ApplyDialog
import com.galtevio.picstarai.dialog.PermissionDialog
import com.galtevio.picstarai.dialog.RatingDialog
import com.galtevio.picstarai.dialog.SettingsDialog
import com.youth.banner.Banner
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The screens around the editor, each job driven from the app's start as a user would. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScreensTest {
    /**
     * The Robolectric application, used for intents, strings, the package name and permission
     * grants on its shadow.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Back is sent as a full down and up pair, so the dialog sees a complete press. The consent
     * must survive that press and close only on agree. The pager has three pages, so item 2 is the
     * last one: the start button appears there and the third dot takes the primary tint.
     */
    @Test
    fun guideKeepsTheConsentUntilAgreedAndShowsStartOnItsLastPage() {
        val guide = AppFlow.start() as GuideActivity
        val consent = AppFlow.consent(guide)
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            consent.dialog!!.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        }
        AppFlow.idle()
        assertTrue(consent.isAdded && consent.dialog!!.isShowing)
        consent.requireView().findViewById<View>(R.id.btn_agree).performClick()
        AppFlow.idle()
        assertFalse(consent.isAdded)

        val dots = guide.findViewById<ViewGroup>(R.id.layout_point)
        val start = guide.findViewById<View>(R.id.start_btn)
        assertEquals(3, dots.childCount)
        assertEquals(View.INVISIBLE, start.visibility)
        guide.findViewById<ViewPager2>(R.id.viewpager).currentItem = 2
        assertEquals(View.VISIBLE, start.visibility)
        assertEquals(guide.getColor(R.color.colorPrimary), (dots.getChildAt(2) as ImageView).imageTintList!!.defaultColor)
        start.performClick()
        // Start is checked only by the class name of the next started intent; the splash screen is
        // not opened here.
        assertEquals(SplashActivity::class.java.name, AppFlow.next()!!.component!!.className)
        // Once agreed, a guide opened again asks no more.
        val again = AppFlow.open(Intent(app, GuideActivity::class.java)) as GuideActivity
        AppFlow.idle()
        // The consent fragment is tagged with the guide's class name, so null here means it was
        // never added.
        assertNull(again.supportFragmentManager.findFragmentByTag(GuideActivity::class.java.name))
    }

    /**
     * AppFlow.home() runs first so the consent is already agreed; the launcher intent then leads
     * to the ad splash. The ad view is the container's single child, and a click on it must both
     * start home and finish the ad screen.
     */
    @Test
    fun laterStartShowsTheSplashAdUntilSkippedAndGoesHomeWhenTheAdSdkFails() {
        AppFlow.home()
        AppFlow.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val splashAd = AppFlow.open(AppFlow.next()!!) as CSJSplashActivity
        AppFlow.idle()
        val container = splashAd.findViewById<ViewGroup>(R.id.splash_container)
        assertEquals(1, container.childCount)
        container.getChildAt(0).performClick()
        assertEquals(HomeScreenActivity::class.java.name, AppFlow.next()!!.component!!.className)
        assertTrue(splashAd.isFinishing)

        // Clears the ad SDK's private static initialised flag by reflection, so the next start
        // sees the SDK as not ready. The route must then go from splash straight to home, as
        // AppFlow.passed records.
        TTAdSdk::class.java.getDeclaredField("initialised").apply { isAccessible = true }.setBoolean(null, false)
        assertTrue(AppFlow.start() is HomeScreenActivity)
        assertEquals(listOf(SplashActivity::class.java.name, HomeScreenActivity::class.java.name), AppFlow.passed)
    }

    /**
     * Closing hides both the ad and its close button. At 59 s of idled looper time both are still
     * gone; one second later they show again, so the hide ends between 59 and 60 seconds.
     */
    @Test
    fun homeRotatesFiveBannersAndItsBottomAdClosesForAMinute() {
        val home = AppFlow.home()
        assertEquals(5, home.findViewById<Banner<*, *>>(R.id.banner).realCount)
        val ad = home.findViewById<ViewGroup>(R.id.banner_container)
        val close = home.findViewById<View>(R.id.btn_ad_close)
        assertEquals(1, ad.childCount)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        AppFlow.idle(59_000)
        assertEquals(View.GONE, ad.visibility)
        assertEquals(View.GONE, close.visibility)
        AppFlow.idle(1_000)
        assertEquals(View.VISIBLE, ad.visibility)
        assertEquals(View.VISIBLE, close.visibility)
    }

    /**
     * The version text is compared as a literal and must be kept in step with what the screen
     * shows. Submitting feedback shows a fixed toast and finishes the screen. Each agreement row
     * opens the web screen with its own title, and the loaded page is read from the shadow
     * WebView's last loaded URL.
     */
    @Test
    fun moreShowsTheVersionSendsFeedbackAndOpensTheAgreementAndPrivacyPages() {
        val home = AppFlow.home()
        home.findViewById<View>(R.id.moreBtn).performClick()
        val more = AppFlow.open(AppFlow.next()!!) as MoreActivity
        assertEquals("V1.0.4", more.findViewById<TextView>(R.id.tvVersion).text.toString())

        more.findViewById<View>(R.id.linearLayoutFeedback).performClick()
        val feedback = AppFlow.open(AppFlow.next()!!) as FeedBackActivity
        feedback.findViewById<View>(R.id.submit_btn).performClick()
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertTrue(feedback.isFinishing)

        val pages = mapOf(
            R.id.linearLayoutAgree to ("用户协议" to "http://www.app-site.example/protocol/user_agreement.html"),
            R.id.linearLayoutPrivacy to ("隐私协议" to "http://www.app-site.example/protocol/picstar_privacy.html")
        )
        for ((row, page) in pages) {
            more.findViewById<View>(row).performClick()
            val web = AppFlow.open(AppFlow.next()!!) as WebActivity
            assertEquals(page.first, web.findViewById<TextView>(R.id.title).text.toString())
            assertEquals(page.second, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
    }

    /**
     * Uses a built controller rather than AppFlow.open so the test can drive the lifecycle by
     * hand. With an empty folder the screen shows its empty state and hides the two-column grid.
     */
    @Test
    fun myCreationsListsTheSavedImagesNewestFirstAndFollowsTheFolder() {
        val home = AppFlow.home()
        home.findViewById<View>(R.id.create_layout).performClick()
        val screen = Robolectric.buildActivity(SaveFileActivity::class.java, AppFlow.next()).setup()
        val grid = screen.get().findViewById<RecyclerView>(R.id.rvImages)
        assertEquals(View.VISIBLE, screen.get().findViewById<View>(R.id.noData).visibility)
        assertEquals(View.GONE, grid.visibility)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)

        // Saved while the screen is away: five images and a file that is no image.
        val folder = File(Environment.getExternalStorageDirectory(), "Pictures/" + app.getString(R.string.app_name))
        folder.mkdirs()
        val names = listOf("a.jpg", "b.PNG", "c.webp", "d.jpeg", "e.png", "notes.txt")
        // Modified times are 1 000 000 ms apart in list order. Among the images, e.png (index 4)
        // is therefore newest and a.jpg oldest. notes.txt has the latest time of all but must be
        // left out, which leaves five.
        names.forEachIndexed { i, name ->
            File(folder, name).apply { writeBytes(AppFlow.photo().readBytes()) }.setLastModified(1_000_000L * (i + 1))
        }
        // Runs the screen through stop and restart so it rescans the folder on coming back, as it
        // would after another screen saved images.
        screen.pause().stop().restart().start().resume()
        AppFlow.idle()
        assertEquals(View.GONE, screen.get().findViewById<View>(R.id.noData).visibility)
        assertEquals(5, grid.adapter!!.itemCount)
        // Position 0 and the last position, 4, give the newest and the oldest image, so the list
        // is sorted by modified time, newest first.
        assertEquals(listOf("e.png", "a.jpg"), listOf(0, 4).map { viewed(grid, it).data!!.lastPathSegment })

        // A new instance created while images are present is expected to lay the grid out in three
        // columns rather than two.
        val again = AppFlow.open(Intent(app, SaveFileActivity::class.java))
        assertEquals(3, (again.findViewById<RecyclerView>(R.id.rvImages).layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun galleryAndCameraOpenTheEditorWithThePickedOrShotImage() {
        // The gallery path: the editor must show the picked 400x300 photo at full width.
        val picked = AppFlow.editor(AppFlow.photo(400, 300))
        assertEquals(400, AppFlow.editorView(picked).getCurrentBitmap()!!.width)
        // A gallery that gives no file path: the editor opens and says it can't import the image
        val noPath = AppFlow.pick(AppFlow.start() as HomeScreenActivity, R.id.grid1, null)
        assertTrue(noPath is EditorImageActivity)
        // The toast is posted later, so the looper runs until one exists; its text sits in the
        // toast's custom view under R.id.msg.
        AppFlow.waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.import_error), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.msg).text)
        // With no image loaded, tapping a tool must start no activity.
        AppFlow.tapTool(noPath, R.string.crop)
        assertNull("no image, no tool", AppFlow.next())

        // The camera path runs through the apply dialog, then the permission, then a capture
        // intent carrying an output URI. The test writes the shot to that URI itself and returns
        // RESULT_OK with no data.
        val home = AppFlow.start() as HomeScreenActivity
        tap(home, R.id.midCamera)
        applyDialog(home).requireView().findViewById<View>(R.id.btn_sure).performClick()
        answerPermission(grant = true)
        val capture = AppFlow.next()!!
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val shot = AppFlow.photo(200, 100)
        home.contentResolver.openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(shot.readBytes()) }
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null)
        val editor = AppFlow.follow(home)
        assertTrue(editor is EditorImageActivity)
        // The image loads later, so the test waits for a bitmap. A width of 200 shows the shot was
        // loaded, not the earlier photo.
        AppFlow.waitUntil { AppFlow.editorView(editor).getCurrentBitmap() != null }
        assertEquals(200, AppFlow.editorView(editor).getCurrentBitmap()!!.width)
    }

    @Test
    fun eachTileExplainsItsPermissionAndAPermanentDenialLeadsToTheAppSettings() {
        val home = AppFlow.home()
        val tiles = mapOf(
            R.id.midCamera to "相机", R.id.grid1 to "图片编辑", R.id.grid3 to "图片压缩",
            R.id.grid4 to "分辨率修改", R.id.grid2 to "魔法消除"
        )
        // Each tile opens the same tagged apply dialog, whose text names that tile's feature.
        // Cancel closes it, so the next tile opens a fresh one.
        for ((tile, text) in tiles) {
            tap(home, tile)
            val dialog = applyDialog(home)
            assertTrue(dialog.requireView().findViewById<TextView>(R.id.tv_content).text.contains(text))
            dialog.requireView().findViewById<View>(R.id.btn_cancel).performClick()
            AppFlow.idle()
        }

        // The denial comes with no rationale, so a PermissionDialog follows. Its apply button
        // starts the app's details settings for a result with request code 101 and closes the
        // dialog.
        tap(home, R.id.grid3)
        applyDialog(home).requireView().findViewById<View>(R.id.btn_sure).performClick()
        answerPermission(grant = false)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PermissionDialog && dialog.isShowing)
        dialog.findViewById<View>(R.id.tvApply).performClick()
        val settings = shadowOf(home).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals(Uri.parse("package:" + app.packageName), settings.intent.data)
        assertEquals(101, settings.requestCode)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun afterFiveOpensAnAdComesFirstAtMostOnceInTwoMinutes() {
        val home = AppFlow.home()
        // Both permissions are granted up front, so taps go straight to the picker.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA)
        // The first five picks start the picker directly. The sixth starts the full-screen ad,
        // which finishes itself once idled, and returning from it continues to the picker. A
        // seventh tap right after gets no ad, because one was shown within the window.
        repeat(5) {
            tap(home, R.id.grid3)
            assertEquals(Intent.ACTION_PICK, AppFlow.next()!!.action)
        }
        tap(home, R.id.grid3)
        val ad = AppFlow.open(AppFlow.next()!!)
        assertTrue(ad is CSJFullAdActivity)
        AppFlow.idle()
        assertTrue(ad.isFinishing)
        AppFlow.returnTo(home, ad)
        assertEquals(Intent.ACTION_PICK, AppFlow.next()!!.action)
        tap(home, R.id.grid3)
        assertEquals(Intent.ACTION_PICK, AppFlow.next()!!.action)

        // Two minutes later the camera waits for the ad too.
        val prefs = app.getSharedPreferences("photify", 0)
        // Moves the stored time under that key back by 121 000 ms, just past two minutes, so the
        // next guarded action shows the ad before its own intent.
        prefs.edit().putLong("timeMillis", prefs.getLong("timeMillis", 0) - 121_000).commit()
        tap(home, R.id.midCamera)
        val second = AppFlow.open(AppFlow.next()!!)
        assertTrue(second is CSJFullAdActivity)
        AppFlow.idle()
        AppFlow.returnTo(home, second)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, AppFlow.next()!!.action)
    }

    @Test
    fun shareSendsTheSavedImageToEachAppAndAsksForARatingUntilRated() {
        val folder = File(Environment.getExternalStorageDirectory(), "Pictures/" + app.getString(R.string.app_name))
        // saved.jpg is written into the app's Pictures folder, and the share screen is opened with
        // its path.
        val saved = File(folder.apply { mkdirs() }, "saved.jpg").apply { writeBytes(AppFlow.photo().readBytes()) }
        val share = Intent(app, ShareImageActivity::class.java).putExtra("path", saved.path)
        val screen = AppFlow.open(share)
        val targets = mapOf(
            R.id.iv_facebook to "com.facebook.katana", R.id.iv_instagram to "com.instagram.android",
            R.id.iv_whatsapp to "com.whatsapp", R.id.ivOther to null
        )
        // Each button starts a chooser that wraps ACTION_SEND, with the image as a content URI
        // from the app's provider. The three app buttons set a package and a text ending in the
        // app's id; the last button sets no package.
        for ((button, target) in targets) {
            screen.findViewById<View>(button).performClick()
            val chooser = AppFlow.next()!!
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals(target, send.`package`)
            assertEquals(Uri.parse("content://${app.packageName}.provider/saved/PhotoEditor/saved.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM))
            if (target != null) assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("?id=${app.packageName}"))
        }

        // Opening 1: one to three stars mail the feedback; no star shakes the stars.
        val first = rating()
        // Clears any animation first, so a non-null animation after submit proves the shake came
        // from the starless submit.
        first.findViewById<View>(R.id.eRatingBar).clearAnimation()
        first.findViewById<View>(R.id.tvSubmit).performClick()
        assertNotNull(first.findViewById<View>(R.id.eRatingBar).animation)
        first.findViewById<View>(R.id.iStar3).performClick()
        // Three stars switch the submit label to the feedback text. Submit then sends a mailto
        // intent to the contact address and dismisses the dialog.
        assertEquals(app.getString(R.string.feedback), first.findViewById<TextView>(R.id.tvSubmit).text.toString())
        first.findViewById<View>(R.id.tvSubmit).performClick()
        val mail = AppFlow.next()!!
        assertEquals(Intent.ACTION_SENDTO to Uri.parse("mailto:"), mail.action to mail.data)
        assertEquals(app.getString(R.string.contact_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertFalse(first.isShowing)
        // Openings 2 to 6 ask nothing; 7 asks again, and four or five stars open the store.
        repeat(5) { AppFlow.open(share) }
        // ratings() counts every RatingDialog shown so far in this test, so 1 means the five
        // openings added none.
        assertEquals(1, ratings())
        AppFlow.open(share)
        val seventh = rating()
        seventh.findViewById<View>(R.id.iStar5).performClick()
        seventh.findViewById<View>(R.id.tvSubmit).performClick()
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}"), AppFlow.next()!!.data)
        // Openings 8 to 13 pass the point where the cycle would ask again, yet the count stays at
        // 2: once rated with five stars, no more dialogs appear.
        repeat(6) { AppFlow.open(share) }
        assertEquals(2, ratings())
        // With no mail app, three stars tell so
        shadowOf(app).checkActivities(true)
        // The dialog is built directly on the share screen, which bypasses the opening count.
        RatingDialog(screen).apply { show() }.run {
            findViewById<View>(R.id.iStar3).performClick()
            findViewById<View>(R.id.tvSubmit).performClick()
        }
        assertEquals(app.getString(R.string.error_occ), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.msg).text)
    }

    @Test
    fun settingsRowsShareRateMailAndOpenTheirPages() {
        val home = AppFlow.home()
        val store = "https://play.google.com/store/apps/details?id=${app.packageName}"
        val rows = mapOf(
            R.id.iShare to Intent.ACTION_SEND, R.id.iRate to "market://details?id=${app.packageName}",
            R.id.iFeedback to "mailto:", R.id.iMore to app.getString(R.string.apps_link),
            R.id.iPrivacy to "http://www.appmaker.example/protocol/privacy.html"
        )
        // Each row is checked by its intent's data string, or by its action when there is no data;
        // share carries no data, so its action is compared. Every row must dismiss the dialog.
        for ((row, expected) in rows) {
            val dialog = SettingsDialog(home).apply { show() }
            dialog.findViewById<View>(row).performClick()
            val sent = AppFlow.next()!!
            assertEquals(expected, sent.data?.toString() ?: sent.action)
            assertFalse(dialog.isShowing)
            if (row == R.id.iShare) assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(store))
        }
        // No store or mail app: the rate and feedback rows tell so.
        shadowOf(app).checkActivities(true)
        for (row in listOf(R.id.iRate, R.id.iFeedback)) {
            // Resets toasts so the assertion reads this row's toast and not the previous row's.
            ShadowToast.reset()
            SettingsDialog(home).apply { show() }.findViewById<View>(row).performClick()
            assertEquals(app.getString(R.string.error_occ), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.msg).text)
        }
    }

    /**
     * Clicks, then idles, so anything the click posts has run before the caller looks.
     */
    private fun tap(screen: Activity, view: Int) {
        screen.findViewById<View>(view).performClick()
        AppFlow.idle()
    }

    /**
     * The home screen uses this one tag for the apply dialog of every tile, whatever permission
     * the tile asks for.
     */
    private fun applyDialog(home: HomeScreenActivity) =
        home.supportFragmentManager.findFragmentByTag("showCameraPermission") as ApplyDialog

    /**
     * Dexter's own screen asks Android, whose prompt the user answers; a denial with no rationale
     * to show is permanent.
     */
    private fun answerPermission(grant: Boolean) {
        // The next intent is the permission screen; opening it sends the platform request, whose
        // action is checked but not shown. The shadow holds the last request. The grant state is
        // set on the application, then every name is reported as 0 or -1, PackageManager's granted
        // and denied values.
        val ask = AppFlow.open(AppFlow.next()!!)
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", AppFlow.next()!!.action)
        val request = shadowOf(ask).lastRequestedPermission
        val names = request.requestedPermissions
        if (grant) shadowOf(app).grantPermissions(*names) else shadowOf(app).denyPermissions(*names)
        ask.onRequestPermissionsResult(request.requestCode, names, IntArray(names.size) { if (grant) 0 else -1 })
        AppFlow.idle()
    }

    /** Taps a tile of the grid and returns the viewer intent it starts. */
    private fun viewed(grid: RecyclerView, position: Int): Intent {
        // Measures and lays out at 1000x4000 so RecyclerView binds a holder for the position.
        // Without a layout, findViewHolderForAdapterPosition gives null.
        grid.measure(0, 0)
        grid.layout(0, 0, 1000, 4000)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val intent = AppFlow.next()!!
        assertEquals(Intent.ACTION_VIEW to "image/*", intent.action to intent.type)
        // The read-grant flag is checked through a mask, so other flags may also be set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    /**
     * Counts across every dialog shown in the test, closed ones included.
     */
    private fun ratings() = ShadowDialog.getShownDialogs().count { it is RatingDialog }

    /**
     * The latest dialog must be a RatingDialog that is showing, or the cast or the assertion
     * fails.
     */
    private fun rating(): Dialog = (ShadowDialog.getLatestDialog() as RatingDialog).also { assertTrue(it.isShowing) }
}
