// Stand-in for the backend's gamification (data/network/gamification/UserGamificationManagement, badge images of ImageManagement): badges, levels, achievements, rewards.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The badge catalogue of gamification.json and each user's progress. Its own rule: a share
 * counts for the badges of rule "share" (of any network, or of the one shared to), a quiz round
 * (each round once) for those of rule "quizRound", and badges of rule "badges" count the other
 * badges the user has a level of. A level is achieved when the count reaches the largest of its
 * needed counts. Rewards add points.
 */
public class GamificationArea extends StubServer.Area {

    private static class Progress {
        long points;
        String handicap = "";
        final Map<Long, int[]> counts = new LinkedHashMap<Long, int[]>(); // badge id -> {shares, wins}
        final Set<String> rounds = new HashSet<String>();
    }

    private JsonObject mData;
    private final Map<Long, JsonObject> mBadges = new LinkedHashMap<Long, JsonObject>();
    private final Map<Long, Progress> mProgress = new LinkedHashMap<Long, Progress>();

    @Override
    protected void reset() {
        mData = StubServer.data("gamification.json").getAsJsonObject();
        mBadges.clear();
        mProgress.clear();
        for (JsonElement badge : mData.getAsJsonArray("badges")) {
            mBadges.put(badge.getAsJsonObject().get("id").getAsLong(), badge.getAsJsonObject());
        }
        for (JsonElement element : mData.getAsJsonArray("achievements")) {
            JsonObject achievement = element.getAsJsonObject();
            Progress progress = progress(achievement.get("userId").getAsLong());
            progress.points = achievement.get("points").getAsLong();
            progress.handicap = achievement.get("handicap").getAsString();
            for (JsonElement count : achievement.getAsJsonArray("badges")) {
                JsonObject c = count.getAsJsonObject();
                progress.counts.put(c.get("badge").getAsLong(),
                        new int[] {c.get("shares").getAsInt(), c.get("wins").getAsInt()});
            }
        }
    }

    @Override
    protected void register() {
        String gamification = StubServer.BACKEND + "/gamification";
        server.route("GET", gamification + "/badges", this::badges);
        server.route("GET", gamification + "/badges/(\\d+)/image", this::badgeImage);
        server.route("GET", gamification + "/(\\d+)", r -> userBadges(own(r)));
        server.route("POST", gamification + "/(\\d+)/socialmedia",
                r -> reward(own(r), "share", StubServer.string(r.json().getAsJsonObject(), "network")));
        server.route("POST", gamification + "/(\\d+)/quiz/round/(\\d+)", r -> reward(own(r), "quizRound", r.group(2)));
    }

    /**
     * Counts what the user did (kind "share" with the network, "quizRound" with the round id; any
     * other kind counts nothing) and answers a GamificationRewardContainer: the score and the
     * badges that got a new level.
     */
    public Map<String, Object> reward(long userId, String kind, String detail) {
        Progress progress = progress(userId);
        Set<Long> before = achievedLevels(progress);
        if ("share".equals(kind)) {
            for (JsonObject badge : mBadges.values()) {
                String network = StubServer.string(badge, "network");
                if ("share".equals(rule(badge)) && (network == null || network.equals(detail))) {
                    counts(progress, badge)[0]++;
                }
            }
            progress.points += mData.getAsJsonObject("points").get("share").getAsLong();
        } else if ("quizRound".equals(kind) && progress.rounds.add(detail)) {
            for (JsonObject badge : mBadges.values()) {
                if ("quizRound".equals(rule(badge))) {
                    counts(progress, badge)[1]++;
                }
            }
            progress.points += mData.getAsJsonObject("points").get("quizRound").getAsLong();
        }
        Set<Long> after = achievedLevels(progress);

        List<Object> receivedBadges = new ArrayList<Object>();
        for (JsonObject badge : mBadges.values()) {
            boolean newLevel = false;
            for (JsonElement level : badge.getAsJsonArray("level")) {
                long levelId = level.getAsJsonObject().get("id").getAsLong();
                newLevel |= after.contains(levelId) && !before.contains(levelId);
            }
            if (newLevel) {
                Map<String, Object> received = new LinkedHashMap<String, Object>();
                received.put("badge", id(badge.get("id").getAsLong()));
                received.put("wins", counts(progress, badge)[1]);
                received.put("shares", counts(progress, badge)[0]);
                received.put("achievedLevels", levelIds(badge, after));
                receivedBadges.add(received);
            }
        }
        Map<String, Object> container = new LinkedHashMap<String, Object>();
        container.put("receivedNewBadge", !receivedBadges.isEmpty());
        container.put("receivedBadges", receivedBadges);
        container.put("score", score(userId));
        return container;
    }

    // ---- handlers

    /** Badges changed after `since` (ms), texts in `lang` (English when it has none). */
    private Object badges(StubServer.Request r) {
        long since = r.longParam("since", 0);
        String lang = r.param("lang");
        List<Object> badges = new ArrayList<Object>();
        for (JsonObject badge : mBadges.values()) {
            String updatedAt = badge.get("updatedAt").getAsString();
            if (StubServer.millis(updatedAt) <= since) {
                continue;
            }
            Map<String, Object> b = new LinkedHashMap<String, Object>();
            long badgeId = badge.get("id").getAsLong();
            b.put("id", badgeId);
            b.put("deleted", 0);
            b.put("createdAt", updatedAt);
            b.put("updatedAt", updatedAt);
            b.put("name", StubServer.text(badge.get("name"), lang));
            b.put("description", StubServer.text(badge.get("description"), lang));
            b.put("imageUpdatedAt", badge.get("imageUpdatedAt").getAsString());
            b.put("achievementType", badge.get("achievementType").getAsInt());
            b.put("hidden", badge.get("hidden").getAsBoolean());
            b.put("network", StubServer.string(badge, "network"));
            List<Object> levels = new ArrayList<Object>();
            for (JsonElement element : badge.getAsJsonArray("level")) {
                JsonObject level = element.getAsJsonObject();
                Map<String, Object> l = new LinkedHashMap<String, Object>();
                l.put("id", level.get("id").getAsLong());
                l.put("deleted", 0);
                l.put("createdAt", updatedAt);
                l.put("updatedAt", updatedAt);
                l.put("description", StubServer.text(level.get("description"), lang));
                l.put("rank", level.get("rank").getAsInt());
                l.put("neededSharingCount", level.get("neededSharingCount").getAsInt());
                l.put("neededWinCount", level.get("neededWinCount").getAsInt());
                l.put("neededBadgesCount", level.get("neededBadgesCount").getAsInt());
                l.put("baseLevelType", level.get("baseLevelType").getAsInt());
                l.put("badgeId", badgeId);
                levels.add(l);
            }
            b.put("level", levels);
            badges.add(b);
        }
        return badges;
    }

    private Object badgeImage(StubServer.Request r) {
        JsonObject badge = mBadges.get(r.longGroup(1));
        if (badge == null) {
            throw new StubServer.HttpError(404, "no badge " + r.longGroup(1));
        }
        Map<String, Object> image = new LinkedHashMap<String, Object>();
        image.put("imageData", badge.get("image").getAsString());
        image.put("updatedAt", badge.get("imageUpdatedAt").getAsString());
        return image;
    }

    /** UserBadges: the score and, for every badge, the counts and achieved levels. */
    private Object userBadges(long userId) {
        Progress progress = progress(userId);
        Set<Long> achieved = achievedLevels(progress);
        List<Object> levelingBadges = new ArrayList<Object>();
        for (JsonObject badge : mBadges.values()) {
            Map<String, Object> leveling = new LinkedHashMap<String, Object>();
            leveling.put("badge", id(badge.get("id").getAsLong()));
            leveling.put("achievedLevels", levelIds(badge, achieved));
            leveling.put("awardedBadgesCount", "badges".equals(rule(badge)) ? awardedBadges(progress) : 0);
            leveling.put("wins", counts(progress, badge)[1]);
            leveling.put("shares", counts(progress, badge)[0]);
            levelingBadges.add(leveling);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("player", id(userId));
        answer.put("score", score(userId));
        answer.put("levelingBadges", levelingBadges);
        return answer;
    }

    // ---- the rule

    private Set<Long> achievedLevels(Progress progress) {
        int awarded = awardedBadges(progress);
        Set<Long> achieved = new HashSet<Long>();
        for (JsonObject badge : mBadges.values()) {
            int[] counts = counts(progress, badge);
            int reached = "badges".equals(rule(badge)) ? awarded : Math.max(counts[0], counts[1]);
            for (JsonElement element : badge.getAsJsonArray("level")) {
                JsonObject level = element.getAsJsonObject();
                int needed = Math.max(level.get("neededSharingCount").getAsInt(),
                        Math.max(level.get("neededWinCount").getAsInt(), level.get("neededBadgesCount").getAsInt()));
                if (reached >= needed) {
                    achieved.add(level.get("id").getAsLong());
                }
            }
        }
        return achieved;
    }

    /** The badges of other rules of which the user has at least one level. */
    private int awardedBadges(Progress progress) {
        int awarded = 0;
        for (JsonObject badge : mBadges.values()) {
            if ("badges".equals(rule(badge))) {
                continue;
            }
            int[] counts = counts(progress, badge);
            int reached = Math.max(counts[0], counts[1]);
            for (JsonElement element : badge.getAsJsonArray("level")) {
                JsonObject level = element.getAsJsonObject();
                if (reached >= Math.max(level.get("neededSharingCount").getAsInt(), level.get("neededWinCount").getAsInt())) {
                    awarded++;
                    break;
                }
            }
        }
        return awarded;
    }

    // ---- helpers

    /** The user at the path, which must be the caller. */
    private long own(StubServer.Request r) {
        return users().own(r, r.longGroup(1)).id;
    }

    private Progress progress(long userId) {
        Progress progress = mProgress.get(userId);
        if (progress == null) {
            progress = new Progress();
            mProgress.put(userId, progress);
        }
        return progress;
    }

    private static int[] counts(Progress progress, JsonObject badge) {
        long badgeId = badge.get("id").getAsLong();
        int[] counts = progress.counts.get(badgeId);
        if (counts == null) {
            counts = new int[2];
            progress.counts.put(badgeId, counts);
        }
        return counts;
    }

    private Map<String, Object> score(long userId) {
        Progress progress = progress(userId);
        Map<String, Object> score = new LinkedHashMap<String, Object>();
        score.put("userId", userId);
        score.put("points", progress.points);
        score.put("handicap", progress.handicap);
        return score;
    }

    private static List<Object> levelIds(JsonObject badge, Set<Long> levels) {
        List<Object> ids = new ArrayList<Object>();
        for (JsonElement level : badge.getAsJsonArray("level")) {
            long levelId = level.getAsJsonObject().get("id").getAsLong();
            if (levels.contains(levelId)) {
                ids.add(id(levelId));
            }
        }
        return ids;
    }

    private static Map<String, Object> id(long id) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("id", id);
        return map;
    }

    private static String rule(JsonObject badge) {
        return badge.get("rule").getAsString();
    }
}
