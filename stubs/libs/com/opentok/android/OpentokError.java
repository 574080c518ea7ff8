// Stand-in for the OpenTok Android SDK's OpentokError: what went wrong (a code) and in which part
// (a domain), as reported to the session, publisher and subscriber listeners of the stand-in.
package com.opentok.android;

public class OpentokError {

    /** The part of the stand-in that raised the error. */
    public enum Domain {
        SessionErrorDomain,
        PublisherErrorDomain,
        SubscriberErrorDomain
    }

    /** The errors the stand-in can raise. */
    public enum ErrorCode {
        /** The session was built without a session id. */
        InvalidSessionId,
        /** connect was given no token. */
        AuthorizationFailure,
        /** connect on a connected session, or publish of a destroyed or already published publisher. */
        IllegalState,
        /** publish, subscribe or sendSignal on a session that is not connected. */
        NotConnected,
        /** subscribe to a stream that is no longer published in this session. */
        StreamNotFound
    }

    private final Domain errorDomain;
    private final ErrorCode errorCode;

    OpentokError(Domain errorDomain, ErrorCode errorCode) {
        this.errorDomain = errorDomain;
        this.errorCode = errorCode;
    }

    public Domain getErrorDomain() {
        return errorDomain;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return errorDomain.name() + ": " + errorCode.name();
    }
}
