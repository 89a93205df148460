package com.qq.e.comm.constants;

/**
 * Stand-in for the GDT native ad pattern types (plain stand-in: the closed SDK is not rebuilt).
 */
public class AdPatternType {
    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int NATIVE_VIDEO = 2;
    public static final int NATIVE_3IMAGE = 3;
    public static final int NATIVE_1IMAGE_2TEXT = 4;
}
