/*
 * Maps quiz intents to rows under the quiz-intents content URI and syncs the players each intent
 * names. buildContentValues, getContentUri and getItemUri are the hooks ProviderHelper uses to
 * build an intent's operation. The static methods also write the players through
 * QuizOpponentHelper. getSyncContentOperation clears the intent table at once and returns the
 * intent operations for the caller to apply, while the player rows are executed inside its loop.
 * addQuizIntent executes one intent and then its players, and clears nothing.
 */
package com.sap.solheimcupandroid.data.helper.quiz;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizIntent;
import com.sap.solheimcupandroid.utils.ProviderExecuter;

import java.util.ArrayList;
import java.util.List;

public class QuizIntentHelper extends ProviderHelper<QuizIntent> {

    public QuizIntentHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.QuizIntents.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(QuizIntent intent) {
        final ContentValues contentValues = new ContentValues();

        contentValues.put("quiz_intent_id", intent.id);
        // The created-at column is filled from updatedAt, which the inherited mDateFormatter turns
        // from an ISO string into milliseconds.
        contentValues.put("quiz_intent_created_at", mDateFormatter.IsoToMilliseconds(intent.updatedAt));
        contentValues.put("quiz_intent_status", intent.status);

        // Player ids are put only when the object is present, so a null player leaves that key out
        // of the values instead of storing a null.
        if (intent.player != null) {
            contentValues.put("quiz_intent_opponent_player_id", intent.player.id);
        }

        contentValues.put("quiz_intent_opponent_team", intent.playerTeam);

        if (intent.wantedOpponent != null) {
            contentValues.put("quiz_intent_wanted_opponent_player_id", intent.wantedOpponent.id);
        }

        // The wanted opponent's team always goes into the opponent_team_id column, even when
        // wantedOpponent is null.
        contentValues.put("quiz_intent_opponent_team_id", intent.wantedOpponentTeam);

        return contentValues;
    }

    @Override
    protected Uri getItemUri(QuizIntent intent) {
        return SolheimContract.QuizIntents.buildQuizIntentUri(intent.id);
    }

    public static ArrayList<ContentProviderOperation> getSyncContentOperation(Context context,
                                                                              List<QuizIntent> intents) {
        final ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        QuizIntentHelper quizIntentHelper = new QuizIntentHelper(context);
        QuizOpponentHelper quizOpponentHelper = new QuizOpponentHelper(context);

        // Delete all quiz intents -> we operate on full set of all time
        context.getContentResolver().delete(SolheimContract.QuizIntents.CONTENT_URI, null, null);

        // Each intent adds one operation to the returned list, and its players are written right
        // away through ProviderExecuter. An empty input returns an empty list, but the table has
        // still been cleared.
        for (QuizIntent intent : intents) {
            operations.add(quizIntentHelper.getProviderOperation(intent));

            // Insert all the opponents
            if (intent.wantedOpponent != null) {
                ProviderExecuter.execute(context, quizOpponentHelper.getProviderOperation(intent.wantedOpponent));
            }

            if (intent.player != null) {
                ProviderExecuter.execute(context, quizOpponentHelper.getProviderOperation(intent.player));
            }
        }

        return operations;
    }

    /**
     * Writes one intent immediately, with no delete step. The intent operation runs first, then
     * the wanted opponent and then the player, each only when present.
     */
    public static void addQuizIntent(Context context, QuizIntent intent) {
        QuizIntentHelper quizIntentHelper = new QuizIntentHelper(context);
        QuizOpponentHelper quizOpponentHelper = new QuizOpponentHelper(context);

        // Persist the single quiz intent
        ProviderExecuter.execute(context, quizIntentHelper.getProviderOperation(intent));

        // Persist its opponents
        if (intent.wantedOpponent != null) {
            ProviderExecuter.execute(context, quizOpponentHelper.getProviderOperation(intent.wantedOpponent));
        }

        if (intent.player != null) {
            ProviderExecuter.execute(context, quizOpponentHelper.getProviderOperation(intent.player));
        }

    }
}
