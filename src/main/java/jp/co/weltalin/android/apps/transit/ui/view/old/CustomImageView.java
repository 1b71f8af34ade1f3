/*
 * Shows an image file loaded by path, downsampled and rotated by its EXIF orientation, and lets
 * the user drag and pinch-zoom it through the view's image matrix. Decoding needs a measured
 * width, so while the width is 0 setImage only stores the path and onLayout decodes it later.
 * onTouch first tells a tap from a drag and posts ImageClickRunnable for taps, then, unless
 * locked, drags with one finger and zooms with two unless fit is set. matrix is the working
 * transform and savedMatrix the one each gesture starts from.
 */
package jp.co.weltalin.android.apps.transit.ui.view.old;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.media.ExifInterface;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;

import o.DetailTextFormatter;
import o.ActionBarHost;
import o.ImageClickRunnable;

/**
 * タッチによる縮小・拡大とドラッグによる移動に対応したImageView。
 */
public class CustomImageView extends AppCompatImageView implements OnTouchListener {

	private String imagePath = null;

	/** 読み込んだBitmapインスタンス */
	private Bitmap bitmap = null;;
	/** タッチされていない:0、ドラッグ:1、ピンチ:2　*/
	private int touchMode = 0;
	/** タッチされてタッチアップされるまでの状態管理 */
	private int touchState = 0;
	/** trueの場合は縦横を画面サイズに収め、ピンチ操作を行わない */
	private boolean fit = false;
	/** 画像の縦横がViewのサイズ以下かどうか */
	private boolean smallImage = false;
	/** 設定した画像によって作られるマトリックス */
	private Matrix matrix = new Matrix();
	/** 保存用のマトリックス */
	private Matrix savedMatrix = new Matrix();
	/** 最小スケール  */
	private float minScale = 1f;
	/** 最大スケール */
	private float maxScale = 5f;
	/** ピンチイン・ピンチアウト開始時の2点間の距離 */
	private float oldDistance = 0f;
	/** タッチ開始点　*/
	private PointF startPoint = new PointF();
	/** ピンチの中心点　*/
	private PointF midPoint = new PointF();
	/** 前回記録した点 */
	private PointF lastPoint = new PointF();
	/** ロックフラグ。trueの場合ドラッグ・拡大縮小不可。 */
	private boolean locked = false;
	/** クリックイベント */
	private OnClickListener clickListener;
	/** ステータスバーの高さ */
	private int statusBarHeight = 0;

	public static OnClickListener getListener(CustomImageView v) {
		return v.clickListener;
	}

	public CustomImageView(Context context) {
		super(context);
		init(context);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * MATRIX scale type makes the matrices set in fitImage, onTouch and onDraw decide placement.
	 * The context is cast to ActionBarHost, so any other context makes construction throw
	 * ClassCastException.
	 */
	private void init(Context context) {
		super.setOnTouchListener(this);
		// 拡大・縮小できるようにする
		super.setScaleType(ScaleType.MATRIX);
		super.setClickable(true);
		super.setEnabled(true);
		super.setFocusable(true);
		super.setFocusableInTouchMode(true);

		statusBarHeight = DetailTextFormatter.getStatusBarHeight((ActionBarHost) context);
	}

	public void setListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Decodes only once: when the view first has a width and no bitmap exists yet, which covers a
	 * path stored by setImage before layout.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (0 == super.getWidth()) {
			return;
		}
		if (null != bitmap) {
			// 既に画像設定済み
			return;
		}
		fitImage();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (null == bitmap) {
			return;
		}

		Matrix m = super.getImageMatrix();
		float imageX = 0f, imageY = 0f;

		float[] values = new float[9];

		// ピンチ中の場合
		if (touchMode == 2) {
			super.onDraw(canvas);
			m = super.getImageMatrix();

			canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_OVER);
		}

		//x軸移動制御
		m.getValues(values);
		imageX = values[Matrix.MSCALE_X];
		if (null != bitmap) {
			float width = super.getWidth();

			float bx = bitmap.getWidth() * imageX;

			float[] matrixCheck = new float[9];
			m.getValues(matrixCheck);

			// A positive x translation means the left edge sits inside the view, so it is reset to
			// 0. Otherwise a right edge inside the view is pushed out to the view edge: width
			// 1000, scaled width 1200 and translation -300 put the right edge at 900, so over =
			// -300 + 100 = -200.
			if (matrixCheck[Matrix.MTRANS_X] > 0) {
				float[] mv = new float[9];
				m.getValues(mv);
				mv[2] = 0;
				m.setValues(mv);
			}
			else if (bx + matrixCheck[Matrix.MTRANS_X] < width) {
				float over = matrixCheck[Matrix.MTRANS_X] + (width - (bx + matrixCheck[Matrix.MTRANS_X]));
				float[] mv = new float[9];
				m.getValues(mv);
				mv[2] = over;
				m.setValues(mv);
			}

		}

		//y軸移動制御
		m.getValues(values);
		imageY = values[Matrix.MSCALE_Y];
		if (null != bitmap) {
			float height = super.getHeight();

			float by = bitmap.getHeight() * imageY;

			float[] matrixCheck = new float[9];
			m.getValues(matrixCheck);

			if (height > by) {
				//何もしない
			}
			else if (matrixCheck[Matrix.MTRANS_Y] > 0) {
				float[] mv = new float[9];
				m.getValues(mv);
				mv[5] = 0;
				m.setValues(mv);
			}
			else if (by + matrixCheck[Matrix.MTRANS_Y] < height) {
				float over = matrixCheck[Matrix.MTRANS_Y] + (height - (by + matrixCheck[Matrix.MTRANS_Y]));
				float[] mv = new float[9];
				m.getValues(mv);
				mv[5] = over;
				m.setValues(mv);
			}
		}

		// The clamped matrix is written back, so the matrix saved from getImageMatrix on ACTION_UP
		// or ACTION_POINTER_UP starts the next gesture inside bounds.
		super.setImageMatrix(m);
		super.onDraw(canvas);
	}

	/**
	 * @param _fit trueの場合は縦横が画面サイズに収めるようにする
	 */
	public void setFit(boolean _fit) {
		fit = _fit;
	}

	/**
	 * イメージ設定。
	 * @param path 表示する画像ファイルのパス
	 */
	public void setImage(String path) {
		if (null == path) {
			return;
		}
		imagePath = path;
		if (0 == super.getWidth()) {
			return;
		}
		fitImage();
	}

	/**
	 * 最大スケールを設定。
	 * @param scale 設定するスケール
	 */
	public void setMaxScale(float scale) {
		// The check uses minScale as it stands at the call, which is 1 until fitImage replaces it
		// with the cover scale.
		if (minScale > scale) {
			return;
		}
		maxScale = scale;
	}

	/**
	 * このViewのサイズに合わせ、画像を縮小する。
	 */
	private void fitImage() {
		if (null != bitmap) {
			bitmap.recycle();
		}

		bitmap = decodeScaledBitmap();
		if (null == bitmap) {
			return;
		}

		super.setImageBitmap(bitmap);

		matrix.reset();
		float[] values = new float[9];
		matrix.getValues(values);
		if (values[0] == 1) {

			matrix.postScale(1, 1);

			savedMatrix.set(matrix);
		}

		minScale = computeScale(bitmap);

		centerHorizontal(bitmap, minScale, matrix);

		// Only fit or a small, undownsampled image starts at minScale; otherwise the bitmap is
		// shown at scale 1 with the offset from centerHorizontal.
		if (fit) {
			matrix.postScale(minScale, minScale);
			savedMatrix.set(matrix);
		}
		else if (smallImage) {
			matrix.postScale(minScale, minScale);
			savedMatrix.set(matrix);
		}

		super.setImageMatrix(matrix);
	}

	/**
	 * Adds statusBarHeight to the view height, matching the decode target, and returns the larger
	 * of the two view-to-bitmap ratios so the scaled image covers the view both ways: view
	 * 1000x1940 plus 60, bitmap 500x1600, gives max(2.0, 1.25) = 2.0.
	 */
	private float computeScale(Bitmap b) {
		if (b == null) {
			return 1;
		}

		float viewWidth = super.getWidth();
		float viewHeight = super.getHeight() + statusBarHeight;
		float scale = Math.max(viewWidth / b.getWidth(), viewHeight / b.getHeight());

		return scale;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean exitFlag = false;

		//タッチされてタッチアップの状態を管理
		switch(event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startPoint.set(event.getX(), event.getY());
			touchState = 3;
			break;
		case MotionEvent.ACTION_MOVE:
			touchState = 1;
			break;
		case MotionEvent.ACTION_UP:
			if (touchState == 3) {
				exitFlag = true;
			}
			else if (touchState == 1) {
				PointF endPoint = new PointF(event.getX(), event.getY());

				float x = endPoint.x - startPoint.x;
				float y = endPoint.y - startPoint.y;
				float z = (float) Math.sqrt(x * x + y * y);
				if (z < 10.0f) {
					exitFlag = true;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:

			break;
		}

		// クリックイベント
		if (exitFlag) {
			// The click is posted to the view's queue, so it runs after this event has been
			// handled.
			post(new ImageClickRunnable(this));
		}

		// A locked view still reports taps but consumes every event without moving or zooming.
		if (locked) {
			return true;
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// ドラッグ開始
		case MotionEvent.ACTION_DOWN:
			lastPoint.set(event.getX(), event.getY());

			//設定前にセットされているImageMatrixを取得
			matrix.set(savedMatrix);

			touchMode = 1;
			// Setting exitFlag marks the event handled, so the pinch switch below only gets events
			// this switch left alone, such as moves in pinch mode.
			exitFlag = true;

			break;

		// ドラッグ中
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				touchMode = 1;
				if (null != bitmap) {
					// 移動量を計算
					PointF newPoint = new PointF(event.getX(), event.getY());
					float translateX = newPoint.x - lastPoint.x;
					float translateY = newPoint.y - lastPoint.y;

					float[] values = new float[9];
					matrix.getValues(values);
					float imageX = values[Matrix.MSCALE_X];
					float viewWidth = super.getWidth();
					float overX = viewWidth - (bitmap.getWidth() * imageX); //0より小さければオーバー
					float imageY = values[Matrix.MSCALE_Y];
					float viewHeight = super.getHeight();
					float overY = viewHeight - (bitmap.getHeight() * imageY); //0より小さければオーバー

					// An axis whose scaled size fits inside the view does not move: view width
					// 1000 and bitmap 400 at scale 2 give overX = 200, so translateX becomes 0.
					if (0 <= overX) {
						//何もしない
						translateX = 0f;
					}
					if (0 <= overY) {
						//何もしない
						translateY = 0f;
					}

					// 移動
					matrix.postTranslate(translateX, translateY);
					super.setImageMatrix(matrix);
				}
				lastPoint.set(event.getX(), event.getY());

				exitFlag = true;

			}
			break;

		// ドラッグ終了
		case MotionEvent.ACTION_UP:
			touchMode = 0;
			//四隅制御
			savedMatrix.set(super.getImageMatrix());

			exitFlag = true;
			break;
		}

		if (!exitFlag && !fit) {

			//2点タッチ（ピンチイン・ピンチアウト）
			switch(event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				float dist = spacing(event);
				if (!(dist < 10f)) {
					oldDistance = dist;

					float mX = event.getX(0) + event.getX(1);
					float mY = event.getY(0) + event.getY(1);
					midPoint.set(mX / 2, mY / 2);

					//設定前にセットされているImageMatrixを取得
					savedMatrix.set(super.getImageMatrix());
				}
				touchMode = 2;

				exitFlag = true;
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchMode == 2) {
					matrix.set(savedMatrix);
					float[] values = new float[9];
					matrix.getValues(values);
					float imageX = values[Matrix.MSCALE_X];
					if (imageX == 0) {
						imageX = 1;
					}

					// The ratio is relative to the finger distance at the pinch start and is
					// clamped so the final scale stays in range: current 2, maxScale 5, distance
					// 200 to 600 gives 3 and 6, so scale becomes 2.5 and the result is 5.
					float scale = spacing(event) / oldDistance;
					float newScale = scale * imageX;

					if (newScale < minScale) {
						scale = minScale / imageX;
					}
					if (newScale > maxScale) {
						scale = maxScale / imageX;
					}
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					super.setImageMatrix(matrix);

					exitFlag = true;
				}
				break;

			case MotionEvent.ACTION_POINTER_UP:
				// Lifting one finger ends the pinch; the remaining finger cannot drag until the
				// next ACTION_DOWN, because touchMode is now 0.
				touchMode = 0;
				savedMatrix.set(super.getImageMatrix());

				exitFlag = true;
				break;
			}
		}

		return exitFlag;
	}

	/**
	 * Sets the x translation only when the scaled width exceeds the view, divided by scale because
	 * the caller's postScale multiplies it back: view 1000, bitmap 600 at scale 2 gives dx 200,
	 * -50 before and -100 after scaling, trimming 100 px on each side.
	 */
	private void centerHorizontal(Bitmap b, float scale, Matrix m) {

		if (b == null) {
			return;
		}

		float viewWidth = super.getWidth();
		float bx = b.getWidth() * scale;

		float[] values = new float[9];
		m.getValues(values);

		float dx = bx - viewWidth;

		if (dx > 0) {
			//ズーム後
			float[] mv = new float[9];
			m.getValues(mv);
			mv[2] = 0 - (dx / (scale * 2));
			m.setValues(mv);
		}
	}

	/**
	 * Targets the view width and the height plus statusBarHeight; an OutOfMemoryError yields null
	 * and fitImage stops without a bitmap.
	 */
	private Bitmap decodeScaledBitmap() {
		if (imagePath == null) {
			return null;
		}
		Bitmap scaledBitmap;

		try {
			scaledBitmap = decodeBitmap(imagePath, new BitmapFactory.Options(), super.getWidth(), super.getHeight() + statusBarHeight);
		} catch (OutOfMemoryError e) {
			return null;
		}

		return scaledBitmap;
	}

	/**
	 * Reads only the bounds first, then decodes once with an inSampleSize chosen from those
	 * bounds, and finally rotates by the EXIF orientation.
	 */
	private Bitmap decodeBitmap(String pathName, BitmapFactory.Options options, int width, int height) {
		// 一回目はデコードせず画像サイズをとる
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		int w = options.outWidth;
		int h = options.outHeight;

		// 回転角度
		Matrix matrix = new Matrix();
		boolean neededRotate = true;
		boolean neededResize = true;

		try {
			ExifInterface exifInterface = new ExifInterface(pathName);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
			// Orientations with a quarter turn swap w and h, so the size check below compares the
			// image as it will be shown.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				matrix.postRotate(90);
				w = options.outHeight;
				h = options.outWidth;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				matrix.postRotate(180);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				matrix.postRotate(270);
				w = options.outHeight;
				h = options.outWidth;
				break;
			case ExifInterface.ORIENTATION_NORMAL:
				neededRotate = false;
				break;
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
				neededRotate = false;
				break;
			case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				matrix.postRotate(180);
				break;
			case ExifInterface.ORIENTATION_TRANSPOSE:
				matrix.postRotate(270);
				w = options.outHeight;
				h = options.outWidth;
				break;
			case ExifInterface.ORIENTATION_TRANSVERSE:
				matrix.postRotate(90);
				w = options.outHeight;
				h = options.outWidth;
				break;
			default:
				neededRotate = false;
				break;
			}
		} catch (IOException e) {
			neededRotate = false;
		}

		// 画像の縦横がView以下の場合縮小しない
		if (w <= width && h <= height) {
			neededResize = false;
		}

		if (neededResize) {
			// Each ratio is the truncated quotient plus 1, and the smaller wins: 4000x3000 into
			// 1080x1980 gives 4 and 2, so inSampleSize is 2. An image narrower than the target
			// gets 1 and is decoded at full size.
			final int wRatio = (int) (1.0f * w / width + 1);
			final int hRatio = (int) (1.0f * h / height + 1);

			options.inSampleSize = Math.min(wRatio, hRatio);
		} else {
			smallImage = true;
		}

		// 二回目は実際にデコードする
		options.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(pathName, options);

		// Exif情報より回転角度を求め回転させる
		if (bmp != null && neededRotate && matrix != null) {
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		}

		return bmp;
	}

	/**
	 * 二点間の距離を算出。
	 * @param event タッチイベント
	 * @return 二点間の距離
	 */
	private static float spacing(MotionEvent event) {
		// ２点間の距離を測定
		// ２点間の距離＝対象座標X軸差の２乗＋対象座標Y軸差の２乗の平方根
		// 指1つ目のX座標と2つ目のX座標の差の二乗＋指1つ目のY座標と2つ目のY座標の差の2乗の平方根
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);

		//平方根をfloatで出したいため、Math.sqrtの戻り値をdouble型→float型にしています。
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public void setLock(boolean lock) {
		locked = lock;
	}

	/**
	 * Clears the view's bitmap and matrix; imagePath stays, so a later layout with a non-zero
	 * width decodes the same file again.
	 */
	public final void recycle() {
		if (null != bitmap) {
			bitmap.recycle(); // 画像を破棄
			bitmap = null;
			clickListener = null;
		}

		super.setImageBitmap(null);
		super.setImageMatrix(null);
	}
}
