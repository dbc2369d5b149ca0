/*
 * Serializable base for upgrade models, with a fixed serialVersionUID that keeps their serialized
 * form stable.
 */
package com.solnorio.android.upgrade.library.model;

import java.io.Serializable;

/**
 * model基类
 */
public class BaseUpgradeMo implements Serializable{
    private static final long serialVersionUID = 1003L;
}
