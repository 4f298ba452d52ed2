/*
 * Pairs a speaker id with a session id, both given to the constructor.
 */
package com.sap.solheimcupandroid.data.pojo.event;

public class SessionSpeakers {
	public long speakerId;
	public long sessionId;

	public SessionSpeakers(long speakerId, long sessionId) {
		this.speakerId = speakerId;
		this.sessionId = sessionId;
	}
}
