/*
 * Robolectric tests that drive the app through its main screen with a shadowed camera. Each test
 * launches MainActivity from the launcher intent with chosen permissions and emptied photo and
 * video folders. It then clicks views, advances the main looper, and checks views, camera
 * settings, files and media-store rows. Lens and Exit swap camera opening and app exit for static
 * flags that tests set and read. Results feeds fake captures to the camera listeners. Static flags
 * persist between tests; launch resets only the open flag.
 */
package com.syderia.camera;

import static android.Manifest.permission.*;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.huantansheng.easyphotos.PickerActivity;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Results;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.filters.BrightnessFilter;
import com.syderia.camera.common.App;
import com.syderia.camera.ui.mime.album.AlbumActivity;
import com.syderia.camera.ui.mime.album.ImagePingJieActivity;
import com.syderia.camera.ui.mime.main.MainActivity;
import com.syderia.camera.ui.mime.main.MyActivity;
import com.syderia.camera.utils.VTBTimeUtils;
import com.syderia.camera.widget.view.stickerview.BubbleTextView;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** What the app does, through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h2400dp", shadows = {AppTest.Lens.class, AppTest.Exit.class},
        instrumentedPackages = {"com.otaliastudios.cameraview", "com.blankj.utilcode.util"})
public class AppTest {

    /** The camera, which Robolectric has none of: it opens, closes and records as told. */
    @Implements(CameraView.class)
    public static class Lens extends ShadowViewGroup {
        /**
         * Static, so tests can set and read these without reaching the shadow instance.
         */
        static boolean opened;
        static boolean recording;

        /**
         * Only these four methods are replaced. The rest of CameraView runs as written, since its
         * package is instrumented.
         */
        @Implementation
        protected void open() {
            opened = true;
        }

        @Implementation
        protected void close() {
            opened = false;
        }

        @Implementation
        protected boolean isOpened() {
            return opened;
        }

        @Implementation
        protected boolean isTakingVideo() {
            return recording;
        }
    }

    /** Records the app's exit, which would end the tests. */
    @Implements(AppUtils.class)
    public static class Exit {
        /**
         * Never reset, so once set it stays true for any later test in the same class loader.
         */
        static boolean called;

        @Implementation
        protected static void exitApp() {
            called = true;
        }
    }

    private MainActivity activity;
    private CameraView camera;

    /** Launches the app as its launcher does, with empty app folders (set once per class loader). */
    private ActivityController<MainActivity> launch(String... granted) {
        // Sets up the native graphics' JNI constants on this thread, before the camera's threads race to.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8).copyPixelsToBuffer(ByteBuffer.allocate(1));
        ShadowEnvironment.addExternalDir("sdcard");
        // A previous test may leave the lens marked open, so the activity's own start must be what
        // opens it.
        Lens.opened = false;
        // Grants only the listed permissions, before the activity starts. start() grants all four
        // that the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        // mkdirs runs first so listFiles cannot return null. Emptying the folders means each test
        // counts only its own files.
        for (String path : new String[]{MainActivity.PHOTO_PATHS, MainActivity.VIDEO_PATHS}) {
            new File(path).mkdirs();
            for (File file : new File(path).listFiles()) {
                file.delete();
            }
        }
        // Starting from the launcher intent and checking its target tests the manifest's launcher
        // entry as well.
        Intent launch = App.myContext.getPackageManager().getLaunchIntentForPackage(App.myContext.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, as a real launch does.
        var controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        camera = view(R.id.camera);
        // Runs the tasks posted during startup before any test inspects the screen.
        idle(0);
        return controller;
    }

    private void start() {
        launch(CAMERA, RECORD_AUDIO, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    // Each click runs the tasks it posts before the next assertion.
    private void click(int id) {
        view(id).performClick();
        idle(0);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // Advances the paused main looper's clock by millis and runs every task that falls due; 0 runs
    // only the tasks due now.
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts what the activity started last; gives its content's view at these positions. */
    private static View next(Activity from, Class<? extends Activity> type, int... children) {
        // getNextStartedActivity removes the intent it returns, so each started activity is read
        // once, in start order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The started activity is really created, then its content frame is walked by child index.
        // For example, 0, 0 is the content's first child's first child.
        View view = Robolectric.buildActivity(type, intent).setup().get().findViewById(android.R.id.content);
        idle(0);
        for (int child : children) {
            view = ((ViewGroup) view).getChildAt(child);
        }
        return view;
    }

    // Counts all rows of one media-store collection.
    private static int rows(Uri collection) {
        return App.myContext.getContentResolver().query(collection, null, null, null, null).getCount();
    }

    // Encodes a blank picture of the given size. Tests rely on the same size giving the same
    // bytes, so a saved file can be compared with a fresh copy.
    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Puts a picture into the media store. */
    private static void picture(byte[] jpeg) throws Exception {
        // Inserts a row with no columns and writes the JPEG through its output stream, so pickers
        // reading the media store find the picture.
        Uri uri = App.myContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        App.myContext.getContentResolver().openOutputStream(uri).write(jpeg);
    }

    @SuppressWarnings("unchecked")
    private List<BubbleTextView> bubbles() throws Exception {
        // Reads MainActivity's private mViews list by reflection. Tests read its order to see
        // which bubble was raised and which was removed.
        var views = MainActivity.class.getDeclaredField("mViews");
        views.setAccessible(true);
        return (List<BubbleTextView>) views.get(activity);
    }

    // Events go to the camera view, so they reach the bubbles only through the touch forwarding a
    // bubble installs. Every event lands at the same point with downTime 0.
    private void touch(float x, float y, int... actions) {
        for (int action : actions) {
            camera.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        }
    }

    /** Also the README's start command: writes the main screen to target/main.png. */
    @Test
    public void startOpensTheCameraAndButtonsWorkOnlyWhenGranted() throws Exception {
        // Only audio is granted, so the camera must stay closed and a tool button must ask for the
        // rest.
        var controller = launch(RECORD_AUDIO);
        // The qualifiers give a 2400 dp height; at the default density of 1 that is 2400 pixels.
        assertEquals(2400, App.screenHeight);
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/main.png"));
        assertFalse(Lens.opened);
        click(R.id.filter);
        var request = shadowOf(activity).getLastRequestedPermission();
        // Denies both requested permissions, since -1 is PERMISSION_DENIED. The filter panel is
        // expected to stay gone.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        assertEquals(View.GONE, view(R.id.layout).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // After the camera grant, a pause and resume must open the lens, and another pause must
        // close it.
        controller.pause().resume();
        assertTrue(Lens.opened);
        controller.pause();
        assertFalse(Lens.opened);
    }

    @Test
    public void filterStripAppliesTheTappedFilter() {
        start();
        camera.setFlash(Flash.ON);
        ViewGroup items = view(R.id.ll_effect_container);
        click(R.id.filter);
        assertEquals(VISIBLE, view(R.id.layout).getVisibility());
        // The fourth strip item is expected to give BrightnessFilter, the fourth Filters constant.
        items.getChildAt(3).performClick();
        idle(1000);
        assertTrue(camera.getFilter() instanceof BrightnessFilter);
        // The tapped item's tv label is expected to be 100 pixels tall.
        assertEquals(100, items.getChildAt(3).findViewById(R.id.tv).getLayoutParams().height);
        // Picking a filter is expected to hide the flash button and turn the flash off, even
        // though the flash was set on first.
        assertEquals(INVISIBLE, view(R.id.light).getVisibility());
        assertEquals(Flash.OFF, camera.getFlash());
        assertEquals(INVISIBLE, view(R.id.layout).getVisibility());
    }

    @Test
    public void watermarkButtonsAddTextDateAndPlaceBubbles() throws Exception {
        start();
        click(R.id.point);
        assertEquals(VISIBLE, view(R.id.watermark).getVisibility());
        click(R.id.w_div);
        click(R.id.w_date);
        // The fix's latitude and longitude are both 0. The position bubble is expected as the
        // marker with nothing after it.
        shadowOf(activity.getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
        click(R.id.w_position);
        assertEquals("双击编辑文字", bubbles().get(0).getText());
        assertEquals(VTBTimeUtils.getCurrentDate(), bubbles().get(1).getText());
        assertEquals("► ", bubbles().get(2).getText());
    }

    @Test
    public void bubblesMoveRiseTakeNewTextToggleTheirFrameAndDelete() throws Exception {
        start();
        // Both bubbles start centred. The drag below moves whichever takes the press first, which
        // is second, leaving first at the centre.
        click(R.id.w_div);
        click(R.id.w_div);
        BubbleTextView first = bubbles().get(0);
        BubbleTextView second = bubbles().get(1);
        float x = camera.getWidth() / 2f;
        float y = camera.getHeight() / 2f;
        // Drags that bubble 200 pixels down, which the detector turns into onScroll.
        touch(x, y, MotionEvent.ACTION_DOWN);
        touch(x, y + 200, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        // A press at the centre now hits only first. Raising it moves first to the end of mViews.
        touch(x, y, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertEquals(first, bubbles().get(1));

        // Two taps 100 ms apart count as a double tap, which opens the text dialog for second.
        touch(x, y + 200, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        idle(100);
        touch(x, y + 200, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText("a");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("a", second.getText());

        // The waits on both sides keep this tap clear of the double-tap timeout, so it confirms as
        // a single tap and turns second's edit frame on.
        idle(500);
        touch(x, y + 200, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        idle(500);
        assertTrue(second.getInEdit());
        // At density 1, padding is 10 pixels. The one-letter box is 36 tall (16 plus 2 × 10), so
        // its top-left lies at y + 182, about 14 pixels left of x. This press falls within 10
        // pixels of that corner and deletes second.
        touch(x - 10, y + 182, MotionEvent.ACTION_DOWN);
        assertEquals(List.of(first), bubbles());
    }

    @Test
    public void pictureIsSavedShownAndPutIntoTheGallery() throws Exception {
        start();
        camera.setFlash(Flash.ON);
        click(R.id.w_div);
        click(R.id.take);
        assertEquals(Flash.OFF, camera.getFlash());
        // Hands the camera listeners an 8x8 JPEG as if the camera had shot it.
        Results.picture(camera, jpeg(8, 8));
        // The thumbnail appears asynchronously, so this polls up to 500 times, 10 ms apart,
        // running main-looper tasks each time.
        for (int i = 0; i < 500 && ((ImageView) view(R.id.pic)).getDrawable() == null; i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertNotNull(((ImageView) view(R.id.pic)).getDrawable());
        File photo = new File(MainActivity.PHOTO_PATHS).listFiles()[0];
        // The saved name is expected as 14 digits, the shape of VTBTimeUtils.getNowDate, and the
        // bytes are expected unchanged.
        assertTrue(photo.getName().matches("\\d{14}\\.jpg"));
        assertArrayEquals(jpeg(8, 8), Files.readAllBytes(photo.toPath()));
        assertEquals(1, rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void videoRecordsWithTheTimerAndIsSavedToTheAlbum() throws Exception {
        start();
        ((ViewGroup) view(R.id.indicator)).getChildAt(1).performClick();
        // Tab 1 selects video mode, so pressing take is expected to start recording and the timer.
        click(R.id.take);
        // 2.5 s of looper time shows 00:02, because the chronometer counts whole seconds.
        idle(2500);
        assertEquals("00:02", text(view(R.id.time)));
        assertEquals(INVISIBLE, view(R.id.reversal).getVisibility());
        // Setting recording makes this take press stop instead of start; it is cleared right away
        // for later tests.
        Lens.recording = true;
        click(R.id.take);
        Lens.recording = false;
        idle(2000);
        assertEquals("00:00", text(view(R.id.time)));
        assertEquals(VISIBLE, view(R.id.reversal).getVisibility());
        // An empty file is enough, since only the row copied into the video collection is counted.
        File video = new File(MainActivity.VIDEO_PATHS, "1.mp4");
        video.createNewFile();
        Results.video(camera, video);
        assertEquals(1, rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void tabsSwitchTheModeAndTheTimer() {
        start();
        ((ViewGroup) view(R.id.indicator)).getChildAt(1).performClick();
        assertEquals(Mode.VIDEO, camera.getMode());
        assertEquals(VISIBLE, view(R.id.time).getVisibility());
        ((ViewGroup) view(R.id.indicator)).getChildAt(0).performClick();
        assertEquals(Mode.PICTURE, camera.getMode());
        assertEquals(INVISIBLE, view(R.id.time).getVisibility());
    }

    @Test
    public void proportionCyclesThePreviewSize() {
        start();
        String[] labels = {"4:3", "9:16", "1:1", "Full"};
        // Each press moves to the next ratio. The heights are the 1080-pixel width times 3/4 and
        // 16/9, then times 1, and finally the full 2400-pixel screen height.
        int[] heights = {810, 1920, 1080, 2400};
        for (int i = 0; i < 4; i++) {
            click(R.id.proportion);
            assertEquals(labels[i], text(view(R.id.proportion)));
            assertEquals(heights[i], camera.getLayoutParams().height);
        }
    }

    @Test
    public void reversalFlipsTheCamera() {
        start();
        click(R.id.reversal);
        assertEquals(Facing.FRONT, camera.getFacing());
        click(R.id.reversal);
        assertEquals(Facing.BACK, camera.getFacing());
    }

    @Test
    public void flashCyclesWithItsIconOnlyWhileOpen() {
        start();
        // With the lens closed, a press must leave the flash off. Once it is open, presses cycle
        // AUTO, ON, OFF, each with its icon.
        Lens.opened = false;
        click(R.id.light);
        assertEquals(Flash.OFF, camera.getFlash());
        Lens.opened = true;
        Flash[] flashes = {Flash.AUTO, Flash.ON, Flash.OFF};
        int[] icons = {R.mipmap.light_auto, R.mipmap.light_on, R.mipmap.light_off};
        for (int i = 0; i < 3; i++) {
            click(R.id.light);
            assertEquals(flashes[i], camera.getFlash());
            // Constant states are compared because every getDrawable call returns a new drawable
            // object.
            assertEquals(activity.getDrawable(icons[i]).getConstantState(),
                    ((ImageView) view(R.id.light)).getDrawable().getConstantState());
        }
    }

    @Test
    public void albumListsThePhotosOrVideosOfTheMode() throws Exception {
        start();
        new File(MainActivity.PHOTO_PATHS, "1.jpg").createNewFile();
        new File(MainActivity.PHOTO_PATHS, "2.jpg").createNewFile();
        click(R.id.pic);
        // The path 0, 0 reaches the ScrollView's column, which should hold one row per photo.
        assertEquals(2, ((ViewGroup) next(activity, AlbumActivity.class, 0, 0)).getChildCount());
        ((ViewGroup) view(R.id.indicator)).getChildAt(1).performClick();
        click(R.id.pic);
        // In video mode, the empty video folder gives only the text row, found at 0, 0, 0.
        assertEquals("暂无内容", text(next(activity, AlbumActivity.class, 0, 0, 0)));
    }

    @Test
    public void puzzleStitchesThePickedPictures() throws Exception {
        start();
        picture(jpeg(50, 100));
        picture(jpeg(200, 200));
        picture(jpeg(100, 50));
        click(R.id.pingtu);
        // The content view's context is the puzzle activity, and the picker it started is read
        // from that activity.
        Activity puzzle = (Activity) next(activity, ImagePingJieActivity.class).getContext();
        ViewGroup list = (ViewGroup) next(puzzle, PickerActivity.class, 0, 0);
        for (int i = 1; i <= 4; i++) {
            list.getChildAt(i % 4).performClick();
        }
        Bitmap stitched = BitmapFactory.decodeFile(new File(MainActivity.PHOTO_PATHS).listFiles()[0].getPath());
        // 100 by 350 matches a 100x50 first pick, followed by the 50x100 and 200x200 pictures
        // scaled to width 100 (200 and 100 tall).
        assertEquals(100, stitched.getWidth());
        assertEquals(350, stitched.getHeight());
    }

    @Test
    public void repairEditsThePickedPhotoIntoANewFile() throws Exception {
        start();
        picture(jpeg(40, 30));
        click(R.id.repair);
        ViewGroup list = (ViewGroup) next(activity, PickerActivity.class, 0, 0);
        list.getChildAt(1).performClick();
        list.getChildAt(0).performClick();
        View save = next(activity, EditImageActivity.class, 0);
        save.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf((Activity) save.getContext()).getResultCode());
        // Save is pressed with no edits made, so the new file is expected to match the 40x30
        // source byte for byte.
        assertArrayEquals(jpeg(40, 30), Files.readAllBytes(new File(MainActivity.PHOTO_PATHS).listFiles()[0].toPath()));
    }

    @Test
    public void mineShowsTheAppAndItsVersion() {
        start();
        click(R.id.wode);
        assertEquals("相机\n1.0", text(next(activity, MyActivity.class, 0)));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        start();
        // The first back press only shows the hint toast. The second, with no time passed, calls
        // exitApp, which Exit records.
        activity.onBackPressed();
        idle(0);
        assertEquals("再按一次退出应用", text(ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)));
        activity.onBackPressed();
        assertTrue(Exit.called);
    }
}
