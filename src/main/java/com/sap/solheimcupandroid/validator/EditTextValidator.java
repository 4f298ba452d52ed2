/*
 * Checks the current text of one EditText against each rule added through ViewValidator, and
 * passes only when no rule rejects it.
 */
package com.sap.solheimcupandroid.validator;

import android.widget.EditText;

public class EditTextValidator extends ViewValidator {
    private EditText field;
    public EditTextValidator(EditText field) {
        this.field = field;
    }

    @Override
    public boolean isValid() {
        // Stops at the first failing rule; with no rules added the field counts as valid.
        for (Rule rule: rules) {
            if(!rule.isValid(getValue())) {
                return false;
            }
        }
        return true;
    }

    @Override
    String getValue() {
        return this.field.getText().toString();
    }
}
