/*
 * Draws a scanner viewfinder over a camera preview: a mask colour covers everything outside a
 * rounded window centred vertically in the view. A dashed white border sits just inside the window
 * edge, and a thin red line runs across its middle. On each pass onDraw rebuilds the three
 * reusable paths from the canvas size, so the window follows size changes. It then draws them with
 * paints that are set up once in the constructor.
 */
package com.ellaria.mercadocarne.components.widgets.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import resources.ColorIds
import app.util.DensityUtils

class ScannerOverlay : View {
    private val maskPaint: Paint

    private val maskPath = Path()
    private val scanLinePath = Path()
    private val frameBorderPath = Path()

    private val cornerRadius = DensityUtils.dpToPx(16, context).toFloat()
    private val strokeWidth = DensityUtils.dpToPx(4, context).toFloat()

    private val frameBorderPaint: Paint
    private val scanLinePaint: Paint

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        maskPaint = Paint().apply {
            color = Color.TRANSPARENT
            strokeWidth = DensityUtils.dpToPx(4, context).toFloat()
            isAntiAlias = true
        }

        frameBorderPaint = Paint().apply {
            color = Color.WHITE
            strokeWidth = this@ScannerOverlay.strokeWidth
            isAntiAlias = true
            style = Paint.Style.STROKE
            // The border is drawn as 75 px dashes with 50 px gaps, starting at phase 0.
            pathEffect = DashPathEffect(floatArrayOf(75f, 50f), 0f)
        }

        scanLinePaint = Paint().apply {
            color = Color.RED
            isAntiAlias = true
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Spans the canvas width less 16 dp on each side and reaches yOffset above and below the
     * vertical centre; e.g. on a 1000 px tall canvas with yOffset 150 it runs from y 350 to 650.
     */
    private fun buildFrameRect(canvas: Canvas, yOffset: Float): RectF {
        val margin = DensityUtils.dpToPx(16, context)
        return RectF(
            margin.toFloat(),
            canvas.height / 2f - yOffset,
            canvas.width.toFloat() - DensityUtils.dpToPx(16, context),
            canvas.height / 2f + yOffset,
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (canvas == null) return

        val eighthOfSquare = DensityUtils.dpToPx(50, context)
        val maskRect = buildFrameRect(canvas, eighthOfSquare.toFloat())
        // Insetting by half the stroke width keeps the whole dashed stroke inside the window,
        // where the mask colour drawn last does not cover it.
        val frameBorderRect = buildFrameRect(canvas, eighthOfSquare.toFloat()).apply {
            inset(strokeWidth / 2, strokeWidth / 2)
        }

        maskPath.run {
            reset()
            addRoundRect(maskRect, cornerRadius, cornerRadius, Path.Direction.CW)
            // INVERSE_EVEN_ODD makes the path cover everything outside the rounded rect, so
            // clipping to it later leaves the window itself untouched.
            fillType = Path.FillType.INVERSE_EVEN_ODD
        }

        // build rect for border around mask
        frameBorderPath.run {
            reset()
            addRoundRect(frameBorderRect, cornerRadius, cornerRadius, Path.Direction.CW)
            fillType = Path.FillType.INVERSE_EVEN_ODD
        }

        val scanningLineSize = 2F
        scanLinePath.run {
            reset()
            // The line sits eighthOfSquare below the window top, which is the window's vertical
            // centre because the window is 2 × eighthOfSquare tall.
            addRect(
                maskRect.left,
                maskRect.top + eighthOfSquare,
                maskRect.right,
                maskRect.top + eighthOfSquare + scanningLineSize,
                Path.Direction.CW
            )
        }

        canvas.apply {
            // With a transparent colour this pass leaves no visible mark; the visible mask comes
            // from drawColor below.
            drawPath(maskPath, maskPaint)
            drawPath(frameBorderPath, frameBorderPaint)
            drawPath(scanLinePath, scanLinePaint)
            // Clipping comes after the border and line are drawn, so neither is clipped; the mask
            // colour then fills only the area outside the window, and the camera stays visible
            // through it.
            clipPath(maskPath)
            drawColor(ContextCompat.getColor(context, ColorIds.maskColor))
        }
    }
}
