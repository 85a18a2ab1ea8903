/*
 * Parameter names for building and reading request fields, declared as interface fields and so
 * implicitly public, static and final.
 */
package app.params;

public interface RequestParams {

    public interface Defaults {
        /**
         * Holds 20; the names here do not show which request parameter uses it.
         */
        public static final int VALUE_20 = 20;
    }

    String API_PARAM_KEY = "api_param";

    String COUNT_KEY = "count";

    String CITY_KEY = "city";

    String LATITUDE_KEY = "latitude";

    String LONGITUDE_KEY = "longitude";

    String MSG_ID_KEY = "msg_id";

    String CONCERN_ID_KEY = "concern_id";

    String OFFSET_KEY = "offset";

    String MAX_CURSOR_KEY = "max_cursor";

    String MIN_CURSOR_KEY = "min_cursor";

    String USER_ID_KEY = "user_id";

    String TARGET_USER_ID_KEY = "target_user_id";

    String THREAD_ID_KEY = "thread_id";

    String COMMENT_ID_KEY = "comment_id";

    String ID_KEY = "id";

    String TAB_INDEX_KEY = "tab_index";

    String GROUP_ID_KEY = "group_id";

    String FOLD_KEY = "fold";

    /**
     * Same text as COMMENT_ID_KEY, so using either name writes and reads the same field.
     */
    String COMMENT_ID_KEY2 = "comment_id";

    String FORUM_ID_KEY = "forum_id";

    String REPLY_COMMENT_ID_KEY = "reply_comment_id";

    String TYPE_KEY = "type";

    String GROUP_TYPE_KEY = "group_type";

    String ID_TYPE_KEY = "id_type";

    /**
     * Same text as GROUP_ID_KEY; a map keyed by both names keeps only one entry.
     */
    String GROUP_ID_KEY2 = "group_id";

    String CONTENT_KEY = "content";

    String REPLY_USER_ID_KEY = "reply_user_id";

    String FORWARD_TALK_KEY = "forward_talk";

    String FORWARD_WEIBO_KEY = "forward_weibo";

    String ACTION_TYPE_KEY = "action_type";

    String OP_REASON_NO_KEY = "op_reason_no";

    String OP_EXTRA_REASON_KEY = "op_extra_reason";
}
