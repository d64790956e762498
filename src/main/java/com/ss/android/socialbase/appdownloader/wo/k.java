package com.ss.android.socialbase.appdownloader.wo;

import android.os.Build;
import android.text.TextUtils;

public class k {
    public static final String k;

    static {
        StringBuilder mUserAgentBuilder = new StringBuilder("AppDownloader");
        boolean isReleaseEmpty = TextUtils.isEmpty(Build.VERSION.RELEASE);
        boolean isIdEmpty = TextUtils.isEmpty(Build.ID);
        boolean isCodeNameRel = "REL".equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);

        if (!isReleaseEmpty) {
            mUserAgentBuilder.append("/").append(Build.VERSION.RELEASE);
        }
        mUserAgentBuilder.append(" (Linux; U; Android");
        if (!isReleaseEmpty) {
            mUserAgentBuilder.append(" ").append(Build.VERSION.RELEASE);
        }
        if (isCodeNameRel || !isIdEmpty) {
            mUserAgentBuilder.append(";");
            if (isCodeNameRel) {
                mUserAgentBuilder.append(" ").append(Build.MODEL);
            }
            if (!isIdEmpty) {
                mUserAgentBuilder.append(" Build/").append(Build.ID);
            }
        }
        mUserAgentBuilder.append(")");
        k = mUserAgentBuilder.toString();
    }
}
