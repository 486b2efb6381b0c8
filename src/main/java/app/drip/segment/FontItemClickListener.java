package app.drip.segment;

import android.graphics.Typeface;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.TextActivity;

import app.drip.adapter.FontListAdapter;

public class FontItemClickListener implements AdapterView.OnItemClickListener
{
    public final TextActivity activity;

    public FontItemClickListener( TextActivity activity )
    {
        this.activity = activity;
    }

    public void onItemClick( AdapterView< ? > parent, View view, int position, long id )
    {
        // fontPaths entries must be asset paths, since createFromAsset below loads them.
        activity.fontName = ( activity.fontAdapter).fontPaths[ position ];
        // The text is read before the typeface change and set again after it, so the content is
        // redrawn in the new font.
        Editable text = ( activity.textInput ).getText();
        ( activity.textInput ).setTypeface( Typeface.createFromAsset( activity.getAssets(), activity.fontName ) );
        ( activity.textInput ).setText( text );
        ( activity.textInput).invalidate();
        // Moves the list highlight to the chosen font.
        FontListAdapter adapter = activity.fontAdapter;
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
