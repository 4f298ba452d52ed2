// Stand-in for the backend's place the pin (data/network/quiz/PlaceThePinManagement): the day's questions, the replies posted and the points of users and teams.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A period is one day (UTC). Each day offers questionsPerPeriod questions of quiz.json's list, in
 * turn; a user answers each once, and once all are answered the training questions are offered,
 * which count nothing. The points of a reply are the ones the client computed (by the rule it
 * shows), at most the question's maxPoints. A team's points are those of every user who supports
 * it now.
 */
public class PlaceThePinArea extends StubServer.Area {

    /** One counted reply. */
    public static class Score {
        public final long userId;
        public final long period;
        public final long questionId;
        public final int points;

        Score(long userId, long period, long questionId, int points) {
            this.userId = userId;
            this.period = period;
            this.questionId = questionId;
            this.points = points;
        }
    }

    private final List<JsonObject> mQuestions = new ArrayList<JsonObject>();
    private final List<JsonObject> mTrainingQuestions = new ArrayList<JsonObject>();
    private final List<Score> mScores = new ArrayList<Score>();
    private int mQuestionsPerPeriod;

    @Override
    protected void reset() {
        JsonObject data = StubServer.data("quiz.json").getAsJsonObject().getAsJsonObject("placeThePin");
        mQuestionsPerPeriod = data.get("questionsPerPeriod").getAsInt();
        mQuestions.clear();
        mTrainingQuestions.clear();
        mScores.clear();
        for (JsonElement question : data.getAsJsonArray("questions")) {
            mQuestions.add(question.getAsJsonObject());
        }
        for (JsonElement question : data.getAsJsonArray("trainingQuestions")) {
            mTrainingQuestions.add(question.getAsJsonObject());
        }
    }

    @Override
    protected void register() {
        server.route("GET", StubServer.BACKEND + "/placeThePin/questions", r -> info(users().requireUser(r)));
        server.route("POST", StubServer.BACKEND + "/placeThePin/results", this::results);
        server.route("GET", StubServer.BACKEND + "/teams/supporterScore", this::supporterScore);
    }

    // ---- for tests

    public List<Score> scores() {
        return new ArrayList<Score>(mScores);
    }

    /** The questions of today's period. */
    public List<JsonObject> currentQuestions() {
        List<JsonObject> questions = new ArrayList<JsonObject>();
        long day = today();
        for (int i = 0; i < mQuestionsPerPeriod && i < mQuestions.size(); i++) {
            questions.add(mQuestions.get((int) ((day * mQuestionsPerPeriod + i) % mQuestions.size())));
        }
        return questions;
    }

    // ---- routes

    /**
     * Adds the replies to today's questions that were not counted yet; replies to other questions
     * (training, another day) and repeats count nothing, so posting again is harmless.
     */
    private Object results(StubServer.Request r) {
        long me = users().requireUser(r);
        JsonObject body = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
        long day = today();
        if (body.has("replies") && body.get("replies").isJsonArray()) {
            for (JsonElement element : body.getAsJsonArray("replies")) {
                JsonObject reply = element.getAsJsonObject();
                long questionId = reply.get("questionId").getAsLong();
                JsonObject question = null;
                for (JsonObject current : currentQuestions()) {
                    if (current.get("id").getAsLong() == questionId) {
                        question = current;
                    }
                }
                if (question == null || answered(me, day).contains(questionId)) {
                    continue;
                }
                int points = reply.has("receivedPoints") && !reply.get("receivedPoints").isJsonNull()
                        ? reply.get("receivedPoints").getAsInt() : 0;
                points = Math.max(0, Math.min(points, question.get("maxPoints").getAsInt()));
                mScores.add(new Score(me, day, questionId, points));
            }
        }
        return info(me);
    }

    private Object supporterScore(StubServer.Request r) {
        long me = users().requireUser(r);
        long[] score = new long[3];
        List<Set<Long>> supporters = new ArrayList<Set<Long>>();
        for (int team = 0; team < 3; team++) {
            supporters.add(new LinkedHashSet<Long>());
        }
        for (Score s : mScores) {
            int team = team(s.userId);
            score[team] += s.points;
            supporters.get(team).add(s.userId);
        }
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("scoreEU", score[1]);
        json.put("scoreUS", score[2]);
        json.put("supporterCountEU", String.valueOf(supporters.get(1).size()));
        json.put("supporterCountUS", String.valueOf(supporters.get(2).size()));
        json.put("undecidedCount", String.valueOf(supporters.get(0).size()));
        json.put("averageScoreEU", average(score[1], supporters.get(1).size()));
        json.put("averageScoreUS", average(score[2], supporters.get(2).size()));
        json.put("userContribution", String.valueOf(points(me, null)));
        return json;
    }

    private Map<String, Object> info(long me) {
        long day = today();
        Set<Long> answered = answered(me, day);
        List<Object> current = new ArrayList<Object>();
        for (JsonObject question : currentQuestions()) {
            if (!answered.contains(question.get("id").getAsLong())) {
                current.add(question(question, day));
            }
        }
        List<Object> training = new ArrayList<Object>();
        for (JsonObject question : mTrainingQuestions) {
            training.add(question(question, day));
        }
        int myTeam = team(me);
        long teamPoints = 0;
        for (Score s : mScores) {
            if (myTeam != 0 && team(s.userId) == myTeam) {
                teamPoints += s.points;
            }
        }
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("id", day);
        json.put("currentQuestions", current);
        json.put("trainingQuestions", training);
        json.put("totalUserPoints", points(me, null));
        json.put("totalTeamPoints", teamPoints);
        json.put("userPointsForCurrentQuestions", points(me, day));
        json.put("next", start(day + 1));
        json.put("deadLine", start(day + 1));
        return json;
    }

    private static Map<String, Object> question(JsonObject question, long day) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, JsonElement> field : question.entrySet()) {
            json.put(field.getKey(), field.getValue());
        }
        json.put("deadLine", start(day + 1));
        return json;
    }

    private Set<Long> answered(long userId, long day) {
        Set<Long> answered = new LinkedHashSet<Long>();
        for (Score s : mScores) {
            if (s.userId == userId && s.period == day) {
                answered.add(s.questionId);
            }
        }
        return answered;
    }

    /** The user's points, of one day or (day null) of all. */
    private long points(long userId, Long day) {
        long points = 0;
        for (Score s : mScores) {
            if (s.userId == userId && (day == null || s.period == day)) {
                points += s.points;
            }
        }
        return points;
    }

    /** 1 Europe, 2 USA, 0 none. */
    private int team(long userId) {
        long team = users().account(userId).favoriteTeamId;
        return team == 1 || team == 2 ? (int) team : 0;
    }

    private static String average(long score, int count) {
        return String.format(Locale.ROOT, "%.1f", count == 0 ? 0.0 : (double) score / count);
    }

    private static long today() {
        return LocalDate.now(ZoneOffset.UTC).toEpochDay();
    }

    private static String start(long day) {
        return StubServer.iso(LocalDate.ofEpochDay(day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
    }
}
