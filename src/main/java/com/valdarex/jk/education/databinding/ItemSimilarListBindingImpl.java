/*
 * Binds one similar-question row: a SimilarQuestion item, a SimilarListViewModel and a list
 * position are pushed into an 18-view layout. Each setter stores its variable, sets a bit in
 * mDirtyFlags under the instance lock and requests a rebind. executeBindings then takes and clears
 * those bits, reads the item's fields once, derives texts, colours, drawables and visibilities,
 * and writes only the view groups whose bits were set. Two click listeners, tagged with ids 1 and
 * 2, come back through _internalCallbackOnClick, which hands the current item and position to the
 * view model.
 */
package com.valdarex.jk.education.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.bumptech.glide.request.RequestOptions;
import com.valdarex.baselibrary2.util.NumberFormatUtil;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.Knowledge;
import com.valdarex.jk.education.beans.SimilarQuestion;
import com.valdarex.jk.education.listeners.ClickPositionListener;
import com.valdarex.jk.education.modules.questions.similar.list.SimilarListBindingAdapters;
import com.valdarex.jk.education.modules.questions.similar.list.SimilarListViewModel;
import com.valdarex.jk.education.databinding.adapters.ImageBindingAdapter;
import com.valdarex.jk.education.databinding.adapters.TextStyleUtils;

import java.util.List;

// 题目变式视图数据项界面事件处理类
public class ItemSimilarListBindingImpl extends ItemSimilarListBinding implements ClickPositionListener.ClickCallback {

    /**
     * Both tables stay null, so mapBindings receives no included layouts and no extra id-mapped
     * views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container whose visibility follows item.isShowAnalysis, so it shows or hides the whole
     * analysis area at once.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    /**
     * Its visibility comes straight from item.getNoDryVisibility(), not from a boolean mapped
     * here.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * The id given to each listener selects a case in _internalCallbackOnClick: 1 goes with
     * classroomExplanationStatus and 2 with tvPaperQuestionAnalysis.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemSimilarListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array; the private constructor reads slots 0 through 17,
        // each exactly once.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ItemSimilarListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here means no observable fields are watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.valdarex.jk.education.views.base.AppBaseWebView) bindings[16]
            , (com.valdarex.jk.education.views.base.AppBaseWebView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.flexbox.FlexboxLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            );
        // The tags were only needed by mapBindings to find each view; clearing them frees the
        // views' tags.
        this.classroomExplanationStatus.setTag(null);
        this.htmlAnalysis.setTag(null);
        this.htmlDry.setTag(null);
        this.imgDry.setTag(null);
        this.knowledgeEmpty.setTag(null);
        this.knowledgeList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.number.setTag(null);
        this.questionDifficult.setTag(null);
        this.rbPaperQuestionAnalysis0.setTag(null);
        this.rbPaperQuestionAnalysis1.setTag(null);
        this.rbPaperQuestionAnalysis2.setTag(null);
        this.rgPaperQuestionAnalysisTitleList.setTag(null);
        this.tvPaperQuestionAnalysis.setTag(null);
        this.tvPaperQuestionAnalysisEmpty.setTag(null);
        this.usedCount.setTag(null);
        // Stores this binding on the root view so that it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback2 = new ClickPositionListener(this, 2);
        // Both listeners are built once and reused; they are attached only in the first full pass
        // of executeBindings.
        mCallback1 = new ClickPositionListener(this, 1);
        // Marks the full-rebind bit, so the first executeBindings pass writes every view,
        // including the listeners.
        invalidateAll();
    }

    /**
     * Bit 0x1 means item changed, 0x2 view model, 0x4 position and 0x8 full rebind. The starting
     * value of -1 makes hasPendingBindings report true before the first pass.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; 0x8 alone is enough because every mask tested in
                // executeBindings (0x9, 0x8, 0xc, 0xf) contains it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including one set by a setter after the last snapshot, counts as
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 2, 5 and 3 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false so the caller can tell that this layout has no such variable.
        boolean variableSet = true;
        if (2 == variableId) {
            setItem((com.valdarex.jk.education.beans.SimilarQuestion) variable);
        }
        else if (5 == variableId) {
            setVm((com.valdarex.jk.education.modules.questions.similar.list.SimilarListViewModel) variable);
        }
        else if (3 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valdarex.jk.education.beans.SimilarQuestion Item) {
        // The field is written before the bit is set, so a pass that sees the bit also sees the
        // new item. A null item is accepted and binds the default values.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.valdarex.jk.education.modules.questions.similar.list.SimilarListViewModel Vm) {
        // A view model change alone (0x2) reaches only the radio-group block at the end, since no
        // other mask holds that bit.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // A position change (0x4) rewrites the row number and the radio group but does not re-read
        // the item.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0 in the constructor), so no field change can
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared inside one lock. A setter that runs during the rest
            // of the pass sets its bit on the cleared field, so that change waits for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying the fields into locals gives the whole pass one consistent set of variables,
        // even if a setter replaces a field meanwhile.
        SimilarQuestion item = mItem;
        SimilarListViewModel vm = mVm;
        Integer position = mPosition;
        // These defaults stay in force when item is null. Note that 0 equals View.VISIBLE, so
        // mboundView7 is shown when there is no item.
        String itemInExamLectureText = null;
        Drawable itemInExamLectureBackground = null;
        int itemInExamLectureTextColor = 0;
        String itemAnalysisTitle1 = null;
        String itemAnalysisTitle2 = null;
        String itemAnalysisTitle3 = null;
        int htmlAnalysisVisibility = 0;
        int analysisEmptyVisibility = 0;
        String usedCountText = null;
        boolean itemCurrentAnalysisPosition0 = false;
        boolean itemCurrentAnalysisPosition1 = false;
        boolean itemCurrentAnalysisPosition2 = false;
        int imgDryVisibility = 0;
        int htmlDryVisibility = 0;
        String questionDifficultText = null;
        int knowledgeListVisibility = 0;
        int knowledgeEmptyVisibility = 0;
        int analysisLayoutVisibility = 0;
        boolean itemIsShowAnalysis = false;
        int itemNoDryVisibility = 0;
        List<Knowledge> itemKnowledgeList = null;
        String itemFormatHtmlPath = null;
        String itemFormatCurrentAnalysis = null;
        String itemFormatImgPath = null;
        int positionValue = 0;
        String number = null;

        // Skips all derivation when no bit is set, so an empty pass computes nothing.
        if ((dirtyFlags & 0xfL) != 0) {

            // Item-derived values are recomputed only on an item change (0x1) or a full rebind
            // (0x8). A change of the view model or position alone skips reading the item.
            if ((dirtyFlags & 0x9L) != 0) {
                boolean itemHasAnalysis = false;
                String itemTeacherUseTimes = null;
                boolean itemInExamLecture = false;
                int itemCurrentAnalysisPosition = 0;
                boolean itemShowPic = false;
                boolean itemShowHtml = false;
                double itemDifficultDegree = 0;
                boolean itemHasKnowledge = false;

                // With a null item, every flag stays false and currentAnalysisPosition stays 0.
                // The analysis html is then gone, its empty text is visible, the lecture badge
                // uses the add styling, and the first radio button is checked.
                if (item != null) {
                    // read item.analysisTitle2
                    itemAnalysisTitle2 = item.analysisTitle2;
                    // read item.hasAnalysis()
                    itemHasAnalysis = item.hasAnalysis();
                    // read item.teacherUseTimes
                    itemTeacherUseTimes = item.teacherUseTimes;
                    // read item.inExamLecture
                    itemInExamLecture = item.inExamLecture;
                    // read item.noDryVisibility
                    itemNoDryVisibility = item.getNoDryVisibility();
                    // read item.knowledgeList
                    itemKnowledgeList = item.knowledgeList;
                    // read item.currentAnalysisPosition
                    itemCurrentAnalysisPosition = item.currentAnalysisPosition;
                    // read item.showPic()
                    itemShowPic = item.showPic();
                    // read item.showHtml()
                    itemShowHtml = item.showHtml();
                    // read item.difficultDegree
                    itemDifficultDegree = item.difficultDegree;
                    // read item.formatHtmlPath
                    itemFormatHtmlPath = item.getFormatHtmlPath();
                    // read item.formatCurrentAnalysis
                    itemFormatCurrentAnalysis = item.getFormatCurrentAnalysis();
                    // read item.analysisTitle1
                    itemAnalysisTitle1 = item.analysisTitle1;
                    // read item.analysisTitle3
                    itemAnalysisTitle3 = item.analysisTitle3;
                    // read item.formatImgPath
                    itemFormatImgPath = item.getFormatImgPath();
                    // read item.hasKnowledge()
                    itemHasKnowledge = item.hasKnowledge();
                    // read item.isShowAnalysis
                    itemIsShowAnalysis = item.isShowAnalysis;
                }

                if ((dirtyFlags & 0x9L) != 0) {
                    if(itemHasAnalysis) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(itemInExamLecture) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x80_0000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40_0000L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(itemShowPic) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(itemShowHtml) {
                            dirtyFlags |= 0x20_0000L;
                    }
                    else {
                            dirtyFlags |= 0x10_0000L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(itemHasKnowledge) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x8_0000L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x4_0000L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(itemIsShowAnalysis) {
                            dirtyFlags |= 0x2_0000L;
                    }
                    else {
                            dirtyFlags |= 0x1_0000L;
                    }
                }

                // read item.hasAnalysis() ? View.VISIBLE : View.GONE
                htmlAnalysisVisibility = ((itemHasAnalysis) ? (View.VISIBLE) : (View.GONE));
                // read item.hasAnalysis() ? View.GONE : View.VISIBLE
                analysisEmptyVisibility = ((itemHasAnalysis) ? (View.GONE) : (View.VISIBLE));
                // read usedCount.getResources().getString(R.string.question_used_count, item.teacherUseTimes)
                usedCountText = usedCount.getResources().getString(R.string.question_used_count, itemTeacherUseTimes);
                // read item.inExamLecture ? R.string.classroom_explanation_remove : R.string.classroom_explanation_add
                itemInExamLectureText = classroomExplanationStatus.getResources().getString((itemInExamLecture) ? (R.string.classroom_explanation_remove) : (R.string.classroom_explanation_add));
                // read item.inExamLecture ? R.drawable.shape_classroom_explanation_remove : R.drawable.shape_classroom_explanation_add
                itemInExamLectureBackground = AppCompatResources.getDrawable(classroomExplanationStatus.getContext(), (itemInExamLecture) ? (R.drawable.shape_classroom_explanation_remove) : (R.drawable.shape_classroom_explanation_add));
                // read item.inExamLecture ? R.color.classroom_explanation_remove : R.color.classroom_explanation_add
                itemInExamLectureTextColor = getColorFromResource(classroomExplanationStatus, (itemInExamLecture) ? (R.color.classroom_explanation_remove) : (R.color.classroom_explanation_add));
                // read item.currentAnalysisPosition == 0
                itemCurrentAnalysisPosition0 = (itemCurrentAnalysisPosition) == (0);
                // read item.currentAnalysisPosition == 2
                itemCurrentAnalysisPosition2 = (itemCurrentAnalysisPosition) == (2);
                // read item.currentAnalysisPosition == 1
                itemCurrentAnalysisPosition1 = (itemCurrentAnalysisPosition) == (1);
                // The image and html question bodies are toggled independently, so both, one or
                // neither can show, depending on showPic() and showHtml().
                imgDryVisibility = ((itemShowPic) ? (View.VISIBLE) : (View.GONE));
                htmlDryVisibility = ((itemShowHtml) ? (View.VISIBLE) : (View.GONE));
                // difficulty shown with one decimal place
                questionDifficultText = NumberFormatUtil.format(itemDifficultDegree, 1, true);
                // Knowledge list and empty text are exact opposites: hasKnowledge() true shows the
                // list and hides the empty text.
                knowledgeListVisibility = ((itemHasKnowledge) ? (View.VISIBLE) : (View.GONE));
                knowledgeEmptyVisibility = ((itemHasKnowledge) ? (View.GONE) : (View.VISIBLE));
                // read item.isShowAnalysis ? View.VISIBLE : View.GONE
                analysisLayoutVisibility = ((itemIsShowAnalysis) ? (View.VISIBLE) : (View.GONE));
            }

            // safeUnbox turns a null position into 0. The value is computed on any bit because the
            // radio-group call at the end needs it.
            positionValue = ViewDataBinding.safeUnbox(position);
            if ((dirtyFlags & 0xcL) != 0) {
                // The displayed number is one-based: position 4 gives "5", and a null position
                // gives "1".
                number = String.valueOf(positionValue + 1);
            }
        }

        // Every item-derived value is applied under the same mask that computed it, so views never
        // get values left over from a skipped calculation.
        if((dirtyFlags & 0x9L) != 0) {
            ViewBindingAdapter.setBackground(this.classroomExplanationStatus, itemInExamLectureBackground);
            TextViewBindingAdapter.setText(this.classroomExplanationStatus, itemInExamLectureText);
            // The text colour, text and background all switch together on inExamLecture, so the
            // badge reads remove when the question is already in a lecture and add otherwise.
            this.classroomExplanationStatus.setTextColor(itemInExamLectureTextColor);
            this.htmlAnalysis.setVisibility(htmlAnalysisVisibility);
            // The analysis web view gets the formatted current analysis even when hidden; only its
            // visibility depends on hasAnalysis().
            SimilarListBindingAdapters.loadAnalysisHtml(this.htmlAnalysis, itemFormatCurrentAnalysis);
            this.htmlDry.setVisibility(htmlDryVisibility);
            SimilarListBindingAdapters.loadDryHtml(this.htmlDry, itemFormatHtmlPath);
            this.imgDry.setVisibility(imgDryVisibility);
            // The image loads with a fit-center transform and a null second argument; it receives
            // the formatted image path whether or not the view is visible.
            ImageBindingAdapter.bindImageUrl(this.imgDry, itemFormatImgPath, null, RequestOptions.fitCenterTransform());
            this.knowledgeEmpty.setVisibility(knowledgeEmptyVisibility);
            this.knowledgeList.setVisibility(knowledgeListVisibility);
            // The list is handed over even when hasKnowledge() is false, in which case the view
            // itself is gone.
            SimilarListBindingAdapters.setKnowledgeList(this.knowledgeList, itemKnowledgeList);
            this.mboundView11.setVisibility(analysisLayoutVisibility);
            this.mboundView7.setVisibility(itemNoDryVisibility);
            TextViewBindingAdapter.setText(this.questionDifficult, questionDifficultText);
            // Each button is checked only when currentAnalysisPosition equals its index. Position
            // 1 checks only the second button, and a value such as 3 checks none of them.
            CompoundButtonBindingAdapter.setChecked(this.rbPaperQuestionAnalysis0, itemCurrentAnalysisPosition0);
            // Button indices 0 to 2 take analysisTitle1 to analysisTitle3, an offset of one.
            SimilarListBindingAdapters.setAnalysisTitle(this.rbPaperQuestionAnalysis0, itemAnalysisTitle1);
            CompoundButtonBindingAdapter.setChecked(this.rbPaperQuestionAnalysis1, itemCurrentAnalysisPosition1);
            SimilarListBindingAdapters.setAnalysisTitle(this.rbPaperQuestionAnalysis1, itemAnalysisTitle2);
            CompoundButtonBindingAdapter.setChecked(this.rbPaperQuestionAnalysis2, itemCurrentAnalysisPosition2);
            SimilarListBindingAdapters.setAnalysisTitle(this.rbPaperQuestionAnalysis2, itemAnalysisTitle3);
            // setShowAnalysis receives the raw flag, while mboundView11 received the mapped
            // visibility from the same flag.
            SimilarListBindingAdapters.setShowAnalysis(this.tvPaperQuestionAnalysis, itemIsShowAnalysis);
            this.tvPaperQuestionAnalysisEmpty.setVisibility(analysisEmptyVisibility);
            TextViewBindingAdapter.setText(this.usedCount, usedCountText);
        }

        // Runs only on a full rebind, because the listeners and the bold style depend on no
        // variable and need setting once.
        if ((dirtyFlags & 0x8L) != 0) {
            this.classroomExplanationStatus.setOnClickListener(mCallback1);
            this.tvPaperQuestionAnalysis.setOnClickListener(mCallback2);
            TextStyleUtils.setBoldText(this.tvPaperQuestionAnalysis, true);
        }

        // The number depends only on position, so it is rewritten on a position change or a full
        // rebind.
        if((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.number, number);
        }

        // The radio group needs item, view model and position together, so any one of the four
        // bits rebinds it; a null item or view model is passed through as is.
        if ((dirtyFlags & 0xfL) != 0) {
            SimilarListBindingAdapters.bindAnalysisTitleList(this.rgPaperQuestionAnalysisTitleList, item, vm, positionValue);
        }
    }

    /**
     * sourceId is the id given to the listener (1 or 2). The variables are read at click time, so
     * a click after a setter but before the next pass already uses the new values.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.valdarex.jk.education.modules.questions.similar.list.SimilarListViewModel vm = mVm;
        // item
        com.valdarex.jk.education.beans.SimilarQuestion item = mItem;
        // position
        java.lang.Integer position = mPosition;



        switch(sourceId) {
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // With no view model set, the click is ignored.
                if (vmJavaLangObjectNull) {



                    // The badge view itself is passed along with the item, so the view model can
                    // act on the clicked view.
                    vm.onLectureClick(classroomExplanationStatus, item);
                }
                break;
            }
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // Unlike the binding path, which unboxed a null position to 0, the Integer is
                // passed here as stored and may be null.
                if (vmJavaLangObjectNull) {




                    // The position is passed boxed; the view model takes it as an Int.
                    vm.getQuestionAnalysis(item, position);
                }
                break;
            }
        }
    }
}
