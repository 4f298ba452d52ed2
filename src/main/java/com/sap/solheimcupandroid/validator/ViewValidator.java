/*
 * Holds the rules for one view in the order they were added; subclasses supply the value and
 * decide validity.
 */
package com.sap.solheimcupandroid.validator;

import java.util.ArrayList;
import java.util.Collection;

abstract public class ViewValidator {
    Collection<Rule> rules = new ArrayList<Rule>();

    public void addRule(Rule rule) {
        rules.add(rule);
    }

    abstract public boolean isValid();

    abstract String getValue();
}
