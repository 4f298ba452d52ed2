/*
 * Pulls the current user's quiz data from the quiz REST adapter into the content provider under
 * the authority "com.sap.solheimcupandroid.provider", and pushes locally stored round replies back
 * to the server. Each public static method is a separate entry point that takes a SyncResult and
 * counts failures in it rather than throwing. Three methods pick their work from rows in the
 * quizzes table: fetchFullQuizzes by status and loaded flag, startNecessaryQuizzes by status and
 * player A, and syncRoundDetails by the quiz_synced_until_round marker. sync keeps its progress in
 * the SYNC_QUIZ_LIST_TIMESTAMP preference, and uploadReplyToRounds drains ReplyToRoundStorage.
 */
package com.sap.solheimcupandroid.data.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.RemoteException;

import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.gamification.GamificationRewardContainerPersister;
import com.sap.solheimcupandroid.data.helper.quiz.FullQuizHelper;
import com.sap.solheimcupandroid.data.helper.quiz.QuizIntentHelper;
import com.sap.solheimcupandroid.data.helper.quiz.QuizRoundOverviewHelper;
import com.sap.solheimcupandroid.data.helper.quiz.SmallQuizHelper;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.gamification.UserGamificationManagement;
import com.sap.solheimcupandroid.data.network.quiz.QuizManagement;
import com.sap.solheimcupandroid.data.pojo.gamification.GamificationRewardContainer;
import com.sap.solheimcupandroid.data.pojo.quiz.FullQuiz;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizIntent;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizRoundOverview;
import com.sap.solheimcupandroid.data.pojo.quiz.SmallQuiz;
import com.sap.solheimcupandroid.utils.LanguageUtils;
import com.sap.solheimcupandroid.utils.ProviderExecuter;
import com.sap.solheimcupandroid.utils.QuizResultUtil;
import com.sap.solheimcupandroid.utils.ReplyToRoundStorage;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * QuizSyncHelper is used for performing synchronization tasks with the quiz module.
 * <p/>
 * The quiz synchronization fetches the following items from the server:
 * <p/>
 * - The current user's quiz intents and persists them into the database.<br>
 * - All quizzes involving the current user which have been updated since the last synchronization.<br>
 * - Full quizzes that don't have the extended quiz information loaded.<br>
 */
public class QuizSyncHelper {

    /**
     * Preference key for the time the last fully applied list sync started; a missing value reads
     * as 0L, so the first run passes 0 as the lower bound to getQuizzes.
     */
    public static final String SYNC_QUIZ_LIST_TIMESTAMP = "sync_quiz_list_timestamp";

    /**
     * This syncs all quiz intents, and quizzes.
     *
     * @param context The context used to access the content resolver and the preferences.
     */
    public static void sync(final Context context, final SyncResult syncResult) {
        ContentResolver mContentResolver = context.getContentResolver();
        QuizManagement quizAdapter = SolheimRESTAdapter.getQuizManagementAdapter();
        // Captured before the requests, so the next run's lower bound does not skip changes made
        // while this run's requests and batches were in progress.
        final long CURRENT = System.currentTimeMillis();
        final long LAST_SYNC = SolheimConfig.getSharedPreferences(context).getLong(SYNC_QUIZ_LIST_TIMESTAMP, 0L);

        // A RetrofitError from either request is counted as a parse exception, and then nothing is
        // written and the timestamp stays put, so the next run asks again from the same LAST_SYNC.
        try {
            List<QuizIntent> quizIntents = quizAdapter.getQuizIntents(SolheimConfig.getShorttermToken(context));
            List<SmallQuiz> quizzes = quizAdapter.getQuizzes(SolheimConfig.getShorttermToken(context), LAST_SYNC);

            try {
                // Two separate batches; if the second one throws, the intents from the first stay
                // applied but the timestamp is not advanced.
                mContentResolver.applyBatch("com.sap.solheimcupandroid.provider",
                        QuizIntentHelper.getSyncContentOperation(context, quizIntents));
                mContentResolver.applyBatch("com.sap.solheimcupandroid.provider",
                        SmallQuizHelper.getSyncContentOperation(context, quizzes));
                // The timestamp moves forward only after both batches succeed; commit writes it
                // synchronously before numEntries is counted.
                SolheimConfig.getEditor(context).putLong(SYNC_QUIZ_LIST_TIMESTAMP, CURRENT).commit();
                syncResult.stats.numEntries++;
            } catch (RemoteException e) {
                syncResult.stats.numIoExceptions++;
            } catch (OperationApplicationException e) {
                syncResult.stats.numIoExceptions++;
            }
        } catch (RetrofitError e) {
            syncResult.stats.numParseExceptions++;
        }
    }


    public static void fetchFullQuizzes(final Context context, final SyncResult syncResult) {
        ContentResolver mContentResolver = context.getContentResolver();
        QuizManagement quizAdapter = SolheimRESTAdapter.getQuizManagementAdapter();
        String[] projection = {"quiz_id"};
        // Selects quizzes with a status above 10 whose full data has not been loaded; only the id
        // column is read, at index 0.
        Cursor quizzesToLoad = mContentResolver.query(SolheimContract.Quizzes.CONTENT_URI, projection, "quiz_status> 10 AND quiz_full_quiz_loaded = 0", null, null);

        List<FullQuiz> fullQuizzes = new ArrayList<>();
        // A failed fetch is counted and skipped, and the loop goes on; for example, if the second
        // of three requests fails, the batch holds the other two.
        while (quizzesToLoad.moveToNext()) {
            try {
                long quizId = quizzesToLoad.getLong(0);
                FullQuiz quiz = quizAdapter.getQuiz(SolheimConfig.getShorttermToken(context), quizId, LanguageUtils.getLanguageCode());
                fullQuizzes.add(quiz);
            } catch (RetrofitError e) {
                syncResult.stats.numIoExceptions++;
            }
        }
        try {
            // All fetched quizzes go in one batch, and numUpdates rises by one per call rather
            // than per quiz, even when the list is empty, unless something in this block throws.
            mContentResolver.applyBatch("com.sap.solheimcupandroid.provider", FullQuizHelper.getSyncContentOperation(context, fullQuizzes));
            for (FullQuiz quiz : fullQuizzes) {
                // Runs synchronously for each quiz after the batch, inside the same try, so an
                // exception for one quiz stops the remaining ones and counts a single IO
                // exception.
                new QuizResultUtil(context, quiz.id, null).startSynchronous();
            }
            syncResult.stats.numUpdates++;
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
        }
        // Reached whether or not the batch failed, because every exception above is caught.
        quizzesToLoad.close();
    }

    public static void startNecessaryQuizzes(final Context context, final SyncResult syncResult) {
        ContentResolver mContentResolver = context.getContentResolver();
        QuizManagement quizAdapter = SolheimRESTAdapter.getQuizManagementAdapter();
        long userId = SolheimConfig.getUserId(context);
        String[] projection = {"quiz_id"};
        // Status 10 and the current user as player A are passed as bound arguments rather than
        // built into the selection string.
        Cursor quizzesToStart = mContentResolver.query(SolheimContract.Quizzes.CONTENT_URI, projection, "quiz_status=? AND quiz_player_a_id =?", new String[]{String.valueOf(10), String.valueOf(userId)}, null);
        List<FullQuiz> startedQuizzes = new ArrayList<>();
        while (quizzesToStart.moveToNext()) {
            try {
                long quizId = quizzesToStart.getLong(0);
                // The server answers the start request with the full quiz, which is stored through
                // the same FullQuizHelper batch as in fetchFullQuizzes.
                FullQuiz quiz = quizAdapter.startQuiz(SolheimConfig.getShorttermToken(context), quizId, LanguageUtils.getLanguageCode());
                startedQuizzes.add(quiz);
            } catch (RetrofitError e) {
                syncResult.stats.numIoExceptions++;
            }
        }
        try {
            mContentResolver.applyBatch("com.sap.solheimcupandroid.provider", FullQuizHelper.getSyncContentOperation(context, startedQuizzes));
            for (FullQuiz quiz : startedQuizzes) {
                new QuizResultUtil(context, quiz.id, null).startSynchronous();
            }
            syncResult.stats.numUpdates++;
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
        }

        quizzesToStart.close();
    }

    public static void syncRoundDetails(final Context context, final SyncResult syncResult) {
        final QuizManagement quizAdapter = SolheimRESTAdapter.getQuizManagementAdapter();
        final ContentResolver contentResolver = context.getContentResolver();
        QuizRoundOverviewHelper roundOverviewHelper = new QuizRoundOverviewHelper(context);

        // Picks quizzes whose synced round lags the current round, plus quizzes with no next
        // player (id 0) and a status above 20.
        Cursor quizzes = contentResolver.query(SolheimContract.Quizzes.CONTENT_URI,
                Queries.Quizzes.PROJECTION, "quiz_synced_until_round < quiz_current_round OR (quiz_next_player_id = 0 AND quiz_status > 20 )", null, null);

        while (quizzes.moveToNext()) {
            final int syncedUntil = quizzes.getInt(Queries.Quizzes.INDEX_SYNCED_UNTIL_ROUND);
            int currentRound = quizzes.getInt(Queries.Quizzes.INDEX_CURRENT_ROUND_NUMBER);
            final int quizStatus = quizzes.getInt(Queries.Quizzes.INDEX_STATUS);
            // Quizzes with a status above 20 get all of their remaining rounds synced
            int syncedUntilTarget = currentRound;
            if (quizStatus > 20) {
                // For these quizzes the upper bound becomes 1337 instead of the current round, so
                // the round query takes every order above syncedUntil up to that value.
                syncedUntilTarget = 1337;
            }
            final long quizId = quizzes.getLong(Queries.Quizzes.INDEX_ID);
            long nextPlayerId = quizzes.getLong(3);
            long playerAId = quizzes.getLong(1);
            long userId = SolheimConfig.getUserId(context);
            // Skip when all rounds up to the current one have already been synced
            if (syncedUntil >= currentRound && quizStatus == 20) {
                continue;
            }
            // Rounds with syncedUntil < order <= syncedUntilTarget in ascending order; for
            // example, with syncedUntil 2, current round 4 and status 20, orders 3 and 4 are
            // returned.
            Cursor rounds = contentResolver.query(SolheimContract.QuizRounds.CONTENT_URI,
                    Queries.QuizRounds.PROJECTION,
                    "quiz_round_order > ? AND quiz_round_order <= ? AND quiz_id=?",
                    new String[]{String.valueOf(syncedUntil), String.valueOf(syncedUntilTarget), String.valueOf(quizId)},
                    "quiz_round_order ASC"
            );
            try {
                while (rounds.moveToNext()) {
                    long roundId = rounds.getLong(Queries.QuizRounds.INDEX_ID);
                    QuizRoundOverview roundOverview = quizAdapter.getRoundOverview(SolheimConfig.getShorttermToken(context), quizId, roundId);
                    roundOverviewHelper.persist(context, roundOverview);
                    int quizRoundOrder = rounds.getInt(Queries.QuizRounds.INDEX_ROUND_ORDER);
                    // The marker is written after each round, which is why the order is ascending;
                    // the target round itself is never stored as the marker. With target 4, round
                    // 3 sets the marker to 3, and round 4 only sends a change notification, so
                    // round 4 matches the query again on the next run.
                    if (quizRoundOrder < syncedUntilTarget) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("quiz_synced_until_round", quizRoundOrder);
                        contentResolver.update(SolheimContract.Quizzes.buildQuizUri(quizId), contentValues, null, null);
                    } else {
                        contentResolver.notifyChange(SolheimContract.Quizzes.buildQuizUri(quizId), null, false);
                    }
                }
            } catch (Exception e) {
                // Skip the remaining rounds of this quiz
                syncResult.stats.numIoExceptions++;
            }
            // Regenerate the result object when there were rounds to sync
            if (rounds.getCount() > 0) {
                // getCount counts the matched rows, not the processed ones, so the result is
                // rebuilt even when an exception cut the loop short.
                new QuizResultUtil(context, quizId, null).startSynchronous();
            }
            rounds.close();
        }
        quizzes.close();
    }

    /**
     * Posts every queued reply to its round. A reply leaves storage only after both the post and
     * the local write of the returned quiz succeed; a failure in either leaves it queued for the
     * next run.
     */
    public static void uploadReplyToRounds(Context context, SyncResult syncResult) {
        QuizManagement quizAdapter = SolheimRESTAdapter.getQuizManagementAdapter();
        ArrayList<SmallQuiz> smallQuizzes = new ArrayList<>();
        ReplyToRoundStorage replyToRoundStorage = ReplyToRoundStorage.from(context);
        long userId = SolheimConfig.getUserId(context);
        UserGamificationManagement gamificationAdapter = SolheimRESTAdapter.getUserGamificationAdapter();
        for (ReplyToRoundStorage.ReplyToRoundUploadContainer uploadContainer : replyToRoundStorage.getReplyToRounds()) {
            try {
                SmallQuiz smallQuiz = quizAdapter.postReplyToRound(SolheimConfig.getShorttermToken(context), uploadContainer.quizId, uploadContainer.roundId, uploadContainer.replyToRound);
                // The list is reused, so it is cleared to make each write hold only the quiz
                // returned for this reply.
                smallQuizzes.clear();
                smallQuizzes.add(smallQuiz);
                ProviderExecuter.execute(context, SmallQuizHelper.getSyncContentOperation(context, smallQuizzes));
                replyToRoundStorage.remove(uploadContainer.roundId);
                // The reward fetch comes after the reply has been removed, so if it fails an IO
                // exception is counted but the reply is not posted again.
                GamificationRewardContainer rewards = gamificationAdapter.getRewardForQuizRound(SolheimConfig.getShorttermToken(context),userId, uploadContainer.roundId);
                GamificationRewardContainerPersister.persist(context, rewards);
                syncResult.stats.numUpdates++;
            } catch (Exception e) {
                syncResult.stats.numIoExceptions++;
            }
        }
    }

}
