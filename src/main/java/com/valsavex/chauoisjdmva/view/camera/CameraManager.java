/*
 * Runs a Camera2 preview on a TextureView and takes JPEG stills. open() is called both when the
 * owner resumes and when the surface becomes available, and it proceeds only when both hold, so
 * the two events may arrive in either order. It picks a camera, creates an ImageReader at the
 * largest JPEG size and opens the device. When the device opens, it starts a session that feeds
 * both the preview surface and the reader. A still goes through the reader to save(), which writes
 * the file and reports its path. Pausing, or losing the surface, closes the session, the device
 * and the reader.
 */
package com.valsavex.chauoisjdmva.view.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.valsavex.chauoisjdmva.App;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Camera2 preview on a TextureView, opened when the view's surface is ready and the owner resumes,
 * and closed when it pauses. takePicture saves a JPEG in the save folder and reports its path; with
 * no camera, or when the camera fails, the callback hears onCameraError.
 */
public class CameraManager implements TextureView.SurfaceTextureListener, DefaultLifecycleObserver {

    public interface CameraCallback {
        void onPictureTaken(String path);

        void onCameraError();
    }

    private final Context context;
    private final TextureView textureView;
    /**
     * Main-looper handler. Device and session state callbacks, capture results and reader images
     * are all delivered on it, so they run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * May stay null. fail() and save() check it before calling.
     */
    private CameraCallback callback;
    private CameraDevice device;
    private CameraCaptureSession session;
    private ImageReader reader;
    private CaptureRequest.Builder preview;
    /**
     * The sensor's active pixel array, which focus() maps touches onto. It is null until open()
     * reads it.
     */
    private Rect sensor;
    /**
     * True between onResume and onPause. open() does nothing while it is false.
     */
    private boolean resumed;

    public CameraManager(ComponentActivity owner, TextureView textureView) {
        this.context = owner;
        this.textureView = textureView;
        // Both the surface listener and the lifecycle observer are registered here, so open() can
        // be reached from either event.
        textureView.setSurfaceTextureListener(this);
        owner.getLifecycle().addObserver(this);
    }

    public void setCallback(CameraCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        resumed = true;
        open();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        resumed = false;
        close();
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        open();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself. The camera is
        // closed first, so no session is still drawing into it.
        close();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    /** Opens the first back-facing camera (else the first one) the platform lists. */
    @SuppressLint("MissingPermission")
    private void open() {
        // Requires the owner resumed, the surface available and no device held. Whichever of
        // onResume and onSurfaceTextureAvailable comes second gets past this check.
        if (!resumed || device != null || !textureView.isAvailable()) {
            return;
        }
        android.hardware.camera2.CameraManager cameras = context.getSystemService(android.hardware.camera2.CameraManager.class);
        try {
            String[] ids = cameras.getCameraIdList();
            if (ids.length == 0) {
                // With no camera listed, open() returns without calling fail(). A later
                // takePicture() still reports onCameraError, because session stays null.
                return;
            }
            // Falls back to the first listed id when no camera reports LENS_FACING_BACK. A camera
            // whose facing is null is skipped.
            String id = ids[0];
            for (String candidate : ids) {
                Integer facing = cameras.getCameraCharacteristics(candidate).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    id = candidate;
                    break;
                }
            }
            CameraCharacteristics characteristics = cameras.getCameraCharacteristics(id);
            sensor = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Picks the largest JPEG output by area. The product is taken in long, so 4000×3000
            // compares as 12,000,000 with no risk of int overflow.
            Size size = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)),
                    (a, b) -> Long.compare((long) a.getWidth() * a.getHeight(), (long) b.getWidth() * b.getHeight()));
            // The reader holds at most one image; save() closes each image it acquires, which
            // frees room for the next still.
            reader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 1);
            reader.setOnImageAvailableListener(this::save, handler);
            cameras.openCamera(id, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    device = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    // A disconnected camera is closed but not reported to the callback.
                    close();
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    close();
                    fail();
                }
            }, handler);
        } catch (CameraAccessException | RuntimeException e) {
            // Any setup failure, including a null stream map or an empty JPEG size list, releases
            // what was already made, such as the reader, and reports the error.
            close();
            fail();
        }
    }

    private void startPreview() {
        try {
            // The preview surface and the reader's surface must both be session outputs, or a
            // capture that targets the reader would be rejected.
            Surface surface = new Surface(textureView.getSurfaceTexture());
            // Kept in a field because focus() edits this same builder and sends it again.
            preview = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            preview.addTarget(surface);
            preview.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            device.createCaptureSession(Arrays.asList(surface, reader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession configured) {
                    session = configured;
                    try {
                        // The repeating request keeps frames flowing to the TextureView until the
                        // session is closed or replaced.
                        session.setRepeatingRequest(preview.build(), null, handler);
                    } catch (CameraAccessException | RuntimeException e) {
                        fail();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession failed) {
                    fail();
                }
            }, handler);
        } catch (CameraAccessException | RuntimeException e) {
            fail();
        }
    }

    public void takePicture() {
        // Before the session is configured, or after close(), no picture can be taken, and the
        // caller hears onCameraError.
        if (session == null) {
            fail();
            return;
        }
        try {
            CaptureRequest.Builder still = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Targets only the reader, so the still goes to save() and not to the screen.
            still.addTarget(reader.getSurface());
            session.capture(still.build(), null, handler);
        } catch (CameraAccessException | RuntimeException e) {
            fail();
        }
    }

    /** Focuses on the touched point of a view of the given size, then runs onFocused. */
    public void focus(int viewWidth, int viewHeight, float x, float y, Function0<Unit> onFocused) {
        // Without a session, a sensor size or a nonzero view size, focusing is skipped, but
        // onFocused still runs so the caller gets its callback.
        if (session == null || sensor == null || viewWidth == 0 || viewHeight == 0) {
            onFocused.invoke();
            return;
        }
        // Scales view coordinates proportionally onto the sensor array. On a 1080×1920 view over a
        // 4000×3000 array, a touch at (540, 960) gives (2000, 1500). half is a tenth of the
        // shorter side, here 300, so the area spans x 1700–2300 and y 1200–1800, clipped to the
        // array edges.
        int cx = (int) (x / viewWidth * sensor.width());
        int cy = (int) (y / viewHeight * sensor.height());
        int half = Math.min(sensor.width(), sensor.height()) / 10;
        Rect area = new Rect(Math.max(0, cx - half), Math.max(0, cy - half),
                Math.min(sensor.width(), cx + half), Math.min(sensor.height(), cy + half));
        try {
            // AUTO mode with a START trigger runs one focus scan on the area. The trigger goes out
            // in a single capture and is then reset to IDLE for the repeating preview, so the scan
            // does not restart on every frame. The preview stays in AUTO with this region
            // afterwards.
            preview.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            preview.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{new MeteringRectangle(area, MeteringRectangle.METERING_WEIGHT_MAX)});
            preview.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            session.capture(preview.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession s, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                    // Runs when the capture that carries the trigger completes. The result's focus
                    // state is not checked.
                    onFocused.invoke();
                }
            }, handler);
            preview.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            session.setRepeatingRequest(preview.build(), null, handler);
        } catch (CameraAccessException | RuntimeException e) {
            onFocused.invoke();
        }
    }

    private void save(ImageReader imageReader) {
        // try-with-resources closes the image, which the one-image reader needs before it can
        // deliver the next still.
        try (Image image = imageReader.acquireLatestImage()) {
            // A JPEG image has a single plane holding the compressed bytes, and remaining() is
            // their length.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] jpeg = new byte[buffer.remaining()];
            buffer.get(jpeg);
            // Written to App's save folder and named IMG_ plus the current time in milliseconds.
            File file = new File(App.getInstance().getSavePath(), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
            if (callback != null) {
                callback.onPictureTaken(file.getAbsolutePath());
            }
        } catch (Exception e) {
            fail();
        }
    }

    private void fail() {
        if (callback != null) {
            callback.onCameraError();
        }
    }

    /**
     * Closes the session, then the device, then the reader. Each field is nulled, so a repeated
     * close() does nothing and open() can run again later.
     */
    private void close() {
        if (session != null) {
            session.close();
            session = null;
        }
        if (device != null) {
            device.close();
            device = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }
}
