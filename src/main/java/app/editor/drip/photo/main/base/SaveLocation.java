package app.editor.drip.photo.main.base;

/**
 * Where FileHelper puts a saved image. GALLERY is the app's folder under the device's Pictures
 * directory, the folder Activity_Gallery lists.
 */
public enum SaveLocation {
    GALLERY
}
