package dct.app.com.dct.util

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An ImageView whose height follows its width: height = width * ratio, once a ratio is set.
 */
class DynamicHeightImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    private var mRatio = 0f

    fun setRatio(ratio: Float) {
        mRatio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mRatio > 0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            setMeasuredDimension(width, (width * mRatio).toInt())
        }
    }
}
