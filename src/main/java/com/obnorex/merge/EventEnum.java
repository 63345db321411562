package com.obnorex.merge;

/**
 * The special events of submitEvent1To5; the constant name is what is reported.
 */
public enum EventEnum {
    EVENT1, EVENT2, EVENT3, EVENT4, EVENT5
}
