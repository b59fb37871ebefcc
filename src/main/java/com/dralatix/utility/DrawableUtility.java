/*
 * Looks up a drawable by name as a packaged drawable resource. When no resource has that name
 * (identifier 0), it decodes the file of that name in the event's Artifacts storage folder
 * instead, which gives null when that file can't be decoded.
 */
package com.dralatix.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dralatix.core.QMContext;
import com.dralatix.core.tools.file.QMFileManager;
import com.dralatix.core.tools.file.QMFileManagerCore;

public class DrawableUtility {

    public static Drawable getDrawable(Context context, String name, QMContext qmContext) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id != 0) return ContextCompat.getDrawable(context, id);
        return Drawable.createFromPath(new QMFileManagerCore(context).getCompleteFilePath(qmContext,
                QMFileManager.LOCAL_STORAGE_FOLDER_TYPE.Artifacts, name));
    }
}
