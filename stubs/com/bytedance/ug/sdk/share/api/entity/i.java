/*
 * Stands in for the share SDK's content-type enum (obfuscated name com.bytedance.ug.sdk.share.api.entity.i;
 * its own name is not known): what a share carries, which decides the WeChat message built for it.
 */
package com.bytedance.ug.sdk.share.api.entity;

public enum i {
    /** A web page: link, title, description and thumbnail. */
    H5,
    /** A picture, from a bitmap or an image URL. */
    IMAGE,
    /** Plain text. */
    TEXT
}
