/*
 * Places app files in the app's internal files directory, with one subfolder per app id and
 * another per folder type.
 */
package com.dralatix.core.tools.file;

import android.content.Context;

import com.dralatix.core.QMContext;

import java.io.File;

public class QMFileManagerCore implements QMFileManager {
    private final Context mContext;

    public QMFileManagerCore(Context context) {
        mContext = context;
    }

    @Override
    public File getFile(QMContext qmContext, LOCAL_STORAGE_FOLDER_TYPE folderType, String name) {
        // Example: app id "a1", Artifacts and "logo.png" give files/a1/Artifacts/logo.png, with
        // the enum contributing its name; the file need not exist.
        return new File(mContext.getFilesDir(), qmContext.getAppId() + "/" + folderType + "/" + name);
    }

    @Override
    public String getCompleteFilePath(QMContext qmContext, LOCAL_STORAGE_FOLDER_TYPE folderType, String name) {
        return getFile(qmContext, folderType, name).getAbsolutePath();
    }
}
