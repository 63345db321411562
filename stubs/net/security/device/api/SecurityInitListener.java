/*
 * Stand-in for the Aliyun device-security SDK's SecurityInitListener (net.security.device.api, a
 * vendor download not on Maven Central). Only the members the SDK calls.
 */
package net.security.device.api;

public interface SecurityInitListener {
    void onInitFinish(int code);
}
