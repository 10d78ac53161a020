/*
 * Stand-in for the channel SDK (can't be had here): how the SDK and its plug-ins answer the game.
 */
package com.obvifen.commonsdk;

import android.os.Bundle;

public interface ICommonCallback {
    void commonCallFunc(int action, int resultCode, String msg, Bundle bundle);
}
