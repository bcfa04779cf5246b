/*
 * Plain holder for one installed app in the settings grid: its label, its icon drawable and its
 * package name. The settings tests find grid items by that package name.
 */
package com.eldera.emojiapps.keyboard;

import android.graphics.drawable.Drawable;

/**
 * One installed messenger in the settings grid: its name, icon and package.
 */
public class AppListModel {
    private String appName;
    private Drawable imge;
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getImge() {
        return imge;
    }

    public void setImge(Drawable imge) {
        this.imge = imge;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
