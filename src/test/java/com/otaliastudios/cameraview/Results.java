package com.otaliastudios.cameraview;

import java.io.File;

/** Hands the camera's listeners a picture or video, as no device delivers one here. */
public class Results {
    public static void picture(CameraView camera, byte[] jpeg) {
        PictureResult.Stub stub = new PictureResult.Stub();
        stub.data = jpeg;
        for (CameraListener listener : camera.mListeners) {
            listener.onPictureTaken(new PictureResult(stub));
        }
    }

    public static void video(CameraView camera, File file) {
        VideoResult.Stub stub = new VideoResult.Stub();
        stub.file = file;
        for (CameraListener listener : camera.mListeners) {
            listener.onVideoTaken(new VideoResult(stub));
        }
    }
}
