// Stand-in for the social networks the app talks to: Facebook (Graph API, OAuth 2 sign-in), Twitter (REST API 1.1, OAuth 1.0a sign-in, app-only token), LinkedIn (OAuth 2 sign-in, shares) and XING (OAuth 1.0a sign-in, status messages).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Page posts and timelines come from social.json; new posts and tweets are added by the shares.
 * One person per network is signed in (the first of its accounts, see signIn): the authorize pages
 * show no login form but send the browser straight back to the app's callback with a code or
 * verifier. Tokens are issued and checked (an OAuth 1 token only counts with the consumer key it
 * was issued to; signatures are not checked). Every share received is kept (shares()).
 */
public class SocialArea extends StubServer.Area {

    /** The networks the app signs in with and shares to. */
    public static final String[] NETWORKS = {"facebook", "twitter", "linkedin", "xing"};

    private static final DateTimeFormatter GRAPH_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final DateTimeFormatter TWITTER_TIME =
            DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
    private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /** A person who signs in on a network. */
    public static class Account {
        public String id;
        public String name;
        public String firstName;
        public String lastName;
        /** Twitter only. */
        public String screenName;
    }

    /** What a share call received. */
    public static class Share {
        public String network;
        public String accountId;
        public String message;
        /** The photo as received, or null. */
        public byte[] image;
        /** Id of the post, tweet or update it made. */
        public String postId;
    }

    /** A request token, code or access token this stand-in issued. */
    private static class Grant {
        String network;
        String consumerKey;
        String secret;
        String callback;
        String verifier;
        String scope;
        Account account;
    }

    private final Map<String, Map<String, Account>> mAccounts = new LinkedHashMap<String, Map<String, Account>>();
    private final Map<String, Account> mSignedIn = new LinkedHashMap<String, Account>();
    /** Facebook pages and users by id: {id, name, posts: [...]}, newest post first. */
    private final Map<String, JsonObject> mFeeds = new LinkedHashMap<String, JsonObject>();
    /** Twitter timelines by lower-case screen name: {id, screenName, name, tweets: [...]}. */
    private final Map<String, JsonObject> mTimelines = new LinkedHashMap<String, JsonObject>();
    private final Map<String, Grant> mRequestTokens = new LinkedHashMap<String, Grant>();
    private final Map<String, Grant> mCodes = new LinkedHashMap<String, Grant>();
    private final Map<String, Grant> mTokens = new LinkedHashMap<String, Grant>();
    /** Twitter app-only tokens by consumer key. */
    private final Map<String, String> mBearers = new LinkedHashMap<String, String>();
    /** Uploaded pictures by host/path. */
    private final Map<String, byte[]> mImages = new LinkedHashMap<String, byte[]>();
    private final List<Share> mShares = new ArrayList<Share>();
    private long mNextId;

    @Override
    protected void register() {
        // Facebook
        server.route("GET", "/www\\.facebook\\.com/dialog/oauth", r -> authorize2(r, "facebook"));
        server.route("GET", "/graph\\.facebook\\.com(?:/v2\\.0)?/oauth/access_token", this::facebookToken);
        server.route("POST", "/graph\\.facebook\\.com/v2\\.0/me/feed", this::facebookFeed);
        server.route("POST", "/graph\\.facebook\\.com/v2\\.0/me/photos", this::facebookPhoto);
        server.route("GET", "/graph\\.facebook\\.com/v2\\.0/([^/]+)/posts", this::facebookPosts);
        // Twitter
        server.route("POST", "/api\\.twitter\\.com/oauth/request_token", r -> requestToken(r, "twitter"));
        server.route("GET", "/api\\.twitter\\.com/oauth/authorize", r -> authorize1(r, "twitter"));
        server.route("POST", "/api\\.twitter\\.com/oauth/access_token", r -> accessToken(r, "twitter"));
        server.route("POST", "/api\\.twitter\\.com/oauth2/token", this::twitterBearer);
        server.route("GET", "/api\\.twitter\\.com/1\\.1/statuses/user_timeline\\.json", this::twitterTimeline);
        server.route("POST", "/api\\.twitter\\.com/1\\.1/statuses/update\\.json", r -> tweet(r, false));
        server.route("POST", "/api\\.twitter\\.com/1\\.1/statuses/update_with_media\\.json", r -> tweet(r, true));
        // LinkedIn
        server.route("GET", "/www\\.linkedin\\.com/uas/oauth2/authorization", r -> authorize2(r, "linkedin"));
        server.route("POST", "/www\\.linkedin\\.com/uas/oauth2/accessToken", this::linkedInToken);
        server.route("POST", "/api\\.linkedin\\.com/v1/people/~/shares", this::linkedInShare);
        // XING
        server.route("POST", "/api\\.xing\\.com/v1/request_token", r -> requestToken(r, "xing"));
        server.route("GET", "/api\\.xing\\.com/v1/authorize", r -> authorize1(r, "xing"));
        server.route("POST", "/api\\.xing\\.com/v1/access_token", r -> accessToken(r, "xing"));
        server.route("POST", "/api\\.xing\\.com/v1/users/me/status_message", this::xingStatus);
        // pictures of the posts and tweets
        server.route("GET", "/((?:scontent\\.xx\\.fbcdn\\.net|pbs\\.twimg\\.com)/.+)", this::image);
    }

    @Override
    protected void reset() {
        JsonObject data = StubServer.data("social.json").getAsJsonObject();
        mAccounts.clear();
        mSignedIn.clear();
        mFeeds.clear();
        mTimelines.clear();
        mRequestTokens.clear();
        mCodes.clear();
        mTokens.clear();
        mBearers.clear();
        mImages.clear();
        mShares.clear();
        mNextId = 1000;
        for (String network : NETWORKS) {
            Map<String, Account> accounts = new LinkedHashMap<String, Account>();
            for (JsonElement element : data.getAsJsonObject(network).getAsJsonArray("accounts")) {
                Account account = StubServer.GSON.fromJson(element, Account.class);
                accounts.put(account.id, account);
                if (!mSignedIn.containsKey(network)) {
                    mSignedIn.put(network, account);
                }
            }
            mAccounts.put(network, accounts);
        }
        for (JsonElement page : data.getAsJsonObject("facebook").getAsJsonArray("pages")) {
            mFeeds.put(StubServer.string(page.getAsJsonObject(), "id"), page.getAsJsonObject());
        }
        for (JsonElement timeline : data.getAsJsonObject("twitter").getAsJsonArray("timelines")) {
            JsonObject object = timeline.getAsJsonObject();
            mTimelines.put(StubServer.string(object, "screenName").toLowerCase(Locale.ROOT), object);
        }
    }

    // ---- for the other areas and the tests

    /** The network's id of the person an access token was issued to, or null for an unknown token. */
    public String accountId(String network, String accessToken) {
        Account account = account(network, accessToken);
        return account == null ? null : account.id;
    }

    /** The person an access token was issued to, or null for an unknown token. */
    public Account account(String network, String accessToken) {
        synchronized (server) {
            Grant grant = mTokens.get(accessToken);
            return grant == null || !grant.network.equals(network) ? null : grant.account;
        }
    }

    /**
     * The person who signs in on the network's authorize page from now on (an id of its accounts),
     * or null: the person refuses, and the page sends the browser back with an error.
     */
    public void signIn(String network, String accountId) {
        synchronized (server) {
            Account account = mAccounts.get(network).get(accountId);
            if (account == null && accountId != null) {
                throw new IllegalArgumentException(network + " has no account " + accountId);
            }
            mSignedIn.put(network, account);
        }
    }

    /** A new post of a Facebook page or tweet of a Twitter account of the data, written now. */
    public void post(String network, String source, String message) {
        synchronized (server) {
            if ("facebook".equals(network)) {
                Account page = new Account();
                page.id = source;
                page.name = StubServer.string(mFeeds.get(source), "name");
                addFacebookPost(page, message, "status", null, null);
            } else {
                JsonObject tweet = new JsonObject();
                tweet.addProperty("id", nextTweetId());
                tweet.addProperty("created_at", TWITTER_TIME.format(OffsetDateTime.now(ZoneOffset.UTC)));
                tweet.addProperty("text", message);
                mTimelines.get(source.toLowerCase(Locale.ROOT)).getAsJsonArray("tweets").add(tweet);
            }
        }
    }

    /** The shares received since the last reset, in order. */
    public List<Share> shares() {
        synchronized (server) {
            return new ArrayList<Share>(mShares);
        }
    }

    // ---- sign-in

    /** OAuth 2 authorize page: sends the browser back to redirect_uri with a code. */
    private Object authorize2(StubServer.Request r, String network) {
        String clientId = r.param("client_id");
        String redirectUri = r.param("redirect_uri");
        if (empty(clientId) || empty(redirectUri)) {
            throw new StubServer.HttpError(400, "client_id and redirect_uri are required");
        }
        Grant grant = grant(network, clientId);
        grant.callback = redirectUri;
        grant.scope = r.param("scope");
        grant.account = mSignedIn.get(network);
        String state = r.param("state");
        if (grant.account == null) {
            return redirect(redirectUri, "error=access_denied&error_reason=user_denied"
                    + (state == null ? "" : "&state=" + encode(state)));
        }
        String code = newToken("code");
        mCodes.put(code, grant);
        return redirect(redirectUri, "code=" + code + (state == null ? "" : "&state=" + encode(state)));
    }

    /** OAuth 2 code exchange; null when the code, client or redirect_uri do not match. */
    private String exchange(String network, Map<String, String> params) {
        Grant grant = mCodes.get(params.get("code"));
        // Here the client_secret only has to be non-empty, while Facebook and LinkedIn reject a
        // code exchange whose secret does not belong to the app.
        if (grant == null || !grant.network.equals(network) || !grant.consumerKey.equals(params.get("client_id"))
                || !grant.callback.equals(params.get("redirect_uri")) || empty(params.get("client_secret"))) {
            return null;
        }
        mCodes.remove(params.get("code"));
        String token = newToken(network);
        mTokens.put(token, grant);
        return token;
    }

    private Object facebookToken(StubServer.Request r) {
        Map<String, String> params = params(r);
        if ("client_credentials".equals(params.get("grant_type"))) {
            // the app token is the app id and secret joined
            if (empty(params.get("client_id")) || empty(params.get("client_secret"))) {
                throw new StubServer.HttpError(400, "client_id and client_secret are required");
            }
            return new StubServer.Response(200, "text/plain; charset=UTF-8",
                    "access_token=" + params.get("client_id") + "|" + params.get("client_secret"));
        }
        String token = exchange("facebook", params);
        if (token == null) {
            throw new StubServer.HttpError(400, "Invalid verification code format.");
        }
        // The token stays valid until the next reset whatever "expires" says, whereas a Facebook
        // user token stops working once it has expired.
        return new StubServer.Response(200, "text/plain; charset=UTF-8", "access_token=" + token + "&expires=5183999");
    }

    private Object linkedInToken(StubServer.Request r) {
        Map<String, String> params = params(r);
        String token = "authorization_code".equals(params.get("grant_type")) ? exchange("linkedin", params) : null;
        if (token == null) {
            throw new StubServer.HttpError(400, "invalid_request");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("expires_in", 5184000);
        answer.addProperty("access_token", token);
        return answer;
    }

    /** OAuth 1 request token, bound to the consumer key and the callback of the request. */
    private Object requestToken(StubServer.Request r, String network) {
        Map<String, String> oauth = oauthParams(r);
        if (empty(oauth.get("oauth_consumer_key"))) {
            throw new StubServer.HttpError(401, "consumer key missing");
        }
        Grant grant = grant(network, oauth.get("oauth_consumer_key"));
        grant.callback = oauth.get("oauth_callback");
        grant.secret = newToken("secret");
        String token = newToken("request");
        mRequestTokens.put(token, grant);
        return form("oauth_token=" + token + "&oauth_token_secret=" + grant.secret + "&oauth_callback_confirmed=true");
    }

    /** OAuth 1 authorize page: sends the browser back to the callback with a verifier. */
    private Object authorize1(StubServer.Request r, String network) {
        String token = r.param("oauth_token");
        Grant grant = mRequestTokens.get(token);
        if (grant == null || !grant.network.equals(network)) {
            throw new StubServer.HttpError(400, "unknown request token");
        }
        grant.account = mSignedIn.get(network);
        if (grant.account == null) {
            mRequestTokens.remove(token);
            return redirect(grant.callback, "denied=" + token);
        }
        grant.verifier = newToken("verifier");
        if (empty(grant.callback) || "oob".equals(grant.callback)) {
            return new StubServer.Response(200, "text/plain; charset=UTF-8", grant.verifier);
        }
        return redirect(grant.callback, "oauth_token=" + token + "&oauth_verifier=" + grant.verifier);
    }

    private Object accessToken(StubServer.Request r, String network) {
        Map<String, String> oauth = oauthParams(r);
        String requestToken = oauth.get("oauth_token");
        Grant grant = mRequestTokens.get(requestToken);
        if (grant == null || !grant.network.equals(network) || grant.verifier == null
                || !grant.consumerKey.equals(oauth.get("oauth_consumer_key"))
                || !grant.verifier.equals(oauth.get("oauth_verifier"))) {
            throw new StubServer.HttpError(401, "invalid request token or verifier");
        }
        mRequestTokens.remove(requestToken);
        Grant access = grant(network, grant.consumerKey);
        access.account = grant.account;
        access.secret = newToken("secret");
        String token = newToken(network);
        mTokens.put(token, access);
        String answer = "oauth_token=" + token + "&oauth_token_secret=" + access.secret + "&user_id=" + access.account.id;
        if (access.account.screenName != null) {
            answer += "&screen_name=" + access.account.screenName;
        }
        return form(answer);
    }

    private Object twitterBearer(StubServer.Request r) {
        String authorization = r.header("Authorization");
        String[] credentials = null;
        if (authorization != null && authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
                    StandardCharsets.UTF_8).split(":", 2);
        }
        // Any non-empty key and secret get an app-only token here; Twitter answers credentials of
        // an unknown app with 403.
        if (credentials == null || credentials.length < 2 || empty(credentials[0]) || empty(credentials[1])) {
            throw new StubServer.HttpError(403, "Unable to verify your credentials");
        }
        if (!"client_credentials".equals(first(r.form().get("grant_type")))) {
            throw new StubServer.HttpError(403, "Missing required parameter: grant_type");
        }
        String consumerKey = StubServer.decode(credentials[0]);
        if (!mBearers.containsKey(consumerKey)) {
            mBearers.put(consumerKey, newToken("AAAA"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token_type", "bearer");
        answer.addProperty("access_token", mBearers.get(consumerKey));
        return answer;
    }

    // ---- Facebook

    private Object facebookPosts(StubServer.Request r) {
        String token = r.param("access_token");
        // a user token of this stand-in, or an app token (app id|app secret)
        if (account("facebook", token) == null && (token == null || !token.matches("[^|]+\\|.+"))) {
            throw new StubServer.HttpError(400, "Invalid OAuth access token.");
        }
        JsonObject feed = mFeeds.get(r.group(1));
        if (feed == null) {
            throw new StubServer.HttpError(404, "Some of the aliases you requested do not exist: " + r.group(1));
        }
        long since = r.longParam("since", 0);
        long limit = r.longParam("limit", 25);
        Set<String> fields = fields(r.param("fields"));
        List<JsonObject> posts = new ArrayList<JsonObject>();
        for (JsonElement element : feed.getAsJsonArray("posts")) {
            if (graphTime(StubServer.string(element.getAsJsonObject(), "created_time")) > since) {
                posts.add(element.getAsJsonObject());
            }
        }
        // newest first
        posts.sort((a, b) -> Long.compare(graphTime(StubServer.string(b, "created_time")),
                graphTime(StubServer.string(a, "created_time"))));
        JsonArray data = new JsonArray();
        for (JsonObject post : posts.subList(0, (int) Math.min(limit, posts.size()))) {
            data.add(graphPost(feed, post, fields));
        }
        JsonObject answer = new JsonObject();
        // The answer has no paging object, unlike Graph, which adds paging links next to the data.
        answer.add("data", data);
        return answer;
    }

    private Object facebookFeed(StubServer.Request r) {
        Account account = facebookUser(r);
        String message = r.param("message");
        // Only a message makes a post here, while Graph's feed call also takes a link with no
        // message.
        if (empty(message)) {
            throw new StubServer.HttpError(400, "(#100) Missing message or attachment");
        }
        JsonObject post = addFacebookPost(account, message, "status", null, null);
        share("facebook", account, message, null, StubServer.string(post, "id"));
        JsonObject answer = new JsonObject();
        answer.addProperty("id", StubServer.string(post, "id"));
        return answer;
    }

    private Object facebookPhoto(StubServer.Request r) {
        Account account = facebookUser(r);
        Map<String, byte[]> parts = multipart(r);
        byte[] source = parts.get("source");
        // Only an uploaded source is taken; Graph's photos call also accepts a url parameter
        // instead of the file.
        if (source == null || source.length == 0) {
            throw new StubServer.HttpError(400, "(#324) Requires upload file");
        }
        String message = parts.containsKey("message") ? new String(parts.get("message"), StandardCharsets.UTF_8) : null;
        String photoId = String.valueOf(nextId());
        String url = "https://scontent.xx.fbcdn.net/hphotos/" + photoId + ".jpg";
        mImages.put(url.substring("https://".length()), source);
        JsonObject post = addFacebookPost(account, message, "photo", url, photoId);
        share("facebook", account, message, source, StubServer.string(post, "id"));
        JsonObject answer = new JsonObject();
        answer.addProperty("id", photoId);
        answer.addProperty("post_id", StubServer.string(post, "id"));
        return answer;
    }

    /** The user a Graph call's access_token belongs to; Graph answers an unknown token with 400. */
    private Account facebookUser(StubServer.Request r) {
        // The token is read only from the access_token parameter; Graph also accepts it in an
        // Authorization header.
        Account account = account("facebook", r.param("access_token"));
        if (account == null) {
            throw new StubServer.HttpError(400, "Invalid OAuth access token.");
        }
        return account;
    }

    /** Adds a post at the top of the user's own feed. */
    private JsonObject addFacebookPost(Account account, String message, String type, String picture, String objectId) {
        JsonObject feed = mFeeds.get(account.id);
        if (feed == null) {
            feed = new JsonObject();
            feed.addProperty("id", account.id);
            feed.addProperty("name", account.name);
            feed.add("posts", new JsonArray());
            mFeeds.put(account.id, feed);
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", account.id + "_" + nextId());
        post.addProperty("message", message);
        post.addProperty("picture", picture);
        post.addProperty("object_id", objectId);
        post.addProperty("type", type);
        post.addProperty("status_type", "photo".equals(type) ? "added_photos" : "mobile_status_update");
        post.addProperty("created_time", GRAPH_TIME.format(OffsetDateTime.now(ZoneOffset.UTC)));
        JsonArray posts = new JsonArray();
        posts.add(post);
        posts.addAll(feed.getAsJsonArray("posts"));
        feed.add("posts", posts);
        return post;
    }

    /** A post as Graph answers it: the requested fields, pictures on this server, the sender as from. */
    private JsonObject graphPost(JsonObject feed, JsonObject post, Set<String> fields) {
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, JsonElement> field : post.entrySet()) {
            if (field.getValue().isJsonNull() || (fields != null && !fields.contains(field.getKey()))) {
                continue;
            }
            answer.add(field.getKey(), "picture".equals(field.getKey())
                    ? new JsonPrimitive(hosted(field.getValue().getAsString())) : field.getValue());
        }
        if (fields == null || fields.contains("from")) {
            JsonObject from = new JsonObject();
            from.addProperty("name", StubServer.string(feed, "name"));
            from.addProperty("id", StubServer.string(feed, "id"));
            answer.add("from", from);
        }
        return answer;
    }

    /** Names of the fields parameter, e.g. "id,message,from.fields(name,id)" gives id, message, from. */
    private static Set<String> fields(String fields) {
        if (fields == null) {
            return null;
        }
        Set<String> names = new LinkedHashSet<String>();
        names.add("id");
        for (String field : fields.split(",(?![^(]*\\))")) {
            names.add(field.replaceFirst("[.{(].*", "").trim());
        }
        return names;
    }

    // ---- Twitter

    private Object twitterTimeline(StubServer.Request r) {
        String authorization = r.header("Authorization");
        String[] scheme = authorization == null ? new String[0] : authorization.trim().split("\\s+", 2);
        // Only app-only bearer tokens pass here, while Twitter also serves this timeline to calls
        // signed with a user's OAuth 1 token.
        if (scheme.length < 2 || !scheme[0].equalsIgnoreCase("bearer") || !mBearers.containsValue(scheme[1])) {
            throw new StubServer.HttpError(401, "Invalid or expired token.");
        }
        String screenName = r.param("screen_name");
        JsonObject timeline = screenName == null ? null : mTimelines.get(screenName.toLowerCase(Locale.ROOT));
        if (timeline == null) {
            throw new StubServer.HttpError(404, "Sorry, that page does not exist.");
        }
        long sinceId = r.longParam("since_id", 0);
        long count = r.longParam("count", 20);
        List<JsonObject> tweets = new ArrayList<JsonObject>();
        for (JsonElement element : timeline.getAsJsonArray("tweets")) {
            if (element.getAsJsonObject().get("id").getAsLong() > sinceId) {
                tweets.add(element.getAsJsonObject());
            }
        }
        // newest first
        tweets.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        JsonArray answer = new JsonArray();
        for (JsonObject tweet : tweets.subList(0, (int) Math.min(count, tweets.size()))) {
            answer.add(twitterStatus(timeline, tweet));
        }
        return answer;
    }

    /** statuses/update (status in the query or form) and update_with_media (multipart status, media[]). */
    private Object tweet(StubServer.Request r, boolean withMedia) {
        Grant grant = oauthUser(r, "twitter");
        String status;
        byte[] media = null;
        if (withMedia) {
            Map<String, byte[]> parts = multipart(r);
            status = parts.containsKey("status") ? new String(parts.get("status"), StandardCharsets.UTF_8) : null;
            media = parts.containsKey("media[]") ? parts.get("media[]") : parts.get("media");
            if (media == null || media.length == 0) {
                throw new StubServer.HttpError(403, "Missing or invalid url parameter: media[]");
            }
        } else {
            status = params(r).get("status");
        }
        if (empty(status)) {
            throw new StubServer.HttpError(403, "Missing required parameter: status.");
        }
        // A status that repeats one just tweeted is accepted here, whereas Twitter refuses a
        // duplicate of a recent tweet of the same account.
        if (status.codePointCount(0, status.length()) > 140) {
            throw new StubServer.HttpError(403, "Status is over 140 characters.");
        }
        Account account = grant.account;
        JsonObject timeline = mTimelines.get(account.screenName.toLowerCase(Locale.ROOT));
        if (timeline == null) {
            timeline = new JsonObject();
            timeline.addProperty("id", account.id);
            timeline.addProperty("screenName", account.screenName);
            timeline.addProperty("name", account.name);
            timeline.add("tweets", new JsonArray());
            mTimelines.put(account.screenName.toLowerCase(Locale.ROOT), timeline);
        }
        long id = nextTweetId();
        JsonObject tweet = new JsonObject();
        tweet.addProperty("id", id);
        tweet.addProperty("created_at", TWITTER_TIME.format(OffsetDateTime.now(ZoneOffset.UTC)));
        tweet.addProperty("text", status);
        if (media != null) {
            String url = "https://pbs.twimg.com/media/" + id + ".jpg";
            mImages.put(url.substring("https://".length()), media);
            JsonObject entity = new JsonObject();
            entity.addProperty("id", id + 1);
            entity.addProperty("media_url_https", url);
            tweet.add("media", entity);
        }
        timeline.getAsJsonArray("tweets").add(tweet);
        share("twitter", account, status, media, String.valueOf(id));
        return twitterStatus(timeline, tweet);
    }

    /** A tweet as the REST API answers it. */
    private JsonObject twitterStatus(JsonObject timeline, JsonObject tweet) {
        JsonObject status = new JsonObject();
        status.add("id", tweet.get("id"));
        status.addProperty("id_str", tweet.get("id").getAsString());
        status.add("created_at", tweet.get("created_at"));
        status.add("text", tweet.get("text"));
        JsonObject user = new JsonObject();
        user.addProperty("id", Long.parseLong(StubServer.string(timeline, "id")));
        user.addProperty("id_str", StubServer.string(timeline, "id"));
        user.addProperty("name", StubServer.string(timeline, "name"));
        user.addProperty("screen_name", StubServer.string(timeline, "screenName"));
        status.add("user", user);
        JsonObject entities = new JsonObject();
        entities.add("hashtags", new JsonArray());
        entities.add("urls", new JsonArray());
        entities.add("user_mentions", new JsonArray());
        if (tweet.has("media")) {
            JsonObject media = tweet.getAsJsonObject("media");
            JsonObject entity = new JsonObject();
            entity.add("id", media.get("id"));
            entity.addProperty("id_str", media.get("id").getAsString());
            entity.addProperty("type", "photo");
            entity.addProperty("media_url_https", hosted(StubServer.string(media, "media_url_https")));
            JsonArray list = new JsonArray();
            list.add(entity);
            entities.add("media", list);
        }
        status.add("entities", entities);
        return status;
    }

    private long nextTweetId() {
        long max = 0;
        for (JsonObject timeline : mTimelines.values()) {
            for (JsonElement tweet : timeline.getAsJsonArray("tweets")) {
                max = Math.max(max, tweet.getAsJsonObject().get("id").getAsLong());
            }
        }
        // ids grow with time; the next one leaves room for its media entity
        return max + 2;
    }

    // ---- LinkedIn

    private Object linkedInShare(StubServer.Request r) {
        Account account = linkedInUser(r);
        JsonElement body = r.json();
        String comment = body != null && body.isJsonObject()
                ? StubServer.string(body.getAsJsonObject(), "comment") : null;
        if (empty(comment)) {
            throw new StubServer.HttpError(400, "Invalid content: a comment is required");
        }
        String updateKey = "UPDATE-" + account.id + "-" + nextId();
        share("linkedin", account, comment, null, updateKey);
        // LinkedIn answers in XML unless asked for JSON
        return new StubServer.Response(201, "text/xml;charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<update>\n  <update-key>" + updateKey + "</update-key>\n  <update-url>https://www.linkedin.com/updates?topic="
                + updateKey + "</update-url>\n</update>\n");
    }

    private Account linkedInUser(StubServer.Request r) {
        // The token is read only from the oauth2_access_token parameter; LinkedIn also accepts it
        // as an "Authorization: Bearer" header.
        Account account = account("linkedin", r.param("oauth2_access_token"));
        if (account == null) {
            throw new StubServer.HttpError(401, "Invalid access token.");
        }
        return account;
    }

    // ---- XING

    private Object xingStatus(StubServer.Request r) {
        Account account = oauthUser(r, "xing").account;
        String message = params(r).get("message");
        if (empty(message)) {
            throw new StubServer.HttpError(400, "INVALID_PARAMETERS: message");
        }
        if (message.codePointCount(0, message.length()) > 420) {
            throw new StubServer.HttpError(403, "TEXT_TOO_LONG");
        }
        share("xing", account, message, null, String.valueOf(nextId()));
        return new StubServer.Response(201, "text/plain; charset=UTF-8", "Status update has been posted");
    }

    // ---- pictures

    /** An uploaded picture; every post picture of the data file is a small grey image. */
    private Object image(StubServer.Request r) {
        byte[] image = mImages.get(r.group(1));
        // Any path that was not uploaded here, even one no post names, gets the grey picture,
        // where the real image hosts answer an unknown path with an error.
        if (image == null) {
            image = StubServer.png(64, 48, 0x9E9E9E);
        }
        boolean png = image.length > 3 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        return new StubServer.Response(200, png ? "image/png" : "image/jpeg", image);
    }

    // ---- helpers

    /** The access token of an OAuth 1 signed call; it must have been issued to the same consumer key. */
    private Grant oauthUser(StubServer.Request r, String network) {
        Map<String, String> oauth = oauthParams(r);
        Grant grant = mTokens.get(oauth.get("oauth_token"));
        if (grant == null || !grant.network.equals(network) || !grant.consumerKey.equals(oauth.get("oauth_consumer_key"))) {
            throw new StubServer.HttpError(401, "Invalid or expired token.");
        }
        return grant;
    }

    /** The parameters of an "Authorization: OAuth k="v", ..." header. */
    private static Map<String, String> oauthParams(StubServer.Request r) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        String authorization = r.header("Authorization");
        if (authorization != null && authorization.startsWith("OAuth ")) {
            Matcher matcher = OAUTH_PARAM.matcher(authorization);
            while (matcher.find()) {
                params.put(matcher.group(1), StubServer.decode(matcher.group(2)));
            }
        }
        return params;
    }

    /** Query and form parameters, first value of each. */
    private static Map<String, String> params(StubServer.Request r) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        String type = r.header("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, List<String>> field : r.form().entrySet()) {
                params.put(field.getKey(), first(field.getValue()));
            }
        }
        for (String name : r.query.keySet()) {
            params.put(name, r.param(name));
        }
        return params;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(StubServer.Request r) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(r.header("Content-Type")));
        if (!boundary.find()) {
            throw new StubServer.HttpError(400, "multipart/form-data expected");
        }
        byte[] body = r.bytes;
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0 && start + delimiter.length + 1 < body.length && body[start + delimiter.length] != '-') {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd);
            if (next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2)));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void share(String network, Account account, String message, byte[] image, String postId) {
        Share share = new Share();
        share.network = network;
        share.accountId = account.id;
        share.message = message;
        share.image = image;
        share.postId = postId;
        mShares.add(share);
    }

    private static Grant grant(String network, String consumerKey) {
        Grant grant = new Grant();
        grant.network = network;
        grant.consumerKey = consumerKey;
        return grant;
    }

    /** An outside URL as this server serves it (the app's endpoint setting, applied to data URLs). */
    private String hosted(String url) {
        return url == null ? null : server.url() + "/" + url.replaceFirst("^https?://", "");
    }

    private static StubServer.Response redirect(String url, String query) {
        String location = url + (url.contains("?") ? "&" : "?") + query;
        return new StubServer.Response(302, "text/html; charset=UTF-8", "").header("Location", location);
    }

    private static StubServer.Response form(String body) {
        return new StubServer.Response(200, "application/x-www-form-urlencoded", body);
    }

    private static long graphTime(String time) {
        return OffsetDateTime.parse(time, GRAPH_TIME).toEpochSecond();
    }

    private long nextId() {
        return ++mNextId;
    }

    private static String newToken(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }

    private static String first(List<String> values) {
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
