package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.PTPReply;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.ReplyToPTP;

/**
 * Keeps the place-the-pin replies that still wait for their upload, as one JSON entry in a
 * private preferences file.
 */
public class ReplyToPTPStorage {
    private static final String SHARED_PREFERENCE_STORE_NAME = "reply_to_ptp_storage";
    private static final String KEY_REPLIES = "replies";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SharedPreferences sharedPreferences;

    private ReplyToPTPStorage(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_STORE_NAME, Context.MODE_PRIVATE);
    }

    public static ReplyToPTPStorage from(Context context) {
        return new ReplyToPTPStorage(context);
    }

    public void addReplyToPTP(PTPReply reply) {
        ReplyToPTP replyToPTP = getReplyToPTPs();
        replyToPTP.replies.add(reply);
        sharedPreferences.edit().putString(KEY_REPLIES, gson.toJson(replyToPTP)).commit();
    }

    /**
     * Never null, and its list is never null: empty when nothing is stored.
     */
    public ReplyToPTP getReplyToPTPs() {
        ReplyToPTP replyToPTP = gson.fromJson(sharedPreferences.getString(KEY_REPLIES, null), ReplyToPTP.class);
        return replyToPTP != null ? replyToPTP : new ReplyToPTP();
    }

    public void removeAll() {
        sharedPreferences.edit().remove(KEY_REPLIES).commit();
    }
}
