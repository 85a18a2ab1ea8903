/*
 * Supplies the pages of a ViewPager onboarding guide from three resource arrays indexed by the
 * same position, one page per image. Each page is inflated, filled with its title, subtitle and
 * image, and added to the container. The inflated view is returned as the page's key object and
 * later removed in destroyItem. Only the last page shows the create button, and its click is
 * handed to the navigator to finish the guide.
 */
package com.valdarex.jk.education.modules.init.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.modules.init.guide.GuideNavigator;

public class GuideAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * The three arrays are read at the same position but only GUIDE_IMAGES sets the page count, so
     * all three must keep the same length or instantiateItem indexes past the end of a shorter
     * one.
     */
    private static final int[] GUIDE_IMAGES = new int[]{
            R.mipmap.guide_image_1, R.mipmap.guide_image_3
    };
    private static final int[] GUIDE_TITLES = new int[]{
            R.string.guide_title_1, R.string.guide_title_3
    };
    private static final int[] GUIDE_SUB_TITLES = new int[]{
            R.string.guide_sub_title_1, R.string.guide_sub_title_3
    };

    private LayoutInflater inflater;
    private GuideNavigator navigator;

    public GuideAdapter(Context context, GuideNavigator navigator) {
        inflater = LayoutInflater.from(context);
        this.navigator = navigator;
    }

    @Override
    public int getCount() {
        return GUIDE_IMAGES.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View root = inflater.inflate(R.layout.item_guide, container, false);
        TextView title = root.findViewById(R.id.title);
        title.setText(GUIDE_TITLES[position]);
        TextView subTitle = root.findViewById(R.id.sub_title);
        subTitle.setText(GUIDE_SUB_TITLES[position]);
        ImageView imageView = root.findViewById(R.id.image);
        imageView.setImageResource(GUIDE_IMAGES[position]);

        View button = root.findViewById(R.id.button_create);
        button.setOnClickListener(this);
        // With two entries only position 1 shows the button; INVISIBLE rather than GONE keeps its
        // layout space on earlier pages.
        button.setVisibility(position == GUIDE_IMAGES.length - 1
                ? View.VISIBLE : View.INVISIBLE);

        container.addView(root);
        return root;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This identity check holds because instantiateItem returns the root view itself as the
        // key object.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        navigator.onGuideFinished(v.getContext());
    }
}
