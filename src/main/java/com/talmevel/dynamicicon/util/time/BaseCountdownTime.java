/*
 * Abstract base that holds a countdown as hour, minute and second fields and leaves turning them
 * into display text to subclasses.
 */
package com.talmevel.dynamicicon.util.time;

public abstract class BaseCountdownTime {

    protected int hour;
    protected int minute;
    protected int second;

    abstract String getTimeText();

}
