package jp.co.weltalin.android.apps.transit.ui.view.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.media3.extractor.flac.a_2
import encoding.encodeList
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.db.SkinDatabase
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper
import app.timer.ui2.SkinHostActivity
import skin.manager.SkinSlideshow

/**
 * 画像からビットマップを生成、表示し、引き延ばし等を行うView
 */

open class CustomImageView : AppCompatImageView {
    var host: a_2? = null
    var imagePath: String? = null
    var bitmap: Bitmap? = null
    var baseMatrix = Matrix()
    var fitScale = 1.0f
    var fit = false
    var centered = false
    var actionBarHeight = 0
    var isContentUri = false

    /**
     * The view's own height plus this value is the target height when fitting and sampling the
     * image.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupView(context)
    }

    constructor(context: Context) : super(context)

    /**
     * Throws ClassCastException unless the context is an AppCompatActivity. The one-argument
     * constructor skips this, so scale type stays default and actionBarHeight stays 0.
     */
    fun setupView(context: Context) {
        // Matrix scale type is required for setImageMatrix to affect drawing.
        scaleType = ImageView.ScaleType.MATRIX
        isClickable = true
        isEnabled = true
        isFocusable = true
        isFocusableInTouchMode = true
        val ctx = context as AppCompatActivity
        val sab = ctx.supportActionBar
        // The support action bar reports 0 before it is laid out, so the theme's actionBarSize is
        // used instead.
        actionBarHeight = sab?.height ?: 0
        if (actionBarHeight == 0) {
            val tv = TypedValue()
            if (ctx.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue
                        .complexToDimensionPixelSize(tv.data, ctx.resources.displayMetrics)
            }
        }
    }

    fun recycleBitmap() {
        bitmap?.recycle()
        bitmap = null
        super.setImageBitmap(null)
        super.setImageMatrix(null)
    }

    /**
     * With justBounds true, only options.outWidth and outHeight are filled and null is returned.
     * isContentUri decides between reading through the content resolver and reading a file path.
     */
    fun decodeBitmap(options: BitmapFactory.Options, path: String, justBounds: Boolean): Bitmap? {
        options.inJustDecodeBounds = justBounds
        var ret: Bitmap? = null
        if (isContentUri) {
            try {
                val stream: InputStream? = context.contentResolver.openInputStream(Uri.parse(path))
                ret = BitmapFactory.decodeStream(stream, null, options)
                stream?.close()
            } catch (e: Exception) {

                // 画像を開けない場合は保存済みのスキン一覧から外し、スキンを切り替える
                val activity = host!!.a as SkinHostActivity

                if (!path.isNullOrEmpty()) {
                    val context = activity.context
                    val skins = SkinMetaData.loadLocalImages(context)
                    val newList = ArrayList<String>()
                    // Drops every saved entry equal to the failed path, duplicates included.
                    for (skin in skins) {
                        if (skin != path) {
                            newList.add(skin)
                        }
                    }
                    SharedPreferencesHelper.putPreferenceValue(encodeList(newList), ResourceTimeUtils.getStringRes(R.string.shared_preferences_name))
                    // With no skins left, an album entry marked as not downloaded is saved.
                    if (newList.isEmpty()) {
                        val skinDatabase = SkinDatabase(context)
                        val skin = SkinMetaData().apply {
                            sId = ResourceTimeUtils.getStringRes(R.string.skin_album_id)
                            isDownloaded = false
                        }
                        skinDatabase.saveSkin(skin)
                    }
                }
                activity.applySkin(activity.skinMetaData)
                // While shuffling, the slideshow restarts from its first item. Otherwise the
                // normal skin is added as a default entry.
                if (activity.isShuffling) {
                    val slideshow: SkinSlideshow? = activity.skinSlideshow
                    slideshow?.shuffle()
                    slideshow?.index = 0
                    slideshow?.skinCount = 0
                    activity.startSlideshow()
                } else {
                    val skinDatabase = activity.skinDatabase
                    val item = SkinDatabase.SkinEntry()
                    item.skinId = skinDatabase.context.getString(R.string.skin_normal_id)
                    item.label = skinDatabase.context.getString(R.string.skin_normal_title)
                    item.isDefault = true
                    activity.addSkinEntry(item)
                }
            }
        } else {
            ret = BitmapFactory.decodeFile(path, options)
        }
        return ret
    }

    /**
     * The old bitmap is recycled before decoding. On OutOfMemoryError or a failed decode, bitmap
     * stays null and the matrix is left untouched.
     */
    fun fitImage() {
        bitmap?.recycle()
        bitmap = try {
            imagePath?.let {
                loadRotatedBitmap(it)
            }
        } catch (e: OutOfMemoryError) {
            null
        }
        if (null == bitmap) {
            return
        }
        super.setImageBitmap(bitmap)
        val values = FloatArray(9)
        baseMatrix.getValues(values)
        if (values[Matrix.MSCALE_X] == 1.0f) {
            baseMatrix.postScale(1.0f, 1.0f)
        }
        var scale = 1.0f
        if (bitmap != null) {
            val viewW = width.toFloat()
            val viewH = (height + actionBarHeight).toFloat()
            val scaleW = viewW / bitmap!!.width
            val scaleH = viewH / bitmap!!.height
            // The larger ratio makes the image cover the view. Example: view 1080x2088 and bitmap
            // 540x960 give 2.0 and 2.175, so 2.175.
            scale = scaleW.coerceAtLeast(scaleH)
        }
        fitScale = scale
        if (bitmap != null) {
            val width = width.toFloat()
            val w = fitScale * bitmap!!.width
            baseMatrix.getValues(FloatArray(9))
            val diff = w - width
            if (0.0f < diff) {
                // Translation is set in unscaled units because the later postScale multiplies it
                // by fitScale. Example: 2.175*540 = 1174.5, overflow 94.5, tx = -21.72, which
                // becomes -47.25, half the overflow, so the image is centered horizontally.
                val tx = 0.0f - diff / (2 * fitScale)
                setMatrixValue(Matrix.MTRANS_X, tx, baseMatrix)
            }
        }
        if (fit) {
            baseMatrix.postScale(fitScale, fitScale)
        } else if (centered) {
            baseMatrix.postScale(fitScale, fitScale)
        }
        super.setImageMatrix(baseMatrix)
    }

    /**
     * The bounds pass gives the raw size. EXIF orientations that turn the image a quarter swap
     * width and height. Orientations not listed, or an EXIF read failure, leave the decoded bitmap
     * unrotated.
     */
    fun loadRotatedBitmap(path: String): Bitmap? {
        val viewW = width
        val viewH = height + actionBarHeight
        val options = BitmapFactory.Options()
        decodeBitmap(options, path, true)
        var imgW = options.outWidth
        var imgH = options.outHeight
        var matrix: Matrix? = Matrix()
        try {
            val exif = ExifInterface(path)
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    imgW = options.outHeight
                    imgH = options.outWidth
                    matrix?.postRotate(90.0f)
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix?.postRotate(180.0f)
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    imgW = options.outHeight
                    imgH = options.outWidth
                    matrix?.postRotate(270.0f)
                }
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix?.postRotate(180.0f)
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    imgW = options.outHeight
                    imgH = options.outWidth
                    matrix?.postRotate(270.0f)
                }
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    imgW = options.outHeight
                    imgH = options.outWidth
                    matrix?.postRotate(90.0f)
                }
                else -> matrix = null
            }
        } catch (e: IOException) {
            matrix = null
        }
        // Callers only reach here with a non-zero width, so the divisions below are finite.
        if (imgW <= viewW && imgH <= viewH) {
            centered = true
        } else {
            // Example: 4000x3000 into 1080x2088 gives 4 and 2, so inSampleSize is 2. BitmapFactory
            // rounds it down to a power of two.
            val sampleW = (imgW.toFloat() / viewW + 1.0f).toInt()
            val sampleH = (imgH.toFloat() / viewH + 1.0f).toInt()
            options.inSampleSize = sampleW.coerceAtMost(sampleH)
        }
        var bm = decodeBitmap(options, path, false)
        if (null == bm || null == matrix) {
            return bm
        }
        // Returns a rotated copy. filter=true smooths the transformed pixels.
        bm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
        return bm
    }

    /**
     * Flags and host are stored even when path is null. With zero width, fitting waits for
     * onLayout.
     */
    fun setImage(path: String?, isContentUri: Boolean, host: a_2?) {
        this.isContentUri = isContentUri
        this.host = host
        if (null == path) {
            return
        }
        this.imagePath = path
        if (0 == width) {
            return
        }
        fitImage()
    }

    /**
     * Clamps horizontal translation so no gap shows at the left or right edge. Example: width
     * 1080, scaled width 1174.5, tx -200 gives a right edge of 974.5, so tx becomes 1080-1174.5 =
     * -94.5.
     */
    final override fun onDraw(canvas: Canvas) {
        if (bitmap == null) {
            return
        }
        val m = imageMatrix
        val values = FloatArray(9)
        m.getValues(values)
        val mScaleX = values[Matrix.MSCALE_X]
        bitmap?.let {
            val width = width.toFloat()
            val w = mScaleX * it.width
            m.getValues(FloatArray(9))
            val tx = values[Matrix.MTRANS_X]
            if (0 < tx) {
                setMatrixValue(Matrix.MTRANS_X, 0.0f, m)
            } else if (tx + w < width) {
                setMatrixValue(Matrix.MTRANS_X, width - (tx + w) + tx, m)
            }
        }

        val mScaleY = values[Matrix.MSCALE_Y]
        bitmap?.let {
            val height = height.toFloat()
            val h = mScaleY * it.height
            m.getValues(FloatArray(9))
            val ty = values[Matrix.MTRANS_Y]
            // Vertical clamping only applies when the image is at least as tall as the view.
            if (height > h) {
                // ↓なんもせず
            } else if (0 < ty) {
                setMatrixValue(Matrix.MTRANS_Y, 0.0f, m)
            } else if (ty + h < height) {
                setMatrixValue(Matrix.MTRANS_Y, height - (ty + h) + ty, m)
            }
        }
        super.setImageMatrix(m)
        super.onDraw(canvas)
    }

    /**
     * Fits only on the first layout with non-zero width. A later size change does not refit an
     * already-loaded bitmap.
     */
    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (0 == width) {
            return
        }
        if (null != bitmap) {
            return
        }
        fitImage()
    }

    companion object {
        @JvmStatic
        fun setMatrixValue(id: Int, value: Float, matrix: Matrix) {
            val values = FloatArray(9)
            matrix.getValues(values)
            values[id] = value
            matrix.setValues(values)
        }
    }
}
