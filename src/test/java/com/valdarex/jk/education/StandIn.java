package com.valdarex.jk.education;

import java.io.File;
import java.io.IOException;

import standin.StandInServer;

/**
 * The stand-in server (stubs/standin) for tests: started once per test JVM on a free port, with
 * the setting edu.host pointing every host of config/api/UrlConfigure at it. Call start() before
 * anything reads UrlConfigure.
 */
public final class StandIn {

    private StandIn() {
    }

    /** The base URL the app's hosts now point at. */
    public static synchronized String start() throws IOException {
        String host = System.getProperty("edu.host");
        if (host == null) {
            StandInServer server = new StandInServer(0, new File("stubs/standin/data.json"));
            server.start();
            host = server.getBaseUrl();
            System.setProperty("edu.host", host);
        }
        return host;
    }
}
