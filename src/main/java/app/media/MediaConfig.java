/*
 * Holds media capture and upload constants: output dimensions, audio settings, step numbers, size
 * and time limits, and storage directory paths. The external storage path is read from Environment
 * once, when the class initializes, and the two video directories are concatenated from that
 * single value.
 */
package app.media;

import android.os.Environment;

public class MediaConfig {
    public static final int videoWidth = 2400;
    public static final int videoHeight = 2400;
    public static final int audioBitrate = 64000;
    public static final int audioSampleRate = 44100;
    public static final int clipCount = 4;
    public static final int stepCount = 3;
    public static final int firstStep = 1;
    public static final int secondStep = 2;
    public static final int thirdStep = 3;
    public static final int fourthStep = 4;
    public static final int fifthStep = 5;
    public static final int sixthStep = 6;
    public static final int seventhStep = 7;
    public static final int eighthStep = 8;
    public static final String mediaFirstEntry = "mediamaker_first_entry";
    public static final int defaultMode = 0x1;
    public static final String newsArticleDir = "/news_article/";
    /**
     * picCacheDir has no trailing slash, giving /news_article/.pic, while audioCacheDir ends with
     * one, giving /news_article/.audio_cache/. Append file names accordingly.
     */
    public static final String picCacheDir = newsArticleDir + ".pic";
    public static final String cameraDir = "/DCIM/Camera/";
    public static final String audioCacheDir = newsArticleDir + ".audio_cache/";
    /**
     * 0xA00000 is 10,485,760 bytes, which is 10 MiB. Below it, 0x36EE80 is 3,600,000 ms and 0xEA60
     * is 60,000 ms.
     */
    public static final int maxFileBytes = 0xA00000;
    public static final boolean enabled = true;
    public static final int oneHourMs = 0x36EE80;
    public static final int oneMinuteMs = 0xEA60;
    public static final int oneSecondMs = 1000;
    public static final int minuteTimeoutMs = oneMinuteMs;
    public static final int fiveMinuteMs = 300000;
    public static final int threeSecondMs = 3000;
    public static final int cacheExpiryMs = 300000;
    public static final int maxIntValue = 2147483647;
    /**
     * 262,144,000 bytes is 250 × 1024 × 1024, the same value as MediaExtraKeys.maxFileSize.
     */
    public static final int maxUploadBytes = 262144000;
    public static final int maxImageSelect = 9;
    public static final int thumbWidth = 480;
    public static final int thumbHeight = 480;
    public static final int thumbColumns = 3;
    public static final int thumbRows = 4;
    public static final int shortVideoSec = 600;
    public static final int mediumVideoSec = 1200;
    public static final int longVideoSec = 1800;
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String ssVideoDir = externalStoragePath + "/news_article/.ssvideo/";
    public static final String ssVideoCacheDir = externalStoragePath + "/news_article/.ssvideo_cache/";

    /**
     * Unlike every other field here, this one is not final and can be reassigned at runtime. It
     * starts at 9, matching maxImageSelect.
     */
    public static int defaultMaxCount = 9;
}
