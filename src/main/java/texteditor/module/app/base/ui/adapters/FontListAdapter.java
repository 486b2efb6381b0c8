/*
 * Backs a GridView of fonts. getView reuses or inflates a row, derives a label from the asset
 * path, and draws the label in the typeface loaded from that same path. It picks the selected or
 * unselected background by comparing position with selectedPosition. Nothing here changes
 * selectedPosition or calls notifyDataSetChanged, so the caller must do both for the marking to
 * update.
 */
package texteditor.module.app.base.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;

/**
 * Lists the fonts for the GridView, each font's name drawn in that font. fontPaths are asset
 * paths; selectedPosition marks the chosen font (500 marks none).
 */
public class FontListAdapter extends BaseAdapter {
    public Context context;
    public String[] fontPaths;
    public int selectedPosition = 500;

    public FontListAdapter(Context context, String[] fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    @Override
    public int getCount() {
        return fontPaths.length;
    }

    @Override
    public Object getItem(int position) {
        return fontPaths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.text_font_item, parent, false);
        }
        TextView name = convertView.findViewById(R.id.item_font_name);
        // "fonts/Serif.ttf" is shown as "Serif".
        String path = fontPaths[position];
        // Trace for "fonts/Serif.ttf": the text after the last '/' is "Serif.ttf", whose
        // lastIndexOf('.') is 5, which is above 0, so the label is cut to "Serif". A path without
        // '/' gives index -1 + 1 = 0 and keeps the whole string. A name like ".ttf" has its dot at
        // 0 and is kept whole.
        String label = path.substring(path.lastIndexOf('/') + 1);
        if (label.lastIndexOf('.') > 0) {
            label = label.substring(0, label.lastIndexOf('.'));
        }
        name.setText(label);
        // The typeface is loaded from assets on every getView call, recycled rows included; a path
        // missing from assets makes createFromAsset throw.
        name.setTypeface(Typeface.createFromAsset(context.getAssets(), path));
        // The background is set on every call because a recycled convertView still carries the
        // previous row's background.
        name.setBackgroundResource(selectedPosition == position ? R.drawable.text_font_sel : R.drawable.text_font_unsel);
        return convertView;
    }
}
