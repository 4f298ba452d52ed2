/*
 * Declares GET calls to the backend for event data: single entities by id, entity lists with a
 * since value, a batch sync of ten entity kinds, and live-score lookups. Methods that take a
 * Callback return at once and report their result through it. Methods that return a value block
 * the calling thread and throw on failure. Every call except getHoles sends a lang query
 * parameter.
 */
package com.sap.solheimcupandroid.data.network.event;

import com.google.gson.annotations.SerializedName;
import com.sap.solheimcupandroid.data.pojo.event.Country;
import com.sap.solheimcupandroid.data.pojo.event.Event;
import com.sap.solheimcupandroid.data.pojo.event.LiveScoreFetcher;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_Hole;
import com.sap.solheimcupandroid.data.pojo.event.Player;
import com.sap.solheimcupandroid.data.pojo.event.PlayerFact;
import com.sap.solheimcupandroid.data.pojo.event.PlayerFactType;
import com.sap.solheimcupandroid.data.pojo.event.PlayerLocator;
import com.sap.solheimcupandroid.data.pojo.event.Session;
import com.sap.solheimcupandroid.data.pojo.event.SessionLocation;
import com.sap.solheimcupandroid.data.pojo.event.Speaker;
import com.sap.solheimcupandroid.data.pojo.event.Team;
import com.sap.solheimcupandroid.data.pojo.event.Track;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface EventManagement {

    /**
     * The id fills the {id} path segment, so getEvent("en", 5, cb) requests /events/5?lang=en.
     */
    @GET("/events/{id}")
    void getEvent(@Query("lang") String lang, @Path("id") long id, Callback<Event> callback);

    /**
     * lastSyncTime is sent as the since query value, and the list arrives through the callback.
     */
    @GET("/events")
    void getEvents(@Query("lang") String lang, @Query("since") long lastSyncTime, Callback<List<Event>> callback);

    @GET("/tracks/{id}")
    void getTrack(@Query("lang") String lang, @Path("id") long id, Callback<Track> callback);

    @GET("/tracks")
    void getTracks(@Query("lang") String lang, @Query("since") long lastSyncTime, Callback<List<Track>> callback);

    @GET("/sessions/{id}")
    void getSession(@Query("lang") String lang, @Path("id") long id, Callback<Session> callback);

    @GET("/sessions")
    void getSessions(@Query("lang") String lang, @Query("since") long lastSyncTime, Callback<List<Session>> callback);

    @GET("/sessionLocations/{id}")
    void getSessionLocation(@Query("lang") String lang, @Path("id") long id, Callback<SessionLocation> callback);

    @GET("/sessionLocations")
    void getSessionLocations(@Query("lang") String lang, @Query("since") long lastSyncTime, Callback<List<SessionLocation>> callback);

    @GET("/speakers/{id}")
    void getSpeaker(@Query("lang") String lang, @Path("id") long id, Callback<Speaker> callback);

    @GET("/speakers")
    void getSpeakers(@Query("lang") String lang, @Query("since") long lastSyncTime, Callback<List<Speaker>> callback);

    /**
     * Retrofit keeps the fixed entity parameters and appends lang and since, giving
     * /sync?entity=event&...&entity=team&lang=en&since=T. This overload blocks and returns the
     * parsed batch.
     */
    @GET("/sync?entity=event&entity=track&entity=session&entity=sessionLocation&entity=speaker&entity=country&entity=factType&entity=player&entity=playerFact&entity=team")
    EventBatchSync getEventBatch(@Query("lang") String lang, @Query("since") long lastSyncTime);

    /**
     * This overload makes the same request as the one above, but asynchronously. Both URLs must
     * list the same entities for EventBatchSync to be fully filled.
     */
    @GET("/sync?entity=event&entity=track&entity=session&entity=sessionLocation&entity=speaker&entity=country&entity=factType&entity=player&entity=playerFact&entity=team")
    void getEventBatch(@Query("lang") String lang, @Query("since") long lastSyncTime, Callback<EventBatchSync> callback);

    /**
     * Blocks and returns an array, and unlike the list calls it takes no since value.
     */
    @GET("/liveScore/matchlocations")
    PlayerLocator[] getMatchLocations(@Query("lang") String lang);

    @GET("/liveScore")
    LiveScoreFetcher getLiveScores(@Query("lang") String lang, @Query("since") long lastSyncTime);

    /**
     * Takes no parameters at all, not even lang.
     */
    @GET("/liveScore/holes")
    LiveScore_Hole[] getHoles();

    @GET("/teams")
    List<Team> getTeams(@Query("lang") String lang, @Query("since") long lastSyncTime);

    /**
     * Holds the batch response body. Each field's SerializedName matches one entity name in the
     * sync URL, so Gson maps that JSON key to its list, and a key missing from the response leaves
     * the list null.
     */
    class EventBatchSync {

        @SerializedName("event") public List<Event> events;

        @SerializedName("track") public List<Track> tracks;

        @SerializedName("session") public List<Session> sessions;

        @SerializedName("sessionLocation") public List<SessionLocation> sessionLocations;

        @SerializedName("speaker") public List<Speaker> speakers;

        @SerializedName("country") public List<Country> countries;

        @SerializedName("factType") public List<PlayerFactType> factTypes;

        @SerializedName("player") public List<Player> players;

        @SerializedName("playerFact") public List<PlayerFact> playerFacts;

        @SerializedName("team") public List<Team> teams;
    }
}
