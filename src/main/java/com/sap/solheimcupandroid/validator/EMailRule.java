package com.sap.solheimcupandroid.validator;

import android.util.Patterns;

/**
 * Passes when the text has the form of an e-mail address; surrounding whitespace counts against it.
 */
public class EMailRule extends Rule {
    @Override
    public boolean isValid(String value) {
        return Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }
}
