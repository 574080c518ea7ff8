// Stand-in for the OpenTok Android SDK's Stream: one publisher's media in a session, as seen by one
// Session object. Every session that sees the stream gets its own Stream (getSession() is that
// session), and those objects are equal when their stream ids are, so a Stream works as a HashMap
// key across onStreamReceived and onStreamDropped.
package com.opentok.android;

import java.util.Date;

public class Stream {

    private final String streamId;
    private final Session session;
    private final Connection connection;
    private final String name;
    private final Date creationTime;
    private final PublisherKit publisher;

    Stream(String streamId, Session session, Connection connection, String name, Date creationTime,
           PublisherKit publisher) {
        this.streamId = streamId;
        this.session = session;
        this.connection = connection;
        this.name = name;
        this.creationTime = creationTime;
        this.publisher = publisher;
    }

    /** The same stream as seen by another session. */
    Stream copyFor(Session other) {
        return new Stream(streamId, other, connection, name, creationTime, publisher);
    }

    public String getStreamId() {
        return streamId;
    }

    /** The session this Stream object was reported to. */
    public Session getSession() {
        return session;
    }

    /** The publisher's name when it was published ("" if it had none). */
    public String getName() {
        return name;
    }

    public Date getCreationTime() {
        return new Date(creationTime.getTime());
    }

    /** The connection of the session that published the stream. */
    public Connection getConnection() {
        return connection;
    }

    /** Follows the publisher's setPublishAudio. */
    public boolean hasAudio() {
        return publisher.getPublishAudio();
    }

    /** The stand-in publisher always sends its camera picture. */
    public boolean hasVideo() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Stream && ((Stream) o).streamId.equals(streamId);
    }

    @Override
    public int hashCode() {
        return streamId.hashCode();
    }

    @Override
    public String toString() {
        return "Stream " + streamId + " (" + name + ")";
    }
}
