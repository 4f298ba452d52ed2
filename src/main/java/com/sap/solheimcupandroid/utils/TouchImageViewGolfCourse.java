package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.sap.solheimcupandroid.data.helper.GPSHelper;

/**
 * An image of the golf course that can be zoomed with two fingers and moved with one. The scale
 * type set on it is the fit of the image at zoom 1 (default FIT_CENTER); zoom and pan go on top of
 * that. Unless it shows a single hole, it draws the user's position (pixelCGPoint) on the image.
 * A view linked with setIv_back keeps the same zoom and pan, so an overlay stays on its map.
 */
public class TouchImageViewGolfCourse extends ImageView {

    /**
     * The user's position in the GPSHelper.pngDimensions frame of the course map, or null while
     * there is none. Shared by every instance.
     */
    public static GPSHelper.CGPoint pixelCGPoint = null;

    private static final float MAX_ZOOM = 4f;

    private final boolean mHoleImage;
    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /**
     * No initialiser: ImageView's constructor may already have set it through setScaleType.
     */
    private ScaleType mFitType;
    /**
     * Zoom on top of the fitted image (1 = fitted), and the point of the image shown at the
     * view's centre, as fractions of the image's width and height.
     */
    private float mZoom = 1f;
    private float mCenterX = 0.5f;
    private float mCenterY = 0.5f;
    /**
     * Kept at the same zoom and pan as this view.
     */
    TouchImageViewGolfCourse mLinked;

    public TouchImageViewGolfCourse(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    /**
     * @param holeImage true for the picture of one hole, on which no position is drawn
     */
    public TouchImageViewGolfCourse(Context context, AttributeSet attrs, boolean holeImage) {
        super(context, attrs);
        mHoleImage = holeImage;
        if (mFitType == null) {
            mFitType = ScaleType.FIT_CENTER;
        }
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                panBy(distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }
        });
    }

    /**
     * Links the map behind this overlay: both keep the same zoom and pan, whichever is moved.
     */
    public void setIv_back(TouchImageViewGolfCourse back) {
        mLinked = back;
        if (back != null) {
            back.mLinked = this;
            back.setState(mZoom, mCenterX, mCenterY);
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != ScaleType.MATRIX) {
            mFitType = scaleType;
        }
        super.setScaleType(ScaleType.MATRIX);
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * A zoomed image moves inside a pager before the pager turns the page.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        Drawable drawable = getDrawable();
        if (drawable == null || mMatrix == null) {
            return false;
        }
        mMatrix.getValues(mValues);
        float width = drawable.getIntrinsicWidth() * mValues[Matrix.MSCALE_X];
        float left = mValues[Matrix.MTRANS_X];
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (direction < 0) {
            return left < -0.5f;
        }
        return left + width > viewWidth + 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() != null) {
            drawPoints(canvas);
        }
    }

    /**
     * Draws the points this view shows on its image.
     */
    protected void drawPoints(Canvas canvas) {
        if (!mHoleImage) {
            drawPoint(canvas, pixelCGPoint, GPSHelper.pngDimensions, Color.BLUE, false);
        }
    }

    /**
     * Draws a point given in a frame of the given size (e.g. GPSHelper.pngDimensions) at the same
     * place of the image as shown: a dot, or a ring around the place.
     */
    protected void drawPoint(Canvas canvas, GPSHelper.CGPoint point, GPSHelper.CGPoint frame, int color, boolean ring) {
        Drawable drawable = getDrawable();
        if (point == null || drawable == null) {
            return;
        }
        float[] p = new float[] {
                (float) (point.getX() * drawable.getIntrinsicWidth() / frame.getX()),
                (float) (point.getY() * drawable.getIntrinsicHeight() / frame.getY())};
        mMatrix.mapPoints(p);
        float x = p[0] + getPaddingLeft();
        float y = p[1] + getPaddingTop();
        float radius = 6 * getResources().getDisplayMetrics().density;
        if (ring) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(radius / 2);
            mPaint.setColor(color);
            canvas.drawCircle(x, y, radius * 3, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, radius + radius / 3, mPaint);
            mPaint.setColor(color);
            canvas.drawCircle(x, y, radius, mPaint);
        }
    }

    /**
     * Called for a single tap at view coordinates x, y; returns whether it was used.
     */
    protected boolean onTap(float x, float y) {
        return false;
    }

    /**
     * The place of the image under view coordinates x, y as fractions of the image's width and
     * height, or null when no image is there.
     */
    protected float[] imageFraction(float x, float y) {
        Drawable drawable = getDrawable();
        Matrix inverse = new Matrix();
        if (drawable == null || !mMatrix.invert(inverse)) {
            return null;
        }
        float[] p = new float[] {x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(p);
        p[0] /= drawable.getIntrinsicWidth();
        p[1] /= drawable.getIntrinsicHeight();
        if (p[0] < 0 || p[0] > 1 || p[1] < 0 || p[1] > 1) {
            return null;
        }
        return p;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        mMatrix.getValues(mValues);
        float scale = mValues[Matrix.MSCALE_X];
        if (scale <= 0) {
            return;
        }
        float zoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * factor));
        float newScale = scale * zoom / mZoom;
        // The point of the image under the focus stays under it.
        float fx = focusX - getPaddingLeft();
        float fy = focusY - getPaddingTop();
        float left = fx - (fx - mValues[Matrix.MTRANS_X]) / scale * newScale;
        float top = fy - (fy - mValues[Matrix.MTRANS_Y]) / scale * newScale;
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        changeState(zoom,
                (viewWidth / 2 - left) / (drawable.getIntrinsicWidth() * newScale),
                (viewHeight / 2 - top) / (drawable.getIntrinsicHeight() * newScale));
    }

    private void panBy(float dx, float dy) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        mMatrix.getValues(mValues);
        float scale = mValues[Matrix.MSCALE_X];
        if (scale <= 0) {
            return;
        }
        changeState(mZoom,
                mCenterX + dx / (drawable.getIntrinsicWidth() * scale),
                mCenterY + dy / (drawable.getIntrinsicHeight() * scale));
    }

    private void changeState(float zoom, float centerX, float centerY) {
        setState(zoom, centerX, centerY);
        if (mLinked != null) {
            mLinked.setState(mZoom, mCenterX, mCenterY);
        }
    }

    private void setState(float zoom, float centerX, float centerY) {
        mZoom = zoom;
        mCenterX = centerX;
        mCenterY = centerY;
        updateMatrix();
    }

    /**
     * Fits the image, zooms it and moves the chosen centre to the view's centre. A smaller image
     * stays centred; a larger one is kept from leaving a gap at an edge.
     */
    private void updateMatrix() {
        // ImageView's constructor calls in before the fields are set.
        if (mMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        float fit = mFitType == ScaleType.CENTER_CROP
                ? Math.max(viewWidth / imageWidth, viewHeight / imageHeight)
                : Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        float scale = fit * mZoom;
        float width = imageWidth * scale;
        float height = imageHeight * scale;
        float left = viewWidth / 2 - mCenterX * width;
        float top = viewHeight / 2 - mCenterY * height;
        left = width <= viewWidth ? (viewWidth - width) / 2 : Math.min(0, Math.max(viewWidth - width, left));
        top = height <= viewHeight ? (viewHeight - height) / 2 : Math.min(0, Math.max(viewHeight - height, top));
        mCenterX = (viewWidth / 2 - left) / width;
        mCenterY = (viewHeight / 2 - top) / height;
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(left, top);
        setImageMatrix(mMatrix);
        invalidate();
    }
}
