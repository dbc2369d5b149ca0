/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.melvovex.hei.api.exception;

public class SessionExpiredException extends RuntimeException {

    public SessionExpiredException(final String detailMessage) {
        super(detailMessage);
    }

    private static final long serialVersionUID = -7673917261088421288L;

}
