/*
 * Wires the three challenge buttons of CreateTeamQuizIntentFragment: inject finds each button
 * under source, fails with the quoted method name if it is absent, and sets a click listener that
 * calls challengeAnybody, challengeEU or challengeUSA on target.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.view.View;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class CreateTeamQuizIntentFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CreateTeamQuizIntentFragment target, Object source) {
        View view;
        // view is reused for each button; target is final so each anonymous listener can capture
        // it.
        view = finder.findRequiredView(source, R.id.btn_anybody, "method 'challengeAnybody'");
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View p0
                ) {
                    target.challengeAnybody();
                }
            }
        );
        view = finder.findRequiredView(source, R.id.btn_team_eu, "method 'challengeEU'");
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View p0
                ) {
                    target.challengeEU();
                }
            }
        );
        view = finder.findRequiredView(source, R.id.btn_team_usa, "method 'challengeUSA'");
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View p0
                ) {
                    target.challengeUSA();
                }
            }
        );
    }

    /**
     * Empty because no fields are bound; the listeners stay on the buttons.
     */
    public static void reset(CreateTeamQuizIntentFragment target) {
    }
}
