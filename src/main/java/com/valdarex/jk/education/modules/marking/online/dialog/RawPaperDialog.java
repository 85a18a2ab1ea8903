/*
 * Shows a set of paper images: a zoomable PhotoView for the chosen image above a horizontal row of
 * thumbnails. loadPapers takes the image paths from the "rawPaperList" argument and hands them to
 * a RawPaperAdapter. It shows the first image at once and loads an image into the PhotoView
 * whenever its thumbnail is clicked. The window is sized as in AnalysisDialog: full width, with a
 * transparent background and no dimming.
 */
package com.valdarex.jk.education.modules.marking.online.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.config.api.ImageUrlHelper;
import com.valdarex.jk.education.modules.marking.online.adapter.RawPaperAdapter;
import com.valdarex.jk.education.views.recyclerview.itemdecoration.SpacingDecoration;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class RawPaperDialog extends DialogFragment implements View.OnClickListener {

    private PhotoView photoView;
    private RecyclerView thumbnailList;

    /**
     * Holds paths relative to the image host, read from the arguments. A null or empty list leaves
     * the dialog with no thumbnails and no image.
     */
    private ArrayList <String> rawPaperList ;

    private RawPaperAdapter adapter;

    /**
     * Glide bound to this fragment stops the load when the fragment is destroyed, and fitCenter
     * scales the image to fit inside the view. Each call replaces the request on the PhotoView, so
     * the most recently clicked thumbnail is the one shown.
     */
    private void loadImage(String imgPath) {
        Glide.with(this).asBitmap()
                .load(ImageUrlHelper.imageHostUrl() + "/" + imgPath)
                .fitCenter()
                .into(photoView);
    }

    /**
     * Same visible-display height as in AnalysisDialog; the caller treats 0 as unknown.
     */
    private int getVisibleWindowHeight(Activity mActivity) {
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    private void loadPapers() {
        if ( getArguments() == null )
            return;
        rawPaperList = getArguments().getStringArrayList("rawPaperList");
        if ( rawPaperList == null || rawPaperList.isEmpty() )
            return;

        adapter = new RawPaperAdapter(getContext());
        adapter.setData(rawPaperList);
        adapter.setListener(new RawPaperAdapter.PaperClickListener() {
            @Override
            public void onPaperClick(String path) {
                loadImage(path);
            }
        });
        thumbnailList.setAdapter(adapter);
        // Index 0 exists because the empty case returned above.
        loadImage(rawPaperList.get(0));
    }

    private void bindViews(View rootView) {
        photoView = rootView.findViewById(R.id.photo_view);
        thumbnailList = rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the thumbnails form one scrolling row.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        thumbnailList.setLayoutManager(manager);
        thumbnailList.addItemDecoration(new SpacingDecoration(10));
        rootView.findViewById(R.id.iv_del).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        // The height is set to the visible display frame, or to MATCH_PARENT when that height is
        // 0.
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
        int contentHeight = getVisibleWindowHeight(getActivity());
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : contentHeight);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0F;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Fast repeated clicks reported by ClickUtil are ignored; iv_del is the only view wired to
        // this listener.
        if (ClickUtil.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.iv_del:
                dismiss();
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog gets its content, which
        // happens once this view is made.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_raw_paper, container, false);
        bindViews(view);
        // bindViews must run first, because loadPapers sets the adapter on the list that bindViews
        // prepares.
        loadPapers();
        return view;
    }
}
