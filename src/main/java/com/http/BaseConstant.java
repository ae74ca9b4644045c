package com.http;

/**
 * URL_REAL_NAME is read once at class load, so setting realname.url later has no effect.
 */
public class BaseConstant {
    /**
     * The real-name endpoint: the system property "realname.url" sets it, and the default is the
     * stand-in real-name server on this machine.
     */
    public static final String URL_REAL_NAME = System.getProperty("realname.url", "http://127.0.0.1:18089/realname");
}
