/*
 * Declares the Retrofit calls behind the head-to-head quiz. A player files a quiz intent against a
 * team or challenges one user, and the opponent lists intents and accepts or declines one. Quizzes
 * are then listed, started, played round by round, reviewed or given up, next to a user search and
 * a voting question. Every call carries the session in the JSESSIONID header. Most endpoints come
 * in a blocking form that returns the mapped body and a Callback form that returns at once.
 * giveUpQuiz, getVoting and postVoting have only the blocking form.
 */
package com.sap.solheimcupandroid.data.network.quiz;

import com.sap.solheimcupandroid.data.pojo.quiz.FullQuiz;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizIntent;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizPlayer;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizRoundOverview;
import com.sap.solheimcupandroid.data.pojo.quiz.SmallQuiz;
import com.sap.solheimcupandroid.data.pojo.quiz.Voting;
import com.sap.solheimcupandroid.data.pojo.quiz.VotingPost;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.ReplyToRound;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface QuizManagement {

    /**
     * Posts a WantedOpponentTeam body; the reply is mapped into QuizIntentResult, which has room
     * for both the created intent and a quiz.
     */
    @POST("/quizIntents")
    QuizIntentResult sendQuizIntent(@Header("JSESSIONID") String sessionID, @Body WantedOpponentTeam wantedOpponentID);

    @POST("/quizIntents")
    void sendQuizIntent(@Header("JSESSIONID") String sessionID, @Body WantedOpponentTeam wantedOpponentID, Callback<QuizIntentResult> callback);

    /**
     * Challenges one user by id in the path, with no body, and gets back only the created
     * QuizIntent.
     */
    @POST("/quizIntents/challengeUser/{wantedOpponentId}")
    QuizIntent sendUserChallenge(@Header("JSESSIONID") String sessionID, @Path("wantedOpponentId") long wantedOpponentId);

    @POST("/quizIntents/challengeUser/{wantedOpponentId}")
    void sendUserChallenge(@Header("JSESSIONID") String sessionID, @Path("wantedOpponentId") long wantedOpponentId, Callback<QuizIntent> callback);

    @GET("/quizIntents")
    List<QuizIntent> getQuizIntents(@Header("JSESSIONID") String sessionID);

    @GET("/quizIntents")
    void getQuizIntents(@Header("JSESSIONID") String sessionID, Callback<List<QuizIntent>> callback);

    /**
     * Accepting is a PUT on the same intent path that declineChallenge sends a DELETE to; the
     * reply is the resulting quiz.
     */
    @PUT("/quizIntents/{quizIntentId}")
    SmallQuiz acceptChallenge(@Header("JSESSIONID") String sessionID, @Path("quizIntentId") long quizIntentId);

    @PUT("/quizIntents/{quizIntentId}")
    void acceptChallenge(@Header("JSESSIONID") String sessionID, @Path("quizIntentId") long quizIntentId, Callback<SmallQuiz> callback);

    /**
     * The blocking form is typed java.lang.Void because Retrofit 1 accepts a void method only when
     * its last argument is a Callback.
     */
    @DELETE("/quizIntents/{quizIntentId}")
    Void declineChallenge(@Header("JSESSIONID") String sessionID, @Path("quizIntentId") long quizIntentId);

    @DELETE("/quizIntents/{quizIntentId}")
    void declineChallenge(@Header("JSESSIONID") String sessionID, @Path("quizIntentId") long quizIntentId, Callback<Void> callback);

    @GET("/quizzes")
    List<SmallQuiz> getQuizzes(@Header("JSESSIONID") String sessionID, @Query("since") long since);

    @GET("/quizzes")
    void getQuizzes(@Header("JSESSIONID") String sessionID, @Query("since") long since, Callback<List<SmallQuiz>> callback);

    /**
     * startQuiz sends a PUT and getQuiz a GET to the same quiz path; both return the full quiz in
     * the requested language, so use startQuiz only to begin a quiz and getQuiz to read one again.
     */
    @PUT("/quizzes/{quizId}")
    FullQuiz startQuiz(@Header("JSESSIONID") String sessionID, @Path("quizId") long quizId, @Query("lang") String lang);

    @PUT("/quizzes/{quizId}")
    void startQuiz(@Header("JSESSIONID") String sessionID, @Path("quizId") long quizId, @Query("lang") String lang, Callback<FullQuiz> callback);

    @GET("/quizzes/{quizId}")
    FullQuiz getQuiz(@Header("JSESSIONID") String sessionID, @Path("quizId") long quizId, @Query("lang") String lang);

    @GET("/quizzes/{quizId}")
    void getQuiz(@Header("JSESSIONID") String sessionID, @Path("quizId") long quizId, @Query("lang") String lang, Callback<FullQuiz> callback);

    /**
     * Posts one round's answers and gets back the updated SmallQuiz; getRoundOverview reads the
     * same quizId/roundId path with a GET.
     */
    @POST("/quizzes/{quizId}/round/{roundId}")
    void postReplyToRound(@Header("JSESSIONID") String sessionID, @Path("quizId") long quizId, @Path("roundId") long roundId, @Body ReplyToRound rtr, Callback<SmallQuiz> callback);

    @POST("/quizzes/{quizId}/round/{roundId}")
    SmallQuiz postReplyToRound(@Header("JSESSIONID") String sessionID, @Path("quizId") long quizId, @Path("roundId") long roundId, @Body ReplyToRound rtr);

    /**
     * Giving up is a DELETE on the quiz path and still returns a SmallQuiz body.
     */
    @DELETE("/quizzes/{quizId}")
    SmallQuiz giveUpQuiz(@Header("JSESSIONID") String sessionID, @Path("quizId") long quizId);

    @GET("/quizzes/{quizId}/round/{roundId}")
    QuizRoundOverview getRoundOverview(@Header("JSESSIONID") String sessionID, @Path("quizId") long quizId, @Path("roundId") long roundId);

    @GET("/quizzes/{quizId}/round/{roundId}")
    void getRoundOverview(@Header("JSESSIONID") String sessionID, @Path("quizId") long quizId, @Path("roundId") long roundId, Callback<QuizRoundOverview> callback);

    /**
     * The search text is sent as the query parameter named query, which Retrofit URL-encodes.
     */
    @GET("/users/search")
    List<QuizPlayer> getSearchPlayers(@Header("JSESSIONID") String sessionID, @Query("query") String hint);

    @GET("/users/search")
    void getSearchPlayers(@Header("JSESSIONID") String sessionID, @Query("query") String hint, Callback<List<QuizPlayer>> callback);

    @GET("/voting/question")
    Voting getVoting(@Header("JSESSIONID") String sessionID);

    @POST("/voting/results")
    Voting postVoting(@Header("JSESSIONID") String sessionID, @Body VotingPost vp);


    /**
     * Request body for sendQuizIntent; Gson, Retrofit 1's default converter, serialises the
     * package-private field as wantedOpponentTeamId and leaves it out of the JSON when it is null.
     */
    static class WantedOpponentTeam {
        Long wantedOpponentTeamId;
        public WantedOpponentTeam(Long wantedOpponentTeamId) {
            this.wantedOpponentTeamId = wantedOpponentTeamId;
        }
    }

    /**
     * Reply of the blocking and Callback forms of sendQuizIntent.
     */
    static class QuizIntentResult {
        public QuizIntent quizIntent;
        public SmallQuiz quiz;
    }
}
