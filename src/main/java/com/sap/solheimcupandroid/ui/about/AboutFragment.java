/*
 * Shows the about screen, whose three buttons open the licence notices dialog or EULAActivity.
 * ButterKnife binds the @OnClick methods when the view is inflated.
 */
package com.sap.solheimcupandroid.ui.about;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sap.solheimcupandroid.R;

import de.psdev.licensesdialog.LicensesDialog;

public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_about, container, false);

        // Binds the @OnClick methods below to the buttons, so it must run after inflation and
        // before the view is returned.
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @OnClick(R.id.btn_show_licenses)
    public void showLicenses()
    {
        // The notices come from the raw resource R.raw.notices.
        new LicensesDialog(getActivity(), R.raw.notices, false, true)
                .show();
    }

    @OnClick(R.id.btn_show_eula)
    public void showEula()
    {
        // The same activity serves both documents, and false selects the EULA.
        startActivity(EULAActivity.newIntent(getActivity(), false));
    }

    @OnClick(R.id.btn_show_rules)
    public void showRules()
    {
        // true makes EULAActivity load the rules file in place of the EULA.
        startActivity(EULAActivity.newIntent(getActivity(), true));
    }
}
