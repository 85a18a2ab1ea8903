/*
 * Shows a drop-down under an anchor view, at least as wide as the screen, offering two view
 * dimensions: grade with type 0 and class with type 1. The first highlighted choice comes from the
 * selected index stored in UserManager. Picking a row writes that row's type back as the index and
 * dismisses the popup, which then runs the caller's dismiss listener.
 */
package com.valdarex.jk.education.views.pop.viewDimension;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.ViewDimension;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.views.pop.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

public class SelectViewDimensionPop {


    private static ViewDimension getCurrentViewDimension(Context context){
        // Any index other than 0 falls back to the class dimension, so a stored 1 or 5 both
        // highlight the class row.
        if(UserManager.getInstance().getSelectedIndex() == 0){
            return new ViewDimension(context.getString(R.string.grade_dimension), 0);
        }
        return new ViewDimension(context.getString(R.string.class_dimension), 1);
    }

    private static void setCurrentViewDimension(Context context, ViewDimension dimension){
        // The type doubles as the stored index, matching the 0 checked when it is read back.
        UserManager.getInstance().setSelectedIndex(dimension.getType());
    }

    public static void show(View anchor, PopupWindow.OnDismissListener onDismissListener) {
        final Context context = anchor.getContext();
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_select_view_dimension, null);
        popView.setMinimumWidth(ScreenUtils.getScreenSize()[0]);
        List<ViewDimension> dimensions = new ArrayList<>();
        dimensions.add(new ViewDimension(context.getString(R.string.grade_dimension), 0));
        dimensions.add(new ViewDimension(context.getString(R.string.class_dimension), 1));
        RecyclerView recyclerView = popView.findViewById(R.id.recycler_view);
        SelectViewDimensionAdapter adapter = new SelectViewDimensionAdapter(context);
        adapter.setCurrentDimension(getCurrentViewDimension(context));
        adapter.setData(dimensions);
        recyclerView.setAdapter(adapter);
        final PopupWindow popupWindow = new CustomPopWindow.Builder(context)
                .setView(popView)
                .setBackgroundDark(true)
                .setOnDismissListener(onDismissListener)
                .create()
                .showAsDropDown(anchor, 0, 0);
        // Attached after the popup is built because the callback needs the popupWindow reference
        // to dismiss it.
        adapter.setSelectedListener(new SelectViewDimensionAdapter.OnSelectedListener() {
            @Override
            public void onSelect(ViewDimension dimension) {
                setCurrentViewDimension(context, dimension);
                popupWindow.dismiss();
            }
        });
    }
}
