/*
 * Lists Europe and USA players side by side, grouped under sticky headers for players and
 * captains. buildHeaderId puts each HeritagePlayerTupel into a group from its captains flag,
 * getHeaderId exposes that group, and applyHeaderContent turns it into a header title.
 * applyContent fills the two name and description columns of a row.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.pojo.heritage.Player;
import com.sap.solheimcupandroid.ui.heritage.HeritagePlayerTupel;

import java.util.List;

public class HeritagePlayerAdapter extends BaseStickyListArrayAdapter<HeritagePlayerTupel> {

    /**
     * Header ids: rows with captains false share id 0 and rows with captains true share id 1. The
     * list can therefore show at most two distinct headers.
     */
    private static final int TYPE_PLAYERS = 0;
    private static final int TYPE_CAPTAINS = 1;

    public HeritagePlayerAdapter(Context context, int resource, int headerResource, List<HeritagePlayerTupel> objects) {
        super(context, resource, headerResource, objects);
    }

    @Override
    protected void applyHeaderContent(View view, int position) {
        HeaderViewHolder holder = (HeaderViewHolder) view.getTag();

        // Any id other than TYPE_PLAYERS shows the captains title.
        if (getHeaderId(position) == TYPE_PLAYERS) {
            holder.headerText.setText(R.string.players);
        } else {
            holder.headerText.setText(R.string.captains);
        }
    }

    /**
     * The group depends only on the item's captains flag and not on its position in the list.
     */
    @Override
    protected long buildHeaderId(int position) {
        HeritagePlayerTupel content = getItem(position);

        return content.captains ? TYPE_CAPTAINS : TYPE_PLAYERS;
    }

    /**
     * The public header id used by the sticky list comes straight from buildHeaderId, so a header
     * and its rows always agree.
     */
    @Override
    public long getHeaderId(int position) {
        return buildHeaderId(position);
    }

    @Override
    protected void applyContent(View view, HeritagePlayerTupel content, int position) {
        PlayerViewHolder holder = (PlayerViewHolder) view.getTag();

        // The name is first_name, a space, then last_name. A missing player blanks the field, so a
        // recycled row keeps no earlier name.
        if (content.playerEurope != null) {
            Player player = content.playerEurope;
            String name = player.first_name + " " + player.last_name;
            holder.europePlayerName.setText(name);
        } else {
            holder.europePlayerName.setText("");
        }
        // In a captains row "captain" takes precedence over "captain's pick". Example: captains
        // false, playerEurope set and playerEuropeCaptainsPick true shows captains_pick. With no
        // Europe player the text is cleared.
        if (content.captains && content.playerEurope != null) {
            holder.europePlayerDescription.setText(R.string.captain);
        } else if (content.playerEurope != null && content.playerEuropeCaptainsPick) {
            holder.europePlayerDescription.setText(R.string.captains_pick);
        } else {
            holder.europePlayerDescription.setText("");
        }

        // The USA column follows the same rules as Europe, with playerUSA and
        // playerUSACaptainsPick.
        if (content.playerUSA != null) {
            Player player = content.playerUSA;
            String name = player.first_name + " " + player.last_name;
            holder.usaPlayerName.setText(name);
        } else {
            holder.usaPlayerName.setText("");
        }
        if (content.captains && content.playerUSA != null) {
            holder.usaPlayerDescription.setText(R.string.captain);
        } else if (content.playerUSA != null && content.playerUSACaptainsPick) {
            holder.usaPlayerDescription.setText(R.string.captains_pick);
        } else {
            holder.usaPlayerDescription.setText("");
        }
    }

    /**
     * Item rows get a PlayerViewHolder and header rows get a HeaderViewHolder, matching the casts
     * in applyContent and applyHeaderContent.
     */
    @Override
    protected ViewHolder createViewHolder(View result) {
        return new PlayerViewHolder(result);
    }

    @Override
    protected ViewHolder createHeaderViewHolder(View result) {
        return new HeaderViewHolder(result);
    }

    static class PlayerViewHolder extends ViewHolder {
        @InjectView(R.id.tv_player_name_europe)
        TextView europePlayerName;

        @InjectView(R.id.tv_player_name_usa)
        TextView usaPlayerName;

        @InjectView(R.id.tv_player_description_europe)
        TextView europePlayerDescription;

        @InjectView(R.id.tv_player_description_usa)
        TextView usaPlayerDescription;

        public PlayerViewHolder(View view) {
            super(view);
        }
    }

    static class HeaderViewHolder extends ViewHolder {
        @InjectView(R.id.tv_agenda_header)
        TextView headerText;

        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
