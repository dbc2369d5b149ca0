// Replacement of the data binding adapters library (com.android.databinding:adapters) for this
// build: its variable ids; it declares no variables of its own.
package com.android.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
}
