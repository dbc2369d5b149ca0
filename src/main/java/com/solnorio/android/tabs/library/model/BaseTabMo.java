/*
 * Serializable base for tab models, with a fixed serialVersionUID so serialized instances stay
 * compatible.
 */
package com.solnorio.android.tabs.library.model;

import java.io.Serializable;

/**
 * model基类
 */
public class BaseTabMo implements Serializable{
    private static final long serialVersionUID = 1003L;
}
