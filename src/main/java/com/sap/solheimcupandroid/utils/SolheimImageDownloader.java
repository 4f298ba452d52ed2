package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.sap.solheimcupandroid.data.SolheimContract;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

/**
 * Loads the images the sync stores in the database. Their keys are the row's content Uri plus the
 * image column, e.g. content://com.sap.solheimcupandroid.provider/players/6/player_portrait_image:
 * the row is queried for that column and its bytes are the image. Other Uris load as usual.
 */
public class SolheimImageDownloader extends BaseImageDownloader {

    public SolheimImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromContent(String imageUri, Object extra) throws FileNotFoundException {
        Uri uri = Uri.parse(imageUri);
        if (!SolheimContract.CONTENT_AUTHORITY.equals(uri.getAuthority())) {
            return super.getStreamFromContent(imageUri, extra);
        }
        List<String> segments = uri.getPathSegments();
        String column = segments.get(segments.size() - 1);
        Uri.Builder rowUri = uri.buildUpon().path(null);
        for (String segment : segments.subList(0, segments.size() - 1)) {
            rowUri.appendPath(segment);
        }
        Cursor cursor = context.getContentResolver().query(rowUri.build(), new String[]{column}, null, null, null);
        try {
            byte[] image = cursor.moveToFirst() ? cursor.getBlob(0) : null;
            // No stream: the loader shows the placeholder.
            return image == null || image.length == 0 ? null : new ByteArrayInputStream(image);
        } finally {
            cursor.close();
        }
    }
}
