/*
 * Lets one registered child be dragged around this FrameLayout: a touch that starts on that child
 * snapshots it into a bitmap, shows the snapshot in a DragOverlayView added through the window
 * manager, and hides the child. Move events reposition the overlay, and up, cancel or outside
 * remove it and show the child again. dragging and overlay.attached carry the state between
 * events.
 */
package jp.co.weltalin.android.apps.transit.ui.view.old;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import o.DragOverlayView;

/**
 * Viewをドラッグ可能にするレイアウト。
 */
public class DragAndDropLayout extends FrameLayout implements View.OnTouchListener {

	// ドラッグ可能なView
	private View dragView;
	// ドラッグ中Viewのコールバック
	private DragCallback dragCallback;
	// 移動領域
	private Rect bounds;


	/** ドラッグ中 */
	private boolean dragging = false;
	/** ドラッグ中のオーバーレイView */
	private DragOverlayView overlay;

	/**
	 * Each constructor creates the overlay, so onTouchEvent can use it without a null check.
	 */
	public DragAndDropLayout(Context context) {
		super(context);
		overlay = new DragOverlayView(context);
	}

	public DragAndDropLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		overlay = new DragOverlayView(context);
	}

	public DragAndDropLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		overlay = new DragOverlayView(context);
	}

	/**
	 * ドラッグ可能なviewを設定.
	 * @param dragView ドラッグ可能なView
	 * @param dragCallback ドラッグのコールバック
	 */
	public void setDragView(View dragView, DragCallback dragCallback) {
		// Must run before the first touch, as onTouchEvent uses dragView unchecked; the listener
		// set here returns false, so it never consumes the child's touches.
		this.dragView = dragView;
		this.dragCallback = dragCallback;

		dragView.setOnTouchListener(this);
	}

	/**
	 * ドラッグ可能なViewのタッチイベントは処理しない。
	 * @param v タッチされたView
	 * @param event タッチイベント
	 * @return 常にfalse
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean exitFlag = false;

		return exitFlag;
	}

	/** {@inheritDoc} */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean exitFlag = false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = false;

			// 移動を追いかけるオーバレイビューを設定

			final int rawX = (int) event.getRawX();
			final int rawY = (int) event.getRawY();
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();

			// The movement area is the layout's global visible rect, captured on the first down
			// and reused for every later drag.
			if (null == bounds) {
				bounds = new Rect();
				// 移動領域
				getGlobalVisibleRect(this.bounds);
			}

			Rect textRect = new Rect();
			dragView.getGlobalVisibleRect(textRect);

			if (textRect.contains(x, y)) {
				// ドラッグ開始
				int offsetX = rawX - bounds.left;
				int offsetY = rawY - bounds.top;

				// An overlay still attached is removed first, as adding a view that is already in
				// the window fails.
				if (overlay.attached) {
					overlay.windowManager.removeView(overlay);
					overlay.attached = false;
				}
				overlay.bounds = bounds;
				overlay.touchOffset[0] = offsetX;
				overlay.touchOffset[1] = offsetY;
				dragView.getLocationInWindow(overlay.viewLocation);

				// ドラッグするViewの画像をオーバーレイに描画
				Bitmap bitmap = Bitmap.createBitmap(dragView.getWidth(), dragView.getHeight(), DragOverlayView.BITMAP_CONFIG);
				Canvas canvas = new Canvas();
				canvas.setBitmap(bitmap);
				dragView.draw(canvas);
				overlay.setImageBitmap(bitmap);
				overlay.setBackgroundColor(DragOverlayView.BACKGROUND_COLOR);
				overlay.viewSize[0] = dragView.getWidth();
				overlay.viewSize[1] = dragView.getHeight();
				overlay.updatePosition(offsetX, offsetY);
				overlay.windowManager.addView(overlay, overlay.layoutParams);
				overlay.attached = true;

				exitFlag = true;

				dragView.setVisibility(View.INVISIBLE);
				dragging = true;
			}
			break;

		case MotionEvent.ACTION_UP: // 離された
		case MotionEvent.ACTION_CANCEL: // キャンセルされた
		case MotionEvent.ACTION_OUTSIDE: // 領域外でタッチされた
			// An up or cancel with no drag in progress is left to FrameLayout.
			if (!dragging) {
				break;
			}

			// 移動を追いかけるオーバレイビュー削除
			if (overlay.attached) {
				overlay.windowManager.removeView(overlay);
				overlay.attached = false;
			}
			if (null != dragCallback) {
				int[] point = null != overlay.layoutParams
						? new int[]{overlay.layoutParams.x, overlay.layoutParams.y} : null;
				if (null != point) {
					int originX = point[0];
					int originY = point[1];
					originX = originX - bounds.left;
					originY = originY - bounds.top;
				}
			}

			dragView.setVisibility(View.VISIBLE);
			exitFlag = true;
			dragging = false;
			break;

		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				break;
			}
			// The overlay follows event.getX and getY, which are relative to this layout.
			int newPositionX = (int) event.getX();
			int newPositionY = (int) event.getY();

			if (overlay.attached) {
				overlay.updatePosition(newPositionX, newPositionY);
				overlay.windowManager.updateViewLayout(overlay, overlay.layoutParams);
			}

			exitFlag = true;
			break;
		}

		// Events that no case handled, including every touch that missed dragView, get
		// FrameLayout's default handling.
		if (!exitFlag) {
			exitFlag = super.onTouchEvent(event);
		}

		return exitFlag;
	}

	/**
	 * dragCallback.
	 */
	public interface DragCallback {
	}
}
