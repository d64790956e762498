/*
 * Keeps small counters, flags and measured sizes in one private SharedPreferences file, exposed as
 * companion functions that need only a Context. Each function opens the same named file, reads
 * with a fixed default and writes back with apply(), so nothing is shared in memory between calls.
 * The click counter cycles 0, 1, 2 and drives shouldShowAd, while the share-screen count only
 * grows. Keyboard and notch heights read as -1 until first stored. The instance initializer runs
 * only when a Cached object is actually constructed.
 */
package com.galtevio.picstarai.ads

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate

class Cached {
    companion object {
        private const val CACHE_NAME = "photo_editor_app"
        private const val KEY_CLICK_COUNTER = "key_click_counter"
        private const val KEY_SHARE_ACTIVITY_OPENS = "key_share_activity_opens"
        // 点击显示的次数
        fun incrementClickCounter(context: Context) {
            val sharedPreferences =
                context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)
            // The counter wraps at 3: starting from nothing stored (read as 0), successive calls
            // store 1, 2, 0, 1 and so on, so a stored 2 becomes (2 + 1) % 3 = 0.
            val clickCounter = (sharedPreferences.getInt(KEY_CLICK_COUNTER, 0) + 1) % 3
            sharedPreferences.edit().putInt(KEY_CLICK_COUNTER, clickCounter).apply()
        }

        fun shouldShowAd(context: Context): Boolean {
            val sharedPreferences =
                context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)
            // True before any increment, because the default is 0, and again after every third
            // increment, when the modulo in incrementClickCounter brings the value back to 0.
            return sharedPreferences.getInt(KEY_CLICK_COUNTER, 0) == 0
        }

        fun incrementShareActivityOpens(context: Context) {
            val sharedPrefs = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)
            // Unlike the click counter this value has no modulo, so it keeps rising by one per
            // call.
            val shareActivityOpens = sharedPrefs.getInt(KEY_SHARE_ACTIVITY_OPENS, 0) + 1
            sharedPrefs.edit().putInt(KEY_SHARE_ACTIVITY_OPENS, shareActivityOpens).apply()
        }

        fun getShareActivityOpens(context: Context): Int {
            return context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_SHARE_ACTIVITY_OPENS, 0)
        }

        // 记录是否点击过评论
        private const val KEY_HAS_RATED = "key_has_rated"

        fun setHasRated(context: Context, hasRated: Boolean) {
            val sharedPrefs = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)
            sharedPrefs.edit().putBoolean(KEY_HAS_RATED, hasRated).apply()
        }

        /**
         * Reads false until setHasRated has stored a value.
         */
        fun hasRated(context: Context): Boolean {
            val sharedPrefs = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)
            return sharedPrefs.getBoolean(KEY_HAS_RATED, false)
        }

        // 输入法的高度
        private const val heightOfKeyboard = "height_of_keyboard"
        fun setHeightOfKeyboard(context: Context, height: Int) {
            val prefs = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putInt(heightOfKeyboard, height)
            editor.apply() // 异步写入
        }

        fun getHeightOfKeyboard(
            context: Context
        ): Int {
            val prefs = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)
            // -1 is returned until setHeightOfKeyboard has stored a value, so a caller can tell
            // "never measured" from a real height.
            return prefs.getInt(heightOfKeyboard, -1)
        }

        // notch
        private const val heightOfNotchName = "height_of_notch"
        fun setHeightOfNotch(context: Context, height: Int) {
            val prefs = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putInt(heightOfNotchName, height)
            editor.apply()
        }

        fun getHeightOfNotch(
            context: Context
        ): Int {
            val prefs = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)
            // Same -1 default as the keyboard height when nothing has been stored yet.
            return prefs.getInt(heightOfNotchName, -1)
        }

    }

    /**
     * This runs only when a Cached instance is created; calling the companion functions alone
     * never triggers it.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

}
