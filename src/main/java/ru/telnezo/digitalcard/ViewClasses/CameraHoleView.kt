/*
 * Draws a rounded-rectangle window through this layout's own drawing, edged by a thin coloured
 * ring. init reads sizes and colour from XML attributes and prepares two paints. onLayout converts
 * the stored fractions into pixel rects against the current bounds and passes them to setHoleRect,
 * which derives the border rect and schedules a redraw. onDraw then paints the ring and erases the
 * hole. setHoleLayout changes the fractions later and depends on the following layout pass to
 * rebuild the rects.
 */
package ru.telnezo.digitalcard.ViewClasses

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import ru.telnezo.digitalcard.R

class CameraHoleView : FrameLayout {
    private var cornerRadius = 20 * resources.displayMetrics.density

    // ширина бордюра отверстия
    private var borderWidth = 1.5f * resources.displayMetrics.density

    // размеры отверстия в долях от размеров оболочки
    private var holeWidth = 0.65f
    /**
     * holeHeight scales the hole's own width, not the view's height, so 1 gives a square hole;
     * holeTop is a fraction of the view's height.
     */
    private var holeHeight = 1f
    private var holeTop = 0.1f

    /**
     * Holds a colour resource id, not a colour; init resolves it when building borderPaint.
     */
    private var borderColor = android.R.color.black

    /**
     * Both rects are first assigned by setHoleRect, normally through onLayout; reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var holeRectF: RectF
    private lateinit var borderRectF: RectF
    private lateinit var borderPaint: Paint
    private lateinit var holePaint: Paint

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Rects are rebuilt when the bounds change or setHoleLayout has asked for a new layout.
        if (changed || isLayoutRequested) {
            val width = (right - left).toFloat()
            // Example: a view 1000 px wide and 2000 px tall with the defaults gives a 650 x 650
            // hole with its left edge at 175 and its top at 200.
            val height = holeWidth * width * holeHeight
            val holeLeft = (width - width * holeWidth) / 2
            val holeTop = (bottom - top) * this.holeTop
            val holeRect = RectF(holeLeft, holeTop, holeLeft + width * holeWidth, holeTop + height)
            setHoleRect(holeRect, cornerRadius)
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.CameraHoleView)
            holeWidth = ta.getFloat(R.styleable.CameraHoleView_hole_width_percent, 0.65f)
            holeHeight = ta.getFloat(R.styleable.CameraHoleView_hole_height_percent, 1.0f)
            holeTop = ta.getFloat(R.styleable.CameraHoleView_hole_top, 0.1f)

            // Attribute dimensions come back in pixels; without them the 20dp and 1.5dp above stay.
            cornerRadius = ta.getDimension(R.styleable.CameraHoleView_corner_radius, cornerRadius)
            borderWidth = ta.getDimension(R.styleable.CameraHoleView_border_width, borderWidth)
            // The id is kept and resolved below, so the attribute should reference a colour
            // resource.
            borderColor = ta.getResourceId(R.styleable.CameraHoleView_border_color, borderColor)

            ta.recycle()
        }

        // Software layer so the CLEAR paint erases to transparency within this view instead of
        // leaving an opaque patch.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, borderColor)
        }

        holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColor(android.R.color.transparent)
            // CLEAR zeroes the covered pixels whatever the paint's colour.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    fun setHoleRect(rect: RectF, radius: Float) {
        holeRectF = rect
        // The border rect is the hole grown by borderWidth on every side, so it must be rebuilt
        // whenever the hole changes.
        borderRectF = RectF(
            rect.left - borderWidth,
            rect.top - borderWidth,
            rect.right + borderWidth,
            rect.bottom + borderWidth)
        this.cornerRadius = radius
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The border is drawn first and the hole is cleared over it, leaving a ring borderWidth
        // thick. The outer radius grows by the same amount so the ring stays even at the corners.
        canvas.drawRoundRect(borderRectF, cornerRadius + borderWidth, cornerRadius + borderWidth, borderPaint)
        canvas.drawRoundRect(holeRectF, cornerRadius, cornerRadius, holePaint)
    }

    fun setHoleLayout(holeWidth: Float, holeHeight: Float, holeTop: Float) {
        this.holeWidth = holeWidth
        this.holeHeight = holeHeight
        this.holeTop = holeTop
        // requestLayout makes isLayoutRequested true during the next pass, so onLayout recomputes
        // the rects even if the bounds stay the same.
        requestLayout()
        invalidate()
    }
}
