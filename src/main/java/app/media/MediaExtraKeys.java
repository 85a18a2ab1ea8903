/*
 * Declares media picker and recording constants as interface fields, which are implicitly public
 * static final: timeouts, a size limit, small integer values, bit flags and string extra keys.
 */
package app.media;

/**
 * 媒体相关额外的常量
 */
public interface MediaExtraKeys {

    int modeSingle = 0x1;
    /**
     * Five minutes is 300,000 ms. timeoutExtraLong below is 900,000 ms, or 15 minutes, and
     * timeoutShort is 3,000 ms.
     */
    int timeoutLong = 1000 * 60 * 5;
    int timeoutExtraLong = 60 * 15 * 1000;
    int timeoutShort = 1000 * 3;
    /**
     * 250 × 1024 × 1024 = 262,144,000, which is below Integer.MAX_VALUE, so the int product does
     * not overflow.
     */
    int maxFileSize = 250 * 1024 * 1024;
    int noneValue = -1;
    int zeroValue = 0;
    int oneValue = 1;
    int twoValue = 2;
    int threeValue = 3;
    /**
     * These are powers of two and can be OR-combined: flagOne | flagFour = 5, and (x & flagFour)
     * != 0 tests for one of them.
     */
    int flagOne = 0x1;
    int flagTwo = 0x2;
    int flagFour = 0x4;
    int flagEight = 0x8;

    String extraImages = "extra_images";

    String mediaAttachmentList = "media_attachment_list";

    String term = "term";

    String gdExtJson = "gd_ext_json";

    String maxImageCount = "max_image_count";

    String hideCaptureBar = "hide_capture_bar";

    String selectedImages = "selected_images";

    String extraIndex = "extra_index";

    String eventName = "event_name";

    String previewFrom = "preview_from";

    String mediaChooserConfig = "media_chooser_config";

    String mediaMultiSelect = "media_multi_select";

    String imagesList = "images_list";

    String imagesInDelegate = "images_in_delegate";

    int maxCount = 9;

    String videoPath = "video_path";

    String videoDuration = "video_duration";

    String videoOriginalDuration = "video_original_duration";

    String entrance = "entrance";

    String concernId = "concern_id";

    String main = "main";

    String concern = "concern";

    String chooseType = "choose_type";

    String toastShown = "toast_shown";

    String audioPath = "audio_path";

    String enterType = "enter_type";
}
