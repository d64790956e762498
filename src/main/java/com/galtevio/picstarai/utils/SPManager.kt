/*
 * Stores a few app flags and counters in one private SharedPreferences file: privacy consent,
 * first start, last ad show time, open count and a collect flag. init must run before any other
 * member, since preferences is lateinit and any access earlier throws
 * UninitializedPropertyAccessException. Writes use apply(), so they show up in reads at once while
 * the disk write happens in the background.
 */
package com.galtevio.picstarai.utils

import android.content.Context
import android.content.SharedPreferences

object SPManager {
    private const val PREF_NAME = "photify"

    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    private fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()
    private fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()
    private fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()
    private fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    /**
     * A stored null still yields defaultValue, so callers never receive null.
     */
    private fun getString(key: String, defaultValue: String = "") = preferences.getString(key, defaultValue) ?: defaultValue
    private fun getInt(key: String, defaultValue: Int = 0) = preferences.getInt(key, defaultValue)
    private fun getLong(key: String, defaultValue: Long = 0L) = preferences.getLong(key, defaultValue)
    private fun getBoolean(key: String, defaultValue: Boolean = false) = preferences.getBoolean(key, defaultValue)

    fun remove(key: String) = preferences.edit().remove(key).apply()
    /**
     * After clear, isFirstStart reads true again because of its default.
     */
    fun clear() = preferences.edit().clear().apply()

    fun isAgreePrivacy(): Boolean {
        return getBoolean("isAgreePrivacy")
    }

    fun setAgreePrivacyAgree() {
        putBoolean("isAgreePrivacy", true)
    }

    fun isFirstStart(): Boolean {
        // The default is true, so a missing key means the app has not started before.
        return getBoolean("isFirstStart", true)
    }

    fun setFirstStartFalse() {
        putBoolean("isFirstStart", false)
    }

    fun getAdShowTime(): Long {
        // Returns 0 if no ad time was ever recorded.
        return getLong("timeMillis")
    }

    fun setAdShowTime() {
        // Stores the current wall-clock time in milliseconds since the epoch.
        putLong("timeMillis", System.currentTimeMillis())
    }

    fun getOpenTimes(): Int {
        return getInt("openTimes")
    }

    fun setOpenTimes(times: Int) {
        putInt("openTimes", times)
    }

    fun isStartToCollect(): Boolean {
        return getBoolean("isStartToCollect")
    }

    fun setStartToCollect(isStartToCollect: Boolean) {
        putBoolean("isStartToCollect", isStartToCollect)
    }
}
