/*
 * Stand-in for the channel SDK (can't be had here): what a plug-in answers the game through.
 */
package com.obvifen.commonsdk;

public class BinderLayer {
    public ICommonCallback callback;
}
