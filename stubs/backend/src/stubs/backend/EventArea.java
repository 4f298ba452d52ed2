// Stand-in for the backend's event data (data/network/event/EventManagement, ImageManagement, timeline/SocialMediaManagement): the /sync batch, teams, images, social media config, and the users' favourite sessions.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves the event data of stub-data/event.json. Each entity list holds objects shaped like the
 * app's pojos (data/pojo/event); a text field may instead hold {"en": ..., "de": ...}, of which
 * the request's lang is served (English when the language is missing). A list answers only the
 * items whose updatedAt lies after the request's since (ms; 0 gives all). change() edits an item
 * and moves its updatedAt to now, so the next sync brings just that item. Images are small
 * generated PNGs whose updatedAt is the item's image time, so a synced image stays current until
 * that time changes.
 */
public class EventArea extends StubServer.Area {

    /** The entities of GET /sync, by the names the app asks for. */
    public static final String[] ENTITIES = {"event", "track", "session", "sessionLocation", "speaker",
            "country", "factType", "player", "playerFact", "team"};

    /** Image paths the app fetches (entity path, image name) and where their time is kept. */
    private static final String[][] IMAGES = {
            {"sessions", "image", "session", "imageUpdatedAt"},
            {"sessionLocations", "image", "sessionLocation", "imageUpdatedAt"},
            {"speakers", "image", "speaker", "imageUpdatedAt"},
            {"countries", "flag", "country", "flagUpdatedAt"},
            {"players", "image", "player", "imageUpdatedAt"},
            {"players", "coverImage", "player", "coverImageUpdatedAt"},
            {"teams", "image", "team", "imageUpdatedAt"}};

    private final Map<String, Map<Long, JsonObject>> mEntities = new LinkedHashMap<String, Map<Long, JsonObject>>();
    private final Map<Long, Set<Long>> mFavoriteSessions = new LinkedHashMap<Long, Set<Long>>();
    private JsonObject mSocialMediaConfig;

    @Override
    protected void register() {
        String api = StubServer.BACKEND;
        server.route("GET", api + "/sync", this::sync);
        server.route("GET", api + "/teams", r -> list("team", r));
        for (String[] image : IMAGES) {
            server.route("GET", api + "/" + image[0] + "/(\\d+)/" + image[1], r -> image(image, r.longGroup(1)));
        }
        server.route("GET", api + "/socialmediaconfig", r -> socialMediaConfig());
    }

    @Override
    protected synchronized void reset() {
        JsonObject data = StubServer.data("event.json").getAsJsonObject();
        mEntities.clear();
        for (String entity : ENTITIES) {
            Map<Long, JsonObject> items = new LinkedHashMap<Long, JsonObject>();
            for (JsonElement item : data.getAsJsonArray(entity)) {
                items.put(item.getAsJsonObject().get("id").getAsLong(), item.getAsJsonObject());
            }
            mEntities.put(entity, items);
        }
        mSocialMediaConfig = data.getAsJsonObject("socialMediaConfig");
        mFavoriteSessions.clear();
    }

    // ---- for tests and the other areas

    /**
     * Sets one field of an item (e.g. change("session", 2, "name", "New title"), or "deleted" to 1)
     * and moves its updatedAt to now. Returns the item.
     */
    public synchronized JsonObject change(String entity, long id, String field, Object value) {
        JsonObject item = items(entity).get(id);
        if (item == null) {
            throw new IllegalArgumentException("no " + entity + " " + id);
        }
        item.add(field, StubServer.GSON.toJsonTree(value));
        item.addProperty("updatedAt", now());
        return item;
    }

    /** Now as the ISO time the app parses, e.g. for change(..., "imageUpdatedAt", now()). */
    public static String now() {
        return StubServer.iso(System.currentTimeMillis());
    }

    /** The user's favourite sessions, in the order they were added. */
    public synchronized List<Long> favoriteSessions(long userId) {
        Set<Long> favorites = mFavoriteSessions.get(userId);
        return favorites == null ? new ArrayList<Long>() : new ArrayList<Long>(favorites);
    }

    /** Answers 404 for a session that does not exist. */
    public synchronized void addFavoriteSession(long userId, long sessionId) {
        JsonObject session = items("session").get(sessionId);
        if (session == null || deleted(session)) {
            throw new StubServer.HttpError(404, "no session " + sessionId);
        }
        Set<Long> favorites = mFavoriteSessions.get(userId);
        if (favorites == null) {
            favorites = new LinkedHashSet<Long>();
            mFavoriteSessions.put(userId, favorites);
        }
        favorites.add(sessionId);
    }

    public synchronized void removeFavoriteSession(long userId, long sessionId) {
        Set<Long> favorites = mFavoriteSessions.get(userId);
        if (favorites != null) {
            favorites.remove(sessionId);
        }
    }

    // ---- routes

    /** SocialMediaManagement: the config of the data file. */
    private synchronized JsonObject socialMediaConfig() {
        return mSocialMediaConfig;
    }

    /** EventBatchSync: one list per entity asked for. */
    private synchronized Object sync(StubServer.Request r) {
        Map<String, Object> batch = new LinkedHashMap<String, Object>();
        for (String entity : r.params("entity")) {
            if (!mEntities.containsKey(entity)) {
                throw new StubServer.HttpError(400, "unknown entity " + entity);
            }
            batch.put(entity, list(entity, r));
        }
        return batch;
    }

    /** The items changed after since, texts in the request's language. */
    private synchronized JsonArray list(String entity, StubServer.Request r) {
        long since = r.longParam("since", 0);
        String lang = r.param("lang");
        JsonArray list = new JsonArray();
        for (JsonObject item : items(entity).values()) {
            if (StubServer.millis(item.get("updatedAt").getAsString()) > since) {
                list.add(localized(item, lang));
            }
        }
        return list;
    }

    /** ImageManagement.Image: a small PNG of the item, with the item's image time. */
    private synchronized Object image(String[] image, long id) {
        JsonObject item = items(image[2]).get(id);
        if (item == null || deleted(item) || !item.has(image[3]) || item.get(image[3]).isJsonNull()) {
            throw new StubServer.HttpError(404, "no image " + image[0] + "/" + id + "/" + image[1]);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        byte[] png = StubServer.png(16, 16, color(image[0] + image[1], id));
        answer.put("imageData", Base64.getEncoder().encodeToString(png));
        answer.put("updatedAt", item.get(image[3]).getAsString());
        return answer;
    }

    // ---- helpers

    private Map<Long, JsonObject> items(String entity) {
        Map<Long, JsonObject> items = mEntities.get(entity);
        if (items == null) {
            throw new IllegalArgumentException("no entity " + entity);
        }
        return items;
    }

    private static boolean deleted(JsonObject item) {
        return item.has("deleted") && item.get("deleted").getAsInt() == 1;
    }

    /** A copy of the item with each text in one language. */
    private static JsonElement localized(JsonElement element, String lang) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement child : element.getAsJsonArray()) {
                copy.add(localized(child, lang));
            }
            return copy;
        }
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject object = element.getAsJsonObject();
        if (isText(object)) {
            return new JsonPrimitive(StubServer.text(object, lang));
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            copy.add(entry.getKey(), localized(entry.getValue(), lang));
        }
        return copy;
    }

    /** {"en": "...", "de": "..."}: only two-letter keys, only strings. */
    private static boolean isText(JsonObject object) {
        if (object.entrySet().isEmpty()) {
            return false;
        }
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (!entry.getKey().matches("[a-z]{2}") || !value.isJsonPrimitive()
                    || !((JsonPrimitive) value).isString()) {
                return false;
            }
        }
        return true;
    }

    /** A colour per image, so different images differ. */
    private static int color(String name, long id) {
        return (name.hashCode() * 31 + (int) id * 0x9E3779B1) & 0xFFFFFF;
    }
}
