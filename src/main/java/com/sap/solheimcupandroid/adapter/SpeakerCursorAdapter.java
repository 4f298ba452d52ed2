/*
 * Shows speakers from a cursor as rows with a circular avatar, a name and a description. newView
 * inflates the row and keeps a ViewHolder in its tag. bindView takes that holder back, asks the
 * shared image loader for the speaker's image by content URI, and sets the two text lines from the
 * cursor.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.utils.ImageUtils;

public class SpeakerCursorAdapter extends CursorAdapter {

    public static class ViewHolder {
        @InjectView(R.id.iv_speaker_avatar)
        ImageView avatar;
        @InjectView(R.id.tv_header_line)
        TextView name;
        @InjectView(R.id.tv_sub_header_line)
        TextView desription;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private LayoutInflater mInflater;
    /**
     * Display options from ImageUtils built around the graphic_speaker drawable, shared by every
     * avatar this adapter loads.
     */
    DisplayImageOptions mAvatarImageOptions = ImageUtils.getDisplayImageOptions(R.drawable.graphic_speaker);

    public SpeakerCursorAdapter(Context context, Cursor c) {
        // The two-argument form passes autoRequery as true.
        super(context, c, true);
        init(context);
    }

    public SpeakerCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        init(context);
    }

    public SpeakerCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        init(context);
    }

    private void init(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.row_headline_description_circular_image, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        long speakerId = cursor.getLong(1);
        // Column 1 is the speaker id; the image URI is the speaker's URI with a speaker_image path
        // segment appended.
        String imageUri = SolheimContract.Speakers.buildSpeakerUri(speakerId).buildUpon().appendPath("speaker_image").build()
                .toString();

        // The loader fills the recycled avatar view asynchronously, so binding returns before the
        // image arrives.
        ImageLoader.getInstance().displayImage(imageUri, viewHolder.avatar, mAvatarImageOptions);

        // Column 3 fills the header line and column 2 the sub-header line.
        viewHolder.name.setText(cursor.getString(3));
        viewHolder.desription.setText(cursor.getString(2));
    }

}
