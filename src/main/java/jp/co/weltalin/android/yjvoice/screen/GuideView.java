/*
 * Shows a paged guide as an overlay window. initialize inflates the root layout, checks the
 * drawable names, finds the frame, swipe view, page control and close button, wires their
 * listeners and builds one page per guide image. showAt adds the root view to the WindowManager
 * and fades the frame in, rebuilding the pages first when the display rotation differs from the
 * one they were built for. dismiss removes the root view at once, or starts a fade-out. The
 * volatile shown flag is shared by the callback classes and the two wait methods, and showAt and
 * dismiss serialize on one lock.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.Collections;
import java.util.List;

import callbacks.CloseKeyListener;
import callbacks.CloseTouchListener;
import callbacks.FadeInListener;
import callbacks.FadeOutListener;
import callbacks.GuideFrameTouchListener;
import callbacks.GuideTouchListener;
import callbacks.PageControlChangeListener;
import callbacks.SwipeViewChangeListener;

public final class GuideView implements ExRelativeLayout.OnWindowListener
{
	private static final String TAG = "GuideView";
	
	//-------------------------------------------------------------------------
	// Interface
	//-------------------------------------------------------------------------
	public interface OnTouchListener
	{
		boolean onTouch(View view, MotionEvent event);
	}
	public interface OnKeyListener
	{
		boolean onKey(View view, int keyCode, KeyEvent keyEvent);
	}
	
	public interface OnWindowListener
	{
		void onAttachedToWindow();
		void onDetachedFromWindow();
		void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
		void onLayout(boolean changed, int l, int t, int r, int b);
		void onWindowFocusChanged(boolean hasFocus);
	}
	
	//-------------------------------------------------------------------------
	// Constant
	//-------------------------------------------------------------------------
	private final int   fadeDuration = 50; // アニメーションの時間
	
	//-------------------------------------------------------------------------
	// Property
	//-------------------------------------------------------------------------
	public  volatile boolean     shown        = false;  // true; 表示中
	/**
	 * Inflated window content; null until initialize succeeds, and passed as-is to
	 * WindowManager.addView and removeView.
	 */
	public  ExRelativeLayout  rootView     = null;
	public  final Handler     handler      = new Handler(android.os.Looper.getMainLooper());
	/**
	 * Guards showAt and dismiss, so adding and removing rootView cannot overlap when they are
	 * called from different threads.
	 */
	private final Object         lock         = new Object();
	
	//-------------------------------------------------------------------------
	// Private
	//-------------------------------------------------------------------------
	// Imports
	private Context                              appContext    = null;
	private WindowManager                        windowManager = null;
	/**
	 * Display rotation, 0 to 3, that the current pages were built for; -1 matches no rotation, so
	 * the next showAt always rebuilds.
	 */
	private int                                  rotation      = -1;
	
	// Inflater
	private WindowManager.LayoutParams           layoutParams  = null;
	private LayoutInflater                       layoutInflater = null;
	
	// ビュー
	private ExRelativeLayout                   frameLayout = null;
	private HorizontalSwipeView                  swipeView   = null;
	private LinearLayout                         contentLayout = null;
	private PageControl                          pageControl = null;
	private ImageButton                          closeButton = null;
	
	// イメージ
	private String                                 guideImageName = null;
	private List<String>                   imageNames     = null;
	private String                                 leftArrowName  = null;
	private String                                 rightArrowName = null;
	
	// EventListener
	OnWindowListener                          windowListener   = null;
	OnKeyListener                             keyListener      = null;
	OnTouchListener                           touchListener    = null;
	
	/**
	 * Package-private; nothing is usable until initialize has run, since windowManager, rootView
	 * and the child views start null.
	 */
	GuideView()
	{
		// Imports
		appContext    = null;
		windowManager = null;
		rotation      = -1;
		
		// Inflater
		layoutParams  = null;
		layoutInflater = null;
		
		// ビュー
		frameLayout = null;
		swipeView   = null;
		contentLayout = null;
		pageControl = null;
		closeButton = null;
		
		// イメージ
		guideImageName = null;
		imageNames     = null;
		leftArrowName  = null;
		rightArrowName = null;
		
		// EventListener
		windowListener   = null;
		keyListener      = null;
		touchListener    = null;
	}
	
	//-------------------------------------------------------------------------
	// コールバッククラス用アクセサ
	//-------------------------------------------------------------------------
	public static WindowManager getWindowManager(GuideView view)
	{
		return view.windowManager;
	}
	
	public static HorizontalSwipeView getSwipeView(GuideView view)
	{
		return view.swipeView;
	}
	
	public static void dismissView(GuideView view, boolean fadeOut)
	{
		view.dismiss(fadeOut);
	}
	
	public static OnTouchListener getTouchListener(GuideView view)
	{
		return view.touchListener;
	}
	
	/**
	 * Returns the value it stored, so a callback can set and test the flag in one expression.
	 */
	public static boolean setShown(GuideView view, boolean shown)
	{
		view.shown = shown;
		return shown;
	}
	
	public static PageControl getPageControl(GuideView view)
	{
		return view.pageControl;
	}
	
	public static ExRelativeLayout getFrameLayout(GuideView view)
	{
		return view.frameLayout;
	}
	
	public static OnKeyListener getKeyListener(GuideView view)
	{
		return view.keyListener;
	}
	
	public static ExRelativeLayout getRootView(GuideView view)
	{
		return view.rootView;
	}
	
	//-------------------------------------------------------------------------
	// ガイド表示を初期化
	/**
	 * 	@param context Windowに所属するコンテキスト
	 */
	//-------------------------------------------------------------------------
	public final int initialize(Context context)
	{
		// Any exception during inflation, view lookup or page building is caught and reported as
		// -3; -1 and -2 cover a missing inflater or layout.
		try
		{
			// Context
			appContext     = context.getApplicationContext();
			// appContext, used for resource lookups and for building page views, is the
			// application context, while windowManager comes from the context that was passed in.
			windowManager  = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			
			// WindowManager LayoutParams
			layoutParams     = new WindowManager.LayoutParams();
			// A TRANSPARENT format lets the parts of the window that the layout does not paint
			// show what lies beneath.
			layoutParams.format = PixelFormat.TRANSPARENT;
			
			// Inflater
			layoutInflater = (LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(layoutInflater == null)
			{
				return -1;
			}
			
			// ルートビュー生成
			rootView = (ExRelativeLayout)layoutInflater.inflate(R.layout.guide, null);
			if(rootView == null)
			{
				return -2;
			}
			
			// Window callbacks of the root layout arrive at this object's onAttachedToWindow and
			// related methods, which pass them on to windowListener.
			rootView.setOnWindowListener(this);
			
			// 画像を設定
			setGuideImages(
					"guide_bg",
					Collections.singletonList("guide_image")
					);
			
			// ビューを保持
			findViews();
			
			// イベントリスナーを設定
			setListeners();
			
			// ガイド画面を生成
			buildPages(guideImageName, imageNames, leftArrowName, rightArrowName);
		}
		catch (Exception exception)
		{
			return -3;
		}
		
		return 0;
	}
	
	//-------------------------------------------------------------------------
	// ガイド表示を解放
	//-------------------------------------------------------------------------
	public final int release()
	{
		// EventListener
		windowListener   = null;
		// With windowListener null, the onDetachedFromWindow that removing the view can trigger is
		// not forwarded.
		keyListener      = null;
		touchListener    = null;
		
		// Imports
		appContext    = null;
		
		// ウィンドウを破棄
		dismiss(false);
		
		return 0;
	}
	
	//-------------------------------------------------------------------------
	// 表示するガイド画像を設定
	/**
	 * 	@param bg ガイド画像の背景のリソース名
	 *	@param guides 操作ガイドのリソース名リスト
	 */
	//-------------------------------------------------------------------------
	public final int setGuideImages(String bg, List<String> guides)
	{
		// 背景画像存在チェック
		if(appContext.getResources().getIdentifier(bg, "drawable", appContext.getPackageName()) == 0)
		{
			// A single missing drawable rejects the whole call with -1 and leaves the stored names
			// unchanged; getIdentifier returns 0 for an unknown name.
			return -1;
		}
		
		// 画像存在チェック
		for(int i=0; i<guides.size(); i++)
		{
			String guide = guides.get(i);
			if(appContext.getResources().getIdentifier(guide, "drawable", appContext.getPackageName()) == 0)
			{
				return -1;
			}
		}
		
		// リソース名を保持
		guideImageName = bg;
		// The list is stored by reference, so changes the caller makes to it show up in the next
		// rebuild.
		imageNames     = guides;
		leftArrowName  = "guide_larrow";
		rightArrowName = "guide_rarrow";
		// Resetting rotation makes the next showAt rebuild the pages from the new names.
		rotation       = -1;
		
		return 0;
	}
	
	//-------------------------------------------------------------------------
	// ビューを表示
	/**
	 * 	@param page 最初に表示するページ
	 *	@remarks
	 *		ガイド画面を開始する時に呼び出す。
	 */
	//-------------------------------------------------------------------------
	public static void showAt(GuideView current, int page)
	{
		// Static, so the instance is passed in. The whole show runs under the lock shared with
		// dismiss, and any exception, such as one from addView, is logged and swallowed.
		synchronized(current.lock)
		{
			try
			{
				// A call made while already shown does nothing, so the root view is never added to
				// the window manager twice.
				if(!current.shown)
				{
					// Maps the display rotation to 0 for ROTATION_0, and to 1, 2 and 3 for 90, 180
					// and 270 degrees; for example, ROTATION_90 gives 1.
					Display       display      = current.windowManager.getDefaultDisplay();
					int           newRotation  = 0;
					if(display.getRotation() == Surface.ROTATION_270)
					{
						newRotation = 3;
					}
					else if(display.getRotation() == Surface.ROTATION_180)
					{
						newRotation = 2;
					}
					else if(display.getRotation() == Surface.ROTATION_90)
					{
						newRotation = 1;
					}
					
					// 回転していれば、再表示
					if(current.rotation != newRotation)
					{
						// findViews and setListeners run before buildPages, which relies on
						// swipeView and pageControl. rotation is stored only after the rebuild, so
						// if the rebuild throws it keeps its old value and the next call tries
						// again.
						current.findViews();
						current.setListeners();
						current.buildPages(current.guideImageName, current.imageNames, current.leftArrowName, current.rightArrowName);
						current.rotation = newRotation;
					}
					
					// フェードインアニメーション生成
					AlphaAnimation animation = new AlphaAnimation(0.f,1.f);
					animation.setDuration(current.fadeDuration);
					
					// 指定ページから開始
					current.swipeView.scrollToPage(page, false);
					
					// フレームボディを隠す
					current.frameLayout.setVisibility(View.INVISIBLE);
					
					// ウィンドウに追加
					current.windowManager.addView(current.rootView, current.layoutParams);
					
					// アニメーション開始
					current.frameLayout.startAnimation(animation);
					// shown is not changed in this method, and the frame's INVISIBLE state is not
					// changed after addView; FadeInListener receives this instance.
					animation.setAnimationListener(new FadeInListener(current));
				}
			}
			catch(Exception exception)
			{
				Log.e(TAG, exception.toString());
			}
		}
	}
	
	//-------------------------------------------------------------------------
	// ビューが表示されるまで待つ
	//-------------------------------------------------------------------------
	public final void waitUntilShown()
	{
		// Polls shown at most 10 times, sleeping 10 ms between checks, so it returns after about
		// 100 ms even if the guide never appears, and it does not report a timeout. It blocks the
		// calling thread for that long.
		int cycle = 10;
		
		try
		{
			do
			{
				if(shown)
				{
					break;
				}
				Thread.sleep(10);
			}
			while(0 < --cycle);
		}
		catch(InterruptedException exception)
		{
			// An interrupt ends the wait early, and only the stack trace is printed.
			exception.printStackTrace();
		}
	}
	
	//-------------------------------------------------------------------------
	// ビューが非表示になるまで待つ
	//-------------------------------------------------------------------------
	public final void waitUntilHidden()
	{
		// Uses the same bounded poll as waitUntilShown, waiting for shown to become false.
		int cycle = 10;
		
		try
		{
			do
			{
				if(!shown)
				{
					break;
				}
				Thread.sleep(10);
			}
			while(0 < --cycle);
		}
		catch(InterruptedException exception)
		{
			exception.printStackTrace();
		}
	}
	
	//-------------------------------------------------------------------------
	// ビューを非表示
	//-------------------------------------------------------------------------
	private void dismiss(boolean fadeOut)
	{
		// Takes the same lock as showAt and does nothing when the guide is not shown.
		synchronized(lock)
		{
			try
			{
				if(shown)
				{
					if(fadeOut)
					{
						// With fade-out, this method neither removes the view nor clears shown;
						// FadeOutListener receives this instance.
						AlphaAnimation animation = new AlphaAnimation(1.f,0.f);
						animation.setDuration(fadeDuration);
						frameLayout.startAnimation(animation);
						animation.setAnimationListener(new FadeOutListener(this));
					}
					else
					{
						// Without fade-out, the root view is removed at once and shown is cleared,
						// so waitUntilHidden returns on its next check.
						windowManager.removeView(rootView);
						shown = false;
					}
				}
			}
			catch(Exception exception)
			{
				Log.e(TAG, exception.toString());
			}
		}
	}
	
	/* ExRelativeLayout.OnWindowListener */
	@Override public final void onAttachedToWindow() { if(windowListener != null) windowListener.onAttachedToWindow(); }
	/**
	 * Each window callback is forwarded only when windowListener is set, and is dropped otherwise.
	 */
	@Override public final void onDetachedFromWindow(){ if(windowListener != null) windowListener.onDetachedFromWindow();}
	@Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec){ if(windowListener != null) windowListener.onMeasure(widthMeasureSpec, heightMeasureSpec);}
	@Override public final void onLayout(boolean changed, int l, int t, int r, int b){ if(windowListener != null) windowListener.onLayout(changed, l, t, r, b);}
	@Override public final void onWindowFocusChanged(boolean hasFocus){ if(windowListener != null) windowListener.onWindowFocusChanged(hasFocus);}
	
	/**
	 * Looks up the child views by id in rootView. It must run after inflation and before
	 * setListeners and buildPages, which use these fields. contentLayout is not looked up here; it
	 * is the page row that buildPages adds.
	 */
	private void findViews()
	{
		frameLayout = (ExRelativeLayout)rootView.findViewById(R.id.yjvov_guide_frame);
		swipeView   = (HorizontalSwipeView)rootView.findViewById(R.id.yjvov_guide_swipe);
		pageControl = (PageControl)rootView.findViewById(R.id.yjvov_guide_page);
		closeButton = (ImageButton)rootView.findViewById(R.id.yjvov_guide_close);
	}
	
	/**
	 * Each call installs new listener objects that replace the ones from an earlier call, so
	 * running it again after a rotation leaves one listener per view.
	 */
	private void setListeners()
	{
		// カスケードする外側のフレームレイアウトにタッチリスナーを設定
		frameLayout.setOnTouchListener(new GuideFrameTouchListener(this));
		
		// スワイプビューのページリスナーを設定
		swipeView.setOnPageChangeListener(new SwipeViewChangeListener(this));
		
		// ページコントロールのリスナーを設定
		pageControl.setOnPageChangeListener(new PageControlChangeListener(this));
		
		// 閉じるボタンにリスナーを設定
		closeButton.setOnTouchListener(new CloseTouchListener(this));
		closeButton.setOnKeyListener(new CloseKeyListener(this));
		// Making the close button focusable, also in touch mode, lets it receive the key events
		// that CloseKeyListener handles.
		closeButton.setFocusable(true);
		closeButton.setFocusableInTouchMode(true);
	}
	
	/**
	 * Returns -1 for an empty background name or an empty list, -2 when PageBuilder builds
	 * nothing, and 0 otherwise. setGuideImages has already checked that the drawables exist.
	 */
	private int buildPages(String backgroundImage, List<String> guideImages, String leftArrowImage, String rightArrowImage)
	{
		// 画像の存在は確認済み
		if(backgroundImage.isEmpty() || guideImages.size() <= 0)
		{
			return -1;
		}
		
		// ページを生成
		PageBuilder pageBuilder = new PageBuilder();
		pageBuilder.context    = appContext;
		pageBuilder.items      = guideImages;
		pageBuilder.leftArrow  = leftArrowImage;
		pageBuilder.rightArrow = rightArrowImage;
		pageBuilder.touchListener = new GuideTouchListener(this);
		
		// ページを作成
		LinearLayout layout = pageBuilder.build();
		if(layout == null)
		{
			return -2;
		}
		
		// 既存のコンテントを解放
		if(contentLayout != null)
		{
			// A HorizontalScrollView accepts only one direct child, so the previous row must be
			// removed before the new one is added.
			swipeView.removeView(contentLayout);
		}
		
		// レイアウトを適用
		contentLayout = layout;
		// スワイプビューの背景を変更
		swipeView.setBackgroundResource(appContext.getResources().getIdentifier(backgroundImage, "drawable", appContext.getPackageName()));
		swipeView.addView(contentLayout);
		// resetLayout counts the pages again from the new row and sets currentPage back to 0, so
		// the bounds in scrollToPage match the new list.
		swipeView.resetLayout();
		
		// ページコントロールを設定
		pageControl.setPageCount(guideImages.size());
		
		return 0;
	}
	
}
