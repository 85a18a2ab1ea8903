/*
 * Collects the string keys, route paths and integer request codes used by the media capture, pick,
 * edit and publish flows. String keys and int request codes are interleaved in declaration order,
 * which has no effect because each is an independent static constant. The int modes and the
 * EntryMode enum carry the same 1 to 3 numbering, so either form can describe an entry mode.
 */
package app.media;

/**
 * 拍摄与发布流程中路由与跳转相关的额外常量
 */
public class MediaRoutes {
    /**
     * Keys share no common prefix; some start with extra_, is_ or video_. Always use the constant
     * instead of retyping a key.
     */
    public static final String selectRecentPicNumber = "select_recent_pic_number";
    public static final String publisherDefaultTabIndex = "extra_publisher_default_tab_index";
    public static final String outputUri = "out_put_uri";
    public static final String videoShowTitleBarCount = "is_video_show_title_bar_count";
    public static final String videoPreviewAttachment = "video_preview_attachment";
    public static final String photoPreviewAttachment = "photo_preview_attachment";
    public static final String openBackCamera = "is_open_back_camera";
    public static final String fromCustomCamera = "is_from_custom_camera";
    public static final String defaultShowVideoDir = "is_default_show_video_dir";
    public static final String videoBitrate = " video_bitrate";

    /**
     * These hold the same numbers as EntryMode.CAPTURE, PICK and EDIT, so an int stored in an
     * extra can be compared with either form.
     */
    public static final int captureMode = 1;
    public static final int pickMode = 2;
    public static final int editMode = 3;


    /**
     * value holds the 1-based mode number. Read value, not ordinal(): ordinal() gives 0 for
     * CAPTURE, while value gives 1.
     */
    public enum EntryMode {
        CAPTURE(1),
        PICK(2),
        EDIT(3);

        public int value;

        EntryMode(int value) {
            this.value = value;
        }
    }

    /**
     * Every route string begins with //, followed by a group such as mediamaker, mediachooser or
     * publish and then a page segment.
     */
    public static final String videoCaptureRoute = "//mediamaker/videocapture";
    public static final String imagePreviewRoute = "//mediamaker/imagepreview";
    public static final String videoChooserRoute = "//mediamaker//videochooser";
    public static final String videoPreviewRoute = "//mediamaker//videopreview";
    public static final String videoProcessRoute = "//mediamaker//videoprocess";
    public static final String cutVideoRoute = "//mediamaker/cutvideo";
    public static final String chooserRoute = "//mediachooser/chooser";
    public static final String chooserImagePreviewRoute = "//mediachooser/imagepreview";
    public static final String chooserVideoPreviewRoute = "//mediachooser/videopreview";
    public static final String mentionRoute = "//publish/mention";
    public static final String videoAttachment = "video_attachment";
    public static final String videoCompatibleAttachment = "video_compatible_attachment";
    public static final String taskOwnerKey = "task_owner_key";
    public static final String taskId = "task_id";
    /**
     * Photo and video request codes run from 0x1001 to 0x1008, that is 4097 to 4104, in this
     * order: photo capture, pick, edit, then video capture, pick, edit, process and cut video. All
     * of them are distinct, so each code identifies exactly one request.
     */
    public static final int requestPhotoCapture = 0x1001;
    public static final String challengeId = "challenge_id";
    public static final int requestPhotoPick = 0x1002;
    public static final String groupId = "group_id";
    public static final int requestPhotoEdit = 0x1003;
    public static final String videoTtProfile = "video_tt_profile";
    public static final int requestVideoCapture = 0x1004;
    public static final String editPageNeedShowToast = "video_edit_page_need_show_toast";
    public static final int requestVideoPick = 0x1005;
    public static final String editPageDelayShowToast = "video_edit_page_delay_show_toast";
    public static final int requestVideoEdit = 0x1006;
    public static final String videoTtRefer = "video_tt_refer";
    public static final int requestVideoProcess = 0x1007;
    public static final String videoExtJson = "video_ext_json";
    public static final int requestCutVideo = 0x1008;
    public static final String videoStyle = "video_style";
    public static final String returnMediaData = "return_media_data";
    public static final String videoTitleTopicId = "video_title_topic_id";
    public static final String returnVideoData = "return_video_data";
    public static final String videoTitleTopicName = "video_title_topic_name";
    /**
     * A second block, 0x2000 to 0x2003 (8192 to 8195), covers album, camera, preview and edit. It
     * lies outside the 4097 to 4104 block, so no code in one block equals a code in the other.
     */
    public static final int requestAlbum = 0x2000;
    public static final String videoTitleTopicSchema = "video_title_topic_schema";
    public static final int requestCamera = 0x2001;
    public static final String videoChallengeContent = "video_challenge_content";
    public static final int requestPreview = 0x2002;
    public static final String videoMusicId = "video_music_id";
    public static final int requestEdit = 0x2003;
    public static final String canChangeDefaultMusic = "can_change_default_music";
    public static final String mediaRequestData = "media_request_data";
    public static final String videoStickerId = "video_sticker_id";
    public static final String albumSelectNumber = "album_select_number";
    public static final String autoCutCover = "is_auto_cut_cover";
    public static final String photoShowCameraIcon = "photo_is_show_camera_icon";
    public static final String answerEditor = "answer_editor";
    public static final String photoShowSendOriginal = "photo_is_show_send_original";
    public static final String answerEditorShortVideo = "answer_editor_short_video";
    public static final String mediaType = "media_type";
    public static final String showEastIc = "show_east_ic";
    public static final String defaultShowCaptureMediaType = "default_show_capture_media_type";
    public static final String hasRecommendImage = "has_recommend_image";
    public static final String albumActionNextButtonText = "album_action_next_button_text";
    public static final String comment = "comment";
    public static final String rightButtonText = "right_button_text";
    /**
     * MediaExtraKeys also defines video_path and audio_path. Those are different strings from
     * video_input_path and audio_input_path and do not match them.
     */
    public static final String videoInputPath = "video_input_path";
    public static final String leftButtonText = "left_button_text";
    public static final String audioInputPath = "audio_input_path";
    public static final String editShowDeleteButton = "edit_is_show_delete_button";
    public static final String videoCaptureDestIntent = "video_capture_dest_intent";
    public static final String ignoreSelectedPicAfterCapture = "is_ignore_selected_pic_after_capture";
    public static final String ugcUserUploadDisabled = "ugc_user_upload_disabled";
    public static final String useCamera = "is_use_camera";
    public static final String useLastTab = "extra_use_last_tab";

}
