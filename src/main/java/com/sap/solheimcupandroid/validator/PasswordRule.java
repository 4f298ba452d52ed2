package com.sap.solheimcupandroid.validator;

/**
 * The password rule the string password_requirement states: at least MIN_LENGTH characters.
 */
public class PasswordRule extends Rule {
    public static final int MIN_LENGTH = 6;

    @Override
    public boolean isValid(String value) {
        return value.length() >= MIN_LENGTH;
    }
}
