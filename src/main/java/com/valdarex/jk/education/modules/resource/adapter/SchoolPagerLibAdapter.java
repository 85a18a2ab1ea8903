/*
 * An adapter for the school paper library's pull-to-refresh list. It inflates
 * item_school_pager_lib rows and fills them through bindRow, which is public and static, so a row
 * view can be filled without an adapter.
 */
package com.valdarex.jk.education.modules.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshAdapter;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.SchoolPagerLib;

/**
 * The school paper library list: a row per paper with its name, subject, publish time and score
 * rate.
 */
public class SchoolPagerLibAdapter extends PullToRefreshAdapter<SchoolPagerLib> {

  public SchoolPagerLibAdapter(Context context) {
    super(context);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_school_pager_lib, parent, false);
    // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass serves as the holder;
    // bindRow looks the views up by id on every bind instead of caching them.
    return new RecyclerView.ViewHolder(view) { };
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindRow(holder.itemView, getItem(position));
  }

  /**
   * Fills a row of item_school_pager_lib with a paper.
   */
  public static void bindRow(View view, SchoolPagerLib item) {
    ((TextView) view.findViewById(R.id.tvPaperName)).setText(item.getPaperName());
    ((TextView) view.findViewById(R.id.tvPaperSubject)).setText(item.getExamSubjectName());
    ((TextView) view.findViewById(R.id.tvPaperTime)).setText(item.getPublishTime());
    ((TextView) view.findViewById(R.id.tvPaperScoreRate)).setText(
        item.getScoreRate() == null ? "" : item.getFormatScoreRate());
  }
}
