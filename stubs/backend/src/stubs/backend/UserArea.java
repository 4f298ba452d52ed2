// Stand-in for the backend's user calls (data/network/user/UserManagement and the quiz's user search): accounts, tokens, profile, picture, social connections.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts from users.json plus those created through the app, kept in memory with their
 * passwords, tokens and pictures. The short-term token travels in the JSESSIONID header and
 * expires after tokenLifetimeSeconds; the long-term token renews it (POST /users/token).
 */
public class UserArea extends StubServer.Area {

    /** "No picture": the app then never asks for one. */
    public static final String NO_IMAGE_TIME = "1970-01-01T00:00:00.000Z";

    public static class Account {
        public long id;
        public String email;
        public String password;
        public String firstName;
        public String lastName;
        public long favoriteTeamId;
        public final Map<String, String> networkIds = new LinkedHashMap<String, String>();
        public boolean deleted;
        public String imageData;
        public String imageUpdatedAt;
        public String longtermToken;
    }

    private static class Session {
        final long userId;
        final long expiresAt;

        Session(long userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<Long, Account> mAccounts = new LinkedHashMap<Long, Account>();
    private final Map<String, Session> mSessions = new LinkedHashMap<String, Session>();
    /** E-mail addresses a password reset mail went to, in order. */
    private final List<String> mResetMails = new ArrayList<String>();
    private long mTokenLifetimeMillis;
    private long mNextId;

    @Override
    protected void reset() {
        mAccounts.clear();
        mSessions.clear();
        mResetMails.clear();
        JsonObject data = StubServer.data("users.json").getAsJsonObject();
        mTokenLifetimeMillis = data.get("tokenLifetimeSeconds").getAsLong() * 1000;
        mNextId = 1;
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            Account account = new Account();
            account.id = user.get("id").getAsLong();
            account.email = StubServer.string(user, "email");
            account.password = StubServer.string(user, "password");
            account.firstName = StubServer.string(user, "firstName");
            account.lastName = StubServer.string(user, "lastName");
            account.favoriteTeamId = user.get("favoriteTeamId").getAsLong();
            account.networkIds.put("facebook", StubServer.string(user, "facebookId"));
            account.networkIds.put("twitter", StubServer.string(user, "twitterId"));
            account.networkIds.put("linkedin", StubServer.string(user, "linkedInId"));
            account.networkIds.put("xing", StubServer.string(user, "xingId"));
            account.imageData = StubServer.string(user, "imageData");
            account.imageUpdatedAt = StubServer.string(user, "imageUpdatedAt") == null
                    ? NO_IMAGE_TIME : StubServer.string(user, "imageUpdatedAt");
            account.longtermToken = "LT-" + UUID.randomUUID();
            mAccounts.put(account.id, account);
            mNextId = Math.max(mNextId, account.id + 1);
        }
    }

    @Override
    protected void register() {
        String users = StubServer.BACKEND + "/users";
        String networks = "(" + String.join("|", SocialArea.NETWORKS) + ")";

        server.route("POST", users, this::createAccount);
        server.route("POST", users + "/login", this::login);
        server.route("POST", users + "/token", this::refreshToken);
        server.route("GET", users + "/triggerReset", this::triggerReset);
        server.route("GET", users + "/search", this::search);
        server.route("POST", users + "/" + networks, this::connect);
        server.route("GET", users + "/(\\d+)", r -> user(own(r, r.longGroup(1))));
        server.route("PUT", users + "/(\\d+)", this::changeDetails);
        server.route("DELETE", users + "/(\\d+)", this::deleteUser);
        server.route("PUT", users + "/(\\d+)/password", this::changePassword);
        server.route("POST", users + "/(\\d+)/image", this::setImage);
        server.route("GET", users + "/(\\d+)/image", this::getImage);
        server.route("DELETE", users + "/(\\d+)/image", this::deleteImage);
        server.route("POST", users + "/(\\d+)/favoriteSessions", r -> favorite(r, true));
        server.route("DELETE", users + "/(\\d+)/favoriteSessions", r -> favorite(r, false));
        server.route("POST", users + "/(\\d+)/favoriteTeam", this::favoriteTeam);
        server.route("DELETE", users + "/(\\d+)/" + networks, this::disconnect);
    }

    // ---- for the other areas

    /** The id of the user whose short-term token the request carries; 401 without a valid one. */
    public long requireUser(StubServer.Request request) {
        String token = request.header("JSESSIONID");
        Session session = token == null ? null : mSessions.get(token);
        if (session == null || session.expiresAt < System.currentTimeMillis()) {
            throw new StubServer.HttpError(401, "no valid session");
        }
        return session.userId;
    }

    /** The account, or 404. */
    public Account account(long id) {
        Account account = mAccounts.get(id);
        if (account == null) {
            throw new StubServer.HttpError(404, "no user " + id);
        }
        return account;
    }

    /** A user as the quiz shows a player (pojo QuizPlayer). */
    public Map<String, Object> player(long id) {
        Account account = account(id);
        Map<String, Object> player = new LinkedHashMap<String, Object>();
        player.put("id", account.id);
        player.put("firstName", account.firstName);
        player.put("lastName", account.lastName);
        player.put("imageUpdatedAt", account.imageUpdatedAt);
        player.put("favoriteTeamId", account.favoriteTeamId == 0 ? null : account.favoriteTeamId);
        player.put("deleted", account.deleted);
        return player;
    }

    /** How long the short-term tokens issued from now on stay valid; a reset restores the data's. */
    public void tokenLifetime(long seconds) {
        mTokenLifetimeMillis = seconds * 1000;
    }

    /** E-mail addresses that got a password reset mail. */
    public List<String> resetMails() {
        return new ArrayList<String>(mResetMails);
    }

    // ---- handlers

    private Object createAccount(StubServer.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        String email = normalize(StubServer.string(body, "email"));
        String password = StubServer.string(body, "password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty() || byEmail(email) != null) {
            throw new StubServer.HttpError(400, "user exists or data missing");
        }
        Account account = newAccount();
        account.email = email;
        account.password = password;
        account.firstName = StubServer.string(body, "firstName");
        account.lastName = StubServer.string(body, "lastName");
        pushToken(account, body);
        return credentials(account);
    }

    private Object login(StubServer.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        Account account = byEmail(normalize(StubServer.string(body, "email")));
        if (account == null || account.deleted || account.password == null
                || !account.password.equals(StubServer.string(body, "password"))) {
            throw new StubServer.HttpError(400, "wrong e-mail or password");
        }
        pushToken(account, body);
        return credentials(account);
    }

    private Object refreshToken(StubServer.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        Account account = mAccounts.get(body.get("id").getAsLong());
        if (account == null || account.deleted
                || !account.longtermToken.equals(StubServer.string(body, "longtermToken"))) {
            throw new StubServer.HttpError(401, "long-term token not valid");
        }
        return token(account);
    }

    private Object triggerReset(StubServer.Request r) {
        // Known or not, the answer is the same, so nobody learns which addresses have accounts.
        Account account = byEmail(normalize(r.param("email")));
        if (account != null && !account.deleted) {
            mResetMails.add(account.email);
        }
        return null;
    }

    private Object search(StubServer.Request r) {
        long me = requireUser(r);
        String query = r.param("query") == null ? "" : r.param("query").trim().toLowerCase(Locale.ROOT);
        List<Object> players = new ArrayList<Object>();
        if (query.isEmpty()) {
            return players;
        }
        for (Account account : mAccounts.values()) {
            String name = (account.firstName + " " + account.lastName).toLowerCase(Locale.ROOT);
            if (account.id != me && !account.deleted && name.contains(query)) {
                players.add(player(account.id));
            }
        }
        return players;
    }

    /** Signs in or up with a network's access token, or links the network to the logged-in user. */
    private Object connect(StubServer.Request r) {
        String network = r.group(1);
        JsonObject body = r.json().getAsJsonObject();
        String accessToken = StubServer.string(body, "accessToken");
        if (accessToken == null || accessToken.isEmpty()) {
            throw new StubServer.HttpError(400, "no access token");
        }
        String networkUserId = networkUserId(network, accessToken);
        Account owner = byNetworkId(network, networkUserId);
        Account account;
        if (r.header("JSESSIONID") != null && body.has("userId")) {
            account = own(r, body.get("userId").getAsLong());
            if (owner != null && owner != account) {
                throw new StubServer.HttpError(400, network + " account belongs to another user");
            }
        } else if (owner != null && !owner.deleted) {
            account = owner;
        } else {
            if (owner != null) {
                owner.networkIds.put(network, null);
            }
            account = newAccount();
            // a new account is named after the person on the network
            SocialArea.Account person = server.area(SocialArea.class).account(network, accessToken);
            String[] name = person.name == null ? new String[] {null, null} : person.name.split(" ", 2);
            account.firstName = person.firstName != null ? person.firstName : name[0];
            account.lastName = person.lastName != null ? person.lastName : (name.length > 1 ? name[1] : null);
        }
        account.networkIds.put(network, networkUserId);
        pushToken(account, body);
        return credentials(account);
    }

    private Object disconnect(StubServer.Request r) {
        Account account = own(r, r.longGroup(1));
        String network = r.group(2);
        int logins = account.password == null ? 0 : 1;
        for (String id : account.networkIds.values()) {
            logins += id == null ? 0 : 1;
        }
        if (account.networkIds.get(network) != null && logins < 2) {
            throw new StubServer.HttpError(400, "the last way to log in can't be removed");
        }
        account.networkIds.put(network, null);
        return user(account);
    }

    private Object changeDetails(StubServer.Request r) {
        Account account = own(r, r.longGroup(1));
        JsonObject body = r.json().getAsJsonObject();
        if (body.has("email")) {
            String email = normalize(StubServer.string(body, "email"));
            Account other = byEmail(email);
            if (email == null || email.isEmpty() || (other != null && other != account)) {
                throw new StubServer.HttpError(400, "e-mail missing or taken");
            }
            account.email = email;
        }
        account.firstName = StubServer.string(body, "firstName");
        account.lastName = StubServer.string(body, "lastName");
        return user(account);
    }

    private Object deleteUser(StubServer.Request r) {
        Account account = own(r, r.longGroup(1));
        // The session stays, so the app's next user sync learns of the deletion and logs out.
        account.deleted = true;
        return null;
    }

    /** Change (old password given and right) or, for an account without one, set the password. */
    private Object changePassword(StubServer.Request r) {
        Account account = own(r, r.longGroup(1));
        JsonObject body = r.json().getAsJsonObject();
        String newPassword = StubServer.string(body, "newPassword");
        if (newPassword == null || newPassword.isEmpty()
                || (account.password != null && !account.password.equals(StubServer.string(body, "oldPassword")))) {
            throw new StubServer.HttpError(400, "old password wrong or new one missing");
        }
        account.password = newPassword;
        return user(account);
    }

    private Object setImage(StubServer.Request r) {
        Account account = own(r, r.longGroup(1));
        String imageData = StubServer.string(r.json().getAsJsonObject(), "imageData");
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(imageData == null ? "" : imageData);
        } catch (IllegalArgumentException e) {
            throw new StubServer.HttpError(400, "imageData is not Base64");
        }
        if (image.length == 0) {
            throw new StubServer.HttpError(400, "no image");
        }
        account.imageData = Base64.getEncoder().encodeToString(image);
        account.imageUpdatedAt = StubServer.iso(System.currentTimeMillis());
        return updated(account);
    }

    /** Any user's picture (own or a quiz opponent's); one size whatever the resolution asked. */
    private Object getImage(StubServer.Request r) {
        requireUser(r);
        Account account = account(r.longGroup(1));
        Map<String, Object> image = new LinkedHashMap<String, Object>();
        image.put("imageData", account.imageData == null ? "" : account.imageData);
        image.put("updatedAt", account.imageUpdatedAt);
        return image;
    }

    private Object deleteImage(StubServer.Request r) {
        Account account = own(r, r.longGroup(1));
        account.imageData = null;
        // a new time, so the app fetches the (empty) picture once and drops its copy
        account.imageUpdatedAt = StubServer.iso(System.currentTimeMillis());
        return updated(account);
    }

    private Object favorite(StubServer.Request r, boolean add) {
        Account account = own(r, r.longGroup(1));
        JsonElement body = r.json();
        if (body == null || !body.getAsJsonObject().has("sessionId")) {
            throw new StubServer.HttpError(400, "no sessionId");
        }
        long sessionId = body.getAsJsonObject().get("sessionId").getAsLong();
        if (add) {
            events().addFavoriteSession(account.id, sessionId);
        } else {
            events().removeFavoriteSession(account.id, sessionId);
        }
        return user(account);
    }

    /** Answers UserWithGamificationRewards: the user and what the choice earned. */
    private Object favoriteTeam(StubServer.Request r) {
        Account account = own(r, r.longGroup(1));
        account.favoriteTeamId = r.json().getAsJsonObject().get("teamId").getAsLong();
        Map<String, Object> answer = server.area(GamificationArea.class).reward(account.id, "favoriteTeam", null);
        answer.put("user", user(account));
        return answer;
    }

    // ---- helpers

    /** The user in the app's pojo User, favourites from the event stand-in. */
    private Map<String, Object> user(Account account) {
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("id", account.id);
        user.put("firstName", account.firstName);
        user.put("lastName", account.lastName);
        user.put("email", account.email);
        user.put("facebookId", account.networkIds.get("facebook"));
        user.put("twitterId", account.networkIds.get("twitter"));
        user.put("linkedInId", account.networkIds.get("linkedin"));
        user.put("xingId", account.networkIds.get("xing"));
        user.put("hasPassword", account.password != null);
        user.put("deleted", account.deleted);
        user.put("favoriteTeamId", account.favoriteTeamId);
        List<Map<String, Object>> favorites = new ArrayList<Map<String, Object>>();
        for (long sessionId : events().favoriteSessions(account.id)) {
            Map<String, Object> id = new LinkedHashMap<String, Object>();
            id.put("id", sessionId);
            favorites.add(id);
        }
        user.put("favoriteSessions", favorites);
        user.put("imageUpdatedAt", account.imageUpdatedAt);
        return user;
    }

    /** The account at the path, which must be the caller's own. */
    Account own(StubServer.Request r, long id) {
        if (requireUser(r) != id) {
            throw new StubServer.HttpError(403, "not your account");
        }
        return account(id);
    }

    private Account newAccount() {
        Account account = new Account();
        account.id = mNextId++;
        for (String network : SocialArea.NETWORKS) {
            account.networkIds.put(network, null);
        }
        account.imageUpdatedAt = NO_IMAGE_TIME;
        account.longtermToken = "LT-" + UUID.randomUUID();
        mAccounts.put(account.id, account);
        return account;
    }

    private Map<String, Object> credentials(Account account) {
        Map<String, Object> credentials = new LinkedHashMap<String, Object>();
        credentials.put("user", user(account));
        credentials.put("longtermToken", account.longtermToken);
        credentials.put("token", token(account));
        return credentials;
    }

    /** A new short-term token; older ones stay valid until they expire. */
    private Map<String, Object> token(Account account) {
        long now = System.currentTimeMillis();
        String token = "ST-" + UUID.randomUUID();
        mSessions.put(token, new Session(account.id, now + mTokenLifetimeMillis));
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("token", token);
        answer.put("createdAt", StubServer.iso(now));
        answer.put("expiresAt", StubServer.iso(now + mTokenLifetimeMillis));
        return answer;
    }

    private static Map<String, Object> updated(Account account) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("updatedAt", account.imageUpdatedAt);
        return answer;
    }

    /** Hands a push id from a login, sign-up or connect body to the push stand-in. */
    private void pushToken(Account account, JsonObject body) {
        String pushTokenId = StubServer.string(body, "pushTokenId");
        if (pushTokenId != null && !pushTokenId.isEmpty()) {
            server.area(PushArea.class).register(pushTokenId, String.valueOf(account.id), body);
        }
    }

    /**
     * The network's id of the person an access token belongs to; the networks' stand-in issued the
     * tokens. An unknown token is refused.
     */
    private String networkUserId(String network, String accessToken) {
        String networkUserId = server.area(SocialArea.class).accountId(network, accessToken);
        if (networkUserId == null) {
            throw new StubServer.HttpError(401, "unknown " + network + " access token");
        }
        return networkUserId;
    }

    private Account byEmail(String email) {
        for (Account account : mAccounts.values()) {
            if (email != null && email.equals(account.email)) {
                return account;
            }
        }
        return null;
    }

    private Account byNetworkId(String network, String networkUserId) {
        for (Account account : mAccounts.values()) {
            if (networkUserId.equals(account.networkIds.get(network))) {
                return account;
            }
        }
        return null;
    }

    private EventArea events() {
        return server.area(EventArea.class);
    }

    private static String normalize(String email) {
        return email == null ? null : email.trim().toLowerCase(Locale.ROOT);
    }
}
