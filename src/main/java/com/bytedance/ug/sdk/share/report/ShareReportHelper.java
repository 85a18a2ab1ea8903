/*
 * Declares an empty class with no fields or methods.
 */
package com.bytedance.ug.sdk.share.report;

public class ShareReportHelper {
}
