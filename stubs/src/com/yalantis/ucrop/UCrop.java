// Stand-in for uCrop's UCrop (not served). There is no crop screen: start() crops the source image at
// once, to the largest centred area of the aspect ratio (the whole image when none is set), writes it to
// the destination and hands the result to the fragment as the crop screen would.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {
    // The result extras and error code that the picker reads back.
    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    private static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    private static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    private static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    private static final int RESULT_ERROR = 96;

    private final Uri source;
    private final Uri destination;
    private float aspectX;
    private float aspectY;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    /** dataSource lists the paths of every image picked; this crop works on source alone. */
    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    /** The engine would show the image on the crop screen, which this stand-in does not have. */
    public UCrop setImageEngine(UCropImageEngine engine) {
        return this;
    }

    /** Crops off the main thread, then delivers the result to the fragment on it. */
    public void start(Activity activity, Fragment fragment, int requestCode) {
        new Thread(() -> {
            Intent result = new Intent();
            int resultCode;
            try {
                Bitmap cropped = crop(activity);
                result.putExtra(EXTRA_OUTPUT_URI, destination)
                        .putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth())
                        .putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
                resultCode = Activity.RESULT_OK;
            } catch (IOException | RuntimeException e) {
                result.putExtra(EXTRA_ERROR, e);
                resultCode = RESULT_ERROR;
            }
            int code = resultCode;
            new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, code, result));
        }, "UCrop").start();
    }

    private Bitmap crop(Activity activity) throws IOException {
        Bitmap image;
        try (InputStream in = activity.getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null) {
            throw new IOException("Can't decode " + source);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if (width * aspectY > height * aspectX) {
                width = Math.round(height * aspectX / aspectY);
            } else {
                height = Math.round(width * aspectY / aspectX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
        String path = destination.getPath() == null ? "" : destination.getPath().toLowerCase();
        Bitmap.CompressFormat format = path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = activity.getContentResolver().openOutputStream(destination)) {
            cropped.compress(format, 90, out);
        }
        return cropped;
    }
}
