/*
 * An ImageView that serves as the guide's page indicator. It loads a normal and a highlighted dot
 * bitmap, sizes itself to the full offered width and the dot height, and hides itself when there
 * is only one page. The horizontal position of a tap steps the page back or forward, or toggles
 * between two pages. Each step posts a DotChangeRunnable and, when a listener is set, a
 * PageIndexRunnable. The drawing state lives in private fields that the callback classes reach
 * through the static accessors, and applyBackground sets a bitmap as the view's background.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import callbacks.DotChangeRunnable;
import callbacks.PageIndexRunnable;

public class PageControl extends ImageView
{
	//-------------------------------------------------------------------------
	// ネストクラス
	//-------------------------------------------------------------------------
	public interface OnPageChangeListener
	{
		void onPageChanged(int page);
	}
	
	//-------------------------------------------------------------------------
	// Property
	//-------------------------------------------------------------------------
	public  int                          pageCount      = 1;
	/**
	 * Index of the highlighted page; setPageCount resets it to 0.
	 */
	public  int                          currentPage    = 0;
	private OnPageChangeListener         pageChangeListener = null;
	public  final Handler                handler        = new Handler(android.os.Looper.getMainLooper());
	
	//-------------------------------------------------------------------------
	// コールバッククラス用アクセサ
	//-------------------------------------------------------------------------
	public static int getPageCount(PageControl control)
	{
		return control.pageCount;
	}
	
	public static Bitmap getDotBitmap(PageControl control)
	{
		return control.dotBitmap;
	}
	
	public static OnPageChangeListener getPageChangeListener(PageControl control)
	{
		return control.pageChangeListener;
	}
	
	public static int getDotOffset(PageControl control)
	{
		return control.dotOffset;
	}
	
	/**
	 * The setters return the stored value, so callbacks can assign it and use it in one
	 * expression.
	 */
	public static Canvas setCanvas(PageControl control, Canvas canvas)
	{
		control.canvas = canvas;
		return canvas;
	}
	
	public static int getBitmapHeight(PageControl control)
	{
		return control.bitmapHeight;
	}
	
	public static Bitmap getBackgroundBitmap(PageControl control)
	{
		return control.backgroundBitmap;
	}
	
	public static int setDotOffset(PageControl control, int offset)
	{
		control.dotOffset = offset;
		return offset;
	}
	
	public static Bitmap setBackgroundBitmap(PageControl control, Bitmap bitmap)
	{
		control.backgroundBitmap = bitmap;
		return bitmap;
	}
	
	public static Canvas getCanvas(PageControl control)
	{
		return control.canvas;
	}
	
	public static Bitmap getHighlightBitmap(PageControl control)
	{
		return control.highlightBitmap;
	}
	
	//-------------------------------------------------------------------------
	// イベントリスナーを設定
	//-------------------------------------------------------------------------
	public void setOnPageChangeListener(OnPageChangeListener listener)
	{
		pageChangeListener = listener;
	}
	
	//-------------------------------------------------------------------------
	// 生成
	/**
	 *	@param context コンテキスト
	 */
	//-------------------------------------------------------------------------
	public PageControl(Context context)
	{
		super(context);
		
		// The application context is stored before setPageCount because loadDots reads resources
		// through it. The field's null initializer runs before this constructor body, not after
		// it.
		this.context = context.getApplicationContext();
		setPageCount(1);
	}
	//-------------------------------------------------------------------------
	public PageControl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.context = context.getApplicationContext();
		setPageCount(1);
	}
	//-------------------------------------------------------------------------
	public PageControl(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		this.context = context.getApplicationContext();
		setPageCount(1);
	}
	
	//-------------------------------------------------------------------------
    // ページ数を設定
	/**
	 *	@param count ページ数
	 */
	//-------------------------------------------------------------------------
    public final int setPageCount(int count)
    {
    	// A count of zero or less is rejected with -1 and changes nothing.
    	if(count <= 0)
    	{
    		return -1;
    	}
    	pageCount    = count;
    	currentPage  = 0;
    	// A single page needs no indicator, so the view is hidden but keeps its layout space,
    	// since it uses INVISIBLE rather than GONE.
    	if(pageCount > 1)
    	{
    		setVisibility(VISIBLE);
    	}
    	else
    	{
    		setVisibility(INVISIBLE);
    	}
    	// Reloads both dot bitmaps on every call and resets dotOffset to 0.
    	loadDots();
    	return 0;
    }
    
    //-------------------------------------------------------------------------
	private Context context = null;
	private int         dotOffset      = 0;
	private int         bitmapHeight   = 0;
	private Bitmap      dotBitmap      = null;
	private Bitmap      highlightBitmap= null;
	private Bitmap      backgroundBitmap=null;
	private Canvas      canvas         = null;
	
	//-------------------------------------------------------------------------
	// ドット・ビットマップを取得
	//-------------------------------------------------------------------------
    private void loadDots()
    {
        dotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_page_s);
        highlightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_page_h);
        dotOffset = 0;
        // bitmapHeight is taken from the normal dot, and onMeasure uses it as this view's height.
        bitmapHeight = dotBitmap.getHeight();
    }
    
	//-------------------------------------------------------------------------
	// ページを変更
	/**
	 *	@param page ビットマップの割り当て先ページ
	 */
	//-------------------------------------------------------------------------
    public final void setCurrentPage(int page)
    {
    	// Setting the same page again is ignored; the listener notice is posted to the main looper
    	// rather than called directly.
    	if(currentPage == page)
    	{
    		return;
    	}
    	currentPage = page;
    	if(pageChangeListener != null)
    	{
    		handler.post(new PageIndexRunnable(this, page));
    	}
    }
    
	//-------------------------------------------------------------------------
	// タッチ処理
	//-------------------------------------------------------------------------
    @Override public boolean onTouchEvent(MotionEvent event)
    {
        // アクション別処理
        switch(event.getAction())
        {
            case MotionEvent.ACTION_UP:
            {
            	// ビットマップ矩形に対するX・Y位置
            	float tx = event.getX();
            	float ty = event.getY();
            	
            	// Only the release position counts, and only when it lies within the view's height
            	// and there are two or more pages.
            	float w = getWidth();
            	
            	// 相当ページを算出
            	if(0.f <= ty && ty < this.getHeight() && pageCount >= 2)
            	{
            		int page = 0;
            		// With two pages, any tap toggles the page: from 0 to 1, or from 1 to 0.
            		if(pageCount < 3)
            		{
        				page = (currentPage == 0)? 1: 0;
        				// The redraw is posted before the index changes; DotChangeRunnable
        				// receives the target page explicitly.
        				handler.post(new DotChangeRunnable(this, page));
        				setCurrentPage(page);
            		}
            		else if(tx < w / 2)
            		{
            			// With three or more pages, the left half steps back and the right half
            			// steps forward, within bounds. With width 300, four pages and page 3, a
            			// tap at x 200 gives 4, which is not below 4, so nothing changes.
            			page = currentPage - 1;
            			if(page >= 0)
            			{
            				handler.post(new DotChangeRunnable(this, page));
            				setCurrentPage(page);
            			}
            		}
            		else
            		{
            			page = currentPage + 1;
            			if(page < pageCount)
            			{
            				handler.post(new DotChangeRunnable(this, page));
            				setCurrentPage(page);
            			}
            		}
            	}
            } break;
        }
        
        // Returning true for every event, including ACTION_DOWN, is what lets this view receive
        // the later ACTION_UP.
        return true;
    }
    
	//-------------------------------------------------------------------------
    // サイズ計測
	//-------------------------------------------------------------------------
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
    	//---------------------------------------------------------------------
    	// 自分のサイズを決める
    	//---------------------------------------------------------------------
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is the dot bitmap's height rather than the ImageView's own measurement, and
        // the width is the spec's size whatever its mode.
        int height= bitmapHeight;
        setMeasuredDimension(width, height);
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
        if(hasFocus)
        {
        	// Regaining focus posts a redraw of the dots for the current page.
        	int page = currentPage;
        	handler.post(new DotChangeRunnable(this, page));
        }
    }

	//-------------------------------------------------------------------------
	// 背景にビットマップを設定
	/**
	 *	@param control 設定先のページコントロール
	 *	@param bitmap ビットマップをセットする背景
	 */
	//-------------------------------------------------------------------------
    @SuppressWarnings("deprecation")
	public static int applyBackground(PageControl control, android.graphics.Bitmap bitmap)
    {
		// Bitmap の処理
		if(Build.VERSION.SDK_INT < 16)
		{
			// setBackground exists only from API 16 on, so older versions use the deprecated
			// setBackgroundDrawable. The resource-aware BitmapDrawable constructor applies the
			// display density.
			control.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		else
		{
			control.setBackground(new BitmapDrawable(control.context.getResources(), bitmap));
		}
		return 0;
    }

}
