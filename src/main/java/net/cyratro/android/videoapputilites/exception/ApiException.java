/*
 * Checked exception carrying only a message; it adds nothing to Exception.
 */
package net.cyratro.android.videoapputilites.exception;

public final class ApiException extends Exception {
    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
