package com.valdarex.baselibrary2.model;

/**
 * A location passed to LocationCallback: the address found, or the reason none was found. Its
 * text form is what the app shows.
 */
public class Location {

    private String address;
    private String error;

    @Override
    public String toString() {
        // The address wins over the error; with neither set, the text is empty, never null.
        if (address != null) {
            return address;
        }
        return error != null ? error : "";
    }
}
