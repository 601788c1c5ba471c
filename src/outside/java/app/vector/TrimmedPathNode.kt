/*
 * Vector node that draws one path with optional fill and stroke and can show only a trimmed part
 * of it. draw rebuilds sourcePath from pathData when needsTrimUpdate is set and recomputes
 * renderedPath when either flag is set. It then clears both flags and draws the fill before the
 * stroke. The stroke style is cached and rebuilt only when needsStrokeUpdate is set or none exists
 * yet.
 */
package app.vector

import android.graphics.Path
import f0.D_2
import f0.i_2
import h0.d_2
import h0.g_2

class TrimmedPathNode : VectorNode() {
    var pathData: List<Any?> = emptyList()
    var fillBrush: D_2? = null
    var fillAlpha = 1f
    var strokeBrush: D_2? = null
    var strokeAlpha = 1f
    var strokeWidth = 0f
    var strokeCap = 0
    var strokeJoin = 0
    var strokeMiterLimit = 4f
    var trimStart = 0f
    var trimEnd = 1f
    var trimOffset = 0f
    var needsTrimUpdate = true
    var needsPathRebuild = false
    var needsStrokeUpdate = true
    var strokeStyle: g_2? = null
    val sourcePath = i_2.a()
    var renderedPath = sourcePath
    val pathMeasure = lazy(LazyThreadSafetyMode.NONE) { f0.h_2(android.graphics.PathMeasure()) }

    override fun draw(drawScope: d_2) {
        if (needsTrimUpdate) {
            PathNodes.toPath(pathData, sourcePath)
            updatePath()
        } else if (needsPathRebuild) {
            updatePath()
        }

        needsTrimUpdate = false
        needsPathRebuild = false

        fillBrush?.let { brush ->
            d_2.R(drawScope, renderedPath, brush, fillAlpha, null, 56)
        }

        strokeBrush?.let { brush ->
            val style = if (needsStrokeUpdate || strokeStyle == null) {
                g_2(
                    strokeWidth,
                    strokeMiterLimit,
                    strokeCap,
                    strokeJoin,
                    16,
                ).also {
                    strokeStyle = it
                    needsStrokeUpdate = false
                }
            } else {
                strokeStyle!!
            }
            d_2.R(drawScope, renderedPath, brush, strokeAlpha, style, 48)
        }
    }

    fun updatePath() {
        // trimOffset is not checked here, so the full 0..1 range draws sourcePath unshifted
        // whatever the offset.
        if (trimStart == 0f && trimEnd == 1f) {
            // Nothing is trimmed, so the source path is drawn as is
            renderedPath = sourcePath
            return
        }

        // The first trim allocates a separate path so sourcePath is never rewound; later trims
        // reuse it, keeping EVEN_ODD and resetting any other fill type to WINDING.
        if (renderedPath == sourcePath) {
            renderedPath = i_2.a()
        } else {
            val isInverseFillType = renderedPath.a.getFillType() == Path.FillType.EVEN_ODD
            renderedPath.a.rewind()
            renderedPath.a.fillType =
                if (isInverseFillType) Path.FillType.EVEN_ODD else Path.FillType.WINDING
        }

        pathMeasure.value.a.setPath(sourcePath?.a, false)

        val len = pathMeasure.value.a.getLength()
        // Example with len 200, trimStart 0.5, trimEnd 1.0 and trimOffset 0.25: start = 0.75 × 200
        // = 150 and end = 0.25 × 200 = 50, so start > end and the ranges 150..200 and 0..50 are
        // used.
        val start = (trimStart + trimOffset) % 1.0f * len
        val end = (trimEnd + trimOffset) % 1.0f * len

        // A segment that wraps past the end of the path is drawn in two parts
        if (start > end) {
            pathMeasure.value.a(start, len, renderedPath)
            pathMeasure.value.a(0f, end, renderedPath)
        } else {
            pathMeasure.value.a(start, end, renderedPath)
        }
    }

    override fun toString(): String {
        return sourcePath.toString()
    }
}
