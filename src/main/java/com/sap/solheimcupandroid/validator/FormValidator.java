/*
 * Keeps one validator per field, keyed by view: addRule creates an EditTextValidator on a field's
 * first rule and appends to it afterwards. validate gives one pass/fail result for the whole form,
 * while getValidationResult reports each field separately.
 */
package com.sap.solheimcupandroid.validator;

import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

public class FormValidator {
    private HashMap<View, ViewValidator> viewValidatorMap = new HashMap<View, ViewValidator>();

    public void addRule(EditText view, Rule rule) {
        // Reusing the existing validator lets several rules stack on one field.
        if(!viewValidatorMap.containsKey(view)) {
            viewValidatorMap.put(view, new EditTextValidator(view));
        }
        viewValidatorMap.get(view).addRule(rule);
    }

    public Map<View, Boolean> getValidationResult() {
        Map<View, Boolean> validationResult = new HashMap<View, Boolean>();
        // Every field is checked even after one fails, so each field gets an entry.
        for (View view: viewValidatorMap.keySet()) {
            ViewValidator viewValidator = viewValidatorMap.get(view);
            validationResult.put(view, viewValidator.isValid());
        }
        return validationResult;
    }

    public boolean validate() {
        // Returns false at the first invalid field.
        for (View view: viewValidatorMap.keySet()) {
             if(!viewValidatorMap.get(view).isValid()) {
                 return false;
             }
        }
        return true;
    }

    public ViewValidator getViewValidator(View view) {
        return viewValidatorMap.get(view);
    }
}
