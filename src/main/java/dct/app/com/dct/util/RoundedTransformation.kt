/*
 * Picasso transformation that draws a bitmap into a same-sized transparent copy as a rounded
 * rectangle inset by the margin.
 */
package dct.app.com.dct.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Rounds the bitmap's corners with the given radius, inset by margin on every side.
 */
class RoundedTransformation(private val radius: Int, private val margin: Int) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        // Example: a 100x80 source with margin 10 gives the rect 10,10 to 90,70; the strip outside
        // it stays transparent.
        val rect = RectF(margin.toFloat(), margin.toFloat(), (source.width - margin).toFloat(), (source.height - margin).toFloat())
        Canvas(output).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        source.recycle()
        return output
    }

    override fun key(): String {
        // Picasso caches results by this key, so each radius and margin pair is stored apart.
        return "rounded(radius=$radius, margin=$margin)"
    }
}
