/*
 * When a list item is tapped, sets SegmentSettings.mode to 6 and moves BitmapUtils.tempBitmap into
 * UI_3rd.sourceBitmap, clearing the temp slot. It then calls addSourceSticker and dismisses the
 * picker dialog, both on the UI_3rd that owns the AssetListTask.
 */
package app.drip.segment;

import android.view.View;
import android.widget.AdapterView;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_3rd;

import app.util.BitmapUtils;
import app.editor.drip.photo.main.sticker.SegmentSettings;

public class ItemSelectListener implements AdapterView.OnItemClickListener {
    public final UI_3rd.AssetListTask owner;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        SegmentSettings.mode = 6;
        UI_3rd.sourceBitmap = BitmapUtils.tempBitmap;
        BitmapUtils.tempBitmap = null;
        this.owner.outer.addSourceSticker();
        this.owner.outer.pickerDialog.dismiss();
    }

    public ItemSelectListener(UI_3rd.AssetListTask assetListTask) {
        this.owner = assetListTask;
    }
}
