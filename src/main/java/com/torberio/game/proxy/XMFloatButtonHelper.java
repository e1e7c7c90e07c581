/*
 * Keeps one helper that places a draggable floating button and two side-menu windows over an
 * Activity through WindowManager, and saves the button position in the "xm_float_button"
 * preferences. setSubMenuParams must run before showFloatButton, which adds the stored left and
 * right layouts and uses the stored widths. Releasing a drag snaps the button to the left or right
 * edge and sets isLeft, which picks the menu that follows the button. A tap either goes to the
 * single-button callback or toggles the menu through the handler, where hiding plays a 500 ms
 * animation before the menu is set to GONE.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torberio.R;
import com.torberio.game.proxy.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;

public class XMFloatButtonHelper {
	private static XMFloatButtonHelper instance;

	/**
	 * Layout params for the button window and for the two menu windows; all use top-left gravity,
	 * so x and y are absolute screen offsets.
	 */
	WindowManager.LayoutParams wmParams;

	WindowManager.LayoutParams leftParams;

	WindowManager.LayoutParams rightParams;

	WindowManager mWindowManager;

	LinearLayout mFloatLayout;

	Button mFloatView;

	/**
	 * True while the active side menu is hidden; the handler and hideMenuButtonOnMove update it,
	 * and onClickButton reads it to choose show or hide.
	 */
	boolean isHide = true;

	/**
	 * True when the button is docked at the right edge, so the left menu opens beside it; set on
	 * ACTION_UP.
	 */
	boolean isLeft = true;

	/**
	 * Reference point of the last drag step; it is negative until the first MOVE event seeds it.
	 */
	int tempX = -1;
	int tempY = -1;

	/**
	 * Screen size, swapped in showFloatButton so that width is the longer side in landscape and
	 * the shorter side in portrait.
	 */
	int width, height;
	/**
	 * Static values shared by every showFloatButton call; they are set only through
	 * setSubMenuParams.
	 */
	static int stubMenuWidth, mainMenuWidth;

	static LinearLayout mFloatLeft, mFloatRight;
	static LinearLayout stubMenuLeftStub, stubMenuRightStub;

	static boolean isSingleFolat;
	static XMCallBack singleFolatBack;

	/**
	 * Message codes for the handler: show the active menu, or finish hiding it after the
	 * animation.
	 */
	private static final int UPDATE_SUB_MENU = 222222;
	private static final int HIDE_SUB_MEU = 222223;

	private XMUser user;

	public XMUser getUser() {
		return user;
	}

	public void setUser(XMUser user) {
		this.user = user;
	}

	private XMFloatButtonHelper() {

	}

	/**
	 * Created on the first call; every later call returns the same object.
	 */
	public static XMFloatButtonHelper getInstance() {
		if (instance == null) {
			synchronized (XMFloatButtonHelper.class) {
				if (instance == null) {
					instance = new XMFloatButtonHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * 设置子菜单的信息
	 * 
	 * @param mainWidth 主菜单宽度
	 * @param sWidth 子菜单宽度
	 * @param left 左侧菜单
	 * @param right 右侧菜单
	 * @param stubLeft 左侧子菜单layout
	 * @param stubRight 右侧子菜单layout
	 * @param single 是否为单个悬浮按钮
	 * @param singleback 单个悬浮按钮回调
	 */
	public static void setSubMenuParams(int mainWidth, int sWidth, LinearLayout left, LinearLayout right, LinearLayout stubLeft, LinearLayout stubRight,
			boolean single, XMCallBack singleback) {
		stubMenuWidth = sWidth;
		mainMenuWidth = mainWidth;
		mFloatLeft = left;
		mFloatRight = right;
		stubMenuLeftStub = stubLeft;
		stubMenuRightStub = stubRight;
		isSingleFolat = single;
		singleFolatBack = singleback;
	}

	public void showFloatButton(Activity context, XMCallBack callBack) {

		// The config string counts as true only when it equals "true" ignoring case; a missing
		// value gives false.
		boolean isLandscape = new Boolean(XMUtils.getXMConfig(context, "isLandscape"));
		LogUtils.i("isLandscape=" + isLandscape);
		// 获取WindowManager
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		width = mWindowManager.getDefaultDisplay().getWidth();
		height = mWindowManager.getDefaultDisplay().getHeight();

		// For example, a landscape config with a reported size of 1080x1920 becomes width 1920 and
		// height 1080.
		if (isLandscape) {
			if (width < height) {
				int temp = width;
				width = height;
				height = temp;
				LogUtils.i("change1");
			}
		} else {
			if (width > height) {
				int temp = width;
				width = height;
				height = temp;
				LogUtils.i("change2");
			}
		}
		LogUtils.i("Width=" + width + ",Hight=" + height);
		SharedPreferences sp = context.getSharedPreferences("xm_float_button", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// With no saved position, the button starts at the right edge, halfway down: for a width
		// of 1920, a mainMenuWidth of 120 and a height of 1080, that is x=1800 and y=540.
		int floatX = sp.getInt("floatX", width - mainMenuWidth);
		int floatY = sp.getInt("floatY", height / 2);

		wmParams = new WindowManager.LayoutParams();
		leftParams = new WindowManager.LayoutParams();
		rightParams = new WindowManager.LayoutParams();
		// 设置window type
		wmParams.type = 64;
		// 设置图片格式，效果为背景透明
		wmParams.format = PixelFormat.RGBA_8888;
		// 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
		wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				// Window flag: this window won't ever get key input focus, so
				// the user can not send key or other button events to it.
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;

		// 调整悬浮窗显示的停靠位置为左侧置顶
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;

		// 以屏幕左上角为原点，设置x、y初始值，相对于gravity
		wmParams.x = floatX;
		wmParams.y = floatY;
		// 设置悬浮窗口长宽数据
		wmParams.width = LayoutParams.WRAP_CONTENT;
		wmParams.height = LayoutParams.WRAP_CONTENT;

		leftParams.type = 64;
		leftParams.format = PixelFormat.RGBA_8888;
		leftParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				// Window flag: this window won't ever get key input focus, so
				// the user can not send key or other button events to it.
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		leftParams.gravity = Gravity.LEFT | Gravity.TOP;
		// The left menu sits directly left of the button and the right menu directly right of it:
		// with x=1800, stubMenuWidth=300 and mainMenuWidth=120, the left menu is at 1500 and the
		// right menu at 1920.
		leftParams.x = floatX - stubMenuWidth;
		leftParams.y = floatY;
		leftParams.width = LayoutParams.WRAP_CONTENT;
		leftParams.height = LayoutParams.WRAP_CONTENT;

		rightParams.type = 64;
		rightParams.format = PixelFormat.RGBA_8888;
		rightParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				// Window flag: this window won't ever get key input focus, so
				// the user can not send key or other button events to it.
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		rightParams.gravity = Gravity.LEFT | Gravity.TOP;
		rightParams.x = floatX + mainMenuWidth;
		rightParams.y = floatY;
		rightParams.width = LayoutParams.WRAP_CONTENT;
		rightParams.height = LayoutParams.WRAP_CONTENT;

		LayoutInflater inflater = context.getLayoutInflater();

		// The button layout is inflated once and reused on later calls.
		if (mFloatLayout == null) {
			mFloatLayout = (LinearLayout) inflater.inflate(R.layout.xm_float_button, null);
		}

		// 显示myFloatView图像
		try {
			// Any failure, such as a view that is already added, is ignored; once one addView
			// throws, the addViews after it in this block are skipped.
			mWindowManager.addView(mFloatLayout, wmParams);
			mWindowManager.addView(mFloatLeft, leftParams);
			mWindowManager.addView(mFloatRight, rightParams);
		} catch (Exception e) {

		}
		mFloatView = (Button) mFloatLayout.findViewById(R.id.xm_button_float_id);

		AssetManager manager = context.getAssets();
		try {
			InputStream in = manager.open("xm_float_logo.png");
			Bitmap bm = BitmapFactory.decodeStream(in);
			in.close();
			mFloatView.setBackgroundDrawable(new BitmapDrawable(bm));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The caller is notified after the button background is set.
		callBack.onSetFloatButton();

		mFloatView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				// Offsets the finger position by half the layout size so the button centres under
				// the finger; y is shifted up by a further half mainMenuWidth.
				int currentX = (int) event.getRawX() - mFloatLayout.getWidth() / 2;
				int currentY = (int) event.getRawY() - mFloatLayout.getHeight() / 2 - mainMenuWidth / 2;

				switch (action) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
					// Snaps to the nearer edge: with a width of 1920, a release at x=1000 goes to
					// 1920-120=1800 and sets isLeft, while a release at x=500 goes to 0.
					if (currentX <= width / 2) {
						currentX = 0;
						isLeft = false;
					} else {
						currentX = width - mainMenuWidth;
						LogUtils.i("Width=" + width + ",mainMenuWidth=" + mainMenuWidth + ",currentX=" + currentX);
						isLeft = true;
					}

					break;
				case MotionEvent.ACTION_MOVE:
					// The first MOVE event sets the reference point used for the distance check.
					if (tempX < 0 || tempY < 0) {
						tempX = (int) event.getRawX() - mFloatLayout.getWidth() / 2;
						tempY = (int) event.getRawY() - mFloatLayout.getHeight() / 2 - mainMenuWidth / 2;
					}

					LogUtils.i(Math.abs(tempY - currentY) + "");
					// The menu is hidden only when the finger moves more than mainMenuWidth from
					// the reference on either axis; the reference then moves, so small jitters do
					// not hide it again.
					if (Math.abs(tempX - currentX) > mainMenuWidth || Math.abs(tempY - currentY) > mainMenuWidth) {
						hideMenuButtonOnMove();
						// 上次的X坐标
						tempX = currentX;
						// 上次的Y坐标
						tempY = currentY;
					}
					break;
				}

				// Runs for every event, including DOWN; the position is saved each time, so the
				// next showFloatButton restores it.
				wmParams.x = currentX;
				wmParams.y = currentY;

				editor.putInt("floatX", wmParams.x);
				editor.putInt("floatY", wmParams.y);
				editor.commit();
				// 前面wmParam.width的包装类型为WRAP_CONTENT，并设置了Gravity为左上角，所以float按钮始终会以view的大小从左上角延伸
				// 刷新
				mWindowManager.updateViewLayout(mFloatLayout, wmParams);

				// Uses the window's real screen position, so the side menu follows where the
				// button actually ended up.
				int[] location = new int[2];
				mFloatLayout.getLocationOnScreen(location);

				if (isLeft) {
					leftParams.x = location[0] - stubMenuWidth;
					leftParams.y = wmParams.y;
					mWindowManager.updateViewLayout(mFloatLeft, leftParams);
				} else {
					rightParams.x = location[0] + mainMenuWidth;
					rightParams.y = wmParams.y;
					mWindowManager.updateViewLayout(mFloatRight, rightParams);
				}

				// Returning false leaves the event unconsumed, so the click listener still
				// receives taps.
				return false;
			}
		});

		mFloatView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// In single mode, taps go to the stored callback and no side menu is used.
				if (isSingleFolat) {
					singleFolatBack.onSetFloatButton();
				} else {
					onClickButton();
				}

			}

		});
	}

	/**
	 * Hides the active menu, then removes all three windows; errors such as views that are not
	 * attached are ignored.
	 */
	public void hideFloatButton() {
		try {
			if (mFloatLayout != null) {
				hideMenuButtonOnMove();
				mWindowManager.removeView(mFloatLayout);
				mWindowManager.removeView(mFloatLeft);
				mWindowManager.removeView(mFloatRight);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Shows the menu through a handler message when it is hidden, otherwise starts the animated
	 * hide.
	 */
	private void onClickButton() {
		LogUtils.i("isHide=" + isHide);
		if (isHide) {
			Message msg = handler.obtainMessage(UPDATE_SUB_MENU);
			handler.sendMessage(msg);
		} else {
			hideMenuButton();
		}
	}

	/**
	 * Hides the active menu at once, with no animation; used while dragging and when removing the
	 * button.
	 */
	private void hideMenuButtonOnMove() {

		if (isLeft) {
			mFloatLeft.setVisibility(View.GONE);

		} else {
			mFloatRight.setVisibility(View.GONE);
		}

		isHide = true;

	}

	private void hideMenuButton() {

		if (isLeft) {
			// Shrinks the menu horizontally to zero width: the left menu is pinned at its right
			// edge (pivot 1) next to the button, and the right menu at its left edge (pivot 0).
			Animation scaleAnimation = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
			scaleAnimation.setDuration(500);
			stubMenuLeftStub.startAnimation(scaleAnimation);

		} else {
			Animation scaleAnimation = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			scaleAnimation.setDuration(500);
			stubMenuRightStub.startAnimation(scaleAnimation);
		}

		Message msg = handler.obtainMessage(HIDE_SUB_MEU);
		// The 500 ms delay matches the animation, so the view becomes GONE only after the shrink
		// ends.
		handler.sendMessageDelayed(msg, 500);

	}

	/**
	 * Created without a Looper argument, so it handles messages on the looper of the thread that
	 * constructs the helper.
	 */
	private Handler handler = new Handler() {
		
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_SUB_MENU:
				isHide = false;
				if (isLeft) {
					// Places the left menu flush against the docked button: 1920-300-120 = 1500.
					leftParams.x = width - stubMenuWidth - mainMenuWidth;
					leftParams.y = wmParams.y;
					mWindowManager.updateViewLayout(mFloatLeft, leftParams);

					// Grows the menu from zero width, pinned at the edge next to the button.
					Animation scaleAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
					scaleAnimation.setDuration(500);
					stubMenuLeftStub.startAnimation(scaleAnimation);

					if (mFloatLeft.getVisibility() != View.VISIBLE) {
						mFloatLeft.setVisibility(View.VISIBLE);
					}
				} else {
					// The button is docked at x=0 in this case, so the right menu starts just past
					// it.
					rightParams.x = mainMenuWidth;
					rightParams.y = wmParams.y;
					mWindowManager.updateViewLayout(mFloatRight, rightParams);

					Animation scaleAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
					scaleAnimation.setDuration(500);
					stubMenuRightStub.startAnimation(scaleAnimation);

					if (mFloatRight.getVisibility() != View.VISIBLE) {
						mFloatRight.setVisibility(View.VISIBLE);
					}
				}

				break;
			case HIDE_SUB_MEU:
				isHide = true;
				LogUtils.i("onReceive Gone");
				if (isLeft) {
					if (mFloatLeft.getVisibility() != View.GONE) {
						mFloatLeft.setVisibility(View.GONE);
					}

				} else {
					if (mFloatRight.getVisibility() != View.GONE) {
						mFloatRight.setVisibility(View.GONE);
					}
				}

				break;
			default:
				break;
			}
		}
	};

}
