/*
 * Controls media playback on a cast receiver by wrapping a media channel. It relays the channel's
 * four update notifications to optional listeners and exposes playback state read under a single
 * lock. Commands are request objects submitted through the caller's client. When one runs, it
 * takes the lock, puts its client into the shared MessageSender slot, calls the channel, and
 * clears the slot in finally. MessageSender sends through that slot and, on a send reported as
 * failed, passes the code and request id to each tracker in channel.k.
 */
package com.google.android.gms.cast;

import android.annotation.SuppressLint;

import com.google.android.gms.cast.internal.m;
import com.google.android.gms.cast.internal.n;
import com.google.android.gms.cast.internal.o;
import com.google.android.gms.cast.internal.p;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Remote media controller that wraps media channel m; every request runs under the lock and
 * borrows the client slot of its MessageSender only for the duration of one send.
 */
@SuppressLint("MissingRemoteException")
public final class RemoteMediaPlayer implements com.google.android.gms.cast.a_2.e {
    public static final String NAMESPACE = m.i;
    /**
     * These listeners are public and may be null; each is read when the matching channel
     * notification fires, and a null one is skipped.
     */
    public OnStatusUpdatedListener statusListener;
    public OnMetadataUpdatedListener metadataListener;
    public OnQueueStatusUpdatedListener queueStatusListener;
    public OnPreloadStatusUpdatedListener preloadStatusListener;
    /**
     * Created once in the constructor and installed as the channel's h; its client field is the
     * slot that every request fills.
     */
    final MessageSender sender;
    /**
     * Guards the channel state and the shared client slot sender.client, so concurrent requests
     * cannot overwrite each other's client before their send completes.
     */
    final Object lock = new Object();
    public final m channel;

    private RemoteMediaPlayer(m mediaChannel) {
        channel = mediaChannel;
        // Adapter for the channel's notifications: a goes to the status listener, b to metadata, c
        // to queue status and d to preload status.
        channel.l = new m.a_2() {
            @Override
            public final void a() {
                if (RemoteMediaPlayer.this.statusListener != null) {
                    RemoteMediaPlayer.this.statusListener.onStatusUpdated();
                }
            }

            @Override
            public final void b() {
                if (RemoteMediaPlayer.this.metadataListener != null) {
                    RemoteMediaPlayer.this.metadataListener.onMetadataUpdated();
                }
            }

            @Override
            public final void c() {
                if (RemoteMediaPlayer.this.queueStatusListener != null) {
                    RemoteMediaPlayer.this.queueStatusListener.onQueueStatusUpdated();
                }
            }

            @Override
            public final void d() {
                if (RemoteMediaPlayer.this.preloadStatusListener != null) {
                    RemoteMediaPlayer.this.preloadStatusListener.onPreloadStatusUpdated();
                }
            }
        };
        sender = new MessageSender();
        channel.h = sender;
        // Runs only if the assignment left the channel without a sender, which the line above
        // never does for a fresh MessageSender.
        if (channel.h == null) {
            channel.a();
        }
    }

    public RemoteMediaPlayer() {
        this(new m());
    }

    /**
     * Uses apiClient both as the base client and as the slot client, and returns whatever
     * apiClient.a gives back for the new SeekRequest.
     */
    public final com.google.android.gms.common.api.d<MediaChannelResult> seek(com.google.android.gms.common.api.c_2 apiClient, long position, int resumeState) {
        return apiClient.a(new SeekRequest(this, apiClient, apiClient, position, resumeState));
    }

    /**
     * Reads channel.c() inside the lock so the read cannot interleave with a request that holds
     * it.
     */
    public final long getApproximateStreamPosition() {
        long position;
        synchronized (lock) {
            position = channel.c();
        }
        return position;
    }

    /**
     * Returns mediaInfo.f_3, or 0 when d() yields null, so a caller cannot tell a missing
     * MediaInfo from an f_3 of 0.
     */
    public final long getStreamDuration() {
        synchronized (lock) {
            MediaInfo mediaInfo = channel.d();
            return mediaInfo != null ? mediaInfo.f_3 : 0;
        }
    }

    /**
     * The value may be null; the queue requests stop their scan on null and finish as if the id
     * were not queued.
     */
    public final MediaStatus getMediaStatus() {
        MediaStatus mediaStatus;
        synchronized (lock) {
            mediaStatus = channel.j;
        }
        return mediaStatus;
    }

    public final MediaInfo getMediaInfo() {
        MediaInfo mediaInfo;
        synchronized (lock) {
            mediaInfo = channel.d();
        }
        return mediaInfo;
    }

    /**
     * Rejects a null style with IllegalArgumentException before anything is submitted. Otherwise
     * it builds an inline request that captures apiClient as its slot client.
     */
    public final com.google.android.gms.common.api.d<MediaChannelResult> setTextTrackStyle(com.google.android.gms.common.api.c_2 apiClient, TextTrackStyle trackStyle) {
        if (trackStyle != null) {
            return apiClient.a(new MediaChannelRequest(apiClient) {
                @Override
                protected final void a() {
                    synchronized (RemoteMediaPlayer.this.lock) {
                        RemoteMediaPlayer.this.sender.client = apiClient;
                        try {
                            try {
                                RemoteMediaPlayer.this.channel.a(this.callback, trackStyle);
                                return;
                            } catch (IOException | com.google.android.gms.cast.internal.m.b_2 e) {
                                a(a(new Status(2100)));
                            }
                        } finally {
                            RemoteMediaPlayer.this.sender.client = null;
                        }
                    }
                }

                @Override
                protected final void a(com.google.android.gms.common.api.a_2.c_2 clientApi) {
                    a();
                }
            });
        }
        throw new IllegalArgumentException("trackStyle cannot be null");
    }

    public final com.google.android.gms.common.api.d<MediaChannelResult> queueInsertItems(com.google.android.gms.common.api.c_2 apiClient, MediaQueueItem[] items, int insertBeforeItemId) {
        return apiClient.a(new QueueInsertItemsRequest(this, apiClient, apiClient, items, insertBeforeItemId));
    }

    @Override
    public final void a(String message) {
        // Hands an incoming message straight to the channel; unlike the getters, this path does
        // not take the lock.
        channel.a(message);
    }

    /**
     * Sends channel messages through whichever client is in its client slot; hands out request ids.
     */
    final class MessageSender implements n {
        private long lastRequestId = 0;
        /**
         * Slot for the client of the send in progress. Requests set it under the lock and reset it
         * to null in finally, so it is null between requests.
         */
        com.google.android.gms.common.api.c_2 client;

        public MessageSender() {
        }

        /**
         * Ids start at 1 and increase by one per request, for example 1, 2, 3; they are not
         * synchronized here, so callers rely on the lock.
         */
        @Override
        public final long a() {
            this.lastRequestId++;
            return this.lastRequestId;
        }

        @Override
        public final void a(String namespace, String message, long requestId) throws IOException {
            // Only valid while a request holds the lock and has set client; otherwise the send
            // fails with IOException.
            if (client != null) {
                // Attaches a SendResultCallback carrying requestId to the object c.a returns, so a
                // later failure can be reported against that request.
                com.google.android.gms.cast.a_2.c.a(client, namespace, message).a(new SendResultCallback(requestId));
                return;
            }
            throw new IOException("No GoogleApiClient available");
        }

        private final class SendResultCallback implements com.google.android.gms.common.api.g {
            private final long requestId;

            SendResultCallback(long requestId) {
                this.requestId = requestId;
            }

            @Override
            public final void a(com.google.android.gms.common.api.f result) {
                // The cast means a result of any type other than Status would throw
                // ClassCastException here.
                Status status = (Status) result;
                // When status.a() is false, every tracker in channel.k receives this request id,
                // status.i and null data; otherwise nothing happens.
                if (!status.a()) {
                    for (p tracker : channel.k) {
                        tracker.a(requestId, status.i, null);
                    }
                }
            }
        }
    }

    public interface OnQueueStatusUpdatedListener {
        void onQueueStatusUpdated();
    }

    public interface MediaChannelResult extends com.google.android.gms.common.api.f {
    }

    public interface OnMetadataUpdatedListener {
        void onMetadataUpdated();
    }

    public interface OnPreloadStatusUpdatedListener {
        void onPreloadStatusUpdated();
    }

    public interface OnStatusUpdatedListener {
        void onStatusUpdated();
    }

    /**
     * Result built from a channel reply; it stores the status and any JSON data, and b() returns
     * the status.
     */
    private static final class ReplyResult implements MediaChannelResult {
        private final Status status;
        private final JSONObject data;

        ReplyResult(Status status, JSONObject data) {
            this.status = status;
            this.data = data;
        }

        @Override
        public final Status b() {
            return this.status;
        }
    }

    /**
     * Base for all controller requests; callback completes the request from the channel's reply.
     */
    abstract static class MediaChannelRequest extends com.google.android.gms.cast.internal.b_2 {
        /**
         * Reply hook handed to the channel with each send. The no-argument a() ends the request
         * with a status-2103 result from a(Status), and a(code, data) wraps the code in a
         * ReplyResult.
         */
        o callback = new o() {
            @Override
            public final void a() {
                MediaChannelRequest.this.a(MediaChannelRequest.this.a(new Status(2103)));
            }

            @Override
            public final void a(int statusCode, Object data) {
                // Data that is not a JSONObject, such as a String or null, is stored as null.
                MediaChannelRequest.this.a(new ReplyResult(new Status(statusCode), data instanceof JSONObject ? (JSONObject) data : null));
            }
        };

        MediaChannelRequest(com.google.android.gms.common.api.c_2 clientApi) {
            super(clientApi);
        }

        /**
         * Empty by default, so a subclass that did not override it would send nothing; every
         * request class shown overrides it.
         */
        protected void a() {
        }

        @Override
        protected void a(com.google.android.gms.common.api.a_2.c_2 clientApi) {
            a();
        }

        /**
         * The a(a(new Status(...))) calls in the requests use this to turn a failure code into a
         * FailureResult before passing it to the inherited a.
         */
        @Override
        public final com.google.android.gms.common.api.f a(Status status) {
            return new FailureResult(this, status);
        }

        /**
         * Result made by a(Status) for a failure status; it carries only the status, with no data.
         */
        static final class FailureResult implements MediaChannelResult {
            final MediaChannelRequest pendingRequest;
            final Status status;

            FailureResult(MediaChannelRequest pendingRequest, Status status) {
                this.pendingRequest = pendingRequest;
                this.status = status;
            }

            @Override
            public final Status b() {
                return this.status;
            }
        }
    }
}
