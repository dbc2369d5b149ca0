/*
 * Common Serializable base for the app's models, so they can travel in Intents and Bundles.
 */
package com.melvovex.hei.model;

import java.io.Serializable;

/**
 * Root of the app's own models (banners, blogs, push messages), so each can be passed as
 * Serializable.
 */
public class BaseHeiModel implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
}
