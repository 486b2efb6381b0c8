/*
 * A plain EditText subclass that only passes the context and XML attributes on to its parent.
 */
package com.lordetia.drip_effect.photo_editor.square_pic_editor.TextModule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of TextActivity.
 */
public class AutoFitEditText extends EditText {

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
