package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.LocationReply;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.MultipleChoiceReply;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.Reply;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.ReplyToRound;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the played rounds that still wait for their upload, as JSON in a private preferences
 * file, one entry per round id. Storing a round again replaces its entry.
 */
public class ReplyToRoundStorage {
    private static final String SHARED_PREFERENCE_STORE_NAME = "reply_to_round_storage";

    /**
     * Writes each reply with the fields of its own type, nulls included, so every reply keeps the
     * keys of its type: "answerId" tells a multiple choice reply, "latitude" a location reply.
     */
    private final Gson writer = new GsonBuilder().serializeNulls().create();

    /**
     * Reading picks the type by those keys, since the list would hold plain Reply objects
     * otherwise and the answers would be lost on upload.
     */
    private final Gson reader = new GsonBuilder()
            .registerTypeAdapter(Reply.class, new JsonDeserializer<Reply>() {
                @Override
                public Reply deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    JsonObject object = json.getAsJsonObject();
                    if (object.has("answerId")) {
                        return context.deserialize(json, MultipleChoiceReply.class);
                    } else if (object.has("latitude")) {
                        return context.deserialize(json, LocationReply.class);
                    }
                    Reply reply = new Reply(object.get("questionId").getAsLong());
                    if (object.has("answerTime") && !object.get("answerTime").isJsonNull()) {
                        reply.answerTime = object.get("answerTime").getAsInt();
                    }
                    return reply;
                }
            }).create();

    private final SharedPreferences sharedPreferences;

    private ReplyToRoundStorage(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_STORE_NAME, Context.MODE_PRIVATE);
    }

    public static ReplyToRoundStorage from(Context context) {
        return new ReplyToRoundStorage(context);
    }

    public void addReplyToRoundResult(ReplyToRoundUploadContainer container) {
        sharedPreferences.edit().putString(String.valueOf(container.roundId), writer.toJson(container)).commit();
    }

    public boolean contains(long roundId) {
        return sharedPreferences.contains(String.valueOf(roundId));
    }

    /**
     * A copy: removing entries while iterating it is safe.
     */
    public List<ReplyToRoundUploadContainer> getReplyToRounds() {
        List<ReplyToRoundUploadContainer> containers = new ArrayList<ReplyToRoundUploadContainer>();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            containers.add(reader.fromJson((String) entry.getValue(), ReplyToRoundUploadContainer.class));
        }
        return containers;
    }

    public void remove(long roundId) {
        sharedPreferences.edit().remove(String.valueOf(roundId)).commit();
    }

    public static class ReplyToRoundUploadContainer {
        public long quizId;
        public long roundId;
        public ReplyToRound replyToRound;
    }
}
