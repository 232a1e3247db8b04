/*
 * Base for the string-holder classes; their decode calls all land on this identity method.
 */
package com.bytedance.sdk.component.utils;

/**
 * Holds the SDK's hidden strings. Nothing is decoded: the text comes back as it was given.
 */
public class StringTable {
    public static String decode(String s) {
        return s;
    }
}
