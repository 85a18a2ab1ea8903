/*
 * Maps this module's data-binding layouts to their binding classes. A layout resource id is first
 * turned into a small local code through layoutResIds. getDataBinder then checks the root view's
 * tag against the expected "layout/<name>_0" string before it builds the matching binding.
 * getLayoutId runs the reverse path, from tag string back to resource id, and convertBrIdToString
 * turns a binding variable id into its name. Layouts not registered here give null or 0, and
 * collectDependencies supplies two further mappers for other modules' layouts.
 */
package com.valdarex.jk.education;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdarex.jk.education.databinding.ActivityContributionWeekRankBindingImpl;
import com.valdarex.jk.education.databinding.ActivityExchangeShopBindingImpl;
import com.valdarex.jk.education.databinding.ActivitySimilarListBindingImpl;
import com.valdarex.jk.education.databinding.DefaultGenBrBindingImpl;
import com.valdarex.jk.education.databinding.ItemContributionWeekRankBindingImpl;
import com.valdarex.jk.education.databinding.ItemContributionWeekRecordBindingImpl;
import com.valdarex.jk.education.databinding.ItemExchangeShopBindingImpl;
import com.valdarex.jk.education.databinding.ItemSimilarListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes 1 to 8 identify the eight layouts. They start at 1 because the > 0 checks depend
     * on it: SparseIntArray.get returns 0 for an unknown key.
     */
    private static final int LAYOUT_ACTIVITYCONTRIBUTIONWEEKRANK = 1;

    private static final int LAYOUT_ACTIVITYEXCHANGESHOP = 2;

    private static final int LAYOUT_ACTIVITYSIMILARLIST = 3;

    private static final int LAYOUT_DEFAULTGENBR = 4;

    private static final int LAYOUT_ITEMCONTRIBUTIONWEEKRANK = 5;

    private static final int LAYOUT_ITEMCONTRIBUTIONWEEKRECORD = 6;

    private static final int LAYOUT_ITEMEXCHANGESHOP = 7;

    private static final int LAYOUT_ITEMSIMILARLIST = 8;

    /**
     * Keyed by R.layout resource id and valued by the local codes above; it is filled once in the
     * static block before any lookup.
     */
    private static final SparseIntArray layoutResIds = new SparseIntArray(8);

    static {
        layoutResIds.put(R.layout.activity_contribution_week_rank, LAYOUT_ACTIVITYCONTRIBUTIONWEEKRANK);
        layoutResIds.put(R.layout.activity_exchange_shop, LAYOUT_ACTIVITYEXCHANGESHOP);
        layoutResIds.put(R.layout.activity_similar_list, LAYOUT_ACTIVITYSIMILARLIST);
        layoutResIds.put(R.layout.default_gen_br, LAYOUT_DEFAULTGENBR);
        layoutResIds.put(R.layout.item_contribution_week_rank, LAYOUT_ITEMCONTRIBUTIONWEEKRANK);
        layoutResIds.put(R.layout.item_contribution_week_record, LAYOUT_ITEMCONTRIBUTIONWEEKRECORD);
        layoutResIds.put(R.layout.item_exchange_shop, LAYOUT_ITEMEXCHANGESHOP);
        layoutResIds.put(R.layout.item_similar_list, LAYOUT_ITEMSIMILARLIST);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id absent from layoutResIds gives 0, skips the switch and falls through to return
        // null.
        int localizedLayoutId = layoutResIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root view must carry its layout tag. A null tag is thrown as an error, not
            // treated as a miss, because the layout id was already recognised as one of this
            // module's.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag string for its layout. For example,
            // R.layout.item_exchange_shop maps to code 7, and the view tag must then be
            // "layout/item_exchange_shop_0"; otherwise an IllegalArgumentException names the tag
            // received.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYCONTRIBUTIONWEEKRANK: {
                    if("layout/activity_contribution_week_rank_0".equals(tag)) {
                        return new ActivityContributionWeekRankBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contribution_week_rank is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYEXCHANGESHOP: {
                    if("layout/activity_exchange_shop_0".equals(tag)) {
                        return new ActivityExchangeShopBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_exchange_shop is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSIMILARLIST: {
                    if("layout/activity_similar_list_0".equals(tag)) {
                        return new ActivitySimilarListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_similar_list is invalid. Received: " + tag);
                }
                case  LAYOUT_DEFAULTGENBR: {
                    if("layout/default_gen_br_0".equals(tag)) {
                        return new DefaultGenBrBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for default_gen_br is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCONTRIBUTIONWEEKRANK: {
                    if("layout/item_contribution_week_rank_0".equals(tag)) {
                        return new ItemContributionWeekRankBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_contribution_week_rank is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCONTRIBUTIONWEEKRECORD: {
                    if("layout/item_contribution_week_record_0".equals(tag)) {
                        return new ItemContributionWeekRecordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_contribution_week_record is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMEXCHANGESHOP: {
                    if("layout/item_exchange_shop_0".equals(tag)) {
                        return new ItemExchangeShopBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_exchange_shop is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSIMILARLIST: {
                    if("layout/item_similar_list_0".equals(tag)) {
                        return new ItemSimilarListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_similar_list is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids not in layoutResIds, since every case either returns or
        // throws.
        return null;
    }

    /**
     * Multi-root variant that returns null for a null or empty array and otherwise checks only the
     * first view's tag. The switch has no cases, so after the tag check it returns null for every
     * layout id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutResIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a view tag to its layout resource id, e.g. "layout/default_gen_br_0"
     * gives R.layout.default_gen_br. A null or unrecognised tag gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the binding variable name for a local BR id, from 0 "_all" through 5 "vm". Ids
     * outside that range give null, because SparseArray.get returns null for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Returns two mappers in order: the data binding base adapters' mapper, then the baselibrary2
     * module's mapper. The list is sized for exactly those two.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.valdarex.baselibrary2.DataBinderMapperImpl());
        return result;
    }

    /**
     * Id-to-name table for binding variables, with each name stored under its numeric id and
     * "_all" at 0.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(6);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "activity");
            sKeys.put(2, "item");
            sKeys.put(3, "position");
            sKeys.put(4, "userId");
            sKeys.put(5, "vm");
        }
    }

    /**
     * Tag-to-layout table, the inverse of the tag checks in getDataBinder. Its keys must stay
     * identical to those strings, or getLayoutId and getDataBinder will disagree.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

        static {
            sKeys.put("layout/activity_contribution_week_rank_0", R.layout.activity_contribution_week_rank);
            sKeys.put("layout/activity_exchange_shop_0", R.layout.activity_exchange_shop);
            sKeys.put("layout/activity_similar_list_0", R.layout.activity_similar_list);
            sKeys.put("layout/default_gen_br_0", R.layout.default_gen_br);
            sKeys.put("layout/item_contribution_week_rank_0", R.layout.item_contribution_week_rank);
            sKeys.put("layout/item_contribution_week_record_0", R.layout.item_contribution_week_record);
            sKeys.put("layout/item_exchange_shop_0", R.layout.item_exchange_shop);
            sKeys.put("layout/item_similar_list_0", R.layout.item_similar_list);
        }
    }
}
