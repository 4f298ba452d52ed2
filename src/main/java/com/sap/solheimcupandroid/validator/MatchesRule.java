/*
 * Passes only when the value exactly equals another EditText's text, read again on every check.
 */
package com.sap.solheimcupandroid.validator;

import android.widget.EditText;

public class MatchesRule extends Rule {
    EditText view;

    public MatchesRule(EditText view) {
        this.view = view;
    }

    @Override
    public boolean isValid(String value) {
        return value.equals(this.view.getText().toString());
    }
}
