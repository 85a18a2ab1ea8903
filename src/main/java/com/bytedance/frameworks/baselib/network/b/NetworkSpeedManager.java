/*
 * Provides a single NetworkSpeedManager built over the NetworkManager singleton; the holder class
 * creates it on the first getInstance call.
 */
package com.bytedance.frameworks.baselib.network.b;

public class NetworkSpeedManager extends BaseNetworkSpeedManager {

    public static NetworkSpeedManager getInstance() {
        return NetworkSpeedManager.Holder.INSTANCE;
    }

    private NetworkSpeedManager(NetworkManager mJITAOTNetworkManager) {
        super(mJITAOTNetworkManager);
    }

    private static class Holder {
        public static final NetworkSpeedManager INSTANCE = new NetworkSpeedManager(NetworkManager.getInstance());
    }
}
