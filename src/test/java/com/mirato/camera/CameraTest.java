package com.mirato.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            pending = jpeg;
            captures++;
        }
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        ShadowDeferredCamera.pending = null;
        ShadowDeferredCamera.captures = 0;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static Camera camera(MainActivity activity) {
        return ReflectionHelpers.getField(activity, "mCamera");
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void previewRunsWhileResumedAndScreenOffFinishes() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        MainActivity activity = start();
        CameraPreview preview = 
                (CameraPreview) ((ViewGroup) activity.findViewById(R.id.camerapreview)).getChildAt(0);
        Camera camera = camera(activity);
        ShadowCamera shadow = shadowOf(camera);
        assertTrue(shadow.isPreviewing());
        assertSame(preview.getmHolder(), shadow.getPreviewDisplay());
        assertEquals(90, shadow.getDisplayOrientation());
        assertEquals(640, camera.getParameters().getPreviewSize().width);
        assertEquals(800, camera.getParameters().getPictureSize().width);

        controller.pause();
        assertTrue(shadow.isReleased());
        assertNull(camera(activity));

        controller.resume();
        assertNotNull(camera(activity));
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takePhotoSavesJpegAndCounts() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.MyListView);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};

        for (int shot = 1; shot <= 2; shot++) {
            activity.takephotos(null);
            assertFalse(list.isEnabled());
            ShadowDeferredCamera.pending.onPictureTaken(jpeg, camera(activity));

            File[] saved = dir.listFiles();
            assertEquals(1, saved.length);
            assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
            assertArrayEquals(jpeg, Files.readAllBytes(saved[0].toPath()));
            saved[0].delete();
            assertEquals("Saved", ShadowToast.getTextOfLatestToast());
            assertEquals(String.valueOf(shot), text(activity, R.id.text_camera));
            assertTrue(list.isEnabled());
            assertTrue(shadowOf(camera(activity)).isPreviewing());
        }
        assertEquals(2, ShadowDeferredCamera.captures);
    }

    @Test
    public void shutterAndSwitchWaitForPendingCapture() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        MainActivity activity = start();
        Camera camera = camera(activity);
        activity.takephotos(null);
        activity.takephotos(null);
        activity.frontOrBack(null);
        assertEquals(1, ShadowDeferredCamera.captures);
        assertSame(camera, camera(activity));
        assertEquals("0", text(activity, R.id.text_camera));
    }

    @Test
    public void switchTogglesFrontAndBack() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        MainActivity activity = start();
        Camera back = camera(activity);

        activity.frontOrBack(null);
        assertEquals("Front", text(activity, R.id.text_webcam));
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(back).isReleased());
        assertTrue(shadowOf(camera(activity)).isPreviewing());

        activity.frontOrBack(null);
        assertEquals("Back", text(activity, R.id.text_webcam));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void switchWithOneCameraOrNoneChangesNothing() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        MainActivity activity = start();
        Camera camera = camera(activity);
        activity.frontOrBack(null);
        assertSame(camera, camera(activity));
        assertEquals("Back", text(activity, R.id.text_webcam));
        controller.pause().stop().destroy();

        ShadowCamera.clearCameraInfo();
        activity = start();
        activity.frontOrBack(null);
        assertEquals("Back", text(activity, R.id.text_webcam));
        assertEquals(17, ((ListView) activity.findViewById(R.id.MyListView)).getCount());
    }

    @Test
    public void focusAsksForAutofocusWithoutContinuousMode() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        MainActivity activity = start();
        activity.clickFocus(null);
        assertTrue(shadowOf(camera(activity)).hasRequestedAutoFocus());
    }

    @Test
    public void overlayCyclesOpacityLabelAndIcon() {
        MainActivity activity = start();
        ImageButton button = activity.findViewById(R.id.button_hide);
        String[] labels = {"30", "60", "100", "0"};
        float[] alphas = {0.60f, 0.85f, 1.0f, 0f};
        int[] icons = {R.drawable.hide20, R.drawable.hide40, R.drawable.hide100, R.drawable.hide0};
        for (int i = 0; i < labels.length; i++) {
            assertTrue(button.performClick());
            assertEquals(labels[i], text(activity, R.id.text_hide));
            assertEquals(alphas[i], activity.findViewById(R.id.ishide).getAlpha(), 0.001f);
            assertEquals(icons[i], shadowOf(button.getDrawable()).getCreatedFromResId());
        }
    }
}
