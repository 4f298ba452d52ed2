/*
 * Declares an empty class with no fields or methods.
 */
package com.sap.solheimcupandroid.utils;

public class PlaceThePinUtil {
}
