/*
 * An AppCompatImageView that clips its drawing to a rectangle with its own radius on each corner.
 * It can also fix one side from the other through a height-to-width ratio. The radii and ratio
 * come from XML attributes in init, onLayout caches the size, and onDraw uses the cached size and
 * radii to build the clip path before the image draws.
 */
package com.garneren.business.workspace.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.smt.R;

public class CustomRoundAngleImageView extends AppCompatImageView {
    /*左上角圆角半径*/
    private int leftTopRadius;
    /*右上角圆角半径*/
    private int rightTopRadius;
    /*右下角圆角半径*/
    private int rightBottomRadius;
    /*左下角圆角半径*/
    private int leftBottomRadius;
    /*圆角半径*/
    private int radius;
    /*默认圆角半径*/
    private int defaultRadius = 0;
    /*宽度*/
    private float width;
    /*高度*/
    private float height;
    /*宽高比*/
    private float ratio;

    public CustomRoundAngleImageView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);

    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    /**
     * Reads the styleable attributes. Any corner whose radius equals defaultRadius (0) falls back
     * to the shared radius. For example, with radius 8px and only leftTop set to 4px, leftTop
     * stays 4 and the other three corners become 8. A corner set to 0 explicitly also becomes 8,
     * because 0 cannot be told apart from an unset value.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.Custom_Round_Image_View);
        // 按 Custom_Round_Image_View 中属性的下标读取
        radius = array.getDimensionPixelOffset(2, defaultRadius);
        leftTopRadius = array
                .getDimensionPixelOffset(1, defaultRadius);
        rightTopRadius = array
                .getDimensionPixelOffset(5, defaultRadius);
        rightBottomRadius = array
                .getDimensionPixelOffset(4, defaultRadius);
        leftBottomRadius = array
                .getDimensionPixelOffset(0, defaultRadius);
        ratio = array.getFloat(3, 0);

        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }

        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }

        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }

        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }

        // The TypedArray is recycled only after every index has been read, because values read
        // after recycling are not valid.
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int height_mode = View.MeasureSpec.getMode(heightMeasureSpec);
        // The width is exact and the height is free, so the height is derived. For example, width
        // 300 with ratio 0.5 gives (int)(150 + 0.5) = 150.
        if (widthMode == View.MeasureSpec.EXACTLY
                && height_mode != View.MeasureSpec.EXACTLY && ratio != 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    (int) (widthSize * ratio + 0.5f), View.MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        } else if (widthMode != View.MeasureSpec.EXACTLY
                && height_mode == View.MeasureSpec.EXACTLY && ratio != 0) {
            // The height is exact and the width is free, so the width is height / ratio. For
            // example, height 200 with ratio 0.5 gives 400.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    (int) (heightSize / ratio + 0.5f), View.MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Both sides exact, neither side exact, or ratio 0 all end here, and the view is
            // measured as an ordinary image view.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Only the field is stored. The new ratio takes effect the next time the view is measured.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // onDraw reads these cached sizes, so the clip is based on the last layout pass.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {


        // Each side must fit the larger radius at each of its ends. With corners 10, 20, 10, 20
        // (leftTop, rightTop, rightBottom, leftBottom), horizontalSum is 20 + 20 = 40.
        int horizontalSum = Math.max(leftTopRadius, leftBottomRadius)
                + Math.max(rightTopRadius, rightBottomRadius);
        int verticalSum = Math.max(leftTopRadius, rightTopRadius)
                + Math.max(leftBottomRadius, rightBottomRadius);

        // When the radii do not fit, no clip is applied and the image draws as a plain rectangle.
        // The height check uses <=, so a height exactly equal to verticalSum is also left
        // unclipped.
        if (width < horizontalSum) {
            // 异常：当前宽度小于设置的圆角宽度之和
        } else if (height <= verticalSum) {
            // 异常：当前高度不大于设置的圆角高度之和
        } else {

            // The path goes clockwise from the top-left edge. Each corner is a quadratic curve
            // whose control point is the corner itself, which gives a rounded corner of the given
            // radius.
            final Path path = new Path();
            path.moveTo(leftTopRadius, 0);
            path.lineTo(width - rightTopRadius, 0);
            path.quadTo(width, 0, width, rightTopRadius);
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);

            canvas.clipPath(path);
        }
        // Drawing comes after clipPath, so the image is drawn only inside the clip.
        super.onDraw(canvas);
    }
}
