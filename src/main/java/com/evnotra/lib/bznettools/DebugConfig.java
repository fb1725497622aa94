package com.evnotra.lib.bznettools;

/**
 * Turns on the request and error logs of this library.
 */
public class DebugConfig {
    public static boolean debug = false;
}
