/*
 * Makes folders under the app's external files directory and copies a finished video into the
 * shared video collection.
 */
package com.syderia.camera.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class VtbFileUtil {
    public static String getBaseFilePath(Context context, String name) {
        File dir = new File(context.getExternalFilesDir(null), name);
        // The mkdirs result is not checked, so the path is returned whether the folder was just
        // made or already existed.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void saveVideoToAlbum(Context context, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        ContentResolver resolver = context.getContentResolver();
        // The new row gets only a file name and the MP4 type. The bytes are then copied from the
        // path into the row's stream. An IOException is only logged, and the row stays in place.
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Files.copy(Paths.get(path), out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
