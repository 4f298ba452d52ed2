/*
 * Shows a player's basic profile, a set of labelled facts plus the player's nationality, filled
 * from two content provider queries. newInstance stores the player id in the arguments.
 * onCreateView binds the views and restarts two loaders on the activity's loader manager with
 * those arguments, and onDestroyView destroys them. onCreateLoader builds one query per loader id,
 * and onLoadFinished routes each fact row to a name/value text view pair by its category, while
 * the second loader fills only the nationality value. Each cursor handed in is kept in a field,
 * and the one it replaces is closed.
 */
package com.sap.solheimcupandroid.ui.event;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.utils.PlayerFactUtil;

public class PlayerBasicProfileFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Cursor> {
	/**
	 * Argument key read back in onCreateLoader; the constants after it are the category strings
	 * that decide which text view pair a fact row fills.
	 */
	private static final String EXTRA_PLAYER_ID = "playerId";
	private static final String ROLEX_RANKING = "rolexRanking";
	private static final String TURNED_PRO = "turnedPro";
	private static final String HEIGHT = "height";
	private static final String NATIONALITY = "nationality";
	private static final String BIRTHDAY = "dateOfBirth";
	private static final String PERS_FACT_1 = "persData1";
	private static final String PERS_FACT_2 = "persData2";
	private static final String PERS_FACT_3 = "persData3";
	private static final String CAREER_EARNING = "kpiCareerEarning";

	/**
	 * The fragment relies on this factory: onCreateView passes getArguments() to both loaders and
	 * onCreateLoader reads the id from them, so a fragment built without these arguments fails
	 * there.
	 */
	public static PlayerBasicProfileFragment newInstance(long playerId) {
		PlayerBasicProfileFragment playerBasicProfileFragment = new PlayerBasicProfileFragment();
		Bundle arguments = new Bundle();
		arguments.putLong(EXTRA_PLAYER_ID, playerId);
		playerBasicProfileFragment.setArguments(arguments);
		return playerBasicProfileFragment;
	}

	/**
	 * The last cursor delivered by each loader, kept only so it can be closed when the next one
	 * arrives or on reset.
	 */
	private Cursor mPlayerStatsCursor = null;
	private Cursor mPlayerCursor = null;
	@InjectView(R.id.tv_basic_profile_rolex_ranking_name)
	TextView mTvRolexRankingName;
	@InjectView(R.id.tv_basic_profile_rolex_ranking_value)
	TextView mTvRolexRankingValue;
	@InjectView(R.id.tv_basic_profile_turned_pro_name)
	TextView mTvTurnedProName;
	@InjectView(R.id.tv_basic_profile_turned_pro_value)
	TextView mTvTurneProValue;
	@InjectView(R.id.tv_basic_profile_height_name)
	TextView mTvHeightName;
	@InjectView(R.id.tv_basic_profile_height_value)
	TextView mTvHeightValue;
	@InjectView(R.id.tv_basic_profile_nationality_name)
	TextView mTvNationalityName;
	@InjectView(R.id.tv_basic_profile_nationality_value)
	TextView mTvNationalityValue;
	@InjectView(R.id.tv_basic_profile_birthday_name)
	TextView mTvBirthdayName;
	@InjectView(R.id.tv_basic_profile_birthday_value)
	TextView mTvBirthdayValue;

	@InjectView(R.id.tv_basic_profile_personal_fact1_name)
	TextView mTvPersonalFact1Name;
	@InjectView(R.id.tv_basic_profile_personal_fact1_value)
	TextView mTvPersonalFact1Value;

	@InjectView(R.id.tv_basic_profile_personal_fact2_name)
	TextView mTvPersonalFact2Name;
	@InjectView(R.id.tv_basic_profile_personal_fact2_value)
	TextView mTvPersonalFact2Value;

	@InjectView(R.id.tv_basic_profile_personal_fact3_name)
	TextView mTvPersonalFact3Name;
	@InjectView(R.id.tv_basic_profile_personal_fact3_value)
	TextView mTvPersonalFact3Value;

	@InjectView(R.id.tv_basic_profile_career_earnings_name)
	TextView mTvCareerEarningName;
	@InjectView(R.id.tv_basic_profile_career_earnings_value)
	TextView mTvCareerEarningValue;

	/**
	 * Created in onCreateView; onLoadFinished uses it to turn raw fact values into display text.
	 */
	private PlayerFactUtil mPlayerFactUtil;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_player_basic_profile, container, false);
		// Must run before the view fields are touched below, since they are null until bound.
		ButterKnife.inject(this, rootView);

		// keep the nationality on a single line
		mTvNationalityValue.setSingleLine(true);
		// init a player dataUtil object for this fragment
		mPlayerFactUtil = new PlayerFactUtil(getActivity());

		// restartLoader rather than initLoader, so each new view runs a fresh query instead of
		// reusing the result of an earlier one; both loaders get the same arguments, holding the
		// player id.
		getActivity().getSupportLoaderManager().restartLoader(
				Queries.PlayerBasicProfile._TOKEN, getArguments(), this);
		getActivity().getSupportLoaderManager().restartLoader(
				Queries.PlayerWithFlag._TOKEN, getArguments(), this);

		return rootView;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The loaders live on the activity's loader manager, so they are removed here; onCreateView
		// starts them again.
		getActivity().getSupportLoaderManager().destroyLoader(Queries.PlayerBasicProfile._TOKEN);
		getActivity().getSupportLoaderManager().destroyLoader(Queries.PlayerWithFlag._TOKEN);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Both queries are keyed by the same player id from the bundle.
		final long playerId = args.getLong(EXTRA_PLAYER_ID);
		Loader<Cursor> cursorLoader = null;

		switch (id) {
		case Queries.PlayerBasicProfile._TOKEN:
			final Uri playerStatsUri = SolheimContract.Players
					.buildPlayerFactsBasicProfileUri(playerId);
			// Facts are sorted by player_fact_id ascending; if two rows share a category, the
			// later id overwrites the earlier one's text in onLoadFinished.
			cursorLoader = new CursorLoader(getActivity(), playerStatsUri,
					Queries.PlayerBasicProfile.PROJECTION, null, null,
					"player_fact_id ASC");
			break;
		case Queries.PlayerWithFlag._TOKEN:
			final Uri playerUri = SolheimContract.Players
					.buildPlayerWithCountryUri(playerId);
			cursorLoader = new CursorLoader(getActivity(), playerUri,
					Queries.PlayerWithFlag.PROJECTION, null, null,
					"team_id ASC, player_linkedin_id ASC, player_first_name ASC");
		// Reached from the PlayerWithFlag case as well; an id neither case handles leaves
		// cursorLoader null.
		default:
			break;
		}

		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		switch (loader.getId()) {
		case Queries.PlayerBasicProfile._TOKEN:
			changeStatsCursor(data);

			// A fresh cursor sits before its first row, so moveToNext visits every row once.
			while (data.moveToNext()) {
				// Columns below are read by position in Queries.PlayerBasicProfile.PROJECTION: 1
				// value, 2 name, 3 category, 4 format, 5 type.
				TextView tvName = null;
				TextView tvValue = null;

				// fact name
				String name = data
						.getString(2);

				// fact value
				String value = data
						.getString(1);

				// fact category
				String category = data
						.getString(3);

				// fact format
				String format = data
						.getString(4);

				// fact type
				String type = data
						.getString(5);

				// The category picks the view pair; for example, a row with category "height"
				// writes its name to mTvHeightName and its formatted value to mTvHeightValue.
				if (category.equals(ROLEX_RANKING)) {
					tvName = mTvRolexRankingName;
					tvValue = mTvRolexRankingValue;
				} else if (category.equals(TURNED_PRO)) {
					tvName = mTvTurnedProName;
					tvValue = mTvTurneProValue;

				} else if (category.equals(HEIGHT)) {
					tvName = mTvHeightName;
					tvValue = mTvHeightValue;

				} else if (category.equals(NATIONALITY)) {
					// only the name: the value is the player's country (loader 31), so the
					// order in which the two loaders finish does not matter
					mTvNationalityName.setText(name);
					continue;
				} else if (category.equals(BIRTHDAY)) {
					tvName = mTvBirthdayName;
					tvValue = mTvBirthdayValue;
				} else if (category.equals(PERS_FACT_1)) {
					tvName = mTvPersonalFact1Name;
					tvValue = mTvPersonalFact1Value;
				} else if (category.equals(PERS_FACT_2)) {
					tvName = mTvPersonalFact2Name;
					tvValue = mTvPersonalFact2Value;
				} else if (category.equals(PERS_FACT_3)) {
					tvName = mTvPersonalFact3Name;
					tvValue = mTvPersonalFact3Value;
				} else if (category.equals(CAREER_EARNING)) {
					tvName = mTvCareerEarningName;
					tvValue = mTvCareerEarningValue;
				} else {
					// A category not listed skips the row without touching any view, which also
					// keeps the still-null tvName and tvValue from being used.
					continue;
				}
				tvName.setText(name);
				// The arguments go in the order value, type, format, which differs from the column
				// order read above.
				tvValue.setText(mPlayerFactUtil.format(value, type, format));
			}

			break;

		case Queries.PlayerWithFlag._TOKEN:
			changePlayerCursor(data);
			// Column 7 follows Queries.PlayerWithFlag.PROJECTION. Only this loader writes the
			// nationality value. An empty cursor leaves it unchanged.
			if (data.moveToFirst()) {
				// player nationality
				mTvNationalityValue
						.setText(data
								.getString(7));
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Runs for either loader but clears both stored cursors.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		changeStatsCursor(null);
		changePlayerCursor(null);
	}

	/**
	 * Closes the previously stored cursor before keeping the new one; passing null closes the
	 * current one and leaves the field empty.
	 */
	private void changeStatsCursor(Cursor cursor) {
		if (mPlayerStatsCursor != null) {
			mPlayerStatsCursor.close();
		}
		mPlayerStatsCursor = cursor;

	}

	/**
	 * Same pattern as changeStatsCursor, for the cursor from the player-with-country query.
	 */
	private void changePlayerCursor(Cursor cursor) {
		if (mPlayerCursor != null) {
			mPlayerCursor.close();
		}
		mPlayerCursor = cursor;

	}

}
