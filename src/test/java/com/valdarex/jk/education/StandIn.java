package com.valdarex.jk.education;

import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import standin.StandInServer;

/**
 * The stand-in server (stubs/standin) for tests: started once per test JVM on a free port, with
 * the setting edu.host pointing every host of config/api/UrlConfigure at it. Call start() before
 * anything reads UrlConfigure. Tests may take it down or bring it back with other data; it keeps
 * its port.
 */
public final class StandIn {

    private static final File DATA = new File("stubs/standin/data.json");
    private static StandInServer server;
    private static int port;
    private static int tests;

    private StandIn() {
    }

    /** The base URL the app's hosts now point at; (re)starts the server with its data file. */
    public static synchronized String start() throws IOException {
        // Only the first call starts the server; later calls just give the address.
        if (server == null) {
            restart(DATA);
        }
        return System.getProperty("edu.host");
    }

    /**
     * Starts a test: its clock an hour past the last test's (the app's 500 ms repeat-tap guard
     * reads it, as a device's clock only goes on), and the stand-in up; gives its address.
     */
    public static String startTest() throws IOException {
        // The nth test moves the clock n hours further, so tests 1, 2 and 3 end up 1, 3 and 6
        // hours ahead.
        ShadowSystemClock.advanceBy(Duration.ofHours(++tests));
        return start();
    }

    /** Serves the shipped data file again: what a test changed at the stand-in is gone. */
    public static void reset() throws IOException {
        restart(DATA);
    }

    /** Serves dataFile from now on, on the same port. */
    public static synchronized void restart(File dataFile) throws IOException {
        stop();
        // The port is 0 only before the first start; after that the kept port is reused, so
        // edu.host keeps its port.
        server = new StandInServer(port, dataFile);
        server.start();
        port = server.getPort();
        // Set after start, so the base URL carries the port the server actually took.
        System.setProperty("edu.host", server.getBaseUrl());
    }

    /** Takes the server down: the app's calls find nothing listening. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
