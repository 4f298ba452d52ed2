/*
 * Declares blocking backend calls that each return one image record. For example, getImage("r",
 * "players", 7, "photo") requests /players/7/photo?resolution=r under the adapter's base URL.
 */
package com.sap.solheimcupandroid.data.network;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ImageManagement {

    @GET("/{entityName}/{entityId}/{imageName}")
    Image getImage(@Query("resolution") String resolution,
                   @Path("entityName") String entityName,
                   @Path("entityId") long entityId,
                   @Path("imageName") String imageName);

    @GET("/gamification/badges/{entityId}/image")
    Image getBadgeImage(@Query("resolution") String resolution,
                        @Path("entityId") long badgeId);

    /**
     * Gson fills both fields from same-named JSON keys, and an absent key leaves the field null.
     */
    class Image {
        public String imageData;
        public String updatedAt;
    }
}
