/*
 * Exposes the app's SQLite tables through Android's ContentProvider interface, turning each
 * content URI into a table or join plus a row filter. A static UriMatcher maps URI paths to
 * integer codes. query, update and delete pass that code through buildExpandedSelection or
 * buildSimpleSelection to get a SelectionBuilder, add the caller's selection and run it; insert
 * picks a table name with its own switch. Writes use the writable database and then notify
 * observers of the request URI, and query cursors watch that same URI, so readers learn of
 * changes. getType maps the same codes to MIME type strings.
 */
package com.sap.solheimcupandroid.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.sap.solheimcupandroid.data.SolheimContract.BadgeLevels;
import com.sap.solheimcupandroid.data.SolheimContract.Badges;
import com.sap.solheimcupandroid.data.SolheimContract.Countries;
import com.sap.solheimcupandroid.data.SolheimContract.Events;
import com.sap.solheimcupandroid.data.SolheimContract.FBPosts;
import com.sap.solheimcupandroid.data.SolheimContract.Flights;
import com.sap.solheimcupandroid.data.SolheimContract.MatchStatus;
import com.sap.solheimcupandroid.data.SolheimContract.Matches;
import com.sap.solheimcupandroid.data.SolheimContract.PlayerBookmarks;
import com.sap.solheimcupandroid.data.SolheimContract.PlayerFactTypes;
import com.sap.solheimcupandroid.data.SolheimContract.PlayerFacts;
import com.sap.solheimcupandroid.data.SolheimContract.Players;
import com.sap.solheimcupandroid.data.SolheimContract.QuizAnswers;
import com.sap.solheimcupandroid.data.SolheimContract.QuizCategories;
import com.sap.solheimcupandroid.data.SolheimContract.QuizCategoryOptions;
import com.sap.solheimcupandroid.data.SolheimContract.QuizIntents;
import com.sap.solheimcupandroid.data.SolheimContract.QuizQuestionOccurrences;
import com.sap.solheimcupandroid.data.SolheimContract.QuizQuestionReplies;
import com.sap.solheimcupandroid.data.SolheimContract.QuizQuestions;
import com.sap.solheimcupandroid.data.SolheimContract.QuizRounds;
import com.sap.solheimcupandroid.data.SolheimContract.Quizzes;
import com.sap.solheimcupandroid.data.SolheimContract.RoundTypes;
import com.sap.solheimcupandroid.data.SolheimContract.Rounds;
import com.sap.solheimcupandroid.data.SolheimContract.Scores;
import com.sap.solheimcupandroid.data.SolheimContract.SessionFavourites;
import com.sap.solheimcupandroid.data.SolheimContract.SessionLocations;
import com.sap.solheimcupandroid.data.SolheimContract.SessionSpeakers;
import com.sap.solheimcupandroid.data.SolheimContract.Sessions;
import com.sap.solheimcupandroid.data.SolheimContract.SocialMediaConfigs;
import com.sap.solheimcupandroid.data.SolheimContract.SocialMediaFBConfigs;
import com.sap.solheimcupandroid.data.SolheimContract.SocialMediaTwitterConfigs;
import com.sap.solheimcupandroid.data.SolheimContract.Speakers;
import com.sap.solheimcupandroid.data.SolheimContract.Teams;
import com.sap.solheimcupandroid.data.SolheimContract.TeeLocations;
import com.sap.solheimcupandroid.data.SolheimContract.Tees;
import com.sap.solheimcupandroid.data.SolheimContract.Tracks;
import com.sap.solheimcupandroid.data.SolheimContract.TwitterPosts;
import com.sap.solheimcupandroid.data.SolheimContract.Users;

/**
 * Holds one database helper, created in onCreate, and shares the static matcher across instances;
 * query, insert, update, delete and getType each match the URI again themselves, so the integer
 * codes below are the only link between the matcher and the switches.
 */
public class SolheimProvider extends ContentProvider {

    private static final String TAG = SolheimProvider.class.getSimpleName();

    /**
     * Null until onCreate runs; query, insert, update and delete each ask it for a readable or
     * writable database on every call rather than keeping one open here.
     */
    private SolheimDatabase mSolheimDatabase;

    /**
     * Codes come in families by hundreds: the round value is a whole collection, +1 is one row by
     * id, and higher offsets are related or joined lists; for example 200 is all events, 201 is
     * events/5 and 202 is the tracks of event 5.
     */
    private static final int EVENTS = 200;
    private static final int EVENT_ID = 201;
    private static final int EVENT_ID_TRACKS = 202;

    private static final int TRACKS = 300;
    private static final int TRACK_ID = 301;
    private static final int TRACK_ID_SESSIONS = 302;

    private static final int SESSIONS = 400;
    private static final int SESSION_ID = 401;
    private static final int SESSION_ID_SPEAKERS = 402;

    /**
     * Users have three bookmark sub-lists, 502 to 504, each under a numeric user id in the path.
     */
    private static final int USERS = 500;
    private static final int USER_ID = 501;
    private static final int USER_ID_TEE_BOOKMARKS = 502;
    private static final int USER_ID_SESSION_BOOKMARKS = 503;
    private static final int USER_ID_PLAYER_BOOKMARKS = 504;

    private static final int SPEAKERS = 600;
    private static final int SPEAKER_ID = 601;
    private static final int SPEAKER_ID_SESSIONS = 602;

    private static final int ROUNDS = 700;
    private static final int ROUND_ID = 701;
    private static final int ROUND_ID_MATCHES = 702;

    /**
     * The codes skip 803; nothing in this class depends on the gaps, only on each value being
     * distinct, since two equal codes would collide as case labels in the switches below.
     */
    private static final int MATCHES = 800;
    private static final int MATCH_ID = 801;
    private static final int MATCH_ID_TEES = 802;
    private static final int MATCH_ID_FLIGHT = 804;

    private static final int TEES = 900;
    private static final int TEE_ID = 901;
    private static final int TEE_ID_SCORES = 902;

    private static final int FLIGHTS = 1000;
    private static final int FLIGHT_ID = 1001;
    private static final int FLIGHT_ID_PLAYERS = 1002;

    private static final int TEAMS = 1100;
    private static final int TEAM_ID = 1101;
    private static final int TEAM_ID_PLAYERS = 1102;
    private static final int TEAM_ID_FANS = 1103;
    private static final int TEAM_ID_PLAYERS_WITH_COUNTRY = 1104;

    private static final int PLAYERS = 1200;
    private static final int PLAYER_ID = 1201;
    private static final int PLAYER_ID_FACTS = 1202;
    private static final int PLAYER_ID_FANS = 1203;
    /**
     * Unlike its neighbours this code has no player id in its path; it joins all players to their
     * country rows.
     */
    private static final int PLAYERS_WITH_COUNTRY = 1204;
    private static final int PLAYER_ID_WITH_TEAM = 1205;
    /**
     * Both go through the PLAYER_ID_FACTS join and differ only in how they test
     * BASIC_PROFILE_FACT_CATEGORIES.
     */
    private static final int PLAYER_ID_FACTS_BASIC_PROFILE = 1206;
    private static final int PLAYER_ID_FACTS_STATS = 1207;
    private static final int PLAYER_ID_WITH_COUNTRY = 1208;

    private static final int PLAYER_FACTS = 1300;
    private static final int PLAYER_FACT_ID = 1301;

    private static final int PLAYER_FACT_TYPES = 1700;
    private static final int PLAYER_FACT_TYPE_ID = 1701;
    /**
     * Its path carries a text segment for the player, matched by '*' rather than '#'.
     */
    private static final int PLAYER_FACT_TYPE_ID_PLAYER_ID_FACTS = 1702;

    private static final int USER_PLAYER_BOOKMARKS = 1400;
    private static final int USER_PLAYER_BOOKMARK_ID = 1401;

    private static final int SCORES = 1900;
    private static final int SCORE_ID = 1901;

    private static final int MATCH_STATUS = 2000;
    private static final int MATCH_STATUS_ID = 2001;
    private static final int MATCH_STATUS_ID_MATCHES = 2002;

    private static final int TEE_LOCATIONS = 2100;
    private static final int TEE_LOCATION_ID = 2101;
    private static final int TEE_LOCATION_ID_TEES = 2102;

    private static final int SESSION_LOCATIONS = 2200;
    private static final int SESSION_LOCATION_ID = 2201;
    private static final int SESSION_LOCATION_ID_SESSIONS = 2202;

    private static final int ROUND_TYPES = 2300;
    private static final int ROUND_TYPE_ID = 2301;
    private static final int ROUND_TYPE_ID_ROUNDS = 2302;

    /**
     * The session-speaker link family sits at 100, below events; 101 selects by session alone and
     * 102 by a session and speaker pair.
     */
    private static final int SESSION_SPEAKERS = 100;
    private static final int SESSION_SPEAKERS_SESSION_ID = 101;
    private static final int SESSION_SPEAKERS_SESSION_ID_SPEAKER_ID = 102;

    private static final int COUNTRIES = 2400;
    private static final int COUNTRY_ID = 2401;

    private static final int SESSION_FAVOURITES = 2500;
    /**
     * Keyed by two numbers in the path, read back as a session id and a user id, rather than by
     * one row id.
     */
    private static final int SESSION_FAVOURITE_SESSION_ID_USER_ID = 2501;

    private static final int QUIZ_INTENTS = 2600;
    private static final int QUIZ_INTENT_ID = 2601;

    private static final int QUIZZES = 2700;
    private static final int QUIZ_ID = 2701;

    private static final int QUIZ_ANSWERS = 2800;
    private static final int QUIZ_ANSWER_ID = 2801;

    private static final int QUIZ_CATEGORIES = 2900;
    private static final int QUIZ_CATEGORY_ID = 2901;

    private static final int QUIZ_CATEGORY_OPTIONS = 3000;
    private static final int QUIZ_CATEGORY_OPTION_ID = 3001;

    private static final int QUIZ_ROUNDS = 3100;
    private static final int QUIZ_ROUND_ID = 3101;
    private static final int QUIZ_ROUND_ID_CATEGORIES = 3102;
    private static final int QUIZ_ROUND_ID_CATEGORY_ID_QUESTIONS = 3103;

    private static final int QUIZ_QUESTIONS = 3200;
    private static final int QUIZ_QUESTION_ID = 3201;

    private static final int QUIZ_QUESTION_OCCURRENCES = 3300;
    private static final int QUIZ_QUESTION_OCCURRENCE_ID = 3301;

    private static final int QUIZ_QUESTION_REPLIES = 3400;
    private static final int QUIZ_QUESTION_REPLY_ID = 3401;

    private static final int SOCIAL_MEDIA_CONFIG = 3500;
    private static final int SOCIAL_MEDIA_CONFIG_ID = 3501;
    private static final int SOCIAL_MEDIA_CONFIG_ALL = 3502;

    private static final int SOCIAL_MEDIA_FB_CONFIG = 3600;
    private static final int SOCIAL_MEDIA_FB_CONFIG_ID = 3601;

    private static final int SOCIAL_MEDIA_TWITTER_CONFIG = 3700;
    private static final int SOCIAL_MEDIA_TWITTER_CONFIG_ID = 3701;

    private static final int FB_POSTS = 3800;
    private static final int FB_POSTS_ID = 3801;

    private static final int TWITTER_POSTS = 3900;
    private static final int TWITTER_POSTS_ID = 3901;

    private static final int BADGES = 4000;
    private static final int BADGE_ID = 4001;
    private static final int BADGES_WITH_HIGHEST_LEVEL = 4002;

    private static final int BADGE_LEVELS = 4100;
    private static final int BADGE_LEVEL_ID = 4101;

    /**
     * Category of the Basic Profile Player Facts.
     */
    private static final String[] BASIC_PROFILE_FACT_CATEGORIES = {"height",
                                                                   "nationality",
                                                                   "dateOfBirth",
                                                                   "rolexRanking",
                                                                   "turnedPro",
                                                                   "persData1",
                                                                   "persData2",
                                                                   "persData3",
                                                                   "kpiCareerEarning"};


    /**
     * Built once during class initialization; the int codes are compile-time constants, so they
     * already hold their values when buildUriMatcher runs.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

    /**
     * Builds a UriMatcher that is used to determine witch database request is being made.
     */
    private static UriMatcher buildUriMatcher() {
        // Starting from NO_MATCH makes match() return -1 for any path not added below, and each
        // switch in this class sends -1 to its default branch.
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Must equal the authority inside the URIs the contract classes build, or none of those
        // URIs would match any pattern here.
        final String authority = "com.sap.solheimcupandroid.provider";

        // '#' matches one path segment made only of digits, so events/42 gives EVENT_ID and
        // events/42/tracks gives EVENT_ID_TRACKS, while events/abc matches nothing and yields -1.
        matcher.addURI(authority, "events", EVENTS);
        matcher.addURI(authority, "events/#", EVENT_ID);
        matcher.addURI(authority, "events/#/tracks", EVENT_ID_TRACKS);

        matcher.addURI(authority, "tracks", TRACKS);
        matcher.addURI(authority, "tracks/#", TRACK_ID);
        matcher.addURI(authority, "tracks/#/sessions", TRACK_ID_SESSIONS);

        matcher.addURI(authority, "sessions", SESSIONS);
        // Both session patterns share the 'sessions/#' node in the matcher, so adding the longer
        // one first does not change which code sessions/9 gets.
        matcher.addURI(authority, "sessions/#/speakers", SESSION_ID_SPEAKERS);
        matcher.addURI(authority, "sessions/#", SESSION_ID);

        matcher.addURI(authority, "users", USERS);
        matcher.addURI(authority, "users/#", USER_ID);
        // The last segment names differ from the code names: tee_reminders gives the tee bookmarks
        // code and user_bookmarks gives the player bookmarks code.
        matcher.addURI(authority, "users/#/tee_reminders", USER_ID_TEE_BOOKMARKS);
        matcher.addURI(authority, "users/#/session_bookmarks", USER_ID_SESSION_BOOKMARKS);
        matcher.addURI(authority, "users/#/user_bookmarks", USER_ID_PLAYER_BOOKMARKS);

        matcher.addURI(authority, "speakers", SPEAKERS);
        matcher.addURI(authority, "speakers/#", SPEAKER_ID);
        matcher.addURI(authority, "speakers/#/sessions", SPEAKER_ID_SESSIONS);

        matcher.addURI(authority, "rounds", ROUNDS);
        matcher.addURI(authority, "rounds/#", ROUND_ID);
        matcher.addURI(authority, "rounds/#/matches", ROUND_ID_MATCHES);

        matcher.addURI(authority, "matches", MATCHES);
        matcher.addURI(authority, "matches/#", MATCH_ID);
        matcher.addURI(authority, "matches/#/tees", MATCH_ID_TEES);
        matcher.addURI(authority, "matches/#/flights", MATCH_ID_FLIGHT);

        matcher.addURI(authority, "tees", TEES);
        matcher.addURI(authority, "tees/#", TEE_ID);
        matcher.addURI(authority, "tees/#/scores", TEE_ID_SCORES);

        matcher.addURI(authority, "flights", FLIGHTS);
        matcher.addURI(authority, "flights/#", FLIGHT_ID);
        matcher.addURI(authority, "flights/#/players", FLIGHT_ID_PLAYERS);

        matcher.addURI(authority, "teams", TEAMS);
        matcher.addURI(authority, "teams/#", TEAM_ID);
        matcher.addURI(authority, "teams/#/bookmarks", TEAM_ID_FANS);
        matcher.addURI(authority, "teams/#/players", TEAM_ID_PLAYERS);
        // Four segments deep; teams/3/players and teams/3/players/with_country share the path up
        // to players and split only on the last segment.
        matcher.addURI(authority, "teams/#/players/with_country", TEAM_ID_PLAYERS_WITH_COUNTRY);

        matcher.addURI(authority, "players", PLAYERS);
        matcher.addURI(authority, "players/#", PLAYER_ID);
        matcher.addURI(authority, "players/#/player_facts", PLAYER_ID_FACTS);
        matcher.addURI(authority, "players/#/bookmarks", PLAYER_ID_FANS);
        // 'with_country' is not all digits, so it never falls into the '#' branch registered just
        // above and gets its own code.
        matcher.addURI(authority, "players/with_country", PLAYERS_WITH_COUNTRY);
        matcher.addURI(authority, "players/#/with_team", PLAYER_ID_WITH_TEAM);
        // basic_profile and stats each extend players/#/player_facts by one literal segment.
        matcher.addURI(authority, "players/#/player_facts/basic_profile", PLAYER_ID_FACTS_BASIC_PROFILE);
        matcher.addURI(authority, "players/#/player_facts/stats", PLAYER_ID_FACTS_STATS);
        matcher.addURI(authority, "players/#/with_country", PLAYER_ID_WITH_COUNTRY);

        matcher.addURI(authority, "player_facts", PLAYER_FACTS);
        matcher.addURI(authority, "player_facts/#", PLAYER_FACT_ID);

        matcher.addURI(authority, "player_fact_type", PLAYER_FACT_TYPES);
        matcher.addURI(authority, "player_fact_type/#", PLAYER_FACT_TYPE_ID);
        // '*' matches any single segment, digits or not, so the player part of this path need not
        // be numeric.
        matcher.addURI(authority, "player_fact_type/#/players/*/player_facts", PLAYER_FACT_TYPE_ID_PLAYER_ID_FACTS);

        matcher.addURI(authority, "user_bookmarks", USER_PLAYER_BOOKMARKS);
        matcher.addURI(authority, "user_bookmarks/#", USER_PLAYER_BOOKMARK_ID);

        matcher.addURI(authority, "scores", SCORES);
        matcher.addURI(authority, "scores/#", SCORE_ID);

        matcher.addURI(authority, "match_status", MATCH_STATUS);
        matcher.addURI(authority, "match_status/#", MATCH_STATUS_ID);
        matcher.addURI(authority, "match_status/#/matches", MATCH_STATUS_ID_MATCHES);

        matcher.addURI(authority, "tee_locations", TEE_LOCATIONS);
        matcher.addURI(authority, "tee_locations/#", TEE_LOCATION_ID);
        matcher.addURI(authority, "tee_locations/#/tees", TEE_LOCATION_ID_TEES);

        matcher.addURI(authority, "session_locations", SESSION_LOCATIONS);
        matcher.addURI(authority, "session_locations/#", SESSION_LOCATION_ID);
        matcher.addURI(authority, "session_locations/#/sessions", SESSION_LOCATION_ID_SESSIONS);

        matcher.addURI(authority, "round_type", ROUND_TYPES);
        matcher.addURI(authority, "round_type/#", ROUND_TYPE_ID);
        matcher.addURI(authority, "round_type/#/rounds", ROUND_TYPE_ID_ROUNDS);

        matcher.addURI(authority, "session_speakers", SESSION_SPEAKERS);
        matcher.addURI(authority, "session_speakers/#/#/", SESSION_SPEAKERS_SESSION_ID_SPEAKER_ID);
        matcher.addURI(authority, "session_speakers/#", SESSION_SPEAKERS_SESSION_ID);

        matcher.addURI(authority, "countries", COUNTRIES);
        matcher.addURI(authority, "countries/#", COUNTRY_ID);

        matcher.addURI(authority, "session_bookmarks", SESSION_FAVOURITES);
        // Two numeric segments identify one bookmark by its session and its user.
        matcher.addURI(authority, "session_bookmarks/#/#", SESSION_FAVOURITE_SESSION_ID_USER_ID);

        matcher.addURI(authority, "path_quiz_intent", QUIZ_INTENTS);
        matcher.addURI(authority, "path_quiz_intent/#", QUIZ_INTENT_ID);

        matcher.addURI(authority, "quizzes", QUIZZES);
        matcher.addURI(authority, "quizzes/#", QUIZ_ID);

        matcher.addURI(authority, "quiz_answers", QUIZ_ANSWERS);
        matcher.addURI(authority, "quiz_answers/#", QUIZ_ANSWER_ID);

        matcher.addURI(authority, "quiz_categories", QUIZ_CATEGORIES);
        matcher.addURI(authority, "quiz_categories/#", QUIZ_CATEGORY_ID);

        matcher.addURI(authority, "quiz_categories", QUIZ_CATEGORIES);
        matcher.addURI(authority, "quiz_categories/#", QUIZ_CATEGORY_ID);

        matcher.addURI(authority, "path_quiz_category_options", QUIZ_CATEGORY_OPTIONS);
        // Two numeric segments; buildSimpleSelection reads them back as a category id and a round
        // id.
        matcher.addURI(authority, "path_quiz_category_options/#/#", QUIZ_CATEGORY_OPTION_ID);

        matcher.addURI(authority, "path_quiz_rounds", QUIZ_ROUNDS);
        matcher.addURI(authority, "path_quiz_rounds/#", QUIZ_ROUND_ID);
        matcher.addURI(authority, "path_quiz_rounds/#/quiz_categories", QUIZ_ROUND_ID_CATEGORIES);
        // Two ids in one path, a round and then a category; buildExpandedSelection reads both back
        // through QuizRounds helpers.
        matcher.addURI(authority, "path_quiz_rounds/#/quiz_categories/#/quiz_questions", QUIZ_ROUND_ID_CATEGORY_ID_QUESTIONS);

        matcher.addURI(authority, "quiz_questions", QUIZ_QUESTIONS);
        matcher.addURI(authority, "quiz_questions/#", QUIZ_QUESTION_ID);

        matcher.addURI(authority, "path_quiz_question_occurrences", QUIZ_QUESTION_OCCURRENCES);
        matcher.addURI(authority, "path_quiz_question_occurrences/#", QUIZ_QUESTION_OCCURRENCE_ID);

        matcher.addURI(authority, "path_quiz_question_replies", QUIZ_QUESTION_REPLIES);
        matcher.addURI(authority, "path_quiz_question_replies/#", QUIZ_QUESTION_REPLY_ID);

        matcher.addURI(authority, "quiz_questions", QUIZ_QUESTIONS);
        matcher.addURI(authority, "quiz_questions/#", QUIZ_QUESTION_ID);

        matcher.addURI(authority, "path_social_media_config", SOCIAL_MEDIA_CONFIG);
        matcher.addURI(authority, "path_social_media_config/#", SOCIAL_MEDIA_CONFIG_ID);

        matcher.addURI(authority, "path_social_media_fb_config", SOCIAL_MEDIA_FB_CONFIG);
        matcher.addURI(authority, "path_social_media_fb_config/#", SOCIAL_MEDIA_FB_CONFIG_ID);

        matcher.addURI(authority, "path_social_media_twitter_config", SOCIAL_MEDIA_TWITTER_CONFIG);
        matcher.addURI(authority, "path_social_media_twitter_config/#", SOCIAL_MEDIA_TWITTER_CONFIG_ID);

        matcher.addURI(authority, "path_fb_posts", FB_POSTS);
        matcher.addURI(authority, "path_fb_posts/#", FB_POSTS_ID);

        matcher.addURI(authority, "path_twitter_posts", TWITTER_POSTS);
        matcher.addURI(authority, "path_twitter_posts/#", TWITTER_POSTS_ID);

        matcher.addURI(authority, "path_badges", BADGES);
        matcher.addURI(authority, "path_badges/#", BADGE_ID);
        // A literal segment under path_badges; since '#' only matches digits, 'with_highest_level'
        // can never be taken for a badge id.
        matcher.addURI(authority, "path_badges/with_highest_level", BADGES_WITH_HIGHEST_LEVEL);
        matcher.addURI(authority, "path_badge_levels", BADGE_LEVELS);
        matcher.addURI(authority, "path_badge_levels/#", BADGE_LEVEL_ID);

        // Stored in the static field; nothing else in the class adds patterns after this point.
        return matcher;
    }

    @Override
    public boolean onCreate() {
        // Only the helper object is built here; each operation asks it for a database when it
        // runs.
        mSolheimDatabase = new SolheimDatabase(getContext());
        // true tells the system the provider loaded; nothing in this method can report failure.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A readable handle is enough because query never writes.
        final SQLiteDatabase db = mSolheimDatabase.getReadableDatabase();
        // -1 for an unregistered path; buildExpandedSelection then falls through to
        // buildSimpleSelection, whose default throws UnsupportedOperationException.
        final int match = sUriMatcher.match(uri);

        // Joined URIs get their join here; others fall back to buildSimpleSelection, so a plain
        // code such as PLAYER_ID (1201) yields the player table filtered by player_id.
        SelectionBuilder builder = buildExpandedSelection(uri, match);
        // The caller's selection and arguments are added after any filter the URI set, so for
        // players/7 with selection 'team_id=?' both conditions reach the builder along with the
        // projection and sort order.
        Cursor returnCursor = builder.where(selection, selectionArgs).query(db, projection, sortOrder);
        // Ties the cursor to the request URI, so a notifyChange on that URI from insert, update or
        // delete tells its observers to reload.
        returnCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return returnCursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Table and return URI are chosen before writing, so an unknown URI throws before any row
        // is inserted.
        final SQLiteDatabase db = mSolheimDatabase.getWritableDatabase();
        final int match = sUriMatcher.match(uri);
        // Both stay null only until a case runs; each case that does not throw sets both of them.
        String tableName = null;
        Uri returnUri = null;

        // Only collection codes plus the session-speaker pair are accepted; an item URI such as
        // events/5 reaches the default branch and throws.
        switch (match) {
            // Config and post tables return their collection URI, since no id is read from the
            // values for them.
            case SOCIAL_MEDIA_CONFIG:
                tableName = "social_media_config";
                returnUri = SocialMediaConfigs.CONTENT_URI;
                break;

            case SOCIAL_MEDIA_FB_CONFIG:
                tableName = "social_media_fb_config";
                returnUri = SocialMediaFBConfigs.CONTENT_URI;
                break;
            case SOCIAL_MEDIA_TWITTER_CONFIG:
                tableName = "social_media_twitter_config";
                returnUri = SocialMediaTwitterConfigs.CONTENT_URI;
                break;
            case FB_POSTS:
                tableName = "fb_posts";
                returnUri = FBPosts.CONTENT_URI;
                break;
            case TWITTER_POSTS:
                tableName = "twitter_posts";
                returnUri = TwitterPosts.CONTENT_URI;
                break;
            case EVENTS:
                tableName = "event";
                // The return URI is built from the event_id the caller put into values, not from
                // the row id db.insert returns; with event_id 12 the caller gets back whatever
                // Events.buildEventUri(12) builds.
                returnUri = Events.buildEventUri(values.getAsLong("event_id"));
                break;

            case TRACKS:
                tableName = "track";
                returnUri = Tracks.buildTrackUri(values.getAsLong("track_id"));
                break;

            case SESSIONS:
                tableName = "session";
                returnUri = Sessions.buildSessionUri(values.getAsLong("session_id"));
                break;

            case USERS:
                tableName = "user";
                returnUri = Users.buildUserUri(values.getAsLong("user_id"));
                break;

            case SPEAKERS:
                tableName = "speaker";
                returnUri = Speakers.buildSpeakerUri(values.getAsLong("speaker_id"));
                break;

            case ROUNDS:
                tableName = "round";
                returnUri = Rounds.buildRoundUri(values.getAsLong("round_id"));
                break;

            case MATCHES:
                tableName = "match";
                returnUri = Matches.buildMatchUri(values.getAsLong("match_id"));
                break;

            case TEES:
                tableName = "tee";
                returnUri = Tees.buildTeeUri(values.getAsLong("tee_id"));
                break;

            case FLIGHTS:
                tableName = "flight";
                returnUri = Flights.buildFlightUri(values.getAsLong("flight_id"));
                break;
            case TEAMS:
                tableName = "team";
                returnUri = Teams.buildTeamUri(values.getAsLong("team_id"));
                break;
            case PLAYERS:
                tableName = "player";
                returnUri = Players.buildPlayerUri(values.getAsLong("player_id"));
                break;

            case PLAYER_FACTS:
                tableName = "playerfact";
                returnUri = PlayerFacts.buildPlayerFactUri(values.getAsLong("player_fact_id"));
                break;

            case PLAYER_FACT_TYPES:
                tableName = "playerfacttype";
                returnUri = PlayerFactTypes.buildPlayerFactTypeUri(values.getAsLong("player_fact_type_id"));
                break;

            case SCORES:
                tableName = "score";
                returnUri = Scores.buildScoreUri(values.getAsLong("score_id"));
                break;

            case MATCH_STATUS:
                tableName = "matchstatus";
                returnUri = MatchStatus.buildMatchStatusUri(values.getAsLong("match_status_id"));
                break;

            case TEE_LOCATIONS:
                tableName = "teelocation";
                returnUri = TeeLocations.buildTeeLocationUri(values.getAsLong("tee_location_id"));
                break;

            case SESSION_LOCATIONS:
                tableName = "sessionlocation";
                returnUri = SessionLocations.buildSessionLocationUri(values.getAsLong("session_location_id"));
                break;

            case ROUND_TYPES:
                tableName = "roundtype";
                returnUri = RoundTypes.buildRoundTypeUri(values.getAsLong("round_type_id"));
                break;

            // The pair URI and the plain collection URI both write to session_speakers; the pair
            // form returns a URI built from the session_id and speaker_id values.
            case SESSION_SPEAKERS_SESSION_ID_SPEAKER_ID:
                tableName = "session_speakers";
                returnUri = SessionSpeakers.buildSessionSpeakerUri(values.getAsLong("session_id"), values.getAsLong("speaker_id"));
                break;

            case SESSION_SPEAKERS:
                tableName = "session_speakers";
                returnUri = SessionSpeakers.CONTENT_URI;
                break;

            case COUNTRIES:
                tableName = "country";
                returnUri = Countries.buildCountryUri(values.getAsLong("country_id"));
                break;

            // Bookmarks and the quiz tables return their CONTENT_URI, so the caller learns the
            // table but not which row was added.
            case SESSION_FAVOURITES:
                tableName = "sessionbookmark";
                returnUri = SessionFavourites.CONTENT_URI;
                break;

            case QUIZ_INTENTS:
                tableName = "quiz_intent";
                returnUri = QuizIntents.CONTENT_URI;
                break;

            case QUIZZES:
                tableName = "quiz";
                returnUri = Quizzes.CONTENT_URI;
                break;

            case QUIZ_ANSWERS:
                tableName = "quiz_answer";
                returnUri = QuizAnswers.CONTENT_URI;
                break;

            case QUIZ_CATEGORIES:
                tableName = "quiz_category";
                returnUri = QuizCategories.CONTENT_URI;
                break;

            case QUIZ_CATEGORY_OPTIONS:
                tableName = "quiz_category_option";
                returnUri = QuizCategoryOptions.CONTENT_URI;
                break;

            case QUIZ_ROUNDS:
                tableName = "quiz_round";
                returnUri = QuizRounds.CONTENT_URI;
                break;

            case QUIZ_QUESTIONS:
                tableName = "quiz_question";
                returnUri = QuizQuestions.CONTENT_URI;
                break;

            case QUIZ_QUESTION_OCCURRENCES:
                tableName = "quiz_question_occurrence";
                returnUri = QuizQuestionOccurrences.CONTENT_URI;
                break;

            case QUIZ_QUESTION_REPLIES:
                tableName = "quiz_question_reply";
                returnUri = QuizQuestionReplies.CONTENT_URI;
                break;

            // Badges and badge levels go back to id-based URIs built from badge_id and
            // badge_level_id in values.
            case BADGES:
                tableName = "badge";
                returnUri = Badges.buildBadgeUri(values.getAsLong("badge_id"));
                break;

            case BADGE_LEVELS:
                tableName = "badge_level";
                returnUri = BadgeLevels.buildBadgeLevelUri(values.getAsLong("badge_level_id"));
                break;

            // Any other code, including item URIs, joined URIs and the -1 of an unmatched path, is
            // rejected here before anything is inserted.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // When no row is written, null is returned and no notification is sent.
        if (db.insert(tableName, null, values) == -1) {
            return null;
        }
        // Notify content provider.
        notifyContentProvider(uri);
        // Observers were told about the request URI, while the value returned may be a different,
        // id-based URI.
        return returnUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // update writes, so it needs the writable handle.
        final SQLiteDatabase db = mSolheimDatabase.getWritableDatabase();
        // Only buildSimpleSelection is used, so join URIs such as events/5/tracks reach its
        // default and throw; PLAYER_ID_FACTS_BASIC_PROFILE and PLAYER_ID_FACTS_STATS still resolve
        // because that method calls buildExpandedSelection for them.
        SelectionBuilder builder = buildSimpleSelection(uri);
        // The URI filter and the caller's selection are both applied, and the count of changed
        // rows comes back from the builder.
        int retVal = builder.where(selection, selectionArgs).update(db, values);

        // Notify content provider.
        notifyContentProvider(uri);
        // Observers were already notified by this point, even when the count is 0.
        return retVal;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mSolheimDatabase.getWritableDatabase();
        // Same selection path as update, so exactly the URIs update accepts are accepted here.
        SelectionBuilder builder = buildSimpleSelection(uri);
        // Rows removed must satisfy both the URI filter and the caller's selection.
        int retVal = builder.where(selection, selectionArgs).delete(db);

        // Notify content provider.
        notifyContentProvider(uri);
        // Returns the number of rows removed; as in update, the notification above does not depend
        // on it.
        return retVal;
    }

    @Override
    public String getType(Uri uri) {
        // Each case overwrites this and the default throws, so null never reaches the return.
        String type = null;

        // Uses the same codes as the selection switches but its own table of types; a code handled
        // elsewhere still needs a case here or getType throws.
        switch (sUriMatcher.match(uri)) {
            // dir types mark URIs that yield many rows and item types one row, following the
            // vnd.android.cursor convention.
            case SOCIAL_MEDIA_CONFIG:
            case SOCIAL_MEDIA_CONFIG_ALL:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.path_social_media_config";
                break;
            case SOCIAL_MEDIA_CONFIG_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.path_social_media_config";
                break;
            case SOCIAL_MEDIA_FB_CONFIG:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.path_social_media_fb_config";
                break;
            case SOCIAL_MEDIA_FB_CONFIG_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.path_social_media_fb_config";
                break;
            case SOCIAL_MEDIA_TWITTER_CONFIG:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.path_social_media_twitter_config";
                break;
            case SOCIAL_MEDIA_TWITTER_CONFIG_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.path_social_media_twitter_config";
                break;
            case FB_POSTS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.path_fb_posts";
                break;
            case FB_POSTS_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.path_fb_posts";
                break;
            case TWITTER_POSTS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.path_twitter_posts";
                break;
            case TWITTER_POSTS_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.path_twitter_posts";
                break;
            case EVENTS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.events";
                break;
            case EVENT_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.events";
                break;
            // Tracks of an event share the plain tracks type, since their rows are track rows.
            case EVENT_ID_TRACKS:
            case TRACKS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.tracks";
                break;
            case TRACK_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.tracks";
                break;
            case TRACK_ID_SESSIONS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.sessions";
                break;
            case SESSIONS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.sessions";
                break;
            case SESSION_ID_SPEAKERS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.speakers";
                break;
            case SESSION_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.sessions";
                break;
            case USERS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.users";
                break;
            case USER_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.users";
                break;
            case USER_ID_SESSION_BOOKMARKS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.session_bookmarks";
                break;
            case SPEAKERS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.speakers";
                break;
            case SPEAKER_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.speakers";
                break;
            case SPEAKER_ID_SESSIONS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.sessions";
                break;
            case ROUNDS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.rounds";
                break;
            case ROUND_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.rounds";
                break;
            case MATCHES:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.matches";
                break;
            case MATCH_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.matches";
                break;
            case MATCH_ID_FLIGHT:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.flights";
                break;
            case TEES:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.tees";
                break;
            case TEE_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.tees";
                break;
            case TEE_ID_SCORES:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.scores";
                break;
            case FLIGHTS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.flights";
                break;
            case FLIGHT_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.flights";
                break;
            case TEAMS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.teams";
                break;
            case TEAM_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.teams";
                break;
            // Bookmark lists under a team or a player are typed as user lists.
            case TEAM_ID_FANS:
            case PLAYER_ID_FANS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.users";
                break;
            case TEAM_ID_PLAYERS_WITH_COUNTRY:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.players";
                break;
            case PLAYERS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.players";
                break;
            case PLAYER_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.players";
                break;
            // An item type despite the join, because the path is keyed by one player id.
            case PLAYER_ID_WITH_TEAM:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.players";
                break;
            case PLAYER_FACTS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.player_facts";
                break;
            case PLAYER_FACT_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.player_facts";
                break;
            case SCORES:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.scores";
                break;
            case SCORE_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.scores";
                break;
            case MATCH_STATUS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.match_status";
                break;
            case MATCH_STATUS_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.match_status";
                break;
            case TEE_LOCATIONS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.tee_locations";
                break;
            case TEE_LOCATION_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.tee_locations";
                break;
            case SESSION_LOCATIONS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.session_locations";
                break;
            case SESSION_LOCATION_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.session_locations";
                break;
            case ROUND_TYPES:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.round_type";
                break;
            case ROUND_TYPE_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.round_type";
                break;
            case SESSION_SPEAKERS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.session_speakers";
                break;
            // Both session-speaker key forms report an item type, including the session-only form.
            case SESSION_SPEAKERS_SESSION_ID_SPEAKER_ID:
            case SESSION_SPEAKERS_SESSION_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.session_speakers";
                break;
            case USER_PLAYER_BOOKMARKS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.players";
                break;
            case USER_ID_PLAYER_BOOKMARKS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.players";
                break;
            case USER_PLAYER_BOOKMARK_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.players";
                break;
            case COUNTRIES:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.countries";
                break;
            case COUNTRY_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.countries";
                break;
            case SESSION_FAVOURITES:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.session_bookmarks";
                break;
            case SESSION_FAVOURITE_SESSION_ID_USER_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.session_bookmarks";
                break;
            case TEAM_ID_PLAYERS:
            case PLAYERS_WITH_COUNTRY:
            case FLIGHT_ID_PLAYERS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.players";
                break;
            case PLAYER_ID_WITH_COUNTRY:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.players";
                break;
            case PLAYER_ID_FACTS:
            // The filtered fact lists under a player or a fact type share the player_facts dir
            // type.
            case PLAYER_ID_FACTS_BASIC_PROFILE:
            case PLAYER_ID_FACTS_STATS:
            case PLAYER_FACT_TYPE_ID_PLAYER_ID_FACTS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.player_facts";
                break;
            case MATCH_STATUS_ID_MATCHES:
            case ROUND_ID_MATCHES:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.matches";
                break;
            case ROUND_TYPE_ID_ROUNDS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.rounds";
                break;
            case SESSION_LOCATION_ID_SESSIONS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.sessions";
                break;
            case MATCH_ID_TEES:
            case TEE_LOCATION_ID_TEES:
            case USER_ID_TEE_BOOKMARKS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.tees";
                break;
            case PLAYER_FACT_TYPES:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.player_fact_type";
                break;
            case PLAYER_FACT_TYPE_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.player_fact_type";
                break;

            case QUIZ_INTENTS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.path_quiz_intent";
                break;
            case QUIZ_INTENT_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.path_quiz_intent";
                break;

            case QUIZ_CATEGORIES:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.quiz_categories";
                break;
            case QUIZ_ROUND_ID_CATEGORIES:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.quiz_categories";
                break;
            case QUIZ_CATEGORY_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.quiz_categories";
                break;

            case QUIZ_CATEGORY_OPTIONS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.path_quiz_category_options";
                break;
            case QUIZ_CATEGORY_OPTION_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.path_quiz_category_options";
                break;

            case QUIZ_ROUNDS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.path_quiz_rounds";
                break;
            case QUIZ_ROUND_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.path_quiz_rounds";
                break;

            case QUIZZES:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.quizzes";
                break;
            case QUIZ_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.quizzes";
                break;

            case QUIZ_QUESTIONS:
            case QUIZ_ROUND_ID_CATEGORY_ID_QUESTIONS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.quiz_questions";
                break;
            case QUIZ_QUESTION_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.quiz_questions";
                break;

            case QUIZ_QUESTION_OCCURRENCES:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.path_quiz_question_occurrences";
                break;
            case QUIZ_QUESTION_OCCURRENCE_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.path_quiz_question_occurrences";
                break;

            case QUIZ_QUESTION_REPLIES:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.path_quiz_question_replies";
                break;
            case QUIZ_QUESTION_REPLY_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.path_quiz_question_replies";
                break;

            case QUIZ_ANSWERS:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.quiz_answers";
                break;
            case QUIZ_ANSWER_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.quiz_answers";
                break;

            case BADGES:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.path_badges";
                break;
            case BADGE_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.path_badges";
                break;

            case BADGE_LEVELS:
            // The badge and level join reports the badge-level dir type.
            case BADGES_WITH_HIGHEST_LEVEL:
                type = "vnd.android.cursor.dir/vnd.solheimcupandroid.path_badge_levels";
                break;
            case BADGE_LEVEL_ID:
                type = "vnd.android.cursor.item/vnd.solheimcupandroid.path_badge_levels";
                break;

            default:
                // Unmatched URIs throw IllegalArgumentException here, whereas query, insert,
                // update and delete throw UnsupportedOperationException for them.
                throw new IllegalArgumentException("Uknown URI " + uri);
        }
        return type;
    }



    /**
     * Builds a simple selection: SELECT * FROM [TABLE]
     *
     * @param uri The uri to query.
     * @return The table selection
     */
    private SelectionBuilder buildSimpleSelection(Uri uri) {
        // A fresh builder per call; each case sets the table and, for item URIs, one where
        // condition with the id parsed from the URI.
        final SelectionBuilder builder = new SelectionBuilder();
        // Matches again instead of taking a code, so update and delete need pass only the URI.
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case SOCIAL_MEDIA_CONFIG:
                return builder.table("social_media_config");
            case SOCIAL_MEDIA_CONFIG_ID: {
                final long socialMediaConfigId = SocialMediaConfigs.getSocialMediaConfigId(uri);
                // The id is parsed from the URI by the contract helper and bound as a '?' argument
                // rather than placed in the SQL text.
                return builder.table("social_media_config").where("social_media_id=?", socialMediaConfigId);
            }
            case SOCIAL_MEDIA_CONFIG_ALL:
                return buildExpandedSelection(uri, SOCIAL_MEDIA_CONFIG_ALL);

            case SOCIAL_MEDIA_FB_CONFIG: {
                return builder.table("social_media_fb_config");
            }

            case SOCIAL_MEDIA_FB_CONFIG_ID: {
                final long socialMediaFBConfigId = SocialMediaFBConfigs.getSocialMediaFBConfigId(uri);
                // The path id is compared with the social_media_fb_page column, not with a column
                // ending in _id.
                return builder.table("social_media_fb_config").where("social_media_fb_page=?", socialMediaFBConfigId);
            }

            case SOCIAL_MEDIA_TWITTER_CONFIG: {
                return builder.table("social_media_twitter_config");
            }

            case SOCIAL_MEDIA_TWITTER_CONFIG_ID: {
                final long socialMediaTwitterConfigId = SocialMediaTwitterConfigs.getSocialMediaTwitterConfigId
                (uri);
                // As with the Facebook config, the id is compared with the
                // social_media_twitteraccount column.
                return builder.table("social_media_twitter_config").where("social_media_twitteraccount=?", socialMediaTwitterConfigId);
            }

            case FB_POSTS: {
                return builder.table("fb_posts");
            }
            case FB_POSTS_ID: {
                final long fbpostsId = FBPosts.getFBPostsId(uri);
                return builder.table("fb_posts").where("post_id=?", fbpostsId);
            }
            case TWITTER_POSTS: {
                return builder.table("twitter_posts");
            }
            case TWITTER_POSTS_ID: {
                final long twitterpostsId = TwitterPosts.getTwitterPostsId(uri);
                // Posts from this table are keyed by their id column.
                return builder.table("twitter_posts").where("id= ?", twitterpostsId);
            }
            case EVENTS:
                return builder.table("event");
            case EVENT_ID:
                // Declared without braces, eventId stays in scope for the rest of the switch, so
                // later cases must use other names or a block.
                final long eventId = Events.getEventId(uri);
                return builder.table("event").where("event_id=?", eventId);

            case TRACKS:
                return builder.table("track");
            case TRACK_ID:
                final long trackId = Tracks.getTrackId(uri);
                return builder.table("track").where("track_id=?", trackId);

            case SESSIONS:
                return builder.table("session");
            case SESSION_ID:
                final long sessionId = Sessions.getSessionId(uri);
                return builder.table("session").where("session_id=?", sessionId);

            case USERS:
                return builder.table("user");
            // Reads session bookmarks filtered by the user in the path, not user rows.
            case USER_ID_SESSION_BOOKMARKS: {
                // The braces keep this userId local; USER_ID below declares the same name at
                // switch scope, which would clash without them.
                final long userId = Users.getUserId(uri);
                return builder.table("sessionbookmark").where("user_id=?", userId);
            }
            case USER_ID:
                final long userId = Users.getUserId(uri);
                return builder.table("user").where("user_id=?", userId);

            case SPEAKERS:
                return builder.table("speaker");
            case SPEAKER_ID:
                final long speakerId = Speakers.getSpeakerId(uri);
                return builder.table("speaker").where("speaker_id=?", speakerId);

            case ROUNDS:
                return builder.table("round");
            case ROUND_ID:
                final long roundId = Rounds.getRoundId(uri);
                return builder.table("round").where("round_id=?", roundId);

            case MATCHES:
                return builder.table("match");
            case MATCH_ID:
                final long matchId = Matches.getMatchId(uri);
                return builder.table("match").where("match_id=?", matchId);

            case TEES:
                return builder.table("tee");
            case TEE_ID:
                final long teeId = Tees.getTeeId(uri);
                return builder.table("tee").where("tee_id=?", teeId);

            case FLIGHTS:
                return builder.table("flight");
            case FLIGHT_ID:
                final long flightId = Flights.getFlightId(uri);
                return builder.table("flight").where("flight_id=?", flightId);

            case TEAMS:
                return builder.table("team");
            case TEAM_ID:
                final long teamId = Teams.getTeamId(uri);
                return builder.table("team").where("team_id=?", teamId);
            // Players of a team come straight from the player table by team_id, with no join.
            case TEAM_ID_PLAYERS: {
                final long playersTeamId = Teams.getTeamId(uri);
                return builder.table("player").where("team_id=?", playersTeamId);
            }

            case PLAYERS:
                return builder.table("player");
            // Reuses the PLAYER_ID_FACTS join by passing that code, then adds a category test over
            // BASIC_PROFILE_FACT_CATEGORIES with the flag true; for
            // players/7/player_facts/basic_profile the result is player 7's facts joined to their
            // types plus that test.
            case PLAYER_ID_FACTS_BASIC_PROFILE: {
                return buildExpandedSelection(uri, PLAYER_ID_FACTS).whereIn("player_fact_type_category",
                                                                            true,
                                                                            BASIC_PROFILE_FACT_CATEGORIES);
            }
            // Same join and same category list as the basic profile case, with the flag false;
            // this path differs from basic_profile only in that flag.
            case PLAYER_ID_FACTS_STATS: {
                return buildExpandedSelection(uri, PLAYER_ID_FACTS).whereIn("player_fact_type_category",
                                                                            false,
                                                                            BASIC_PROFILE_FACT_CATEGORIES);
            }

            case PLAYER_ID:
                final long playerId = Players.getPlayerId(uri);
                return builder.table("player")
                        .where("player_id=?", playerId);

            case PLAYER_FACTS:
                return builder.table("playerfact");
            case PLAYER_FACT_ID:
                final long playerFactId = PlayerFacts.getPlayerFactId(uri);
                return builder.table("playerfact")
                        .where("player_fact_id=?", playerFactId);

            case USER_PLAYER_BOOKMARKS:
                return builder.table("playerbookmark");
            case USER_PLAYER_BOOKMARK_ID:
                // Bookmark rows are keyed by their own player_bookmark_id, not by player or user.
                final long playerBookmarkId = PlayerBookmarks.getPlayerBookmarkId(uri);
                return builder.table("playerbookmark")
                        .where("player_bookmark_id=?", playerBookmarkId);

            case PLAYER_FACT_TYPES:
                return builder.table("playerfacttype");
            case PLAYER_FACT_TYPE_ID:
                final long playerFactTypeId = PlayerFactTypes.getPlayerFactTypeId(uri);
                return builder.table("playerfacttype")
                        .where("player_fact_type_id=?", playerFactTypeId);

            case SCORES:
                return builder.table("score");
            case SCORE_ID:
                final long scoreId = Scores.getScoreId(uri);
                return builder.table("score")
                        .where("score_id=?", scoreId);

            case MATCH_STATUS:
                return builder.table("matchstatus");
            case MATCH_STATUS_ID:
                final long matchStatusId = MatchStatus.getMatchStatusId(uri);
                return builder.table("matchstatus")
                        .where("match_status_id=?", matchStatusId);

            case TEE_LOCATIONS:
                return builder.table("teelocation");
            case TEE_LOCATION_ID:
                final long teeLocationId = TeeLocations.getTeeLocationId(uri);
                return builder.table("teelocation")
                        .where("tee_location_id=?", teeLocationId);

            case SESSION_LOCATIONS:
                return builder.table("sessionlocation");
            case SESSION_LOCATION_ID:
                final long sessionLocationId = SessionLocations.getSessionLocationId(uri);
                return builder.table("sessionlocation")
                        .where("session_location_id=?", sessionLocationId);

            case ROUND_TYPES:
                return builder.table("roundtype");
            case ROUND_TYPE_ID:
                final long roundTypeId = RoundTypes.getRoundTypeId(uri);
                return builder.table("roundtype")
                        .where("round_type_id=?", roundTypeId);

            case SESSION_SPEAKERS:
                return builder.table("session_speakers");

            // Filters by both the session id and the speaker id read from the URI.
            case SESSION_SPEAKERS_SESSION_ID_SPEAKER_ID: {
                // Block-scoped so the session-only case below can declare keySessionId again.
                final long keySessionId = SessionSpeakers.getSessionId(uri);
                final long keySpeakerId = SessionSpeakers.getSpeakerId(uri);
                return builder.table("session_speakers")
                        .where("session_id=?", keySessionId)
                        .where("speaker_id=?", keySpeakerId);
            }

            // Session-only key: matches all speaker links of that session.
            case SESSION_SPEAKERS_SESSION_ID:
                final long keySessionId = SessionSpeakers.getSessionId(uri);
                return builder.table("session_speakers")
                        .where("session_id=?", keySessionId);

            case COUNTRIES:
                return builder.table("country");
            case COUNTRY_ID:
                final long countryId = Countries.getCountryId(uri);
                return builder.table("country")
                        .where("country_id=?", countryId);

            case SESSION_FAVOURITES:
                return builder.table("sessionbookmark");
            // Two conditions from one URI: rows for session_bookmarks/4/9 are narrowed by the
            // session_id and user_id values that SessionFavourites reads from it.
            case SESSION_FAVOURITE_SESSION_ID_USER_ID:
                final long sessionSessionId = SessionFavourites.getSessionId(uri);
                final long sessionUserId = SessionFavourites.getUserId(uri);
                return builder.table("sessionbookmark")
                        .where("session_id=?", sessionSessionId)
                        .where("user_id=?", sessionUserId);

            case QUIZ_INTENTS:
                return builder.table("quiz_intent");
            case QUIZ_INTENT_ID:
                final long quizIntentId = QuizIntents.getQuizIntentId(uri);
                return builder.table("quiz_intent")
                        .where("quiz_intent_id=?", quizIntentId);

            case QUIZ_ANSWERS:
                return builder.table("quiz_answer");
            case QUIZ_ANSWER_ID:
                final long quizAnswerId = QuizAnswers.getQuizAnswerId(uri);
                return builder.table("quiz_answer")
                        .where("quiz_answer_id=?", quizAnswerId);

            case QUIZ_CATEGORIES:
                return builder.table("quiz_category");
            case QUIZ_CATEGORY_ID:
                final long quizCategoryId = QuizCategories.getQuizCategoryId(uri);
                return builder.table("quiz_category")
                        .where("quiz_category_id=?", quizCategoryId);

            case QUIZ_CATEGORY_OPTIONS:
                return builder.table("quiz_category_option");
            // Option rows have no single id; they are found by category and round together.
            case QUIZ_CATEGORY_OPTION_ID:
                final long categoryId = QuizCategoryOptions.getCategoryId(uri);
                final long roundIdForOption = QuizCategoryOptions.getRoundId(uri);
                return builder.table("quiz_category_option")
                        .where("quiz_category_id=?", categoryId)
                        .where("quiz_round_id=?", roundIdForOption);

            case QUIZ_ROUNDS:
                return builder.table("quiz_round");
            case QUIZ_ROUND_ID:
                final long quizRoundId = QuizRounds.getQuizRoundId(uri);
                return builder.table("quiz_round")
                        .where("quiz_round_id=?", quizRoundId);

            case QUIZZES:
                return builder.table("quiz");
            case QUIZ_ID:
                final long quizzesId = Quizzes.getQuizId(uri);
                return builder.table("quiz")
                        .where("quiz_id=?", quizzesId);

            case QUIZ_QUESTIONS:
                return builder.table("quiz_question");
            case QUIZ_QUESTION_ID:
                final long quizQuestionsId = QuizQuestions.getQuizQuestionId(uri);
                return builder.table("quiz_question")
                        .where("quiz_question_id=?", quizQuestionsId);

            case QUIZ_QUESTION_OCCURRENCES:
                return builder.table("quiz_question_occurrence");
            case QUIZ_QUESTION_OCCURRENCE_ID:
                final long quizQuestionOccurrencesId = QuizQuestionOccurrences.getQuizQuestionOccurenceId(uri);
                return builder.table("quiz_question_occurrence")
                        .where("quiz_question_occurrence_id=?", quizQuestionOccurrencesId);

            case QUIZ_QUESTION_REPLIES:
                return builder.table("quiz_question_reply");
            case QUIZ_QUESTION_REPLY_ID:
                final long quizQuestionRepliesId = QuizQuestionReplies.getQuestionReplyId(uri);
                return builder.table("quiz_question_reply")
                        .where("quiz_question_reply_id=?", quizQuestionRepliesId);

            case BADGES:
                return builder.table("badge");
            case BADGE_ID:
                final long badgeId = Badges.getBadgeId(uri);
                return builder.table("badge")
                        .where("badge_id=?", badgeId);

            case BADGE_LEVELS:
                return builder.table("badge_level");
            case BADGE_LEVEL_ID:
                final long badgeLevelId = BadgeLevels.getBadgeLevelId(uri);
                return builder.table("badge_level")
                        .where("badge_level_id=?", badgeLevelId);

            // Reached by the -1 of an unmatched URI and by registered codes with no table here;
            // the message includes the code, for example 'Unknown uri for -1: ' followed by the
            // URI.
            default:
                throw new UnsupportedOperationException("Unknown uri for " + match + ": " + uri);
        }
    }

    /**
     * For selections requests with relations.
     *
     * @param uri   The uri to query.
     * @param match Int match code
     * @return The table selection
     */
    private SelectionBuilder buildExpandedSelection(Uri uri, int match) {
        // Covers codes that need a join or a filter on a foreign column; each case parses its ids
        // from the URI and binds them as arguments.
        final SelectionBuilder builder = new SelectionBuilder();
        // The match is passed in rather than recomputed, so buildSimpleSelection can ask for
        // PLAYER_ID_FACTS on a URI that matched a longer path.
        switch (match) {

            // Tracks of an event: the inner join keeps only tracks whose event row exists, and the
            // filter uses the track side of the key.
            case EVENT_ID_TRACKS: {
                final long eventId = Events.getEventId(uri);
                // The ON clause shows event_id exists in both tables, so it and _id are mapped to
                // track to say which table they come from.
                return builder.table("event INNER JOIN track ON event.event_id=track.event_id")
                        .mapToTable(BaseColumns._ID, "track")
                        .mapToTable("event_id", "track")
                        .where("track.event_id=?", eventId);
            }
            // Sessions of a track, built the same way as tracks of an event one level down.
            case TRACK_ID_SESSIONS: {
                final long trackId = Tracks.getTrackId(uri);
                return builder.table("track INNER JOIN session ON track.track_id=session.track_id")
                        .mapToTable(BaseColumns._ID, "session")
                        .mapToTable("track_id", "session")
                        .where("session.track_id=?", trackId);
            }
            // Two joins through the link table reach the speakers of one session; the link table
            // also holds session_id and speaker_id, so each is mapped to its own table.
            case SESSION_ID_SPEAKERS: {
                final long sessionId = Sessions.getSessionId(uri);
                return builder.table("session"
                                             + " INNER JOIN session_speakers"
                                             + " ON session.session_id=session_speakers.session_id"
                                             + " INNER JOIN speaker"
                                             + " ON speaker.speaker_id=session_speakers.speaker_id")
                        .mapToTable("session_id", "session")
                        .mapToTable("speaker_id", "speaker")
                        .where("session.session_id=?", sessionId);
            }
            // Reverse of the session-speakers case: filtered on the speaker side, with session_id
            // taken from session.
            case SPEAKER_ID_SESSIONS: {
                final long speakerId = Speakers.getSpeakerId(uri);
                // The speaker's sessions through the join the database names for them, with the
                // sessions' row ids.
                return builder.table(SolheimDatabase.Tables.SPEAKER_JOIN_SESSIONS)
                        .mapToTable(BaseColumns._ID, "session")
                        .mapToTable("session_id", "session")
                        .mapToTable("speaker_id", "speaker")
                        .where("speaker.speaker_id=?", speakerId);
            }
            // Team players with their country columns; the inner join drops any player whose
            // country_id has no country row.
            case TEAM_ID_PLAYERS_WITH_COUNTRY: {
                final long teamId = Teams.getTeamId(uri);
                return builder.table("player INNER JOIN country ON player.country_id=country.country_id")
                        .where("team_id=?", teamId);
            }
            // No filter of its own; the caller's selection passed through query narrows it.
            case PLAYERS_WITH_COUNTRY: {
                return builder.table("player INNER JOIN country ON player.country_id=country.country_id");
            }
            // One player with their country data, keyed by player_id.
            case PLAYER_ID_WITH_COUNTRY: {
                final long playerId = Players.getPlayerId(uri);
                return builder.table("player INNER JOIN country ON player.country_id=country.country_id")
                        .where("player_id=?", playerId);
            }

            // One player joined to their team row.
            case PLAYER_ID_WITH_TEAM: {
                long playerId = Players.getPlayerId(uri);
                return builder.table("player INNER JOIN team ON player.team_id=team.team_id")
                        .where("player_id=?", playerId);
            }

            // All facts of one player with their type rows; this join is also the base that the
            // basic_profile and stats paths build on.
            case PLAYER_ID_FACTS: {
                long playerId = Players.getPlayerId(uri);
                return builder.table("playerfact INNER JOIN playerfacttype ON playerfact.player_fact_type_id=playerfacttype.player_fact_type_id")
                        .where("player_id=?", playerId);

            }
            // No join despite sitting here: sessions filtered by their session_location_id.
            case SESSION_LOCATION_ID_SESSIONS:
                final long sessLocationId = SessionLocations.getSessionLocationId(uri);
                return builder.table("session")
                        .where("session_location_id=?", sessLocationId);

            // Round to option to category: the categories offered in one round, with
            // quiz_category_id mapped to quiz_category and quiz_round_id to quiz_round.
            case QUIZ_ROUND_ID_CATEGORIES: {
                final long quizRoundId = QuizRounds.getQuizRoundId(uri);
                return builder.table("quiz_round INNER JOIN quiz_category_option ON quiz_round.quiz_round_id=quiz_category_option.quiz_round_id INNER JOIN quiz_category ON quiz_category_option.quiz_category_id=quiz_category.quiz_category_id")
                        .mapToTable("quiz_category_id", "quiz_category")
                        .mapToTable("quiz_round_id", "quiz_round")
                        .where("quiz_round.quiz_round_id=?", quizRoundId);
            }

            // Questions reach round and category through their occurrences: the occurrence row
            // holds the round and the joined question row holds the category.
            case QUIZ_ROUND_ID_CATEGORY_ID_QUESTIONS: {
                final long quizRoundId = QuizRounds.getQuizRoundId(uri);
                final long quizCategoryId = QuizRounds.getQuizCategoryId(uri);

                // For round 2 and category 5, the rows are occurrences with quiz_round_id 2 whose
                // question has quiz_category_id 5.
                return builder.table("quiz_question_occurrence INNER JOIN quiz_question ON quiz_question_occurrence.quiz_question_id=quiz_question.quiz_question_id")
                        .mapToTable("quiz_category_id", "quiz_category")
                        .mapToTable("quiz_round_id", "quiz_question_occurrence")
                        .mapToTable("quiz_category_id", "quiz_question")
                        .where("quiz_question_occurrence.quiz_round_id=?", quizRoundId)
                        .where("quiz_question.quiz_category_id=?", quizCategoryId);
            }

            // Each badge paired with each of its levels; no level is picked here, so choosing one
            // rests on the caller's selection or sort order.
            case BADGES_WITH_HIGHEST_LEVEL: {
                return builder.table("badge INNER JOIN badge_level ON badge.badge_id=badge_level.badge_id");
            }

            default:
                // Codes without a join fall back to the simple table selection, which throws for
                // codes it does not know.
                return buildSimpleSelection(uri);
        }
    }

    /**
     * Notify the content provider.
     *
     * @param uri The uri for the table that's been changed.
     */
    private void notifyContentProvider(Uri uri) {
        // A null observer means no sender is left out of the notification, and false means no sync
        // to the network is requested.
        getContext().getContentResolver().notifyChange(uri, null, false);
    }
}
