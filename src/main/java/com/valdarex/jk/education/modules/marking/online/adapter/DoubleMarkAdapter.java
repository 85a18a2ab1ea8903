/*
 * Feeds a ListView with rows that compare two scores per question. Position 0 always shows fixed
 * column headers, and every later position shows a question title with its first and second score.
 * Rows are recycled through a ViewHolder kept in each view's tag. Each score pair is painted white
 * when the two values are equal and red otherwise, and formatScore turns each BigDecimal into
 * display text.
 */
package com.valdarex.jk.education.modules.marking.online.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.marking.DoubleMark;

import java.math.BigDecimal;
import java.util.List;

public class DoubleMarkAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, not copied, and a null list gives zero rows.
     */
    private List<DoubleMark> marks;

    public DoubleMarkAdapter(Context context, List<DoubleMark> marks) {
        inflater = LayoutInflater.from(context);
        this.marks = marks;
    }

    @Override
    public int getCount() {
        return marks == null ? 0 : marks.size();
    }

    @Override
    public Object getItem(int i) {
        return marks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the layout params of the item layout's root are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.item_double_mark_record, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.tv_title);
            viewHolder.firstScoreView = convertView.findViewById(R.id.tv_score_1);
            viewHolder.secondScoreView = convertView.findViewById(R.id.tv_score_2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 第一行作为表头
        if (i == 0) {
            // Item 0 of the list is never read, so whatever it holds is not shown.
            viewHolder.titleView.setText("题号");
            viewHolder.firstScoreView.setText("一评");
            viewHolder.secondScoreView.setText("二评");
            // The header colours are set here because a recycled view may still carry red from a
            // data row with mismatched scores.
            viewHolder.firstScoreView.setTextColor(Color.WHITE);
            viewHolder.secondScoreView.setTextColor(Color.WHITE);
        } else {
            DoubleMark mark = marks.get(i);
            viewHolder.titleView.setText(mark.getQuestionTitle());
            viewHolder.firstScoreView.setText(formatScore(mark.getFirstScore()));
            viewHolder.secondScoreView.setText(formatScore(mark.getSecondScore()));

            // compareTo is used so equal values at different scales, such as 2 and 2.0, count as
            // matching; two null scores match, and a null score against a given one does not.
            BigDecimal first = mark.getFirstScore();
            BigDecimal second = mark.getSecondScore();
            if (first == null ? second == null : second != null && first.compareTo(second) == 0) {
                viewHolder.firstScoreView.setTextColor(Color.WHITE);
                viewHolder.secondScoreView.setTextColor(Color.WHITE);
            } else {
                viewHolder.firstScoreView.setTextColor(Color.parseColor("#FF4949"));
                viewHolder.secondScoreView.setTextColor(Color.parseColor("#FF4949"));
            }
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView titleView;
        public TextView firstScoreView;
        public TextView secondScoreView;
    }

    /**
     * Null becomes "0". Otherwise the value is rounded half-up to one decimal and a ".0" ending is
     * dropped: 2.45 gives "2.5", 3.04 gives "3.0" and then "3", and 7 gives "7.0" and then "7".
     */
    private String formatScore(BigDecimal input){
        if ( input == null )
            return "0";
        String score =  input.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        if( !score.contains(".") )
            return score;
        // With a scale of 1 the text after the dot is a single digit, so only an exact zero there
        // removes the fraction.
        int decimal = Integer.valueOf(score.substring(score.indexOf(".")+1));
        if( decimal == 0) {
            score =  score.substring(0, score.indexOf("."));
        }
        return score;

    }
}
