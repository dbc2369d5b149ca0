/*
 * Declares no members; nothing here holds state or runs.
 */
package com.melvovex.hei;

public class DataBindingInfo {
}
