/*
 * Base for a single check on a field's string value.
 */
package com.sap.solheimcupandroid.validator;

abstract public class Rule {
    abstract public boolean isValid(String value);
}
