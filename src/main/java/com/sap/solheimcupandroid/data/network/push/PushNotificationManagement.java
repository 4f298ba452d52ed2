/*
 * Declares the single Retrofit call that registers a device's push notification token with the
 * server; it sends no session header and maps the reply into a PlaceThePinInfo.
 */
package com.sap.solheimcupandroid.data.network.push;

import com.sap.solheimcupandroid.data.pojo.push.PushNotificationTokenRegistration;
import com.sap.solheimcupandroid.data.pojo.quiz.PlaceThePinInfo;

import retrofit.http.Body;
import retrofit.http.POST;

public interface PushNotificationManagement {

    @POST("/pushservice/tokenid")
    PlaceThePinInfo postPushNotificationToken(@Body PushNotificationTokenRegistration pushToken);
}
