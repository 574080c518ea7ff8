// Stand-in for the OpenTok Android SDK's Session: an in-process video session. Sessions built with
// the same session id meet in a static registry of this JVM: each connect gets its own Connection,
// published streams reach the other connected sessions of that id, and signals reach all of them.
// Every listener call is posted to the main looper, never made inside the call that caused it.
// Session.sendServerSignal is the server side of signals (for the stub back end), Session.reset
// empties the registry (for tests that share one JVM).
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface SignalListener {
        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    /** Declared for implementers; the stand-in records no archives, so it is never called. */
    public interface ArchiveListener {
        void onArchiveStarted(Session session, String archiveId, String archiveName);

        void onArchiveStopped(Session session, String archiveId);
    }

    /** The stand-in checks no API key: sessions meet by their session id alone. */
    public static class Builder {

        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(sessionId);
        }
    }

    /** Guards the registry and the connection, publisher and subscriber state of every session. */
    static final Object LOCK = new Object();

    /** The connected sessions, by session id, in the order they connected. */
    private static final HashMap<String, ArrayList<Session>> CONNECTED = new HashMap<String, ArrayList<Session>>();

    /** The sender of signals from the server; no client connection has this id. */
    private static final Connection SERVER_CONNECTION = new Connection("server");

    private final String sessionId;
    private volatile SessionListener sessionListener;
    private volatile SignalListener signalListener;

    // Guarded by LOCK. connection is null while the session is not connected.
    private Connection connection;
    private final ArrayList<PublisherKit> publishers = new ArrayList<PublisherKit>();
    private final ArrayList<SubscriberKit> subscribers = new ArrayList<SubscriberKit>();

    Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    public void setSignalListener(SignalListener listener) {
        signalListener = listener;
    }

    /** This client's connection while connected, otherwise null. */
    public Connection getConnection() {
        synchronized (LOCK) {
            return connection;
        }
    }

    /**
     * Joins the session under a new Connection. onConnected follows, then one onStreamReceived for
     * every stream the other sessions of this id already publish. Without a session id or token,
     * or when already connected, onError follows instead.
     */
    public void connect(String token) {
        synchronized (LOCK) {
            if (connection != null) {
                postSessionError(OpentokError.ErrorCode.IllegalState);
                return;
            }
            if (TextUtils.isEmpty(sessionId)) {
                postSessionError(OpentokError.ErrorCode.InvalidSessionId);
                return;
            }
            if (TextUtils.isEmpty(token)) {
                postSessionError(OpentokError.ErrorCode.AuthorizationFailure);
                return;
            }
            connection = new Connection(UUID.randomUUID().toString());
            ArrayList<Session> sessions = CONNECTED.get(sessionId);
            if (sessions == null) {
                sessions = new ArrayList<Session>();
                CONNECTED.put(sessionId, sessions);
            }
            ArrayList<Stream> published = new ArrayList<Stream>();
            for (Session other : sessions) {
                for (PublisherKit publisher : other.publishers) {
                    published.add(publisher.stream);
                }
            }
            sessions.add(this);

            final Session self = this;
            postTo(this, new Runnable() {
                @Override
                public void run() {
                    SessionListener listener = sessionListener;
                    if (listener != null) {
                        listener.onConnected(self);
                    }
                }
            });
            for (Stream stream : published) {
                postStreamReceived(this, stream);
            }
        }
    }

    /**
     * Publishes the publisher as a new Stream: its listener gets onStreamCreated, every other
     * connected session of this id gets onStreamReceived.
     */
    public void publish(final PublisherKit publisher) {
        synchronized (LOCK) {
            if (connection == null) {
                postPublisherError(publisher, OpentokError.ErrorCode.NotConnected);
                return;
            }
            if (publisher.isDestroyed() || publisher.stream != null) {
                postPublisherError(publisher, OpentokError.ErrorCode.IllegalState);
                return;
            }
            String name = publisher.getName() == null ? "" : publisher.getName();
            final Stream stream = new Stream(UUID.randomUUID().toString(), this, connection, name,
                    new Date(), publisher);
            publisher.session = this;
            publisher.stream = stream;
            publishers.add(publisher);

            post(new Runnable() {
                @Override
                public void run() {
                    PublisherKit.PublisherListener listener = publisher.getPublisherListener();
                    if (listener != null) {
                        listener.onStreamCreated(publisher, stream);
                    }
                }
            });
            for (Session other : CONNECTED.get(sessionId)) {
                if (other != this) {
                    postStreamReceived(other, stream);
                }
            }
        }
    }

    /**
     * Ends the publisher's stream: its listener gets onStreamDestroyed, the other sessions
     * onStreamDropped. Does nothing if this session does not publish it.
     */
    public void unpublish(PublisherKit publisher) {
        synchronized (LOCK) {
            if (publisher.session == this && publisher.stream != null) {
                dropStream(publisher);
            }
        }
    }

    /**
     * Attaches the subscriber to its stream, which must still be published in this session id;
     * its listener then gets onConnected, otherwise onError.
     */
    public void subscribe(final SubscriberKit subscriber) {
        synchronized (LOCK) {
            if (connection == null) {
                postSubscriberError(subscriber, OpentokError.ErrorCode.NotConnected);
                return;
            }
            if (!isPublished(subscriber.getStream())) {
                postSubscriberError(subscriber, OpentokError.ErrorCode.StreamNotFound);
                return;
            }
            subscribers.add(subscriber);
            postTo(this, new Runnable() {
                @Override
                public void run() {
                    SubscriberKit.SubscriberListener listener = subscriber.getSubscriberListener();
                    if (listener != null) {
                        listener.onConnected(subscriber);
                    }
                }
            });
        }
    }

    /**
     * Sends the signal to every connected session of this id, this one included, each receiving
     * this session's Connection. onError if this session is not connected.
     */
    public void sendSignal(String type, String data) {
        synchronized (LOCK) {
            if (connection == null) {
                postSessionError(OpentokError.ErrorCode.NotConnected);
                return;
            }
            postSignal(sessionId, type, data, connection);
        }
    }

    /**
     * Leaves the session: this session's streams are dropped for the others, then this session
     * gets onDisconnected. Callbacks still pending for it are not delivered. Does nothing if the
     * session is not connected.
     */
    public void disconnect() {
        synchronized (LOCK) {
            if (connection == null) {
                return;
            }
            for (PublisherKit publisher : new ArrayList<PublisherKit>(publishers)) {
                dropStream(publisher);
            }
            subscribers.clear();
            ArrayList<Session> sessions = CONNECTED.get(sessionId);
            sessions.remove(this);
            if (sessions.isEmpty()) {
                CONNECTED.remove(sessionId);
            }
            connection = null;

            final Session self = this;
            post(new Runnable() {
                @Override
                public void run() {
                    SessionListener listener = sessionListener;
                    if (listener != null) {
                        listener.onDisconnected(self);
                    }
                }
            });
        }
    }

    @Override
    public String toString() {
        return sessionId;
    }

    /**
     * The server side of signals: sends the signal to every connected session with this session
     * id, with a Connection whose id is "server". Safe to call from any thread.
     */
    public static void sendServerSignal(String sessionId, String type, String data) {
        synchronized (LOCK) {
            postSignal(sessionId, type, data, SERVER_CONNECTION);
        }
    }

    /**
     * Forgets every session: all are left unconnected and unpublished, without callbacks, and
     * callbacks still pending for them are not delivered. For tests that share one JVM.
     */
    public static void reset() {
        synchronized (LOCK) {
            for (ArrayList<Session> sessions : CONNECTED.values()) {
                for (Session session : sessions) {
                    for (PublisherKit publisher : session.publishers) {
                        publisher.session = null;
                        publisher.stream = null;
                    }
                    session.publishers.clear();
                    session.subscribers.clear();
                    session.connection = null;
                }
            }
            CONNECTED.clear();
        }
    }

    // ---- under LOCK ----

    private void dropStream(final PublisherKit publisher) {
        final Stream stream = publisher.stream;
        publisher.session = null;
        publisher.stream = null;
        publishers.remove(publisher);

        post(new Runnable() {
            @Override
            public void run() {
                PublisherKit.PublisherListener listener = publisher.getPublisherListener();
                if (listener != null) {
                    listener.onStreamDestroyed(publisher, stream);
                }
            }
        });
        for (final Session other : CONNECTED.get(sessionId)) {
            if (other == this) {
                continue;
            }
            for (SubscriberKit subscriber : new ArrayList<SubscriberKit>(other.subscribers)) {
                if (stream.equals(subscriber.getStream())) {
                    other.subscribers.remove(subscriber);
                }
            }
            final Stream seen = stream.copyFor(other);
            postTo(other, new Runnable() {
                @Override
                public void run() {
                    SessionListener listener = other.sessionListener;
                    if (listener != null) {
                        listener.onStreamDropped(other, seen);
                    }
                }
            });
        }
    }

    private boolean isPublished(Stream stream) {
        if (stream == null) {
            return false;
        }
        for (Session session : CONNECTED.get(sessionId)) {
            for (PublisherKit publisher : session.publishers) {
                if (stream.equals(publisher.stream)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void postStreamReceived(final Session target, Stream stream) {
        final Stream seen = stream.copyFor(target);
        postTo(target, new Runnable() {
            @Override
            public void run() {
                SessionListener listener = target.sessionListener;
                if (listener != null) {
                    listener.onStreamReceived(target, seen);
                }
            }
        });
    }

    private static void postSignal(String sessionId, final String type, final String data,
                                   final Connection from) {
        ArrayList<Session> sessions = CONNECTED.get(sessionId);
        if (sessions == null) {
            return;
        }
        for (final Session target : sessions) {
            postTo(target, new Runnable() {
                @Override
                public void run() {
                    SignalListener listener = target.signalListener;
                    if (listener != null) {
                        listener.onSignalReceived(target, type, data, from);
                    }
                }
            });
        }
    }

    private void postSessionError(final OpentokError.ErrorCode code) {
        final Session self = this;
        post(new Runnable() {
            @Override
            public void run() {
                SessionListener listener = sessionListener;
                if (listener != null) {
                    listener.onError(self, new OpentokError(OpentokError.Domain.SessionErrorDomain, code));
                }
            }
        });
    }

    private static void postPublisherError(final PublisherKit publisher, final OpentokError.ErrorCode code) {
        post(new Runnable() {
            @Override
            public void run() {
                PublisherKit.PublisherListener listener = publisher.getPublisherListener();
                if (listener != null) {
                    listener.onError(publisher, new OpentokError(OpentokError.Domain.PublisherErrorDomain, code));
                }
            }
        });
    }

    private static void postSubscriberError(final SubscriberKit subscriber, final OpentokError.ErrorCode code) {
        post(new Runnable() {
            @Override
            public void run() {
                SubscriberKit.SubscriberListener listener = subscriber.getSubscriberListener();
                if (listener != null) {
                    listener.onError(subscriber, new OpentokError(OpentokError.Domain.SubscriberErrorDomain, code));
                }
            }
        });
    }

    /**
     * Posts a callback for the target that runs only if the target is still on the connection it
     * has now, so nothing reaches a session after it disconnects or is reset.
     */
    private static void postTo(final Session target, final Runnable callback) {
        final Connection current = target.connection;
        post(new Runnable() {
            @Override
            public void run() {
                boolean stillConnected;
                synchronized (LOCK) {
                    stillConnected = current != null && target.connection == current;
                }
                if (stillConnected) {
                    callback.run();
                }
            }
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
