/*
 * Shows quiz players in a list, one full name per row. It uses the base array adapter's holder
 * pattern: createViewHolder supplies a PlayerViewHolder, and applyContent reads it back from the
 * row view's tag.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizPlayer;

import java.util.List;

public class QuizPlayerAdapter extends BaseArrayAdapter<QuizPlayer> {

    public QuizPlayerAdapter(Context context, int resource, List<QuizPlayer> objects) {
        super(context, resource, objects);
    }

    @Override
    protected void applyContent(View convertView, QuizPlayer content, int position) {
        PlayerViewHolder holder = (PlayerViewHolder) convertView.getTag();
        // Missing name parts become empty strings, so the concatenation never shows the word null.
        final String firstName = content.firstName != null ? content.firstName : "";
        final String lastName = content.lastName != null ? content.lastName : "";
        // Trimming removes the joining space when one part is empty. A first name alone shows
        // without a trailing space, and two missing parts give an empty text.
        holder.playerName.setText((firstName + " " + lastName).trim());
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new PlayerViewHolder(view);
    }

    static class PlayerViewHolder extends ViewHolder {

        @InjectView(R.id.tv_player_name)
        TextView playerName;

        public PlayerViewHolder(View view) {
            super(view);
        }
    }

}
