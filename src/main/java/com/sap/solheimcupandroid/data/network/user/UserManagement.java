/*
 * Declares the Retrofit REST interface for user accounts (sign-up, e-mail and social-network
 * login, token refresh, profile, password, image and favourites) together with the request and
 * response bodies those calls use. Methods that return a value run synchronously on the calling
 * thread, while the void overloads taking a Callback return at once and deliver the result or
 * error through it. Login, sign-up and connect return UserCredentials, whose long-term token is
 * later sent back in a LongtermToken to /users/token to get a new Token. Calls on an existing
 * account pass the session string in the JSESSIONID header and the user id in the path.
 */
package com.sap.solheimcupandroid.data.network.user;

import android.content.Context;

import com.sap.solheimcupandroid.data.network.ImageManagement;
import com.sap.solheimcupandroid.data.pojo.gamification.GamificationRewardContainer;
import com.sap.solheimcupandroid.data.pojo.user.User;
import com.sap.solheimcupandroid.push.GcmManager;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.RestMethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface UserManagement {

	/**
	 * Blocking variant; it must be called off the Android main thread, where network I/O is
	 * refused.
	 */
	@GET("/users/{id}")
	User getUserDetails(@Path("id") long userId, @Header("JSESSIONID") String sessionId);

	@GET("/users/{id}")
	void getUserDetails(@Path("id") long userId, @Header("JSESSIONID") String sessionId, Callback<User> callback);

	/**
	 * No JSESSIONID header is sent because there is no account yet; the returned UserCredentials
	 * supplies the tokens for later calls.
	 */
	@POST("/users")
	void createAccount(@Body CreateUser createUser, Callback<UserCredentials> callback);

    /**
     * The image travels as a string field in the JSON body, and the response reports only the new
     * updatedAt stamp.
     */
    @POST("/users/{id}/image")
    ImageUpdated setUserImage(@Header("JSESSIONID") String sessionId, @Path("id") long userId, @Body ImageUpload imageData);

    @GET("/users/{id}/image")
    ImageManagement.Image getImage(@Header("JSESSIONID") String sessionId, @Query("resolution") String resolution, @Path("id") long userId);

    @DELETE("/users/{id}/image")
    void deleteImage(@Header("JSESSIONID") String sessionId, @Path("id")long userId, Callback<ImageUpdated> callback);

	@POST("/users/login")
	void login(@Body LoginCredentials loginCredentials, Callback<UserCredentials> callback);

	/**
	 * Both connect overloads share one endpoint; this one sends only the token body, with no
	 * session header and no user id.
	 */
	@POST("/users/{socialNetwork}")
	void connect(@Path("socialNetwork") String socialNetwork, @Body OAuth2AccessToken oauth2AccessToken, Callback<UserCredentials> callback);

	/**
	 * This overload adds the user id to the body and sends the JSESSIONID header, so the request
	 * is tied to an already signed-in account.
	 */
	@POST("/users/{socialNetwork}")
	void connect(@Path("socialNetwork") String socialNetwork, @Body OAuth2AccessTokenWithUser oauth2AccessToken, @Header("JSESSIONID") String sessionId, Callback<UserCredentials> callback);

	@DELETE("/users/{id}/{socialNetwork}")
	void disconnect(@Path("id") long userId, @Path("socialNetwork") String socialNetwork, @Header("JSESSIONID") String sessionId, Callback<User> callback);

	@GET("/users/triggerReset")
	void resetPassword(@Query("email") String email, Callback<Void> callback);

    /**
     * Blocking form for callers that need a fresh Token before continuing; it sends no session
     * header, only the id and long-term token in the body.
     */
    @POST("/users/token")
    Token refreshToken(@Body LongtermToken longtermToken);

    @POST("/users/token")
    void refreshToken(@Body LongtermToken longtermToken, Callback<Token> callback);

	/**
	 * changePassword and setPassword use the same PUT endpoint and differ only in the body: this
	 * one also sends the old password.
	 */
	@PUT("/users/{id}/password")
	void changePassword(@Header("JSESSIONID") String sessionId, @Path("id") long userId, @Body OldNewPassword body, Callback<User> callback);

	@PUT("/users/{id}/password")
	void setPassword(@Header("JSESSIONID") String sessionId, @Path("id") long userId, @Body NewPassword body, Callback<User> callback);

	/**
	 * Sends a Name body; a NameWithEmail instance may be passed instead to add the email field.
	 */
	@PUT("/users/{id}")
	void changeUserDetails(@Header("JSESSIONID") String sessionId, @Path("id") long userId, @Body Name userDetail, Callback<User> callback);

	@DELETE("/users/{id}")
	void deleteUser(@Header("JSESSIONID") String sessionId, @Path("id") long userId, Callback<Void> callback);

	/**
	 * Add and remove share one path. Removal needs DELETEWithBody because the session id must
	 * travel in the body of a DELETE. Both return the updated User.
	 */
	@POST("/users/{id}/favoriteSessions")
	User addFavoriteSession(@Header("JSESSIONID") String sessionId, @Path("id") long userId, @Body SessionId sessionIdBody);

	@DELETEWithBody("/users/{id}/favoriteSessions")
	User removeFavoriteSession(@Header("JSESSIONID") String sessionId, @Path("id") long userId, @Body SessionId sessionIdBody);

	@POST("/users/{id}/favoriteSessions")
	void addFavoriteSession(@Header("JSESSIONID") String sessionId, @Path("id") long userId, @Body SessionId sessionIdBody, Callback<User> callback);

	@DELETEWithBody("/users/{id}/favoriteSessions")
	void removeFavoriteSession(@Header("JSESSIONID") String sessionId, @Path("id") long userId, @Body SessionId sessionIdBody, Callback<User> callback);

	/**
	 * The response wraps the User in a GamificationRewardContainer subclass, so the caller gets
	 * the User together with that container's own fields.
	 */
	@POST("/users/{id}/favoriteTeam")
	void setFavouriteTeam(@Header("JSESSIONID") String sessionId, @Path("id") long userId, @Body TeamId teamId, Callback<UserWithGamificationRewards> callback);

	/**
	 * A DELETE that sends a body; Retrofit's own @DELETE refuses one on every call.
	 */
	@Target(ElementType.METHOD)
	@Retention(RetentionPolicy.RUNTIME)
	@RestMethod(value = "DELETE", hasBody = true)
	@interface DELETEWithBody {
		String value();
	}

	class NewPassword {
		public String newPassword;
		public NewPassword(String newPassword) {
			this.newPassword = newPassword;
		}
	}

	class ImageUpload {
		public String imageData;

		public ImageUpload(String imageData) {
			this.imageData = imageData;
		}
	}

	class OldNewPassword {
		public String oldPassword;
		public String newPassword;

		public OldNewPassword(String oldPassword, String newPassword) {
			this.oldPassword = oldPassword;
			this.newPassword = newPassword;
		}
	}

    /**
     * Returned by refreshToken and inside UserCredentials; createdAt and expiresAt stay as
     * unparsed strings.
     */
    class Token {
        public String token;
        public String createdAt;
        public String expiresAt;
    }

	class UserCredentials {
		public User user;

        /**
         * Sent back with the user id in a LongtermToken to /users/token to obtain a new Token.
         */
        public String longtermToken;

		public Token token;
	}

    class LongtermToken {
        public long id;

        public String longtermToken;

        public LongtermToken(long id, String longtermToken) {
            this.id = id;
            this.longtermToken = longtermToken;
        }
    }

	/**
	 * Base class for the bodies sent at login, sign-up and connect. No constructor sets its four
	 * fields, so they stay null unless filled before the request.
	 */
	class PushTokenIdInfo {
		public String pushTokenId;
		public String lang;
		public String buildType;
		public String deviceType;

		/**
		 * Passes this object and the context to GcmManager.fillPushTokenID; call it before handing
		 * the body to login, createAccount or connect.
		 */
		public void setPushToken(Context c) { GcmManager.fillPushTokenID(c, this); }
	}

	class LoginCredentials extends PushTokenIdInfo {
		public String email;
		public String password;

		public LoginCredentials(String email, String password) {
			this.email = email;
			this.password = password;
		}
	}

	class OAuth2AccessToken extends PushTokenIdInfo {
		/**
		 * This field is package-private, like the fields of the subclasses below, so code outside
		 * this package can set it only through the constructor.
		 */
		String accessToken;

		public OAuth2AccessToken(String accessToken) {
			this.accessToken = accessToken;
		}
	}

	class OAuth2AccessTokenWithUser extends OAuth2AccessToken {
		long userId;

		public OAuth2AccessTokenWithUser(String accessToken, long userId) {
			super(accessToken);
			this.userId = userId;
		}
	}

	/**
	 * Extends the OAuth2 type, so it can be passed to the connect overload that takes
	 * OAuth2AccessToken while carrying its secret as an extra field.
	 */
	class OAuth1AccessToken extends OAuth2AccessToken {
		String accessTokenSecret;

		public OAuth1AccessToken(String accessToken, String accessTokenSecret) {
			super(accessToken);
			this.accessTokenSecret = accessTokenSecret;
		}
	}

	/**
	 * Extends OAuth2AccessTokenWithUser rather than OAuth1AccessToken so it fits the connect
	 * overload that sends the session header; the secret field is therefore declared again here.
	 */
	class OAuth1AccessTokenWithUser extends OAuth2AccessTokenWithUser {
		String accessTokenSecret;

		public OAuth1AccessTokenWithUser(String accessToken, String accessTokenSecret, long userId) {
			super(accessToken, userId);
			this.accessTokenSecret = accessTokenSecret;
		}
	}

	class CreateUser extends PushTokenIdInfo {
		public String email;
		public String password;
		public String firstName;
		public String lastName;

		public CreateUser(String email, String password, String firstName, String lastName) {
			this.email = email;
			this.password = password;
			this.firstName = firstName;
			this.lastName = lastName;
		}
	}

	class Name {
		String firstName;
		String lastName;

		public Name(String firstName, String lastName) {
			this.firstName= firstName;
			this.lastName = lastName;
		}
	}

	class NameWithEmail extends Name {
		String email;

		public NameWithEmail(String firstName, String lastName, String email) {
			super(firstName, lastName);
			this.email = email;
		}
	}

	class ImageUpdated {
		public String updatedAt;
	}

	class SessionId {
		public long sessionId;
		public SessionId(long id) { sessionId = id;}
	}

	class TeamId {
		public long teamId;
		public TeamId(long id) { teamId = id;}
	}

	class UserWithGamificationRewards extends GamificationRewardContainer {
		public User user;
	}

}
