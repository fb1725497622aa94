// Stand-in for Aliyun number authentication's reporter (one-click login service, not served): the
// SDK's log switch; nothing is logged or reported here.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
