package app.editor.drip.photo.main.sticker;

/**
 * Shared setting the sticker pickers write before adding a sticker.
 */
public class SegmentSettings {
    public static int mode;
}
