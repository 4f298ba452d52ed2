// Stand-in for the backend's quiz duel (data/network/quiz/QuizManagement, all but the votings): challenges, quizzes, rounds and their replies.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A plain game server for the duel, with the questions of quiz.json. A challenge is either a
 * direct one (challengeUser) or a random one, optionally for a supporter of a team; a random one
 * is matched with another user's open random challenge. A quiz is made whole at once: its rounds,
 * the categories each offers and their questions, since the client loads it only once.
 * <p/>
 * Turn order: in round r, player A chooses a category on even rounds and player B on odd ones.
 * The chooser answers first, then the other player answers the same category; that player then
 * chooses the next round. When both answered the last round the quiz is finished and the winner
 * is scored as the client scores it.
 */
public class QuizArea extends StubServer.Area {

    static final int INTENT_OPEN = 10, INTENT_ACCEPTED = 20, INTENT_DECLINED = 30, INTENT_CANCELLED = 40;
    static final int QUIZ_CREATED = 10, QUIZ_STARTED = 20, QUIZ_FINISHED = 30, QUIZ_GIVEN_UP = 40;
    static final int TYPE_MULTIPLE_CHOICE = 1, TYPE_LOCATION = 2;

    /** The client sends its own clock as "since": quizzes changed a little earlier are sent too. */
    private static final long SINCE_LENIENCY_MILLIS = 5 * 60 * 1000L;

    public static class Intent {
        public long id;
        public long creatorId;
        /** The challenged user; null for a random challenge. */
        public Long wantedOpponentId;
        /** The team a random opponent must support; null for anybody. */
        public Long wantedTeamId;
        public int status;
        public long updated;
    }

    public static class Reply {
        public long id;
        public Long answerId;
        public Double latitude;
        public Double longitude;
        public Double distance;
    }

    public static class Occurrence {
        public long id;
        public int roundOrder;
        public JsonObject question;
        public Reply replyA;
        public Reply replyB;

        public long questionId() {
            return question.get("id").getAsLong();
        }

        public long categoryId() {
            return question.get("categoryId").getAsLong();
        }
    }

    public static class Round {
        public long id;
        public int order;
        public final List<Long> categoryIds = new ArrayList<Long>();
        public final List<Occurrence> occurrences = new ArrayList<Occurrence>();
        public long chosenCategoryId;
        public boolean answeredA;
        public boolean answeredB;
    }

    public static class Quiz {
        public long id;
        public int status;
        public long playerA;
        public long playerB;
        public long nextPlayerId;
        public long winnerId;
        public int currentRound;
        public long updated;
        public final List<Round> rounds = new ArrayList<Round>();
    }

    private JsonObject mData;
    private final Map<Long, JsonObject> mCategories = new LinkedHashMap<Long, JsonObject>();
    private final Map<Long, List<JsonObject>> mQuestionsByCategory = new LinkedHashMap<Long, List<JsonObject>>();
    private final Map<Long, Intent> mIntents = new LinkedHashMap<Long, Intent>();
    private final Map<Long, Quiz> mQuizzes = new LinkedHashMap<Long, Quiz>();
    private long mNextId;

    @Override
    protected void reset() {
        mData = StubServer.data("quiz.json").getAsJsonObject().getAsJsonObject("quiz");
        mCategories.clear();
        mQuestionsByCategory.clear();
        mIntents.clear();
        mQuizzes.clear();
        mNextId = 1;
        for (JsonElement category : mData.getAsJsonArray("categories")) {
            long id = category.getAsJsonObject().get("id").getAsLong();
            mCategories.put(id, category.getAsJsonObject());
            mQuestionsByCategory.put(id, new ArrayList<JsonObject>());
        }
        for (JsonElement question : mData.getAsJsonArray("questions")) {
            JsonObject q = question.getAsJsonObject();
            mQuestionsByCategory.get(q.get("categoryId").getAsLong()).add(q);
        }
    }

    @Override
    protected void register() {
        String intents = StubServer.BACKEND + "/quizIntents";
        String quizzes = StubServer.BACKEND + "/quizzes";
        server.route("POST", intents, this::randomChallenge);
        server.route("POST", intents + "/challengeUser/(\\d+)", this::challengeUser);
        server.route("GET", intents, this::intents);
        server.route("PUT", intents + "/(\\d+)", this::accept);
        server.route("DELETE", intents + "/(\\d+)", this::decline);
        server.route("GET", quizzes, this::quizzes);
        server.route("PUT", quizzes + "/(\\d+)", this::start);
        server.route("GET", quizzes + "/(\\d+)", r -> fullQuiz(quiz(r, r.longGroup(1)), r.param("lang")));
        server.route("DELETE", quizzes + "/(\\d+)", this::giveUp);
        server.route("POST", quizzes + "/(\\d+)/round/(\\d+)", this::replyToRound);
        server.route("GET", quizzes + "/(\\d+)/round/(\\d+)", this::roundOverview);
    }

    // ---- for tests and the other areas

    /** The quizzes in which the user plays, newest last. */
    public List<Quiz> quizzesOf(long userId) {
        List<Quiz> list = new ArrayList<Quiz>();
        for (Quiz quiz : mQuizzes.values()) {
            if (quiz.playerA == userId || quiz.playerB == userId) {
                list.add(quiz);
            }
        }
        return list;
    }

    public Quiz quiz(long quizId) {
        return mQuizzes.get(quizId);
    }

    // ---- challenges

    private Object randomChallenge(StubServer.Request r) {
        long me = users().requireUser(r);
        JsonElement body = r.json();
        Long wantedTeamId = null;
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("wantedOpponentTeamId")
                && !body.getAsJsonObject().get("wantedOpponentTeamId").isJsonNull()) {
            wantedTeamId = body.getAsJsonObject().get("wantedOpponentTeamId").getAsLong();
        }
        long myTeam = users().account(me).favoriteTeamId;
        Intent match = null;
        for (Intent intent : mIntents.values()) {
            if (intent.status != INTENT_OPEN || intent.wantedOpponentId != null) {
                continue;
            }
            if (intent.creatorId == me) {
                throw new StubServer.HttpError(400, "a random challenge is open already");
            }
            long theirTeam = users().account(intent.creatorId).favoriteTeamId;
            if (match == null && (intent.wantedTeamId == null || intent.wantedTeamId == myTeam)
                    && (wantedTeamId == null || wantedTeamId == theirTeam)) {
                match = intent;
            }
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        if (match != null) {
            // the caller leads, so its client starts the quiz at once
            match.status = INTENT_ACCEPTED;
            match.updated = now();
            result.put("quizIntent", null);
            result.put("quiz", smallQuiz(newQuiz(me, match.creatorId)));
        } else {
            Intent intent = newIntent(me, null, wantedTeamId);
            result.put("quizIntent", intentJson(intent));
            result.put("quiz", null);
        }
        return result;
    }

    private Object challengeUser(StubServer.Request r) {
        long me = users().requireUser(r);
        long opponent = r.longGroup(1);
        if (opponent == me || users().account(opponent).deleted) {
            throw new StubServer.HttpError(400, "no opponent");
        }
        for (Intent intent : mIntents.values()) {
            if (intent.status == INTENT_OPEN && intent.wantedOpponentId != null
                    && ((intent.creatorId == me && intent.wantedOpponentId == opponent)
                    || (intent.creatorId == opponent && intent.wantedOpponentId == me))) {
                throw new StubServer.HttpError(400, "challenge already created");
            }
        }
        return intentJson(newIntent(me, opponent, null));
    }

    /** Every challenge the caller made or got, of all time: the client replaces its list with it. */
    private Object intents(StubServer.Request r) {
        long me = users().requireUser(r);
        List<Object> list = new ArrayList<Object>();
        for (Intent intent : mIntents.values()) {
            if (intent.creatorId == me || (intent.wantedOpponentId != null && intent.wantedOpponentId == me)) {
                list.add(intentJson(intent));
            }
        }
        return list;
    }

    private Object accept(StubServer.Request r) {
        long me = users().requireUser(r);
        Intent intent = intent(r.longGroup(1));
        if (intent.wantedOpponentId == null || intent.wantedOpponentId != me) {
            throw new StubServer.HttpError(403, "not challenged");
        }
        if (intent.status != INTENT_OPEN) {
            throw new StubServer.HttpError(400, "challenge is closed");
        }
        intent.status = INTENT_ACCEPTED;
        intent.updated = now();
        // the one who accepts leads: the quiz starts with that client's next sync
        return smallQuiz(newQuiz(me, intent.creatorId));
    }

    private Object decline(StubServer.Request r) {
        long me = users().requireUser(r);
        Intent intent = intent(r.longGroup(1));
        boolean challenged = intent.wantedOpponentId != null && intent.wantedOpponentId == me;
        if (!challenged && intent.creatorId != me) {
            throw new StubServer.HttpError(403, "not your challenge");
        }
        if (intent.status == INTENT_OPEN) {
            intent.status = challenged ? INTENT_DECLINED : INTENT_CANCELLED;
            intent.updated = now();
        }
        return null;
    }

    private Intent newIntent(long creatorId, Long wantedOpponentId, Long wantedTeamId) {
        Intent intent = new Intent();
        intent.id = mNextId++;
        intent.creatorId = creatorId;
        intent.wantedOpponentId = wantedOpponentId;
        intent.wantedTeamId = wantedTeamId;
        intent.status = INTENT_OPEN;
        intent.updated = now();
        mIntents.put(intent.id, intent);
        return intent;
    }

    private Intent intent(long id) {
        Intent intent = mIntents.get(id);
        if (intent == null) {
            throw new StubServer.HttpError(404, "no challenge " + id);
        }
        return intent;
    }

    // ---- quizzes

    /**
     * Every round offers categoriesPerRound categories, each with questionsPerCategory questions
     * (roundOrder 0..); the choice of both is random per quiz.
     */
    private Quiz newQuiz(long playerA, long playerB) {
        Quiz quiz = new Quiz();
        quiz.id = mNextId++;
        quiz.status = QUIZ_CREATED;
        quiz.playerA = playerA;
        quiz.playerB = playerB;
        quiz.nextPlayerId = playerA;
        quiz.updated = now();
        int perCategory = mData.get("questionsPerCategory").getAsInt();
        List<Long> categories = new ArrayList<Long>();
        for (Map.Entry<Long, List<JsonObject>> entry : mQuestionsByCategory.entrySet()) {
            if (entry.getValue().size() >= perCategory) {
                categories.add(entry.getKey());
            }
        }
        Random random = new Random(quiz.id);
        for (int order = 0; order < mData.get("rounds").getAsInt(); order++) {
            Round round = new Round();
            round.id = mNextId++;
            round.order = order;
            Collections.shuffle(categories, random);
            for (long categoryId : categories.subList(0, Math.min(categories.size(), mData.get("categoriesPerRound").getAsInt()))) {
                round.categoryIds.add(categoryId);
                List<JsonObject> questions = new ArrayList<JsonObject>(mQuestionsByCategory.get(categoryId));
                Collections.shuffle(questions, random);
                for (int i = 0; i < perCategory; i++) {
                    Occurrence occurrence = new Occurrence();
                    occurrence.id = mNextId++;
                    occurrence.roundOrder = i;
                    occurrence.question = questions.get(i);
                    round.occurrences.add(occurrence);
                }
            }
            quiz.rounds.add(round);
        }
        mQuizzes.put(quiz.id, quiz);
        return quiz;
    }

    private Quiz quiz(StubServer.Request r, long id) {
        long me = users().requireUser(r);
        Quiz quiz = mQuizzes.get(id);
        if (quiz == null) {
            throw new StubServer.HttpError(404, "no quiz " + id);
        }
        if (quiz.playerA != me && quiz.playerB != me) {
            throw new StubServer.HttpError(403, "not your quiz");
        }
        return quiz;
    }

    private Object quizzes(StubServer.Request r) {
        long me = users().requireUser(r);
        long since = r.longParam("since", 0) - SINCE_LENIENCY_MILLIS;
        List<Object> list = new ArrayList<Object>();
        for (Quiz quiz : quizzesOf(me)) {
            if (quiz.updated >= since) {
                list.add(smallQuiz(quiz));
            }
        }
        return list;
    }

    /** Player A starts the quiz and chooses first; a repeat just returns it. */
    private Object start(StubServer.Request r) {
        Quiz quiz = quiz(r, r.longGroup(1));
        if (quiz.playerA != users().requireUser(r)) {
            throw new StubServer.HttpError(403, "player A starts the quiz");
        }
        if (quiz.status == QUIZ_CREATED) {
            quiz.status = QUIZ_STARTED;
            quiz.currentRound = 0;
            quiz.nextPlayerId = quiz.playerA;
            quiz.updated = now();
        }
        return fullQuiz(quiz, r.param("lang"));
    }

    /** The one who gives up loses. */
    private Object giveUp(StubServer.Request r) {
        Quiz quiz = quiz(r, r.longGroup(1));
        long me = users().requireUser(r);
        if (quiz.status <= QUIZ_STARTED) {
            quiz.status = QUIZ_GIVEN_UP;
            quiz.nextPlayerId = 0;
            quiz.winnerId = me == quiz.playerA ? quiz.playerB : quiz.playerA;
            quiz.updated = now();
        }
        return smallQuiz(quiz);
    }

    /**
     * The replies of one player to the current round: one entry per question of the chosen
     * category. The chooser's questions tell the category chosen. A post that does not fit the
     * turn (a repeat, or after the end) changes nothing and is answered with the quiz as it is,
     * so the client stops sending it.
     */
    private Object replyToRound(StubServer.Request r) {
        Quiz quiz = quiz(r, r.longGroup(1));
        long me = users().requireUser(r);
        Round round = round(quiz, r.longGroup(2));
        boolean sideA = me == quiz.playerA;
        if (quiz.status != QUIZ_STARTED || quiz.nextPlayerId != me || round.order != quiz.currentRound
                || (sideA ? round.answeredA : round.answeredB)) {
            return smallQuiz(quiz);
        }
        JsonObject body = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
        List<JsonObject> replies = new ArrayList<JsonObject>();
        if (body.has("replies") && body.get("replies").isJsonArray()) {
            for (JsonElement reply : body.getAsJsonArray("replies")) {
                replies.add(reply.getAsJsonObject());
            }
        }
        if (round.chosenCategoryId == 0) {
            for (JsonObject reply : replies) {
                Occurrence occurrence = occurrence(round, reply.get("questionId").getAsLong(), 0);
                if (occurrence != null) {
                    round.chosenCategoryId = occurrence.categoryId();
                    break;
                }
            }
            if (round.chosenCategoryId == 0) {
                throw new StubServer.HttpError(400, "no question of this round");
            }
        }
        for (JsonObject entry : replies) {
            Occurrence occurrence = occurrence(round, entry.get("questionId").getAsLong(), round.chosenCategoryId);
            if (occurrence == null) {
                continue;
            }
            Reply reply = new Reply();
            reply.id = mNextId++;
            if (occurrence.question.get("type").getAsInt() == TYPE_MULTIPLE_CHOICE) {
                reply.answerId = longOrNull(entry, "answerId");
            } else if (occurrence.question.get("type").getAsInt() == TYPE_LOCATION) {
                reply.latitude = doubleOrNull(entry, "latitude");
                reply.longitude = doubleOrNull(entry, "longitude");
                reply.distance = doubleOrNull(entry, "distance");
                if (reply.distance == null && reply.latitude != null && reply.longitude != null) {
                    reply.distance = distanceKm(reply.latitude, reply.longitude,
                            occurrence.question.get("latitude").getAsDouble(), occurrence.question.get("longitude").getAsDouble());
                }
            }
            if (sideA) {
                occurrence.replyA = reply;
            } else {
                occurrence.replyB = reply;
            }
        }
        if (sideA) {
            round.answeredA = true;
        } else {
            round.answeredB = true;
        }
        long other = sideA ? quiz.playerB : quiz.playerA;
        if (!(round.answeredA && round.answeredB)) {
            quiz.nextPlayerId = other;
        } else if (round.order < quiz.rounds.size() - 1) {
            // the one who answered second chooses the next round
            quiz.currentRound = round.order + 1;
            quiz.nextPlayerId = me;
        } else {
            int[] score = score(quiz);
            quiz.status = QUIZ_FINISHED;
            quiz.nextPlayerId = 0;
            quiz.winnerId = score[0] > score[1] ? quiz.playerA : score[1] > score[0] ? quiz.playerB : 0;
        }
        quiz.updated = now();
        return smallQuiz(quiz);
    }

    private Object roundOverview(StubServer.Request r) {
        Quiz quiz = quiz(r, r.longGroup(1));
        Round round = round(quiz, r.longGroup(2));
        Map<String, Object> overview = new LinkedHashMap<String, Object>();
        overview.put("id", round.id);
        overview.put("quizOrder", round.order);
        overview.put("chosenCategoryId", round.chosenCategoryId);
        List<Object> occurrences = new ArrayList<Object>();
        for (Occurrence occurrence : round.occurrences) {
            occurrences.add(smallOccurrence(occurrence));
        }
        overview.put("questionOccurrences", occurrences);
        return overview;
    }

    private static Round round(Quiz quiz, long roundId) {
        for (Round round : quiz.rounds) {
            if (round.id == roundId) {
                return round;
            }
        }
        throw new StubServer.HttpError(404, "no round " + roundId + " in quiz " + quiz.id);
    }

    /** The occurrence of the question in the round, in the category if one is given. */
    private static Occurrence occurrence(Round round, long questionId, long categoryId) {
        for (Occurrence occurrence : round.occurrences) {
            if (occurrence.questionId() == questionId && (categoryId == 0 || occurrence.categoryId() == categoryId)) {
                return occurrence;
            }
        }
        return null;
    }

    /**
     * Points of A and B as the client counts them: a right answer is a point; of two guesses of a
     * place the nearer one is, both at equal distance, and a guess against none.
     */
    static int[] score(Quiz quiz) {
        int[] score = new int[2];
        for (Round round : quiz.rounds) {
            for (Occurrence occurrence : round.occurrences) {
                if (occurrence.categoryId() != round.chosenCategoryId) {
                    continue;
                }
                int type = occurrence.question.get("type").getAsInt();
                if (type == TYPE_MULTIPLE_CHOICE) {
                    long correct = occurrence.question.get("correctAnswerId").getAsLong();
                    score[0] += right(occurrence.replyA, correct);
                    score[1] += right(occurrence.replyB, correct);
                } else if (type == TYPE_LOCATION) {
                    Double a = occurrence.replyA == null ? null : occurrence.replyA.distance;
                    Double b = occurrence.replyB == null ? null : occurrence.replyB.distance;
                    if (a != null && (b == null || a <= b)) {
                        score[0]++;
                    }
                    if (b != null && (a == null || b <= a)) {
                        score[1]++;
                    }
                }
            }
        }
        return score;
    }

    private static int right(Reply reply, long correctAnswerId) {
        return reply != null && reply.answerId != null && reply.answerId == correctAnswerId ? 1 : 0;
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- JSON as the client's pojos read it

    private Map<String, Object> smallQuiz(Quiz quiz) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("id", quiz.id);
        json.put("status", quiz.status);
        json.put("winnerId", quiz.winnerId);
        json.put("updatedAt", StubServer.iso(quiz.updated));
        json.put("playerA", users().player(quiz.playerA));
        json.put("playerB", users().player(quiz.playerB));
        json.put("nextPlayerId", quiz.nextPlayerId);
        json.put("currentRound", quiz.currentRound);
        return json;
    }

    private Map<String, Object> fullQuiz(Quiz quiz, String lang) {
        Map<String, Object> json = smallQuiz(quiz);
        List<Object> rounds = new ArrayList<Object>();
        for (Round round : quiz.rounds) {
            Map<String, Object> roundJson = new LinkedHashMap<String, Object>();
            roundJson.put("id", round.id);
            roundJson.put("quizId", quiz.id);
            roundJson.put("quizOrder", round.order);
            roundJson.put("chosenCategoryId", round.chosenCategoryId);
            List<Object> options = new ArrayList<Object>();
            for (long categoryId : round.categoryIds) {
                Map<String, Object> category = new LinkedHashMap<String, Object>();
                category.put("id", categoryId);
                category.put("name", StubServer.text(mCategories.get(categoryId).get("name"), lang));
                category.put("imageUpdatedAt", mData.get("imageUpdatedAt").getAsString());
                options.add(category);
            }
            roundJson.put("categoryOptions", options);
            List<Object> occurrences = new ArrayList<Object>();
            for (Occurrence occurrence : round.occurrences) {
                Map<String, Object> occurrenceJson = smallOccurrence(occurrence);
                occurrenceJson.put("roundId", round.id);
                occurrenceJson.put("question", question(occurrence.question, lang));
                occurrences.add(occurrenceJson);
            }
            roundJson.put("questionOccurrences", occurrences);
            rounds.add(roundJson);
        }
        json.put("rounds", rounds);
        return json;
    }

    private static Map<String, Object> smallOccurrence(Occurrence occurrence) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("id", occurrence.id);
        json.put("roundOrder", occurrence.roundOrder);
        json.put("replyA", reply(occurrence.replyA));
        json.put("replyB", reply(occurrence.replyB));
        return json;
    }

    private static Map<String, Object> reply(Reply reply) {
        if (reply == null) {
            return null;
        }
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("id", reply.id);
        json.put("answerId", reply.answerId);
        json.put("latitude", reply.latitude);
        json.put("longitude", reply.longitude);
        json.put("distance", reply.distance);
        return json;
    }

    private static Map<String, Object> question(JsonObject question, String lang) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("id", question.get("id").getAsLong());
        json.put("categoryId", question.get("categoryId").getAsLong());
        json.put("text", StubServer.text(question.get("text"), lang));
        int type = question.get("type").getAsInt();
        json.put("questionType", type);
        List<Object> answers = new ArrayList<Object>();
        if (type == TYPE_MULTIPLE_CHOICE) {
            json.put("correctAnswerId", question.get("correctAnswerId").getAsLong());
            for (JsonElement answer : question.getAsJsonArray("answers")) {
                Map<String, Object> answerJson = new LinkedHashMap<String, Object>();
                answerJson.put("id", answer.getAsJsonObject().get("id").getAsLong());
                answerJson.put("text", StubServer.text(answer.getAsJsonObject().get("text"), lang));
                answers.add(answerJson);
            }
        } else {
            json.put("correctAnswerId", 0);
            json.put("latitude", question.get("latitude").getAsDouble());
            json.put("longitude", question.get("longitude").getAsDouble());
        }
        json.put("answers", answers);
        return json;
    }

    private Map<String, Object> intentJson(Intent intent) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("id", intent.id);
        json.put("player", users().player(intent.creatorId));
        json.put("playerTeam", teamCode(users().account(intent.creatorId).favoriteTeamId));
        json.put("wantedOpponent", intent.wantedOpponentId == null ? null : users().player(intent.wantedOpponentId));
        json.put("wantedOpponentTeam", teamCode(intent.wantedTeamId == null ? 0 : intent.wantedTeamId));
        json.put("status", intent.status);
        json.put("updatedAt", StubServer.iso(intent.updated));
        return json;
    }

    /** The team codes of the client (utils/QuizStatus): 1 Europe, 2 USA. */
    static String teamCode(long teamId) {
        return teamId == 1 ? "EU" : teamId == 2 ? "US" : "NONE";
    }

    private static Long longOrNull(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsLong() : null;
    }

    private static Double doubleOrNull(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsDouble() : null;
    }

    private static long now() {
        return System.currentTimeMillis();
    }
}
