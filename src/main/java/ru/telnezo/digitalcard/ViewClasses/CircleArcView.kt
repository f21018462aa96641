/*
 * Clips its content to the view's rectangle, with one edge (chosen by arcPosition) replaced by a
 * circular arc of radius |arcRadius| spanning that edge. A positive radius makes the arc bulge
 * outward from the content (CROP_OUTSIDE), and a zero or negative one cuts a concave bite into it
 * (CROP_INSIDE). The ClipPathCreator registered in init reads the fields each time the library
 * asks for a path. The setters therefore only have to call requiresShapeUpdate to get a new clip.
 */
package ru.telnezo.digitalcard.ViewClasses

import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.annotation.IntDef
import io.github.florent37.shapeofview.ShapeOfView
import io.github.florent37.shapeofview.manager.ClipPathManager

import ru.telnezo.digitalcard.R

/**
 * Arc shape. The arc is drawn from each side (you can choose, where, using `arcPosition` attribute).
 *
 * You can crop the view by the arc inside, or outside of it, if you want to.
 * `arcPosition` defines, from which side to cut.
 * Use `cropDirection: Int` attribute to detect, if the shape has been cut inside or outside.
 **/
class CircleArcView : ShapeOfView {

    private var arcPositionValue = POSITION_TOP

    @ArcPosition
    var arcPosition: Int
        get() = arcPositionValue
        set(@ArcPosition value) {
            arcPositionValue = value
            requiresShapeUpdate()
        }

    /**
     * Radius in pixels; its sign selects the crop direction and only its magnitude sets the
     * curvature.
     */
    private var arcRadiusPx = 1350f

    var arcRadius: Float
        get() = arcRadiusPx
        set(value) {
            arcRadiusPx = value
            requiresShapeUpdate()
        }

    /**
     * Routes through the arcRadius setter so a dp change also triggers a shape update.
     */
    var arcRadiusDp: Float
        get() = pxToDp(arcRadiusPx)
        set(value) {
            arcRadius = dpToPx(value)
        }

    /**
     * Derived on every read, so a zero radius counts as inside.
     */
    @CropDirection
    val cropDirection: Int
        get() = if (arcRadiusPx > 0f) CROP_OUTSIDE else CROP_INSIDE

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CircleArcView)
            // getDimensionPixelSize returns whole pixels, so fractional dimensions are rounded.
            arcRadiusPx = a.getDimensionPixelSize(R.styleable.CircleArcView_shape_arc_radius, arcRadiusPx.toInt()).toFloat()
            // Any integer is accepted here; a value matching no POSITION_ constant leaves the path
            // empty.
            arcPositionValue = a.getInteger(R.styleable.CircleArcView_shape_circle_arc_position, arcPositionValue)
            a.recycle()
        }

        super.setClipPathCreator(object : ClipPathManager.ClipPathCreator {
            override fun createClipPath(width: Int, height: Int): Path {
                val path = Path()
                val outside = cropDirection == CROP_OUTSIDE
                val absRadius = Math.abs(arcRadiusPx)
                when (arcPosition) {
                    POSITION_TOP -> {
                        val left = width.div(2)
                        // arcAngle is half the angle the edge subtends as a chord of the circle.
                        // asin is only defined while half the width (integer-halved) is no greater
                        // than absRadius; otherwise the angle is NaN.
                        val arcAngle = Math.toDegrees(Math.asin(left / absRadius.toDouble())).toFloat()
                        val cosAngle = Math.cos(Math.toRadians(arcAngle.toDouble()))
                        // top is the arc's depth, R(1 - cos a). For example, width 1000 and radius
                        // 1350 give left 500, a about 21.7 degrees and top about 96 px.
                        val top = Math.abs(absRadius - cosAngle * absRadius).toFloat()
                        if (outside) {
                            // The oval's top touches y = 0. Angles run clockwise from 3 o'clock,
                            // so 270 ± arcAngle is the top of the circle, meeting the straight
                            // sides at y = top and rising to 0 in the middle.
                            val oval = RectF(left - absRadius, 0f, left + absRadius, 2 * absRadius)
                            path.moveTo(0f, height.toFloat())
                            path.lineTo(0f, top)
                            path.arcTo(oval, 270 - Math.abs(arcAngle), 2 * Math.abs(arcAngle))
                            path.lineTo(width.toFloat(), top)
                            path.lineTo(width.toFloat(), height.toFloat())
                            path.close()
                        } else {
                            // The oval's bottom sits at y = top. Sweeping back from 90 + a to 90 -
                            // a traces the bottom of the circle, so the sides start at y = 0 and
                            // the middle dips down to top.
                            val oval = RectF(left - absRadius, top - 2 * absRadius, left + absRadius, top)
                            path.moveTo(0f, height.toFloat())
                            path.lineTo(0f, 0f)
                            path.arcTo(oval, 90 + Math.abs(arcAngle), -(2 * Math.abs(arcAngle)))
                            path.lineTo(width.toFloat(), 0f)
                            path.lineTo(width.toFloat(), height.toFloat())
                            path.close()
                        }
                    }
                    // Same construction turned sideways: the chord is the height and the depth is
                    // measured from x = 0.
                    POSITION_LEFT -> {
                        val top = height.div(2)
                        val arcAngle = Math.toDegrees(Math.asin(top / absRadius.toDouble())).toFloat()
                        val cosAngle = Math.cos(Math.toRadians(arcAngle.toDouble()))
                        val left = Math.abs(absRadius - cosAngle * absRadius).toFloat()
                        if (outside) {
                            val oval = RectF(0f, top - absRadius, 2 * absRadius, top + absRadius)
                            path.moveTo(width.toFloat(), 0f)
                            path.lineTo(left, 0f)
                            // -180 + a is the upper end of the circle's leftmost arc, exactly at
                            // (left, 0), so the sweep of -2a runs down to (left, height) with the
                            // middle reaching x = 0.
                            path.arcTo(oval, -180 + Math.abs(arcAngle), -2 * Math.abs(arcAngle))
                            path.lineTo(left, height.toFloat())
                            path.lineTo(width.toFloat(), height.toFloat())
                            path.close()
                        } else {
                            // The oval's right edge is at x = left, so its arc around angle 0 dips
                            // inward to left in the middle and meets the corners at x = 0.
                            val oval = RectF(left - 2 * absRadius, top - absRadius, left, top + absRadius)
                            path.moveTo(width.toFloat(), 0f)
                            path.lineTo(0f, 0f)
                            path.arcTo(oval, -Math.abs(arcAngle), 2 * Math.abs(arcAngle))
                            path.lineTo(0f, height.toFloat())
                            path.lineTo(width.toFloat(), height.toFloat())
                            path.close()
                        }
                    }
                    // Mirror of the top case: bottom is height minus the arc depth.
                    POSITION_BOTTOM -> {
                        val left = width.div(2)
                        val arcAngle = Math.toDegrees(Math.asin(left / absRadius.toDouble())).toFloat()
                        val cosAngle = Math.cos(Math.toRadians(arcAngle.toDouble()))
                        val bottom = height - Math.abs(absRadius - cosAngle * absRadius).toFloat()
                        if (outside) {
                            val oval = RectF(left - absRadius, height - 2 * absRadius, left + absRadius, height.toFloat())
                            path.moveTo(0f, 0f)
                            path.lineTo(0f, bottom)
                            path.arcTo(oval, 90 + Math.abs(arcAngle), -(2 * Math.abs(arcAngle)))
                            path.lineTo(width.toFloat(), bottom)
                            path.lineTo(width.toFloat(), 0f)
                            path.close()
                        } else {
                            // The oval starts at y = bottom, so its upper arc rises to bottom in
                            // the middle while its ends stay on y = height.
                            val oval = RectF(left - absRadius, bottom, left + absRadius, absRadius * 2 + bottom)
                            path.moveTo(0f, 0f)
                            path.lineTo(0f, height.toFloat())
                            path.arcTo(oval, 270 - Math.abs(arcAngle), 2 * Math.abs(arcAngle))
                            path.lineTo(width.toFloat(), height.toFloat())
                            path.lineTo(width.toFloat(), 0f)
                            path.close()
                        }
                    }
                    POSITION_RIGHT -> {
                        val top = height.div(2)
                        val arcAngle = Math.toDegrees(Math.asin(top / absRadius.toDouble())).toFloat()
                        val cosAngle = Math.cos(Math.toRadians(arcAngle.toDouble()))
                        // right is width minus the arc depth, mirroring the left case.
                        val right = width - Math.abs(absRadius - cosAngle * absRadius).toFloat()
                        if (outside) {
                            val oval = RectF(width - 2 * absRadius, top - absRadius, width.toFloat(), top + absRadius)
                            path.moveTo(0f, 0f)
                            path.lineTo(right, 0f)
                            path.arcTo(oval, -Math.abs(arcAngle), 2 * Math.abs(arcAngle))
                            path.lineTo(right, height.toFloat())
                            path.lineTo(0f, height.toFloat())
                            path.close()
                        } else {
                            val oval = RectF(right, top - absRadius, 2 * absRadius + right, top + absRadius)
                            path.moveTo(0f, 0f)
                            path.lineTo(width.toFloat(), 0f)
                            path.arcTo(oval, -180 + Math.abs(arcAngle), -2 * Math.abs(arcAngle))
                            path.lineTo(width.toFloat(), height.toFloat())
                            path.lineTo(0f, height.toFloat())
                            path.close()
                        }
                    }
                }
                return path
            }

            override fun requiresBitmap(): Boolean = true
        })
    }

    /**
     * Runtime retention and IntDef let lint flag values outside the listed constants wherever the
     * annotation is used.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(POSITION_BOTTOM, POSITION_TOP, POSITION_RIGHT, POSITION_LEFT)
    annotation class ArcPosition

    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(CROP_INSIDE, CROP_OUTSIDE)
    annotation class CropDirection

    companion object {
        const val POSITION_BOTTOM = 0x1
        const val POSITION_TOP = 0x2
        const val POSITION_LEFT = 0x3
        const val POSITION_RIGHT = 0x4

        /**
         * Crop values reuse 1 and 2 from the position range; the separate IntDef annotations keep
         * the two sets apart for lint.
         */
        const val CROP_INSIDE = 0x1
        const val CROP_OUTSIDE = 0x2
    }
}
