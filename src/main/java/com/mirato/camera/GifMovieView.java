package com.mirato.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays the GIF that the layout names in app:gif, looping, scaled to the view's width.
 * Draws nothing when the GIF can't be decoded.
 */
public class GifMovieView extends View {

    private Movie mMovie;
    private long mMovieStart;

    @SuppressLint("NewApi")
    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifMovieView);
        int gifId = a.getResourceId(R.styleable.GifMovieView_gif, 0);
        a.recycle();
        if (gifId != 0) {
            mMovie = Movie.decodeStream(getResources().openRawResource(gifId));
        }
        // Movie draws only on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (mMovie != null && mMovie.width() > 0) {
            height = width * mMovie.height() / mMovie.width();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null || mMovie.width() == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration();
        mMovie.setTime(duration > 0 ? (int) ((now - mMovieStart) % duration) : 0);
        float scale = (float) getWidth() / mMovie.width();
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        invalidate();
    }
}
