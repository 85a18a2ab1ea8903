/*
 * Provides a single NetworkManager, created by the holder class once, on the first getInstance
 * call.
 */
package com.bytedance.frameworks.baselib.network.b;

public class NetworkManager extends BaseNetworkManager {

    public static NetworkManager getInstance() {
        return Holder.INSTANCE;
    }

    private NetworkManager() {
        super();
    }

    private static class Holder {
        public static final NetworkManager INSTANCE = new NetworkManager();
    }
}
