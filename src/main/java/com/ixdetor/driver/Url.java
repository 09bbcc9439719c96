package com.ixdetor.driver;

/**
 * Addresses of the app's server, every one built from one base address, and the token that the
 * server asks of the app.
 */
public class Url {
    /** The server: the stub backend (stubs/server) on this machine. */
    public static final String base = "http://127.0.0.1:8085/";
    public static final String token_app = "ixdetor-driver-app";

    public static final String searchaddress = base + "searchaddress";
    public static final String firstpath = base + "firstpath";
    public static final String secpath = base + "secpath";
    public static final String UserInformation = base + "user_information";
    public static final String bookCabUrl = base + "book_cab";
    public static final String driver_sign_up = base + "driver_sign_up";
    public static final String driver_photo_update = base + "driver_photo_update";
    public static final String term = base + "term";
}
