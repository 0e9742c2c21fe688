/*
 * Opens an EasyPhotos picker for up to nine pictures, stitches the picked ones into one tall
 * bitmap and shows it as the whole screen. The result is then saved twice: as a JPEG in the photo
 * folder and into the media store. Cancelling the picker closes the activity, while a confirmed
 * pick of nothing leaves a blank screen.
 */
package com.syderia.camera.ui.mime.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.syderia.camera.utils.FileUtils;
import com.syderia.camera.utils.GlideEngine;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** 拼图: stitches the picked pictures top to bottom at the first one's width, shows and saves it. */
public class ImagePingJieActivity extends Activity {
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = new ImageView(this);
        setContentView(image);
        EasyPhotos.createAlbum(this, false, true, new GlideEngine())
                .setCount(9)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (photos.size() > 0) {
                            stitch(photos);
                        }
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }

    private void stitch(List<Photo> photos) {
        List<Bitmap> parts = new ArrayList<>();
        int width = 0;
        int height = 0;
        for (Photo photo : photos) {
            Bitmap bitmap = BitmapFactory.decodeFile(photo.path);
            // The first picture fixes the width, and each picture is scaled to that width keeping
            // its aspect, with integer division. Example: a 100x50 first pick gives 100 wide; a
            // 50x100 then becomes 100x200 and a 200x200 becomes 100x100, for 350 in total.
            width = width == 0 ? bitmap.getWidth() : width;
            Bitmap part = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
            parts.add(part);
            height += part.getHeight();
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // height is reused as the running top offset, so each part is drawn directly under the one
        // before it.
        height = 0;
        for (Bitmap part : parts) {
            canvas.drawBitmap(part, 0, height, null);
            height += part.getHeight();
        }
        image.setImageBitmap(result);
        // The file write and the media-store insert are separate copies. A failed write is only
        // logged, and the insert still runs.
        try (FileOutputStream out = new FileOutputStream(FileUtils.genEditFile())) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaStore.Images.Media.insertImage(getContentResolver(), result, "拼图", null);
    }
}
