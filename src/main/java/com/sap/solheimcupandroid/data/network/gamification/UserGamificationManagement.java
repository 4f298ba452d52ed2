/*
 * Declares the Retrofit endpoints for a user's gamification data: the badges a player has
 * achieved, the full badge catalogue, and rewards for a finished quiz round or a social media
 * share. The badge catalogue call sends no session; the other calls send the session in the
 * JSESSIONID header. UserBadges and LevelingBadges are the shapes the server's JSON is mapped
 * into, and Network is the request body of a social media reward.
 */
package com.sap.solheimcupandroid.data.network.gamification;

import com.sap.solheimcupandroid.data.pojo.event.Id;
import com.sap.solheimcupandroid.data.pojo.gamification.Badge;
import com.sap.solheimcupandroid.data.pojo.gamification.GamificationRewardContainer;
import com.sap.solheimcupandroid.data.pojo.gamification.UserScore;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface UserGamificationManagement {
    /**
     * Prebuilt request bodies for getRewardForSocialMedia; each serialises as an object with one
     * network field, such as {"network":"twitter"}.
     */
    public static final Network NETWORK_FACEBOOK = new Network("facebook");
    public static final Network NETWORK_TWITTER = new Network("twitter");
    public static final Network NETWORK_LINKEDIN = new Network("linkedin");
    public static final Network NETWORK_XING = new Network("xing");

    static class Network{
        public String network;

        public Network(String network){
            this.network = network;
        }
    }

    /**
     * Reply of getBadgesAchieved: the player's id, their score, and one LevelingBadges entry per
     * badge with the levels reached and counters.
     */
    static class UserBadges{
        public Id player;
        public UserScore score;
        public List<LevelingBadges> levelingBadges;
    }

    static class LevelingBadges {
        public Id badge;
        public List<Id> achievedLevels;
        public int awardedBadgesCount;
        public int wins;
        public int shares;
    }

    /**
     * The blocking form and the Callback form hit the same path; the blocking one must run off
     * Android's main thread, while the Callback one returns at once and hands the result or error
     * to the callback.
     */
    @GET("/gamification/{id}")
    UserBadges getBadgesAchieved(@Path("id") long id, @Header("JSESSIONID") String sessionID);

    @GET("/gamification/{id}")
    void getBadgesAchieved(@Path("id") long id, @Header("JSESSIONID") String sessionID, Callback<UserBadges> callback);

    @GET("/gamification/badges")
    List<Badge> getBadges(@Query("since") long since, @Query("lang") String lang);

    @POST("/gamification/{userId}/quiz/round/{roundId}")
    GamificationRewardContainer getRewardForQuizRound(@Header("JSESSIONID") String sessionId, @Path("userId") long userId, @Path("roundId") long roundId);

    /**
     * Pass one of the NETWORK_ constants as the body; the reward comes back as a
     * GamificationRewardContainer.
     */
    @POST("/gamification/{userId}/socialmedia")
    GamificationRewardContainer getRewardForSocialMedia(@Header("JSESSIONID") String sessionId, @Path("userId") long userId, @Body Network nw);
}
