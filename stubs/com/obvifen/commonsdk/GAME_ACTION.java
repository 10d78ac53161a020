/*
 * Stand-in for the channel SDK (can't be had here): the kinds of role report and statistics.
 */
package com.obvifen.commonsdk;

public enum GAME_ACTION {
    LOGIN_GAME,
    SELECT_SERVER,
    ENTER_SERVER,
    CREATE_ROLE,
    ROLE_LEVEL_UP
}
