/*
 * Stand-in for the Shumeng device-id SDK's Listener (cn.shuzilm.core, a vendor download not on
 * Maven Central): receives the device id.
 */
package cn.shuzilm.core;

public interface Listener {
    void handler(String did);
}
