package com.mirato.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** The hidden camera row of MainActivity: preview, shutter, switch, focus and overlay. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraTest.ShadowDeferredCamera.class)
public class CameraTest {

    /** The device's camera: a capture stays pending until the test hands over its JPEG. */
    @Implements(Camera.class)
    public static class ShadowDeferredCamera extends ShadowCamera {
        static Camera.PictureCallback pending;
        static int captures;
        static boolean busy;

        @Implementation
        protected static Camera open(int cameraId) {
            if (busy) {
                throw new RuntimeException("camera in use by another app");
            }
            return ShadowCamera.open(cameraId);
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            pending = jpeg;
            captures++;
        }
    }

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Starts MainActivity on a device with back camera 0 and, given two, front camera 1. */
    private void start(int cameras) {
        for (int id = 0; id < cameras; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0
                    ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
        }
        ShadowDeferredCamera.captures = 0;
        ShadowDeferredCamera.busy = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private Camera camera() {
        return ReflectionHelpers.getField(activity, "mCamera");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the camera row's control that shows this word. */
    private void tap(String word) {
        ViewGroup controls = (ViewGroup) activity.findViewById(R.id.text_camera).getParent();
        for (int i = 0; i < controls.getChildCount(); i++) {
            View control = controls.getChildAt(i);
            if (control instanceof Button && ((Button) control).getText().toString().equals(word)) {
                assertTrue(control.performClick());
                return;
            }
        }
        fail("no control " + word);
    }

    @Test
    public void previewRunsWhileResumedAndScreenOffFinishes() {
        start(1);
        CameraPreview preview =
                (CameraPreview) ((ViewGroup) activity.findViewById(R.id.camerapreview)).getChildAt(0);
        Camera camera = camera();
        ShadowCamera shadow = shadowOf(camera);
        assertTrue(shadow.isPreviewing());
        assertSame(preview.getmHolder(), shadow.getPreviewDisplay());
        assertEquals(90, shadow.getDisplayOrientation());
        assertEquals(640, camera.getParameters().getPreviewSize().width);
        assertEquals(800, camera.getParameters().getPictureSize().width);

        controller.pause();
        assertTrue(shadow.isReleased());
        assertNull(camera());

        controller.resume();
        assertNotNull(camera());
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takePhotoSavesJpegAndCounts() throws Exception {
        start(1);
        ListView list = activity.findViewById(R.id.MyListView);
        File dir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};

        for (int shot = 1; shot <= 2; shot++) {
            tap("Shoot");
            assertFalse(list.isEnabled());
            ShadowDeferredCamera.pending.onPictureTaken(jpeg, camera());

            File[] saved = dir.listFiles();
            assertEquals(1, saved.length);
            assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
            assertArrayEquals(jpeg, Files.readAllBytes(saved[0].toPath()));
            saved[0].delete();
            assertEquals("Saved", ShadowToast.getTextOfLatestToast());
            assertEquals(String.valueOf(shot), text(R.id.text_camera));
            assertTrue(list.isEnabled());
            assertTrue(shadowOf(camera()).isPreviewing());
        }
        assertEquals(2, ShadowDeferredCamera.captures);
    }

    @Test
    public void shutterAndSwitchWaitForPendingCapture() {
        start(2);
        Camera camera = camera();
        tap("Shoot");
        tap("Shoot");
        tap("Switch");
        assertEquals(1, ShadowDeferredCamera.captures);
        assertSame(camera, camera());
        assertEquals("0", text(R.id.text_camera));
    }

    @Test
    public void switchTogglesFrontAndBack() {
        start(2);
        Camera back = camera();

        tap("Switch");
        assertEquals("Front", text(R.id.text_webcam));
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(back).isReleased());
        assertTrue(shadowOf(camera()).isPreviewing());

        tap("Switch");
        assertEquals("Back", text(R.id.text_webcam));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void switchWithOneCameraOrNoneChangesNothing() {
        start(1);
        Camera camera = camera();
        tap("Switch");
        assertSame(camera, camera());
        assertEquals("Back", text(R.id.text_webcam));
        controller.pause().stop().destroy();

        ShadowCamera.clearCameraInfo();
        start(0);
        tap("Switch");
        assertEquals("Back", text(R.id.text_webcam));
        assertEquals(17, ((ListView) activity.findViewById(R.id.MyListView)).getCount());
    }

    @Test
    public void controlsDoNothingWhileCameraIsBusyOnResume() {
        start(2);
        controller.pause();
        ShadowDeferredCamera.busy = true;
        controller.resume();
        assertNull(camera());
        tap("Shoot");
        tap("Focus");
        tap("Switch");
        assertEquals(0, ShadowDeferredCamera.captures);
        assertTrue(((ListView) activity.findViewById(R.id.MyListView)).isEnabled());

        controller.pause();
        ShadowDeferredCamera.busy = false;
        controller.resume();
        tap("Shoot");
        assertEquals(1, ShadowDeferredCamera.captures);
    }

    @Test
    public void focusAsksForAutofocusWithoutContinuousMode() {
        start(1);
        tap("Focus");
        assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
    }

    @Test
    public void overlayCyclesOpacityLabelAndIcon() {
        start(0);
        ImageButton button = activity.findViewById(R.id.button_hide);
        String[] labels = {"30", "60", "100", "0"};
        float[] alphas = {0.60f, 0.85f, 1.0f, 0f};
        int[] icons = {R.drawable.hide20, R.drawable.hide40, R.drawable.hide100, R.drawable.hide0};
        for (int i = 0; i < labels.length; i++) {
            assertTrue(button.performClick());
            assertEquals(labels[i], text(R.id.text_hide));
            assertEquals(alphas[i], activity.findViewById(R.id.ishide).getAlpha(), 0.001f);
            assertEquals(icons[i], shadowOf(button.getDrawable()).getCreatedFromResId());
        }
    }
}
