/*
 * Renders a page as a grid of square bitmap tiles for each integer zoom level, loading them in the
 * background and dropping those out of view. init rebuilds the grids when a size or zoom bound has
 * changed. onDraw then maps the visible zone to pixels at the truncated zoom level and calls
 * drawZone. drawZone draws the tiles already loaded, queues loads for nearby missing ones and
 * frees the rest. sessionId marks each tile's load, and release replaces it, so older bitmaps are
 * skipped when drawing and loaded again. Subclasses fill each bitmap through getTileBitmap.
 */
package co.belrovel.onereader.feature.zoom.view.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.Log

import co.belrovel.onereader.feature.zoom.view.listener.OnZoomListener
import co.belrovel.onereader.manager.TaskManager
import co.belrovel.onereader.utils.runOnUiThread

import java.util.UUID
import java.util.concurrent.Future

import kotlin.math.min

abstract class TilesLayer(private val onZoomListener: OnZoomListener, private val taskManager: TaskManager = TaskManager()): ZoomLayer() {

    companion object {
        val TAG = TilesLayer::class.java.simpleName
        const val EXTEND_ZONE_PERCENT = 0.3f
    }

    /**
     * Each setter marks the layer dirty only on a real change, so init rebuilds the tiles only
     * when needed.
     */
    override var mWidth = 0
        set(value) {
            if (field != value) {
                field = value
                dirty = true
            }
        }
    override var mHeight = 0
        set(value) {
            if (field != value) {
                field = value
                dirty = true
            }
        }
    override var mMinZoom = 1
        set(value) {
            if (field != value) {
                field = value
                dirty = true
            }
        }
    override var mMaxZoom = 5
        set(value) {
            if (field != value) {
                field = value
                dirty = true
            }
        }
    open fun getTileSize(width: Int, height: Int)= 768
    private var tileSize = 0

    private var tiles = listOf<TileHolder>()

    private var dirty = true

    /**
     * Makes onDraw skip drawing while init is rebuilding the tile list.
     */
    private var initializing = false

    var sessionId = UUID.randomUUID().toString()

    var backgroundColor = Color.WHITE

    private val paint = Paint()

    /**
     * Scales each bitmap by the fractional zoom, then places it at its offset from the zone
     * origin, with the offset scaled too.
     */
    private fun drawTiles(canvas: Canvas, zoomLevel: Int, scale: Float, zone: RectF) {
        tiles.filter {
            it.zoomLevel == zoomLevel && it.sessionId == sessionId && it.bitmap != null && RectF.intersects(it.rect, zone)
        }.forEach { tile ->
            val matrix = Matrix()
            matrix.postScale(scale, scale)
            matrix.postTranslate(
                (tile.rect.left - zone.left) * scale,
                (tile.rect.top - zone.top) * scale,
            )
            canvas.drawBitmap(
                tile.bitmap ?: throw IllegalArgumentException("Required value was null."),
                matrix,
                paint
            )
        }
    }

    /**
     * Covers width*zoomLevel by height*zoomLevel with tileSize squares, and clips the last row and
     * column. Example: width 1000, zoom 2 and size 768 give x ranges 0–768, 768–1536 and
     * 1536–2000. tileSize must be positive, which init ensures before calling this.
     */
    fun createTiles(width: Int, height: Int, zoomLevel: Int): List<TileHolder> {
        val tilesWithSameZoom = mutableListOf<TileHolder>()
        val w = width * zoomLevel
        val h = height * zoomLevel
        var curY = 0f
        while (curY < h) {
            var curX = 0f
            while (curX < w) {
                val right = min(curX + tileSize, w.toFloat())
                val bottom = min(curY + tileSize, h.toFloat())
                val rect = RectF(curX, curY, right, bottom)

                tilesWithSameZoom.add(
                    TileHolder(
                        zoomLevel = zoomLevel,
                        rect = rect
                    )
                )
                curX += tileSize
            }
            curY += tileSize
        }
        return tilesWithSameZoom
    }

    fun populateTiles(width: Int, height: Int, minZoom: Int, maxZoom: Int) {
        tiles = mutableListOf<TileHolder>().apply {
            // Both zoom bounds are inclusive, and all levels share one flat list.
            for (zoomLevel in minZoom..maxZoom) {
                addAll(createTiles(width, height, zoomLevel))
            }
        }
    }

    /**
     * Selects tiles at this level that have no bitmap or belong to an older session. The stable
     * sort queues tiles in the visible zone before the margin tiles.
     */
    fun loadZone(zoomLevel: Int, zone: RectF, visibleZone: RectF, allowCached: Boolean) {
        tiles.filter {
            it.zoomLevel == zoomLevel && (it.bitmap == null || it.sessionId != sessionId) && RectF.intersects(it.rect, zone)
        }.sortedBy {
            if (RectF.intersects(it.rect, visibleZone)) 1 else 2
        }.forEach {
            loadTile(it) {
                onZoomListener.invalidate()
            }
        }
    }

    fun drawZone(canvas: Canvas, zoomLevel: Int, scale: Float, zone: RectF) {
        if(zone.isEmpty) return
        // The zone is extended by multiplying its coordinates, so the margin grows with distance
        // from the origin. Example: left 1000 and right 2000 become 700 and 2600, while an edge at
        // 0 stays at 0.
        val extendedZone = RectF(
            zone.left * (1 - TilesLayer.EXTEND_ZONE_PERCENT),
            zone.top * (1 - TilesLayer.EXTEND_ZONE_PERCENT),
            zone.right * (1 + TilesLayer.EXTEND_ZONE_PERCENT),
            zone.bottom * (1 + TilesLayer.EXTEND_ZONE_PERCENT)
        )
        // Loaded tiles are drawn first. Loads are then queued, and afterwards anything outside the
        // extended zone or at another level is freed.
        drawTiles(canvas, zoomLevel, scale, zone)
        loadZone(zoomLevel, extendedZone, zone, true)
        recycleOutside(zoomLevel, extendedZone)
    }

    abstract fun getTileBitmap(tile: TileHolder, bitmap: Bitmap): Bitmap

    fun loadTile(tile: TileHolder, onLoaded: () -> Unit) {
        // The session is stamped before queuing. A pending task is cancelled without interrupting
        // one that is already running.
        tile.sessionId = sessionId
        tile.loadingTask?.cancel(false)
        tile.loadingTask = taskManager.queue {
            // An empty rectangle gets no bitmap, and its callback never runs.
            if (!tile.rect.isEmpty) {
                val bitmap = Bitmap.createBitmap(
                    tile.rect.width().toInt(),
                    tile.rect.height().toInt(),
                    Bitmap.Config.ARGB_8888
                )
                tile.bitmap = getTileBitmap(tile, bitmap)
                tile.loadingTask = null
                // Only the callback moves to the UI thread, while the bitmap is set on the worker.
                runOnUiThread {
                    onLoaded()
                }
            }
        }
    }

    fun recycleTile(tile: TileHolder) {
        // Drops the bitmap reference and cancels the load with interruption.
        tile.bitmap = null
        tile.loadingTask?.cancel(true)
        tile.loadingTask = null
    }

    open class TileHolder(
        val zoomLevel: Int,
        val rect: RectF,
        var sessionId: String = "",
        var bitmap: Bitmap? = null,
        var loadingTask: Future<*>? = null
    )

    fun recycleOutside(zoomLevel: Int, zone: RectF) {
        tiles.filter {
            !(
                it.zoomLevel == zoomLevel && RectF.intersects(it.rect, zone)
            )
        }.forEach { tile ->
            recycleTile(tile)
        }
    }

    /**
     * Does nothing unless dirty. Releasing first voids the old session and stops pending work
     * before the grids are rebuilt.
     */
    override fun init() {
        if (!dirty) return
        initializing = true
        release()
        tileSize =  getTileSize(mWidth,mHeight)
        populateTiles(mWidth, mHeight, mMinZoom, mMaxZoom)
        initializing = false
        dirty = false
        onZoomListener.invalidate()
    }

    override fun onDraw(canvas: Canvas, zoom: Float, visibleZone: RectF) {
        if (initializing) return
        // toInt truncates the zoom, and the scale interpolates toward the next level. Example:
        // mWidth 1000 and zoom 2.5 give w 2000, w2 3000 and scale (2000+500)/2000 = 1.25.
        val zoomLevel = zoom.toInt()
        val w = (mWidth * zoomLevel).toFloat()
        val h = (mHeight * zoomLevel).toFloat()
        val w2 = (mWidth * (zoomLevel + 1)).toFloat()
        val scale = (w + (w2 - w) * (zoom % zoomLevel)) / w
        // visibleZone is multiplied by the level's pixel size, which gives the zone in tile
        // coordinates.
        val zone = RectF(
            visibleZone.left * w,
            visibleZone.top * h,
            visibleZone.right * w,
            visibleZone.bottom * h
        )
        drawZone(canvas, zoomLevel, scale, zone)
    }

    override fun release() {
        Log.d(TAG, "release: for zoom level size: ${tiles.size}")
        // A new sessionId marks every existing bitmap as stale, even those whose loads are still
        // finishing.
        sessionId = UUID.randomUUID().toString()
        tiles.forEach { tile ->
            recycleTile(tile)
        }
        taskManager.stop()
    }
}
