/*
 * Computes a quiz's per-round scores from the content provider on an AsyncTask and hands the
 * resulting QuizResult to a callback. FetchResultTask reads the quiz row and then each round in
 * play order. For each round it reads the question occurrences, looks up each question and the
 * players' replies, and scores them. Finally it writes the computed score string back to the quiz
 * row when it differs. start() runs asynchronously, startSynchronous() blocks for the result, and
 * stop() cancels; each start cancels any earlier task and creates a new one, because an AsyncTask
 * can execute only once.
 */
package com.sap.solheimcupandroid.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.pojo.quiz.detail.QuizResult;
import com.sap.solheimcupandroid.data.pojo.quiz.detail.RoundResult;

import java.util.ArrayList;
import java.util.List;

public class QuizResultUtil {

    /**
     * Taken from the constructor's context and used by every query and update in the task.
     */
    private ContentResolver mContentResolver;

    private FetchResultTask mFetchResultTask = null;
    private final QuizResultCallback mCallback;
    private final long mQuizId;
    private long playerAId;
    private long playerBId;

    public QuizResultUtil(Context context, long quizId, QuizResultCallback quizResultCallback) {
        this.mQuizId = quizId;
        this.mCallback = quizResultCallback;
        this.mContentResolver = context.getContentResolver();
    }

    /**
     * Blocks the calling thread until doInBackground finishes. Returns null if waiting fails or
     * the task is cancelled. The callback still fires afterwards through onPostExecute.
     */
    public QuizResult startSynchronous() {

        if (mFetchResultTask != null) {
            // cancel(false) does not interrupt a running doInBackground; it only keeps the old
            // task's result from reaching the callback.
            mFetchResultTask.cancel(false);
        }
        mFetchResultTask = new FetchResultTask();

        QuizResult aQuizResult = null;

        try {
            aQuizResult = mFetchResultTask.execute(mQuizId).get();
        } catch (Exception ignored) {
        }

        return aQuizResult;
    }

    public void start() {

        if (mFetchResultTask != null) {
            mFetchResultTask.cancel(false);
        }
        mFetchResultTask = new FetchResultTask();
        mFetchResultTask.execute(mQuizId);

    }

    /**
     * A cancelled task may still finish its database update, but its callback is not called.
     */
    public void stop() {

        if (mFetchResultTask != null) {
            mFetchResultTask.cancel(false);
        }
    }

    /**
     * A snapshot of the quiz row, shared as one instance by every RoundResult of a fetch.
     */
    public static class QuizInfo {
        public long playerAId;
        public long playerBId;
        public long nextPlayerId;
        public long quizId;
        public int status;
        public int currentRound;
    }


    /**
     * Called on the main thread with the fetched result.
     */
    public abstract static class QuizResultCallback {
        protected abstract void onResultFetched(QuizResult quizResult);
    }

    private class FetchResultTask extends AsyncTask<Long, Void, QuizResult> {

        @Override
        protected QuizResult doInBackground(Long... params) {

            // Round results are appended in the order returned by getRoundInfos.
            QuizResult aQuizResult = new QuizResult(params[0]);
            List<RoundResult> aRoundResultList = aQuizResult.roundResults;

            QuizInfo aQuizInfo = getQuizInfo();

            List<RoundInfo> aRoundInfos = getRoundInfos();
            for (RoundInfo roundInfo : aRoundInfos) {
                RoundResult aRoundResult = getRoundResult(roundInfo, aQuizInfo.currentRound);
                aRoundResult.quizInfo = aQuizInfo;
                aRoundResultList.add(aRoundResult);
            }

            // The score string is compared case-insensitively with the stored quiz_result, and the
            // row is updated only when they differ.
            String quizResultString = aQuizResult.getScore();

            Cursor quizCursor = mContentResolver.query(SolheimContract.Quizzes.buildQuizUri(mQuizId), new String[]{"quiz_result"}, null, null, null);

            if (quizCursor.moveToFirst()) {
                String dbQuizResult = quizCursor.getString(0);

                if (!dbQuizResult.equalsIgnoreCase(quizResultString)) {
                    ContentValues values = new ContentValues();
                    values.put("quiz_result", quizResultString);
                    mContentResolver.update(SolheimContract.Quizzes.buildQuizUri(mQuizId), values, null, null);
                }
            }
            quizCursor.close();


            return aQuizResult;
        }

        /**
         * If the quiz row is missing, every field keeps its default of 0.
         */
        private QuizInfo getQuizInfo() {
            QuizInfo aQuizInfo = new QuizInfo();
            Cursor quizCursor = mContentResolver.query(SolheimContract.Quizzes.buildQuizUri(mQuizId), Queries.Quizzes.PROJECTION, null, null, null);
            if (quizCursor.moveToFirst()) {
                int aTmpCurrentRound = quizCursor.getInt(Queries.Quizzes.INDEX_CURRENT_ROUND_NUMBER);
                int aTmpStatus = quizCursor.getInt(Queries.Quizzes.INDEX_STATUS);
                // Once the quiz is no longer QUIZ_STARTED, currentRound becomes 5, so every round
                // numbered below 5 is scored.
                aQuizInfo.currentRound = aTmpStatus != QuizStatus.QUIZ_STARTED ? 5 : aTmpCurrentRound;

                aQuizInfo.status = aTmpStatus;

                aQuizInfo.nextPlayerId = quizCursor.getLong(Queries.Quizzes.INDEX_NEXT_PLAYER_ID);
                aQuizInfo.playerAId = quizCursor.getLong(Queries.Quizzes.INDEX_PLAYER_A_ID);
                aQuizInfo.playerBId = quizCursor.getLong(Queries.Quizzes.INDEX_PLAYER_B_ID);
                aQuizInfo.quizId = mQuizId;
            }
            quizCursor.close();
            return aQuizInfo;
        }

        /**
         * Scores one round. An occurrence scores only when its question is in the round's chosen
         * category and the round number is below currentRound. With currentRound 3, rounds 0 to 2
         * are scored and later rounds get no scores set. Any exception ends the loop, keeping the
         * scores set so far, and both cursors are closed in finally.
         */
        private RoundResult getRoundResult(RoundInfo roundInfo, int currentRound) {
            // Questions are read in round order.
            Cursor cursorQuizRoundQuestions = mContentResolver.query(SolheimContract.QuizQuestionOccurrences.CONTENT_URI, Queries.QuizQuestionOccurrences.PROJECTION, "quiz_round_id=?", new String[]{String.valueOf(roundInfo.roundId)}, "quiz_question_occurrence_round_order ASC");
            Cursor cursorQuizCategory = mContentResolver.query(SolheimContract.QuizCategories.buildQuizCategoryUri(roundInfo.chosenCategoryId), new String[]{"quiz_category_name"}, null, null, null);

            RoundResult aRoundResult = new RoundResult();
            try {
                aRoundResult.roundNumber = roundInfo.roundNumber;
                aRoundResult.roundId = roundInfo.roundId;
                aRoundResult.chosenCategoryId = roundInfo.chosenCategoryId;

                while (cursorQuizRoundQuestions.moveToNext()) {
                    long questionId = cursorQuizRoundQuestions.getLong(Queries.QuizQuestionOccurrences.INDEX_QUESTION_ID);
                    long questionReplyAID = cursorQuizRoundQuestions.getLong(Queries.QuizQuestionOccurrences.INDEX_REPLY_PLAYER_A_ID);
                    long questionReplyBID = cursorQuizRoundQuestions.getLong(Queries.QuizQuestionOccurrences.INDEX_REPLY_PLAYER_B_ID);
                    int questionNumber = cursorQuizRoundQuestions.getInt(Queries.QuizQuestionOccurrences.INDEX_ROUND_ORDER);


                    QuestionData aQuestionData = getQuestion(questionId);


                    if (roundInfo.chosenCategoryId == aQuestionData.categoryId && roundInfo.roundNumber < currentRound) {
                        if (aQuestionData.questionType == QuizStatus.QUIZ_TYPE_MULTIPLE_CHOICE) {

                            // The occurrence's round order indexes roundScore directly.
                            aRoundResult.playerAScore.roundScore[questionNumber] = getPointsForTextQuestion(aQuestionData, questionReplyAID);
                            aRoundResult.playerBScore.roundScore[questionNumber] = getPointsForTextQuestion(aQuestionData, questionReplyBID);

                        } else if (aQuestionData.questionType == QuizStatus.QUIZ_TYPE_LOCATION) {

                            // Both players are scored together, because the point depends on
                            // comparing their two distances.
                            Score aScoreLocation = getPointsForLocationQuestion(aQuestionData, questionReplyAID, questionReplyBID);

                            aRoundResult.playerAScore.roundScore[questionNumber] = aScoreLocation.playerA;
                            aRoundResult.playerBScore.roundScore[questionNumber] = aScoreLocation.playerB;
                        }
                    }
                }

                if (cursorQuizCategory.moveToFirst()) {
                    aRoundResult.chosenCategoryName = cursorQuizCategory.getString(0);

                }


            } catch (Exception ignored) {
            } finally {
                cursorQuizRoundQuestions.close();
                cursorQuizCategory.close();
            }


            return aRoundResult;
        }

        /**
         * Scores 1 if the reply's answer id equals the correct answer, otherwise 0. A missing
         * reply row scores 0.
         */
        private int getPointsForTextQuestion(QuestionData aQuestionData, long questionReplyId) {
            int result = 0;
            Cursor cursorQuizRoundQuestionsReplies = mContentResolver.query(SolheimContract.QuizQuestionReplies.buildQuestionReplyUri(questionReplyId), Queries.QuizQuestionReplies.PROJECTION, null, null, "quiz_question_reply_id ASC");
            try {
                if (cursorQuizRoundQuestionsReplies.moveToFirst()) {
                    if (aQuestionData.questionType == QuizStatus.QUIZ_TYPE_MULTIPLE_CHOICE) {
                        long replyAnswerId = cursorQuizRoundQuestionsReplies.getLong(Queries.QuizQuestionReplies.INDEX_ANSWER_ID);
                            result = replyAnswerId == aQuestionData.correctAnswerId ? 1 : 0;
                        }
                }
            } catch (Exception ignore) {
            } finally {
                cursorQuizRoundQuestionsReplies.close();
            }
            return result;
        }

        /**
         * Both replies come from one query. A null distance counts as no answer.
         */
        private Score getPointsForLocationQuestion(QuestionData pQuestionData, long q_reply_id_a, long q_reply_id_b) {
            String selection = "quiz_question_reply_id=? OR quiz_question_reply_id=?";
            String[] selectionArgs = {String.valueOf(q_reply_id_a), String.valueOf(q_reply_id_b)};
            // One query fetches both replies.
            Cursor cursorQuizRoundQuestionsReplies = mContentResolver.query(SolheimContract.QuizQuestionReplies.CONTENT_URI, Queries.QuizQuestionReplies.PROJECTION, selection, selectionArgs, "quiz_question_reply_id ASC");

            Double distancePlayerA = null;
            Double distancePlayerB = null;

            try {
                while (cursorQuizRoundQuestionsReplies.moveToNext()) {
                    long replyId = cursorQuizRoundQuestionsReplies.getLong(Queries.QuizQuestionReplies.INDEX_ID);

                    if (!cursorQuizRoundQuestionsReplies.isNull(Queries.QuizQuestionReplies.INDEX_DISTANCE)) {
                        Double reply_distance = cursorQuizRoundQuestionsReplies.getDouble(Queries.QuizQuestionReplies.INDEX_DISTANCE);
                        // Rows are matched to players by reply id. A row with a null distance
                        // leaves that player's distance null.
                        if (replyId == q_reply_id_a) {
                            distancePlayerA = reply_distance;
                        } else if (replyId == q_reply_id_b) {
                            distancePlayerB = reply_distance;
                        }
                    }
                }
            } catch (Exception ignore) {
            } finally {
                cursorQuizRoundQuestionsReplies.close();
            }

            Score score = new Score();

            // The smaller distance wins: A 120.5 and B 80.0 give B 1 and A 0. Equal distances give
            // both 1, a sole distance gives its player 1, and no distances leave both at 0.
            if (distancePlayerA != null || distancePlayerB != null) {
                if (distancePlayerA != null && distancePlayerB != null && distancePlayerA.equals(distancePlayerB)) {
                    score.playerA = 1;
                    score.playerB = 1;
                } else if (distancePlayerA != null && distancePlayerB == null) {
                    score.playerA = 1;
                } else if (distancePlayerB != null && distancePlayerA == null) {
                    score.playerB = 1;
                } else if (distancePlayerA != null || distancePlayerB != null) {
                    if (distancePlayerA < distancePlayerB) {
                        score.playerA = 1;
                    } else if (distancePlayerB < distancePlayerA) {
                        score.playerB = 1;
                    }
                }
            }

            return score;
        }

        /**
         * Returns null when the question row cannot be read, because the exception is caught
         * before aQuestionData is set.
         */
        private QuestionData getQuestion(long questionId) {
            Cursor cursorQuizQuestion;
            QuestionData aQuestionData = null;
            cursorQuizQuestion = mContentResolver.query(SolheimContract.QuizQuestions.buildQuizQuestionUri(questionId), Queries.QuizQuestions.PROJECTION, null, null, "quiz_question_id ASC");
            try {
                cursorQuizQuestion.moveToFirst();
                int questionType = cursorQuizQuestion.getInt(Queries.QuizQuestions.INDEX_TYPE);

                long categoryId = cursorQuizQuestion.getLong(Queries.QuizQuestions.INDEX_CATEGORY_ID);

                // Unknown types match neither scoring branch and score 0.
                switch (questionType) {
                    case QuizStatus.QUIZ_TYPE_MULTIPLE_CHOICE:
                        // zero is okay here because it is never used for multiple choice
                        long quiz_questions_correct_answer = cursorQuizQuestion.getLong(Queries.QuizQuestions.INDEX_CORRECT_ANSWER_ID);
                        aQuestionData = new QuestionData(questionType, quiz_questions_correct_answer, 0, 0, categoryId);
                        break;
                    case QuizStatus.QUIZ_TYPE_LOCATION:
                        double latitude = cursorQuizQuestion.getDouble(Queries.QuizQuestions.INDEX_LATITUDE);
                        double longitude = cursorQuizQuestion.getDouble(Queries.QuizQuestions.INDEX_LONGITUDE);
                        // zero is okay here because it is never used for location question
                        aQuestionData = new QuestionData(questionType, 0, latitude, longitude, categoryId);
                        break;
                    default:
                        aQuestionData = new QuestionData(questionType, 0, 0, 0, categoryId);
                        break;
                }
            } catch (Exception ex) {
            } finally {
                cursorQuizQuestion.close();
            }
            return aQuestionData;
        }

        /**
         * Any exception ends reading and returns the rounds collected so far.
         */
        private List<RoundInfo> getRoundInfos() {
            String Selection = "quiz_id=?";
            String[] Args = new String[]{String.valueOf(mQuizId)};
            // Rounds are ordered by quiz_round_order so roundResults follows play order.
            Cursor quizRoundcursor = mContentResolver.query(SolheimContract.QuizRounds.CONTENT_URI, Queries.QuizRounds.PROJECTION, Selection, Args, "quiz_round_order ASC");
            List<RoundInfo> roundInfos = new ArrayList<>();
            try {
                while (quizRoundcursor.moveToNext()) {
                    long id = quizRoundcursor.getLong(Queries.QuizRounds.INDEX_ID);
                    long chosenCategory = quizRoundcursor.getLong(Queries.QuizRounds.INDEX_CHOSEN_CATEGORY_ID);
                    int roundNumber = quizRoundcursor.getInt(Queries.QuizRounds.INDEX_ROUND_ORDER);

                    roundInfos.add(new RoundInfo(id, chosenCategory, roundNumber));
                }
            } catch (Exception ignored) {
            } finally {
                quizRoundcursor.close();
            }
            return roundInfos;
        }

        @Override
        protected void onPostExecute(QuizResult quizResult) {

            if (!isCancelled()) {
                if (mCallback != null) {
                    mCallback.onResultFetched(quizResult);
                }
            }
            super.onPostExecute(quizResult);
        }

        /**
         * Holds the id, chosen category and round order read from one quiz round row.
         */
        private class RoundInfo {
            long roundId;
            long chosenCategoryId;
            int roundNumber;

            public RoundInfo(long roundId, long chosenCategoryId, int roundNumber) {
                this.roundId = roundId;
                this.chosenCategoryId = chosenCategoryId;
                this.roundNumber = roundNumber;
            }
        }

        /**
         * Only correctAnswerId is filled for multiple-choice questions, and only latitude and
         * longitude for location questions.
         */
        private class QuestionData {
            int questionType;
            long correctAnswerId;
            double latitude;
            double longitude;
            long categoryId;

            public QuestionData(int questionType, long correctAnswerId, double latitude, double longitude, long categoryId) {
                this.questionType = questionType;
                this.correctAnswerId = correctAnswerId;
                this.latitude = latitude;
                this.longitude = longitude;
                this.categoryId = categoryId;
            }
        }

        /**
         * Points for one location question. Both start at 0, so an unanswered question scores
         * nothing.
         */
        private class Score {
            int playerA = 0;
            int playerB = 0;
        }
    }
}
