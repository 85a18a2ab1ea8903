/*
 * Stands in for the share SDK's registry com.bytedance.ug.sdk.share.impl.manager.PanelFactoryRegistry:
 * the result-panel factories ShareConfigManager asks in order. The app registers none.
 */
package com.bytedance.ug.sdk.share.impl.manager;

import com.bytedance.ug.sdk.share.panel.PanelFactory;

import java.util.ArrayList;

public class PanelFactoryRegistry {

    private static final PanelFactoryRegistry INSTANCE = new PanelFactoryRegistry();

    private final ArrayList<PanelFactory> panelFactories = new ArrayList<>();

    private PanelFactoryRegistry() {
    }

    public static PanelFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public ArrayList<PanelFactory> getPanelFactories() {
        return panelFactories;
    }
}
