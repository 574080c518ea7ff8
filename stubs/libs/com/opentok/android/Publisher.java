// Stand-in for the OpenTok Android SDK's Publisher: a PublisherKit with a camera. The camera is
// only an index switched by cycleCamera(); the placeholder view shows it by its colour.
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Publisher build() {
            return new Publisher(context);
        }
    }

    /** Camera indexes as Android numbers them: 0 the back camera, 1 the front camera. */
    private static final int CAMERA_BACK = 0;
    private static final int CAMERA_FRONT = 1;
    private static final int COLOR_BACK = 0xFF455A64;
    private static final int COLOR_FRONT = 0xFF37474F;

    private int cameraId = CAMERA_FRONT;

    Publisher(Context context) {
        super(context, COLOR_FRONT);
    }

    /** Switches between the front camera (the first one used) and the back camera. */
    public void cycleCamera() {
        cameraId = cameraId == CAMERA_FRONT ? CAMERA_BACK : CAMERA_FRONT;
        getRenderer().setColor(cameraId == CAMERA_FRONT ? COLOR_FRONT : COLOR_BACK);
    }

    /** The camera in use: 1 front, 0 back. */
    public int getCameraId() {
        return cameraId;
    }
}
