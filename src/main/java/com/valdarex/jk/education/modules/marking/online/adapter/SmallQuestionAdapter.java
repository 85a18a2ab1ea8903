/*
 * Shows the small questions of a block as cells and tracks which one is selected for score entry.
 * The list is the caller's own, so marks written here through setMarkScore land on the caller's
 * SmallQuestion objects. Keypad input arrives through applyScoreInput, which edits the selected
 * question's mark, checks it against the question's maximum and redraws that cell; fillScores sets
 * every mark at once. Tapping a cell changes the selection, posts a MarkingIntHolder with the new
 * index, then posts a MarkingBoolHolder whose flag tells whether the score text or the cell was
 * tapped.
 */
package com.valdarex.jk.education.modules.marking.online.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.marking.SmallQuestion;
import com.valdarex.jk.education.marking.state.MarkingBoolHolder;
import com.valdarex.jk.education.marking.state.MarkingIntHolder;
import com.valdarex.jk.education.helper.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class SmallQuestionAdapter extends RecyclerView.Adapter<SmallQuestionAdapter.SmallQuestionHolder> {

    private Context context;
    /**
     * Index of the question that applyScoreInput edits; it starts at the first question.
     */
    private int selectedIndex = 0;
    private List<SmallQuestion> questions;

    public SmallQuestionAdapter(Context context, List<SmallQuestion> questions) {
        this.context = context;
        this.questions = questions;
        this.selectedIndex = 0;
    }

    /**
     * Rounds to one decimal place half-up and drops a zero fraction: 7.25 gives "7.3", while 8
     * gives "8.0" and then "8". A null score gives the empty string.
     */
    private String formatScore(BigDecimal score) {
        if (null == score) {
            return "";
        }
        String sourceScore = score.setScale(1, RoundingMode.HALF_UP).toString();
        if (!sourceScore.contains(".")) {
            return sourceScore;
        }
        int decimal = Integer.valueOf(sourceScore.substring(sourceScore.indexOf(".") + 1));
        return decimal == 0 ? sourceScore.substring(0, sourceScore.indexOf(".")) : sourceScore;
    }

    /**
     * Uses the same rounding as formatScore but starts from text. Null or empty text is returned
     * as is, and text that BigDecimal cannot parse throws NumberFormatException.
     */
    private String formatScoreString(String sourceScore) {
        if (TextUtils.isEmpty(sourceScore)) {
            return sourceScore;
        }
        String formatScore = new BigDecimal(sourceScore).setScale(1, RoundingMode.HALF_UP).toString();
        if (!formatScore.contains(".")) {
            return formatScore;
        }
        int decimal = Integer.valueOf(formatScore.substring(formatScore.indexOf(".") + 1));
        return decimal == 0 ? formatScore.substring(0, formatScore.indexOf(".")) : formatScore;
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    /**
     * A result of 2 sets every mark to "0"; any other value sets each mark to that question's
     * formatted maximum score, e.g. 5.0 becomes "5".
     */
    public void fillScores(int result) {
        if (result == 2) {
            for (SmallQuestion the : questions) {
                the.setMarkScore("0");
            }
        } else {
            for (SmallQuestion the : questions) {
                the.setMarkScore(formatScoreString(the.getScore().toString()));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * An empty or null list counts as not all scored.
     */
    public boolean isAllScored() {
        if (questions == null || questions.size() == 0) {
            return false;
        }
        for (SmallQuestion sq : questions) {
            if (TextUtils.isEmpty(sq.getMarkScore())) {
                return false;
            }
        }
        return true;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns the position of the first question with no mark, or -1 when every question has one
     * or the list is empty.
     */
    public int firstUnscoredIndex() {
        if (questions == null || questions.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < questions.size(); i++) {
            if (TextUtils.isEmpty(questions.get(i).getMarkScore())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull SmallQuestionHolder holder, int position) {
        holder.bind(context, position, questions.get(position));
    }

    @NonNull
    @Override
    public SmallQuestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_marking_question, parent, false);
        return new SmallQuestionHolder(itemView);
    }

    public void setSelectedIndex(int index) {
        // Redraws only when the index actually changes.
        if (index != selectedIndex) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    /**
     * Edits the selected mark from one keypad key. With remove, a decimal mark loses its fraction
     * ("7.5" to "7"); otherwise the last digit goes ("12" to "1", "7" to empty, which clears the
     * mark). With precise, score replaces the mark. Otherwise a "0.5" key adds ".5" to a whole
     * mark ("7" to "7.5") or starts at "0.5". A digit key replaces an empty or "0" mark, or is
     * appended to a whole one ("1" then "2" gives "12"). Keys pressed on a mark that already has a
     * fraction change nothing.
     */
    public void applyScoreInput(String score, boolean precise, boolean remove) {
        if (selectedIndex < 0 || selectedIndex >= getItemCount()) {
            return;
        }
        SmallQuestion sq = questions.get(selectedIndex);
        BigDecimal markScore = TextUtils.isEmpty(sq.getMarkScore()) ? null : new BigDecimal(sq.getMarkScore());
        // The current mark is normalised first, so a stored "7.0" is edited as "7".
        String input = formatScore(markScore);
        if (remove) {
            if (TextUtils.isEmpty(sq.getMarkScore())) {
                return;
            }
            if (input.contains(".")) {
                input = input.substring(0, input.indexOf("."));
            } else {
                input = input.substring(0, input.length() - 1);
            }
        } else {
            // Strips the fraction from key values such as "1.0" so they act as whole digits.
            if (score.contains(".") && score.endsWith("0")) {
                score = score.substring(0, score.indexOf("."));
            }
            if (precise) {
                // 直接输入
                input = score;
            } else {
                if ("0.5".equals(score)) {
                    boolean endEqualsFive = TextUtils.equals(input, "0.5");
                    if (TextUtils.isEmpty(input)) {
                        input = "0.5";
                    } else {
                        if (!input.contains(".")) {
                            input += ".5";
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(input) || TextUtils.equals("0", input)) {
                        input = score;
                    } else {
                        if (!input.contains(".")) {
                            input = input + score;
                        }
                    }
                }
            }
        }
        // 设置分数

        if (!TextUtils.isEmpty(input)) {
            BigDecimal realScore = new BigDecimal(input);
            // A mark over the question's maximum is rejected with a toast and the old mark stays.
            // For example, with maximum 10 and mark "1", the key "5" gives 15, which is refused.
            if (realScore.compareTo(sq.getScore()) > 0) {
                ToastUtils.showText(context, "分数超过最大分，请重新输分");
            } else {
                sq.setMarkScore(input);
            }
        } else {
            sq.setMarkScore(null);
        }
        // Only the selected cell is redrawn, including when the mark was rejected.
        notifyItemChanged(selectedIndex);
    }

    final class SmallQuestionHolder extends RecyclerView.ViewHolder {

        private View contentView;
        private TextView topView;
        private TextView bottomView;

        public SmallQuestionHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView;
            topView = itemView.findViewById(R.id.tv_top);
            bottomView = itemView.findViewById(R.id.tv_bottom);

        }

        public void bind(final Context context, final int position, final SmallQuestion sq) {
            if (null == context || sq == null) {
                return;
            }
            topView.setText(sq.getQuestionTitle());
            // Unmarked questions show their maximum score in faint white; marked ones show the
            // mark in red.
            if (TextUtils.isEmpty(sq.getMarkScore())) {
                bottomView.setText(formatScoreString(String.valueOf(sq.getScore())));
                bottomView.setTextColor(Color.parseColor("#33FFFFFF"));
            } else {
                bottomView.setText(formatScoreString(String.valueOf(sq.getMarkScore())));
                bottomView.setTextColor(Color.parseColor("#FF4949"));
            }
            // The selected cell gets the blue background and a white title.
            if (position == selectedIndex) {
                contentView.setBackgroundResource(R.drawable.bg_blue_corner_4);
                topView.setTextColor(Color.WHITE);
            } else {
                contentView.setBackgroundResource(R.drawable.bg_dark_grey_corner_4);
                topView.setTextColor(Color.parseColor("#66ffffff"));
            }
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting a new cell redraws all cells so the old highlight clears, then
                    // posts the new index; tapping the already-selected cell skips both steps.
                    if (selectedIndex != position) {
                        selectedIndex = position;
                        notifyDataSetChanged();
                        // post select message
                        EventBus.getDefault().post(new MarkingIntHolder(selectedIndex));
                    }
                    EventBus.getDefault().post(new MarkingBoolHolder(false));
                }
            });
            // Uses the same selection logic as the cell listener; only the posted flag differs,
            // true here and false there.
            bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedIndex != position) {
                        selectedIndex = position;
                        notifyDataSetChanged();

                        // post select message
                        EventBus.getDefault().post(new MarkingIntHolder(selectedIndex));
                    }
                    EventBus.getDefault().post(new MarkingBoolHolder(true));
                }
            });
        }
    }
}
