/*
 * Bare location reference carrying only its id.
 */
package com.sap.solheimcupandroid.data.pojo.event;

public class Location {
	public long id;
}
