/*
 * Integer rectangle given as an offset plus a width and height; the offsets start at 0, so bounds
 * whose offset is never set begin at the origin.
 */
package com.bytedance.ug.sdk.share.api.entity;

public class ShareBounds {
    private int offsetX = 0;
    private int offsetY = 0;
    private int width;
    private int height;

    public int getOffsetY() {
        return offsetY;
    }

    public int getHeight() {
        return height;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getWidth() {
        return width;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }
}
