/*
 * A camera screen built on CameraView. It configures the preview and switches between picture and
 * video mode. It cycles the aspect ratio, lens facing and flash, applies filters from a strip of
 * tappable items, and overlays text bubbles that are drawn into snapshots. Every click goes
 * through onClickCallback, which first requests camera, audio and storage permissions and
 * dispatches by view id only when they are granted. Captures arrive in MyCameraListener, which
 * shows a thumbnail on the album button and adds the file to the system gallery. The camera is
 * opened in onResume only when permissions are granted, closed in onPause and destroyed in
 * onDestroy.
 */
package com.syderia.camera.ui.mime.main;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.filter.Filter;
import com.otaliastudios.cameraview.filter.Filters;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.internal.CropHelper;
import com.otaliastudios.cameraview.overlay.OverlayLayout;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;
import com.syderia.camera.R;
import com.syderia.camera.common.App;
import com.syderia.camera.common.FilterProvide;
import com.syderia.camera.databinding.ActivityMainBinding;
import com.syderia.camera.entitys.FilterEntity;
import com.syderia.camera.ui.mime.album.AlbumActivity;
import com.syderia.camera.ui.mime.album.ImagePingJieActivity;
import com.syderia.camera.utils.DimenUtil;
import com.syderia.camera.utils.FileUtils;
import com.syderia.camera.utils.GPSUtils;
import com.syderia.camera.utils.GlideEngine;
import com.syderia.camera.utils.VTBTimeUtils;
import com.syderia.camera.utils.VtbFileUtil;
import com.syderia.camera.widget.view.CameraIndicator;
import com.syderia.camera.widget.view.stickerview.BubbleInputDialog;
import com.syderia.camera.widget.view.stickerview.BubbleTextView;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainContract.Presenter>
        implements MainContract.View {

    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 makes the first
     * press always show the toast.
     */
    private long firstTime = 0;
    private Facing facing;
    private Flash flash;
    /**
     * Current ratio label. setSize advances it full, 4:3, 9:16, 1:1, then back to full, and writes
     * the same label onto the proportion button.
     */
    private String nowSize = "full";   //full 4:3 9:16 1:1
    /**
     * These strings are both parsed by AspectRatio.parse and compared against nowSize, so their
     * text has to match the labels setSize stores.
     */
    public static final String SIZE1_1 = "1:1";
    public static final String SIZE4_3 = "4:3";
    public static final String SIZE9_16 = "9:16";
    /**
     * Holds only the most recently started label animation; earlier animations keep running until
     * their 300 ms end.
     */
    private ValueAnimator mEffectAnimator;
    /**
     * Bubbles currently overlaid on the camera. onDeleteClick removes entries and onTop moves an
     * entry to the end. take() uses a non-empty list to force a snapshot so the bubbles are
     * captured.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    private BubbleInputDialog mBubbleInputDialog;
    /**
     * Created in initView and registered in bindEvent, so initView has to run first or a null
     * listener would be registered.
     */
    private MyCameraListener listener;
    /**
     * 视频保存路径
     */
    public static final String VIDEO_PATHS = VtbFileUtil.getBaseFilePath(App.myContext,
            "videos");
    /**
     * 照片保存路径
     */
    public static final String PHOTO_PATHS = VtbFileUtil.getBaseFilePath(App.myContext,
            "photos");
    /**
     * Set to the bubble whose edit flag onEdit last toggled.
     */
    private BubbleTextView mCurrentEditTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);
    }

    @Override
    public void initView() {
        // Must exist before bindEvent adds it to the camera.
        listener = new MyCameraListener();
        initIndicator();
        setCamera();
        addEffectView();
        //统计应用启动数据
        VTBEventMgr.getInstance().statEventFirst(this);
        //统计首页标签数据
        VTBEventMgr.getInstance().statEventTab(this, EventStatConstant.PAGE_TAB_HOME);
    }

    @Override
    public void bindEvent() {
        // One click handler serves every clickable view in the layout; the view id picks the
        // action.
        binding.setOnClickListener(this::onClickCallback);
        binding.camera.addCameraListener(listener);
    }

    @Override
    public void onClickCallback(View view) {
        // The switch runs only when the permission result is true, so a click with any of the
        // three permissions refused performs no action.
        XXPermissionManager.requestPersmissionsWithoutRepeat(mContext, true, false, new XXPermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean result) {
                if (result) {
                    switch (view.getId()) {
                        // Adds a bubble with placeholder text and closes the watermark panel once
                        // the choice is made.
                        case R.id.w_div:
                            //添加文字水印
                            addBubble("双击编辑文字");
                            binding.watermark.setVisibility(View.GONE);
                            break;
                        case R.id.w_position:
                            //定位
                            XXPermissionManager.requestPersmissionsWithoutRepeat(mContext, true, false, new XXPermissionManager.PermissionListener() {
                                @Override
                                public void requestResult(boolean result) {
                                    if(result){
                                        getPositionGps();
                                        binding.watermark.setVisibility(View.GONE);
                                    }else{
                                        ToastUtils.showShort("请打开权限");
                                    }
                                }
                            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                            break;
                        case R.id.w_date:
                            //换成当地时间
                            addBubble(VTBTimeUtils.getCurrentDate());
                            binding.watermark.setVisibility(View.GONE);
                            break;
                        case R.id.wode:

                            //我的
                            skipAct(MyActivity.class);
                            break;
                        case R.id.take:
                            //拍照录像
                            take();
                            break;
                        case R.id.pingtu:
                            //拼图
                            skipAct(ImagePingJieActivity.class);
                            break;
                        case R.id.repair:
                            //编辑图片
                            startEditImage();
                            break;
                        case R.id.pic:
                            //相册
                            Bundle bundle = new Bundle();
                            // Tells the album which media to list: 0 in picture mode, 1 in any
                            // other mode.
                            bundle.putInt("mode", binding.camera.getMode().equals(Mode.PICTURE) ? 0 : 1);
                            skipAct(AlbumActivity.class, bundle);
                            break;
                        case R.id.proportion:
                            //切换比例
                            setSize();
                            break;
                        case R.id.reversal:
                            //翻转
                            setFacing();
                            break;
                        case R.id.point:
                            //添加水印
                            binding.watermark.setVisibility(View.VISIBLE);
                            binding.layout.setVisibility(View.GONE);
                            break;
                        case R.id.light:
                            //闪光灯
                            setFlash();
                            break;
                        case R.id.filter:
                            //开启滤镜
                            binding.layout.setVisibility(View.VISIBLE);
                            binding.watermark.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);

    }

    /**
     * With the location provider off, this opens the location settings through launcher and adds
     * no bubble, so the user has to tap again after returning. With it on, the last known location
     * is turned into an address bubble prefixed with a marker. A null location adds nothing. The
     * lint warning is suppressed because the caller requests location permission before this runs.
     */
    @SuppressLint("MissingPermission")
    private void getPositionGps(){
        if (!GPSUtils.isLocationProviderEnabled(mContext)) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            launcher.launch(intent);
        } else {
            Location location = GPSUtils.getLastLocation();
            if(location!=null){
                addBubble("► " + GPSUtils.getAddress(location.getLatitude(), location.getLongitude()));
            }
        }
    }
    /**
     * Registered as a field initializer, which places registration before the activity starts, as
     * registerForActivityResult requires.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
            }
        }
    });

    private void setCamera() {
        //线程池的个数
        binding.camera.setFrameProcessingExecutors(3);
        binding.camera.setFrameProcessingPoolSize(3);
        //双指缩放
        binding.camera.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        //单点
        binding.camera.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
        //单长按
        binding.camera.mapGesture(Gesture.LONG_TAP, GestureAction.TAKE_PICTURE);
        //手指滑动 控制曝光
        binding.camera.mapGesture(Gesture.SCROLL_VERTICAL, GestureAction.EXPOSURE_CORRECTION);
        //设置摄像头模式  PICTURE 拍照  VIDEO 录像
        binding.camera.setMode(Mode.PICTURE);
        //设置摄像头滤镜  默认无滤镜
        binding.camera.setFilter(Filters.NONE.newInstance());
        //设置预览模式
        binding.camera.setPreview(Preview.GL_SURFACE);
        //设置引擎
        binding.camera.setEngine(Engine.CAMERA2);
        //预览帧数
        binding.camera.setPreviewFrameRate(60);
    }

    /**
     * One item view is built per FilterProvide entry, in list order, so child j of the container
     * matches effect.get(j); the click handler relies on that pairing. Removing old children first
     * keeps the pairing intact if the strip is rebuilt.
     */
    private void addEffectView() {
        List<FilterEntity> effect = FilterProvide.getFilterAll();
        binding.llEffectContainer.removeAllViews();
        for (int i = 0; i < effect.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_video_effect, binding.llEffectContainer, false);
            TextView tv = view.findViewById(R.id.tv);
            ImageView iv = view.findViewById(R.id.iv);
            final int index = i;
            final FilterEntity model = effect.get(i);
            iv.setImageResource(model.getImg());
            tv.setText(model.getName());
            // Each click visits every item. The tapped item grows its label unless already
            // checked, and every other checked item shrinks, so at most one stays checked.
            // Example: with item 0 checked, tapping item 2 shrinks item 0 from 100 dp to 30 dp and
            // grows item 2 from 30 dp to 100 dp. Flash is then forced off and hidden, item 2's
            // filter is applied and the panel closes.
            view.setOnClickListener(v -> {
                for (int j = 0; j < binding.llEffectContainer.getChildCount(); j++) {
                    View viewItem = binding.llEffectContainer.getChildAt(j);
                    TextView effectTv = viewItem.findViewById(R.id.tv);
                    final FilterEntity effectModel = effect.get(j);
                    if (j == index) {
                        //选中状态
                        if (!effectModel.isChecked()) {
                            openEffectAnimation(effectTv, effectModel, true);
                        }
                        Filter filter = FilterProvide.getFilter(effectModel.getKey());
                        //滤镜 非默认 隐藏闪光灯按钮
                        if (j != 0) {
                            binding.light.setVisibility(View.INVISIBLE);
                            binding.light.setImageResource(R.mipmap.light_off);
                            binding.camera.setFlash(Flash.OFF);
                        } else {
                            binding.light.setVisibility(View.VISIBLE);
                        }
                        binding.camera.setFilter(filter);
                        binding.layout.setVisibility(View.INVISIBLE);
                    } else {
                        //默认状态
                        if (effectModel.isChecked()) {
                            openEffectAnimation(effectTv, effectModel, false);
                        }
                    }
                }
            });
            binding.llEffectContainer.addView(view);
        }

    }


    /**
     * A new input dialog is created on each call and the field points to the latest one; onClick
     * binds it to the tapped bubble before showing it.
     */
    private void addBubble(String text) {
        mBubbleInputDialog = new BubbleInputDialog(this);
        // Each bubble goes into mViews before it is attached to the camera, so both hold the same
        // set of overlays.
        final BubbleTextView bubbleTextView = new BubbleTextView(this, -1, 0);
        mViews.add(bubbleTextView);
        //赋值data
        bubbleTextView.setText(text);
        bubbleTextView.setImageResource(R.drawable.shape_watermark_bg);
        bubbleTextView.setOperationListener(new BubbleTextView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the bubble from both mViews and the camera, keeping take()'s
                // bubble count in step with what is on screen.
                mViews.remove(bubbleTextView);
                binding.camera.removeView(bubbleTextView);
            }

            @Override
            public void onEdit(BubbleTextView bubbleTextView) {

                mCurrentEditTextView = bubbleTextView;

                // Toggles the bubble between edit and normal state on each call.
                if (mCurrentEditTextView.getInEdit()) {
                    mCurrentEditTextView.setInEdit(false);
                } else {
                    mCurrentEditTextView.setInEdit(true);
                }
            }

            @Override
            public void onClick(BubbleTextView bubbleTextView) {
                //点击编辑文字
                mBubbleInputDialog.setBubbleTextView(bubbleTextView);
                mBubbleInputDialog.show();

            }

            @Override
            public void onTop(BubbleTextView bubbleTextView) {
                // Moves the bubble to the end of mViews unless it is already last. Example: [a, b,
                // c] with onTop(a) becomes [b, c, a]; onTop(c) returns early.
                int position = mViews.indexOf(bubbleTextView);
                if (position == mViews.size() - 1) {
                    return;
                }
                mViews.add(mViews.remove(position));
            }
        });
        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View view, String text) {
                ((BubbleTextView) view).setText(text);
            }
        });
        // A full-size centred overlay. The three flags draw it on the preview and burn it into
        // picture and video snapshots, which is why take() and video recording use snapshots.
        OverlayLayout.LayoutParams params = new OverlayLayout.LayoutParams(OverlayLayout.LayoutParams.MATCH_PARENT,
                OverlayLayout.LayoutParams.MATCH_PARENT);
        params.drawOnPreview = true;
        params.drawOnPictureSnapshot = true;
        params.drawOnVideoSnapshot = true;
        params.gravity = Gravity.CENTER;
        binding.camera.addView(bubbleTextView, params);
    }

    /**
     * In picture mode a snapshot is taken when the flash is off or any bubble exists. Example:
     * flash AUTO with one bubble turns the flash OFF, resets the icon and snapshots. Flash AUTO
     * with no bubbles uses a full takePicture. In video mode each call toggles recording: stopping
     * resets the timer to 00:00 and restores the controls; starting runs the timer, records and
     * hides them.
     */
    private void take() {
        if (binding.camera.getMode().equals(Mode.PICTURE)) {
            if (binding.camera.getFlash().equals(Flash.OFF) || mViews.size() > 0) {
                //防止闪光灯开启的问题 拍照的时候闪光灯全部关闭
                binding.light.setImageResource(R.mipmap.light_off);
                binding.camera.setFlash(Flash.OFF);
                binding.camera.takePictureSnapshot();
            } else {
                binding.camera.takePicture();
            }
        } else if (binding.camera.getMode().equals(Mode.VIDEO)) {
            if (binding.camera.isTakingVideo()) {
                //close
                binding.camera.stopVideo();
                //结束计时
                binding.time.stopTimer();
                binding.time.setText("00:00");
                show();
            } else {
                //开始计时
                binding.time.startTimer();
                //录制
                binding.camera.takeVideoSnapshot(new File(VIDEO_PATHS,
                        VTBTimeUtils.getNowDate() + ".mp4"));
                hide();
            }
        }
    }

    /**
     * While recording, the mode, ratio, facing, flash, filter, watermark, album and edit controls
     * are hidden and both panels close, so these settings can't change mid-recording.
     */
    private void hide() {
        binding.reversal.setVisibility(View.INVISIBLE);
        binding.proportion.setVisibility(View.INVISIBLE);
        binding.light.setVisibility(View.INVISIBLE);
        binding.repair.setVisibility(View.INVISIBLE);
        binding.filter.setVisibility(View.INVISIBLE);
        binding.point.setVisibility(View.INVISIBLE);
        binding.pic.setVisibility(View.INVISIBLE);
        binding.indicator.setVisibility(View.INVISIBLE);
        binding.layout.setVisibility(View.INVISIBLE);
        binding.watermark.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the controls hidden by hide() but leaves both panels closed.
     */
    private void show() {
        binding.reversal.setVisibility(View.VISIBLE);
        binding.proportion.setVisibility(View.VISIBLE);
        binding.light.setVisibility(View.VISIBLE);
        binding.repair.setVisibility(View.VISIBLE);
        binding.filter.setVisibility(View.VISIBLE);
        binding.point.setVisibility(View.VISIBLE);
        binding.pic.setVisibility(View.VISIBLE);
        binding.indicator.setVisibility(View.VISIBLE);
    }

    /**
     * A single params object reused by every setSize call and set on the camera each time.
     */
    private RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Advances the ratio cycle and sizes the camera to a centred crop of the screen with the new
     * ratio. Example on a 1080x2340 screen: 4:3 keeps the width and cuts the height to 1080x810,
     * 9:16 gives 1080x1920, and 1:1 gives 1080x1080.
     */
    private void setSize() {
        Rect rect = null;
        if (nowSize.equals(SIZE1_1)) {
            //全屏
            params.width = App.screenWidth;
            params.height = App.screenHeight;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            binding.proportion.setText("Full");
            nowSize = "full";
            binding.camera.setLayoutParams(params);
            return;
        } else if (nowSize.equals("full")) {
            rect = CropHelper.computeCrop(new Size(App.screenWidth, App.screenHeight), AspectRatio.parse(SIZE4_3));
            binding.proportion.setText(SIZE4_3);
            nowSize = SIZE4_3;
        } else if (nowSize.equals(SIZE4_3)) {
            rect = CropHelper.computeCrop(new Size(App.screenWidth, App.screenHeight), AspectRatio.parse(SIZE9_16));
            binding.proportion.setText(SIZE9_16);
            nowSize = SIZE9_16;
        } else if (nowSize.equals(SIZE9_16)) {
            rect = CropHelper.computeCrop(new Size(App.screenWidth, App.screenHeight), AspectRatio.parse(SIZE1_1));
            binding.proportion.setText(SIZE1_1);
            nowSize = SIZE1_1;
        }
        params.width = rect.width();
        params.height = rect.height();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.camera.setLayoutParams(params);
    }


    /**
     * Toggles the lens: BACK becomes FRONT, and any other facing becomes BACK.
     */
    private void setFacing() {
        //设置前后置摄像头
        facing = binding.camera.getFacing();
        if (facing.equals(Facing.BACK)) {
            binding.camera.setFacing(Facing.FRONT);
        } else {
            binding.camera.setFacing(Facing.BACK);
        }
    }

    /**
     * Acts only while the camera is open. It cycles OFF, AUTO, ON, then back to OFF, updating the
     * icon each time. The filter warning toast shows when entering ON and when leaving it. Any
     * other flash value is left unchanged.
     */
    private void setFlash() {
        if (binding.camera.isOpened()) {
            flash = binding.camera.getFlash();
            if (flash.equals(Flash.OFF)) {
                //自动
                binding.camera.setFlash(Flash.AUTO);
                binding.light.setImageResource(R.mipmap.light_auto);
                return;
            } else if (flash.equals(Flash.ON)) {
                //关闭
                binding.camera.setFlash(Flash.OFF);
                binding.light.setImageResource(R.mipmap.light_off);
                ToastUtils.showShort("注意：添加滤镜之后不能打开闪关灯");
                return;
            } else if (flash.equals(Flash.AUTO)) {
                binding.camera.setFlash(Flash.ON);
                binding.light.setImageResource(R.mipmap.light_on);
                ToastUtils.showShort("注意：添加滤镜之后不能打开闪关灯");
            }
        }
    }

    /**
     * Two tabs: index 0 selects picture mode, stops the timer and hides it; index 1 selects video
     * mode and shows the timer.
     */
    private void initIndicator() {
        CameraIndicator.Tab[] tabs = new CameraIndicator.Tab[]{
                new CameraIndicator.Tab() {
                    @Override
                    public String getText() {
                        return "拍照";
                    }
                },
                new CameraIndicator.Tab() {
                    @Override
                    public String getText() {
                        return "视频";
                    }
                }
        };
        binding.indicator.setTabs(tabs);
        binding.indicator.setOnSelectedChangedListener(new CameraIndicator.OnSelectedChangedListener() {
            @Override
            public void onChange(int index, CameraIndicator.Tab tab) {
                if (index == 0) {
                    //拍照
                    binding.camera.setMode(Mode.PICTURE);
                    binding.time.stopTimer();
                    binding.time.setVisibility(View.INVISIBLE);
                }
                if (index == 1) {
                    binding.camera.setMode(Mode.VIDEO);
                    binding.time.setTag("00:00");
                    binding.time.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Shows a confirm dialog, then requests camera, audio and storage permissions. On a grant it
     * binds the camera to this activity's lifecycle, so CameraView opens and closes itself with
     * the activity. Cancel does nothing.
     */
    private void checkPermissions() {
        DialogUtil.showConfirmRreceiptDialog(mContext, "", "当前页面需要获取相机,存储权限,点击确定获取权限", new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirm() {
                XXPermissionManager.requestPersmissionsWithoutRepeat(mContext, true, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean result) {
                        if (result) {
                            binding.camera.setLifecycleOwner(mContext);
                        }
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void networkstateChange(boolean state) {

    }

    /**
     * Two presses within 2000 ms exit the app. Example: the first press always toasts and records
     * its time. A second press 1500 ms later exits, while one 2500 ms later toasts again and
     * restarts the window.
     */
    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            //如果两次按键时间间隔大于2秒，则不退出
            com.blankj.utilcode.util.ToastUtils.showShort("再按一次退出应用");
            firstTime = secondTime;//更新firstTime
        } else {//两次按键小于2秒时，退出应用
            AppUtils.exitApp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens only when camera and storage access are granted; audio is not checked here.
        // Otherwise the camera stays closed until a later resume after the grant.
        if(XXPermissionManager.isGranted(mContext, Manifest.permission.CAMERA,Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
            binding.camera.open();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the open in onResume so the camera is released whenever the activity leaves
        // the foreground.
        binding.camera.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.camera.destroy();
    }


    /**
     * Marks the model checked or unchecked first, then animates the label height over 300 ms: 30
     * dp to 100 dp when selecting, 100 dp to 30 dp when deselecting. Each frame sets fresh
     * FrameLayout params with bottom gravity, so the label grows upward from the item's bottom.
     * The label's parent must therefore be a FrameLayout.
     */
    private void openEffectAnimation(final TextView tv, final FilterEntity model, boolean state) {
        model.setChecked(state);
        int startHeight = DimenUtil.dp2px(mContext, 30);
        int endHeight = DimenUtil.dp2px(mContext, 100);
        if (!state) {
            startHeight = DimenUtil.dp2px(mContext, 100);
            endHeight = DimenUtil.dp2px(mContext, 30);
        }
        mEffectAnimator = ValueAnimator.ofInt(startHeight, endHeight)
                .setDuration(300);
        mEffectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, animatedValue,
                        Gravity.BOTTOM);
                tv.setLayoutParams(layoutParams);
                tv.requestLayout();
            }
        });
        mEffectAnimator.start();
    }
    /**
     * Only picture and video results do work here; closed and error events just call through to
     * the base listener.
     */
    class MyCameraListener extends CameraListener {

        @Override
        public void onCameraClosed() {
            super.onCameraClosed();
        }

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            super.onPictureTaken(result);
            // Writes the picture into PHOTO_PATHS under a name from the current date. Once the
            // file is ready, it becomes the album button thumbnail and is inserted into
            // MediaStore. A missing file is only printed and does not stop the thumbnail.
            result.toFile(new File(PHOTO_PATHS,
                    VTBTimeUtils.getNowDate() + ".jpg"), new FileCallback() {
                @Override
                public void onFileReady(File file) {
                    Glide.with(mContext).load(file.getAbsoluteFile()).into(binding.pic);
                    try {
                        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            super.onVideoTaken(result);
            // The video was already written to the file chosen in take(); its path feeds both the
            // thumbnail and the copy saved to the album.
            String path = result.getFile().getAbsolutePath();
            Glide.with(mContext).load(path).into(binding.pic);
           VtbFileUtil.saveVideoToAlbum(mContext,path);
        }
    }
    /**
     * Request code passed to the image editor when it starts.
     */
    public static final int ACTION_REQUEST_EDITIMAGE = 9;

    /**
     * After storage permission is granted, opens a picker limited to one photo. On a non-empty
     * selection it creates a fresh output file and starts the editor with the chosen path, the
     * output path and ACTION_REQUEST_EDITIMAGE. A null or empty selection, or a cancel, does
     * nothing.
     */
    private void startEditImage() {
        XXPermissionManager.requestPersmissionsWithoutRepeat(mContext, true, false, new XXPermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean result) {
                if(result){
                    EasyPhotos.createAlbum(mContext, false, true, new GlideEngine())
                            .setCount(1)//参数说明：最大可选择数
                            .setFileProviderAuthority("nweh.xinyue.viterb.feiop.fileProvider")//参数说明：FileProvider
                            .start(new SelectCallback() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                    if (photos != null && photos.size() > 0) {
                                        File editFile = FileUtils.genEditFile();
                                        EditImageActivity.start(mContext, photos.get(0).path, editFile.getAbsolutePath(), ACTION_REQUEST_EDITIMAGE);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);

    }
}
