// Stand-in for the OpenTok Android SDK's PublisherKit: the local media a Session publishes. It
// keeps the name and the audio switch the published Stream carries, the listener told when the
// stream is created and destroyed, and a placeholder view in place of the camera picture.
package com.opentok.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    private final BaseVideoRenderer renderer;
    private volatile PublisherListener publisherListener;
    private volatile String name;
    private volatile boolean publishAudio = true;
    private volatile boolean destroyed;

    // The session publishing this publisher and its stream; both null while unpublished. Guarded
    // by the Session registry lock.
    Session session;
    Stream stream;

    PublisherKit(Context context, int color) {
        renderer = new BaseVideoRenderer(context, color);
    }

    public void setPublisherListener(PublisherListener listener) {
        publisherListener = listener;
    }

    PublisherListener getPublisherListener() {
        return publisherListener;
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    /** Mutes (false) or unmutes the microphone; a published stream's hasAudio() follows it. */
    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    /** The name a stream published afterwards carries. */
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The same placeholder view every time. */
    public View getView() {
        return renderer.getView();
    }

    /**
     * Unpublishes the publisher if it is still published and takes its view out of its parent.
     * A destroyed publisher cannot be published again.
     */
    public void destroy() {
        Session publishing;
        synchronized (Session.LOCK) {
            publishing = session;
        }
        if (publishing != null) {
            publishing.unpublish(this);
        }
        destroyed = true;
        View view = renderer.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    boolean isDestroyed() {
        return destroyed;
    }
}
