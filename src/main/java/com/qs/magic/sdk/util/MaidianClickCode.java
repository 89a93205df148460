/*
 * Holds fixed event-code strings for click tracking; callers pass them exactly as written, and
 * none of them equals "0", the value MaidianUtil.post treats as having no code.
 */
package com.qs.magic.sdk.util;

/**
 * 点击码
 */
public class MaidianClickCode {

    public final static String CODE_120 = ".1.2.0";
    public final static String CODE_110 = ".1.1.";
    public final static String CODE_150 = ".1.5.";
    public final static String CODE_130 = ".1.3.0";
    public final static String CODE_170 = ".1.7.0";
    public final static String CODE_140 = ".1.4.0";
    public final static String CODE_180 = ".1.8.0";
    public final static String CODE_190 = ".1.9.0";
    public final static String CODE_1100 = "0.1.10.0";
    public final static String CODE_1110 = "0.1.11.0";

}
