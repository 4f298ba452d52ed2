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
        device.lang = UserArea.string(body, "lang");
        device.buildType = UserArea.string(body, "buildType");
        device.deviceType = UserArea.string(body, "deviceType");
        return device;
    }

    /**
     * Answers in the type the app's interface declares for this call (pojo PlaceThePinInfo), with
     * nothing in it.
     */
    private Object tokenId(StubServer.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        String tokenId = UserArea.string(body, "tokenId");
        if (tokenId == null || tokenId.isEmpty()) {
            throw new StubServer.HttpError(400, "no tokenId");
        }
        String oldTokenId = UserArea.string(body, "oldTokenId");
        Device old = oldTokenId == null ? null : mDevices.remove(oldTokenId);
        register(tokenId, old == null ? null : old.userId, body);
        register(tokenId, UserArea.string(body, "userId"), body);

        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("id", 0);
        answer.put("currentQuestions", new ArrayList<Object>());
        answer.put("trainingQuestions", new ArrayList<Object>());
        answer.put("totalUserPoints", 0);
        answer.put("totalTeamPoints", 0);
        answer.put("userPointsForCurrentQuestions", 0);
        answer.put("next", null);
        answer.put("deadLine", null);
        return answer;
    }
}
