// Stands for uCrop's crop screen (see UCrop.java): with no crop frame to drag, it takes the centred area of the
// asked aspect ratio, scales it down to the maximum size and writes it as JPEG to the output Uri, then closes with
// RESULT_OK and the output Uri, or with RESULT_ERROR and the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri input = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI), output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream is = isFile(input) ? new FileInputStream(input.getPath()) : getContentResolver().openInputStream(input)) {
            Bitmap src = BitmapFactory.decodeStream(is);
            if (src == null) throw new IllegalArgumentException("The picture cannot be read.");
            float ratio = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0) / in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1);
            int w = src.getWidth(), h = src.getHeight();
            if (ratio > 0) { if (w > h * ratio) w = Math.round(h * ratio); else h = Math.round(w / ratio); }
            float scale = Math.min(1f, Math.min((float) in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, w) / w, (float) in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, h) / h));
            Bitmap cut = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
            Bitmap out = Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
            try (OutputStream os = isFile(output) ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) { out.compress(Bitmap.CompressFormat.JPEG, 90, os); }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    /** A file: Uri is read and written through the file itself, as the content resolver does on a phone. */
    private static boolean isFile(Uri uri) { return "file".equals(uri.getScheme()); }
}
