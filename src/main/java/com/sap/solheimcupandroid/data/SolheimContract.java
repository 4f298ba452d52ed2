/*
 * Defines the shared vocabulary between a content provider and its callers: the authority, the
 * path segments, the content URIs built from them, the MIME types for single rows and row sets,
 * and the default ORDER BY clauses. Each nested class covers one resource. Its CONTENT_URI is
 * BASE_CONTENT_URI plus one path constant, its build methods append id segments and sub-paths with
 * Uri.Builder, and its get methods read ids back by position from Uri.getPathSegments(). Builders
 * and getters must agree on where each id sits, so changing the shape of a path means changing
 * both sides. Every field is a static final constant and every method is a static function with no
 * side effects.
 */
package com.sap.solheimcupandroid.data;

import static java.lang.Long.parseLong;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content provider contract: authority, paths, content URIs, MIME types and default sort orders.
 */
public final class SolheimContract {

    // The authority for the provider
    public static final String CONTENT_AUTHORITY = "com.sap.solheimcupandroid.provider";

    private static final String SCHEME = "content://";

    // The base content URI = "content://" + <authority>
    public static final Uri BASE_CONTENT_URI = Uri.parse(SCHEME + CONTENT_AUTHORITY);

    /**
     * Vendor subtype stem shared by every MIME type below. The leading slash separates it from the
     * Android base type, so item types read vnd.android.cursor.item/vnd.solheimcupandroid followed
     * by a dot and the resource path.
     */
    private static final String CONTENT_TYPE_PREFIX = "/vnd.solheimcupandroid";

    /**
     * Prefix for results that may hold any number of rows:
     * vnd.android.cursor.dir/vnd.solheimcupandroid. with a trailing dot. The dot lets each
     * resource concatenate its path constant directly, so Events gets
     * vnd.android.cursor.dir/vnd.solheimcupandroid.events.
     */
    private static final String CONTENT_DIR_TYPE_PREFIX
            = ContentResolver.CURSOR_DIR_BASE_TYPE + CONTENT_TYPE_PREFIX + ".";

    /**
     * Single-row counterpart of the dir prefix. The two differ only in the ContentResolver base
     * type, so a resource's item and dir types always share the same suffix, for example
     * vnd.android.cursor.item/vnd.solheimcupandroid.tracks.
     */
    private static final String CONTENT_ITEM_TYPE_PREFIX
            = ContentResolver.CURSOR_ITEM_BASE_TYPE + CONTENT_TYPE_PREFIX + ".";

    // Possible paths (appended to base content URI for possible URI's)
    public static final String PATH_EVENTS = "events";

    /**
     * Serves as the root segment of Tracks.CONTENT_URI and as the child segment in
     * Events.buildTracksUri, so changing it moves both URI shapes at once.
     */
    public static final String PATH_TRACKS = "tracks";

    /**
     * Root of Sessions.CONTENT_URI and also the trailing segment in Tracks.buildSessionsUri,
     * Speakers.buildSessionsUri and SessionLocations.buildSessionLocationSessionsUri.
     */
    public static final String PATH_SESSIONS = "sessions";

    /**
     * Root of Speakers.CONTENT_URI and the trailing segment of Sessions.buildSessionSpeakersUri.
     */
    public static final String PATH_SPEAKERS = "speakers";

    /**
     * Root of Users.CONTENT_URI. Every URI built in Users keeps the user id right after it, at
     * index 1.
     */
    public static final String PATH_USERS = "users";

    /**
     * Root of Rounds.CONTENT_URI and the child segment in RoundTypes.buildRoundTypeRoundsUri.
     */
    public static final String PATH_ROUNDS = "rounds";

    /**
     * Root of Matches.CONTENT_URI and the child segment in both Rounds.buildMatchesUri and
     * MatchStatus.buildMatchStatusMatchesUri.
     */
    public static final String PATH_MATCHES = "matches";

    /**
     * Root of Teams.CONTENT_URI.
     */
    public static final String PATH_TEAMS = "teams";

    /**
     * Used only as a child segment in this contract: after a team id in
     * Teams.buildTeamBookmarksUri and after a player id in Players.buildPlayerFansUri.
     */
    public static final String PATH_BOOKMARKS = "bookmarks";

    /**
     * Its value is tee_reminders, which is the segment Users.buildTeeBookmarksUri appends after
     * the user id. No class here uses it as a root.
     */
    public static final String PATH_TEE_BOOKMARKS = "tee_reminders";

    /**
     * Root of Tees.CONTENT_URI and the child segment in Matches.buildTeesUri and
     * TeeLocations.buildTeeLocationTeesUri.
     */
    public static final String PATH_TEES = "tees";

    /**
     * Root of Flights.CONTENT_URI and the child segment in Matches.buildFlightsUri.
     */
    public static final String PATH_FLIGHTS = "flights";

    /**
     * Root of Scores.CONTENT_URI and the child segment in Tees.buildScoresUri.
     */
    public static final String PATH_SCORES = "scores";

    /**
     * Root of SessionSpeakers.CONTENT_URI. The session and speaker ids follow it.
     */
    public static final String PATH_SESSION_SPEAKERS = "session_speakers";

    /**
     * Root of SessionFavourites.CONTENT_URI and also the child segment in
     * Users.buildSessionBookmarksUri, where it follows the user id instead of preceding two ids.
     */
    public static final String PATH_SESSION_BOOKMARKS = "session_bookmarks";

    /**
     * Root of SessionLocations.CONTENT_URI.
     */
    public static final String PATH_SESSION_LOCATIONS = "session_locations";

    /**
     * Root of MatchStatus.CONTENT_URI.
     */
    public static final String PATH_MATCH_STATUS = "match_status";

    /**
     * Root of TeeLocations.CONTENT_URI.
     */
    public static final String PATH_TEE_LOCATIONS = "tee_locations";

    /**
     * Root of Players.CONTENT_URI and the child segment in Teams.buildPlayersUri,
     * Teams.buildPlayersUriWithCountry, Flights.buildPlayersUri and
     * PlayerFactTypes.buildPlayerFactsOfPlayerOfTypeUri.
     */
    public static final String PATH_PLAYERS = "players";

    /**
     * Its value is user_bookmarks. It is the root of PlayerBookmarks.CONTENT_URI and the child
     * segment in Users.buildUserPlayerBookmarksUri.
     */
    public static final String PATH_PLAYER_BOOKMARKS = "user_bookmarks";

    /**
     * Root of Countries.CONTENT_URI.
     */
    public static final String PATH_COUNTRIES = "countries";

    /**
     * Root of PlayerFacts.CONTENT_URI and the second segment after the player id in the three
     * Players fact URIs.
     */
    public static final String PATH_PLAYER_FACTS = "player_facts";

    /**
     * Root of PlayerFactTypes.CONTENT_URI.
     */
    public static final String PATH_PLAYER_FACT_TYPES = "player_fact_type";

    /**
     * Appended after player_facts in Players.buildPlayerFactsStatsUri, giving a four-segment path.
     */
    public static final String PATH_STATS = "stats";

    /**
     * Appended after player_facts in Players.buildPlayerFactsBasicProfileUri, in the same position
     * as PATH_STATS.
     */
    public static final String PATH_BASIC_PROFILE = "basic_profile";

    /**
     * Root of RoundTypes.CONTENT_URI.
     */
    public static final String PATH_ROUND_TYPES = "round_type";

    public static final String PATH_MATCH_SCORES = "match_scores";

    /**
     * Root of QuizQuestions.CONTENT_URI and the final segment of
     * QuizRounds.buildQuizQuestionForRoundAndCategoryUri.
     */
    public static final String PATH_QUIZ_QUESTIONS = "quiz_questions";

    /**
     * Root of QuizAnswers.CONTENT_URI.
     */
    public static final String PATH_QUIZ_ANSWERS = "quiz_answers";

    /**
     * Root of QuizCategories.CONTENT_URI and the segment after the round id in QuizRounds' nested
     * URIs.
     */
    public static final String PATH_QUIZ_CATEGORIES = "quiz_categories";

    /**
     * Root of Quizzes.CONTENT_URI.
     */
    public static final String PATH_QUIZZES = "quizzes";

    /**
     * Root of QuizCategoryOptions.CONTENT_URI. The round and category ids follow it.
     */
    public static final String PATH_QUIZ_CATEGORY_OPTIONS = "path_quiz_category_options";

    /**
     * Suffix placed after a player id in Players.buildPlayerWithTeamUri, so the id stays at index
     * 1.
     */
    public static final String PATH_WITH_TEAM = "with_team";

    /**
     * Root of QuizRounds.CONTENT_URI. Its value carries a path_ prefix, unlike the older segments
     * above.
     */
    public static final String PATH_QUIZ_ROUNDS = "path_quiz_rounds";

    /**
     * Root of QuizIntents.CONTENT_URI.
     */
    public static final String PATH_QUIZ_INTENT = "path_quiz_intent";

    /**
     * Root of QuizQuestionOccurrences.CONTENT_URI.
     */
    public static final String PATH_QUIZ_QUESTION_OCCURRENCES =
        "path_quiz_question_occurrences";

    /**
     * Root of QuizQuestionReplies.CONTENT_URI.
     */
    public static final String PATH_QUIZ_QUESTION_REPLIES
            = "path_quiz_question_replies";

    /**
     * Root of PlaceThePinQuestions.CONTENT_URI.
     */
    public static final String PATH_PLACE_THE_PIN_QUESTIONS
            = "path_place_the_pin_questions";

    public static final String PATH_PLACE_THE_PIN_INFOS
            = "path_place_the_pin_infos";

    /**
     * Root of FBPosts.CONTENT_URI.
     */
    public static final String PATH_FB_POSTS
            = "path_fb_posts";

    /**
     * Root of TwitterPosts.CONTENT_URI.
     */
    public static final String PATH_TWITTER_POSTS
            = "path_twitter_posts";

    /**
     * Root of SocialMediaFBConfigs.CONTENT_URI. A string page id follows it, not a numeric id.
     */
    public static final String PATH_SOCIAL_MEDIA_FB_CONFIG
            = "path_social_media_fb_config";

    /**
     * Root of SocialMediaTwitterConfigs.CONTENT_URI. A string account follows it.
     */
    public static final String PATH_SOCIAL_MEDIA_TWITTER_CONFIG
            = "path_social_media_twitter_config";

    /**
     * Root of SocialMediaConfigs.CONTENT_URI.
     */
    public static final String PATH_SOCIAL_MEDIA_CONFIG
            = "path_social_media_config";

    public static final String PATH_FB_LAST_ACCESS
            = "path_fb_last_access";

    /**
     * Root of Badges.CONTENT_URI.
     */
    public static final String PATH_BADGES = "path_badges";

    /**
     * Appended directly after badges in Badges.buildBadgeWithHighestLevelUri, in the position that
     * other badge URIs give to the id.
     */
    public static final String PATH_WITH_HIGHEST_LEVEL = "with_highest_level";

    /**
     * Root of BadgeLevels.CONTENT_URI.
     */
    public static final String PATH_BADGE_LEVELS = "path_badge_levels";

    public static final String PATH_CONFERENCES = "conferences";

    /**
     * Trailing segment in Players.buildPlayerWithCountryUri and Teams.buildPlayersUriWithCountry.
     * In both, the leading id stays at index 1.
     */
    public static final String PATH_WITH_COUNTRY = "with_country";

    /**
     * Event resource: the collection URI events, the single-row URI events/{id} and the nested
     * events/{id}/tracks. Column constants come from the implemented SolheimDatabase.EventColumns,
     * and BaseColumns adds _ID and _COUNT.
     */
    public static class Events implements SolheimDatabase.EventColumns, BaseColumns {

        /**
         * Built once at class initialisation. buildUpon works on a copy because Uri is immutable,
         * so BASE_CONTENT_URI itself is never changed.
         */
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_EVENTS)
                                                              .build();

        /**
         * Resolves to vnd.android.cursor.item/vnd.solheimcupandroid.events. The dir type below
         * differs only in its base type.
         */
        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_EVENTS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_EVENTS;

        /**
         * Raw SQL ORDER BY text. Events sort by name, and the description only breaks ties between
         * equal names.
         */
        public static final String DEFAULT_SORT = "event_name ASC, event_description ASC";

        /**
         * Private so this holder of static members cannot be instantiated. Every nested class here
         * follows the same pattern.
         */
        private Events() {}

        public static Uri buildEventUri(final long eventId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(eventId))
                              .build();
        }

        /**
         * Puts the event id in the same position as buildEventUri, with tracks after it. Id 7
         * gives events/7/tracks, so getEventId still reads 7 from index 1.
         */
        public static Uri buildTracksUri(final long eventId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(eventId))
                              .appendPath(PATH_TRACKS)
                              .build();
        }

        /**
         * Reads path segment 1, the one right after events. It throws IndexOutOfBoundsException on
         * the bare CONTENT_URI and NumberFormatException when that segment is not a decimal long.
         */
        public static long getEventId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Track resource, addressed as tracks or tracks/{id}, with tracks/{id}/sessions for the
     * sessions nested under one track.
     */
    public static class Tracks implements SolheimDatabase.TrackColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_TRACKS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_TRACKS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_TRACKS;

        /**
         * Orders tracks by name, then by description for tracks with equal names.
         */
        public static final String DEFAULT_SORT = "track_name ASC, track_description ASC";

        /**
         * Literal column name for the owning event. Because it is a plain string, a mismatch with
         * the database column only shows up when a query runs.
         */
        public static final String EVENT_ID = "event_id";

        private Tracks() {}

        /**
         * Id 3 gives tracks/3, with path segments [tracks, 3].
         */
        public static Uri buildTrackUri(final long trackId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(trackId))
                              .build();
        }

        /**
         * Takes a boxed Long, so String.valueOf(Object) is the overload chosen. 12L gives
         * tracks/12/sessions, while null gives the segment "null", which getTrackId cannot parse.
         */
        public static Uri buildSessionsUri(final Long trackId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(trackId))
                              .appendPath(PATH_SESSIONS)
                              .build();
        }

        /**
         * Segment 1 holds the track id in both tracks/{id} and tracks/{id}/sessions. Anything else
         * there makes parseLong throw NumberFormatException.
         */
        public static long getTrackId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Session resource: sessions, sessions/{id}, sessions/{id}/speakers and
     * sessions/{id}/session_image, with the session id always at index 1.
     */
    public static class Sessions implements SolheimDatabase.SessionColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_SESSIONS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_SESSIONS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_SESSIONS;

        /**
         * Chronological order: by start date, then by end date for sessions that start together,
         * then by title and description as further tie-breakers.
         */
        public static final String DEFAULT_SORT
                = "session_start_date ASC, session_end_date ASC, session_title ASC, session_description ASC";

        /**
         * Literal column name linking a session to its track.
         */
        public static final String TRACK_ID = "track_id";

        /**
         * Literal column name linking a session to its location.
         */
        public static final String SESSION_LOCATION_ID = "session_location_id";

        private Sessions() {}

        /**
         * Id 11 gives sessions/11.
         */
        public static Uri buildSessionUri(final long sessionId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(sessionId))
                              .build();
        }

        /**
         * Id 11 gives sessions/11/speakers, reusing the Speakers root segment as a child.
         */
        public static Uri buildSessionSpeakersUri(final long sessionId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(sessionId))
                              .appendPath(PATH_SPEAKERS)
                              .build();
        }

        /**
         * Extends the single-session URI rather than CONTENT_URI, so id 11 gives
         * sessions/11/session_image and getSessionId still works on it. The final segment is an
         * inline literal, not a PATH_ constant.
         */
        public static Uri buildSessionImageUri(final long sessionId) {

            return buildSessionUri(sessionId).buildUpon()
                                             .appendPath("session_image")
                                             .build();
        }

        /**
         * Works on every Sessions URI built above, because each one keeps the id at index 1.
         */
        public static long getSessionId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Speaker resource: speakers, speakers/{id} and speakers/{id}/sessions.
     */
    public static class Speakers implements SolheimDatabase.SpeakerColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_SPEAKERS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_SPEAKERS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_SPEAKERS;

        /**
         * Orders by last name, then first name for speakers who share a last name.
         */
        public static final String DEFAULT_SORT = "speaker_last_name ASC, speaker_first_name ASC";

        private Speakers() {}

        /**
         * Id 4 gives speakers/4.
         */
        public static Uri buildSpeakerUri(final long speakerId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(speakerId))
                              .build();
        }

        /**
         * Id 4 gives speakers/4/sessions, the mirror of Sessions.buildSessionSpeakersUri.
         */
        public static Uri buildSessionsUri(final long speakerId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(speakerId))
                              .appendPath(PATH_SESSIONS)
                              .build();
        }

        /**
         * Reads index 1. For speakers/4/sessions that is "4", so the result is 4.
         */
        public static long getSpeakerId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Join resource between sessions and speakers. It implements only BaseColumns, so its own
     * column names are the SESSION_ID and SPEAKER_ID literals declared here. The ids are
     * positional: the session at index 1 and the speaker at index 2.
     */
    public static class SessionSpeakers implements BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_SESSION_SPEAKERS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_SESSION_SPEAKERS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_SESSION_SPEAKERS;

        /**
         * Literal column name for the session side of the pair.
         */
        public static final String SESSION_ID = "session_id";

        /**
         * Literal column name for the speaker side of the pair.
         */
        public static final String SPEAKER_ID = "speaker_id";

        private SessionSpeakers() {}

        /**
         * Session 5 gives session_speakers/5. With only two segments, getSpeakerId cannot be used
         * on this shape and would throw IndexOutOfBoundsException.
         */
        public static Uri buildSessionSpeakerSessionsUri(final long sessionId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(sessionId))
                              .build();
        }

        /**
         * Session 5 and speaker 9 give session_speakers/5/9. The argument order matches the read
         * positions, so swapping the arguments silently swaps the ids read back.
         */
        public static Uri buildSessionSpeakerUri(final long sessionId,
                                                 final long speakerId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(sessionId))
                              .appendPath(String.valueOf(speakerId))
                              .build();
        }

        /**
         * Index 1 holds the session id, so it is 5 for session_speakers/5/9.
         */
        public static long getSessionId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }

        /**
         * Index 2 holds the speaker id, so it is 9 for session_speakers/5/9. It needs the
         * three-segment form.
         */
        public static long getSpeakerId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(2));
        }
    }

    /**
     * Pairs a session with a user under session_bookmarks. Like SessionSpeakers, it implements
     * only BaseColumns and declares its key columns as literals.
     */
    public static class SessionFavourites implements BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_SESSION_BOOKMARKS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_SESSION_BOOKMARKS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_SESSION_BOOKMARKS;

        /**
         * Groups rows by user id.
         */
        public static final String DEFAULT_SORT = "user_id ASC";

        public static final String SESSION_ID = "session_id";

        public static final String USER_ID = "user_id";

        private SessionFavourites() {}

        /**
         * Session 5 and user 2 give session_bookmarks/5/2. The session comes first here, whereas
         * Users.buildSessionBookmarksUri puts the user id first and uses the same segment name.
         */
        public static Uri buildSessionFavouriteUri(final long sessionId,
                                                   final long userId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(sessionId))
                              .appendPath(String.valueOf(userId))
                              .build();
        }

        /**
         * Index 1 holds the session id in this resource's two-id form.
         */
        public static long getSessionId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }

        /**
         * Index 2 holds the user id. It throws IndexOutOfBoundsException when the URI carries only
         * a session id.
         */
        public static long getUserId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(2));
        }
    }

    /**
     * User resource. Every URI built here starts users/{id}, so the user id is at index 1
     * regardless of any suffix.
     */
    public static class Users implements SolheimDatabase.UserColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_USERS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_USERS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_USERS;

        /**
         * Orders by last name, then first name.
         */
        public static final String DEFAULT_SORT = "user_last_name ASC, user_first_name ASC";

        private Users() {}

        /**
         * Id 2 gives users/2.
         */
        public static Uri buildUserUri(final long userId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(userId))
                              .build();
        }

        /**
         * Id 2 gives users/2/tee_reminders, the value of PATH_TEE_BOOKMARKS.
         */
        public static Uri buildTeeBookmarksUri(final long userId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(userId))
                              .appendPath(PATH_TEE_BOOKMARKS)
                              .build();
        }

        /**
         * Id 2 gives users/2/session_bookmarks. Here the user id is at index 1, which differs from
         * SessionFavourites URIs, where index 1 is a session id.
         */
        public static Uri buildSessionBookmarksUri(final long userId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(userId))
                              .appendPath(PATH_SESSION_BOOKMARKS)
                              .build();
        }

        /**
         * Id 2 gives users/2/user_bookmarks, the value of PATH_PLAYER_BOOKMARKS.
         */
        public static Uri buildUserPlayerBookmarksUri(final long userId) {

            return CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(userId))
                    .appendPath(PATH_PLAYER_BOOKMARKS)
                    .build();
        }

        /**
         * Builds on buildUserUri, so id 2 gives users/2/user_image.
         */
        public static Uri buildUserImageUri(final long userId) {

            return buildUserUri(userId).buildUpon()
                                       .appendPath("user_image")
                                       .build();
        }

        /**
         * Index 1 holds the user id for all five shapes built above.
         */
        public static long getUserId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Round resource: rounds, rounds/{id} and rounds/{id}/matches.
     */
    public static class Rounds implements SolheimDatabase.RoundColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_ROUNDS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_ROUNDS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_ROUNDS;

        /**
         * Orders rounds by date, then by round_order among rounds on the same date.
         */
        public static final String DEFAULT_SORT = "round_date ASC, round_order ASC";

        private Rounds() {}

        /**
         * Id 1 gives rounds/1.
         */
        public static Uri buildRoundUri(final long roundId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(roundId))
                              .build();
        }

        /**
         * Id 1 gives rounds/1/matches.
         */
        public static Uri buildMatchesUri(final long roundId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(roundId))
                              .appendPath(PATH_MATCHES)
                              .build();
        }

        /**
         * Reads the round id from index 1.
         */
        public static long getRoundId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Match resource: matches, matches/{id}, and the nested tees and flights under one match.
     */
    public static class Matches implements SolheimDatabase.MatchColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_MATCHES)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_MATCHES;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_MATCHES;

        /**
         * Orders by match id alone.
         */
        public static final String DEFAULT_SORT = "match_id ASC";

        private Matches() {}

        /**
         * Id 6 gives matches/6.
         */
        public static Uri buildMatchUri(final long matchId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(matchId))
                              .build();
        }

        /**
         * Id 6 gives matches/6/tees.
         */
        public static Uri buildTeesUri(final long matchId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(matchId))
                              .appendPath(PATH_TEES)
                              .build();
        }

        /**
         * Id 6 gives matches/6/flights.
         */
        public static Uri buildFlightsUri(final long matchId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(matchId))
                              .appendPath(PATH_FLIGHTS)
                              .build();
        }

        /**
         * Index 1 holds the match id in all three Matches shapes.
         */
        public static long getMatchId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Team resource: teams/{id}, with players, players-with-country, bookmarks and image URIs
     * nested under it.
     */
    public static class Teams implements SolheimDatabase.TeamColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_TEAMS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_TEAMS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_TEAMS;

        /**
         * Orders by the team_order column, not by name or id.
         */
        public static final String DEFAULT_SORT = "team_order ASC";

        private Teams() {}

        /**
         * Id 1 gives teams/1.
         */
        public static Uri buildTeamUri(final long teamId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(teamId))
                              .build();
        }

        /**
         * Id 1 gives teams/1/players.
         */
        public static Uri buildPlayersUri(final long teamId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(teamId))
                              .appendPath(PATH_PLAYERS)
                              .build();
        }

        /**
         * Id 1 gives teams/1/players/with_country, a four-segment path in which the team id stays
         * at index 1.
         */
        public static Uri buildPlayersUriWithCountry(final long teamId) {

            return CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(teamId))
                    .appendPath(PATH_PLAYERS)
                    .appendPath(PATH_WITH_COUNTRY)
                    .build();
        }

        /**
         * Id 1 gives teams/1/bookmarks, using the generic bookmarks segment.
         */
        public static Uri buildTeamBookmarksUri(final long teamId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(teamId))
                              .appendPath(PATH_BOOKMARKS)
                              .build();
        }

        /**
         * Builds on buildTeamUri, so id 1 gives teams/1/team_image.
         */
        public static Uri buildTeamImageUri(final long teamId) {

            return buildTeamUri(teamId).buildUpon()
                                       .appendPath("team_image")
                                       .build();
        }

        /**
         * Reads index 1, which holds the team id for every Teams shape.
         */
        public static long getTeamId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Tee resource: tees, tees/{id} and tees/{id}/scores.
     */
    public static class Tees implements SolheimDatabase.TeeColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_TEES)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_TEES;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_TEES;

        /**
         * Orders by tee_date.
         */
        public static final String DEFAULT_SORT = "tee_date ASC";

        private Tees() {}

        /**
         * Id 8 gives tees/8.
         */
        public static Uri buildTeeUri(final long teeId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(teeId))
                              .build();
        }

        /**
         * Id 8 gives tees/8/scores.
         */
        public static Uri buildScoresUri(final long teeId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(teeId))
                              .appendPath(PATH_SCORES)
                              .build();
        }

        /**
         * Reads the tee id from index 1.
         */
        public static long getTeeId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Flight resource: flights, flights/{id} and flights/{id}/players.
     */
    public static class Flights implements SolheimDatabase.FlightColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_FLIGHTS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_FLIGHTS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_FLIGHTS;

        /**
         * Orders by flight id.
         */
        public static final String DEFAULT_SORT = "flight_id ASC";

        private Flights() {}

        /**
         * Id 3 gives flights/3.
         */
        public static Uri buildFlightUri(final long flightId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(flightId))
                              .build();
        }

        /**
         * Id 3 gives flights/3/players.
         */
        public static Uri buildPlayersUri(final long flightId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(flightId))
                              .appendPath(PATH_PLAYERS)
                              .build();
        }

        /**
         * Reads the flight id from index 1.
         */
        public static long getFlightId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Player resource with the most URI shapes in this contract. Every one of them starts
     * players/{id}, so getPlayerId works on all of them.
     */
    public static class Players implements SolheimDatabase.PlayerColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_PLAYERS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_PLAYERS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_PLAYERS;

        /**
         * Sorts by team, then by player_linkedin_id, then by first name.
         */
        public static final String DEFAULT_SORT
                = "team_id ASC, player_linkedin_id ASC, player_first_name ASC";

        /**
         * Literal column name linking a player to a team.
         */
        public static final String TEAM_ID = "team_id";

        /**
         * Literal column name linking a player to a country.
         */
        public static final String COUNTRY_ID = "country_id";

        private Players() {}

        /**
         * Id 4 gives players/4.
         */
        public static Uri buildPlayerUri(final long playerId) {

            return CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(playerId))
                    .build();
        }

        /**
         * Id 4 gives players/4/with_team.
         */
        public static Uri buildPlayerWithTeamUri(final long playerId) {

            return CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(playerId))
                    .appendPath(PATH_WITH_TEAM)
                    .build();
        }

        /**
         * Id 4 gives players/4/player_facts.
         */
        public static Uri buildPlayerFactsUri(final long playerId) {

            return CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(playerId))
                    .appendPath(PATH_PLAYER_FACTS)
                    .build();
        }

        /**
         * Id 4 gives players/4/player_facts/basic_profile. The extra parentheses around the
         * constant have no effect.
         */
        public static Uri buildPlayerFactsBasicProfileUri(final long playerId) {

            return CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(playerId))
                    .appendPath(PATH_PLAYER_FACTS)
                    .appendPath((PATH_BASIC_PROFILE))
                    .build();
        }

        /**
         * Id 4 gives players/4/player_facts/stats, the same depth as the basic_profile form.
         */
        public static Uri buildPlayerFactsStatsUri(final long playerId) {

            return CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(playerId))
                    .appendPath(PATH_PLAYER_FACTS)
                    .appendPath(PATH_STATS)
                    .build();
        }

        /**
         * Uses the generic bookmarks segment, not PATH_PLAYER_BOOKMARKS, so id 4 gives
         * players/4/bookmarks.
         */
        public static Uri buildPlayerFansUri(final long playerId) {

            return CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(playerId))
                    .appendPath(PATH_BOOKMARKS)
                    .build();
        }

        /**
         * Builds on buildPlayerUri, so id 4 gives players/4/player_cover_image.
         */
        public static Uri buildPlayerCoverImageUri(final long playerId) {

            return buildPlayerUri(playerId).buildUpon()
                    .appendPath("player_cover_image")
                    .build();
        }

        /**
         * Same shape as the cover image URI with a different final literal, so id 4 gives
         * players/4/player_portrait_image.
         */
        public static Uri buildPlayerPortraitImageUri(final long playerId) {

            return buildPlayerUri(playerId).buildUpon()
                    .appendPath("player_portrait_image")
                    .build();
        }

        /**
         * Id 4 gives players/4/with_country.
         */
        public static Uri buildPlayerWithCountryUri(final long playerId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(playerId))
                              .appendPath(PATH_WITH_COUNTRY)
                              .build();
        }

        /**
         * For players/4/player_facts/stats, index 1 is "4", so the result is 4. The same holds for
         * every shape above.
         */
        public static long getPlayerId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }

    }

    /**
     * Player bookmark rows under the root segment user_bookmarks, addressed by their own bookmark
     * id.
     */
    public static class PlayerBookmarks implements SolheimDatabase.PlayerBookmarkColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_PLAYER_BOOKMARKS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_PLAYER_BOOKMARKS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_PLAYER_BOOKMARKS;

        /**
         * Orders by bookmark id.
         */
        public static final String DEFAULT_SORT = "player_bookmark_id ASC";

        private PlayerBookmarks() {}

        /**
         * Id 10 gives user_bookmarks/10.
         */
        public static Uri buildPlayerbookmarkUri(final long playerBookmarkId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(playerBookmarkId))
                              .build();
        }

        /**
         * Reads the bookmark id from index 1.
         */
        public static long getPlayerBookmarkId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Country resource: countries and countries/{id}.
     */
    public static class Countries implements SolheimDatabase.CountryColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_COUNTRIES)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_COUNTRIES;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_COUNTRIES;

        /**
         * Orders alphabetically by country name.
         */
        public static final String DEFAULT_SORT = "country_name ASC";

        private Countries() {}

        /**
         * Id 2 gives countries/2.
         */
        public static Uri buildCountryUri(final long countryId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(countryId))
                              .build();
        }

        /**
         * Reads the country id from index 1.
         */
        public static long getCountryId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Player fact rows, addressed by their own fact id under player_facts.
     */
    public static class PlayerFacts implements SolheimDatabase.PlayerFactColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_PLAYER_FACTS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_PLAYER_FACTS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_PLAYER_FACTS;

        /**
         * Orders by fact id.
         */
        public static final String DEFAULT_SORT = "player_fact_id ASC";

        /**
         * Literal column name for the player a fact belongs to.
         */
        public static final String PLAYER_ID = "player_id";

        /**
         * Literal column name for the fact's type.
         */
        public static final String PLAYER_FACT_TYPE_ID = "player_fact_type_id";

        private PlayerFacts() {}

        /**
         * Id 15 gives player_facts/15.
         */
        public static Uri buildPlayerFactUri(final long playerFactId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(playerFactId))
                              .build();
        }

        /**
         * Reads the fact id from index 1.
         */
        public static long getPlayerFactId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Player fact type resource. It also builds a URI that combines a type with one player.
     */
    public static class PlayerFactTypes implements SolheimDatabase.PlayerFactTypeColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_PLAYER_FACT_TYPES)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_PLAYER_FACT_TYPES;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_PLAYER_FACT_TYPES;

        /**
         * Orders by the explicit order column, then by name for equal orders.
         */
        public static final String DEFAULT_SORT = "player_fact_type_order ASC, player_fact_type_name ASC";

        private PlayerFactTypes() {}

        /**
         * Id 2 gives player_fact_type/2.
         */
        public static Uri buildPlayerFactTypeUri(final long playerFactTypeId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(playerFactTypeId))
                              .build();
        }

        /**
         * Type 2 and player 4 give player_fact_type/2/players/4, with segments [player_fact_type,
         * 2, players, 4]. The type id sits at index 1 and the player id at index 3.
         */
        public static Uri buildPlayerFactsOfPlayerOfTypeUri(final long playerFactTypeId, final long playerId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(playerFactTypeId))
                              .appendPath(PATH_PLAYERS)
                              .appendPath(String.valueOf(playerId))
                              .build();
        }

        /**
         * Reads index 1, which holds the type id both in the single-type URI and in the
         * type-and-player URI.
         */
        public static long getPlayerFactTypeId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Score resource: scores and scores/{id}.
     */
    public static class Scores implements SolheimDatabase.ScoreColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_SCORES)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_SCORES;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_SCORES;

        /**
         * Orders by score id.
         */
        public static final String DEFAULT_SORT = "score_id ASC";

        private Scores() {}

        /**
         * Id 20 gives scores/20.
         */
        public static Uri buildScoreUri(final long scoreId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(scoreId))
                              .build();
        }

        /**
         * Reads the score id from index 1.
         */
        public static long getScoreId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Tee location resource: tee_locations, tee_locations/{id} and tee_locations/{id}/tees.
     */
    public static class TeeLocations implements SolheimDatabase.TeeLocationColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_TEE_LOCATIONS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_TEE_LOCATIONS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_TEE_LOCATIONS;

        /**
         * Orders alphabetically by location name.
         */
        public static final String DEFAULT_SORT = "tee_location_name ASC";

        private TeeLocations() {}

        /**
         * Id 1 gives tee_locations/1.
         */
        public static Uri buildTeeLocationUri(final long teeLocationId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(teeLocationId))
                              .build();
        }

        /**
         * Id 1 gives tee_locations/1/tees.
         */
        public static Uri buildTeeLocationTeesUri(final long teeLocationId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(teeLocationId))
                              .appendPath(PATH_TEES)
                              .build();
        }

        /**
         * Reads the location id from index 1.
         */
        public static long getTeeLocationId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Session location resource, with sessions and image URIs nested under a location id.
     */
    public static class SessionLocations implements SolheimDatabase.SessionLocationColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_SESSION_LOCATIONS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_SESSION_LOCATIONS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_SESSION_LOCATIONS;

        /**
         * Orders alphabetically by location name.
         */
        public static final String DEFAULT_SORT = "session_location_name ASC";

        private SessionLocations() {}

        /**
         * Id 2 gives session_locations/2.
         */
        public static Uri buildSessionLocationUri(final long sessionLocationId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(sessionLocationId))
                              .build();
        }

        /**
         * Id 2 gives session_locations/2/sessions.
         */
        public static Uri buildSessionLocationSessionsUri(final long sessionLocationId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(sessionLocationId))
                              .appendPath(PATH_SESSIONS)
                              .build();
        }

        /**
         * Builds on buildSessionLocationUri, so id 2 gives
         * session_locations/2/session_location_image.
         */
        public static Uri buildSessionLocationImageUri(final long sessionLocationId) {

            return buildSessionLocationUri(sessionLocationId).buildUpon()
                                                             .appendPath("session_location_image")
                                                             .build();
        }

        /**
         * Index 1 holds the location id for all three shapes above.
         */
        public static long getSessionLocationId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Match status resource: match_status, match_status/{id} and match_status/{id}/matches.
     */
    public static class MatchStatus implements SolheimDatabase.MatchStatusColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_MATCH_STATUS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_MATCH_STATUS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_MATCH_STATUS;

        /**
         * Orders alphabetically by status name.
         */
        public static final String DEFAULT_SORT = "match_status_name ASC";

        private MatchStatus() {}

        /**
         * Id 1 gives match_status/1.
         */
        public static Uri buildMatchStatusUri(final long matchStatusId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(matchStatusId))
                              .build();
        }

        /**
         * Id 1 gives match_status/1/matches.
         */
        public static Uri buildMatchStatusMatchesUri(final long matchStatusId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(matchStatusId))
                              .appendPath(PATH_MATCHES)
                              .build();
        }

        /**
         * Reads the status id from index 1.
         */
        public static long getMatchStatusId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Round type resource: round_type, round_type/{id} and round_type/{id}/rounds.
     */
    public static class RoundTypes implements SolheimDatabase.RoundTypeColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_ROUND_TYPES)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_ROUND_TYPES;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_ROUND_TYPES;

        /**
         * Orders alphabetically by type name.
         */
        public static final String DEFAULT_SORT = "round_type_name ASC";

        private RoundTypes() {}

        /**
         * Id 1 gives round_type/1.
         */
        public static Uri buildRoundTypeUri(final long roundTypeId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(roundTypeId))
                              .build();
        }

        /**
         * Id 1 gives round_type/1/rounds.
         */
        public static Uri buildRoundTypeRoundsUri(final long roundTypeId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(roundTypeId))
                              .appendPath(PATH_ROUNDS)
                              .build();
        }

        /**
         * Reads the round type id from index 1.
         */
        public static long getRoundTypeId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Quiz answer resource: quiz_answers and quiz_answers/{id}.
     */
    public static class QuizAnswers implements SolheimDatabase.QuizAnswerColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_QUIZ_ANSWERS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_QUIZ_ANSWERS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_QUIZ_ANSWERS;

        /**
         * Orders by answer id.
         */
        public static final String DEFAULT_SORT = "quiz_answer_id ASC";

        /**
         * Literal column name for the question an answer belongs to.
         */
        public static final String QUIZ_QUESTION_ID = "quiz_question_id";

        private QuizAnswers() {}

        /**
         * Id 30 gives quiz_answers/30.
         */
        public static Uri buildQuizAnswerUri(final long quizAnswerId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(quizAnswerId))
                              .build();
        }

        /**
         * Reads the answer id from index 1.
         */
        public static long getQuizAnswerId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Reply rows for quiz questions, under path_quiz_question_replies.
     */
    public static class QuizQuestionReplies implements SolheimDatabase.QuizQuestionReplyColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_QUIZ_QUESTION_REPLIES)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_QUIZ_QUESTION_REPLIES;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_QUIZ_QUESTION_REPLIES;

        /**
         * Orders by reply id.
         */
        public static final String DEFAULT_SORT = "quiz_question_reply_id ASC";

        private QuizQuestionReplies() {}

        /**
         * Id 5 gives path_quiz_question_replies/5.
         */
        public static Uri buildQuestionReplyUri(final long questionReplyId) {

            return CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(questionReplyId))
                    .build();
        }

        /**
         * Reads the reply id from index 1.
         */
        public static long getQuestionReplyId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Place-the-pin question resource, addressed by id under its own root.
     */
    public static class PlaceThePinQuestions implements SolheimDatabase.PlaceThePinQuestionColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_PLACE_THE_PIN_QUESTIONS)
                .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_PLACE_THE_PIN_QUESTIONS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_PLACE_THE_PIN_QUESTIONS;

        /**
         * Sorts by quiz_question_id, the same key QuizQuestions uses.
         */
        public static final String DEFAULT_SORT = "quiz_question_id ASC";

        private PlaceThePinQuestions() {}

        /**
         * Id 9 gives path_place_the_pin_questions/9.
         */
        public static Uri buildPlaceThePinQuestionUri(final long placeThePinId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(placeThePinId))
                              .build();
        }

        /**
         * Reads the id from index 1.
         */
        public static long getPlaceThePinQuestionId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Quiz resource: quizzes and quizzes/{id}.
     */
    public static class Quizzes implements SolheimDatabase.QuizColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_QUIZZES)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_QUIZZES;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_QUIZZES;

        /**
         * Sorts by status ascending, then within each status by the server update timestamp,
         * newest first.
         */
        public static final String DEFAULT_SORT
                = "quiz_status ASC, quiz_updated_timestamp_server DESC";

        private Quizzes() {}

        /**
         * Id 3 gives quizzes/3.
         */
        public static Uri buildQuizUri(final long quizId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(quizId))
                              .build();
        }

        /**
         * Reads the quiz id from index 1.
         */
        public static long getQuizId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Quiz category resource: quiz_categories and quiz_categories/{id}.
     */
    public static class QuizCategories implements SolheimDatabase.QuizCategoryColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_QUIZ_CATEGORIES)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_QUIZ_CATEGORIES;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_QUIZ_CATEGORIES;

        /**
         * Prefixed with the table name, so the sort key stays unambiguous if the query reads from
         * more than one table that has a quiz_category_id column.
         */
        public static final String DEFAULT_SORT
                = "quiz_category.quiz_category_id ASC";

        private QuizCategories() {}

        /**
         * Id 4 gives quiz_categories/4.
         */
        public static Uri buildQuizCategoryUri(final long quizCategoryId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(quizCategoryId))
                              .build();
        }

        /**
         * Reads the category id from index 1 of a quiz_categories URI.
         * QuizRounds.getQuizCategoryId reads a different position.
         */
        public static long getQuizCategoryId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Quiz question resource: quiz_questions and quiz_questions/{id}.
     */
    public static class QuizQuestions implements SolheimDatabase.QuizQuestionColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_QUIZ_QUESTIONS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_QUIZ_QUESTIONS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_QUIZ_QUESTIONS;

        /**
         * Orders by question id.
         */
        public static final String DEFAULT_SORT = "quiz_question_id ASC";

        /**
         * Literal column name linking a question to its category.
         */
        public static final String CATEGORY_ID = "quiz_category_id";

        private QuizQuestions() {}

        /**
         * Id 12 gives quiz_questions/12.
         */
        public static Uri buildQuizQuestionUri(final long quizQuestionId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(quizQuestionId))
                              .build();
        }

        /**
         * Reads the question id from index 1.
         */
        public static long getQuizQuestionId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Records where a question occurs within a quiz round. The row id is at index 1, and the
     * question and round links are the literal columns below.
     */
    public static class QuizQuestionOccurrences implements SolheimDatabase.QuizQuestionOccurrenceColumns,
                                                           BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_QUIZ_QUESTION_OCCURRENCES)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_QUIZ_QUESTION_OCCURRENCES;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_QUIZ_QUESTION_OCCURRENCES;

        /**
         * Orders by the occurrence's position within its round.
         */
        public static final String DEFAULT_SORT = "quiz_question_occurrence_round_order ASC";

        /**
         * Literal column name for the question that occurs.
         */
        public static final String QUIZ_QUESTION_ID = "quiz_question_id";

        /**
         * Literal column name for the round in which it occurs.
         */
        public static final String QUIZ_ROUND_ID = "quiz_round_id";

        private QuizQuestionOccurrences() {}

        /**
         * Id 7 gives path_quiz_question_occurrences/7.
         */
        public static Uri buildQuizQuestionOccurenceUri(final long quizQuestionOccurrenceId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(quizQuestionOccurrenceId))
                              .build();
        }

        /**
         * Reads the occurrence id from index 1.
         */
        public static long getQuizQuestionOccurenceId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Quiz intent resource under path_quiz_intent.
     */
    public static class QuizIntents implements SolheimDatabase.QuizIntentColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_QUIZ_INTENT)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_QUIZ_INTENT;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_QUIZ_INTENT;

        /**
         * Orders by creation time, oldest first.
         */
        public static final String DEFAULT_SORT
                = "quiz_intent_created_at ASC";

        private QuizIntents() {}

        /**
         * Id 2 gives path_quiz_intent/2.
         */
        public static Uri buildQuizIntentUri(final long quizIntentId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(quizIntentId))
                              .build();
        }

        /**
         * Reads the intent id from index 1.
         */
        public static long getQuizIntentId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Quiz round resource. Its nested URIs carry the round id at index 1 and, in the deepest form,
     * a category id at index 3.
     */
    public static class QuizRounds implements SolheimDatabase.QuizRoundColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_QUIZ_ROUNDS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_QUIZ_ROUNDS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_QUIZ_ROUNDS;

        /**
         * Orders rounds by their order within the quiz.
         */
        public static final String DEFAULT_SORT
                = "quiz_round_order ASC";

        /**
         * Literal column name linking a round to its quiz.
         */
        public static final String QUIZ_ID = "quiz_id";

        private QuizRounds() {}

        /**
         * Id 2 gives path_quiz_rounds/2.
         */
        public static Uri buildQuizRoundUri(final long quizRoundId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(quizRoundId))
                              .build();
        }

        /**
         * Id 2 gives path_quiz_rounds/2/quiz_categories, which has three segments.
         */
        public static Uri buildQuizCategoriesUri(final long quizRoundId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(quizRoundId))
                              .appendPath(PATH_QUIZ_CATEGORIES)
                              .build();
        }

        /**
         * Round 2 and category 4 give path_quiz_rounds/2/quiz_categories/4/quiz_questions, with
         * segments [path_quiz_rounds, 2, quiz_categories, 4, quiz_questions].
         */
        public static Uri buildQuizQuestionForRoundAndCategoryUri(final long quizRoundId,
                                                                  final long quizCategoryId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(quizRoundId))
                              .appendPath(PATH_QUIZ_CATEGORIES)
                              .appendPath(String.valueOf(quizCategoryId))
                              .appendPath(PATH_QUIZ_QUESTIONS)
                              .build();
        }

        /**
         * Index 1 holds the round id in all three QuizRounds shapes.
         */
        public static long getQuizRoundId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }

        /**
         * Index 3 holds the category id only in the five-segment question URI, so the example
         * above yields 4. On the three-segment categories URI this throws
         * IndexOutOfBoundsException.
         */
        public static long getQuizCategoryId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(3));
        }
    }

    /**
     * Pairs a quiz round with a category option. It implements only BaseColumns, so its key
     * columns are the literals declared here. The round is at index 1 and the category at index 2,
     * whereas QuizRounds keeps the category at index 3.
     */
    public static class QuizCategoryOptions implements BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                              .appendPath(PATH_QUIZ_CATEGORY_OPTIONS)
                                                              .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_QUIZ_CATEGORY_OPTIONS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_QUIZ_CATEGORY_OPTIONS;

        /**
         * Literal column name for the category side of the pair.
         */
        public static final String CATEGORY_ID = "quiz_category_id";

        /**
         * Literal column name for the round side of the pair.
         */
        public static final String ROUND_ID = "quiz_round_id";

        private QuizCategoryOptions() {}

        /**
         * Round 2 gives path_quiz_category_options/2.
         */
        public static Uri buildCategoriesForRoundUri(final long roundId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(roundId))
                              .build();
        }

        /**
         * Round 2 and category 4 give path_quiz_category_options/2/4. The round must come first to
         * match the getters.
         */
        public static Uri buildCategoryForRoundUri(final long roundId,
                                                   final long categoryId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(String.valueOf(roundId))
                              .appendPath(String.valueOf(categoryId))
                              .build();
        }

        /**
         * Reads the round id from index 1.
         */
        public static long getRoundId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }

        /**
         * Reads the category id from index 2. It needs the two-id form built by
         * buildCategoryForRoundUri.
         */
        public static long getCategoryId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(2));
        }
    }

    /**
     * Facebook post rows. Column constants come from both the Facebook-specific and the shared
     * social media post interfaces, plus BaseColumns.
     */
    public static class FBPosts implements SolheimDatabase.FBPostsColumns,
                                           SolheimDatabase.SocialMediaPostColumns,
                                           BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_FB_POSTS)
                .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_FB_POSTS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_FB_POSTS;

        /**
         * Sorts by the camel-case createdTime column, oldest first. TwitterPosts uses the same
         * key.
         */
        public static final String DEFAULT_SORT
                = "createdTime ASC";

        private FBPosts() {}

        /**
         * Id 100 gives path_fb_posts/100.
         */
        public static Uri buildFBPostsUri(final long fbPostsId) {

            return CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(fbPostsId))
                    .build();
        }

        /**
         * Reads the post id from index 1.
         */
        public static long getFBPostsId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Twitter post rows. They share the social media post columns with FBPosts and add
     * Twitter-specific ones.
     */
    public static class TwitterPosts implements SolheimDatabase.TwitterPostsColumns,
            SolheimDatabase.SocialMediaPostColumns,
            BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_TWITTER_POSTS)
                .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_TWITTER_POSTS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_TWITTER_POSTS;

        /**
         * Orders by createdTime, oldest first.
         */
        public static final String DEFAULT_SORT
                = "createdTime ASC";

        private TwitterPosts() {}

        /**
         * Id 100 gives path_twitter_posts/100.
         */
        public static Uri buildTwitterPostsUri(final long twitterPostsId) {

            return CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(twitterPostsId))
                    .build();
        }

        /**
         * Reads the post id from index 1.
         */
        public static long getTwitterPostsId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Facebook configuration rows, keyed in the URI by a page id string rather than a long.
     */
    public static class SocialMediaFBConfigs implements SolheimDatabase.SocialMediaFacebookColumns,
                                                        BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_SOCIAL_MEDIA_FB_CONFIG)
                .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_SOCIAL_MEDIA_FB_CONFIG;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_SOCIAL_MEDIA_FB_CONFIG;

        /**
         * Orders by the Facebook page column.
         */
        public static final String DEFAULT_SORT
                = "social_media_fb_page ASC";

        /**
         * Literal column name linking the Facebook config to a social media row.
         */
        public static final String SOCIAL_MEDIA_ID = "social_media_id";

        private SocialMediaFBConfigs() {}

        /**
         * Appends the page id string as a single segment; appendPath encodes characters that are
         * not allowed in a path segment. For example, page id 12345 gives
         * path_social_media_fb_config/12345.
         */
        public static Uri buildSocialMediaFBConfigUri(final String socialMediaFBPageId) {

            return CONTENT_URI.buildUpon()
                              .appendPath(socialMediaFBPageId)
                              .build();
        }

        /**
         * Parses the decoded segment at index 1 as a long. It returns a value only when the page
         * id used to build the URI is a decimal number; otherwise it throws NumberFormatException.
         */
        public static long getSocialMediaFBConfigId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Twitter configuration rows, keyed in the URI by an account string.
     */
    public static class SocialMediaTwitterConfigs implements SolheimDatabase.SocialMediaTwitterColumns,
                                                             BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_SOCIAL_MEDIA_TWITTER_CONFIG)
                .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_SOCIAL_MEDIA_TWITTER_CONFIG;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_SOCIAL_MEDIA_TWITTER_CONFIG;

        /**
         * Orders by the Twitter account column.
         */
        public static final String DEFAULT_SORT
                = "social_media_twitteraccount ASC";

        /**
         * Literal column name linking the Twitter config to a social media row.
         */
        public static final String SOCIAL_MEDIA_ID = "social_media_id";

        private SocialMediaTwitterConfigs() {}

        /**
         * Appends the account string as one encoded segment under
         * path_social_media_twitter_config.
         */
        public static Uri buildSocialMediaTwitterConfigUri(final String socialMediaTwitteraccount) {

            return CONTENT_URI.buildUpon()
                    .appendPath(socialMediaTwitteraccount)
                    .build();
        }

        /**
         * Parses index 1 as a long, so it only returns a value when the account segment consists
         * of decimal digits.
         */
        public static long getSocialMediaTwitterConfigId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Social media configuration rows, addressed by a numeric id.
     */
    public static class SocialMediaConfigs implements SolheimDatabase.SocialMediaColumns,
                                                      BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_SOCIAL_MEDIA_CONFIG)
                .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_SOCIAL_MEDIA_CONFIG;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_SOCIAL_MEDIA_CONFIG;

        /**
         * Orders by social media id.
         */
        public static final String DEFAULT_SORT
                = "social_media_id ASC";

        private SocialMediaConfigs() {}

        /**
         * Id 1 gives path_social_media_config/1.
         */
        public static Uri buildSocialMediaConfigUri(final long socialMediaId) {

            return CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(socialMediaId))
                    .build();
        }

        /**
         * Reads the id from index 1.
         */
        public static long getSocialMediaConfigId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Badge resource: badges by id, a badge image URI, and a with_highest_level URI that carries
     * no id.
     */
    public static class Badges implements SolheimDatabase.BadgeColumns,
            BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_BADGES)
                .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_BADGES;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_BADGES;

        /**
         * Orders alphabetically by badge name.
         */
        public static final String DEFAULT_SORT
                = "badge_name ASC";

        private Badges() {}

        /**
         * Id 3 gives path_badges/3.
         */
        public static Uri buildBadgeUri(final long badgeId) {

            return CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(badgeId))
                    .build();
        }

        /**
         * Builds on buildBadgeUri, so id 3 gives path_badges/3/badge_image.
         */
        public static Uri buildBadgeImageUri(final long badgeId) {

            return buildBadgeUri(badgeId).buildUpon()
                    .appendPath("badge_image")
                    .build();
        }

        /**
         * Gives path_badges/with_highest_level. The literal segment occupies index 1, so
         * getBadgeId on this URI throws NumberFormatException.
         */
        public static Uri buildBadgeWithHighestLevelUri() {

            return CONTENT_URI.buildUpon()
                    .appendPath(PATH_WITH_HIGHEST_LEVEL)
                    .build();
        }

        /**
         * Reads index 1. It returns a value only for the id-bearing shapes: the single-badge URI
         * and the badge image URI.
         */
        public static long getBadgeId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Badge level resource: path_badge_levels and path_badge_levels/{id}.
     */
    public static class BadgeLevels implements SolheimDatabase.BadgeLevelColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_BADGE_LEVELS)
                .build();

        public static final String CONTENT_ITEM_TYPE
                = CONTENT_ITEM_TYPE_PREFIX + PATH_BADGE_LEVELS;

        public static final String CONTENT_DIR_TYPE
                = CONTENT_DIR_TYPE_PREFIX + PATH_BADGE_LEVELS;

        /**
         * Groups levels by their table-qualified badge id, then orders each group by rank.
         */
        public static final String DEFAULT_SORT = "badge_level.badge_id ASC, badge_level_rank ASC";

        /**
         * Literal column name linking a level to its badge.
         */
        public static final String BADGE_ID = "badge_id";

        private BadgeLevels() {}

        /**
         * Id 8 gives path_badge_levels/8.
         */
        public static Uri buildBadgeLevelUri(final long badgeLevelId) {

            return CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(badgeLevelId))
                    .build();
        }

        /**
         * Reads the level id from index 1.
         */
        public static long getBadgeLevelId(final Uri uri) {

            return parseLong(uri.getPathSegments().get(1));
        }
    }

    /**
     * Together with the final modifier, this keeps the outer class a namespace of constants and
     * nested classes that is never instantiated.
     */
    private SolheimContract() {}
}
