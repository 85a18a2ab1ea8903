/*
 * Single-method listener that the location helpers report results to.
 */
package com.valdarex.baselibrary2.location;

import com.valdarex.baselibrary2.model.Location;

public interface LocationCallback {
    /**
     * 位置更新
     * @param location 地址信息或者异常信息
     */
    void onLocation(Location location);
}
