/*
 * Shows one player's Solheim Cup record. A CursorLoader reads the player's name and team id from
 * the content provider, and onLoadFinished matches that name against the injected Heritage data to
 * find the heritage player id. That id and the team id then drive counts over all cups, rounds and
 * matches: cup participations, cup wins, matches played per game mode and win-tie-loss per game
 * mode, each written straight into its view. Views and mHeritage are injected in onCreateView
 * before the loader starts, and the loader is destroyed with the view.
 */
package com.sap.solheimcupandroid.ui.event;

import android.database.Cursor;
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
import com.sap.solheimcupandroid.SolheimApplication;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.pojo.heritage.Heritage;
import com.sap.solheimcupandroid.data.pojo.heritage.Match;
import com.sap.solheimcupandroid.data.pojo.heritage.Player;
import com.sap.solheimcupandroid.data.pojo.heritage.PlayerPick;
import com.sap.solheimcupandroid.data.pojo.heritage.Round;
import com.sap.solheimcupandroid.data.pojo.heritage.SolheimCup;
import com.sap.solheimcupandroid.data.pojo.heritage.Team;
import com.sap.solheimcupandroid.modules.HeritageModule;

import javax.inject.Inject;

public class PlayerCupHistoryFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Bundle key: newInstance stores the provider player id under it, and onCreateLoader reads it
	 * back from the arguments passed to restartLoader.
	 */
	private static final String EXTRA_PLAYER_ID = "playerId";

	@InjectView(R.id.tv_participations_value) TextView mTvParticispations;
	@InjectView(R.id.tv_cup_victories_value) TextView mTvCupVictories;
	@InjectView(R.id.tv_no_played_singles_value) TextView mTvNoPlayedSingles;
	@InjectView(R.id.tv_no_played_foursomes_value) TextView mTvNoPlayedFoursomes;
	@InjectView(R.id.tv_no_played_fourballs_value) TextView mTvNoPlayedFourballs;
	@InjectView(R.id.tv_single_statistics_value) TextView mTvSingleStatistics;
	@InjectView(R.id.tv_foursome_statistics_value) TextView mTvFoursomeStatistics;
	@InjectView(R.id.tv_fourball_statistics_value) TextView mTvFourballStatistics;

	@Inject Heritage mHeritage;

	/**
	 * Holds the last delivered cursor so changePlayerCursor can close it when a new one arrives or
	 * the loader resets.
	 */
	private Cursor mPlayerCursor = null;

	private static final String GAMEMODE_FOURSOMES = "Foursomes";
	private static final String GAMEMODE_SINGLES = "Singles";
	private static final String GAMEMODE_FOURBALL = "Fourball";

	/**
	 * Compared case-insensitively with Match.winner; a value matching none of these for the
	 * player's side counts as a loss.
	 */
	private static final String WINNER_USA = "usa";
	private static final String WINNER_EUROPE = "europe";
	private static final String WINNER_TIE = "no_winner";
	/**
	 * Team ids as read from cursor column 3; the calculations test only for TEAM_EUROPE and treat
	 * any other id as the USA side.
	 */
	private static final int TEAM_USA = 2;
	private static final int TEAM_EUROPE = 1;

	/**
	 * The id goes into the arguments bundle so it is still there when the fragment is recreated
	 * and the loader restarted.
	 */
	public static PlayerCupHistoryFragment newInstance(long playerId) {
		PlayerCupHistoryFragment fragment = new PlayerCupHistoryFragment();
		Bundle args = new Bundle();
		args.putLong(PlayerCupHistoryFragment.EXTRA_PLAYER_ID, playerId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_player_cup_history, container, false);
		ButterKnife.inject(this, rootView);
		// Inject dependencies
		SolheimApplication.get(getActivity()).getObjectGraph().plus(new HeritageModule())
				.inject(this);

		// Injection above must come first because onLoadFinished reads mHeritage. Id 35 must match
		// the case in onCreateLoader, and any other id yields a null loader. It is not 4, which
		// PlayerDetailsFragment uses on the same activity LoaderManager.
		getActivity().getSupportLoaderManager().restartLoader(35, getArguments(), this);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Uses the same id as restartLoader; the loader belongs to the activity's LoaderManager
		// and would otherwise outlive this view.
		getActivity().getSupportLoaderManager().destroyLoader(35);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		CursorLoader loader = null;
		switch (id) {
		case 35:
			// If the bundle lacks the key, getLong returns 0.
			long playerId = args.getLong(PlayerCupHistoryFragment.EXTRA_PLAYER_ID);
			// Only the first row is read, so the sort order decides which row is used if the URI
			// yields several.
			loader = new CursorLoader(getActivity(),
					SolheimContract.Players.buildPlayerUri(playerId),
					Queries.MinPlayer.PROJECTION, null, null,
					"team_id ASC, player_linkedin_id ASC, player_first_name ASC");
			break;
		default:
			break;
		}

		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

		changePlayerCursor(data);
		// An empty cursor leaves every value view with its layout text.
		if (data.moveToFirst()) {
			// Determine team of player
			long teamId = data.getLong(3);
			// Get player id from heritage
			long playerId = 0;
			// Provider ids and heritage ids differ, so the player is matched by name, ignoring
			// case; " (C)" is stripped so a provider last name "Doe (C)" matches heritage "Doe".
			// The first matching heritage player wins.
			boolean found = false;
			for (Player p : mHeritage.players) {
				String firstName = data.getString(1);
				String lastName = data.getString(2)
						.replace(" (C)", "");
				if (p.first_name.equalsIgnoreCase(firstName)
						&& p.last_name.equalsIgnoreCase(lastName)) {
					playerId = p.id;
					found = true;
					break;
				}
			}
			// Player not part of the heritage data
			if (!found) {
				// Returning here leaves all value views unchanged.
				return;
			}

			calculateParticipations(teamId, playerId);
			calculateCupVictories(teamId, playerId);

			mTvNoPlayedSingles.setText(String.valueOf(calculatePlayedGamesInGamemode(playerId,
					GAMEMODE_SINGLES)));
			mTvNoPlayedFourballs.setText(String.valueOf(calculatePlayedGamesInGamemode(playerId,
					GAMEMODE_FOURBALL)));
			mTvNoPlayedFoursomes.setText(String.valueOf(calculatePlayedGamesInGamemode(playerId,
					GAMEMODE_FOURSOMES)));

			// Index 0 holds wins, 1 ties, 2 losses, shown as e.g. "3 - 1 - 2".
			int[] singleWinTieLoss = calculateWinTieLossInGamemode(playerId, GAMEMODE_SINGLES);
			mTvSingleStatistics.setText(singleWinTieLoss[0] + " - " + singleWinTieLoss[1] + " - "
					+ singleWinTieLoss[2]);
			int[] foursomeWinTieLoss = calculateWinTieLossInGamemode(playerId, GAMEMODE_FOURSOMES);
			mTvFoursomeStatistics.setText(foursomeWinTieLoss[0] + " - " + foursomeWinTieLoss[1]
					+ " - " + foursomeWinTieLoss[2]);
			int[] fourballWinTieLoss = calculateWinTieLossInGamemode(playerId, GAMEMODE_FOURBALL);
			mTvFourballStatistics.setText(fourballWinTieLoss[0] + " - " + fourballWinTieLoss[1]
					+ " - " + fourballWinTieLoss[2]);
		}
	}

	private int[] calculateWinTieLossInGamemode(long playerId, String gameMode) {

		int[] winTieLoss = { 0, 0, 0 };
		for (SolheimCup cup : mHeritage.solheim_cups) {

			for (Round round : cup.rounds) {

				// See how many games of this game mode the player played and how many of
				// them they won
				if (round.gamemode.equalsIgnoreCase(gameMode)) {

					for (Match match : round.matches) {

						// Only matches with the player in either flight are counted; each such
						// match adds to exactly one of the three counts.
						if (match.american_flight.contains(playerId)
								|| match.european_flight.contains(playerId)) {

							// Tie
							if (match.winner.equalsIgnoreCase(WINNER_TIE)) {
								// The tie check comes first, so a tie is never also counted as a
								// win or loss.
								winTieLoss[1]++;

							} // Win
							else if ((match.american_flight.contains(playerId) && match.winner
									.equalsIgnoreCase(WINNER_USA))
									|| (match.european_flight.contains(playerId) && match.winner
											.equalsIgnoreCase(WINNER_EUROPE))) {

								winTieLoss[0]++;

							} // Loss
							else {
								// Reached when the winner is the other side or a value matching
								// none of the constants.
								winTieLoss[2]++;
							}
						}
					}
				}
			}
		}

		return winTieLoss;
	}

	/**
	 * Walks the same cups, rounds and matches as calculateWinTieLossInGamemode, so for one mode
	 * the result equals the sum of its three counts.
	 */
	private int calculatePlayedGamesInGamemode(long playerId, String gameMode) {

		int playedGames = 0;
		for (SolheimCup cup : mHeritage.solheim_cups) {

			for (Round round : cup.rounds) {

				// See how many games of this game mode the player played
				if (round.gamemode.equalsIgnoreCase(gameMode)) {

					for (Match match : round.matches) {

						if (match.american_flight.contains(playerId)
								|| match.european_flight.contains(playerId)) {

							playedGames++;
						}
					}
				}
			}
		}

		return playedGames;
	}

	/**
	 * A cup counts as won when the player is on their side's roster and that side's score is
	 * strictly higher; equal scores do not count. Scores are strings parsed as floats, e.g. "14.5"
	 * against "13.5" is a win. Both scores of every cup are parsed before the roster check, so a
	 * non-numeric score throws NumberFormatException even for cups the player missed.
	 */
	private void calculateCupVictories(long teamId, long playerId) {

		int wins = 0;
		float scoreOfPlayerTeam;
		float scoreOfOpponentTeam;
		Team team;
		for (SolheimCup cup : mHeritage.solheim_cups) {

			if (teamId == TEAM_EUROPE) {
				team = cup.team_europe;
			} else {
				team = cup.team_usa;
			}

			scoreOfPlayerTeam = Float.parseFloat((teamId == TEAM_EUROPE ? cup.score_europe
					: cup.score_usa));
			scoreOfOpponentTeam = Float.parseFloat((teamId == TEAM_EUROPE ? cup.score_usa
					: cup.score_europe));
			if (participatesIn(team, playerId)) {
				if (scoreOfPlayerTeam > scoreOfOpponentTeam) wins++;
			}
		}
		mTvCupVictories.setText(String.valueOf(wins));
	}

	/**
	 * Counts cups where the player appears on their own side's roster, as captain or player; the
	 * opposing side is not searched.
	 */
	private void calculateParticipations(long teamId, long playerId) {

		int participations = 0;
		Team team;
		for (SolheimCup cup : mHeritage.solheim_cups) {

			team = teamId == TEAM_EUROPE ? cup.team_europe : cup.team_usa;
			if (participatesIn(team, playerId)) {
				participations++;
			}
		}
		mTvParticispations.setText(String.valueOf(participations));
	}

	/**
	 * Captains come first, then players; the first hit returns true. Each captainId is unboxed for
	 * the comparison, so a null entry would throw NullPointerException.
	 */
	private boolean participatesIn(Team team, long playerId) {

		for (Long captainId : team.captains) {
			if (captainId == playerId) return true;
		}

		for (PlayerPick player : team.players) {
			if (player.id == playerId) return true;
		}

		return false;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

		changePlayerCursor(null);
	}

	/**
	 * The previous cursor is closed before the new one is stored; passing null, as onLoaderReset
	 * does, only closes it.
	 */
	private void changePlayerCursor(Cursor newCursor) {

		if (mPlayerCursor != null) {
			mPlayerCursor.close();
		}
		mPlayerCursor = newCursor;
	}
}
