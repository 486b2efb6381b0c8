/*
 * Switches the text field to the font at the tapped position, loading it from the app's assets,
 * and highlights that row in the font adapter.
 */
package app.drip.segment;

import android.graphics.Typeface;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.TextActivity;

import texteditor.module.app.base.ui.adapters.FontListAdapter;

public class FontItemClickListener implements AdapterView.OnItemClickListener
{
    public final TextActivity activity;

    public FontItemClickListener( TextActivity activity )
    {
        this.activity = activity;
    }

    public void onItemClick( AdapterView< ? > parent, View view, int position, long id )
    {
        activity.font_name = ( activity.adpfont).fontPaths[ position ];
        // The text is read before the typeface changes and set back afterwards, then the view is
        // redrawn.
        Editable text = ( activity.txt_text ).getText();
        ( activity.txt_text ).setTypeface( Typeface.createFromAsset( activity.getAssets(), activity.font_name ) );
        ( activity.txt_text ).setText( text );
        ( activity.txt_text).invalidate();
        FontListAdapter adapter = activity.adpfont;
        // notifyDataSetChanged makes the rows redraw with the new selectedPosition.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
