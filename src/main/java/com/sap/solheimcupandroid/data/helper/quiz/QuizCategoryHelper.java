/*
 * Writes quiz categories to the categories table. Each category's operation comes from the
 * inherited getProviderOperation, using the URI and values here. getSyncContentOperation hands it
 * straight to ProviderExecuter instead of returning it.
 */
package com.sap.solheimcupandroid.data.helper.quiz;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizCategory;
import com.sap.solheimcupandroid.utils.ProviderExecuter;

import java.util.ArrayList;
import java.util.List;

public class QuizCategoryHelper extends ProviderHelper<QuizCategory> {

    public QuizCategoryHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.QuizCategories.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(QuizCategory category) {
        ContentValues values = new ContentValues();

        values.put("quiz_category_id", category.id);
        values.put("quiz_category_name", category.name);
        // The image update time passes through the inherited mDateFormatter.IsoToMilliseconds
        // before it is stored.
        values.put("quiz_category_image_timestamp_server", mDateFormatter.IsoToMilliseconds(category.imageUpdatedAt));

        return values;
    }

    @Override
    protected Uri getItemUri(QuizCategory category) {
        return SolheimContract.QuizCategories.buildQuizCategoryUri(category.id);
    }

    public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<QuizCategory> categories) {
        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        QuizCategoryHelper helper = new QuizCategoryHelper(context);

        for (QuizCategory category : categories) {
            ProviderExecuter.execute(context, helper.getProviderOperation(category));
        }

        // The list is never filled, so callers always get an empty list, and the addAll in
        // FullQuizRoundHelper adds nothing from here.
        return list;
    }
}
