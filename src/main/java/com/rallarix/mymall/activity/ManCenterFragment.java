/*
 * Shows the user-centre screen: a collapsible header with avatar, masked phone number, sign-in and
 * account links above a three-page ViewPager of list fragments. setTopPos moves the header by a
 * drag distance, resizing the top, info and overlay views, and hands a 0..1 expansion ratio to
 * setT, which scales the avatar, margins and fading. checkTopPos and the onAutoScroll methods
 * carry a fling on by posting numbered messages to handler, then snap the header fully open or
 * closed. Tapping the avatar leads through camera or album, a system crop and onActivityResult,
 * which saves, rounds and uploads the picture. onCreateView must run first, because it builds the
 * views and the PagerAdapter that fills mScrollTabHolders, through which the static isChoose flag
 * reaches every page fragment.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.prefs.PrefsUtil;
import com.rallarix.mymall.R;
import com.rallarix.mymall.common.other.CoordinateConverter;
import com.rallarix.mymall.common.other.ScrollTabHolder;
import com.rallarix.mymall.common.other.ServiceIntentHolder;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.data.AccountData;
import com.rallarix.mymall.fragmeng.MenCenterSampleListFragment;
import com.rallarix.mymall.myview.ActionSheetDialog;
import com.rallarix.mymall.myview.AlertSheetColor;
import com.rallarix.mymall.myview.PagerSlidingTabStrip;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.xutils.x;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

/**
 * 个人中心
 * 
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ManCenterFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
	// Request code that startPhotoZoom uses for the crop activity, so the cropped image arrives in
	// case 2 of onActivityResult.
	public static final int CHENGGONG = 2;
	public static final int FINISH = 0;
	public static final int SHIBAI = 1;
	// Used both as the request code when opening SignActivity and as the result code that makes
	// onActivityResult reload the avatar.
	public static final int SIGN = 5;
	/** 是否显示选择状态 */
	public static boolean isChoose;
	// Static, so each onCreateView call on any instance replaces the adapter and pager that every
	// reader of these fields sees.
	public static PagerAdapter mPagerAdapter;
	public static ViewPager mViewPager;
	/** 刷新数据 */
	public static final int notifyDataSetChanged = -1;
	// True below API 11, where View.getTranslationY does not exist; onPageScrolled then uses the
	// tab container height alone.
	public static final boolean NEEDS_PROXY = Integer.valueOf(Build.VERSION.SDK_INT).intValue() < 11;
	public static int mtype = 0;
	public static int scrollType = 0;
	LinearLayout accountLayout;
	private View accountIcon;
	int leftMarginBase;
	private TextView phoneText;
	private ImageView backgroundImage;
	TextView signText;
	TextView recordText;
	private ImageView chooseIcon;
	View headerView;
	View topLayout;
	/** 页面底部 */
	View bodyView;
	View overlayView;
	View avatarContainer;
	int headerTopOffset;
	/** 坐标最大值 */
	int maxTopPos;
	/** 坐标最小值 */
	int minTopPos;
	/** 头部高度最小值 */
	int minHeaderHeight;
	/** 顶部坐标 */
	int topPos;
	/** 临时的位置 */
	int lastTopPos;
	// Read by setTopPos and setT for the header geometry; they must hold measured sizes before the
	// first drag, since setTopPos divides by maxTopPos - minTopPos.
	int headerHeightExtra;
	int scrollThreshold;
	int tabHeight;
	int avatarSizeBase;
	int avatarScaleRange;
	int avatarMarginRange;
	// checkTopPos divides this by 100 in place, and each finished auto-scroll burst replaces it
	// with its signed square root, so a fling weakens step by step.
	float scrollVelocity;
	// Set by startPhotoZoom and read back in case 2 of onActivityResult to decode the crop result.
	private Uri cropOutputUri;
	private TextView signRecordText;
	private TextView indentText;
	private TextView accountText;
	private ImageOptions circleImageOptions;
	private ImageOptions cropImageOptions;
	private AccountData contextHelper;
	ImageView avatarImage;
	// Snapshot taken in onStart; click branches that test it keep seeing the logged-out empty
	// value until the next onStart, even if a login happened meanwhile.
	private String sessionId;
	protected String title;
	protected String subtitle;
	protected String phoneNumber;
	/** 签到记录的字符串 */
	protected String signRecordData;
	protected String avatarUrl;
	protected String memberId;
	protected String marked;
	// Grows by rate on every auto-scroll step and is passed to setTopPos as the drag distance.
	protected float scrollOffset;
	protected float velocityOffset;
	/** 页面中实现的接口集合 */
	public SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;
	protected boolean topPosChanged;
	private View rootView;
	private WeakReference<ManCenterFragment> weakFragment;
	public ImageView pic;
	Activity activity;
	// Target of the camera photo and of the saved crop; onClick points it at pic.png in the image
	// directory before the photo source is chosen.
	File avatarFile;
	private View tabContainer;
	PagerSlidingTabStrip mPagerSlidingTabStrip;
	View userInfoLayout;
	View menuLayout;
	private int selectedTab;
	/** 当前Page位置 */
	int currentPage;
	LinearLayout scanHistoryLayout;
	private View scanHistoryIcon;
	VelocityTracker velocityTracker = null;
	// Gates all four onAutoScroll methods; it is cleared when a fling ends in onAutoScroll1 or
	// onAutoScroll2.
	boolean autoScrolling = false;
	public TextView goto_Top = null;
	// Receives the numbered messages posted by checkTopPos and the auto-scroll methods; onStop
	// removes every pending one.
	protected Handler handler = new ScrollHandler(this);
	/** 是否使用触摸事件 */
	protected boolean touchEnabled = true;
	protected boolean tabsScrollable = false;
	TouchEventListener touchListener = null;

	// Starts a new thread for each call, so calls from onStart and after signing in each run their
	// own LoadAvatarTask.
	private void loadAvatar() {
		new Thread(new LoadAvatarTask(this)).start();
	}

	/**
	 * 保存图片
	 * 
	 * @param item
	 */
	private void saveAvatarBitmap(Bitmap item) {
		// Overwrites avatarFile with a JPEG at quality 60; if the file cannot be opened the stack
		// trace is printed and nothing is written, and flush or close failures are only logged.
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(this.avatarFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (fos == null) {
			return;
		}
		item.compress(Bitmap.CompressFormat.JPEG, 60, fos);
		try {
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Applies the upper bound first and the lower one second, so when min exceeds max the result
	// is min; clamp(5, 0, 3) gives 3 and clamp(-1, 0, 3) gives 0.
	public static float clamp(float num, float min, float max) {
		num = num > max ? max : num;
		num = num < min ? min : num;
		return num;
	}

	public void checkTopPos() {
		// The raw velocity is scaled down by 100: -1500 becomes -15, whose size exceeds 10, so
		// message 8012 starts an auto-scroll; 800 becomes 8 and the header just snaps.
		this.scrollVelocity /= 100.0f;
		if (Math.abs(this.scrollVelocity) > 10.0f) {
			this.autoScrolling = true;
			if (this.scrollVelocity < 0.0f) {
				Message msg = new Message();
				msg.what = 8012;
				this.handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 8013;
				this.handler.sendMessage(msg);
			}
		} else {
			// Snap rule: below twice minTopPos the header closes, otherwise it opens.
			// setTopPos(-lastTopPos) computes lastTopPos - lastTopPos = 0, which the lower clamp
			// raises to minTopPos; setTopPos(maxTopPos) overshoots and is clamped to maxTopPos.
			// With minTopPos 150, topPos 250 closes and 320 opens.
			if (this.topPos < this.minTopPos << 1) {
				setTopPos(-this.lastTopPos, 0.0f);
			} else {
				setTopPos(this.maxTopPos, 0.0f);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result returns before both switches, so a cancelled sign screen does not
		// reload the avatar either.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		// Request code 0 carries the picked image URI in data; with no data nothing is cropped.
		case 0:
			if (data != null) {
				startPhotoZoom(data.getData());
			}
			break;
		case 1:
			// Request code 1 means the camera wrote to avatarFile; when the helper reports a
			// non-zero rotation, the image is rotated and rewritten in place as PNG so the crop
			// starts from an upright picture.
			if (avatarFile != null) {
				String path = avatarFile.getPath();
				int degree = CoordinateConverter.getRotationDegree(path);
				if (degree != 0) {
					Bitmap bitmap = BitmapFactory.decodeFile(avatarFile.getPath());
					bitmap = CoordinateConverter.rotateBitmap(bitmap, degree);
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(avatarFile);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					// 将图片保存
					if (fos != null) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
						try {
							fos.flush();
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				startPhotoZoom(Uri.fromFile(avatarFile));
			}
			break;
		// 头像图片剪切
		case 2:
			// Decodes the crop output, saves it to avatarFile, shows it rounded in pic and full in
			// the background, then uploads; a missing output file only prints the exception.
			try {
				InputStream in = getActivity().getContentResolver().openInputStream(cropOutputUri);
				Bitmap item = BitmapFactory.decodeStream(in);
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// 保存图片
				this.saveAvatarBitmap(item);
				// 绘制圆形头像
				int width = item.getWidth();
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				Bitmap circleBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(circleBitmap);
				canvas.drawCircle(width / 2, width / 2, width / 2, paint);
				// The circle is drawn first as destination, and SRC_IN then keeps the photo's
				// pixels only where the circle is opaque, giving a round avatar on a transparent
				// square.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(item, 0.0f, 0.0f, paint);
				pic.setImageBitmap(circleBitmap);
				// 更新背景
				backgroundImage.setImageBitmap(item);
				// saveAvatarBitmap has already finished writing avatarFile on this thread, so the
				// upload thread starts with the file complete.
				new Thread(new UploadAvatarTask(this)).start();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// Checked apart from the request code: any non-cancelled result whose code equals SIGN
		// reloads the avatar.
		switch (resultCode) {
		// 签到返回
		case SIGN:
			this.loadAvatar();
			break;
		default:
			break;
		}
	}

	public void onAutoScroll1() {
		if (this.autoScrolling) {
			// The condition reduces to scrollVelocity < 5. The cast applies before the division,
			// so -25.7 gives -25 / 2 = -12, sent as the step rate with counter 0; a zero or
			// positive half ends the fling with a snap.
			if (this.scrollOffset > this.scrollOffset + this.scrollVelocity - 5.0f) {
				int i = (int) this.scrollVelocity / 2;
				if (i < 0) {
					Message msg = new Message();
					msg.what = 8022;
					msg.arg1 = i;
					msg.arg2 = 0;
					this.handler.sendMessage(msg);
				} else {
					this.autoScrolling = false;
					if (this.topPos < this.minTopPos << 1) {
						setTopPos(-this.lastTopPos, 0.0f);
					} else {
						setTopPos(this.maxTopPos, 0.0f);
					}
				}
			} else {
				this.autoScrolling = false;
				if (this.topPos < this.minTopPos << 1) {
					setTopPos(-this.lastTopPos, 0.0f);
				} else {
					setTopPos(this.maxTopPos, 0.0f);
				}
			}
		}
	}

	public void onAutoScroll2() {
		if (this.autoScrolling) {
			// Mirror of onAutoScroll1: the condition reduces to scrollVelocity > 5, and a positive
			// half-velocity becomes the rate of an upward burst sent as message 8023.
			if (this.scrollOffset < this.scrollOffset + this.scrollVelocity - 5.0f) {
				int i = (int) this.scrollVelocity / 2;
				if (i > 0) {
					Message msg = new Message();
					msg.what = 8023;
					msg.arg1 = i;
					msg.arg2 = 0;
					this.handler.sendMessage(msg);
				} else {
					this.autoScrolling = false;
					if (this.topPos < this.minTopPos << 1) {
						setTopPos(-this.lastTopPos, 0.0f);
					} else {
						setTopPos(this.maxTopPos, 0.0f);
					}
				}
			} else {
				this.autoScrolling = false;
				if (this.topPos < this.minTopPos << 1) {
					setTopPos(-this.lastTopPos, 0.0f);
				} else {
					setTopPos(this.maxTopPos, 0.0f);
				}
			}
		}
	}

	public void onAutoScrollMin1(int rate, int delay) {
		if (this.autoScrolling) {
			// Each step adds rate to scrollOffset and moves the header; the burst continues only
			// while setTopPos reports that the header changed.
			this.scrollOffset += rate;
			if (setTopPos(this.scrollOffset, this.velocityOffset)) {
				int next = delay - 1;
				// The counter in delay falls by one per step until it reaches rate: with rate -12
				// and start 0 it runs -1, -2 … -12, giving 12 steps and a total offset of -144.
				if (next > rate) {
					Message msg = new Message();
					msg.what = 8022;
					msg.arg1 = rate;
					msg.arg2 = next;
					// 100 / rate is integer division; for rate -12 it is -8, and
					// Handler.sendMessageDelayed treats a negative delay as zero.
					this.handler.sendMessageDelayed(msg, 100 / rate);
				} else {
					Message msg = new Message();
					msg.what = 8012;
					// The next burst uses a weaker velocity: -25 becomes -5, then message 8012 is
					// posted, the same code checkTopPos sends for a negative fling.
					this.scrollVelocity = -(float) Math.sqrt(-this.scrollVelocity);
					this.handler.sendMessage(msg);
				}
			} else {
				// setTopPos returned false, meaning the header is already at a limit, so it snaps
				// open or closed by the usual twice-minTopPos rule.
				if (this.topPos < this.minTopPos << 1) {
					this.setTopPos(-this.lastTopPos, 0.0f);
				} else {
					this.setTopPos(this.maxTopPos, 0.0f);
				}
			}
		}
	}

	public void onAutoScrollMin2(int rate, int delay) {
		if (this.autoScrolling) {
			this.scrollOffset += rate;
			if (this.setTopPos(this.scrollOffset, this.velocityOffset)) {
				// Mirror of onAutoScrollMin1 for positive rates: the counter rises from 0 until it
				// reaches rate, so rate 12 gives 12 steps spaced 100 / 12 = 8 ms apart, and
				// velocity 25 then shrinks to 5.
				int i = delay + 1;
				if (i < rate) {
					Message msg = new Message();
					msg.what = 8023;
					msg.arg1 = rate;
					msg.arg2 = i;
					this.handler.sendMessageDelayed(msg, 100 / rate);
				} else {
					Message msg = new Message();
					msg.what = 8013;
					this.scrollVelocity = (float) Math.sqrt(this.scrollVelocity);
					this.handler.sendMessage(msg);
				}
			} else {
				if (this.topPos < this.minTopPos << 1) {
					this.setTopPos(-this.lastTopPos, 0.0f);
				} else {
					this.setTopPos(this.maxTopPos, 0.0f);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is shared by all branches; each branch sets its target class before starting
		// it.
		Intent intent = new Intent();
		switch (v.getId()) {
		// 选择
		case R.id.choose_icon:
			// The static flag is toggled and pushed to every page; the loop uses get(i) by key,
			// which relies on PagerAdapter registering pages under keys 0 to size - 1.
			isChoose = !isChoose;
			if (isChoose) {
				this.chooseIcon.setImageResource(R.drawable.icon_for_man_center_choose_true);
				for (int i = 0; i < this.mScrollTabHolders.size(); i++) {
					MenCenterSampleListFragment f3 = (MenCenterSampleListFragment) this.mScrollTabHolders
							.get(i);
					f3.isChoose = isChoose;
					f3.notifyDada(0);
				}
			} else {
				this.chooseIcon.setImageResource(R.drawable.icon_for_man_center_choose_false);
				for (int i = 0; i < this.mScrollTabHolders.size(); i++) {
					MenCenterSampleListFragment f3 = (MenCenterSampleListFragment) this.mScrollTabHolders
							.get(i);
					f3.isChoose = isChoose;
					f3.notifyDada(0);
				}
			}
			break;
		// 扫描记录
		case R.id.sao_miao_history_img_layout:
			intent.setClass(activity, ScanHistoryActivity.class);
			startActivity(intent);
			break;
		// 管理账户
		case R.id.account_text:
		case R.id.indent_text:
			// With the stored flag set, the account and indent screens open directly. Otherwise
			// the live session is checked, unlike other branches, which use the onStart snapshot;
			// a logged-in user reaches CoreLockActivity with type 2 when a password is stored, 1
			// otherwise, and act 1 for account, 0 for indent.
			if ((boolean) PrefsUtil.get(this.activity.getApplicationContext(), "trueCoreLockPWDKey",
					Boolean.valueOf(false))) {
				if (v.getId() == R.id.account_text) {
					// 账户管理
					intent.setClass(activity, AccountManagerActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(activity, IndentManagerActivity.class);
					startActivity(intent);
				}
			} else {
				// 判断登录
				if (UserSession.getInstance().getSessionId().isEmpty()) {
					// 登录
					startActivity(new Intent(activity, LoginActivity.class));
				} else {
					// 密保界面
					intent.setClass(activity, CoreLockActivity.class);
					// 判断是否具有密保
					if ((boolean) PrefsUtil.get(this.activity.getApplicationContext(), "hasCoreLockPWDKey",
							Boolean.valueOf(false))) {
						intent.putExtra("type", 2);
					} else {
						intent.putExtra("type", 1);
					}
					intent.putExtra("act", v.getId() == R.id.account_text ? 1 : 0);
					startActivity(intent);
				}
			}
			break;
		// 签到记录
		case R.id.sign_record_text:
			// 判断是否登录
			if (sessionId.isEmpty()) {
				intent.setClass(activity, LoginActivity.class);
				intent.putExtra("HomePage", "myPage");
				startActivity(intent);
			} else {
				intent.setClass(activity, SignRecordActivity.class);
				intent.putExtra("record", signRecordData);
				startActivity(intent);
			}
			break;
		// 账户
		case R.id.account_img_layout:
			// 判断是否登录
			if (sessionId.isEmpty()) {
				intent.setClass(activity, LoginActivity.class);
				intent.putExtra("HomePage", "myPage");
				startActivity(intent);
			} else {
				intent.setClass(activity, AccountActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.sufeitui_img:
			// 判断是否已经登录
			if (sessionId.isEmpty()) {
				intent.setClass(activity, LoginActivity.class);
				intent.putExtra("HomePage", "myPage");
				startActivity(intent);
			} else {
				// The path is fixed before the sheet opens, so the camera output, the rotation
				// rewrite and the saved crop all use the same pic.png.
				this.avatarFile = new File((new StringBuilder()).append(CoordinateConverter.getImageDir(this.activity).getPath()).append("/pic.png").toString());
				ActionSheetDialog dialog = new ActionSheetDialog(activity).builder().setCancelable(true)
						.setCanceledOnTouchOutside(true).addSheetItem("拍照", AlertSheetColor.Red, new TakePhotoListener(this))
						.addSheetItem("从相册中选择", AlertSheetColor.Blue, new PickAlbumListener(this));
				dialog.show();
			}
			break;
		case R.id.text_for_qian_dao:
		case R.id.text_for_qian_dao_ji_lu:
			// 判断是否登录
			if (sessionId.isEmpty()) {
				intent.setClass(activity, LoginActivity.class);
				intent.putExtra("HomePage", "myPage");
				startActivity(intent);
			} else {
				// Opened for a result so the result-code check on SIGN in onActivityResult can
				// reload the avatar.
				intent.setClass(activity, SignActivity.class);
				// 签到界面返回后刷新
				startActivityForResult(intent, SIGN);
			}
			break;
		case R.id.check_view:
			// 选中
			if (!isChoose) {
				// check_view only turns selection on and does nothing when it is already on, while
				// no_check_view always turns it off and refreshes each page.
				isChoose = true;
				for (int i = 0; i < this.mScrollTabHolders.size(); i++) {
					MenCenterSampleListFragment f2 = (MenCenterSampleListFragment) this.mScrollTabHolders
							.get(i);
					f2.isChoose = isChoose;
					f2.notifyDada(0);
				}
			}
			break;
		case R.id.no_check_view:
			// 取消选中
			isChoose = false;
			for (int i = 0; i < this.mScrollTabHolders.size(); i++) {
				MenCenterSampleListFragment f1 = (MenCenterSampleListFragment) this.mScrollTabHolders
						.get(i);
				f1.isChoose = isChoose;
				f1.notifyDada(0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Platform data is initialised only when the "tmall" entry is empty, so repeated view
		// creation does not reload it.
		if (UserSession.getInstance().getPlatformData("tmall").isEmpty()) {
			UserSession.getInstance().initPlatformData();
		}
		// 圆角图片设置
		this.circleImageOptions = new ImageOptions.Builder().setCircular(true).setCrop(true).build();
		// 设置背景
		this.cropImageOptions = new ImageOptions.Builder().setCrop(true)
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
		// 获取SDK版本
		int sdkInt = Build.VERSION.SDK_INT;
		// The views are built once and rootView is kept across view recreation; later calls reuse
		// the same views and listeners.
		if (rootView == null) {
			// 页面
			rootView = inflater.inflate(R.layout.man_center_main, null);
			// 头部
			headerView = rootView.findViewById(R.id.header_view);
			topLayout = rootView.findViewById(R.id.top_layout);
			bodyView = rootView.findViewById(R.id.body_view);
			overlayView = rootView.findViewById(R.id.overlay_view);
			avatarContainer = rootView.findViewById(R.id.container_iamge);
			userInfoLayout = rootView.findViewById(R.id.user_info_layout);
			menuLayout = rootView.findViewById(R.id.menu_layout);
			headerView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
			// 账户界面
			scanHistoryLayout = (LinearLayout) this.userInfoLayout.findViewById(R.id.sao_miao_history_img_layout);
			scanHistoryIcon = scanHistoryLayout.findViewById(R.id.sao_miao_history_img);
			this.scanHistoryLayout.findViewById(R.id.text_for_sao_miao_history);
			accountLayout = (LinearLayout) this.userInfoLayout.findViewById(R.id.account_img_layout);
			accountIcon = this.accountLayout.findViewById(R.id.account_img);
			this.accountLayout.findViewById(R.id.text_for_account);
			phoneText = (TextView) userInfoLayout.findViewById(R.id.text_for_hua);
			pic = (ImageView) this.userInfoLayout.findViewById(R.id.sufeitui_img);
			avatarImage = (ImageView) this.userInfoLayout.findViewById(R.id.container_image_iv);
			backgroundImage = (ImageView) this.userInfoLayout.findViewById(R.id.text_for_hua_name);
			signText = (TextView) this.userInfoLayout.findViewById(R.id.text_for_qian_dao);
			recordText = (TextView) this.userInfoLayout.findViewById(R.id.text_for_qian_dao_ji_lu);
			scanHistoryLayout.setOnClickListener(this);
			accountLayout.setOnClickListener(this);
			pic.setOnClickListener(this);
			signText.setOnClickListener(this);
			recordText.setOnClickListener(this);
			// 菜单栏
			signRecordText = (TextView) menuLayout.findViewById(R.id.sign_record_text);
			indentText = (TextView) menuLayout.findViewById(R.id.indent_text);
			accountText = (TextView) menuLayout.findViewById(R.id.account_text);
			signRecordText.setOnClickListener(this);
			indentText.setOnClickListener(this);
			accountText.setOnClickListener(this);
			// 选择
			chooseIcon = (ImageView) rootView.findViewById(R.id.choose_icon);
			chooseIcon.setOnClickListener(this);
			// 数据
			contextHelper = new AccountData();
			contextHelper.init(getActivity());
		}
		// 更换页面
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A view can have only one parent, so the kept rootView is detached from its previous
		// container before being returned again.
		if (parent != null) {
			parent.removeView(rootView);
		}
		// 定义弱引用
		weakFragment = new WeakReference<ManCenterFragment>(this);
		// 获取
		activity = weakFragment.get().getActivity();
		weakFragment.get().getActivity();
		tabContainer = rootView.findViewById(R.id.mall_main_indicator_container);
		mPagerSlidingTabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.sliding_tabs);
		mPagerSlidingTabStrip.setOnPageChangeListener(this);
		mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
		// The limit of 4 is above the three pages, so every page fragment stays alive and keeps
		// its entry in mScrollTabHolders.
		mViewPager.setOffscreenPageLimit(4);
		// 从头部开始
		selectedTab = 0;
		// A new adapter replaces mScrollTabHolders with an empty array. Holders are then
		// registered again as each page is instantiated.
		mPagerAdapter = new PagerAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		// 注册监听器
		touchListener = new TouchEventListener(this);
		((HomePage) this.getActivity()).registerMyOnTouchListener(touchListener);
		return rootView;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Acts only while a swipe has moved the pages by at least one pixel.
		if (positionOffsetPixels > 0) {
			int currentItem = mViewPager.getCurrentItem();
			SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
			ScrollTabHolder currentHolder;
			// position is the left page of the visible pair, so a value below the current item
			// means the left page is being revealed, otherwise position + 1; with current item 1,
			// dragging left gives page 0 and dragging right gives page 2.
			if (position < currentItem) {
				currentHolder = scrollTabHolders.valueAt(position);
			} else {
				currentHolder = scrollTabHolders.valueAt(position + 1);
			}
			if (NEEDS_PROXY) {
				currentHolder.adjustScroll(tabContainer.getHeight());
				tabContainer.postInvalidate();
			} else {
				// The revealed page is aligned with the header by the tab container height plus
				// its current translation.
				currentHolder.adjustScroll((int) (tabContainer.getHeight() + tabContainer.getTranslationY()));
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		// 当前页
		this.currentPage = position;
		if (this.mScrollTabHolders != null) {
			MenCenterSampleListFragment f1 = (MenCenterSampleListFragment) this.mScrollTabHolders
					.get(this.currentPage);
			if (f1 != null) {
				// 从1开始
				f1.start = 1;
				f1.isChoose = isChoose;
				f1.notifyDada(2);
			}
		}
		// Keeps the pager and the tab strip highlight on the same page.
		mViewPager.setCurrentItem(this.currentPage);
		mPagerSlidingTabStrip.setSelectedPosition(this.currentPage);
	}

	@Override
	public void onStart() {
		super.onStart();
		// 是否登录
		this.sessionId = UserSession.getInstance().getSessionId();
		// Stops any service whose intent the holder still keeps.
		if (ServiceIntentHolder.getInstance().serviceIntent != null) {
			activity.stopService(ServiceIntentHolder.getInstance().serviceIntent);
		}
		if (ServiceIntentHolder.getInstance().intent != null) {
			activity.stopService(ServiceIntentHolder.getInstance().intent);
		}
		// 刷新标识
		chooseIcon.setImageResource(R.drawable.icon_for_man_center_choose_false);
		// Clears selection on the visible page and records that page as a 1-based number in
		// MenCenterSampleListFragment.isInfoRetrun.
		if (this.mScrollTabHolders != null && this.mScrollTabHolders.get(currentPage) != null) {
			((MenCenterSampleListFragment) this.mScrollTabHolders.get(this.currentPage)).isChoose = false;
			MenCenterSampleListFragment.isInfoRetrun = this.currentPage + 1;
		}
		// 判断登录
		if (sessionId.isEmpty()) {
			// 设置背景
			Bitmap decodeResource = BitmapFactory.decodeResource(this.getResources(), R.drawable.loading);
			// Logged-out state: default images are shown, and the tag is reset to "" so the next
			// login binds the avatar URL again.
			this.backgroundImage.setImageBitmap(decodeResource);
			pic.setImageResource(R.drawable.man_center_miao_picture);
			pic.setTag("");
			// 清空
			this.phoneText.setText("");
			// 隐藏
			signText.setVisibility(View.INVISIBLE);
			recordText.setVisibility(View.INVISIBLE);
			chooseIcon.setVisibility(View.GONE);
		} else {
			// Logged in: selection is reset on every page before the avatar and profile are
			// refreshed.
			chooseIcon.setVisibility(View.VISIBLE);
			// 刷新选择产品
			this.refreshChoose();
			// 重新获取头像
			this.loadAvatar();
			// 手机号中间四位隐藏显示
			if (UserSession.getInstance().getPhone() == null || UserSession.getInstance().getPhone().isEmpty()
					|| UserSession.getInstance().isPhoneHidden()) {
				this.phoneText.setText("");
			} else {
				// Masks the middle of the number: "12345678901" becomes "123****8901";
				// substring(7) needs at least 7 characters.
				this.phoneText.setText((new StringBuilder()).append(UserSession.getInstance().getPhone()
						.substring(0, 3)).append("****").append(UserSession.getInstance().getPhone()
								.substring(7)).toString());
			}
			// The literal text "null" is treated like a missing URL and shows the default picture.
			if (UserSession.getInstance().getAvatarUrl() == null || UserSession.getInstance().getAvatarUrl().isEmpty()
					|| UserSession.getInstance().getAvatarUrl().equals("null")) {
				Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.loading);
				this.backgroundImage.setImageBitmap(bitmap);
				this.pic.setImageResource(R.drawable.man_center_picture);
				this.pic.setTag("");
			} else {
				// 判断相同
				if (!UserSession.getInstance().getAvatarUrl().equals(pic.getTag())) {
					// 圆框显示
					x.image().bind(pic, UserSession.getInstance().getAvatarUrl(), this.circleImageOptions);
					// 放大显示
					x.image().bind(backgroundImage, UserSession.getInstance().getAvatarUrl(), this.cropImageOptions);
					// The tag holds the last bound URL, so later onStart calls with an unchanged
					// URL skip rebinding both images.
					pic.setTag(UserSession.getInstance().getAvatarUrl());
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// 清空任务
		if (this.handler != null) {
			// Removing all callbacks and messages ends any running fling chain when the fragment
			// stops.
			this.handler.removeCallbacksAndMessages(null);
		}
	}

	public void refreshChoose() {
		// Does nothing before onCreateView has created chooseIcon; after that it needs
		// mScrollTabHolders to exist, which the adapter constructor ensures.
		if (this.chooseIcon != null) {
			isChoose = false;
			this.chooseIcon.setImageResource(R.drawable.icon_for_man_center_choose_false);
			for (int i = 0; i < this.mScrollTabHolders.size(); i++) {
				MenCenterSampleListFragment f1 = (MenCenterSampleListFragment) this.mScrollTabHolders.get(i);
				f1.isChoose = isChoose;
				f1.notifyDada(0);
			}
		}
	}

	public void registerTouchListener(boolean enabled) {
		// The flag changes only once onCreateView has created touchListener; earlier calls are
		// ignored.
		if (touchListener != null) {
			if (enabled) {
				this.touchEnabled = true;
			} else {
				this.touchEnabled = false;
			}
		}
	}

	public void setT(float ratio) {
		// 边长
		int i = (int) (this.avatarScaleRange * ratio);
		if (i < this.minHeaderHeight) {
			i = this.minHeaderHeight;
		}
		int item = (int) ((float) (this.avatarSizeBase * i) / this.avatarScaleRange);
		// 上边
		int j = (int) (this.avatarMarginRange * ratio * ratio);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.avatarContainer.getLayoutParams();
		layoutParams.height = i;
		layoutParams.topMargin = j;
		this.avatarContainer.setLayoutParams(layoutParams);
		layoutParams = (RelativeLayout.LayoutParams) this.avatarImage.getLayoutParams();
		layoutParams.width = i;
		layoutParams.height = i;
		this.avatarImage.setLayoutParams(layoutParams);
		layoutParams = (RelativeLayout.LayoutParams) this.pic.getLayoutParams();
		layoutParams.width = item;
		layoutParams.height = item;
		this.pic.setLayoutParams(layoutParams);
		layoutParams = (RelativeLayout.LayoutParams) this.scanHistoryLayout.getLayoutParams();
		// 透明度
		float f = (float) Math.pow(ratio, 5.0d);
		if (f > 0.99d) {
			f = 1.0F;
		}
		if (f < 0.1d) {
			f = 0.0F;
		}
		if (f < 0.2d) {
			this.scanHistoryIcon.setVisibility(View.GONE);
			this.accountIcon.setVisibility(View.GONE);
		} else {
			this.scanHistoryIcon.setVisibility(View.VISIBLE);
			this.accountIcon.setVisibility(View.VISIBLE);
			this.scanHistoryIcon.setAlpha(f);
			this.accountIcon.setAlpha(f);
		}
		this.phoneText.setAlpha(f);
		this.signText.setAlpha(f);
		this.recordText.setAlpha(f);
		// 宽度值
		layoutParams.leftMargin = ((int) (this.leftMarginBase * ratio) + DensityUtil.dip2px(10.0f));
		this.scanHistoryLayout.setLayoutParams(layoutParams);
		layoutParams = (RelativeLayout.LayoutParams) this.accountLayout.getLayoutParams();
		layoutParams.rightMargin = ((int) (this.leftMarginBase * ratio) + DensityUtil.dip2px(10.0f));
		this.accountLayout.setLayoutParams(layoutParams);
	}

	/**
	 * 根据拖动距离调整头部高度，返回头部是否发生变化
	 */
	public boolean setTopPos(float posY, float rate) {
		// posY is measured from lastTopPos, which changes only when the header reaches minTopPos
		// or maxTopPos, so each drag applies from the last fully closed or open position; rate is
		// stored in velocityOffset at those limits.
		if (posY < 0.0f) {
			// 头部
			if (topPos > minTopPos) {
				topPos = lastTopPos + (int) posY;
				// 判断头部最小高度
				if (topPos < minTopPos) {
					topPos = minTopPos;
				}
				if (topPos == minTopPos) {
					velocityOffset = rate;
					lastTopPos = topPos;
				}
				// 具体高度
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)topLayout.getLayoutParams();
				layoutParams.height = topPos;
				topLayout.setLayoutParams(layoutParams);
				// 背景部分
				layoutParams = (RelativeLayout.LayoutParams) userInfoLayout.getLayoutParams();
				// The info layout shrinks only while it is still taller than minHeaderHeight and
				// never below that height.
				if (layoutParams.height > minHeaderHeight) {
					// 重设高度
					layoutParams.height = headerHeightExtra + topPos - maxTopPos;
					if (layoutParams.height < minHeaderHeight) {
						layoutParams.height = minHeaderHeight;
					}
					userInfoLayout.setLayoutParams(layoutParams);
				}
				layoutParams = (RelativeLayout.LayoutParams) overlayView.getLayoutParams();
				// Below minHeaderHeight + tabHeight the overlay slides up by the shortfall: with
				// 100, 50 and topPos 120, topMargin becomes -30.
				if (this.topPos < minHeaderHeight + tabHeight) {
					layoutParams.topMargin = this.topPos - this.minHeaderHeight - this.tabHeight;
				} else {
					layoutParams.topMargin = 0;
				}
				overlayView.setLayoutParams(layoutParams);
				topPosChanged = true;
				// Expansion ratio with maxTopPos 600, minTopPos 200 and topPos 400: 1 - 200 / 400
				// = 0.5; values above 0.99 become exactly 1.
				float f = 1.0F - (float) (this.maxTopPos - this.topPos) / (this.maxTopPos - this.minTopPos);
				if (f > 0.99D) {
					f = 1.0F;
				}
				this.setT(f);
				return true;
			}
		} else if (posY > 0.0f) {
			if (topPos < maxTopPos) {
				boolean expandFully = false;
				// When tabs are scrollable, a checkScrollType(1) result above 1 on the current
				// page opens the header fully at once; a missing page fragment returns false
				// without moving.
				if (this.tabsScrollable && mScrollTabHolders != null) {
					MenCenterSampleListFragment f = (MenCenterSampleListFragment) this.mScrollTabHolders
							.get(this.currentPage);
					if (f == null) {
						return false;
					}
					scrollType = f.checkScrollType(1);
					if (scrollType > 1) {
						expandFully = true;
					} else {
						expandFully = false;
					}
				}
				if (expandFully) {
					topPos = maxTopPos;
				} else {
					topPos = lastTopPos + (int) posY;
				}
				if (topPos > maxTopPos) {
					topPos = maxTopPos;
				}
				if (topPos == maxTopPos) {
					velocityOffset = rate;
					lastTopPos = topPos;
				}
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)topLayout.getLayoutParams();
				layoutParams.height = topPos;
				topLayout.setLayoutParams(layoutParams);
				// The info layout grows back only once topPos passes minTopPos + scrollThreshold,
				// and never beyond headerHeightExtra.
				if (topPos > minTopPos + scrollThreshold) {
					layoutParams = (RelativeLayout.LayoutParams) userInfoLayout.getLayoutParams();
					// 给页面中重新设置高度
					layoutParams.height = headerHeightExtra + topPos - maxTopPos;
					if (layoutParams.height > headerHeightExtra) {
						layoutParams.height = headerHeightExtra;
					}
					userInfoLayout.setLayoutParams(layoutParams);
				}
				layoutParams = (RelativeLayout.LayoutParams) overlayView.getLayoutParams();
				if (topPos < minHeaderHeight + tabHeight) {
					layoutParams.topMargin = (topPos - minHeaderHeight - tabHeight);
				} else {
					layoutParams.topMargin = 0;
				}
				overlayView.setLayoutParams(layoutParams);
				// After the header opens further, the current page resets its own scroll; a
				// missing page returns false even though the header has already moved.
				if (this.tabsScrollable && this.mScrollTabHolders != null) {
					MenCenterSampleListFragment fragment = (MenCenterSampleListFragment) this.mScrollTabHolders
							.get(this.currentPage);
					if (fragment == null) {
						return false;
					}
					fragment.resetScroll();
				}
				this.topPosChanged = true;
				float f = 1.0F - (float) (this.maxTopPos - this.topPos) / (this.maxTopPos - this.minTopPos);
				if (f > 0.99D) {
					f = 1.0F;
				}
				this.setT(f);
				return true;
			}
		}
		// Reached when posY is zero or the header is already at the limit in the drag direction,
		// so nothing changed.
		return false;
	}

	/**
	 * 启动图片裁剪
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a square 320 by 320 JPEG, scaled up when the source is
		// smaller.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 输出尺寸
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		// 裁剪结果保存路径
		cropOutputUri = Uri.parse((new StringBuilder("file:///")).append(Environment.getExternalStorageDirectory().getPath()).append("/small.jpg").toString());
		intent.putExtra("output", cropOutputUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, CHENGGONG);
	}

	/**
	 * 用户分页面
	 * 
	 */
	public class PagerAdapter extends FragmentPagerAdapter {
		/** 标题文字 */
		private final String[] titles = { "单品\n0", "锦囊\n0", "资讯\n0" };

		/**
		 * Replaces the outer mScrollTabHolders with an empty map, so keys always refer to this
		 * adapter's pages.
		 */
		public PagerAdapter(FragmentManager fm) {
			super(fm);
			int[] tabIndexes = new int[3];
			tabIndexes[1] = 1;
			tabIndexes[2] = 2;
			mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
		}

		public final SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
			return mScrollTabHolders;
		}

		@Override
		public int getCount() {
			// Three pages, one per title.
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Called only when the FragmentManager holds no fragment for this position; the new
			// page is registered under its position and given the tab strip.
			MenCenterSampleListFragment fragment = (MenCenterSampleListFragment) MenCenterSampleListFragment.newInstance(position, 0, position);
			mScrollTabHolders.put(position, fragment);
			// 赋值
			fragment.setPagerTab(mPagerSlidingTabStrip);
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass may return a fragment already kept by the FragmentManager without
			// calling getItem, so registering here keeps every live page in the map.
			Object item = super.instantiateItem(container, position);
			mScrollTabHolders.put(position, (MenCenterSampleListFragment) item);
			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// position must be 0 to 2, the indexes of titles.
			return titles[position];
		}
	}
}
