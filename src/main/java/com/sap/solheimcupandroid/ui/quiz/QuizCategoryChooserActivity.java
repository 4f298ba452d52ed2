/*
 * Shows the categories of one quiz round as a list and opens the question screen for the category
 * the user taps. The activity reads the round id and quiz id from its intent extras and hands them
 * to the nested list fragment as its arguments. The fragment restarts a cursor loader for that
 * round's categories, and its callbacks move each delivered cursor into the adapter. Tapping a row
 * reads the category id from the row's view tag, starts the question activity with all three ids,
 * and then finishes this activity.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.QuizCategoryAdapter;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;

/**
 * This class is an activity for the quiz category chooser
 * 
 */
public class QuizCategoryChooserActivity extends DrawerSubActivity {

    /**
     * Extra keys shared by the intent extras and the fragment arguments, so one bundle can serve
     * as both.
     */
    private static final String EXTRA_QUIZ_ROUND_ID = "quiz_round_id";
    private static final String EXTRA_QUIZ_ID = "quiz_id";

    /**
     * Callers should build the launch intent here so that both ids sit under the keys that
     * onCreate and the fragment read.
     */
    public static Intent newIntent(Context context, long quizRoundId,
            long quizId) {
        Intent intent = new Intent(context, QuizCategoryChooserActivity.class);
        Bundle extras = new Bundle();
        extras.putLong(EXTRA_QUIZ_ROUND_ID, quizRoundId);
        extras.putLong(EXTRA_QUIZ_ID, quizId);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * This methods initializes the Activity and starts the fragment
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.quiz));
        // Without extras there is no round to show, so the activity closes itself instead of
        // adding an empty fragment.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            long quizRoundId = extras.getLong(EXTRA_QUIZ_ROUND_ID);
            Fragment fragment = QuizCategoryChooserFragment
                    .newInstance(quizRoundId);
            // This replaces the arguments set by newInstance with the full extras, so the fragment
            // also gets the quiz id that onListItemClick needs.
            fragment.setArguments(extras);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container,
                            fragment).commit();
        } else {
            finish();
        }
    }

    /**
     * This class is a fragment for choosing a category for the quiz game
     */
    public static class QuizCategoryChooserFragment extends ListFragment
            implements LoaderManager.LoaderCallbacks<Cursor> {

        private QuizCategoryAdapter mAdapter = null;

        /**
         * Stores only the round id; the caller has to supply the quiz id through the arguments
         * before a row is tapped.
         */
        public static QuizCategoryChooserFragment newInstance(long quizRoundId) {
            QuizCategoryChooserFragment fragment = new QuizCategoryChooserFragment();
            Bundle arguments = new Bundle();
            arguments.putLong(EXTRA_QUIZ_ROUND_ID, quizRoundId);
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * This methods creates the view for this list fragment which consists
         * of QuizCategories for one quiz round
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(
                    R.layout.fragment_quiz_category_list, container, false);
            ButterKnife.inject(this,
                    rootView);
            Bundle arguments = getArguments();
            ListView listView = (ListView) ButterKnife.findById(rootView,
                    android.R.id.list);
            // The adapter starts without a cursor and stays empty until onLoadFinished hands it
            // one.
            mAdapter = new QuizCategoryAdapter(getActivity(), null, 0,
                    R.layout.row_quiz_category);
            listView.setAdapter(mAdapter);
            // register loader
            getLoaderManager().restartLoader(Queries.QuizCategories._TOKEN, arguments, this);
            return rootView;
        }

        /**
         * This method is fired if a category is selected and opens up a quiz
         * game for this category for this round
         */
        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            // The row's tag must be the adapter's CategoryViewHolder, because the category id
            // comes from the holder and not from the id parameter.
            QuizCategoryAdapter.CategoryViewHolder holder = (QuizCategoryAdapter.CategoryViewHolder) v.getTag();
            Intent intent = QuizQuestionActivity.newIntent(getActivity(),
                    getArguments().getLong(EXTRA_QUIZ_ROUND_ID), holder.id,
                    getArguments().getLong(EXTRA_QUIZ_ID));
            startActivity(intent);
            // Finishing here keeps the chooser off the back stack, so leaving the question screen
            // does not come back to this list.
            getActivity().finish();
        }

        /**
         * This methods creates a loader
         */
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            CursorLoader loader = null;
            switch (id) {
            case Queries.QuizCategories._TOKEN:
                // The round id comes from the bundle passed to restartLoader, which is the
                // fragment's arguments.
                long quizRoundId = args.getLong(EXTRA_QUIZ_ROUND_ID);
                Uri uri = SolheimContract.QuizRounds
                        .buildQuizCategoriesUri(quizRoundId);
                loader = new CursorLoader(getActivity(), uri,
                        Queries.QuizCategories.PROJECTION, null,
                        null, "quiz_category.quiz_category_id ASC");
                break;
            default:
                break;
            }
            // An unknown loader id returns null.
            return loader;
        }

        /**
         * This methods starts as soon as the loader finished loading data
         */
        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            switch (loader.getId()) {
            case Queries.QuizCategories._TOKEN:
                // Only category results reach the adapter; results from any other loader id are
                // ignored.
                mAdapter.changeCursor(data);
                break;
            default:
                break;
            }
        }

        /**
         * This method starts if the loader is being reset
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Detaches the adapter from the loader's cursor once that cursor is being reset.
            mAdapter.changeCursor(null);
        }

    }

}
