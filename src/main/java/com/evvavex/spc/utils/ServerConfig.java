package com.evvavex.spc.utils;

/**
 * Where the servers are: the one place their addresses are read. The Java system properties
 * spc.server (the Spring MVC server) and spc.account.server (account cancellation) point the app
 * elsewhere, as runs and tests here do at a server on loopback.
 */
public class ServerConfig {

    /** The Spring MVC application's root, ending in "/". */
    public static String springMvc() {
        return System.getProperty("spc.server", "http://192.168.124.43:8080") + "/springMVC1/";
    }

    /** The account server's root, ending in "/". */
    public static String account() {
        return System.getProperty("spc.account.server", "http://203.0.113.10") + "/";
    }
}
