package net.cyratro.android.videoapputilites.api;

public final class RequestException extends Exception {
    public RequestException(String detailMessage) {
        super(detailMessage);
    }
}
