/*
 * Defines, for each kind of row read by an SQL query, a column list (PROJECTION), INDEX_ constants
 * giving each column's position in that list, and an integer _TOKEN identifying the query. Code
 * that reads a result row by position relies on the INDEX_ values matching PROJECTION's order, so
 * the two must change together: inserting a column shifts every index after it. Most tokens come
 * from the private constants below, so each number is assigned in one place. A few interfaces
 * share a token value with another interface. The abstract class holds only constants, so it works
 * purely as a namespace.
 */
package com.sap.solheimcupandroid.data;

public abstract class Queries {

  /**
   * The one public token sits at 30, the gap in the private numbering (29 then 31), and no
   * interface below uses 30.
   */
  public static final int DRAWER_USER_TOKEN = 30;
  /**
   * The interfaces below take their _TOKEN from these private constants (TwitterPosts excepted).
   */
  private static final int AGENDA_TOKEN = 2;
  /**
   * The private values run from 1 to 34 with 30 skipped. A new token needs a number not already
   * used here, by DRAWER_USER_TOKEN, or by the literal in TwitterPosts.
   */
  private static final int USER_TOKEN = 1;
  private static final int PLAYER_STATS_TOKEN = 3;
  private static final int PLAYER_TOKEN = 4;
  private static final int SESSION_TOKEN = 5;
  private static final int SPEAKER_TOKEN = 6;
  private static final int TEAMS_TOKEN = 7;
  private static final int SESSION_LOCATION_DESCRIPTION_IMAGE_TOKEN = 8;
  private static final int SESSION_LOCATION_TOKEN = 9;
  private static final int PLAYER_BASIC_PROFILE_TOKEN = 10;
  private static final int USER_PROPERTIES_TOKEN = 11;
  private static final int SESSION_FAVOURITE_TOKEN = 12;
  private static final int QUIZ_PLAYER_TOKEN = 13;
  private static final int QUIZ_INTENT_TOKEN = 14;
  private static final int QUIZZES_TOKEN = 15;
  private static final int QUIZ_ROUNDS_TOKEN = 16;
  private static final int QUIZ_QUESTION_OCCURRENCE_TOKEN = 17;
  private static final int QUIZ_QUESTION_TOKEN = 18;
  private static final int QUIZ_QUESTION_REPLY_TOKEN = 19;
  private static final int QUIZ_CATEGORY_TOKEN = 20;
  private static final int TIMELINE_SOCIAL_MEDIA_TOKEN = 21;
  private static final int TIMELINE_SOCIAL_MEDIA_FB_TOKEN = 22;
  private static final int TIMELINE_SOCIAL_MEDIA_TWITTER_TOKEN = 23;
  private static final int TIMELINE_FB_POSTS_TOKEN = 24;
  private static final int QUIZ_QUESTION_WITH_OCCURRENCE_TOKEN = 25;
  private static final int QUIZ_ANSWER_TOKEN = 26;
  private static final int BADGES_TOKEN = 27;
  private static final int BADGE_LEVELS_EARNED_TOKEN = 28;
  private static final int BADGE_LEVELS_NOT_EARNED_TOKEN = 29;
  private static final int PLAYER_WITH_FLAG_TOKEN = 31;
  private static final int PLACE_THE_PIN_QUESTION_WITH_OCCURRENCE_TOKEN = 32;
  private static final int PLACE_THE_PIN_QUESTION_TOKEN = 33;
  private static final int PLACE_THE_PIN_INFOS_TOKEN = 34;

  public interface User {
    /**
     * The fifth entry is an SQL expression rather than a column: || joins first name, a space and
     * last name, and AS NAME labels the result. For example, "Ann" and "Lee" read back as "Ann
     * Lee". Under standard SQL, a NULL in either name makes the whole value NULL.
     */
    String[] PROJECTION = { "user_first_name", "user_last_name", "user_image",
        "user_score", "user_first_name||\" \"||user_last_name AS NAME", "user_facebook_id",
        "user_linkedin_id", "user_twitter_id", "user_xing_id",
        "user_has_password", "user_email", "user_handicap" };

    int _TOKEN = USER_TOKEN;

    int INDEX_FIRST_NAME = 0;
    int INDEX_LAST_NAME = 1;
    /**
     * INDEX_NAME is 4 because the computed NAME column is the fifth array entry. The indices
     * follow the array order, not the order of these declarations.
     */
    int INDEX_NAME = 4;
    int INDEX_IMAGE = 2;
    int INDEX_SCORE = 3;
    int INDEX_FACEBOOK_ID = 5;
    int INDEX_LINKED_IN_ID = 6;
    int INDEX_TWITTER_ID = 7;
    int INDEX_XING_ID = 8;
    int INDEX_HAS_PASSWORD = 9;
    int INDEX_EMAIL = 10;
    int INDEX_HANDICAP = 11;
  }

  public interface UserProperties {
    /**
     * user_has_password and user_email also appear in User but at positions 9 and 10 there,
     * against 1 and 2 here. Indices from one interface therefore cannot be used with the other's
     * projection.
     */
    String[] PROJECTION = { "user_id", "user_has_password",
        "user_email", "user_deleted", "user_team_bookmark" };
    int _TOKEN = USER_PROPERTIES_TOKEN;

    int INDEX_ID = 0;
    int INDEX_HAS_PASSWORD = 1;
    int INDEX_EMAIL = 2;
    int INDEX_DELETED = 3;
    int INDEX_TEAM_BOOKMARK = 4;
  }

  public interface Agenda {
    /**
     * The six columns match the first six of Session in the same order, so Agenda indices 0 to 5
     * also fit a Session row.
     */
    String[] PROJECTION = {
        "_id",
        "session_id",
        "session_title",
        "session_description",
        "session_start_date",
        "session_end_date"
    };
    int _TOKEN = AGENDA_TOKEN;

    int INDEX_ID = 0;
    int INDEX_SESSION_ID = 1;
    int INDEX_SESSION_TITLE = 2;
    int INDEX_SESSION_DESCRIPTION = 3;
    int INDEX_SESSION_START_DATE = 4;
    int INDEX_SESSION_END_DATE = 5;
  }

  public interface Player {
    /**
     * The table prefix selects player's _id when another table in the query, such as team (read
     * through team.team_id), also has one. The alias keeps the result column's plain name _id.
     */
    String[] PROJECTION = {
        "player._id AS _id",
        "player_id",
        "player_cover_image",
        "team_name",
        "player_first_name||\" \"||player_last_name AS NAME",
        "player_first_name",
        "player_last_name",
        "team.team_id"
    };
    int _TOKEN = PLAYER_TOKEN;

    int INDEX_ID = 0;
    int INDEX_PLAYER_ID = 1;
    int INDEX_PLAYER_COVER_IMAGE = 2;
    int INDEX_TEAM_NAME = 3;
    int INDEX_PLAYER_NAME = 4;
    int INDEX_PLAYER_FIRST_NAME = 5;
    int INDEX_PLAYER_LAST_NAME = 6;
    /**
     * Position 7 takes team_id from the team side of the query, qualified for the same reason as
     * _id.
     */
    int INDEX_TEAM_ID = 7;
  }

  public interface PlayerWithFlag {
    /**
     * player.country_id is qualified to the player table because the country_ columns come from
     * another table that may carry a column of the same name. The alias on _id works as in Player.
     */
    String[] PROJECTION = {
        "player._id AS _id",
        "player_id",
        "player_first_name||\" \"||player_last_name AS NAME",
        "player_portrait_image",
        "country_name",
        "country_flag_image",
        "player.country_id",
        "country_iso"
    };
    int _TOKEN = PLAYER_WITH_FLAG_TOKEN;

    int INDEX_ID = 0;
    int INDEX_PLAYER_ID = 1;
    int INDEX_NAME = 2;
    int INDEX_PLAYER_PORTRAIT_IMAGE = 3;
    int INDEX_COUNTRY_NAME = 4;
    int INDEX_COUNTRY_FLAG_IMAGE = 5;
    int INDEX_COUNTRY_ID = 6;
    int INDEX_COUNTRY_ISO = 7;
  }

  public interface PlayerBasicProfile {
    /**
     * These six columns and their indices are identical to PlayerStats; only _TOKEN (10 here, 3
     * there) tells the two results apart. The trailing comma after the last element is legal in a
     * Java array initializer and adds no column.
     */
    String[] PROJECTION = {
        "playerfact._id AS _id",
        "player_fact_value",
        "player_fact_type_name",
        "player_fact_type_category",
        "player_fact_type_value_format",
        "player_fact_type_value_type",
    };
    int _TOKEN = PLAYER_BASIC_PROFILE_TOKEN;

    int INDEX_ID = 0;
    int INDEX_FACT_VALUE = 1;
    int INDEX_FACT_NAME = 2;
    int INDEX_FACT_CATEGORY = 3;
    int INDEX_FACT_VALUE_FORMAT = 4;
    int INDEX_FACT_VALUE_TYPE = 5;
  }

  public interface MinPlayer {
    /**
     * There is no _id column, so INDEX_ID (0) reads player_id. It reuses PLAYER_TOKEN, the same
     * value as Player, although the columns differ. A result tagged with that token may therefore
     * have either column layout.
     */
    String[] PROJECTION = {
        "player_id",
        "player_first_name",
        "player_last_name",
        "team_id",
    };
    int _TOKEN = PLAYER_TOKEN;

    int INDEX_ID = 0;
    int INDEX_PLAYER_FIRST_NAME = 1;
    int INDEX_PLAYER_LAST_NAME = 2;
    int INDEX_TEAM_ID = 3;
  }

  public interface PlayerStats {
    String[] PROJECTION = {
        "playerfact._id AS _id",
        "player_fact_value",
        "player_fact_type_name",
        "player_fact_type_category",
        "player_fact_type_value_format",
        "player_fact_type_value_type",
    };
    int _TOKEN = PLAYER_STATS_TOKEN;

    int INDEX_ID = 0;
    int INDEX_FACT_VALUE = 1;
    int INDEX_FACT_NAME = 2;
    int INDEX_FACT_CATEGORY = 3;
    int INDEX_FACT_VALUE_FORMAT = 4;
    int INDEX_FACT_VALUE_TYPE = 5;
  }

  public interface Session {
    /**
     * Session repeats Agenda's six columns and adds the location id at 6 and the image at 7.
     * session_location_id carries the same column name that SessionLocation reads at its position
     * 1.
     */
    String[] PROJECTION = {
        "_id",
        "session_id",
        "session_title",
        "session_description",
        "session_start_date",
        "session_end_date",
        "session_location_id",
        "session_image"
    };
    int _TOKEN = SESSION_TOKEN;

    int INDEX_ID = 0;
    int INDEX_SESSION_ID = 1;
    int INDEX_SESSION_TITLE = 2;
    int INDEX_SESSION_DESCRIPTION = 3;
    int INDEX_SESSION_START_DATE = 4;
    int INDEX_SESSION_END_DATE = 5;
    int INDEX_SESSION_LOCATION_ID = 6;
    int INDEX_SESSION_IMAGE = 7;
  }

  public interface Speaker {
    /**
     * Both name columns in the concatenation are qualified with speaker., like speaker_id. They
     * therefore resolve to the speaker table even when the query includes another table with those
     * names.
     */
    String[] PROJECTION = {
        "speaker._id AS _id",
        "speaker.speaker_id",
        "speaker_description",
        "speaker.speaker_first_name||\" \"||speaker.speaker_last_name AS NAME",
        "speaker_image"
    };
    int _TOKEN = SPEAKER_TOKEN;

    int INDEX_ID = 0;
    int INDEX_SPEAKER_ID = 1;
    int INDEX_SPEAKER_DESCRIPTION = 2;
    int INDEX_SPEAKER_NAME = 3;
    int INDEX_SPEAKER_IMAGE = 4;
  }

  public interface Team {
    /**
     * team_id at 1 carries the same column name that Player reads as team.team_id, and that
     * MinPlayer reads at position 3.
     */
    String[] PROJECTION = {
        "_id",
        "team_id",
        "team_name",
        "team_image",
        "team_color_hex"
    };
    int _TOKEN = TEAMS_TOKEN;

    int INDEX_ID = 0;
    int INDEX_TEAM_ID = 1;
    int INDEX_TEAM_NAME = 2;
    int INDEX_TEAM_IMAGE = 3;
    int INDEX_TEAM_COLOR_HEX = 4;
  }

  public interface SessionLocationDescriptionImage {
    /**
     * Only two columns are read and there is no id, so the description is at 0 and the image at 1.
     */
    String[] PROJECTION = {
        "session_location_description",
        "session_location_image",
    };
    int _TOKEN = SESSION_LOCATION_DESCRIPTION_IMAGE_TOKEN;

    int INDEX_SESSION_LOCATION_DESCRIPTION = 0;
    int INDEX_SESSION_LOCATION_IMAGE = 1;
  }

  public interface SessionLocation {
    /**
     * Latitude is at 4 and longitude at 5, right after the description.
     */
    String[] PROJECTION = {
        "_id",
        "session_location_id",
        "session_location_name",
        "session_location_description",
        "session_location_latitude",
        "session_location_longitude"
    };
    int _TOKEN = SESSION_LOCATION_TOKEN;

    int INDEX_ID = 0;
    int INDEX_SESSION_LOCATION_ID = 1;
    int INDEX_SESSION_LOCATION_NAME = 2;
    int INDEX_SESSION_LOCATION_DESCRIPTION = 3;
    int INDEX_SESSION_LOCATION_LATITUDE = 4;
    int INDEX_SESSION_LOCATION_LONGITUDE = 5;
  }

  public interface SessionFavourite {
    /**
     * Each row pairs a user_id with a session_id, along with its own _id.
     */
    String[] PROJECTION = {
        "_id",
        "user_id",
        "session_id"
    };
    int _TOKEN = SESSION_FAVOURITE_TOKEN;

    int INDEX_ID = 0;
    int INDEX_USER_ID = 1;
    int INDEX_SESSION_ID = 2;
  }

  public interface QuizPlayer {
    /**
     * These are user columns, as in User, but user_id comes first. The computed NAME therefore
     * lands at 4, and INDEX_FAVOURITE_TEAM (5) reads user_team_bookmark.
     */
    String[] PROJECTION = {
        "user_id",
        "user_first_name",
        "user_last_name",
        "user_image",
        "user_first_name||\" \"||user_last_name AS NAME",
        "user_team_bookmark"
    };
    int _TOKEN = QUIZ_PLAYER_TOKEN;

    int INDEX_ID = 0;
    int INDEX_FIRST_NAME = 1;
    int INDEX_LAST_NAME = 2;
    int INDEX_IMAGE = 3;
    int INDEX_NAME = 4;
    int INDEX_FAVOURITE_TEAM = 5;
  }

  public interface QuizPlayerWithoutImage {
    /**
     * This is QuizPlayer without user_image, so every index after INDEX_LAST_NAME moves down by
     * one: NAME goes from 4 to 3 and FAVOURITE_TEAM from 5 to 4. It shares QUIZ_PLAYER_TOKEN, so
     * the token alone does not tell which layout a row has.
     */
    String[] PROJECTION = {
        "user_id",
        "user_first_name",
        "user_last_name",
        "user_first_name||\" \"||user_last_name AS NAME",
        "user_team_bookmark"
    };
    int _TOKEN = QUIZ_PLAYER_TOKEN;

    int INDEX_ID = 0;
    int INDEX_FIRST_NAME = 1;
    int INDEX_LAST_NAME = 2;
    int INDEX_NAME = 3;
    int INDEX_FAVOURITE_TEAM = 4;
  }

  public interface QuizIntent {
    /**
     * The last two constants are named differently from their columns. INDEX_WANTED_OPPONENT_TEAM
     * (3) reads quiz_intent_opponent_team_id, and INDEX_CHALLENGING_PLAYER_ID (4) reads
     * quiz_intent_opponent_player_id. Go by position when mapping them.
     */
    String[] PROJECTION = {
        "quiz_intent_id",
        "quiz_intent_status",
        "quiz_intent_wanted_opponent_player_id",
        "quiz_intent_opponent_team_id",
        "quiz_intent_opponent_player_id"
    };
    int _TOKEN = QUIZ_INTENT_TOKEN;

    int INDEX_ID = 0;
    int INDEX_STATUS = 1;
    int INDEX_WANTED_OPPONENT_PLAYER_ID = 2;
    int INDEX_WANTED_OPPONENT_TEAM = 3;
    int INDEX_CHALLENGING_PLAYER_ID = 4;
  }

  public interface Quizzes {
    /**
     * Ten columns map to indices 0 to 9 in array order. The trailing comma after quiz_result adds
     * no column.
     */
    String[] PROJECTION = {
        "quiz_id",
        "quiz_next_player_id",
        "quiz_player_a_id",
        "quiz_player_b_id",
        "quiz_status",
        "quiz_winner_id",
        "quiz_current_round",
        "quiz_synced_until_round",
        "quiz_full_quiz_loaded",
        "quiz_result",
    };
    int _TOKEN = QUIZZES_TOKEN;

    int INDEX_ID = 0;
    int INDEX_NEXT_PLAYER_ID = 1;
    int INDEX_PLAYER_A_ID = 2;
    int INDEX_PLAYER_B_ID = 3;
    int INDEX_STATUS = 4;
    int INDEX_WINNER_ID = 5;
    int INDEX_CURRENT_ROUND_NUMBER = 6;
    int INDEX_SYNCED_UNTIL_ROUND = 7;
    int INDEX_FULL_QUIZ_LOADED = 8;
    int INDEX_RESULT = 9;
  }

  public interface QuizRounds {
    /**
     * Three columns: the round id, its order, and the id of the category chosen for that round.
     */
    String[] PROJECTION = {
        "quiz_round_id",
        "quiz_round_order",
        "quiz_round_chosen_category_id"
    };
    int _TOKEN = QUIZ_ROUNDS_TOKEN;

    int INDEX_ID = 0;
    int INDEX_ROUND_ORDER = 1;
    int INDEX_CHOSEN_CATEGORY_ID = 2;
  }

  public interface QuizQuestionOccurrences {
    /**
     * The last two columns, quiz_question_id (4) and quiz_round_id (5), have the same names as the
     * columns read at INDEX_ID in QuizQuestions and QuizRounds.
     */
    String[] PROJECTION = {
        "quiz_question_occurrence_id",
        "quiz_question_occurrence_round_order",
        "quiz_question_occurrence_reply_player_a",
        "quiz_question_occurrence_reply_player_b",
        "quiz_question_id",
        "quiz_round_id"
    };
    int _TOKEN = QUIZ_QUESTION_OCCURRENCE_TOKEN;

    int INDEX_ID = 0;
    int INDEX_ROUND_ORDER = 1;
    int INDEX_REPLY_PLAYER_A_ID = 2;
    int INDEX_REPLY_PLAYER_B_ID = 3;
    int INDEX_QUESTION_ID = 4;
    int INDEX_ROUND_ID = 5;
  }

  public interface QuizQuestions {
    /**
     * Latitude and longitude sit at 3 and 4, before the category id and, last, the question text
     * at 6.
     */
    String[] PROJECTION = {
        "quiz_question_id",
        "quiz_question_type",
        "quiz_question_correct_answer_id",
        "quiz_question_latitude",
        "quiz_question_longitude",
        "quiz_category_id",
        "quiz_question_text"
    };
    int _TOKEN = QUIZ_QUESTION_TOKEN;

    int INDEX_ID = 0;
    int INDEX_TYPE = 1;
    int INDEX_CORRECT_ANSWER_ID = 2;
    int INDEX_LATITUDE = 3;
    int INDEX_LONGITUDE = 4;
    int INDEX_CATEGORY_ID = 5;
    int INDEX_QUESTION_TEXT = 6;
  }

  public interface QuizQuestionReplies {
    /**
     * The reply holds an answer id and also a latitude, a longitude and a distance, at positions
     * 2, 3 and 4.
     */
    String[] PROJECTION = {
        "quiz_question_reply_id",
        "quiz_question_reply_answer_id",
        "quiz_question_reply_latitude",
        "quiz_question_reply_longitude",
        "quiz_question_reply_distance",
    };
    int _TOKEN = QUIZ_QUESTION_REPLY_TOKEN;

    int INDEX_ID = 0;
    int INDEX_ANSWER_ID = 1;
    int INDEX_LATITUDE = 2;
    int INDEX_LONGITUDE = 3;
    int INDEX_DISTANCE = 4;
  }

  public interface QuizCategories {
    /**
     * The projection has three columns, but the indices start at 1. INDEX_ID reads
     * quiz_category_id, not the row _id at position 0, and INDEX_NAME reads the name at 2.
     * Position 0 has no constant.
     */
    String[] PROJECTION = {
        "quiz_category._id",
        "quiz_category.quiz_category_id",
        "quiz_category.quiz_category_name",
    };
    int _TOKEN = QUIZ_CATEGORY_TOKEN;

    int INDEX_ID = 1;
    int INDEX_NAME = 2;
  }

  public interface SocialMediaConfig {
    /**
     * Every column is qualified with social_media_config. INDEX_SMC_ID reads social_media_id at 1,
     * not the row _id at 0.
     */
    String[] PROJECTION = {
        "social_media_config._id",
        "social_media_config.social_media_id",
        "social_media_config.social_media_posthashtag",
    };
    int _TOKEN = TIMELINE_SOCIAL_MEDIA_TOKEN;

    int INDEX_ID = 0;
    int INDEX_SMC_ID = 1;
    int INDEX_SMC_HASHTAG = 2;
  }

  public interface SocialMediaFBConfig {
    /**
     * Two columns: the row _id and the page value at 1.
     */
    String[] PROJECTION = {
        "social_media_fb_config._id",
        "social_media_fb_config.social_media_fb_page",
    };
    int _TOKEN = TIMELINE_SOCIAL_MEDIA_FB_TOKEN;

    int INDEX_ID = 0;
    int INDEX_SMC_FB_PAGE = 1;
  }

  public interface SocialMediaTwitterConfig {
    /**
     * Two columns: the row _id and the account value at 1.
     */
    String[] PROJECTION = {
        "social_media_twitter_config._id",
        "social_media_twitter_config.social_media_twitteraccount",
    };
    int _TOKEN = TIMELINE_SOCIAL_MEDIA_TWITTER_TOKEN;

    int INDEX_ID = 0;
    int INDEX_SMC_TWITTER_ACCOUNT = 1;
  }

  public interface FBPosts {
    /**
     * Both created_time (2) and createdTime (10) are read, as separate columns.
     * INDEX_POST_PHOTO_ID reads object_id, INDEX_POST_PHOTO_URI reads object_uri, and
     * INDEX_POST_NAME reads user.
     */
    String[] PROJECTION = {
        "fb_posts._id",
        "fb_posts.post_id",
        "fb_posts.created_time",
        "fb_posts.message",
        "fb_posts.link",
        "fb_posts.object_id",
        "fb_posts.object_uri",
        "fb_posts.status_type",
        "fb_posts.type",
        "fb_posts.user",
        "fb_posts.createdTime",
    };
    int _TOKEN = TIMELINE_FB_POSTS_TOKEN;

    int INDEX_ID = 0;
    int INDEX_POST_ID = 1;
    int INDEX_POST_CREATED = 2;
    int INDEX_POST_MESSAGE = 3;
    int INDEX_POST_LINK = 4;
    int INDEX_POST_PHOTO_ID = 5;
    int INDEX_POST_PHOTO_URI = 6;
    int INDEX_POST_STATUS = 7;
    int INDEX_POST_TYPE = 8;
    int INDEX_POST_NAME = 9;
    int INDEX_SM_CREATED = 10;

  }

  public interface TwitterPosts {
    /**
     * This follows FBPosts' pattern without link, status_type and type, so indices with the same
     * names differ. For example, INDEX_POST_NAME is 6 here against 9 there, and INDEX_SM_CREATED
     * is 7 against 10.
     */
    String[] PROJECTION = {
        "twitter_posts._id",
        "twitter_posts.id",
        "twitter_posts.created_at",
        "twitter_posts.text",
        "twitter_posts.media_id",
        "twitter_posts.media_url",
        "twitter_posts.user",
        "twitter_posts.createdTime",
    };
    /**
     * _TOKEN is the literal 24, not a named constant. This is the same value as
     * TIMELINE_FB_POSTS_TOKEN used by FBPosts, so the two results carry one token number.
     */
    int _TOKEN = 24;

    int INDEX_ID = 0;
    int INDEX_POST_ID = 1;
    int INDEX_POST_CREATED = 2;
    int INDEX_POST_MESSAGE = 3;
    int INDEX_POST_PHOTO_ID = 4;
    int INDEX_POST_PHOTO_URI = 5;
    int INDEX_POST_NAME = 6;
    int INDEX_SM_CREATED = 7;

  }

  public interface QuizQuestionsWithQuestionOccurrence {
    /**
     * quiz_question_id is qualified with quiz_question because the occurrence table, which
     * supplies the round order, also has a quiz_question_id column (see QuizQuestionOccurrences).
     * Positions 0 to 5 match QuizQuestions, but position 6 holds the round order instead of the
     * question text.
     */
    String[] PROJECTION = {
        "quiz_question.quiz_question_id",
        "quiz_question_type",
        "quiz_question_correct_answer_id",
        "quiz_question_latitude",
        "quiz_question_longitude",
        "quiz_category_id",
        "quiz_question_occurrence_round_order"
    };
    int _TOKEN = QUIZ_QUESTION_WITH_OCCURRENCE_TOKEN;

    int INDEX_ID = 0;
    int INDEX_TYPE = 1;
    int INDEX_CORRECT_ANSWER_ID = 2;
    int INDEX_LATITUDE = 3;
    int INDEX_LONGITUDE = 4;
    int INDEX_CATEGORY_ID = 5;
    int INDEX_ROUND_ORDER = 6;
  }

  public interface QuizAnswers {
    /**
     * As in QuizCategories, INDEX_ID is 1 and reads quiz_answer_id, skipping the row _id at 0.
     * INDEX_TEXT reads the text at 2.
     */
    String[] PROJECTION = {
        "_id",
        "quiz_answer_id",
        "quiz_answer_text"
    };
    int _TOKEN = QUIZ_ANSWER_TOKEN;

    int INDEX_ID = 1;
    int INDEX_TEXT = 2;
  }

  public interface BadgesWithLevel {
    /**
     * _id comes from badge_level while badge_id comes from badge, so the row id identifies a
     * level, not a badge. Fifteen columns map to indices 0 to 14 in array order.
     */
    String[] PROJECTION = {
        "badge_level._id",
        "badge.badge_id",
        "badge_name",
        "badge_description",
        "badge_achievement_type",
        "badge_network",
        "badge_shares",
        "badge_wins",
        "badge_level_description",
        "badge_level_needed_sharing_count",
        "badge_level_needed_win_count",
        "badge_level_rank",
        "badge_level_earned",
        "badge_level_needed_badges_count",
        "badge_badges_awarded"
    };
    int _TOKEN = BADGES_TOKEN;

    int INDEX_ID = 0;
    int INDEX_BADGE_ID = 1;
    int INDEX_NAME = 2;
    int INDEX_DESCRIPTION = 3;
    int INDEX_ACHIEVMENT_TYPE = 4;
    int INDEX_NETWORK = 5;
    int INDEX_SHARES = 6;
    int INDEX_WINS = 7;
    int INDEX_LEVEL_DESCRIPTION = 8;
    int INDEX_LEVEL_NEEDED_SHARING = 9;
    int INDEX_LEVEL_NEEDED_WINS = 10;
    int INDEX_LEVEL_RANK = 11;
    int INDEX_LEVEL_EARNED = 12;
    int INDEX_LEVEL_NEEDED_BADGES = 13;
    int INDEX_BADGES_AWARDED = 14;
  }

  public interface BadgeLevelsEarned {
    /**
     * Only the _id column is read. BadgeLevelsNotEarned has the same projection, and only the
     * token (28 here, 29 there) separates the two results.
     */
    String[] PROJECTION = {
        "_id"
    };
    int _TOKEN = BADGE_LEVELS_EARNED_TOKEN;

    int INDEX_ID = 0;
  }

  public interface BadgeLevelsNotEarned {
    String[] PROJECTION = {
        "_id"
    };
    int _TOKEN = BADGE_LEVELS_NOT_EARNED_TOKEN;

    int INDEX_ID = 0;
  }

  public interface PlaceThePinQuestions {
    /**
     * Nine columns map to indices 0 to 8. The coordinates come from the place_the_pin_ columns at
     * 3 and 4, and the question text is at 7, after max_radius_in_km.
     */
    String[] PROJECTION = {
        "quiz_question_id",
        "answer",
        "dead_line",
        "place_the_pin_latitude",
        "place_the_pin_longitude",
        "max_points",
        "max_radius_in_km",
        "question",
        "time_limit_in_seconds"
    };
    int _TOKEN = PLACE_THE_PIN_QUESTION_TOKEN;

    int INDEX_ID = 0;
    int INDEX_ANSWER = 1;
    int INDEX_DEAD_LINE = 2;
    int INDEX_LATITUDE = 3;
    int INDEX_LONGITUDE = 4;
    int INDEX_MAX_POINTS = 5;
    int INDEX_MAX_RADIUS = 6;
    int INDEX_QUESTION = 7;
    int INDEX_TIME_LIMIT = 8;
  }
}
