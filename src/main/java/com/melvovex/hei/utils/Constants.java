/*
 * Shared UTF-8 charset, used here when Auth turns strings into bytes.
 */
package com.melvovex.hei.utils;

import java.nio.charset.Charset;

/**
 * 常量
 */
public final class Constants {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    private Constants() {
    }
}
