/*
 * Plain stand-in for the image editor (com.xinlan.imageeditlibrary), not served and larger than its
 * one caller: shows the picture as its save button, which writes it unchanged to the output path.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class EditImageActivity extends Activity {
    public static void start(Activity context, String editImagePath, String outputPath, int requestCode) {
        context.startActivityForResult(new Intent(context, EditImageActivity.class)
                .putExtra("file_path", editImagePath).putExtra("extra_output", outputPath), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String input = getIntent().getStringExtra("file_path");
        Button save = new Button(this);
        save.setText("保存");
        save.setBackground(Drawable.createFromPath(input));
        save.setOnClickListener(v -> {
            try {
                Files.copy(Paths.get(input), Paths.get(getIntent().getStringExtra("extra_output")));
                setResult(RESULT_OK);
            } catch (IOException e) {
                e.printStackTrace();
            }
            finish();
        });
        setContentView(save);
    }
}
