/*
 * Fills a sticky-header list of quiz entries. Entries are grouped by their numeric type, which
 * serves as the header id, and each group's header shows an all-caps label chosen from that type.
 * Each row shows the entry's description and its upper-cased status, coloured by whether it
 * matches the won or lost string. The row also shows the opponent's avatar, loaded asynchronously
 * from a user image uri, and the opponent's name, read through a content resolver query per row or
 * replaced by a team label when no opponent player id is set. The base adapter creates the holders
 * through the create hooks, and the bind methods fetch them back from each view's tag.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.ui.quiz.QuizListEntry;
import com.sap.solheimcupandroid.utils.ImageUtils;

import java.util.List;

public class QuizAdapter extends BaseStickyListArrayAdapter<QuizListEntry> {

    private final Resources mResources;
    private final int mColorDarkBlue, mColorDarkGrey, mColorMediumGrey;
    /**
     * Built once per adapter from the upload drawable and reused for every avatar load.
     */
    final DisplayImageOptions mAvatarImageOptions = ImageUtils.getDisplayImageOptions(R.drawable.graphic_upload);

    /**
     * Colours are resolved once here, so applyContent can recolour the status text without a
     * colour lookup per row.
     */
    public QuizAdapter(Context context, int layoutResourceId, int headerResourceId, List<QuizListEntry> content) {
        super(context, layoutResourceId, headerResourceId, content);
        mResources = context.getResources();
        mColorDarkBlue = mResources.getColor(R.color.dark_blue);
        mColorDarkGrey = mResources.getColor(R.color.dark_grey);
        mColorMediumGrey = mResources.getColor(R.color.medium_grey);
    }

    @Override
    protected void applyHeaderContent(View convertView, int position) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) convertView.getTag();
        final int type = getItem(position).type;
        int strId = 0;

        // Types 1, 0 and 2 select the current-games, intent and history labels; the checks run in
        // that order, but each type maps to exactly one label.
        if (type == 1) {
            strId = R.string.current_quiz_games;
        } else if (type == 0) {
            strId = R.string.quiz_intent;
        } else if (type == 2) {
            strId = R.string.quiz_history;
        }

        headerHolder.agendaHeader.setText(strId);

        headerHolder.agendaHeader.setAllCaps(true);
    }

    /**
     * The header id equals the entry type, so adjacent entries that share a type, such as two
     * entries of type 1, sit under one header.
     */
    @Override
    public long getHeaderId(int position) {
        return getItem(position).type;
    }

    /**
     * Returns the same type-based id as getHeaderId, so both header hooks agree on the grouping.
     */
    @Override
    protected long buildHeaderId(int position) {
        return getItem(position).type;
    }

    @Override
    protected HeaderViewHolder createHeaderViewHolder(View convertView) {
        return new HeaderViewHolder(convertView);
    }

    @Override
    protected void applyContent(View view, QuizListEntry content, int position) {
        QuizViewHolder holder = (QuizViewHolder) view.getTag();
        holder.description.setText(content.description);
        // The status is displayed upper-cased but compared case-insensitively below. A status that
        // differs from the won string only in letter case still gets dark blue, and a status
        // matching neither won nor lost gets dark grey.
        holder.status.setText(content.status.toUpperCase());

        if (content.status.equalsIgnoreCase(mResources.getString(R.string.won)))
            holder.status.setTextColor(mColorDarkBlue);
        else if (content.status.equalsIgnoreCase(mResources.getString(R.string.lost))) {
            holder.status.setTextColor(mColorMediumGrey);
        } else
            holder.status.setTextColor(mColorDarkGrey);

        // The avatar uri is built from the opponent player id and loaded into the holder's avatar
        // view with the shared image options.
        ImageLoader.getInstance().displayImage(SolheimContract.Users.buildUserImageUri(content.opponentPlayerId).toString(), holder.avatar, mAvatarImageOptions);
        // Only the first and last name columns of the opponent's user row are requested; the
        // cursor is closed as soon as they are read.
        final Cursor userCursor = getContext().getContentResolver().query(
                SolheimContract.Users.buildUserUri(content.opponentPlayerId),
                new String[]{"user_first_name", "user_last_name"},
                null,
                null,
                null
        );

        String opponentName = "";
        // With no matching row the name stays empty; otherwise the first and last name are joined
        // with one space.
        if (userCursor.moveToFirst()) {
            opponentName = userCursor.getString(0);
            opponentName += " " + userCursor.getString(1);
        }
        userCursor.close();

        // A player id of 0 means there is no individual opponent, so the team id is shown instead.
        // The literal NONE, in any letter case, is replaced by the anybody string.
        if(content.opponentPlayerId != 0)
            holder.name.setText(opponentName);
        else
            holder.name.setText(content.opponentTeamId.equalsIgnoreCase("NONE") ? mResources.getString(R.string.anybody) : content.opponentTeamId);
    }

    @Override
    protected QuizViewHolder createViewHolder(View view) {
        return new QuizViewHolder(view);
    }

    /**
     * Header holder whose annotation ties its label field to the header layout's text view id.
     */
    static class HeaderViewHolder extends BaseArrayAdapter.ViewHolder {
        @InjectView(R.id.tv_agenda_header)
        TextView agendaHeader;

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Row holder for the avatar, opponent name, description and status views that applyContent
     * fills.
     */
    public static class QuizViewHolder extends BaseArrayAdapter.ViewHolder {
        @InjectView(R.id.iv_image)
        ImageView avatar;

        @InjectView(R.id.tv_header_line)
        TextView name;

        @InjectView(R.id.tv_sub_header_line)
        TextView description;

        @InjectView(R.id.tv_status)
        TextView status;

        public QuizViewHolder(View view) {
            super(view);
        }
    }
}
