package com.sap.solheimcupandroid.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Image helpers shared by the screens and the sync. init must run first (the application does it);
 * the members without a Context use the one given there.
 */
public class ImageUtils {

    private static final int MAX_IMAGE_SIZE = 1024;

    private static Context sContext;
    private static int sWidth;
    private static int sHeight;
    private static String sPreferredResolution;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        DisplayMetrics metrics = sContext.getResources().getDisplayMetrics();
        sWidth = metrics.widthPixels;
        sHeight = metrics.heightPixels;
        sPreferredResolution = metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM ? "mdpi"
                : metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH ? "hdpi"
                : metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH ? "xhdpi" : "xxhdpi";
    }

    /** Screen width in pixels, the largest an image is shown. */
    public static int getWidth() {
        return sWidth;
    }

    /** Screen height in pixels. */
    public static int getHeight() {
        return sHeight;
    }

    /** The resolution the backend is asked for, after the screen density. */
    public static String getPreferredResolution() {
        return sPreferredResolution;
    }

    /**
     * The placeholder shows while loading and when there is no image; loaded images are kept in
     * the memory and the disk cache, from which the sync evicts changed ones.
     */
    public static DisplayImageOptions getDisplayImageOptions(int placeholderDrawableRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderDrawableRes)
                .showImageForEmptyUri(placeholderDrawableRes)
                .showImageOnFail(placeholderDrawableRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static byte[] decodeBase64(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    public static Bitmap createFromByteArray(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String encodeToBase64(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                                         Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        compress(bitmap, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static byte[] convertToByteArray(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        compress(bitmap, out);
        out.close();
        return out.toByteArray();
    }

    public static void compress(Bitmap bitmap, OutputStream out) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    /** A file name for app-private storage, new on every call. */
    public static String getUniqueImageFilename() {
        return "image_" + UUID.randomUUID() + ".jpg";
    }

    /**
     * Lets the user pick a picture from the gallery or take one with the camera. The camera
     * writes to the file whose Uri is in the extra "CAMERA_FILE_PATH".
     */
    public static Intent getPictureChooser() {
        File directory = sContext.getExternalCacheDir() != null ? sContext.getExternalCacheDir() : sContext.getCacheDir();
        Uri cameraOutput = Uri.fromFile(new File(directory, getUniqueImageFilename()));

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);

        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");

        Intent chooser = Intent.createChooser(gallery, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{camera});
        chooser.putExtra("CAMERA_FILE_PATH", cameraOutput.toString());
        return chooser;
    }

    /**
     * The picked image, or the camera's output file when the result carries no data.
     */
    public static Uri getImageUriFromIntent(Intent data, Uri cameraOutputUri) {
        if (data == null || data.getData() == null) {
            return cameraOutputUri;
        }
        return data.getData();
    }

    /**
     * Decodes the image scaled down to at most MAX_IMAGE_SIZE pixels a side, and turned upright
     * by its EXIF orientation.
     */
    public static Bitmap getCorrectlyOrientedImage(Uri uri) throws IOException {
        ContentResolver resolver = sContext.getContentResolver();

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        BitmapFactory.decodeStream(in, null, bounds);
        in.close();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_IMAGE_SIZE) {
            options.inSampleSize *= 2;
        }
        in = resolver.openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }

        int rotation = 0;
        String path = getPath(sContext, uri);
        if (path != null) {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        }
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The file system path of a file or media Uri, or null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
