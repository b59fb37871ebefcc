/*
 * Helpers that each do nothing for a null view and otherwise set visibility, text or text style.
 */
package com.dralatix.utility;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextUtility {

    public static void setViewVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    public static void setTextVisibility(View view, int visibility) {
        setViewVisibility(view, visibility);
    }

    public static void setText(TextView textView, String text) {
        if (textView != null) textView.setText(text);
    }

    public static void setTextStyle(TextView textView, int sizeSp, int color, int typefaceStyle) {
        if (textView != null) {
            // The size is taken in scaled pixels, so it follows the user's font-size setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            textView.setTextColor(color);
            // Passing the current typeface keeps its family and changes only the style, such as
            // bold.
            textView.setTypeface(textView.getTypeface(), typefaceStyle);
        }
    }
}
