/*
 * Builds the page row for the swipe view: a horizontal LinearLayout with one RelativeLayout per
 * drawable name in items, each holding the image and, where a neighbouring page exists, left and
 * right arrow buttons. The caller fills in context, items, the arrow names and touchListener, then
 * calls build. build returns null when context is null or items is empty. The arrow buttons get
 * touch listeners constructed with this builder.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import callbacks.NextButtonTouchListener;
import callbacks.PrevButtonTouchListener;

public final class PageBuilder
{
	Context                context = null;
	List<String>           items   = null;
	public OnTouchListener touchListener = null;
	String                 leftArrow  = null;
	String                 rightArrow = null;
	
	PageBuilder()
	{
	}
	
	//-------------------------------------------------------------------------
	//	マルチページ生成
	/**
	 *	@return レイアウトビュー
	 */
	//-------------------------------------------------------------------------
	public final LinearLayout build()
	{
		// コンテキスト
		if(context == null)
		{
			// A null result makes GuideView's buildPages return -2 and keep its old content.
			return null;
		}
		
		// イメージリスト
		if(items == null || items.size() <= 0)
		{
			return null;
		}
		
		// ページを生成
		return createPages();
	}
	
	//-------------------------------------------------------------------------
	// ページ生成
	/**
	 *	@return 生成結果
	 */
	//-------------------------------------------------------------------------
	private LinearLayout createPages()
	{
		// 一時リソース
		LinearLayout.LayoutParams linearParams = null;
		RelativeLayout            pageView     = null;
		
		// 基本水平レイアウトを生成
		LinearLayout row = createRow();
		
		// ガイド画像のページを作成
		for(int i=0; i<items.size(); i++)
		{
			// 一時リソースを準備
			linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each page is WRAP_CONTENT, so its width follows its image, and HorizontalSwipeView
			// sizes itself to the first page.
			pageView = new RelativeLayout(context);
			pageView.setLayoutParams(linearParams);
			
			// IDの元ネタ
			int image = (i+1) * 10;
			
			// イメージ位置を基準とする
			pageView.addView(createImage(image, items.get(i)));
			
			// 矢印(プレヴ)
			if(i > 0 && leftArrow != null && !leftArrow.isEmpty())
			{
				// The first page gets no prev arrow and the last page no next arrow; with three
				// pages, page 0 has only next, page 1 has both and page 2 has only prev. A null or
				// empty arrow name skips that arrow.
				pageView.addView(createPrevButton(image+1, leftArrow, image));
			}
			
			// 矢印(ネクスト)
			if(i < items.size()-1 && rightArrow != null && !rightArrow.isEmpty())
			{
				pageView.addView(createNextButton(image+2, rightArrow, image));
			}
			
			row.addView(pageView);
		}
		return row;
	}
	
	//-------------------------------------------------------------------------
	// 基本レイアウトを生成
	/**
	 *	@return 基本水平レイアウト
	 */
	//-------------------------------------------------------------------------
	private LinearLayout createRow()
	{
		// レイアウトパラメータを生成
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		
		// 水平線形レイアウト
		LinearLayout row = new LinearLayout(context);
		// FrameLayout params are used because the row becomes the child of a HorizontalScrollView,
		// which is a FrameLayout.
		row.setLayoutParams(params);
		row.setOrientation(LinearLayout.HORIZONTAL);
		
		return row;
	}
	
	//-------------------------------------------------------------------------
	// イメージビュー生成
	/**
	 *	@param id イメージビューのID
	 *	@param resourceName リソースの名前
	 *	@return イメージビュー
	 */
	//-------------------------------------------------------------------------
	private ImageView createImage(int id, String resourceName)
	{
		// レイアウトパラメータを生成
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// イメージビューを生成
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(params);
		imageView.setId(id);
		// getIdentifier returns 0 for an unknown name; GuideView.setGuideImages checks the guide
		// image names before they reach here.
		imageView.setImageResource(context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName()));
		
		return imageView;
	}
	
	//-------------------------------------------------------------------------
	// プレヴボタン生成
	/**
	 *	@param id ボタンのID
	 *	@param resourceName リソースの名前
	 *	@param anchor アンカーID
	 *	@return ボタン
	 */
	//-------------------------------------------------------------------------
	private ImageButton createPrevButton(int id, String resourceName, int anchor)
	{
		// レイアウトパラメータを生成
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// 垂直センタリング
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// アンカーの左端に揃える
		params.addRule(RelativeLayout.ALIGN_LEFT, anchor);
		
		// ボタン生成
		ImageButton arrow = new ImageButton(context);
		// ALIGN_LEFT with the image's id places the arrow at the image's left edge, centred
		// vertically in the page.
		arrow.setLayoutParams(params);
		arrow.setId(id);
		arrow.setBackgroundResource(context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName()));
		arrow.setClickable(true);
		// タッチリスナー
		arrow.setOnTouchListener(new PrevButtonTouchListener(this));
		
		return arrow;
	}
	
	//-------------------------------------------------------------------------
	// ネクストボタン生成
	/**
	 *	@param id ボタンのID
	 *	@param resourceName リソースの名前
	 *	@param anchor アンカーID
	 *	@return ボタン
	 */
	//-------------------------------------------------------------------------
		private ImageButton createNextButton(int id, String resourceName, int anchor)
	{
		// レイアウトパラメータを生成
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// 垂直センタリング
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// アンカーの右端に揃える
		params.addRule(RelativeLayout.ALIGN_RIGHT, anchor);
		
		// ボタン生成
		ImageButton arrow = new ImageButton(context);
		// ALIGN_RIGHT with the image's id places the arrow at the image's right edge, centred
		// vertically in the page.
		arrow.setLayoutParams(params);
		arrow.setId(id);
		arrow.setBackgroundResource(context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName()));
		arrow.setClickable(true);
		// タッチリスナー
		arrow.setOnTouchListener(new NextButtonTouchListener(this));
		
		return arrow;
	}
	
	//-------------------------------------------------------------------------
	// イベントリスナーインターフェース
	//-------------------------------------------------------------------------
	public interface OnTouchListener
	{
		/**
		 * Has the same signature as View.OnTouchListener but is a separate type, so it cannot be
		 * passed to setOnTouchListener directly.
		 */
		boolean onTouch(View view, MotionEvent event);
	}
	
}
