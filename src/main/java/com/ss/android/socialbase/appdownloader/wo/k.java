/*
 * Builds a user-agent style string once, when the class is loaded, from the device's Build fields
 * and stores it in the constant k. With release 13, model X1 and build id AB12 on a release
 * codename, the result is "AppDownloader/13 (Linux; U; Android 13; X1 Build/AB12)"; with all three
 * empty it is "AppDownloader (Linux; U; Android)".
 */
package com.ss.android.socialbase.appdownloader.wo;

import android.os.Build;
import android.text.TextUtils;

public class k {
    public static final String k;

    static {
        StringBuilder userAgentBuilder = new StringBuilder("AppDownloader");
        boolean isReleaseEmpty = TextUtils.isEmpty(Build.VERSION.RELEASE);
        boolean isIdEmpty = TextUtils.isEmpty(Build.ID);
        // The model is included only when the codename is REL and the model is not empty.
        boolean isCodeNameRel = "REL".equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);

        if (!isReleaseEmpty) {
            userAgentBuilder.append("/").append(Build.VERSION.RELEASE);
        }
        userAgentBuilder.append(" (Linux; U; Android");
        if (!isReleaseEmpty) {
            userAgentBuilder.append(" ").append(Build.VERSION.RELEASE);
        }
        // The semicolon is written only when a model or build id follows it, so with neither the
        // text closes straight after the Android version.
        if (isCodeNameRel || !isIdEmpty) {
            userAgentBuilder.append(";");
            if (isCodeNameRel) {
                userAgentBuilder.append(" ").append(Build.MODEL);
            }
            if (!isIdEmpty) {
                userAgentBuilder.append(" Build/").append(Build.ID);
            }
        }
        userAgentBuilder.append(")");
        k = userAgentBuilder.toString();
    }
}
