/*
 * Empty type with only a public no-argument constructor and no state.
 */
package com.renbefen.android.bean;

public class EventWithDraw {

    public EventWithDraw(){

    }
}
