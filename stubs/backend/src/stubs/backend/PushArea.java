// Stand-in for the backend's push registration (data/network/push/PushNotificationManagement): keeps the devices' push ids.
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every push id the app sends, by POST /pushservice/tokenid or inside a login, sign-up or connect
 * body, with the user, language and build it came with. A registration naming an old id replaces
 * it.
 */
public class PushArea extends StubServer.Area {

    public static class Device {
        public String tokenId;
        public String userId;
        public String lang;
        public String buildType;
        public String deviceType;
    }

    private final Map<String, Device> mDevices = new LinkedHashMap<String, Device>();

    @Override
    protected void reset() {
        mDevices.clear();
    }

    @Override
    protected void register() {
        server.route("POST", StubServer.BACKEND + "/pushservice/tokenid", this::tokenId);
    }

    /** The devices by push id, in the order they came. */
    public List<Device> devices() {
        return new ArrayList<Device>(mDevices.values());
    }

    /** Keeps a push id; the user is kept from an earlier registration when this one names none. */
    public Device register(String tokenId, String userId, JsonObject body) {
        Device device = mDevices.get(tokenId);
        if (device == null) {
            device = new Device();
            device.tokenId = tokenId;
            mDevices.put(tokenId, device);
        }
        if (userId != null) {
            device.userId = userId;
        }
        device.lang = StubServer.string(body, "lang");
        device.buildType = StubServer.string(body, "buildType");
        device.deviceType = StubServer.string(body, "deviceType");
        return device;
    }

    /** Answers an empty object, which the app reads nothing of. */
    private Object tokenId(StubServer.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        String tokenId = StubServer.string(body, "tokenId");
        if (tokenId == null || tokenId.isEmpty()) {
            throw new StubServer.HttpError(400, "no tokenId");
        }
        String oldTokenId = StubServer.string(body, "oldTokenId");
        Device old = oldTokenId == null ? null : mDevices.remove(oldTokenId);
        register(tokenId, old == null ? null : old.userId, body);
        register(tokenId, StubServer.string(body, "userId"), body);
        return new JsonObject();
    }
}
