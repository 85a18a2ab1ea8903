/*
 * Static relay that forwards report maps and data-supplier requests to one installed handler.
 * Until setHandler installs a non-null handler, or after it is reset to null, both report and
 * requestData do nothing.
 */
package com.bytedance.apm.data;

import java.util.Map;

public class DataReporter {
    private static DataHandler handler;

    public static void setHandler(DataHandler handler) {
        DataReporter.handler = handler;
    }

    public static void report(Map<String, String> category) {
        if (handler != null) {
            handler.report(category);
        }
    }

    public static void requestData(DataSupplier supplier) {
        if (handler != null) {
            handler.requestData(supplier);
        }
    }

    public interface DataHandler {
        void report( Map<String, String> category);

        void requestData(DataSupplier collector);
    }

    public interface DataSupplier {
        Map<String, String> get();
    }

}
