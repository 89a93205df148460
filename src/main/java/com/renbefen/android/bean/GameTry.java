package com.renbefen.android.bean;

/**
 * Answer of GET api/games/orders; no caller reads a field.
 */
public class GameTry {
}
