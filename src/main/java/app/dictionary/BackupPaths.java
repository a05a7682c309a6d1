/*
 * Works out where the database backup lives: a folder named after the app package at the root of
 * external storage, with a full path for file copying and a shorter package-relative name for user
 * messages.
 */
package app.dictionary;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

import common.text.StringUtils;

public class BackupPaths {
    public final Activity activity;
    public final String packageDir;
    public final String backupFile;
    public final String backupDisplayName;

    public BackupPaths(Activity activity) {
        this.activity = activity;
        this.packageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + activity.getPackageName();
        this.backupFile = StringUtils.join(packageDir, File.separator, "yedek.db");
        this.backupDisplayName = activity.getPackageName() + File.separator + "yedek.db";
    }
}
