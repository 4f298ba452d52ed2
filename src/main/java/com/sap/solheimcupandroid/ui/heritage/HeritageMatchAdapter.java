/*
 * Backs an expandable list of one cup's rounds. Each group is an entry of mSolheimCup.rounds and
 * each child is a match in that round, and both are read by position on every call. Group rows
 * show the round header, both team scores and the round's date. Child rows show the match score,
 * prefixed by the winning side when there is one, and the player names of each side. Player ids
 * are resolved through a map built once in the constructor, and the constructor also injects the
 * date formatter that group rows need.
 */
package com.sap.solheimcupandroid.ui.heritage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.SolheimApplication;
import com.sap.solheimcupandroid.data.pojo.heritage.Match;
import com.sap.solheimcupandroid.data.pojo.heritage.Player;
import com.sap.solheimcupandroid.data.pojo.heritage.Round;
import com.sap.solheimcupandroid.data.pojo.heritage.SolheimCup;
import com.sap.solheimcupandroid.utils.DateFormatter;
import com.sap.solheimcupandroid.utils.ScoreFormatter;
import com.squareup.phrase.Phrase;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class HeritageMatchAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    private SolheimCup mSolheimCup;

    /**
     * Players keyed by id, built once from the constructor's list; when two players share an id,
     * the later one replaces the earlier.
     */
    private Map<Long, Player> mPlayers;

    /**
     * Filled by the application object graph during the constructor's inject call; getGroupView
     * dereferences it for every group row.
     */
    @Inject
    DateFormatter mDateFormatter;

    public HeritageMatchAdapter(Context context, SolheimCup solheimCup, List<Player> players) {
        mContext = context;
        mSolheimCup = solheimCup;
        mPlayers = HeritageUtils.getMappedPlayerList(players);

        // Injection runs inside the constructor, so mDateFormatter is set before the adapter can
        // be handed to a list and asked for group views.
        SolheimApplication.get(mContext).inject(this);

    }

    @Override
    public Match getChild(int groupPosition, int childPosititon) {
        return mSolheimCup.rounds.get(groupPosition).matches.get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id, e.g. group 2, child 7 gives 207; ids stay distinct
        // only while each round has fewer than 100 matches.
        return groupPosition * 100 + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        Match match = getChild(groupPosition, childPosition);

        // Reuses a recycled row when the list passes one and inflates only otherwise; the row is
        // not attached to parent because the list adds it itself.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_heritage_match, parent, false);
        }

        TextView tvScore = ButterKnife.findById(convertView, R.id.tv_center);
        TextView tvPlayerEurope = ButterKnife.findById(convertView, R.id.tv_text_left);
        TextView tvPlayerUSA = ButterKnife.findById(convertView, R.id.tv_text_right);

        String score = match.score;

        // Winner values are compared upper-cased, so "usa" and "USA" match alike; any value other
        // than NO_WINNER or USA is shown as Europe.
        if (!match.winner.toUpperCase().equals("NO_WINNER")) {
            int winnerNameResId = match.winner.toUpperCase().equals("USA") ? R.string.usa : R.string.europe;
            // The winning side's localized name is upper-cased and placed on its own line above
            // the score, e.g. winner "usa" with score "3&2" gives the upper-cased usa string, a
            // line break, then 3&2.
            score = mContext.getString(winnerNameResId).toUpperCase() + "\n" + score;
        }

        tvScore.setText(score);
        tvPlayerEurope.setText(getPlayerListAsString(match.european_flight));
        tvPlayerUSA.setText(getPlayerListAsString(match.american_flight));


        return convertView;
    }

    /**
     * Joins the names for the given ids one per line, in list order, each as first name, a space,
     * then last name; an empty list yields an empty string.
     */
    private String getPlayerListAsString(List<Long> playerIds) {
        String players = "";

        for(Long id : playerIds) {
            // A separator goes only before the second and later names, so the text never starts
            // with a line break.
            if (players.length() > 0) {
                players += "\n";
            }

            Player player = mPlayers.get(id);
            players += player.first_name + " " + player.last_name;
        }

        // trim removes whitespace at either end, such as the space left by an empty first name.
        return players.trim();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Groups and children are read straight from the cup's rounds, so positions index rounds
        // and matches in the order the data holds them.
        return mSolheimCup.rounds.get(groupPosition).matches.size();
    }

    @Override
    public Round getGroup(int groupPosition) {
        return mSolheimCup.rounds.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mSolheimCup.rounds.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        Round round = getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_round_header, parent, false);
        }

        TextView tvHeader = ButterKnife.findById(convertView, R.id.tv_header_line);
        TextView tvScoreEurope = ButterKnife.findById(convertView, R.id.tv_score_left);
        TextView tvScoreUSA = ButterKnife.findById(convertView, R.id.tv_score_right);
        TextView tvShowHideDetails = ButterKnife.findById(convertView, R.id.tv_show_hide_details);
        TextView tvDate = ButterKnife.findById(convertView, R.id.tv_date);

        // Phrase fills the round_number and match_type placeholders of the round_and_match_type
        // string.
        tvHeader.setText(Phrase.from(mContext, R.string.round_and_match_type)
                                .put("round_number", round.round_number)
                                .put("match_type", round.gamemode).format());

        // Round scores arrive as strings and are parsed to floats before ScoreFormatter renders
        // them; a non-numeric string throws NumberFormatException.
        String scoreEurope = ScoreFormatter.formatScore(Float.valueOf(round.score_europe));
        String scoreUSA = ScoreFormatter.formatScore(Float.valueOf(round.score_usa));

        tvScoreEurope.setText(scoreEurope);
        tvScoreUSA.setText(scoreUSA);

        // round.date is given as yyyyMMdd
        int year = Integer.parseInt(round.date.substring(0, 4));
        // Month and day come from characters 4–5 and 6–7, e.g. "20150918" gives 2015, 9 and 18.
        int month = Integer.parseInt(round.date.substring(4, 6));
        int day = Integer.parseInt(round.date.substring(6, 8));
        // Joda builds midnight of that day in its default time zone.
        DateTime dateTime = new DateTime(year, month, day, 0, 0);

        TimeZone timeZone = TimeZone.getDefault();
        long dateTimeAsMillis = dateTime.getMillis();
        dateTime.plusMillis(timeZone.getOffset(dateTimeAsMillis));

        tvDate.setText(mDateFormatter.getDateWithWeekday(dateTime.getMillis()));

        // Both the label and the date's visibility follow the expansion state, so the date shows
        // only while the round's matches are open.
        tvShowHideDetails.setText(isExpanded ? R.string.hide_details : R.string.show_details);
        tvDate.setVisibility(isExpanded ? View.VISIBLE : View.GONE);

        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Match rows are display-only; taps on them are not treated as selections.
        return false;
    }

}
