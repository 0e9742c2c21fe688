/*
 * Names a new JPEG in the photo folder after the current millisecond. The file itself is not
 * created here.
 */
package com.syderia.camera.utils;

import com.syderia.camera.ui.mime.main.MainActivity;

import java.io.File;

public class FileUtils {
    public static File genEditFile() {
        return new File(MainActivity.PHOTO_PATHS, "edit_" + System.currentTimeMillis() + ".jpg");
    }
}
