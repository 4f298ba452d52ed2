/*
 * Rejects text that is empty or only whitespace.
 */
package com.sap.solheimcupandroid.validator;

public class IsNotEmptyRule extends Rule {
    @Override
    public boolean isValid(String value) {
        return value.trim().length() > 0;
    }
}
