/*
 * Personal centre screen that shows the user's head image and opens the account, favourites,
 * history, feedback and help screens through listener classes. Changing the head image runs as a
 * chain of activity results: a picked image (request 0) or a camera photo in headFile (request 1,
 * turned upright first when needed) goes to the system crop activity (request 2). The returned
 * bitmap is cut to a circle, written over headFile, and then HeadImageUploadTask starts on a new
 * thread. onStart/onStop record visit and session times through HistoryStore in the same way as
 * the login screen.
 */
package com.rallarix.mymall.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.EncryptUtil;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.UserSession;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ManCenterActivity extends MyBaseActivity {
    private LinearLayout mLinearLayout;
    private String[] photo = {"选择本地图片", ""};
    /**
     * Set in onCreate; PasswordChangeHandler calls finish on it after a successful password
     * change, so it must be set by then.
     */
    public static Activity currentActivity;
    /**
     * HistoryStore values: firstKey and lastKey bracket one visible period, ee holds the session
     * start time and dd the session end.
     */
    private String deviceName, firstKey, lastKey, userId, extraInfo;
    private String dd, ee;
    private Context mContext = null;
    private ImageView backImage = null;

    /**
     * One file serves as the camera target, the rotated copy and the final round image; it is
     * created in onCreate, read by request 1 and overwritten by changeBitmap.
     */
    File headFile;

    private NetworkMonitor mMonitor;

    protected Handler handler = new UploadResultHandler(this);
    BitmapUtils bitmapUtils;

    // 将bitmap 写入 file
    private void changeBitmap(Bitmap bitmap) {
        // If the file cannot be opened the method returns without writing, and headFile keeps its
        // previous contents.
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(headFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // PNG is lossless, so the quality value 80 has no effect; the file is replaced, not
        // appended to.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
        try {
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 裁剪图片
    private void cropImg(Uri uri) {
        // Request code 2 sends the result to the crop branch of onActivityResult.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with a 320x320 output asks for a square, and return-data true asks for the
        // cropped bitmap in the result extras under "data", which case 2 reads.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    // 头像上传
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results of every request are skipped, but super is still called at the end.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 0: // 相册获取截取
                    // A null intent means no image was chosen, and the chain stops here.
                    if (data != null) {
                        cropImg(data.getData());
                    }
                    break;
                case 1:
                    if (headFile != null) {
                        // Only a nonzero rotation triggers the decode, rotate and rewrite, so the
                        // crop screen gets an upright photo.
                        int degree = EncryptUtil.readPictureDegree(headFile
                                .getPath());
                        if (degree != 0) {
                            Bitmap bt = BitmapFactory.decodeFile(headFile
                                    .getPath());// 代需要转角的图片
                            bt = EncryptUtil.rotateBitmap(bt, degree);
                            FileOutputStream fileOutputStream = null;
                            try {
                                fileOutputStream = new FileOutputStream(
                                        headFile);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // If the file could not be opened the rewrite is skipped, and the
                            // unrotated photo is cropped.
                            if (fileOutputStream != null) {
                                bt.compress(Bitmap.CompressFormat.PNG, 80,
                                        fileOutputStream);
                                try {
                                    fileOutputStream.flush();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The photo is cropped whether or not it was rotated.
                        cropImg(Uri.fromFile(headFile)); // 拍照调用截图
                    }
                    break;
                case 2:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // Present because cropImg set return-data to true.
                            Bitmap cropped = bundle.getParcelable("data");
                            int photoWidth = cropped.getWidth();
                            int photoHeight = cropped.getHeight();
                            final Bitmap mBitmap;
                            float roundPx;
                            float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
                            // The output is a square whose side is the shorter edge: taller or
                            // square images keep the top square, wider ones the centred square.
                            // For 320x240: roundPx = 120, clip = (320-240)/2 = 40, src =
                            // (40,0,280,240), dst = (0,0,240,240), giving a 240x240 bitmap.
                            if (photoWidth <= photoHeight) {
                                // The division is done in integers before the float conversion, so
                                // an odd side such as 321 gives a radius of 160.
                                roundPx = photoWidth / 2;
                                top = 0;
                                bottom = photoWidth;
                                left = 0;
                                right = photoWidth;
                                photoHeight = photoWidth;
                                dst_left = 0;
                                dst_top = 0;
                                dst_right = photoWidth;
                                dst_bottom = photoWidth;

                            } else {
                                roundPx = photoHeight / 2;
                                float clip = (photoWidth - photoHeight) / 2;
                                left = clip;
                                right = photoWidth - clip;
                                top = 0;
                                bottom = photoHeight;
                                photoWidth = photoHeight;
                                dst_left = 0;
                                dst_top = 0;
                                dst_right = photoHeight;
                                dst_bottom = photoHeight;
                            }
                            // ARGB_8888 keeps an alpha channel, so the corners outside the circle
                            // can stay transparent.
                            mBitmap = Bitmap.createBitmap(photoWidth,
                                    photoHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(mBitmap);
                            Paint paint = new Paint();
                            Rect src = new Rect((int) left, (int) top,
                                    (int) right, (int) bottom);
                            Rect dst = new Rect((int) dst_left,
                                    (int) dst_top, (int) dst_right,
                                    (int) dst_bottom);
                            RectF rectF = new RectF(dst);
                            paint.setAntiAlias(true);
                            // The canvas is cleared to transparent, and a rounded rect whose
                            // radius is half its side then draws a filled circle as the mask.
                            canvas.drawARGB(0, 0, 0, 0);
                            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
                            // SRC_IN keeps image pixels only where the circle was drawn, which
                            // clips the photo to the circle.
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                            canvas.drawBitmap(cropped, src, dst, paint);
                            // The file is written synchronously here, so the round image is on
                            // disk before the upload thread starts.
                            changeBitmap(mBitmap);
                            new Thread(new HeadImageUploadTask(this)).start();
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    ImageView img = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 使用帮助信息是否获取
        if (UserSession.getInstance().helpText.length() == 0) {
            // Help text is fetched only while the cached text is empty.
            UserSession.getInstance().fetchHelpText();
        }
        int sdkInt = Build.VERSION.SDK_INT;
        setContentView(R.layout.man_center);
        mLinearLayout = (LinearLayout) findViewById(R.id.l_ly);
        mMonitor = new NetworkMonitor(this, mLinearLayout);
        mContext = ManCenterActivity.this;
        currentActivity = this;
        // The head file path is rebuilt from headFile(this) each time the activity is created.
        headFile = new File(
                com.baidu.android.pushservice.a.b.c.headFile(this).getPath() + "");
        backImage = (ImageView) findViewById(R.id.back);
        backImage.setOnClickListener(new CloseWithResultClickListener(this));

        bitmapUtils = new BitmapUtils(this);
        img = (ImageView) findViewById(R.id.show);

        // The session head is displayed only when it is non-null; otherwise the layout's image
        // stays.
        if (UserSession.getInstance().getHead() != null) {
            bitmapUtils.display(img, UserSession.getInstance().getHead());
        }
        img.setOnClickListener(new ShowDialogClickListener(this));

        TextView txt = (TextView) findViewById(R.id.acc);
        TextView txt1 = (TextView) findViewById(R.id.shoucang);
        TextView txt2 = (TextView) findViewById(R.id.history);
        TextView txt3 = (TextView) findViewById(R.id.feedback);
        TextView txt4 = (TextView) findViewById(R.id.help);

        txt.setOnClickListener(new OpenAccountClickListener(this));
        txt1.setOnClickListener(new OpenFavoritesClickListener(this));// 收藏夹
        txt2.setOnClickListener(new OpenHistoryClickListener(this));
        txt3.setOnClickListener(new OpenFeedbackClickListener(this));
        txt4.setOnClickListener(new OpenAskHelpClickListener(this));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // deviceName, userId and the start time are refreshed at each start, so every visible
        // period is logged separately.
        deviceName = HistoryStore.getDeviceId2(this.mContext);
        extraInfo = "";
        mMonitor.startMonitoring();
        firstKey = HistoryStore.currentTime();
        userId = UserSession.getInstance().getToken();
        // Coming back from background starts a new session: ee takes the current time and is saved
        // with the background flag cleared.
        if (HistoryStore.isInBackground(this.mContext)) {
            ee = HistoryStore.currentTime();
            HistoryStore.saveBackgroundState(this.mContext, false, ee);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMonitor.stopMonitoring();
        // Each stop writes one browse record spanning firstKey to lastKey.
        lastKey = HistoryStore.currentTime();
        HistoryStore.saveBrowseRecord(this.mContext, deviceName, extraInfo, "",
                "", firstKey, lastKey, userId);
        PowerManager pm = (PowerManager) this.mContext
                .getSystemService(Context.POWER_SERVICE);
        boolean flag = pm.isScreenOn();
        // The login record, from the stored login time to now, is written only when the app is not
        // in the foreground or the screen is off.
        if (!HistoryStore.isAppInForeground(getApplicationContext()) || !flag) {// 如果程序在后台或者锁屏
            dd = HistoryStore.currentTime();
            ee = HistoryStore.getLoginInTime(this.mContext);

            HistoryStore.saveLoginRecord(this.mContext, deviceName, extraInfo,
                    ee, dd, userId);
            HistoryStore.saveBackgroundState(this.mContext, true, ee);
        }

    }

}
