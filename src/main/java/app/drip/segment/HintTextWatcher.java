/*
 * Shows the hint view while the text field is empty and hides it otherwise, checking on every text
 * change.
 */
package app.drip.segment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.TextActivity;

public class HintTextWatcher implements TextWatcher
{
    public final TextActivity activity;

    public HintTextWatcher( TextActivity activity )
    {
        this.activity = activity;
    }

    public void afterTextChanged( Editable editable )
    {
    }

    public void beforeTextChanged( CharSequence text, int start, int count, int after )
    {
    }

    public void onTextChanged( CharSequence text, int start, int before, int count )
    {
        // Because the new text is checked after each edit, deleting the last character brings the
        // hint back.
        if ( text.length() == 0 )
        {
            activity.hint_txt.setVisibility( View.VISIBLE );
            return;
        }

        // GONE rather than INVISIBLE means the hint also gives up its layout space.
        activity.hint_txt.setVisibility( View.GONE );
    }
}
