/*
 * Stands in for the share SDK's bean com.bytedance.ug.sdk.share.api.entity.SharePic, one of the
 * "pics" of api/entity/ShareContent2. Nothing in the app reads a member of it.
 */
package com.bytedance.ug.sdk.share.api.entity;

import java.io.Serializable;

public class SharePic implements Serializable {
}
