/*
 * Feeds an expandable list of teams with their players. Group rows come from the group cursor, but
 * child cursors are not returned directly. Instead, getChildrenCursor starts or restarts a loader
 * per team whose callbacks go to the fragment, and it records the group position of each loader id
 * in a map exposed by getGroupMap. Group and child views are inflated once with a holder in the
 * tag and filled in the bind methods, which also request team, player and flag images by content
 * URI.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorTreeAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.ui.event.TeamsFragment;
import com.sap.solheimcupandroid.utils.ImageUtils;

public class TeamsCursorAdapter extends CursorTreeAdapter {

    /**
     * In bindGroupView, team id 1 picks the European top-players text and every other id picks the
     * USA text.
     */
    private static final long TEAM_EUROPE = 1L;
    private static final long TEAM_USA = 2L;
    /**
     * Prepended to a six-digit team color to give an #AARRGGBB string with alpha byte 90 hex; for
     * example, 003399 becomes #90003399.
     */
    private static final String TINT_COLOR_PREFIX = "#90";
    private final LayoutInflater mInflater;
    /**
     * Maps loader id to group position; it is written in getChildrenCursor and only read by
     * callers of getGroupMap.
     */
    private final SparseIntArray mGroupMap;
    private final FragmentActivity mActivity;
    private final TeamsFragment mFragment;
    DisplayImageOptions mAvatarImageOptions = ImageUtils.getDisplayImageOptions(R.drawable.graphic_profile_generic);

    public TeamsCursorAdapter(FragmentActivity activity, TeamsFragment fragment) {
        // Starts with no group cursor, so the teams cursor has to be supplied later.
        super(null, activity);
        mActivity = activity;
        mFragment = fragment;
        mGroupMap = new SparseIntArray();
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected Cursor getChildrenCursor(Cursor groupCursor) {
        int groupPos = groupCursor.getPosition();
        // The loader id is the negated team id; for example, team 2 uses loader -2, so each team
        // gets its own loader.
        int loaderId = groupCursor.getInt(groupCursor.getColumnIndex("team_id")) * -1;
        mGroupMap.put(loaderId, groupPos);

        Loader<Cursor> loader = mActivity.getSupportLoaderManager().getLoader(loaderId);
        // An existing loader that is not reset is restarted so the player query runs again;
        // otherwise initLoader creates it. Either way the results go to mFragment.
        if (loader != null && !loader.isReset()) {
            mActivity.getSupportLoaderManager().restartLoader(loaderId, null, mFragment);
        } else {
            mActivity.getSupportLoaderManager().initLoader(loaderId, null, mFragment);
        }
        // Null tells CursorTreeAdapter the group has no children cursor for now.
        return null;
    }

    public SparseIntArray getGroupMap() {
        return mGroupMap;
    }

    @Override
    public View newChildView(Context context, Cursor cursor, boolean isLastChild, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.row_player, parent, false);
        ChildViewHolder holder = new ChildViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public View newGroupView(Context context, Cursor cursor, boolean isExpanded, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.row_team_header, parent, false);
        GroupViewHolder holder = new GroupViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {
        ChildViewHolder holder = (ChildViewHolder) view.getTag();
        long playerId = cursor.getLong(1);
        String playerName = cursor.getString(2);
        String playerCountry = cursor.getString(4);
        // Player columns: 1 is the id, 2 the name, 4 the country name and 6 the country id.
        long countryId = cursor.getLong(6);

        holder.id = playerId;

        holder.name.setText(playerName);
        holder.country.setText(playerCountry);

        ImageLoader.getInstance()
                .displayImage(
                        SolheimContract.Players.buildPlayerUri(playerId).buildUpon().appendPath("player_portrait_image").build()
                                .toString(), holder.avatar, mAvatarImageOptions);
        // The flag is shown with the loader's default options, not mAvatarImageOptions.
        ImageLoader.getInstance().displayImage(
                SolheimContract.Countries.buildCountryUri(countryId).buildUpon().appendPath("country_flag_image").build()
                        .toString(), holder.flag);

    }

    @Override
    protected void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded) {
        GroupViewHolder holder = (GroupViewHolder) view.getTag();

        String teamName = cursor.getString(2);
        String teamColor = cursor.getString(4);
        // don't tint the iv if the group (team header) got expanded
        int tintColor = (isExpanded ? 0 : Color.parseColor(TINT_COLOR_PREFIX + teamColor));
        long teamId = cursor.getLong(1);

        holder.tvTeamName.setText(teamName);
        holder.tvTeamName.setTextColor(Color.parseColor("#" + teamColor));
        holder.ivTeamPortrait.setColorFilter(tintColor);

        String imageUri = SolheimContract.Teams.buildTeamImageUri(teamId).toString();
        ImageLoader.getInstance().displayImage(imageUri, holder.ivTeamPortrait);

        // The top-players note is only visible while the team is expanded.
        holder.mTvCurrentTopPlayers.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.mTvCurrentTopPlayers
                .setText((TEAM_EUROPE == teamId ? R.string.team_player_represents_top_players_eu
                        : R.string.team_player_represents_top_players_usa));
    }

    public static class ChildViewHolder {
        @InjectView(R.id.iv_player_avatar)
        ImageView avatar;
        @InjectView(R.id.iv_player_country_flag)
        ImageView flag;
        @InjectView(R.id.tv_player_name)
        TextView name;
        @InjectView(R.id.tv_player_country)
        TextView country;

        /**
         * Player id from column 1, set on each child bind.
         */
        public long id;

        public ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class GroupViewHolder {
        @InjectView(R.id.tv_team_name)
        TextView tvTeamName;
        @InjectView(R.id.iv_team_portrait)
        ImageView ivTeamPortrait;
        @InjectView(R.id.tv_current_top_player_representation)
        TextView mTvCurrentTopPlayers;

        public GroupViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
