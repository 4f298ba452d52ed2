/*
 * Records which quiz categories are offered in which round, one row per round and category pair.
 * getSyncContentOperation asks the inherited getOperationType about each option. It returns
 * operations only for those it classifies as INSERT.
 */
package com.sap.solheimcupandroid.data.helper.quiz;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizCategoryOption;

import java.util.ArrayList;
import java.util.List;

public class QuizCategoryOptionsHelper extends ProviderHelper<QuizCategoryOption> {

    public QuizCategoryOptionsHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.QuizCategoryOptions.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(QuizCategoryOption quiz) {
        ContentValues values = new ContentValues();

        values.put("quiz_category_id", quiz.categoryId);
        values.put("quiz_round_id", quiz.roundId);

        return values;
    }

    @Override
    protected Uri getItemUri(QuizCategoryOption item) {
        // The row URI combines the round id and the category id, matching the two columns written
        // above.
        return SolheimContract.QuizCategoryOptions.buildCategoryForRoundUri(item.roundId, item.categoryId);
    }

    public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<QuizCategoryOption> options) {
        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        QuizCategoryOptionsHelper optionsHelper = new QuizCategoryOptionsHelper(context);
        for (QuizCategoryOption categoryOption : options) {
            // Options classified as anything other than INSERT yield no operation. For two options
            // where only the second is an insert, the result holds one operation.
            if (optionsHelper.getOperationType(categoryOption) == Operation.INSERT)
                list.add(optionsHelper.getProviderOperation(categoryOption));
        }
        return list;
    }
}
