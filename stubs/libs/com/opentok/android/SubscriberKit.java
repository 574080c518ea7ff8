// Stand-in for the OpenTok Android SDK's SubscriberKit: the receiving end of another client's
// Stream. It keeps whether audio and video are wanted, the listener told once Session.subscribe
// has attached it, and a placeholder view (black while video is switched off).
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class SubscriberKit {

    public interface SubscriberListener {
        void onConnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        void onError(SubscriberKit subscriber, OpentokError error);
    }

    private static final int COLOR_VIDEO = 0xFF263238;
    private static final int COLOR_NO_VIDEO = 0xFF000000;

    private final Stream stream;
    private final BaseVideoRenderer renderer;
    private volatile SubscriberListener subscriberListener;
    private volatile boolean subscribeToAudio = true;

    SubscriberKit(Context context, Stream stream) {
        this.stream = stream;
        renderer = new BaseVideoRenderer(context, COLOR_VIDEO);
    }

    public void setSubscriberListener(SubscriberListener listener) {
        subscriberListener = listener;
    }

    SubscriberListener getSubscriberListener() {
        return subscriberListener;
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    public void setSubscribeToAudio(boolean subscribeToAudio) {
        this.subscribeToAudio = subscribeToAudio;
    }

    public boolean getSubscribeToAudio() {
        return subscribeToAudio;
    }

    public void setSubscribeToVideo(boolean subscribeToVideo) {
        renderer.setColor(subscribeToVideo ? COLOR_VIDEO : COLOR_NO_VIDEO);
    }

    /** The same placeholder view every time. */
    public View getView() {
        return renderer.getView();
    }

    public Stream getStream() {
        return stream;
    }
}
