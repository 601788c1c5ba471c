/*
 * Routes one callback type to many unrelated behaviours. The constructor fixes target and id, and
 * each invoke casts target and input to the types that id expects, so a mismatched pair fails with
 * ClassCastException at call time. The branches check schedules, close an overlay, print container
 * elements without self-recursion, merge alignment lines up a coordinator chain, hand out ids,
 * signal startup once, draw, handle clicks and resume in-app result continuations. The largest
 * branch sizes a border stroke from a node's width and density and picks a drawing strategy for
 * each outline kind.
 */
package ads.payload

import alignment.AlignmentLine
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import app.janus.callbacks.Resumption
import app.ui.flow.ClickableNode
import app.ui.flow.ImageDrawing
import app.ui.flow.NoDrawing
import app.ui.flow.PainterCache
import app.ui.flow.PainterNode
import app.ui.flow.PressableNode
import app.ui.flow.RoundRectFill
import app.ui.flow.SelectableNode
import app.ui.flow.ShapeDrawing
import app.util2.SdkUtils
import app.util2.SharedUtils
import cache.CacheScope
import containers.ItemList
import containers.ItemMap
import containers.ItemSet
import containers.KeyLookup
import drawing.CanvasDrawScope
import drawing.DrawScope
import drawing.DrawStyle
import drawing.Fill
import drawing.Stroke
import drawops.Clip
import geometry.RoundRect
import geometry.Sizes
import graphics.BitmapImage
import graphics.CanvasHolder
import graphics.ColorFilter
import graphics.Colors
import graphics.GraphicsPath
import graphics.ImageConfig
import graphics.ImageFactory
import graphics.PathFactory
import graphics.PathOutline
import graphics.RectOutline
import graphics.RoundRectOutline
import ids.IdRegistry
import inapp2.ControllerTask
import inapp2.InAppResult
import items.Item
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min
import layer.GraphicsLayer
import layout.AlignmentLines
import layout.AlignmentOwner
import packing.PackedOffset
import platform.Paywall
import platform.PaywallHandle
import platform.Platform
import platform.ResourceResolver
import platform.SurfaceCallbacks
import prompts.InAppPrompt
import samples.Sample
import screens.OverlayActivity
import screens.PendingOverlay
import shapes.RoundRects
import signals.Signal
import sinks.SampleSink
import sizes.IntSizes
import transforms.DrawTransform
import units.Dimension

/**
 * Single-argument callback bound to [target]; [id] selects which behaviour runs.
 */
public class DispatchFunction(public val target: Any?, public val id: Int) : (Any?) -> Any? {

    /**
     * Every branch yields a value, and branches run only for their side effects return Unit. Any
     * id outside 0 to 16 falls to the last branch, which treats target as a PendingOverlay.
     */
    public override fun invoke(input: Any?): Any? {
        // Printed in place of an element that is the container itself, in ids 2 to 4.
        val thisLabel = "(this)"
        return when (id) {
            // An entry with no schedule counts as active; otherwise the schedule is asked about
            // the current wall-clock time, so the answer can change between calls.
            0 -> {
                var active = true
                val entry = input as PayloadEntry
                val schedule = entry.schedule
                if (schedule != null) {
                    active = schedule.isValidAt(System.currentTimeMillis())
                }
                active
            }
            1 -> {
                val activity = target as OverlayActivity
                val controller = activity.controller
                if (controller != null) {
                    // The task is posted before finish, so it is queued even though the activity
                    // is closing; with no controller only finish runs.
                    controller.post(ControllerTask(controller, 2))
                }
                activity.finish()
                Unit
            }
            // Uses identity, not equals: an element that is the container itself prints as the
            // label, which keeps a self-containing container's text from recursing forever. Every
            // other element, null included, uses toString.
            2 -> if (input !== (target as ItemList)) input.toString() else thisLabel
            3 -> if (input !== (target as ItemSet)) input.toString() else thisLabel
            4 -> if (input !== (target as ItemMap)) input.toString() else thisLabel
            5 -> {
                // Merges a child's alignment lines into lines only when the child's lines were
                // queried; dirty lines are recalculated first so the merged values are current.
                val child = input as AlignmentOwner
                val lines = target as AlignmentLines
                if (child.alignmentLinesQueried()) {
                    if (child.alignmentLines().dirty) {
                        child.recalculateAlignmentLines()
                    }
                    for (entry in child.alignmentLines().lineValues.entries) {
                        // Values arrive boxed as Number and are truncated to Int before merging,
                        // along with the child's inner coordinator.
                        AlignmentLines.mergeLine(
                            lines,
                            entry.key as AlignmentLine,
                            (entry.value as Number).toInt(),
                            child.innerCoordinator(),
                        )
                    }
                    // Starts at the parent of the child's inner coordinator. The non-null
                    // assertions throw if the chain ends before the owner's inner coordinator is
                    // reached, so the child must sit below the owner.
                    var coordinator = child.innerCoordinator().parent!!
                    // Walk up the coordinator chain until the owner's own inner coordinator is reached.
                    while (coordinator != (lines.owner as AlignmentOwner).innerCoordinator()) {
                        // Lines recorded on each intermediate coordinator are merged as well, each
                        // value read back for that coordinator.
                        for (line in lines.linesFor(coordinator).keys) {
                            AlignmentLines.mergeLine(lines, line, lines.lineFor(coordinator, line), coordinator)
                        }
                        coordinator = coordinator.parent!!
                    }
                }
                Unit
            }
            6 -> {
                // Reports true once accept returns; an exception from accept propagates instead.
                val sample = input as Sample
                (target as SampleSink).accept(sample)
                true
            }
            // Returns the counter's value before the increment, e.g. 5 while leaving 6, so
            // concurrent callers each get a distinct number; input is ignored.
            7 -> ((target as IdRegistry).counter as AtomicInteger).getAndIncrement()
            8 -> {
                // Only the item's key is used for the lookup.
                val item = input as Item
                (target as KeyLookup).get(item.key)
            }
            9 -> ResourceResolver.resolve(input as Item, target as Resources)
            // Creates a new handle on every call; input is ignored.
            10 -> PaywallHandle(target as Paywall)
            11 -> {
                // Platform.started is shared, so only the first call that switches it from false
                // to true completes the signal. All later calls, from any thread or instance, do
                // nothing.
                if (Platform.started.compareAndSet(false, true)) {
                    (target as Signal).complete(Unit)
                }
                Unit
            }
            12 -> {
                // Passes the scope's canvas and graphics layer to onDraw when one is set; with no
                // onDraw nothing is drawn.
                val drawScope = input as DrawScope
                val callbacks = target as SurfaceCallbacks
                val canvas = drawScope.drawContext.canvas
                val onDraw = callbacks.onDraw
                if (onDraw != null) {
                    onDraw.invoke(canvas, drawScope.drawContext.graphicsLayer as GraphicsLayer)
                }
                Unit
            }
            13 -> {
                // Resumes the prompt's waiting continuation with the result; if none is waiting
                // the result is dropped.
                val result = input as InAppResult
                val continuation = (target as InAppPrompt).continuation
                if (continuation != null) {
                    continuation.resumeWith(result)
                }
                Unit
            }
            14 -> {
                // Builds the border drawing for a PainterNode from the cache scope's size and
                // density, and returns whatever scope.onDraw returns for the chosen drawing.
                val scope = input as CacheScope
                val node = target as PainterNode
                val nodeWidth = node.width
                // Drawing happens only when the scaled width is not negative and the shorter side
                // is positive; otherwise the result is NoDrawing.
                val result: Any?
                if (scope.density * nodeWidth >= 0.0f && Sizes.minDimension(scope.source.size) > 0.0f) {
                    val strokePx: Float
                    // A width equal to zero is a hairline drawn one pixel wide. Otherwise the
                    // width is scaled by density and rounded up, e.g. 1.5 at density 2 gives 3.
                    if (Dimension.isEqual(node.width, 0.0f)) {
                        strokePx = 1.0f
                    } else {
                        val width = node.width
                        strokePx = ceil(scope.density * width)
                    }
                    val minSide = Sizes.minDimension(scope.source.size)
                    val two = 2f
                    // The stroke is capped at half the shorter side, rounded up. For a 100 by 40
                    // source, strokePx 3 gives min(3, 20) = 3, while strokePx 30 gives 20.
                    val scaleFactor = min(strokePx, ceil(minSide / two))
                    val halfStroke = scaleFactor / two
                    // Half the stroke becomes the top-left inset, 1.5 in the 100 by 40 example.
                    // drawSize shrinks each dimension by one stroke, to 97 by 37, so a stroke
                    // centred on that rectangle lies just inside the source.
                    val scaleSize = SdkUtils.packFloats(halfStroke, halfStroke)
                    val drawSize = PackedOffset.pack(
                        Sizes.width(scope.source.size) - scaleFactor,
                        Sizes.height(scope.source.size) - scaleFactor,
                    )
                    val doubleStroke = scaleFactor * two
                    val painterWillCover: Boolean
                    // The painter covers the whole shape when two strokes exceed the shorter side.
                    // For 100 by 41 with strokePx 30, scaleFactor is ceil(20.5) = 21, and 42 > 41
                    // covers; 100 by 40 gives 20, and 40 is not greater than 40.
                    if (doubleStroke > Sizes.minDimension(scope.source.size)) {
                        painterWillCover = true
                    } else {
                        painterWillCover = false
                    }
                    // The outline kind decides the strategy. Path outlines use a cached bitmap or
                    // a clip, round rects use a fill or a clip, and plain rects use one shape
                    // drawing.
                    val outline = node.shape.createOutline(scope.source.size, scope.source.layoutDirection, scope)
                    if (outline is PathOutline) {
                        val brush = node.brush
                        val outlinePath = outline.path
                        // When covered, the outline itself goes into a Clip with the brush and no
                        // bitmap is made.
                        if (painterWillCover) {
                            result = scope.onDraw(Clip(12, outline, brush))
                        } else {
                            val colorFilter: ColorFilter?
                            val imageConfig: Int
                            // With a brush, its value becomes a colour filter and config 1 is
                            // requested; without one, config 0 is requested and there is no
                            // filter.
                            if (brush != null) {
                                val color = brush.value
                                colorFilter = ColorFilter(color, 5)
                                imageConfig = 1
                            } else {
                                imageConfig = 0
                                colorFilter = null
                            }
                            // The outline's bounds set both the bitmap size and the translation
                            // applied before drawing into it.
                            val bounds = outlinePath.bounds()
                            val boundsTop = bounds.top
                            val boundsLeft = bounds.left
                            // The cache and its path live on the node and are reused across draws.
                            if (node.cache == null) {
                                node.cache = PainterCache()
                            }
                            val cache = node.cache!!
                            var borderPath = cache.path
                            if (borderPath == null) {
                                borderPath = PathFactory.create()
                                cache.path = borderPath
                            }
                            // reset clears whatever the reused path held from the previous draw.
                            borderPath.reset()
                            val left = bounds.left
                            val bottom = bounds.bottom
                            val right = bounds.right
                            val top = bounds.top
                            // NaN bounds are reported, but the code still goes on using them.
                            if (left.isNaN() || top.isNaN() || right.isNaN() || bottom.isNaN()) {
                                PathFactory.reportError("Invalid rectangle, make sure no value is NaN")
                            }
                            // The RectF is created once per cached path and overwritten on each
                            // draw.
                            if (borderPath.rect == null) {
                                borderPath.rect = RectF()
                            }
                            val rect = borderPath.rect!!
                            rect.set(left, top, right, bottom)
                            val androidPath: Path = borderPath.androidPath
                            // The bounds rectangle is added counter-clockwise, then the outline
                            // path is added onto the same path, so borderPath holds both shapes.
                            androidPath.addRect(borderPath.rect!!, Path.Direction.CCW)
                            borderPath.addPath(borderPath, outlinePath, 0)
                            // The ref carries the final bitmap into the ImageDrawing.
                            val imageRef = Ref.ObjectRef<BitmapImage>()
                            // Each bound is rounded up, e.g. left 10.2 and right 60.7 give width
                            // ceil(50.5) = 51. The width is packed into the high 32 bits of
                            // imageSize and the height into the low 32.
                            val imageSize = IntSizes.of(
                                ceil(bounds.right - boundsLeft).toInt(),
                                ceil(bounds.bottom - boundsTop).toInt(),
                            )
                            val drawCache = node.cache!!
                            var image = drawCache.image
                            var canvasHolder = drawCache.canvas
                            val currentConfig: ImageConfig?
                            if (image != null) {
                                currentConfig = ImageConfig(image.config())
                            } else {
                                currentConfig = null
                            }
                            val configMatches: Boolean
                            // A cached bitmap whose config value is 0 matches any request.
                            // Otherwise its config must equal the requested one, and with no
                            // cached bitmap there is no match.
                            if (currentConfig == null || currentConfig.value != 0) {
                                val cachedConfig: ImageConfig? =
                                    if (image != null) ImageConfig(image.config()) else null
                                configMatches = !(cachedConfig == null || imageConfig != cachedConfig.value)
                            } else {
                                configMatches = true
                            }
                            // The cached bitmap is reused only if it is large enough and has a usable config.
                            var reuseImage = false
                            // Reuse also requires the bitmap to be at least the outline's image
                            // size in both directions.
                            if (image != null && canvasHolder != null) {
                                // Width is the high half of imageSize and height the low half; a
                                // bitmap bigger than needed still qualifies.
                                val requiredWidth = (imageSize shr 32).toInt()
                                val bitmap = image.bitmap
                                if (!(requiredWidth > bitmap.width) &&
                                    !((imageSize and 0xffffffffL).toInt() > bitmap.height) &&
                                    configMatches
                                ) {
                                    reuseImage = true
                                }
                            }
                            if (!reuseImage) {
                                // The new bitmap has exactly imageSize and the requested config,
                                // and a new CanvasHolder wraps it. Both replace the cached ones.
                                image = ImageFactory.createBitmap(
                                    (imageSize shr 32).toInt(),
                                    (imageSize and 0xffffffffL).toInt(),
                                    imageConfig,
                                )
                                drawCache.image = image
                                canvasHolder = CanvasHolder()
                                canvasHolder.canvas = Canvas(image.bitmap)
                                drawCache.canvas = canvasHolder
                            }
                            val cachedImage = image!!
                            val imageCanvas = canvasHolder!!
                            // The draw scope is also cached on the node. Its density, layout
                            // direction, canvas and size are saved here and restored after
                            // drawing, so the parameters it held before are back in place
                            // afterwards.
                            var drawScope = drawCache.drawScope
                            if (drawScope == null) {
                                drawScope = CanvasDrawScope()
                                drawCache.drawScope = drawScope
                            }
                            val drawContext = drawScope.drawContext
                            val drawParams = drawScope.drawParams
                            val size = IntSizes.toSize(imageSize)
                            val layoutDirection = scope.source.layoutDirection
                            val previousDensity = drawParams.density
                            val previousLayoutDirection = drawParams.layoutDirection
                            val previousCanvas = drawParams.canvas
                            val previousSize = drawParams.size
                            // From here on the scope draws into the bitmap's canvas at the image
                            // size.
                            drawParams.density = scope
                            drawParams.layoutDirection = layoutDirection
                            drawParams.canvas = imageCanvas
                            drawParams.size = size
                            imageCanvas.save()
                            // Fills the image-sized area black before the border is drawn,
                            // overwriting content left there by an earlier use of a reused bitmap.
                            drawScope.drawRect(color = Colors.black, size = size)
                            // Translating by minus the bounds' top-left moves the outline so its
                            // bounds start at the bitmap's origin. The outer finally undoes this
                            // even if drawing throws.
                            val offsetX = -boundsLeft
                            val offsetY = -boundsTop
                            (drawContext.transform as DrawTransform).translate(offsetX, offsetY)
                            try {
                                // A stroke twice scaleFactor wide, centred on the outline, reaches
                                // scaleFactor into the shape.
                                drawScope.drawPath(outline.path, brush, style = Stroke(doubleStroke))
                                val scopeWidth = Sizes.width(drawScope.size)
                                val one = 1f
                                // Each scale factor adds one pixel across the scope, e.g. width 51
                                // gives 52 / 51. The scale is applied around the centre only while
                                // borderPath is drawn, and the inner finally restores the canvas
                                // and size.
                                val scaleX = (scopeWidth + one) / Sizes.width(drawScope.size)
                                val scaleY = (Sizes.height(drawScope.size) + one) / Sizes.height(drawScope.size)
                                val center = drawScope.center
                                val savedSize = drawContext.size
                                drawContext.canvas.save()
                                try {
                                    (drawContext.transform as DrawTransform).scale(scaleX, scaleY, center)
                                    drawScope.drawPath(borderPath, brush)
                                } finally {
                                    drawContext.canvas.restore()
                                    drawContext.size = savedSize
                                }
                            } finally {
                                (drawContext.transform as DrawTransform).translate(-offsetX, -offsetY)
                            }
                            imageCanvas.restore()
                            drawParams.density = previousDensity
                            drawParams.layoutDirection = previousLayoutDirection
                            drawParams.canvas = previousCanvas
                            drawParams.size = previousSize
                            // prepareToDraw asks Android to get the bitmap ready before it is
                            // handed on. The image is then drawn at the bounds, with the colour
                            // filter if a brush was present.
                            cachedImage.bitmap.prepareToDraw()
                            imageRef.element = cachedImage
                            result = scope.onDraw(ImageDrawing(bounds, imageRef, imageSize, colorFilter))
                        }
                    } else if (outline is RoundRectOutline) {
                        val brush = node.brush
                        val roundRect = outline.roundRect
                        // For a round rect that RoundRects.isSimple accepts, only the top-left
                        // radius is passed on. It goes into a single RoundRectFill together with
                        // the cover flag and the stroke sizes computed above.
                        if (RoundRects.isSimple(roundRect)) {
                            val cornerRadius = roundRect.topLeftRadius
                            val stroke = Stroke(scaleFactor)
                            result = scope.onDraw(
                                RoundRectFill(
                                    painterWillCover,
                                    brush,
                                    cornerRadius,
                                    halfStroke,
                                    scaleFactor,
                                    scaleSize,
                                    drawSize,
                                    stroke,
                                ),
                            )
                        } else {
                            // Any other round rect becomes a path. It always holds the outer
                            // shape, plus an inner shape inset by scaleFactor when the painter
                            // does not cover.
                            if (node.cache == null) {
                                node.cache = PainterCache()
                            }
                            val cache = node.cache!!
                            var borderPath = cache.path
                            if (borderPath == null) {
                                borderPath = PathFactory.create()
                                cache.path = borderPath
                            }
                            borderPath.reset()
                            GraphicsPath.addRoundRect(borderPath, roundRect)
                            if (!painterWillCover) {
                                val innerPath = PathFactory.create()
                                // Inner bounds run from scaleFactor to the size minus scaleFactor,
                                // e.g. 3 to 97 across and 3 to 37 down for a 100 by 40 rect with
                                // scaleFactor 3. Each corner radius is reduced by scaleFactor
                                // through subtractFromCornerRadius.
                                val innerRight = roundRect.width() - scaleFactor
                                val innerBottom = roundRect.height() - scaleFactor
                                val topLeftRadius = SharedUtils.subtractFromCornerRadius(roundRect.topLeftRadius, scaleFactor)
                                val topRightRadius = SharedUtils.subtractFromCornerRadius(roundRect.topRightRadius, scaleFactor)
                                val bottomLeftRadius = SharedUtils.subtractFromCornerRadius(roundRect.bottomLeftRadius, scaleFactor)
                                val bottomRightRadius = SharedUtils.subtractFromCornerRadius(roundRect.bottomRightRadius, scaleFactor)
                                // The radii are passed as top-left, top-right, bottom-right,
                                // bottom-left, so bottom-left comes last.
                                GraphicsPath.addRoundRect(
                                    innerPath,
                                    RoundRect(
                                        scaleFactor,
                                        scaleFactor,
                                        innerRight,
                                        innerBottom,
                                        topLeftRadius,
                                        topRightRadius,
                                        bottomRightRadius,
                                        bottomLeftRadius,
                                    ),
                                )
                                borderPath.addPath(borderPath, innerPath, 0)
                            }
                            // The same Clip is built whether or not the inner shape was added.
                            result = scope.onDraw(Clip(13, borderPath, brush))
                        }
                    } else {
                        // Only PathOutline, RoundRectOutline and RectOutline are handled; any
                        // other outline throws.
                        if (outline !is RectOutline) {
                            throw NoWhenBranchMatchedException()
                        }
                        val brush = node.brush
                        // A covered rect is filled from the origin at full size. Otherwise a
                        // stroke scaleFactor wide is drawn on the rectangle inset by halfStroke
                        // with drawSize, e.g. at 1.5, 1.5 with size 97 by 37, so the centred
                        // stroke spans from 0 to 3 inside the edge.
                        val rectTopLeft = if (painterWillCover) 0L else scaleSize
                        val rectSize = if (painterWillCover) scope.source.size else drawSize
                        val style: DrawStyle = if (painterWillCover) Fill else Stroke(scaleFactor)
                        result = scope.onDraw(ShapeDrawing(brush, rectTopLeft, rectSize, style))
                    }
                } else {
                    result = scope.onDraw(NoDrawing.INSTANCE)
                }
                result
            }
            15 -> {
                val node: ClickableNode = target as PressableNode
                // A disabled node ignores the click; the branch returns Unit either way.
                if (node.enabled) {
                    node.onClick.invoke()
                }
                Unit
            }
            // Same behaviour as id 15, for a SelectableNode.
            16 -> {
                val node: ClickableNode = target as SelectableNode
                if (node.enabled) {
                    node.onClick.invoke()
                }
                Unit
            }
            else -> {
                // Every other id resumes the overlay's pending continuation with the result,
                // dropping the result when nothing is pending.
                val result = input as InAppResult
                val continuation = (target as PendingOverlay).continuation as Resumption<InAppResult>?
                if (continuation != null) {
                    continuation.resumeWith(result)
                }
                Unit
            }
        }
    }
}
