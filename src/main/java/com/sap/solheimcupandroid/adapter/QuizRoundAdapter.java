/*
 * Renders one row per quiz round: the round number counted from one, the chosen category, and a
 * row of correct or wrong icons for each player. Both answer bitmaps, the round label and the
 * current user id are loaded once in the constructor and shared by all rows. Whether the user is
 * player A decides which side the your-turn and waiting hints sit on. setHints decides whether
 * those hints show, and they can show only on the last row. setHints itself does not refresh the
 * list.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.pojo.quiz.detail.RoundResult;
import com.sap.solheimcupandroid.data.pojo.quiz.detail.RoundScore;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import java.util.List;

public class QuizRoundAdapter extends BaseArrayAdapter<RoundResult> {

    /**
     * Decoded once and reused for every score icon, so binding a row never decodes a bitmap.
     */
    private final Bitmap graphicCorrectAnswer, graphicWrongAnswer;
    private String ROUND_STRING;
    /**
     * Hint flags set through setHints; they are applied only to the last row.
     */
    private boolean showYourTurn, showWaiting;
    /**
     * The current user's id, compared with playerAId to decide which side each hint sits on.
     */
    private long userId;

    public QuizRoundAdapter(Context context, int resource, List<RoundResult> objects) {
        super(context, resource, objects);
        showYourTurn = showWaiting = false;
        graphicCorrectAnswer = BitmapFactory.decodeResource(context.getResources(), R.drawable.graphic_quiz_correct);
        graphicWrongAnswer = BitmapFactory.decodeResource(context.getResources(), R.drawable.quiz_wrong);
        ROUND_STRING = context.getString(R.string.round);
        // The user id is read only here, so an existing adapter keeps the id it had when it was
        // created.
        userId = SolheimConfig.getUserId(context);
    }

    /*
      *
      * ViewHolder Pattern
      *
      */

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new QuizRoundViewHolder(view);
    }

    @Override
    protected void applyContent(View view, RoundResult content, int position) {
        QuizRoundViewHolder holder = (QuizRoundViewHolder) view.getTag();
        // roundNumber counts from zero, so round 0 is shown as the round label followed by 1.
        holder.tvRoundNumber.setText(ROUND_STRING + " " + (content.roundNumber + 1));
        holder.categoryName.setText(content.chosenCategoryName);

        setScoreDrawables(holder.playerAScores, content.playerAScore);
        setScoreDrawables(holder.playerBScores, content.playerBScore);

        // If the user is player A, your-turn aligns left and waiting aligns right; otherwise the
        // two swap.
        holder.yourTurn.setGravity(content.quizInfo.playerAId == userId ? Gravity.LEFT : Gravity.RIGHT);
        holder.waiting.setGravity(content.quizInfo.playerAId == userId ? Gravity.RIGHT : Gravity.LEFT);
        // Only the last row, where position equals count minus one (for example position 2 of 3),
        // may show hints. Other rows hide both hints so that a recycled view does not keep an
        // earlier hint. INVISIBLE keeps the hints' space reserved.
        if(position + 1 == this.getCount()) {
            holder.yourTurn.setVisibility(showYourTurn ? View.VISIBLE : View.INVISIBLE);
            holder.waiting.setVisibility(showWaiting ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.yourTurn.setVisibility(View.INVISIBLE);
            holder.waiting.setVisibility(View.INVISIBLE);
        }
    }

    /*
     *
     * public methods
     *
     */

    public void setHints(boolean showWaiting, boolean showYourTurn) {
        // Only stores the flags; they take effect the next time rows are bound.
        this.showWaiting = showWaiting;
        this.showYourTurn = showYourTurn;
    }

    /*
     *
     * internal logic
     *
     */

    private void setScoreDrawables(List<ImageView> imageViews, RoundScore playerScore) {
        // The loop runs over the score array and sets answer i on icon i, and each player has
        // three icons in the holder.
        for (int i=0; i<playerScore.roundScore.length; i++) {
            imageViews.get(i).setImageBitmap(getScoreDrawable(playerScore.roundScore[i]));
        }
    }

    @Override
    public long getItemId(int position) {
        // The row id is the round's own id rather than its position.
        return getItem(position).roundId;
    }

    private Bitmap getScoreDrawable(int gameStatus) {
        Bitmap bitmap;
        // 0 maps to the wrong-answer icon, 1 to the correct-answer icon, and any other value to
        // null, which leaves the icon empty.
        switch (gameStatus) {
            case 0:
                bitmap = graphicWrongAnswer;
                break;
            case 1:
                bitmap = graphicCorrectAnswer;
                break;
            default:
                bitmap = null;
        }
        return bitmap;
    }

    /**
     * Inner holder for one round row; each list field holds one player's three icons in id order.
     */
    class QuizRoundViewHolder extends ViewHolder {

        @InjectView(R.id.tv_round_number) TextView tvRoundNumber;
        @InjectView(R.id.tv_waiting) TextView waiting;
        @InjectView(R.id.tv_your_turn) TextView yourTurn;
        @InjectView(R.id.tv_category_name) TextView categoryName;

        @InjectViews({R.id.iv_player_a_score_1, R.id.iv_player_a_score_2,R.id.iv_player_a_score_3}) List<ImageView> playerAScores;
        @InjectViews({R.id.iv_player_b_score_1, R.id.iv_player_b_score_2,R.id.iv_player_b_score_3}) List<ImageView> playerBScores;

        public QuizRoundViewHolder(View view) {
            super(view);
        }
    }
}
