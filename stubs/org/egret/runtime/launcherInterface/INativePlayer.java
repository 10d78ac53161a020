/*
 * Stand-in for the Egret native engine's player interface (the engine can't be had here).
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    /** A message handler registered under a name between the page and the native side. */
    interface INativeInterface {
        void callback(String message);
    }
}
