/*
 * A horizontal scroll view that pages through the equal-width children of its single LinearLayout
 * child. resetLayout counts those children and keeps the first one, whose measured size becomes
 * this view's size, so one page fills the viewport. A fling of more than 50 px moves one page left
 * or right, using computePageIndex. Other touch releases post a delayed settle step, and
 * scrollToPage jumps to a page directly. Page changes go through setPage, which posts the notice
 * to the main looper.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import callbacks.PageChangeRunnable;
import callbacks.SettleScrollRunnable;

public class HorizontalSwipeView extends HorizontalScrollView implements GestureDetector.OnGestureListener
{
	//-------------------------------------------------------------------------
	// ネストクラス
	//-------------------------------------------------------------------------
	public interface OnPageChangeListener
	{
		void onPageChanged(int page);
	}
	
	//-------------------------------------------------------------------------
	// プロパティ
	//-------------------------------------------------------------------------
	public  int                                       currentPage    = 0;
	private OnPageChangeListener                      pageChangeListener = null;
	private final Handler                             handler        = new Handler(android.os.Looper.getMainLooper());
	
	private GestureDetector                           gestureDetector = null;
	/**
	 * Scroll offset at the start of the current touch, recorded in onDown and used as the base for
	 * a fling.
	 */
	private int                                       scrollStartX   = 0;
	private View                                      firstItem      = null;
	/**
	 * Number of pages in the content row; 1 until resetLayout has counted them.
	 */
	private int                                       itemCount      = 1;
	
	//-------------------------------------------------------------------------
	// コールバッククラス用アクセサ
	//-------------------------------------------------------------------------
	public static OnPageChangeListener getPageChangeListener(HorizontalSwipeView view)
	{
		return view.pageChangeListener;
	}
	
	public static void changePage(HorizontalSwipeView view, int page)
	{
		view.setPage(page);
	}
	
	//-------------------------------------------------------------------------
	// 呼び出し元リスナー設定
	//-------------------------------------------------------------------------
	public void setOnPageChangeListener(OnPageChangeListener listener)
	{
		pageChangeListener = listener;
	}
	
	//-------------------------------------------------------------------------
	// スクロールページインデックス設定
	//-------------------------------------------------------------------------
	private void setPage(int page)
	{
		// Setting the same page again is ignored, so listeners hear only real changes. The notice
		// is posted rather than called, so it runs on the main looper after the current event.
		if(currentPage == page)
		{
			return;
		}
		currentPage = page;
		if(pageChangeListener != null)
		{
			handler.post(new PageChangeRunnable(this, page));
		}
	}
	
	//-------------------------------------------------------------------------
	// ページをスクロール
	//-------------------------------------------------------------------------
	public final int scrollToPage(int page, boolean smooth)
	{
		// 現在のコンテントの範囲内か
		if(page < 0 || itemCount <= page)
		{
			return -1;
		}
		
		// Pages out of range were rejected above with -1; for example, with 3 pages, page 3 is
		// rejected.
		if(currentPage != page)
		{
			// Before layout, getWidth is 0 and only the index changes; onWindowFocusChanged later
			// scrolls to currentPage times the width. With a width of 400, page 2 scrolls to x
			// 800.
			int width = getWidth();
			if(width > 0)
			{
				width *= page;
				if(!smooth)
				{
					scrollTo(width, 0);
				}
				else
				{
					smoothScrollTo(width, 0);
				}
			}
			setPage(page);
		}
		return 0;
	}
	
	//-------------------------------------------------------------------------
	// レイアウトを初期化
	//-------------------------------------------------------------------------
	public final boolean resetLayout()
	{
		// The counters are reset before the checks, so a failed reset leaves itemCount at 1, page
		// 0 and no first item; onMeasure then tries again on its next pass.
		itemCount = 1;
		currentPage = 0;
		firstItem = null;
		
		// カスケードする子ビューを取得
		LinearLayout layout = (LinearLayout)getChildAt(0);
		if(layout == null)
		{
			Log.e("HorizontalSwipeView", "resetLayout: LinearLayout: error");
			return false;
		}
		
		// レイアウト内の子ビューを特定
		itemCount = layout.getChildCount();
		if(itemCount <= 0)
		{
			Log.e("HorizontalSwipeView", "resetLayout: item count: error");
			return false;
		}
		
		// 最初の子ビューを取得
		firstItem = layout.getChildAt(0);
		if(firstItem == null)
		{
			Log.e("HorizontalSwipeView", "resetLayout: item: error");
			return false;
		}
		return true;
	}
	
	//-------------------------------------------------------------------------
	// ページIndexを算出
	//-------------------------------------------------------------------------
	public static int computePageIndex(int scrollX, int pageWidth)
	{
		// 半ページ分のスクロールとみなす
		scrollX += pageWidth / 2;
		// スクロールページインデックス
		if(scrollX < 0)
		{
			// Adding half a page rounds to the nearest page: with width 400, scrollX 650 gives 850
			// / 400 = 2. The negative check is needed because integer division truncates toward
			// zero, so -100 / 400 would give 0 instead of -1.
			return -1;
		}
		
		return scrollX / pageWidth; // 切捨て
	}
	
	//-------------------------------------------------------------------------
	// 水平スワイプ画面
	//-------------------------------------------------------------------------
	public HorizontalSwipeView(Context context)
	{
		super(context);
		gestureDetector = new GestureDetector(context, this);
	}
	public HorizontalSwipeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		gestureDetector = new GestureDetector(context, this);
	}
	public HorizontalSwipeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetector(context, this);
	}
	
	@Override public boolean onDown(MotionEvent e)
	{
		scrollStartX = getScrollX();
		// Returning false means the down event is not claimed by the gesture detector, so it still
		// reaches the scroll view's own handling.
		return false;
	}
	
	@Override public void onShowPress(MotionEvent e)
	{
		;
	}
	
	@Override public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}
	
	@Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}
	
	@Override public void onLongPress(MotionEvent e)
	{
		;
	}
	
	@Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// 必須要素
		if(e1 == null || e2 == null)
		{
			return false; // 処理なし
		}
		
		// 左端 <----> 右端
		int     scrollX = 0;
		boolean scrolled = false;
		
		// A negative velocity means the finger moved left, so the target is the next page. With
		// width 400 and a start of 400, the value is 800 + 200 = 1000 / 400 = 2, which is accepted
		// only if itemCount is above 2.
		if(0 > velocityX)
		{
			// 最低移動量
			float distance = Math.abs(e1.getX() - e2.getX());
			if(50.f < distance)
			{
				scrolled = true;
				scrollX = scrollStartX + getWidth();
				scrollX = computePageIndex(scrollX, getWidth());
				
				// 行き先ページ有効チェック
				if(scrollX < itemCount)
				{
					smoothScrollTo(scrollX * getWidth(), 0);
					setPage(scrollX);
				}
				else
				{
					// Beyond the last page the fling is not consumed, so the release falls through
					// to the settle step and the scroll view.
					scrolled = false;
				}
			}
		}
		else if(0 < velocityX)
		{
			// 最低移動量
			float distance = Math.abs(e1.getX() - e2.getX());
			if(50.f < distance)
			{
				scrolled = true;
				// A rightward fling targets the previous page. From page 0 the value is -400 + 200
				// = -200, which gives -1 and is rejected.
				scrollX = scrollStartX - getWidth();
				scrollX = computePageIndex(scrollX, getWidth());
				
				// 行き先ページ有効チェック
				if(scrollX >= 0)
				{
					smoothScrollTo(scrollX * getWidth(), 0);
					setPage(scrollX);
				}
				else
				{
					scrolled = false;
				}
			}
		}
		return scrolled;
	}
	
	//-------------------------------------------------------------------------
    // タッチイベント
    //-------------------------------------------------------------------------
	@Override public boolean onTouchEvent(MotionEvent event)
	{
		// A consumed fling returns before super.onTouchEvent, so the scroll view's own fling does
		// not replace the smooth scroll started in onFling.
		if(gestureDetector.onTouchEvent(event))
		{
			return true; // フリック処理済み
		}
		
		// アクション別処理
		switch(event.getAction())
		{
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				 // 中途半端に半スクロールしてたら完動スクロール
				handler.postDelayed(new SettleScrollRunnable(this), 50);
				break;
		}
		
		return super.onTouchEvent(event);
	}
	
	//-------------------------------------------------------------------------
	// Overriding for scrollable view
	//-------------------------------------------------------------------------
	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Measures normally first, so the child views have measured sizes, and then replaces this
		// view's size with the first page's size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// 現在のコンテントを取得
		if(firstItem == null)
		{
			resetLayout();
		}
		
		if(firstItem != null)
		{
			// 最初の子ビューのサイズに合わせる
			setMeasuredDimension(firstItem.getMeasuredWidth(), firstItem.getMeasuredHeight());
		}
		else
		{
			Log.e("HorizontalSwipeView", "onMeasure: error");
		}
	}
	
	//-------------------------------------------------------------------------
	// ウィンドウのフォーカスが変わった時に呼び出される
	/**
	 *	@param hasFocus フォーカスを得たか
	 */
	//-------------------------------------------------------------------------
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		// On regaining focus, the view scrolls straight to the current page, which also applies a
		// page chosen by scrollToPage before the view had a width.
		if(hasFocus)
		{
			// 再表示
			scrollTo(currentPage * getWidth(), 0);
		}
	}
}
