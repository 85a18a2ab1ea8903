/*
 * Holds three marking preferences (an upload flag, a step string and a score-animation flag), read
 * from SharedPrefs once when the single shared instance is built. getInstance creates that
 * instance lazily with double-checked locking. save updates both the fields and storage, while the
 * setters change only the in-memory fields. clear removes the stored keys but leaves the loaded
 * fields as they are, so the existing instance keeps returning the old values.
 */
package com.valdarex.jk.education.marking.config;

import android.content.Context;
import android.text.TextUtils;

import com.valdarex.baselibrary2.util.SharedPrefs;

import java.io.Serializable;

public class MarkingSettings implements Serializable {
    public final static String KEY_UPLOAD = "marking_upload";
    public final static String KEY_STEP = "marking_step";
    public final static String KEY_SCORE_ANIM = "marking_score_anim";
    public final static int DEFAULT_UPLOAD = MarkingConstants.FlagValues.YES;
    public final static String DEFAULT_STEP = "1";
    public final static int DEFAULT_SCORE_ANIM = MarkingConstants.FlagValues.YES;

    private static final long serialVersionUID = 5098228029346390984L;

    private int upload;
    private String step;
    private int scoreAnim;

    /**
     * Each key falls back to its DEFAULT_ constant when nothing is stored; the context is only
     * used here and is not kept.
     */
    private MarkingSettings(Context context) {
        upload = SharedPrefs.with(context).key(KEY_UPLOAD)
                .get(DEFAULT_UPLOAD);
        step = SharedPrefs.with(context).key(KEY_STEP)
                .get(DEFAULT_STEP);
        scoreAnim = SharedPrefs.with(context).key(KEY_SCORE_ANIM)
                .get(DEFAULT_SCORE_ANIM);
    }

    private static MarkingSettings instance;

    /**
     * Only the first call's context decides which preferences are read; later calls ignore their
     * argument and return the same object.
     */
    public static MarkingSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (MarkingSettings.class) {
                if (instance == null) {
                    instance = new MarkingSettings(context);
                }
            }
        }
        return instance;
    }

    public void clear(Context context) {
        SharedPrefs.with(context).key(KEY_UPLOAD).remove();
        SharedPrefs.with(context).key(KEY_STEP).remove();
        SharedPrefs.with(context).key(KEY_SCORE_ANIM).remove();
    }

    public int getScoreAnim() {
        return scoreAnim;
    }

    public String getStep() {
        return step;
    }

    public int getUpload() {
        return upload;
    }

    public void save(Context context, int upload, String step, int scoreAnim) {
        this.upload = upload;
        SharedPrefs.with(context).putInt(KEY_UPLOAD, upload).apply();
        // A null or empty step is skipped, so the previous step stays in memory and in storage;
        // upload and scoreAnim are written on every call.
        if (!TextUtils.isEmpty(step)) {
            this.step = step;
            SharedPrefs.with(context).putString(KEY_STEP, step).apply();
        }
        this.scoreAnim = scoreAnim;
        SharedPrefs.with(context).putInt(KEY_SCORE_ANIM, scoreAnim).apply();
    }

    /**
     * The setters change only the loaded copy; nothing reaches SharedPrefs until save is called.
     */
    public void setScoreAnim(int scoreAnim) {
        this.scoreAnim = scoreAnim;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }
}
