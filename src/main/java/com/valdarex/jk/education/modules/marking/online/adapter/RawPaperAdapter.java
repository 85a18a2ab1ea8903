/*
 * Shows a row of original paper images loaded with Glide from relative paths, and reports which
 * one the user taps. Each holder loads its image and, on tap, calls the registered
 * PaperClickListener with the path. It then records that position in selectedPosition, so a second
 * tap on the same image is ignored.
 */
package com.valdarex.jk.education.modules.marking.online.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.config.api.ImageUrlHelper;

public class RawPaperAdapter extends RecyclerAdapter<String, RawPaperAdapter.RawPaperHolder> {

    public interface PaperClickListener {
        void onPaperClick(String paperUrl);
    }

    /**
     * -1 means nothing has been selected yet, so the first tap on any image is reported.
     */
    private int selectedPosition = -1;
    private PaperClickListener listener;

    public RawPaperAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RawPaperHolder holder, int position, int viewType) {
        holder.bind(position, getItem(position));
    }

    @NonNull
    @Override
    public RawPaperHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RawPaperHolder(mLayoutInflater.inflate(R.layout.item_raw_paper, parent, false), viewType);
    }

    public void setListener(PaperClickListener listener) {
        this.listener = listener;
    }

    class RawPaperHolder extends Holder {

        private ImageView imageView;

        public RawPaperHolder(View itemView, int viewType) {
            super(itemView, viewType);
            // The row layout's root is the ImageView itself, hence the cast.
            imageView = (ImageView) itemView;
        }

        public void bind(final int position, final String path) {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // The full URL is the image host plus "/" plus the stored path. Empty paths return
            // above, leaving whatever the recycled view last showed.
            Glide.with(mContext).asBitmap().load(ImageUrlHelper.imageHostUrl() + "/" + path).centerCrop().into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != selectedPosition) {
                        if (listener != null) {
                            listener.onPaperClick(path);
                        }
                        // Recorded even when no listener is set, so a later tap on this image
                        // still counts as a repeat.
                        selectedPosition = position;
                    }
                }
            });
        }
    }
}
