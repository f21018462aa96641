package ru.telnezo.digitalcard.ViewClasses

import android.graphics.Paint
import android.graphics.Path

/**
 * createMask builds the mask for the given size. getShadowConvexPath is nullable, so callers must
 * handle a shape with no convex outline.
 */
interface ClipManager {
    /**
     * Setup up your clip layout here.
     * @param width calculated width of clipping layout
     * @param height calculated height of clipping layout
     */
    fun setupClipLayout(width: Int, height: Int)

    /**
     * Creates clip mask for the layout.
     * @param width width of the mask to create
     * @param height height of the mask to create
     */
    fun createMask(width: Int, height: Int): Path

    /**
     * This paint will be used to draw mask on the screen.
     */
    fun getPaint(): Paint

    /**
     * Returns true when implementation requires bitmap of masked view.
     */
    fun requiresBitmap(): Boolean

    /**
     * Returns path of shape's convex
     */
    fun getShadowConvexPath(): Path?
}
