/*
 * Maps an app id, a storage folder type and a file name to a local file; Artifacts is the only
 * folder type.
 */
package com.dralatix.core.tools.file;

import com.dralatix.core.QMContext;

import java.io.File;

public interface QMFileManager {
    enum LOCAL_STORAGE_FOLDER_TYPE { Artifacts }

    File getFile(QMContext qmContext, LOCAL_STORAGE_FOLDER_TYPE folderType, String name);

    String getCompleteFilePath(QMContext qmContext, LOCAL_STORAGE_FOLDER_TYPE folderType, String name);
}
