// Stand-in for the backend's live score (data/network/event/EventManagement: getLiveScores, getHoles, getMatchLocations): rounds, matches, holes and where the matches are.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The live score, worked out as match play from the strokes of livescore.json. A hole goes to the
 * side with fewer strokes (in fourball the better ball of the two; "W" wins a hole, "C" concedes
 * it, "-" counts no stroke, "H" halves it). A match stands at the difference of holes won ("AS",
 * "2 UP"), is decided when the lead is larger than the holes left ("3&2") or after 18 holes, and
 * gives its winner 1 point, each side 0.5 when halved. Round and team totals add the points of the
 * decided matches. A change of a match (setHoleStrokes) gives it a fresh updatedAt; GET /liveScore
 * with since answers only the rounds with a match changed after since, each whole, since the app
 * replaces stored rounds by number.
 */
public class LiveScoreArea extends StubServer.Area {

    private static final int HOLES = 18;
    private static final int EU = 1;
    private static final int US = 2;

    private JsonObject mData;
    private final Map<Long, String> mPlayerNames = new HashMap<Long, String>();
    /** The matches of mData by id, with the round each belongs to. */
    private final Map<Long, JsonObject> mMatches = new LinkedHashMap<Long, JsonObject>();
    private final Map<Long, JsonObject> mRoundOfMatch = new HashMap<Long, JsonObject>();

    @Override
    protected void reset() {
        mData = StubServer.data("livescore.json").getAsJsonObject();
        mPlayerNames.clear();
        mMatches.clear();
        mRoundOfMatch.clear();
        for (JsonElement player : mData.getAsJsonArray("players")) {
            JsonObject p = player.getAsJsonObject();
            mPlayerNames.put(p.get("id").getAsLong(), p.get("name").getAsString());
        }
        for (JsonElement round : mData.getAsJsonArray("rounds")) {
            for (JsonElement match : round.getAsJsonObject().getAsJsonArray("matches")) {
                long id = match.getAsJsonObject().get("id").getAsLong();
                mMatches.put(id, match.getAsJsonObject());
                mRoundOfMatch.put(id, round.getAsJsonObject());
            }
        }
    }

    @Override
    protected void register() {
        String liveScore = StubServer.BACKEND + "/liveScore";
        server.route("GET", liveScore, r -> liveScore(r.param("lang"), r.longParam("since", 0)));
        server.route("GET", liveScore + "/holes", r -> holes());
        server.route("GET", liveScore + "/matchlocations", r -> matchLocations(r.param("lang")));
    }

    /**
     * Plays (or replays) a hole of a match and stamps the match with the time of the change.
     * Strokes are given as in livescore.json: the EU then the US strokes, one each in singles and
     * foursomes, two each in fourball; a number or "W", "C", "-", "H". Holes are played in order.
     */
    public void setHoleStrokes(long matchId, int hole, String... strokes) {
        synchronized (server) {
            JsonObject match = mMatches.get(matchId);
            if (match == null) {
                throw new IllegalArgumentException("no match " + matchId);
            }
            int perHole = isFourball(mRoundOfMatch.get(matchId)) ? 4 : 2;
            if (strokes.length != perHole) {
                throw new IllegalArgumentException("match " + matchId + " takes " + perHole + " strokes a hole");
            }
            JsonArray played = match.getAsJsonArray("strokes");
            if (hole < 1 || hole > Math.min(played.size() + 1, HOLES)) {
                throw new IllegalArgumentException("hole " + hole + " can't be played next in match " + matchId);
            }
            JsonArray row = new JsonArray();
            for (String s : strokes) {
                row.add(new JsonPrimitive(s));
            }
            if (hole <= played.size()) {
                played.set(hole - 1, row);
            } else {
                played.add(row);
            }
            long now = Math.max(System.currentTimeMillis(), latestChange() + 1);
            match.addProperty("updatedAt", StubServer.iso(now));
        }
    }

    /**
     * The answer of GET /liveScore: the rounds with a change after since (milliseconds) and the
     * team totals of all rounds.
     */
    private JsonObject liveScore(String lang, long since) {
        JsonArray rounds = new JsonArray();
        double euTotal = 0;
        double usTotal = 0;
        for (JsonElement element : mData.getAsJsonArray("rounds")) {
            JsonObject round = round(element.getAsJsonObject(), lang);
            JsonObject roundScore = round.getAsJsonObject("roundScore");
            euTotal += Double.parseDouble(roundScore.get("eu").getAsString());
            usTotal += Double.parseDouble(roundScore.get("us").getAsString());
            if (StubServer.millis(round.get("updatedAt").getAsString()) > since) {
                rounds.add(round);
            }
        }
        JsonObject eventScore = new JsonObject();
        eventScore.addProperty("eu", points(euTotal));
        eventScore.addProperty("us", points(usTotal));
        eventScore.addProperty("updatedAt", StubServer.iso(latestChange()));
        JsonObject answer = new JsonObject();
        answer.add("rounds", rounds);
        answer.add("eventScore", eventScore);
        return answer;
    }

    /** The holes of the course by number (the app reads par at index number - 1). */
    private JsonArray holes() {
        List<JsonObject> holes = new ArrayList<JsonObject>();
        for (JsonElement element : mData.getAsJsonArray("holes")) {
            JsonObject h = element.getAsJsonObject();
            JsonObject hole = new JsonObject();
            hole.add("id", h.get("id"));
            hole.add("metres", h.get("metres"));
            hole.add("yards", h.get("yards"));
            hole.add("par", h.get("par"));
            hole.addProperty("name", StubServer.text(h.get("name"), "en"));
            hole.add("number", h.get("number"));
            hole.addProperty("deleted", 0);
            hole.add("updatedAt", mData.get("holesUpdatedAt"));
            holes.add(hole);
        }
        Collections.sort(holes, (a, b) -> Integer.compare(a.get("number").getAsInt(), b.get("number").getAsInt()));
        JsonArray answer = new JsonArray();
        for (JsonObject hole : holes) {
            answer.add(hole);
        }
        return answer;
    }

    /**
     * Where the matches under way are: on the hole after the last one played, with their players
     * and each player's (or in foursomes the side's) strokes on that last hole.
     */
    private JsonArray matchLocations(String lang) {
        JsonArray games = new JsonArray();
        for (JsonElement element : mData.getAsJsonArray("rounds")) {
            JsonObject roundData = element.getAsJsonObject();
            for (JsonElement m : roundData.getAsJsonArray("matches")) {
                JsonObject match = match(roundData, m.getAsJsonObject(), lang);
                int played = match.get("currentHoleNumber").getAsInt();
                if (played == 0 || match.get("finished").getAsInt() == 1) {
                    continue;
                }
                // holeScores come latest first
                JsonArray lastHole = match.getAsJsonArray("holeScores").get(0).getAsJsonObject().getAsJsonArray("players");
                JsonArray players = new JsonArray();
                for (String side : new String[] {"teamEU", "teamUS"}) {
                    JsonObject team = match.getAsJsonObject(side);
                    for (String slot : new String[] {"player1", "player2"}) {
                        if (team.get(slot).isJsonNull()) {
                            continue;
                        }
                        long playerId = team.getAsJsonObject(slot).get("id").getAsLong();
                        for (JsonElement entry : lastHole) {
                            JsonObject e = entry.getAsJsonObject();
                            long entryPlayer = e.get("playerId").getAsLong();
                            if (e.get("teamId").getAsInt() == team.get("teamId").getAsInt()
                                    && (entryPlayer == playerId || entryPlayer == 0)) {
                                players.add(holePlayer(e.get("won").getAsInt() == 1,
                                        e.get("strokes").getAsString(), playerId, e.get("teamId").getAsInt()));
                            }
                        }
                    }
                }
                JsonObject game = new JsonObject();
                game.add("name", match.get("name"));
                game.add("matchNumber", match.get("number"));
                game.addProperty("holeNumber", Math.min(played + 1, HOLES));
                game.add("players", players);
                games.add(game);
            }
        }
        return games;
    }

    private JsonObject round(JsonObject data, String lang) {
        JsonArray matches = new JsonArray();
        double eu = 0;
        double us = 0;
        boolean started = false;
        boolean finished = true;
        long updatedAt = 0;
        for (JsonElement m : data.getAsJsonArray("matches")) {
            JsonObject match = match(data, m.getAsJsonObject(), lang);
            matches.add(match);
            eu += Double.parseDouble(match.getAsJsonObject("teamEU").get("points").getAsString());
            us += Double.parseDouble(match.getAsJsonObject("teamUS").get("points").getAsString());
            started |= match.get("currentHoleNumber").getAsInt() > 0;
            finished &= match.get("finished").getAsInt() == 1;
            updatedAt = Math.max(updatedAt, StubServer.millis(match.get("updatedAt").getAsString()));
        }
        JsonObject roundScore = new JsonObject();
        roundScore.addProperty("eu", points(eu));
        roundScore.addProperty("us", points(us));

        JsonObject round = new JsonObject();
        round.add("id", data.get("id"));
        round.add("type", data.get("type"));
        round.add("sessionId", data.get("sessionId"));
        round.addProperty("name", StubServer.text(data.get("name"), lang));
        round.addProperty("description", StubServer.text(data.get("description"), lang));
        round.addProperty("shortDescription", StubServer.text(data.get("shortDescription"), lang));
        round.add("number", data.get("number"));
        round.add("start", data.get("start"));
        round.addProperty("running", started && !finished ? 1 : 0);
        round.add("matches", matches);
        round.add("roundScore", roundScore);
        round.addProperty("finished", finished ? 1 : 0);
        round.addProperty("deleted", 0);
        round.addProperty("updatedAt", StubServer.iso(updatedAt));
        return round;
    }

    private JsonObject match(JsonObject round, JsonObject data, String lang) {
        boolean fourball = isFourball(round);
        boolean foursomes = "foursomes".equalsIgnoreCase(round.get("type").getAsString());
        long[] euPlayers = ids(data.getAsJsonArray("eu"));
        long[] usPlayers = ids(data.getAsJsonArray("us"));
        JsonArray strokes = data.getAsJsonArray("strokes");

        List<JsonObject> holeScores = new ArrayList<JsonObject>();
        int difference = 0;
        int played = 0;
        boolean decided = false;
        String score = "";
        int leading = 0;
        for (int i = 0; i < strokes.size() && !decided; i++) {
            JsonArray row = strokes.get(i).getAsJsonArray();
            String[] eu = fourball ? new String[] {str(row, 0), str(row, 1)} : new String[] {str(row, 0)};
            String[] us = fourball ? new String[] {str(row, 2), str(row, 3)} : new String[] {str(row, 1)};
            int euBest = best(eu);
            int usBest = best(us);
            int winner = winner(eu[euBest], us[usBest]);
            difference += winner == EU ? 1 : winner == US ? -1 : 0;
            played = i + 1;
            int left = HOLES - played;
            decided = Math.abs(difference) > left || left == 0;
            leading = difference > 0 ? EU : difference < 0 ? US : 0;
            score = difference == 0 ? "AS"
                    : decided && left > 0 ? Math.abs(difference) + "&" + left : Math.abs(difference) + " UP";

            JsonArray players = new JsonArray();
            if (foursomes) {
                players.add(holePlayer(winner == EU, eu[0], 0, EU));
                players.add(holePlayer(winner == US, us[0], 0, US));
            } else {
                for (int k = 0; k < eu.length; k++) {
                    players.add(holePlayer(winner == EU && k == euBest, eu[k], euPlayers[k], EU));
                }
                for (int k = 0; k < us.length; k++) {
                    players.add(holePlayer(winner == US && k == usBest, us[k], usPlayers[k], US));
                }
            }
            JsonObject matchScore = new JsonObject();
            matchScore.addProperty("leadingTeamId", leading);
            matchScore.addProperty("score", score);
            JsonObject holeScore = new JsonObject();
            holeScore.addProperty("holeNumber", played);
            holeScore.addProperty("winnerTeam", winner);
            holeScore.add("matchScore", matchScore);
            holeScore.add("players", players);
            holeScores.add(holeScore);
        }
        // latest hole first, as the app shows and reads them
        Collections.reverse(holeScores);
        JsonArray holes = new JsonArray();
        for (JsonObject holeScore : holeScores) {
            holes.add(holeScore);
        }

        JsonObject match = new JsonObject();
        match.add("id", data.get("id"));
        match.addProperty("name", StubServer.text(data.get("name"), lang));
        match.add("number", data.get("number"));
        match.add("teamEU", team(EU, euPlayers, decided ? (leading == EU ? 1 : leading == US ? 0 : 0.5) : 0));
        match.add("teamUS", team(US, usPlayers, decided ? (leading == US ? 1 : leading == EU ? 0 : 0.5) : 0));
        match.addProperty("finished", decided ? 1 : 0);
        match.addProperty("matchScore", score);
        match.addProperty("leadingTeamId", leading);
        match.addProperty("currentHoleNumber", played);
        match.add("holeScores", holes);
        match.add("teeTime", data.get("teeTime"));
        match.addProperty("deleted", 0);
        match.add("updatedAt", data.get("updatedAt"));
        return match;
    }

    private JsonObject team(int teamId, long[] players, double points) {
        JsonObject team = new JsonObject();
        team.addProperty("points", points(points));
        team.addProperty("teamId", teamId);
        for (int k = 0; k < 2; k++) {
            if (k < players.length) {
                JsonObject player = new JsonObject();
                player.addProperty("id", players[k]);
                player.addProperty("name", mPlayerNames.get(players[k]));
                team.add("player" + (k + 1), player);
            } else {
                team.add("player" + (k + 1), JsonNull.INSTANCE);
            }
        }
        return team;
    }

    private static JsonObject holePlayer(boolean won, String strokes, long playerId, int teamId) {
        JsonObject player = new JsonObject();
        player.addProperty("won", won ? 1 : 0);
        player.addProperty("strokes", strokes);
        player.addProperty("playerId", playerId);
        player.addProperty("teamId", teamId);
        return player;
    }

    /** The index of the result that counts for a side: a "W", else the fewest strokes, else an "H". */
    private static int best(String[] results) {
        int best = 0;
        for (int k = 1; k < results.length; k++) {
            if (rank(results[k]) < rank(results[best])) {
                best = k;
            }
        }
        return best;
    }

    /** The team that wins the hole with these results, 0 when it is halved. */
    private static int winner(String eu, String us) {
        boolean euWins = "W".equalsIgnoreCase(eu);
        boolean usWins = "W".equalsIgnoreCase(us);
        if (euWins != usWins) {
            return euWins ? EU : US;
        }
        if (euWins || "H".equalsIgnoreCase(eu) || "H".equalsIgnoreCase(us)) {
            return 0;
        }
        int euRank = rank(eu);
        int usRank = rank(us);
        return euRank < usRank ? EU : usRank < euRank ? US : 0;
    }

    /** Lower is better: "W", then strokes, then "H", then no score ("C", "-"). */
    private static int rank(String result) {
        if ("W".equalsIgnoreCase(result)) {
            return -1;
        }
        try {
            return Integer.parseInt(result.trim());
        } catch (NumberFormatException e) {
            return "H".equalsIgnoreCase(result) ? Integer.MAX_VALUE - 1 : Integer.MAX_VALUE;
        }
    }

    private long latestChange() {
        long latest = 0;
        for (JsonObject match : mMatches.values()) {
            latest = Math.max(latest, StubServer.millis(match.get("updatedAt").getAsString()));
        }
        return latest;
    }

    private static boolean isFourball(JsonObject round) {
        return "fourball".equalsIgnoreCase(round.get("type").getAsString());
    }

    private static long[] ids(JsonArray array) {
        long[] ids = new long[array.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.get(i).getAsLong();
        }
        return ids;
    }

    private static String str(JsonArray row, int index) {
        return row.get(index).getAsString();
    }

    /** 1.0 as "1", 2.5 as "2.5". */
    private static String points(double points) {
        return points == Math.floor(points) ? String.valueOf((long) points) : String.valueOf(points);
    }
}
