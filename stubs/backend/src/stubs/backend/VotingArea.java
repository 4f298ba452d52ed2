// Stand-in for the backend's fan barometer (the votings of data/network/quiz/QuizManagement): the questions, the votes cast and their results.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The questions of quiz.json with the votes cast before; a user votes once per question while it
 * is open. An open question the user has not voted on is offered (without results, so the client
 * shows the form); otherwise the results of the questions the user voted on or that are closed,
 * newest first, with whole percentages.
 */
public class VotingArea extends StubServer.Area {

    static class Question {
        long id;
        String question;
        /** Epoch ms, or null: open for good. */
        Long deadline;
        final List<JsonObject> answers = new ArrayList<JsonObject>();
        /** Votes per answer id, those of the data file included. */
        final Map<Long, Long> counts = new LinkedHashMap<Long, Long>();
        /** Who voted, and for what. */
        final Map<Long, Long> votes = new LinkedHashMap<Long, Long>();
    }

    private final List<Question> mQuestions = new ArrayList<Question>();

    @Override
    protected void reset() {
        mQuestions.clear();
        long now = System.currentTimeMillis();
        JsonObject data = StubServer.data("quiz.json").getAsJsonObject().getAsJsonObject("voting");
        for (JsonElement element : data.getAsJsonArray("questions")) {
            JsonObject json = element.getAsJsonObject();
            Question question = new Question();
            question.id = json.get("id").getAsLong();
            question.question = json.get("question").getAsString();
            if (json.has("deadLine")) {
                question.deadline = StubServer.millis(json.get("deadLine").getAsString());
            } else if (json.has("openForDays")) {
                question.deadline = now + json.get("openForDays").getAsLong() * 24 * 3600 * 1000;
            }
            int i = 0;
            for (JsonElement answer : json.getAsJsonArray("answers")) {
                question.answers.add(answer.getAsJsonObject());
                long votes = json.has("votes") ? json.getAsJsonArray("votes").get(i).getAsLong() : 0;
                question.counts.put(answer.getAsJsonObject().get("id").getAsLong(), votes);
                i++;
            }
            mQuestions.add(question);
        }
    }

    @Override
    protected void register() {
        server.route("GET", StubServer.BACKEND + "/voting/question", this::question);
        server.route("POST", StubServer.BACKEND + "/voting/results", this::vote);
    }

    // ---- for tests

    /** The votes for the answer, those of the data file included. */
    public long count(long questionId, long answerId) {
        return find(questionId).counts.get(answerId);
    }

    // ---- routes

    private Object question(StubServer.Request r) {
        long me = users().requireUser(r);
        for (Question question : mQuestions) {
            if (open(question) && !question.votes.containsKey(me)) {
                Map<String, Object> current = new LinkedHashMap<String, Object>();
                current.put("id", question.id);
                current.put("question", question.question);
                current.put("deadLine", iso(question.deadline));
                List<Object> answers = new ArrayList<Object>();
                int order = 1;
                for (JsonObject answer : question.answers) {
                    Map<String, Object> answerJson = new LinkedHashMap<String, Object>();
                    answerJson.put("id", answer.get("id").getAsInt());
                    answerJson.put("answer", answer.get("answer").getAsString());
                    answerJson.put("importOrder", order++);
                    answers.add(answerJson);
                }
                current.put("answers", answers);
                Map<String, Object> voting = new LinkedHashMap<String, Object>();
                voting.put("currentQuestion", current);
                voting.put("deadLine", iso(question.deadline));
                voting.put("results", null);
                return voting;
            }
        }
        return results(me);
    }

    /** One vote per user and question; a repeat changes nothing. */
    private Object vote(StubServer.Request r) {
        long me = users().requireUser(r);
        JsonObject body = r.json().getAsJsonObject();
        Question question = find(body.get("questionId").getAsLong());
        long answerId = body.get("answerId").getAsLong();
        if (!question.counts.containsKey(answerId) || !open(question)) {
            throw new StubServer.HttpError(400, "no open question with answer " + answerId);
        }
        if (!question.votes.containsKey(me)) {
            question.votes.put(me, answerId);
            question.counts.put(answerId, question.counts.get(answerId) + 1);
        }
        return results(me);
    }

    private Map<String, Object> results(long me) {
        List<Question> shown = new ArrayList<Question>();
        for (Question question : mQuestions) {
            if (!open(question) || question.votes.containsKey(me)) {
                shown.add(question);
            }
        }
        // newest first: the latest deadline, an open-ended one before all
        shown.sort((a, b) -> Long.compare(b.deadline == null ? Long.MAX_VALUE : b.deadline,
                a.deadline == null ? Long.MAX_VALUE : a.deadline));
        List<Object> results = new ArrayList<Object>();
        for (Question question : shown) {
            long total = 0;
            for (long count : question.counts.values()) {
                total += count;
            }
            List<Object> stats = new ArrayList<Object>();
            for (JsonObject answer : question.answers) {
                long count = question.counts.get(answer.get("id").getAsLong());
                Map<String, Object> stat = new LinkedHashMap<String, Object>();
                stat.put("answer", answer.get("answer").getAsString());
                stat.put("count", count);
                stat.put("percent", total == 0 ? 0 : Math.round(count * 100.0 / total));
                stats.add(stat);
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("question", question.question);
            result.put("deadline", iso(question.deadline));
            result.put("totalCount", total);
            result.put("stats", stats);
            results.add(result);
        }
        Map<String, Object> voting = new LinkedHashMap<String, Object>();
        voting.put("currentQuestion", null);
        voting.put("deadLine", null);
        // the client takes an empty list for a page to show
        voting.put("results", results.isEmpty() ? null : results);
        return voting;
    }

    private Question find(long questionId) {
        for (Question question : mQuestions) {
            if (question.id == questionId) {
                return question;
            }
        }
        throw new StubServer.HttpError(400, "no question " + questionId);
    }

    private static boolean open(Question question) {
        return question.deadline == null || question.deadline > System.currentTimeMillis();
    }

    private static String iso(Long millis) {
        return millis == null ? null : StubServer.iso(millis);
    }
}
