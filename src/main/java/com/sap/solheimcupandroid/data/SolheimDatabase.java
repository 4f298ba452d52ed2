/*
 * Builds the app's local SQLite schema and holds the SQL name pieces that other code uses to build
 * queries. SQLiteOpenHelper opens the file named by DATABASE_NAME. Only when no such database
 * exists yet does it call onCreate, which issues one CREATE TABLE per entity, and for most of them
 * a named index after it. Every table has an AUTOINCREMENT _id and a UNIQUE key with ON CONFLICT
 * REPLACE, usually a server id, which makes repeated inserts act as upserts. The nested interfaces
 * share one set of names: the *Columns interfaces give column names, Tables gives table names and
 * ready-made INNER JOIN expressions, References gives REFERENCES clauses aimed at server id
 * columns, and Qualified gives table.column names for use inside those joins.
 */
package com.sap.solheimcupandroid.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * Extending SQLiteOpenHelper hands version tracking to the framework. It stores DATABASE_VERSION
 * inside the file and, on each open, decides whether onCreate, onUpgrade or neither runs.
 */
public class SolheimDatabase extends SQLiteOpenHelper {

	/**
	 * Compared with the version stored in an existing file. A higher value here makes
	 * SQLiteOpenHelper call onUpgrade on the next open; an equal value calls neither callback.
	 */
	public static final int DATABASE_VERSION = 1;

	/**
	 * File name inside the app's private database directory. A different name would give a
	 * separate, empty database built afresh by onCreate.
	 */
	public static final String DATABASE_NAME = "solheim.db";

	/**
	 * The join keywords carry a space on each side so they can be concatenated directly between
	 * table names, e.g. PLAYER + INNER_JOIN + COUNTRY gives "player INNER JOIN country".
	 */
	private static final String INNER_JOIN = " INNER JOIN ";

	private static final String LEFT_OUTER_JOIN = " LEFT OUTER JOIN ";

	/**
	 * Padded like the join keywords, so it sits between the joined table and its condition without
	 * extra spacing.
	 */
	private static final String ON = " ON ";

	/**
	 * Table names, plus join expressions built from them that can stand wherever a single table
	 * name is expected in a FROM clause.
	 */
	public interface Tables {

		String USER = "user";

		String COUNTRY = "country";

		String PLAYER = "player";

		String MATCHSTATUS = "matchstatus";

		String MATCH = "match";

		String PLAYERBOOKMARK = "playerbookmark";

		/**
		 * Expands to "player INNER JOIN country ON player.country_id=country.country_id". The
		 * table prefixes are needed because both tables have a country_id column. Being an inner
		 * join, it drops players whose country_id matches no country row, including players whose
		 * country_id is NULL.
		 */
		String PLAYER_JOIN_COUNTRY = PLAYER + INNER_JOIN + COUNTRY + ON
				+ PLAYER + "." + CountryColumns.COUNTRY_ID + "=" + COUNTRY
				+ "." + CountryColumns.COUNTRY_ID;

		/**
		 * Written as Tables.TEAM because TEAM is declared further down this interface; a bare
		 * simple-name use before its declaration would not compile. Result: "player INNER JOIN
		 * team ON player.team_id=team.team_id".
		 */
		String PLAYER_JOIN_TEAM = PLAYER + INNER_JOIN + Tables.TEAM + ON + PLAYER
				+ "." + TeamColumns.TEAM_ID + "=" + Tables.TEAM + "."
				+ TeamColumns.TEAM_ID;

		String BADGE = "badge";
		String BADGE_LEVEL = "badge_level";
		String BADGE_LEVEL_ACHIEVED = "badge_level_achieved";
		/**
		 * Joins each badge to its level rows on badge_id. A badge with three level rows appears
		 * three times in the result, and a badge with no level rows does not appear at all.
		 */
		String BADGES_JOIN_LEVEL = BADGE + INNER_JOIN + BADGE_LEVEL + ON + BADGE + "." + BadgeColumns.BADGE_ID + "=" + BADGE_LEVEL + "." + BadgeColumns.BADGE_ID;

		String ROUND = "round";

		String ROUND_TYPE = "roundtype";

		String TEE = "tee";

		String TEELOCATION = "teelocation";

		String TEEBOOKMARK = "teebookmark";

		String FLIGHT = "flight";

		String SCORE = "score";

		String PLAYERFACT = "playerfact";

		String PLAYERFACTTYPE = "playerfacttype";

		String TEAM = "team";

		/**
		 * Pairs each player fact with its type row on player_fact_type_id. That column exists in
		 * both tables, so it is prefixed on each side.
		 */
		String PLAYER_FACTS_JOIN_PLAYER_FACT_TYPES = PLAYERFACT + INNER_JOIN
				+ PLAYERFACTTYPE + ON + PLAYERFACT + "."
				+ PlayerFactTypeColumns.PLAYER_FACT_TYPE_ID + "=" + PLAYERFACTTYPE
				+ "." + PlayerFactTypeColumns.PLAYER_FACT_TYPE_ID;

		/**
		 * Event, track and session tables form the schedule: track rows point at events by
		 * event_id, and session rows point at tracks and session locations.
		 */
		String EVENT = "event";
		String TRACK ="track";
		String SESSIONLOCATION = "sessionlocation";
		String SESSION = "session";
		/**
		 * Gives "event INNER JOIN track ON event.event_id=track.event_id". An event with no tracks
		 * yields no rows.
		 */
		String EVENTS_JOIN_TRACKS = EVENT + INNER_JOIN + TRACK + ON + EVENT + "." + EventColumns.EVENT_ID + "=" + TRACK + "." + EventColumns.EVENT_ID;
		/**
		 * Same pattern one level down: track joined to session on track_id, so a track with no
		 * sessions is dropped.
		 */
		String TRACKS_JOIN_SESSIONS = TRACK + INNER_JOIN + SESSION + ON + TRACK + "." + TrackColumns.TRACK_ID + "=" + SESSION + "." + TrackColumns.TRACK_ID;

		String SPEAKER = "speaker";
		String SESSION_SPEAKERS = "session_speakers";
		/**
		 * Two joins through the link table. Session joins session_speakers on session_id, then
		 * speaker joins session_speakers on speaker_id. A session with two speakers yields two
		 * rows, and a session with no linked speaker yields none.
		 */
		String SPEAKER_JOIN_SESSIONS = SESSION +
				 INNER_JOIN + SESSION_SPEAKERS +ON +SESSION+"."+SessionColumns.SESSION_ID+"="+SESSION_SPEAKERS+"."+ SessionColumns.SESSION_ID +
				 INNER_JOIN + SPEAKER +ON +SPEAKER+"."+SpeakerColumns.SPEAKER_ID+"="+SESSION_SPEAKERS+"."+ SpeakerColumns.SPEAKER_ID;

		String SESSIONBOOKMARK = "sessionbookmark";

		String QUIZ = "quiz";
		String QUIZ_ANSWER = "quiz_answer";
		String QUIZ_CATEGORY = "quiz_category";
		String QUIZ_INTENT = "quiz_intent";
		String QUIZ_ROUND = "quiz_round";
		String QUIZ_QUESTION = "quiz_question";
		String QUIZ_QUESTION_OCCURRENCE = "quiz_question_occurrence";
		/**
		 * Joins each question occurrence to its question row on quiz_question_id, bringing the
		 * question text and type alongside the occurrence's round data.
		 */
		String QUIZ_QUESTION_OCCURRENCE_JOINS_QUESTION = QUIZ_QUESTION_OCCURRENCE + INNER_JOIN + QUIZ_QUESTION + ON + QUIZ_QUESTION_OCCURRENCE + "." + QuizQuestionColumns.QUIZ_QUESTION_ID + "=" + QUIZ_QUESTION + "." + QuizQuestionColumns.QUIZ_QUESTION_ID;
		String QUIZ_QUESTION_REPLY = "quiz_question_reply";
		String QUIZ_CATEGORY_OPTION = "quiz_category_option";
		/**
		 * Three-table join. Round joins quiz_category_option on quiz_round_id, then that option
		 * table joins quiz_category on quiz_category_id. The result is one row per category
		 * offered in a round, e.g. a round with three option rows gives three rows, each carrying
		 * the round and one category.
		 */
		String QUIZ_ROUND_JOIN_QUIZ_CATEGORY = QUIZ_ROUND + INNER_JOIN + QUIZ_CATEGORY_OPTION + ON + QUIZ_ROUND + "." + QuizRoundColumns.QUIZ_ROUND_ID + "=" + QUIZ_CATEGORY_OPTION + "." + QuizRoundColumns.QUIZ_ROUND_ID + INNER_JOIN
		         + QUIZ_CATEGORY + ON + QUIZ_CATEGORY_OPTION + "." + QuizCategoryColumns.QUIZ_CATEGORY_ID + "=" + QUIZ_CATEGORY + "." + QuizCategoryColumns.QUIZ_CATEGORY_ID;
		
		
		/**
		 * Social media post and configuration tables. Their CREATE statements come near the end of
		 * onCreate.
		 */
		String FB_POSTS = "fb_posts";
		String TWITTER_POSTS = "twitter_posts";
		String SOCIAL_MEDIA_CONFIG = "social_media_config";
		String SOCIAL_MEDIA_FB_CONFIG = "social_media_fb_config";
		String SOCIAL_MEDIA_TWITTER_CONFIG = "social_media_twitter_config";

	}

	/**
	 * Constructing the helper opens nothing. The file is created or opened on the first
	 * getReadableDatabase or getWritableDatabase call, and that is when onCreate or onUpgrade can
	 * run.
	 */
	public SolheimDatabase(Context context) {
		// A null CursorFactory makes queries return the framework's default cursor type.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs once, on the first open of a file that has no schema yet, inside a transaction held by
	 * SQLiteOpenHelper. If any statement throws, the whole schema is rolled back and the version
	 * is not recorded, so the next open runs onCreate again from the start.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// User rows keyed by the server's user_id. ON CONFLICT REPLACE turns a second insert with
		// the same user_id into delete-then-insert: inserting user_id 7 twice leaves one row with
		// a new _id, and any column left out of the second insert falls back to its default (score
		// 0, handicap empty text, timestamps 0) or to NULL.
		db.execSQL("CREATE TABLE " + Tables.USER + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ UserColumns.USER_ID + " INTEGER NOT NULL,"
				+ UserColumns.USER_TEAM_BOOKMARK + " INTEGER, "
				+ UserColumns.USER_FACEBOOK_ID + " TEXT,"
				+ UserColumns.USER_LINKEDIN_ID + " TEXT,"
				+ UserColumns.USER_TWITTER_ID + " TEXT,"
				+ UserColumns.USER_XING_ID + " TEXT,"
				+ UserColumns.USER_EMAIL + " TEXT,"
				+ UserColumns.USER_FIRST_NAME + " TEXT, "
				+ UserColumns.USER_LAST_NAME + " TEXT,"
				+ UserColumns.USER_LONGTERM_TOKEN + " TEXT,"
				+ UserColumns.USER_SHORTTERM_TOKEN + " TEXT,"
				+ UserColumns.USER_SCORE + " INTEGER DEFAULT 0,"
				+ UserColumns.USER_HANDICAP + " TEXT DEFAULT '',"
				+ UserColumns.USER_HAS_PASSWORD + " INTEGER,"
				+ UserColumns.USER_DELETED + " INTEGER,"
				+ UserColumns.USER_IMAGE + " BLOB,"
				+ UserColumns.USER_IMAGE_TIMESTAMP_LOCAL + " INTEGER DEFAULT 0,"
				+ UserColumns.USER_IMAGE_TIMESTAMP_SERVER + " INTEGER DEFAULT 0,"
				+ "UNIQUE (" + UserColumns.USER_ID + ") ON CONFLICT REPLACE)");

		// The index name is the table name with INDEX appended and no space, e.g. "userINDEX". The
		// space before ON comes from the trailing space in that literal.
		db.execSQL("CREATE UNIQUE INDEX " + Tables.USER + "INDEX "
				+ "ON " + Tables.USER + " (" + UserColumns.USER_ID + ")");

		// Speaker rows keyed by speaker_id. The image is kept as a BLOB, and its local and server
		// timestamps both start at 0 when an insert does not supply them.
		db.execSQL("CREATE TABLE " + Tables.SPEAKER + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ SpeakerColumns.SPEAKER_ID + " INTEGER NOT NULL,"
				+ SpeakerColumns.SPEAKER_FIRST_NAME + " TEXT,"
				+ SpeakerColumns.SPEAKER_LAST_NAME + " TEXT,"
				+ SpeakerColumns.SPEAKER_DESCRIPTION + " TEXT,"
				+ SpeakerColumns.SPEAKER_IMAGE + " BLOB,"
				+ SpeakerColumns.SPEAKER_IMAGE_TIMESTAMP_LOCAL + " INTEGER DEFAULT 0,"
				+ SpeakerColumns.SPEAKER_IMAGE_TIMESTAMP_SERVER + " INTEGER DEFAULT 0,"
				+ "UNIQUE (" + SpeakerColumns.SPEAKER_ID + ") ON CONFLICT REPLACE)");

		db.execSQL("CREATE UNIQUE INDEX " + Tables.SPEAKER + "INDEX "
				+ "ON " + Tables.SPEAKER + " (" + SpeakerColumns.SPEAKER_ID + ")");

		// Event rows keyed by event_id, with start and end dates held in INTEGER columns. Event
		// and track get no named index after them, so lookups by their ids use the automatic index
		// SQLite builds for the UNIQUE constraint.
		db.execSQL("CREATE TABLE " + Tables.EVENT + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ EventColumns.EVENT_ID + " INTEGER NOT NULL,"
				+ EventColumns.EVENT_NAME + " TEXT,"
				+ EventColumns.EVENT_DESCRIPTION + " TEXT,"
				+ EventColumns.EVENT_START_DATE + " INTEGER,"
				+ EventColumns.EVENT_END_DATE + " INTEGER,"
				+ "UNIQUE (" + EventColumns.EVENT_ID + ") ON CONFLICT REPLACE)");

		// The event_id column reuses EventColumns.EVENT_ID, so the column has the same name in
		// both tables. EVENTS_JOIN_TRACKS and Qualified.TRACK_EVENT_ID rely on that shared name.
		db.execSQL("CREATE TABLE " + Tables.TRACK + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ TrackColumns.TRACK_ID + " INTEGER NOT NULL,"
				+ EventColumns.EVENT_ID +  " INTEGER " + References.EVENT_ID + ","
				+ TrackColumns.TRACK_NAME + " TEXT,"
				+ TrackColumns.TRACK_DESCRIPTION + " TEXT,"
				+ TrackColumns.TRACK_VIRTUAL + " INTEGER,"
				+ "UNIQUE (" + TrackColumns.TRACK_ID + ") ON CONFLICT REPLACE)");

		// Session location rows with latitude and longitude as REAL and the usual image BLOB plus
		// two timestamps defaulting to 0.
		db.execSQL("CREATE TABLE " + Tables.SESSIONLOCATION + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ SessionLocationColumns.SESSION_LOCATION_ID + " INTEGER NOT NULL,"
				+ SessionLocationColumns.SESSION_LOCATION_NAME + " TEXT,"
				+ SessionLocationColumns.SESSION_LOCATION_DESCRIPTION + " TEXT,"
				+ SessionLocationColumns.SESSION_LOCATION_LATITUDE + " REAL,"
				+ SessionLocationColumns.SESSION_LOCATION_LONGITUDE + " REAL,"
				+ SessionLocationColumns.SESSION_LOCATION_RECORD + " INTEGER,"
				+ SessionLocationColumns.SESSION_LOCATION_IMAGE + " BLOB,"
				+ SessionLocationColumns.SESSION_LOCATION_IMAGE_TIMESTAMP_LOCAL + " INTEGER DEFAULT 0,"
				+ SessionLocationColumns.SESSION_LOCATION_IMAGE_TIMESTAMP_SERVER + " INTEGER DEFAULT 0,"
				+ "UNIQUE (" + SessionLocationColumns.SESSION_LOCATION_ID + ") ON CONFLICT REPLACE)");

		db.execSQL("CREATE UNIQUE INDEX " + Tables.SESSIONLOCATION + "INDEX "
				+ "ON " + Tables.SESSIONLOCATION + " (" + SessionLocationColumns.SESSION_LOCATION_ID + ")");

		db.execSQL("CREATE TABLE " + Tables.SESSION + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ SessionColumns.SESSION_ID + " INTEGER NOT NULL,"
				+ TrackColumns.TRACK_ID +  " INTEGER " + References.TRACK_ID + ","
				+ SessionLocationColumns.SESSION_LOCATION_ID +  " INTEGER " + References.SESSION_LOCATION_ID + ","
				+ SessionColumns.SESSION_TITLE + " TEXT,"
				+ SessionColumns.SESSION_DESCRIPTION + " TEXT,"
				+ SessionColumns.SESSION_START_DATE + " INTEGER,"
				+ SessionColumns.SESSION_END_DATE + " INTEGER,"
				+ SessionColumns.SESSION_IMAGE + " BLOB,"
				+ SessionColumns.SESSION_IMAGE_TIMESTAMP_LOCAL + " INTEGER DEFAULT 0,"
				+ SessionColumns.SESSION_IMAGE_TIMESTAMP_SERVER + " INTEGER DEFAULT 0,"
				+ "UNIQUE (" + SessionColumns.SESSION_ID + ") ON CONFLICT REPLACE)");
		
		db.execSQL("CREATE UNIQUE INDEX " + Tables.SESSION + "INDEX "
				+ "ON " + Tables.SESSION + " (" + SessionColumns.SESSION_ID + ")");
		
		// Non-unique index on session_location_id, since many sessions can share one location. It
		// serves queries that select sessions by location.
		db.execSQL("CREATE INDEX " + Tables.SESSION + "INDEX_FOR_LOCATION "
				+ "ON " + Tables.SESSION + " (" + SessionLocationColumns.SESSION_LOCATION_ID + ")");
		
		// Many-to-many link between sessions and speakers. The composite UNIQUE key makes
		// re-inserting the same session and speaker pair replace the old row instead of adding a
		// duplicate, so a link row's _id changes on every re-insert.
		db.execSQL("CREATE TABLE " + Tables.SESSION_SPEAKERS + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ SpeakerColumns.SPEAKER_ID + " INTEGER NOT NULL " + References.SPEAKER_ID + ","
				+ SessionColumns.SESSION_ID + " INTEGER NOT NULL " + References.SESSION_ID + ","
				+ "UNIQUE (" + SessionColumns.SESSION_ID + ","  + SpeakerColumns.SPEAKER_ID + ") ON CONFLICT REPLACE)");

		// Columns here are in speaker, session order, the reverse of the UNIQUE constraint.
		// Lookups by speaker_id alone can use this index, while lookups by session_id alone can
		// use the constraint's automatic index.
		db.execSQL("CREATE UNIQUE INDEX " + Tables.SESSION_SPEAKERS + "INDEX "
				+ "ON " + Tables.SESSION_SPEAKERS + " (" + SpeakerColumns.SPEAKER_ID + "," + SessionColumns.SESSION_ID +  ")");


		// Team rows hold two separate images, team and flag, each with its own local and server
		// timestamp pair. The colour is stored as TEXT, and team_order as INTEGER for sorting.
		db.execSQL("CREATE TABLE " + Tables.TEAM + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ TeamColumns.TEAM_ID + " INTEGER NOT NULL,"
				+ TeamColumns.TEAM_NAME + " TEXT,"
				+ TeamColumns.TEAM_COLOR_HEX + " TEXT,"
				+ TeamColumns.TEAM_ORDER + " INTEGER,"
				+ TeamColumns.TEAM_IMAGE + " BLOB,"
				+ TeamColumns.TEAM_IMAGE_TIMESTAMP_LOCAL + " INTEGER DEFAULT 0,"
				+ TeamColumns.TEAM_IMAGE_TIMESTAMP_SERVER + " INTEGER DEFAULT 0,"
				+ TeamColumns.TEAM_FLAG_IMAGE + " BLOB,"
				+ TeamColumns.TEAM_FLAG_IMAGE_TIMESTAMP_LOCAL + " INTEGER DEFAULT 0,"
				+ TeamColumns.TEAM_FLAG_IMAGE_TIMESTAMP_SERVER + " INTEGER DEFAULT 0,"
				+ "UNIQUE (" + TeamColumns.TEAM_ID + ") ON CONFLICT REPLACE)");
		
		db.execSQL("CREATE UNIQUE INDEX " + Tables.TEAM + "INDEX "
				+ "ON " + Tables.TEAM + " (" + TeamColumns.TEAM_ID + ")");

		// Country rows keyed by country_id, holding a name, an ISO code as text and a flag image
		// with its timestamp pair.
		db.execSQL("CREATE TABLE " + Tables.COUNTRY + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ CountryColumns.COUNTRY_ID + " INTEGER NOT NULL,"
				+ CountryColumns.COUNTRY_NAME + " TEXT,"
				+ CountryColumns.COUNTRY_ISO + " TEXT,"
				+ CountryColumns.COUNTRY_FLAG_IMAGE + " BLOB,"
				+ CountryColumns.COUNTRY_FLAG_IMAGE_TIMESTAMP_LOCAL + " INTEGER DEFAULT 0,"
				+ CountryColumns.COUNTRY_FLAG_IMAGE_TIMESTAMP_SERVER + " INTEGER DEFAULT 0,"
				+ "UNIQUE (" + CountryColumns.COUNTRY_ID + ") ON CONFLICT REPLACE)");

		db.execSQL("CREATE UNIQUE INDEX " + Tables.COUNTRY + "INDEX "
				+ "ON " + Tables.COUNTRY + " (" + CountryColumns.COUNTRY_ID + ")");

		// Players reference team and country by server id, not by _id, which is what
		// PLAYER_JOIN_TEAM and PLAYER_JOIN_COUNTRY join on. Cover and portrait images each carry
		// their own timestamp pair.
		db.execSQL("CREATE TABLE " + Tables.PLAYER + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ PlayerColumns.PLAYER_ID + " INTEGER NOT NULL,"
				+ TeamColumns.TEAM_ID + " INTEGER " + References.TEAM_ID + ","
				+ CountryColumns.COUNTRY_ID + " INTEGER " + References.COUNTRY_ID + ","
				+ PlayerColumns.PLAYER_NOMINATED + " INTEGER,"
				+ PlayerColumns.PLAYER_FIRST_NAME + " TEXT,"
				+ PlayerColumns.PLAYER_LAST_NAME + " TEXT,"
				+ PlayerColumns.PLAYER_FACEBOOK_ID + " TEXT,"
				+ PlayerColumns.PLAYER_LINKEDIN_ID + " TEXT,"
				+ PlayerColumns.PLAYER_TWITTER_ID + " TEXT,"
				+ PlayerColumns.PLAYER_XING_ID + " TEXT,"
				+ PlayerColumns.PLAYER_COVER_IMAGE + " BLOB,"
				+ PlayerColumns.PLAYER_COVER_IMAGE_TIMESTAMP_LOCAL + " INTEGER DEFAULT 0,"
				+ PlayerColumns.PLAYER_COVER_IMAGE_TIMESTAMP_SERVER + " INTEGER DEFAULT 0,"
				+ PlayerColumns.PLAYER_PORTRAIT_IMAGE + " BLOB,"
				+ PlayerColumns.PLAYER_PORTRAIT_IMAGE_TIMESTAMP_LOCAL + " INTEGER DEFAULT 0,"
				+ PlayerColumns.PLAYER_PORTRAIT_IMAGE_TIMESTAMP_SERVER + " INTEGER DEFAULT 0,"				
				+ "UNIQUE (" + PlayerColumns.PLAYER_ID + ") ON CONFLICT REPLACE)");
		
		db.execSQL("CREATE UNIQUE INDEX " + Tables.PLAYER + "INDEX "
				+ "ON " + Tables.PLAYER + " (" + PlayerColumns.PLAYER_ID + ")");

		// Fact type rows give each kind of player fact its name, value format, value type,
		// category and a sort order.
		db.execSQL("CREATE TABLE " + Tables.PLAYERFACTTYPE + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ PlayerFactTypeColumns.PLAYER_FACT_TYPE_ID + " INTEGER NOT NULL,"
				+ PlayerFactTypeColumns.PLAYER_FACT_TYPE_NAME + " TEXT,"
				+ PlayerFactTypeColumns.PLAYER_FACT_TYPE_VALUE_FORMAT + " TEXT,"
				+ PlayerFactTypeColumns.PLAYER_FACT_TYPE_VALUE_TYPE + " TEXT,"
				+ PlayerFactTypeColumns.PLAYER_FACT_TYPE_CATEGORY + " TEXT,"
				+ PlayerFactTypeColumns.PLAYER_FACT_TYPE_ORDER + " INTEGER,"
				+ "UNIQUE (" + PlayerFactTypeColumns.PLAYER_FACT_TYPE_ID + ") ON CONFLICT REPLACE)");

		db.execSQL("CREATE UNIQUE INDEX " + Tables.PLAYERFACTTYPE + "INDEX "
				+ "ON " + Tables.PLAYERFACTTYPE + " (" + PlayerFactTypeColumns.PLAYER_FACT_TYPE_ID + ")");

		// Each fact row points at a player and at a fact type by their server ids. The fact itself
		// is stored as TEXT in player_fact_value.
		db.execSQL("CREATE TABLE " + Tables.PLAYERFACT + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ PlayerFactColumns.PLAYER_FACT_ID + " INTEGER NOT NULL,"
				+ PlayerColumns.PLAYER_ID + " INTEGER " + References.PLAYER_ID + ","
				+ PlayerFactTypeColumns.PLAYER_FACT_TYPE_ID + " INTEGER "+ References.PLAYER_FACT_TYPE_ID + ","
				+ PlayerFactColumns.PLAYER_FACT_VALUE + " TEXT,"
				+ "UNIQUE (" + PlayerFactColumns.PLAYER_FACT_ID + ") ON CONFLICT REPLACE)");

		db.execSQL("CREATE UNIQUE INDEX " + Tables.PLAYERFACT + "INDEX "
				+ "ON " + Tables.PLAYERFACT + " (" + PlayerFactColumns.PLAYER_FACT_ID + ")");

		// One row per user and bookmarked session. Bookmarking the same session twice replaces the
		// row instead of duplicating it.
		db.execSQL("CREATE TABLE " + Tables.SESSIONBOOKMARK + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ UserColumns.USER_ID + " INTEGER NOT NULL " + References.USER_ID + ","
				+ SessionColumns.SESSION_ID + " INTEGER NOT NULL " + References.SESSION_ID + ","
				+ "UNIQUE (" + SessionColumns.SESSION_ID + ","  + UserColumns.USER_ID + ") ON CONFLICT REPLACE)");

		// As with the speaker link, the index leads with user_id while the UNIQUE constraint leads
		// with session_id, so either column alone can be searched through an index.
		db.execSQL("CREATE UNIQUE INDEX " + Tables.SESSIONBOOKMARK + "INDEX "
				+ "ON " + Tables.SESSIONBOOKMARK + " (" + UserColumns.USER_ID + "," + SessionColumns.SESSION_ID +  ")");
		
		// References quiz_question, which onCreate only creates further down. SQLite resolves
		// REFERENCES targets when foreign-key checks run on row changes, not at CREATE TABLE, so
		// this order does not fail.
		db.execSQL("CREATE TABLE " + Tables.QUIZ_ANSWER + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ QuizAnswerColumns.QUIZ_ANSWER_ID + " INTEGER NOT NULL,"
				+ QuizQuestionColumns.QUIZ_QUESTION_ID + " INTEGER NOT NULL " + References.QUIZ_QUESTION_ID + ","
				+ QuizAnswerColumns.QUIZ_ANSWER_TEXT + " TEXT,"
				+ "UNIQUE (" + QuizAnswerColumns.QUIZ_ANSWER_ID + ") ON CONFLICT REPLACE)");

		db.execSQL("CREATE UNIQUE INDEX " + Tables.QUIZ_ANSWER + "INDEX "
				+ "ON " + Tables.QUIZ_ANSWER + " (" + QuizAnswerColumns.QUIZ_ANSWER_ID + ")");
		
		// Quiz category rows keyed by quiz_category_id, with a name and an image timestamp pair
		// defaulting to 0.
		db.execSQL("CREATE TABLE " + Tables.QUIZ_CATEGORY + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ QuizCategoryColumns.QUIZ_CATEGORY_ID + " INTEGER NOT NULL,"
				+ QuizCategoryColumns.QUIZ_CATEGORY_NAME + " TEXT,"
				+ QuizCategoryColumns.QUIZ_CATEGORY_IMAGE_TIMESTAMP_LOCAL + " INTEGER DEFAULT 0,"
				+ QuizCategoryColumns.QUIZ_CATEGORY_IMAGE_TIMESTAMP_SERVER + " INTEGER DEFAULT 0,"
				+ "UNIQUE (" + QuizCategoryColumns.QUIZ_CATEGORY_ID + ") ON CONFLICT REPLACE)");

		db.execSQL("CREATE UNIQUE INDEX " + Tables.QUIZ_CATEGORY + "INDEX "
				+ "ON " + Tables.QUIZ_CATEGORY + " (" + QuizCategoryColumns.QUIZ_CATEGORY_ID + ")");
		
		// Four player columns (next, A, B, winner) all reference user.user_id. The defaults are
		// result "0:0", full_quiz_loaded 0 and synced_until_round -1, so a row inserted with only
		// id and status still has them. quiz_id and quiz_status are NOT NULL, so an insert lacking
		// either fails rather than being stored.
		db.execSQL("CREATE TABLE " + Tables.QUIZ + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ QuizColumns.QUIZ_ID + " INTEGER NOT NULL,"
				+ QuizColumns.QUIZ_STATUS + " INTEGER NOT NULL,"
				+ QuizColumns.QUIZ_CURRENT_ROUND + " INTEGER,"
				+ QuizColumns.QUIZ_UPDATED_TIMESTAMP_LOCAL + " INTEGER DEFAULT 0,"
				+ QuizColumns.QUIZ_UPDATED_TIMESTAMP_SERVER + " INTEGER DEFAULT 0,"
				+ QuizColumns.QUIZ_NEXT_PLAYER_ID + " INTEGER " + References.USER_ID + ","
				+ QuizColumns.QUIZ_PLAYER_A_ID + " INTEGER " + References.USER_ID + ","
				+ QuizColumns.QUIZ_PLAYER_B_ID + " INTEGER " + References.USER_ID + ","
				+ QuizColumns.QUIZ_WINNER_ID + " INTEGER " + References.USER_ID + ","
				+ QuizColumns.QUIZ_RESULT + " TEXT DEFAULT '0:0',"
				+ QuizColumns.QUIZ_FULL_QUIZ_LOADED + " INTEGER DEFAULT 0,"
				+ QuizColumns.QUIZ_SYNCED_UNTIL_ROUND + " INTEGER DEFAULT -1,"
				+ "UNIQUE (" + QuizColumns.QUIZ_ID + ") ON CONFLICT REPLACE)");

		db.execSQL("CREATE UNIQUE INDEX " + Tables.QUIZ + "INDEX "
				+ "ON " + Tables.QUIZ + " (" + QuizColumns.QUIZ_ID + ")");
		
		// created_at is NOT NULL, so every stored intent must carry a creation time. The
		// wanted-opponent and opponent player ids reference user.user_id, while the two team
		// columns are plain TEXT.
		db.execSQL("CREATE TABLE " + Tables.QUIZ_INTENT + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ QuizIntentColumns.QUIZ_INTENT_ID + " INTEGER NOT NULL,"
				+ QuizIntentColumns.QUIZ_INTENT_CREATED_AT + " INTEGER NOT NULL,"
				+ QuizIntentColumns.QUIZ_INTENT_STATUS + " INTEGER,"
				+ QuizIntentColumns.QUIZ_INTENT_WANTED_OPPONENT_PLAYER_ID + " INTEGER " + References.USER_ID + ","
				+ QuizIntentColumns.QUIZ_INTENT_OPPONENT_PLAYER_ID + " INTEGER " + References.USER_ID + ","
				+ QuizIntentColumns.QUIZ_INTENT_OPPONENT_PLAYER_TEAM + " TEXT,"
				+ QuizIntentColumns.QUIZ_INTENT_WANTED_OPPONENT_TEAM_ID + " TEXT,"
				+ "UNIQUE (" + QuizIntentColumns.QUIZ_INTENT_ID + ") ON CONFLICT REPLACE)");

		db.execSQL("CREATE UNIQUE INDEX " + Tables.QUIZ_INTENT + "INDEX "
				+ "ON " + Tables.QUIZ_INTENT + " (" + QuizIntentColumns.QUIZ_INTENT_ID + ")");
		
		// Each round belongs to a quiz through quiz_id. The chosen category is stored as a plain
		// INTEGER id with no REFERENCES clause.
		db.execSQL("CREATE TABLE " + Tables.QUIZ_ROUND + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ QuizRoundColumns.QUIZ_ROUND_ID + " INTEGER NOT NULL,"
				+ QuizColumns.QUIZ_ID + " INTEGER " +  References.QUIZ_ID + ","
				+ QuizRoundColumns.QUIZ_ROUND_ORDER + " INTEGER,"
				+ QuizRoundColumns.QUIZ_ROUND_CHOSEN_CATEGORY_ID + " INTEGER,"
				+ "UNIQUE (" + QuizRoundColumns.QUIZ_ROUND_ID + ") ON CONFLICT REPLACE)");
		
		db.execSQL("CREATE UNIQUE INDEX " + Tables.QUIZ_ROUND + "INDEX "
				+ "ON " + Tables.QUIZ_ROUND + " (" + QuizRoundColumns.QUIZ_ROUND_ID + ")");
		
		// Question rows carry a type, the id of the correct answer, a category id and a location
		// as two REAL columns.
		db.execSQL("CREATE TABLE " + Tables.QUIZ_QUESTION + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ QuizQuestionColumns.QUIZ_QUESTION_ID + " INTEGER NOT NULL,"
				+ QuizQuestionColumns.QUIZ_QUESTION_TYPE + " INTEGER,"
				+ QuizQuestionColumns.QUIZ_QUESTION_CORRECT_ANSWER_ID + " INTEGER,"
				+ QuizCategoryColumns.QUIZ_CATEGORY_ID + " INTEGER,"
				+ QuizQuestionColumns.QUIZ_QUESTION_TEXT + " TEXT,"
				+ QuizQuestionColumns.QUIZ_QUESTION_LATITUDE + " REAL,"
				+ QuizQuestionColumns.QUIZ_QUESTION_LONGITUDE + " REAL,"
				+ "UNIQUE (" + QuizQuestionColumns.QUIZ_QUESTION_ID + ") ON CONFLICT REPLACE)");
		
		db.execSQL("CREATE UNIQUE INDEX " + Tables.QUIZ_QUESTION + "INDEX "
				+ "ON " + Tables.QUIZ_QUESTION + " (" + QuizQuestionColumns.QUIZ_QUESTION_ID + ")");
		
		// Places a question into a round at a given order, with one reply column for player A and
		// one for player B. QUIZ_QUESTION_OCCURRENCE_JOINS_QUESTION joins this table to
		// quiz_question on quiz_question_id.
		db.execSQL("CREATE TABLE " + Tables.QUIZ_QUESTION_OCCURRENCE + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ QuizQuestionOccurrenceColumns.QUIZ_QUESTION_OCCURRENCE_ID + " INTEGER NOT NULL,"
				+ QuizQuestionColumns.QUIZ_QUESTION_ID + " INTEGER,"
				+ QuizRoundColumns.QUIZ_ROUND_ID + " INTEGER,"
				+ QuizQuestionOccurrenceColumns.QUIZ_QUESTION_OCCURENCE_ROUND_ORDER + " INTEGER,"			
				+ QuizQuestionOccurrenceColumns.QUIZ_QUESTION_OCCURENCE_REPLY_PLAYER_A + " INTEGER,"			
				+ QuizQuestionOccurrenceColumns.QUIZ_QUESTION_OCCURENCE_REPLY_PLAYER_B + " INTEGER,"			
				+ "UNIQUE (" + QuizQuestionOccurrenceColumns.QUIZ_QUESTION_OCCURRENCE_ID + ") ON CONFLICT REPLACE)");
		
		db.execSQL("CREATE UNIQUE INDEX " + Tables.QUIZ_QUESTION_OCCURRENCE + "INDEX "
				+ "ON " + Tables.QUIZ_QUESTION_OCCURRENCE + " (" + QuizQuestionOccurrenceColumns.QUIZ_QUESTION_OCCURRENCE_ID + ")");
		
		// Link table listing which categories are offered in which round. Both ids are NOT NULL
		// and unique as a pair, so repeating a pair replaces its row.
		db.execSQL("CREATE TABLE " + Tables.QUIZ_CATEGORY_OPTION + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ QuizCategoryColumns.QUIZ_CATEGORY_ID + " INTEGER NOT NULL " + References.QUIZ_CATEGORY_ID + ","
				+ QuizRoundColumns.QUIZ_ROUND_ID + " INTEGER NOT NULL " + References.QUIZ_ROUND_ID + ","
				+ "UNIQUE (" + QuizCategoryColumns.QUIZ_CATEGORY_ID + ","  + QuizRoundColumns.QUIZ_ROUND_ID + ") ON CONFLICT REPLACE)");

		// Same column order as the UNIQUE constraint above, unlike the reversed order used for the
		// session link tables.
		db.execSQL("CREATE UNIQUE INDEX " + Tables.QUIZ_CATEGORY_OPTION + "INDEX "
				+ "ON " + Tables.QUIZ_CATEGORY_OPTION + " (" + QuizCategoryColumns.QUIZ_CATEGORY_ID + "," + QuizRoundColumns.QUIZ_ROUND_ID +  ")");

		// Reply rows store the chosen answer id and, for location replies, latitude, longitude and
		// distance as REAL.
		db.execSQL("CREATE TABLE " + Tables.QUIZ_QUESTION_REPLY + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ QuizQuestionReplyColumns.QUIZ_QUESTION_REPLY_ID + " INTEGER NOT NULL,"
				+ QuizQuestionReplyColumns.QUIZ_QUESTION_REPLY_ANSWER_ID + " INTEGER,"
				+ QuizQuestionReplyColumns.QUIZ_QUESTION_REPLY_LATITUDE + " REAL,"
				+ QuizQuestionReplyColumns.QUIZ_QUESTION_REPLY_LONGITUDE + " REAL,"
				+ QuizQuestionReplyColumns.QUIZ_QUESTION_REPLY_DISTANCE + " REAL,"
				+ "UNIQUE (" + QuizQuestionReplyColumns.QUIZ_QUESTION_REPLY_ID + ") ON CONFLICT REPLACE)");

		db.execSQL("CREATE UNIQUE INDEX " + Tables.QUIZ_QUESTION_REPLY + "INDEX "
				+ "ON " + Tables.QUIZ_QUESTION_REPLY + " (" + QuizQuestionReplyColumns.QUIZ_QUESTION_REPLY_ID + ")");
		
		// Configuration rows keyed by social_media_id, each holding a post hashtag.
		db.execSQL("CREATE TABLE " + Tables.SOCIAL_MEDIA_CONFIG + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ SocialMediaColumns.SOCIAL_MEDIA_ID + " INTEGER NOT NULL,"
				+ SocialMediaColumns.SOCIAL_MEDIA_POST_HASHTAG + " TEXT,"
				+ "UNIQUE (" + SocialMediaColumns.SOCIAL_MEDIA_ID + ") ON CONFLICT REPLACE)");

		db.execSQL("CREATE UNIQUE INDEX " + Tables.SOCIAL_MEDIA_CONFIG + "INDEX "
				+ "ON " + Tables.SOCIAL_MEDIA_CONFIG + " (" + SocialMediaColumns.SOCIAL_MEDIA_ID + ")");

		// Holds only page names. The page string itself is the unique key, so inserting an
		// existing page replaces its row and the table keeps one row per page.
		db.execSQL("CREATE TABLE " + Tables.SOCIAL_MEDIA_FB_CONFIG + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ SocialMediaFacebookColumns.SOCIAL_MEDIA_FB_PAGE + " TEXT NOT NULL,"
				+ "UNIQUE (" + SocialMediaFacebookColumns.SOCIAL_MEDIA_FB_PAGE + ") ON CONFLICT REPLACE)");

		db.execSQL("CREATE UNIQUE INDEX " + Tables.SOCIAL_MEDIA_FB_CONFIG + "INDEX "
				+ "ON " + Tables.SOCIAL_MEDIA_FB_CONFIG + " (" + SocialMediaFacebookColumns.SOCIAL_MEDIA_FB_PAGE + ")");

		// Same layout as the page table: the account string is both the only data and the unique
		// key.
		db.execSQL("CREATE TABLE " + Tables.SOCIAL_MEDIA_TWITTER_CONFIG + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ SocialMediaTwitterColumns.SOCIAL_MEDIA_TWITTERACCOUNT + " TEXT NOT NULL,"
				+ "UNIQUE (" + SocialMediaTwitterColumns.SOCIAL_MEDIA_TWITTERACCOUNT + ") ON CONFLICT REPLACE)");

		db.execSQL("CREATE UNIQUE INDEX " + Tables.SOCIAL_MEDIA_TWITTER_CONFIG + "INDEX "
				+ "ON " + Tables.SOCIAL_MEDIA_TWITTER_CONFIG + " (" + SocialMediaTwitterColumns.SOCIAL_MEDIA_TWITTERACCOUNT+ ")");

		// Facebook posts keyed by a TEXT post id. Besides created_time (default 0), the table also
		// has SocialMediaPostColumns.SM_CREATED ("createdTime"), a second INTEGER column with no
		// default.
		db.execSQL("CREATE TABLE " + Tables.FB_POSTS + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ FBPostsColumns.FB_POST_ID + " TEXT NOT NULL,"
				+ FBPostsColumns.FB_POST_CREATED + " INTEGER DEFAULT 0, "
				+ FBPostsColumns.FB_POST_MESSAGE + " TEXT,"
				+ FBPostsColumns.FB_POST_LINK + " TEXT,"
				+ FBPostsColumns.FB_POST_PHOTO_ID + " TEXT,"
				+ FBPostsColumns.FB_POST_PHOTO_URI + " TEXT,"
				+ FBPostsColumns.FB_POST_STATUS + " TEXT,"
				+ FBPostsColumns.FB_POST_TYPE + " TEXT,"
				+ FBPostsColumns.FB_POST_USER + " TEXT,"
				+ SocialMediaPostColumns.SM_CREATED + " INTEGER,"
				+ "UNIQUE (" + FBPostsColumns.FB_POST_ID + ") ON CONFLICT REPLACE)");

		db.execSQL("CREATE UNIQUE INDEX " + Tables.FB_POSTS + "INDEX "
				+ "ON " + Tables.FB_POSTS + " (" + FBPostsColumns.FB_POST_ID+ ")");

		// Twitter posts keyed by an INTEGER id, unlike the TEXT id of the Facebook table. Like
		// that table, it also has the shared createdTime column.
		db.execSQL("CREATE TABLE " + Tables.TWITTER_POSTS + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ TwitterPostsColumns.TWITTER_POST_ID + " INTEGER NOT NULL,"
				+ TwitterPostsColumns.TWITTER_POST_CREATED + " INTEGER DEFAULT 0, "
				+ TwitterPostsColumns.TWITTER_POST_MESSAGE + " TEXT,"
				+ TwitterPostsColumns.TWITTER_POST_PHOTO_URI + " TEXT,"
				+ TwitterPostsColumns.TWITTER_POST_PHOTO_ID + " INTEGER,"
				+ TwitterPostsColumns.TWITTER_POST_USER + " TEXT,"
				+ SocialMediaPostColumns.SM_CREATED + " INTEGER,"
				+ "UNIQUE (" + TwitterPostsColumns.TWITTER_POST_ID + ") ON CONFLICT REPLACE)");

		db.execSQL("CREATE UNIQUE INDEX " + Tables.TWITTER_POSTS + "INDEX "
				+ "ON " + Tables.TWITTER_POSTS + " (" + TwitterPostsColumns.TWITTER_POST_ID + ")");
		
		// Badge rows carry an image with a timestamp pair, an achievement type, a name and
		// description, a hidden flag, a network text and three INTEGER counters.
		db.execSQL("CREATE TABLE " + Tables.BADGE + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ BadgeColumns.BADGE_ID + " INTEGER NOT NULL,"
				+ BadgeColumns.BADGE_IMAGE + " BLOB,"
				+ BadgeColumns.BADGE_IMAGE_TIMESTAMP_LOCAL + " INTEGER DEFAULT 0,"
				+ BadgeColumns.BADGE_IMAGE_TIMESTAMP_SERVER + " INTEGER DEFAULT 0,"
				+ BadgeColumns.BADGE_ACHIEVEMENT_TYPE + " INTEGER,"
				+ BadgeColumns.BADGE_NAME + " TEXT,"
				+ BadgeColumns.BADGE_DESCRIPTION + " TEXT,"
				+ BadgeColumns.BADGE_HIDDEN + " INTEGER,"
				+ BadgeColumns.BADGE_NETWORK + " TEXT,"
				+ BadgeColumns.BADGE_SHARES + " INTEGER,"
				+ BadgeColumns.BADGE_WINS + " INTEGER,"
				+ BadgeColumns.BADGE_BADGES_AWARDED + " INTEGER,"
				+ "UNIQUE (" + BadgeColumns.BADGE_ID + ") ON CONFLICT REPLACE)");
		
		db.execSQL("CREATE UNIQUE INDEX " + Tables.BADGE + "INDEX "
				+ "ON " + Tables.BADGE + " (" + BadgeColumns.BADGE_ID + ")");
		
		// Levels of a badge, linked by badge_id. badge_level_earned defaults to 0, so a level row
		// inserted without it starts with 0 in that column.
		db.execSQL("CREATE TABLE " + Tables.BADGE_LEVEL + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ BadgeLevelColumns.BADGE_LEVEL_ID + " INTEGER NOT NULL,"
				+ BadgeColumns.BADGE_ID + " INTEGER,"
				+ BadgeLevelColumns.BADGE_LEVEL_BASE_LEVEL_TYPE + " INTEGER,"
				+ BadgeLevelColumns.BADGE_LEVEL_RANK + " INTEGER,"
				+ BadgeLevelColumns.BADGE_LEVEL_NEEDED_WIN_COUNT + " INTEGER,"
				+ BadgeLevelColumns.BADGE_LEVEL_NEEDED_SHARING_COUNT + " INTEGER,"
				+ BadgeLevelColumns.BADGE_LEVEL_NEEDED_BADGES_COUNT + " INTEGER,"
				+ BadgeLevelColumns.BADGE_LEVEL_DESCRIPTION + " TEXT,"
				+ BadgeLevelColumns.BADGE_LEVEL_EARNED + " INTEGER DEFAULT 0,"
				+ "UNIQUE (" + BadgeLevelColumns.BADGE_LEVEL_ID + ") ON CONFLICT REPLACE)");
		
		db.execSQL("CREATE UNIQUE INDEX " + Tables.BADGE_LEVEL + "INDEX "
				+ "ON " + Tables.BADGE_LEVEL + " (" + BadgeLevelColumns.BADGE_LEVEL_ID + ")");
	}

	/**
	 * SQLiteOpenHelper calls this only when an existing file's stored version is lower than
	 * DATABASE_VERSION. The body leaves the schema as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase dbIn, int oldVersion, int newVersion) {
	}

	/**
	 * REFERENCES clauses appended after a column type in onCreate, e.g. TEAM_ID yields "REFERENCES
	 * team(team_id)". Each one targets a server id column that is UNIQUE in its table, as SQLite
	 * requires of a foreign-key parent key, and never the _id column.
	 */
	public interface References {
		String USER_ID = "REFERENCES " + Tables.USER + "("
				+ UserColumns.USER_ID + ")";

		String TEAM_ID = "REFERENCES " + Tables.TEAM + "("
				+ TeamColumns.TEAM_ID + ")";

		String COUNTRY_ID = "REFERENCES " + Tables.COUNTRY + "("
				+ CountryColumns.COUNTRY_ID + ")";

		String PLAYER_ID = "REFERENCES " + Tables.PLAYER + "("
				+ PlayerColumns.PLAYER_ID + ")";
		
		String EVENT_ID = "REFERENCES " + Tables.EVENT + "("
				+ EventColumns.EVENT_ID + ")";
		
		String TRACK_ID = "REFERENCES " + Tables.TRACK + "("
				+ TrackColumns.TRACK_ID + ")";
		
		String SESSION_LOCATION_ID = "REFERENCES " + Tables.SESSIONLOCATION + "("
				+ SessionLocationColumns.SESSION_LOCATION_ID + ")";
		
		String SESSION_ID = "REFERENCES " + Tables.SESSION + "("
				+ SessionColumns.SESSION_ID + ")";

		String PLAYER_FACT_TYPE_ID = "REFERENCES " + Tables.PLAYERFACTTYPE + "("
				+ PlayerFactTypeColumns.PLAYER_FACT_TYPE_ID + ")";
		
		String SPEAKER_ID = "REFERENCES " + Tables.SPEAKER + "("
				+ SpeakerColumns.SPEAKER_ID + ")";
		
		String QUIZ_ID = "REFERENCES " + Tables.QUIZ + "("
				+ QuizColumns.QUIZ_ID + ")";
		
		String QUIZ_ROUND_ID = "REFERENCES " + Tables.QUIZ_ROUND + "("
				+ QuizRoundColumns.QUIZ_ROUND_ID + ")";
		
		String QUIZ_CATEGORY_ID = "REFERENCES " + Tables.QUIZ_CATEGORY + "("
				+ QuizCategoryColumns.QUIZ_CATEGORY_ID + ")";
		
		String QUIZ_QUESTION_ID = "REFERENCES " + Tables.QUIZ_QUESTION + "("
				+ QuizQuestionColumns.QUIZ_QUESTION_ID + ")";
		
	}
	
	/**
	 * table.column names for columns that appear in more than one table, such as event_id in both
	 * event and track. An unqualified name in a query over the join strings above would be
	 * ambiguous. E.g. TRACK_EVENT_ID is "track.event_id".
	 */
	public interface Qualified {		
		
		
		String EVENT_EVENT_ID = Tables.EVENT + "." + EventColumns.EVENT_ID;
		
		String TRACK_EVENT_ID = Tables.TRACK + "." + EventColumns.EVENT_ID;
		
		String TRACK_TRACK_ID = Tables.TRACK + "." + TrackColumns.TRACK_ID;
		
		String SESSION_TRACK_ID = Tables.SESSION + "." + TrackColumns.TRACK_ID;
		
		String SESSION_SESSION_ID = Tables.SESSION + "." + SessionColumns.SESSION_ID;
		
		String SPEAKER_SPEAKER_ID = Tables.SPEAKER + "." + SpeakerColumns.SPEAKER_ID;
		
		String TEAM_TEAM_ID = Tables.TEAM + "." + TeamColumns.TEAM_ID;
		
		String PLAYER_TEAM_ID = Tables.PLAYER + "." + TeamColumns.TEAM_ID;
		
		String COUNTRY_COUNTRY_ID = Tables.COUNTRY + "." + CountryColumns.COUNTRY_ID;
		
		String PLAYER_COUNTRY_ID = Tables.PLAYER + "." + CountryColumns.COUNTRY_ID;
		
		String PLAYER_FACT_PLAYER_FACT_TYPE_ID = Tables.PLAYERFACT + "." + PlayerFactTypeColumns.PLAYER_FACT_TYPE_ID;
		
		String PLAYER_FACT_TYPE_PLAYER_FACT_TYPE_ID = Tables.PLAYERFACTTYPE + "." + PlayerFactTypeColumns.PLAYER_FACT_TYPE_ID;
		
		String SESSION_SPEAKER_SPEAKER_ID = Tables.SESSION_SPEAKERS + "." + SpeakerColumns.SPEAKER_ID;
		
		String SESSION_SPEAKER_SESSION_ID = Tables.SESSION_SPEAKERS + "." + SessionColumns.SESSION_ID;
		
		String QUIZ_CATEGORY_OPTIONS_CATEGORY_ID = Tables.QUIZ_CATEGORY_OPTION + "." + QuizCategoryColumns.QUIZ_CATEGORY_ID;
		
		String QUIZ_CATEGORY_OPTIONS_ROUND_ID = Tables.QUIZ_CATEGORY_OPTION + "." + QuizRoundColumns.QUIZ_ROUND_ID;
		
		String QUIZ_CATEGORY_CATEGORY_ID = Tables.QUIZ_CATEGORY + "." + QuizCategoryColumns.QUIZ_CATEGORY_ID;
		
		String QUIZ_QUESTION_OCCURRENCE_QUESTION_ID = Tables.QUIZ_QUESTION_OCCURRENCE + "." + QuizQuestionColumns.QUIZ_QUESTION_ID;
		
		String QUIZ_QUESTION_OCCURRENCE_ROUND_ID = Tables.QUIZ_QUESTION_OCCURRENCE + "." + QuizRoundColumns.QUIZ_ROUND_ID;
		
		String QUIZ_ROUND_QUIZ_ROUND_ID = Tables.QUIZ_ROUND + "." + QuizRoundColumns.QUIZ_ROUND_ID;
		
		String QUIZ_QUESTION_QUESTION_ID = Tables.QUIZ_QUESTION + "." + QuizQuestionColumns.QUIZ_QUESTION_ID;
		
		String QUIZ_QUESTION_CATEGORY_ID = Tables.QUIZ_QUESTION + "." + QuizCategoryColumns.QUIZ_CATEGORY_ID;
		
		String SOCIAL_MEDIA_ID =  Tables.SOCIAL_MEDIA_CONFIG + "." + SocialMediaColumns.SOCIAL_MEDIA_ID;
		
		/**
		 * The value qualifies the page column, giving
		 * "social_media_fb_config.social_media_fb_page".
		 */
		String SOCIAL_MEDIA_FB_SOCIAL_MEDIA_ID =  Tables.SOCIAL_MEDIA_FB_CONFIG + "." + SocialMediaFacebookColumns.SOCIAL_MEDIA_FB_PAGE;

		/**
		 * Likewise qualifies the account column, giving
		 * "social_media_twitter_config.social_media_twitteraccount".
		 */
		String SOCIAL_MEDIA_TWITTER_SOCIAL_MEDIA_ID =  Tables.SOCIAL_MEDIA_TWITTER_CONFIG + "." + SocialMediaTwitterColumns.SOCIAL_MEDIA_TWITTERACCOUNT;

		String FB_POST_ID = Tables.FB_POSTS + "." + FBPostsColumns.FB_POST_ID;

		String BADGE_BADGE_ID = Tables.BADGE + "." + BadgeColumns.BADGE_ID;

		String BADGE_LEVEL_BADGE_ID = Tables.BADGE_LEVEL + "." + BadgeColumns.BADGE_ID;
	}

	/**
	 * Column names of the user table. USER_ID is also the column name in sessionbookmark and the
	 * target of References.USER_ID.
	 */
	interface UserColumns {
		String USER_ID = "user_id";

		String USER_TEAM_BOOKMARK = "user_team_bookmark";

		String USER_FACEBOOK_ID = "user_facebook_id";

		String USER_LINKEDIN_ID = "user_linkedin_id";

		String USER_TWITTER_ID = "user_twitter_id";

		String USER_XING_ID = "user_xing_id";

		String USER_EMAIL = "user_email";

		String USER_FIRST_NAME = "user_first_name";

		String USER_LAST_NAME = "user_last_name";

		String USER_LONGTERM_TOKEN = "user_longterm_token";

		String USER_SHORTTERM_TOKEN = "user_shortterm_token";
		
		String USER_SCORE = "user_score";
		
		String USER_HANDICAP = "user_handicap";

		String USER_HAS_PASSWORD = "user_has_password";

		String USER_DELETED = "user_deleted";

		String USER_IMAGE = "user_image";

		String USER_IMAGE_TIMESTAMP_LOCAL = "user_image_timestamp_local";

		String USER_IMAGE_TIMESTAMP_SERVER = "user_image_timestamp_server";
	}

	/**
	 * Speaker columns. SPEAKER_ID is also the column name in session_speakers, which
	 * SPEAKER_JOIN_SESSIONS joins on.
	 */
	interface SpeakerColumns {
		String SPEAKER_ID = "speaker_id";

		String SPEAKER_FIRST_NAME = "speaker_first_name";

		String SPEAKER_LAST_NAME = "speaker_last_name";

		String SPEAKER_DESCRIPTION = "speaker_description";
		
		String SPEAKER_IMAGE = "speaker_image";

		String SPEAKER_IMAGE_TIMESTAMP_LOCAL = "speaker_image_timestamp_local";

		String SPEAKER_IMAGE_TIMESTAMP_SERVER = "speaker_image_timestamp_server";
	}

	interface RoundColumns {
		String ROUND_ID = "round_id";

		String ROUND_DATE = "round_date";

		String ROUND_ORDER = "round_order";
	}

	interface RoundTypeColumns {
		String ROUND_TYPE_ID = "round_type_id";

		String ROUND_TYPE_NAME = "round_type_name";

		String ROUND_TYPE_DESCRIPTION = "round_type_description";
	}

	interface TeeColumns {
		String TEE_ID = "tee_id";

		String TEE_DATE = "tee_date";

		String TEE_ORDER = "tee_order";
	}

	interface MatchColumns {
		String MATCH_ID = "match_id";
	}

	interface TeeLocationColumns {
		String TEE_LOCATION_ID = "tee_location_id";

		String TEE_LOCATION_NAME = "tee_location_name";

		String TEE_LOCATION_DESCRIPTION = "tee_location_description";

		String TEE_LOCATION_LENGTH = "tee_location_length";

		String TEE_LOCATION_PAR = "tee_location_par";

		String TEE_LOCATION_LATITUDE = "tee_location_latitude";

		String TEE_LOCATION_LONGITUDE = "tee_location_longitude";
		
		String TEE_LOCATION_RECORD = "tee_location_record";

		String TEE_LOCATION_IMAGE = "tee_location_image";
		
		String TEE_LOCATION_IMAGE_TIMESTAMP_LOCAL = "tee_location_image_timestamp_local";

		String TEE_LOCATION_IMAGE_TIMESTAMP_SERVER = "tee_location_image_timestamp_server";
	}

	interface TeeBookmarkColumns {
		String TEE_BOOKMARK_ID = "tee_bookmark_id";
	}

	interface PlayerBookmarkColumns {
		String PLAYER_BOOKMARK_ID = "player_bookmark_id";
	}
	
	interface SpeakerSessionsColumns {
		String SPEAKER_SESSION_ID = "speaker_session_id";
	}

	interface FlightColumns {
		String FLIGHT_ID = "flight_id";
	}

	interface MatchStatusColumns {
		String MATCH_STATUS_ID = "match_status_id";

		String MATCH_STATUS_NAME = "match_status_name";

		String MATCH_STATUS_COLOR_CODE = "match_status_color_code";
	}

	interface ScoreColumns {
		String SCORE_ID = "score_id";
		String SCORE_SCORE = "score_score";
	}

	/**
	 * Columns specific to playerfact. Its player and fact-type columns come from PlayerColumns and
	 * PlayerFactTypeColumns.
	 */
	interface PlayerFactColumns {
		String PLAYER_FACT_ID = "player_fact_id";
		String PLAYER_FACT_VALUE = "player_fact_value";
	}

	interface PlayerFactTypeColumns {
		String PLAYER_FACT_TYPE_ID = "player_fact_type_id";
		String PLAYER_FACT_TYPE_NAME = "player_fact_type_name";
		String PLAYER_FACT_TYPE_VALUE_FORMAT = "player_fact_type_value_format";
		String PLAYER_FACT_TYPE_VALUE_TYPE = "player_fact_type_value_type";
		String PLAYER_FACT_TYPE_CATEGORY = "player_fact_type_category";
		String PLAYER_FACT_TYPE_ORDER = "player_fact_type_order";
		
	}

	/**
	 * Team columns. TEAM_ID is also the player table's link column and the target of
	 * References.TEAM_ID.
	 */
	interface TeamColumns {
		String TEAM_ID = "team_id";

		String TEAM_NAME = "team_name";

		String TEAM_COLOR_HEX = "team_color_hex";

		String TEAM_ORDER = "team_order";
		
		String TEAM_IMAGE = "team_image";
		
		String TEAM_IMAGE_TIMESTAMP_LOCAL = "team_image_timestamp_local";

		String TEAM_IMAGE_TIMESTAMP_SERVER = "team_image_timestamp_server";

		String TEAM_FLAG_IMAGE = "team_flag_image";
		
		String TEAM_FLAG_IMAGE_TIMESTAMP_LOCAL = "team_flag_image_timestamp_local";

		String TEAM_FLAG_IMAGE_TIMESTAMP_SERVER = "team_flag_image_timestamp_server";
	}

	/**
	 * Player columns. PLAYER_ID is also used in playerfact and as the target of
	 * References.PLAYER_ID.
	 */
	interface PlayerColumns {
		String PLAYER_ID = "player_id";

		String PLAYER_NOMINATED = "player_nominated";

		String PLAYER_FIRST_NAME = "player_first_name";

		String PLAYER_LAST_NAME = "player_last_name";

		String PLAYER_FACEBOOK_ID = "player_facebook_id";

		String PLAYER_LINKEDIN_ID = "player_linkedin_id";

		String PLAYER_TWITTER_ID = "player_twitter_id";

		String PLAYER_XING_ID = "player_xing_id";
		
		String PLAYER_COVER_IMAGE = "player_cover_image";
		
		String PLAYER_COVER_IMAGE_TIMESTAMP_LOCAL = "player_cover_image_timestamp_local";

		String PLAYER_COVER_IMAGE_TIMESTAMP_SERVER = "player_cover_image_timestamp_server";
		
		String PLAYER_PORTRAIT_IMAGE = "player_portrait_image";
		
		String PLAYER_PORTRAIT_IMAGE_TIMESTAMP_LOCAL = "player_portrait_image_timestamp_local";

		String PLAYER_PORTRAIT_IMAGE_TIMESTAMP_SERVER = "player_portrait_image_timestamp_server";

	}

	/**
	 * The strings, not the constant names, become column names. Changing one affects only
	 * databases that onCreate builds afterwards, because existing files never run onCreate again.
	 */
	interface CountryColumns {
		String COUNTRY_ID = "country_id";

		String COUNTRY_NAME = "country_name";

		String COUNTRY_ISO = "country_iso";
		
		String COUNTRY_FLAG_IMAGE = "country_flag_image";
		
		String COUNTRY_FLAG_IMAGE_TIMESTAMP_LOCAL = "pcountry_flag_image_timestamp_local";

		String COUNTRY_FLAG_IMAGE_TIMESTAMP_SERVER = "country_flag_image_timestamp_server";

	}
	
	/**
	 * Event columns. EVENT_ID is shared with track as its link column.
	 */
	interface EventColumns {
		String EVENT_ID = "event_id";

		String EVENT_NAME = "event_name";

		String EVENT_DESCRIPTION = "event_description";
		
		String EVENT_START_DATE = "event_start_date";
		
		String EVENT_END_DATE = "event_end_date";

	}
	
	/**
	 * Track columns. TRACK_ID is shared with session as its link column.
	 */
	interface TrackColumns {
		String TRACK_ID = "track_id";

		String TRACK_NAME = "track_name";

		String TRACK_DESCRIPTION = "track_description";

		String TRACK_VIRTUAL = "track_virtual";

	}
	
	/**
	 * Session columns. SESSION_ID is shared with session_speakers and sessionbookmark.
	 */
	interface SessionColumns {
		String SESSION_ID = "session_id";

		String SESSION_TITLE = "session_title";

		String SESSION_DESCRIPTION = "session_description";
		
		String SESSION_START_DATE = "session_start_date";
		
		String SESSION_END_DATE = "session_end_date";
		
		String SESSION_IMAGE = "session_image";
		
		String SESSION_IMAGE_TIMESTAMP_LOCAL = "session_image_timestamp_local";

		String SESSION_IMAGE_TIMESTAMP_SERVER = "session_image_timestamp_server";

	}

	/**
	 * Session location columns. SESSION_LOCATION_ID is also the session table's link column and
	 * has its own non-unique index there.
	 */
	interface SessionLocationColumns {
		String SESSION_LOCATION_ID = "session_location_id";

		String SESSION_LOCATION_NAME = "session_location_name";

		String SESSION_LOCATION_DESCRIPTION = "session_location_description";

		String SESSION_LOCATION_LATITUDE = "session_location_latitude";

		String SESSION_LOCATION_LONGITUDE = "session_location_longitude";
		
		String SESSION_LOCATION_RECORD = "session_location_record";

		String SESSION_LOCATION_IMAGE = "session_location_image";
		
		String SESSION_LOCATION_IMAGE_TIMESTAMP_LOCAL = "session_location_image_timestamp_local";

		String SESSION_LOCATION_IMAGE_TIMESTAMP_SERVER = "session_location_image_timestamp_server";
	}
	
	/**
	 * PLACE_THE_PIN_ID holds the same string as QuizQuestionColumns.QUIZ_QUESTION_ID, so both
	 * constants name the same column.
	 */
	interface PlaceThePinQuestionColumns {
		String PLACE_THE_PIN_ID = "quiz_question_id";

		String PLACE_THE_PIN_DEAD_LINE = "dead_line";

		String PLACE_THE_PIN_ANSWER = "answer";

		String PLACE_THE_PIN_MAX_POINTS = "max_points";

		String PLACE_THE_PIN_QUESTION = "question";
		
		String PLACE_THE_PIN_MAX_RADIUS = "max_radius_in_km";
		
		String PLACE_THE_PIN_LATITUDE = "place_the_pin_latitude";
		
		String PLACE_THE_PIN_LONGITUDE = "place_the_pin_longitude";
		
		String PLACE_THE_PIN_TIME_LIMIT = "time_limit_in_seconds";
	}
	
	interface QuizQuestionReplyColumns {
		String QUIZ_QUESTION_REPLY_ID = "quiz_question_reply_id";
		
		String QUIZ_QUESTION_REPLY_ANSWER_ID = "quiz_question_reply_answer_id";

		String QUIZ_QUESTION_REPLY_LATITUDE = "quiz_question_reply_latitude";

		String QUIZ_QUESTION_REPLY_LONGITUDE = "quiz_question_reply_longitude";

		String QUIZ_QUESTION_REPLY_DISTANCE = "quiz_question_reply_distance";

	}
	
	interface QuizRoundColumns {
		String QUIZ_ROUND_ID = "quiz_round_id";
		
		String QUIZ_ROUND_ORDER = "quiz_round_order";
		
		String QUIZ_ROUND_CHOSEN_CATEGORY_ID = "quiz_round_chosen_category_id";
	}

	/**
	 * The stored names differ from the constant names in places, e.g.
	 * QUIZ_INTENT_WANTED_OPPONENT_TEAM_ID is the column "quiz_intent_opponent_team_id" and
	 * QUIZ_INTENT_OPPONENT_PLAYER_TEAM is "quiz_intent_opponent_team".
	 */
	interface QuizIntentColumns {
		String QUIZ_INTENT_ID = "quiz_intent_id";
		
		String QUIZ_INTENT_CREATED_AT = "quiz_intent_created_at";

		String QUIZ_INTENT_STATUS = "quiz_intent_status";

		String QUIZ_INTENT_WANTED_OPPONENT_PLAYER_ID = "quiz_intent_wanted_opponent_player_id";
		
		String QUIZ_INTENT_OPPONENT_PLAYER_ID = "quiz_intent_opponent_player_id";
		
		String QUIZ_INTENT_OPPONENT_PLAYER_TEAM = "quiz_intent_opponent_team";

		String QUIZ_INTENT_WANTED_OPPONENT_TEAM_ID = "quiz_intent_opponent_team_id";
	}

	interface QuizQuestionOccurrenceColumns {
		String QUIZ_QUESTION_OCCURRENCE_ID = "quiz_question_occurrence_id";
		
		String QUIZ_QUESTION_OCCURENCE_ROUND_ORDER = "quiz_question_occurrence_round_order";
		
		String QUIZ_QUESTION_OCCURENCE_REPLY_PLAYER_A = "quiz_question_occurrence_reply_player_a";
		
		String QUIZ_QUESTION_OCCURENCE_REPLY_PLAYER_B = "quiz_question_occurrence_reply_player_b";
	}
	
	interface QuizQuestionColumns {
		String QUIZ_QUESTION_ID = "quiz_question_id";
		
		String QUIZ_QUESTION_TYPE = "quiz_question_type";
		
		String QUIZ_QUESTION_CORRECT_ANSWER_ID = "quiz_question_correct_answer_id";
		
		String QUIZ_QUESTION_TEXT = "quiz_question_text";
		
		String QUIZ_QUESTION_LATITUDE = "quiz_question_latitude";
		
		String QUIZ_QUESTION_LONGITUDE = "quiz_question_longitude";
	}

	/**
	 * Quiz columns. QUIZ_ID is also quiz_round's link column and the target of References.QUIZ_ID.
	 */
	interface QuizColumns {
		String QUIZ_ID = "quiz_id";
		
		String QUIZ_STATUS = "quiz_status";

		String QUIZ_CURRENT_ROUND = "quiz_current_round";

		String QUIZ_UPDATED_TIMESTAMP_LOCAL = "quiz_updated_timestamp_local";
		
		String QUIZ_UPDATED_TIMESTAMP_SERVER = "quiz_updated_timestamp_server";
		
		String QUIZ_NEXT_PLAYER_ID = "quiz_next_player_id";
		
		String QUIZ_PLAYER_A_ID = "quiz_player_a_id";
		
		String QUIZ_PLAYER_B_ID = "quiz_player_b_id";
		
		String QUIZ_WINNER_ID = "quiz_winner_id";
		
		String QUIZ_RESULT = "quiz_result";
		
		String QUIZ_FULL_QUIZ_LOADED = "quiz_full_quiz_loaded";
		
		String QUIZ_SYNCED_UNTIL_ROUND = "quiz_synced_until_round";
	}
	
	/**
	 * Quiz category columns. QUIZ_CATEGORY_ID also appears in quiz_question and
	 * quiz_category_option, which Qualified distinguishes.
	 */
	interface QuizCategoryColumns {
		String QUIZ_CATEGORY_ID = "quiz_category_id";
		
		String QUIZ_CATEGORY_NAME = "quiz_category_name";
		
		String QUIZ_CATEGORY_IMAGE_TIMESTAMP_LOCAL = "quiz_category_image_timestamp_local";
		
		String QUIZ_CATEGORY_IMAGE_TIMESTAMP_SERVER = "quiz_category_image_timestamp_server";
	}
	
	interface QuizAnswerColumns {
		String QUIZ_ANSWER_ID = "quiz_answer_id";
		
		String QUIZ_ANSWER_TEXT = "quiz_answer_text";
	}
	
	interface SocialMediaColumns {
		String SOCIAL_MEDIA_ID = "social_media_id";
		
		String SOCIAL_MEDIA_POST_HASHTAG = "social_media_posthashtag";
	}

	interface SocialMediaFacebookColumns {
		String SOCIAL_MEDIA_FB_PAGE = "social_media_fb_page";

	}

	interface SocialMediaTwitterColumns {
		String SOCIAL_MEDIA_TWITTERACCOUNT = "social_media_twitteraccount";

	}

	/**
	 * SM_CREATED ("createdTime") is added to both post tables, next to each table's own
	 * created_time or created_at column.
	 */
	interface SocialMediaPostColumns {
		String SM_CREATED = "createdTime";

	}

	/**
	 * The strings are short generic names such as "message", "link", "type" and "user". "user" is
	 * also TwitterPostsColumns.TWITTER_POST_USER, so a query over both post tables needs table
	 * prefixes to tell those columns apart.
	 */
	interface FBPostsColumns {
		String FB_POST_ID = "post_id";

		String FB_POST_CREATED = "created_time";

		String FB_POST_MESSAGE = "message";

		String FB_POST_LINK = "link";

		String FB_POST_PHOTO_URI = "object_uri";

		String FB_POST_PHOTO_ID = "object_id";

		String FB_POST_STATUS = "status_type";

		String FB_POST_TYPE = "type";

		String FB_POST_USER = "user";

	}

	/**
	 * Twitter post column strings. The key column is named just "id", distinct from the _id column
	 * every table also has.
	 */
	interface TwitterPostsColumns {
		String TWITTER_POST_ID = "id";

		String TWITTER_POST_CREATED = "created_at";

		String TWITTER_POST_MESSAGE = "text";

		String TWITTER_POST_PHOTO_URI = "media_url";

		String TWITTER_POST_PHOTO_ID = "media_id";

		String TWITTER_POST_USER = "user";

	}
	
	/**
	 * Badge columns. BADGE_ID is also the badge_level link column that BADGES_JOIN_LEVEL joins on.
	 */
	interface BadgeColumns {
		String BADGE_ID = "badge_id";
		String BADGE_IMAGE = "badge_image";
		String BADGE_IMAGE_TIMESTAMP_LOCAL = "badge_image_timestamp_local";
		String BADGE_IMAGE_TIMESTAMP_SERVER = "badge_image_timestamp_server";
		String BADGE_ACHIEVEMENT_TYPE = "badge_achievement_type";
		String BADGE_NAME = "badge_name";
		String BADGE_DESCRIPTION = "badge_description";
		String BADGE_HIDDEN = "badge_hidden";
		String BADGE_NETWORK = "badge_network";
		String BADGE_SHARES = "badge_shares";
		String BADGE_WINS = "badge_wins";
		String BADGE_BADGES_AWARDED = "badge_badges_awarded";
	}
	
	/**
	 * Badge level columns. The three needed-count columns sit beside the badge's own shares, wins
	 * and badges-awarded counters.
	 */
	interface BadgeLevelColumns {
		String BADGE_LEVEL_ID = "badge_level_id";
		
		String BADGE_LEVEL_BASE_LEVEL_TYPE = "badge_level_base_level_type";
		String BADGE_LEVEL_RANK = "badge_level_rank";
		String BADGE_LEVEL_NEEDED_WIN_COUNT = "badge_level_needed_win_count";
		String BADGE_LEVEL_NEEDED_SHARING_COUNT = "badge_level_needed_sharing_count";
		String BADGE_LEVEL_NEEDED_BADGES_COUNT = "badge_level_needed_badges_count";
		String BADGE_LEVEL_DESCRIPTION = "badge_level_description";
		String BADGE_LEVEL_EARNED = "badge_level_earned";
	}

}
