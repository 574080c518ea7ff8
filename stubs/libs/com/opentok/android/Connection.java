// Stand-in for the OpenTok Android SDK's Connection: one client's link to a session (or the
// server's, id "server"), known by an id that is unique within the process.
package com.opentok.android;

public class Connection {

    private final String connectionId;

    Connection(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getConnectionId() {
        return connectionId;
    }

    @Override
    public String toString() {
        return connectionId;
    }
}
