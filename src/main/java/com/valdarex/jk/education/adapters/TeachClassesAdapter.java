/*
 * Lists the teaching class names held by DataStore, one text row per name. The names are fetched
 * once in the constructor. getView reuses recycled rows by keeping a ViewHolder in each row's tag.
 */
package com.valdarex.jk.education.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.storage.DataStore;

import java.util.List;

/**
 * 教授班级适配
 *
 */
public class TeachClassesAdapter extends BaseAdapter {

    /**
     * LayoutInflater
     * 适配器LayoutInflater
     */
    private final LayoutInflater inflater;
    /**
     * classNames
     * 教授班级数据
     */
    private List<String> classNames;

    /**
     * 构造方法
     * @param context context
     */
    public TeachClassesAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        // The list is fetched only here. getCount, getItem and getView read this same reference
        // afterwards and never fetch it again.
        this.classNames = DataStore.getInstance(context).getTeachClassNames();
    }

    @Override
    public int getCount() {
        return this.classNames.size();
    }

    @Override
    public Object getItem(int position) {
        return this.classNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the slot rather than the class name.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as its tag, which was set when the row was
        // first inflated below.
        if (convertView != null) {
            itemView = convertView;
            viewHolder = (ViewHolder) itemView.getTag();
        } else {
            itemView = this.inflater.inflate(R.layout.item_teach_classes, parent, false);
            viewHolder = new ViewHolder(itemView);
            //自适应TextView
            me.grantland.widget.AutofitHelper.create(viewHolder.teachClassName);
            itemView.setTag(viewHolder);
        }

        viewHolder.teachClassName.setText(this.getItem(position).toString());
        return itemView;
    }

    /**
     * ViewHolder
     */
    static class ViewHolder {

        @Bind(R.id.tv_teachClassName)
        protected TextView teachClassName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
