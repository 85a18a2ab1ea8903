/*
 * Shows a list of score strings as tappable cells. Binding only sets the text and a click
 * listener. Tapping a cell posts a MarkingState carrying that score on the default EventBus, so
 * whichever subscriber receives it, not this adapter, applies the score.
 */
package com.valdarex.jk.education.modules.marking.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.marking.state.MarkingState;

import org.greenrobot.eventbus.EventBus;

public class ScoreAdapter extends RecyclerAdapter<String, ScoreAdapter.ScoreHolder> {

    public ScoreAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ScoreHolder holder, int position, int viewType) {
        holder.bindScore(getItem(position));
    }

    @NonNull
    @Override
    public ScoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_marking_score, parent, false);
        return new ScoreHolder(view, viewType);
    }

    class ScoreHolder extends Holder {

        private TextView scoreView;

        public ScoreHolder(View itemView, int viewType) {
            super(itemView, viewType);
            scoreView = itemView.findViewById(R.id.tv_score);
        }

        private void bindScore(final String score) {
            // The listener is set again on each bind so the posted score is the one currently
            // shown in the recycled cell.
            scoreView.setText(score);
            getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 发消息
                    EventBus.getDefault().post(new MarkingState(2, score, true, 3));
                }
            });
        }
    }
}
