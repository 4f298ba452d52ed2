/*
 * Lists every cup in the injected heritage data, one row per cup, and opens a detail screen when a
 * row is tapped. onCreateView first injects mHeritage through the application graph extended with
 * HeritageModule, then hands over to the superclass. getListContent builds each row as a title
 * plus a two-line body of venue and result.
 */
package com.sap.solheimcupandroid.ui.heritage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.SolheimApplication;
import com.sap.solheimcupandroid.data.pojo.heritage.Heritage;
import com.sap.solheimcupandroid.data.pojo.heritage.SolheimCup;
import com.sap.solheimcupandroid.modules.HeritageModule;
import com.sap.solheimcupandroid.utils.LanguageUtils;
import com.squareup.phrase.Phrase;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SolheimCupHistoryFragment extends HeritageListView {

    @Inject
    protected Heritage mHeritage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come before super.onCreateView, because getListContent reads mHeritage;
        // the extended graph is built anew on each call.
        SolheimApplication
                .get(getActivity())
                .getObjectGraph()
                .plus(new HeritageModule())
                .inject(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Rows are built in the order of solheim_cups, so position is also the cup's index in that
        // list.
        getActivity().startActivity(HeritageDetailActivity.newIntent(getActivity(), position));
    }

    @Override
    protected List<String[]> getListContent() {
        final List<SolheimCup> solheimCups = mHeritage.solheim_cups;
        final Context context = getActivity();
        // The "0.#" pattern keeps at most one decimal and drops a trailing zero, e.g. 14.5 stays
        // 14.5 and 14.0 becomes 14.
        DecimalFormat df = new DecimalFormat("0.#"); 
        final String language = LanguageUtils.getLanguageCode();
        
        List<String[]> heritageList = new ArrayList<>();
        
        for(SolheimCup cup : solheimCups) {
            String year = Phrase.from(context, R.string.solheim_cup_with_year).put("year", cup.year).format().toString();
            float scoreEurope = Float.valueOf(cup.score_europe);
            float scoreUSA = Float.valueOf(cup.score_usa);
            // Europe is named winner only on a strictly higher score, so equal scores name
            // team_usa; e.g. Europe 10 and USA 18 give the USA winner, 18 as winner score and 10
            // as loser score.
            String winner = getString(scoreEurope > scoreUSA ? R.string.team_europe : R.string.team_usa);
            String winnerScore = df.format(scoreEurope > scoreUSA ? scoreEurope : scoreUSA);
            // The lower score fills loser_score; on a tie both placeholders get the same value.
            String loserScore = df.format(scoreUSA < scoreEurope ? scoreUSA : scoreEurope);
            String whoWon = Phrase.from(context, R.string.solheim_cup_winner)
                    .put("team", winner)
                    .put("winner_score", winnerScore)
                    .put("loser_score", loserScore).format().toString();

            // Each row is the title plus a body of venue, line break and result. The German venue
            // is used when the language code equals de in any letter case; otherwise the English
            // venue is used.
            heritageList.add(new String[] { year, (language.equalsIgnoreCase("de") ? cup.venue_de : cup.venue_en) + "\n" + whoWon });
        }
        
        return heritageList;
    }

}
