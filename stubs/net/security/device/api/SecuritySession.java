/*
 * Stand-in for the Aliyun device-security SDK's SecuritySession (net.security.device.api, a
 * vendor download not on Maven Central): the result code (10000 = success) and the device token.
 */
package net.security.device.api;

public class SecuritySession {
    public int code;
    public String session;

    @Override
    public String toString() {
        return "code:" + code + " session:" + session;
    }
}
