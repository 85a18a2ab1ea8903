/*
 * Marker type that adds nothing to the bridge library's CallBackFunction.
 */
package com.valdarex.baselibrary2.hybrid;

import com.github.lzyzsd.jsbridge.CallBackFunction;

public interface BridgeCallback extends CallBackFunction {
}
