/*
 * Declares a LinkedIn share post whose JSON body holds the comment and a visibility object.
 * ShareContent defaults visibility to the code anyone, so callers pass only the text and the OAuth
 * 2 token, which goes in the query string.
 */
package com.sap.solheimcupandroid.data.network.timeline;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Query;

public interface LinkedInTimelineManagement {

    @POST("/people/~/shares")
    void post(@Body ShareContent shareContent, @Query("oauth2_access_token") String oauth2_access_token, Callback<Void> callback);

    static class ShareContent {
        String comment;
        Visiblity visibility = Visiblity.DEFAULT;

        public ShareContent(String comment) {
            this.comment = comment;
        }
    }

    static class Visiblity {
        public final static Visiblity DEFAULT = new Visiblity("anyone");
        String code;

        public Visiblity(String code) {
            this.code = code;
        }
    }
}
