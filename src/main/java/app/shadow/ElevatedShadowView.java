/*
 * Circular, colored ImageView with a drop shadow. On Lollipop and later it uses a plain oval
 * background and platform elevation. On older versions it draws its own radial shadow ring through
 * ShadowOvalShape. It adds a shadow layer, padding and a larger measured size so the ring fits.
 * Animation start and end callbacks are passed to an optional listener.
 */
package app.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

public class ElevatedShadowView extends ImageView {
    public Animation.AnimationListener animationListener;

    public int shadowRadius;

    public ElevatedShadowView(Context context, int color) {
        super(context);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Offsets are in dp and converted to pixels; at density 2, yOffset is 3 and shadowRadius
        // is 7.
        int yOffset = (int) (1.75f * density);
        int xOffset = (int) (0f * density);
        shadowRadius = (int) (3.5f * density);

        ShapeDrawable bgDrawable;
        if (isAtLeastLollipop()) {
            OvalShape ovalShape = new OvalShape();
            bgDrawable = new ShapeDrawable(ovalShape);
            ViewCompat.setElevation(this, density * 4);
        } else {
            //set a custom shadow
            bgDrawable = new ShapeDrawable(new ShadowOvalShape(shadowRadius));
            // The paint shadow layer on shapes is drawn only with software rendering, so the layer
            // type is switched first.
            setLayerType(View.LAYER_TYPE_SOFTWARE, bgDrawable.getPaint());
            bgDrawable.getPaint().setShadowLayer(shadowRadius, xOffset, yOffset, 0x1E000000);
            // The padding keeps the image content inside the shadow ring.
            setPadding(shadowRadius, shadowRadius, shadowRadius, shadowRadius);
        }

        //set the color
        bgDrawable.getPaint().setColor(color);
        ViewCompat.setBackground(this, bgDrawable);
    }

    public final boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) animationListener.onAnimationEnd(getAnimation());
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) animationListener.onAnimationStart(getAnimation());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isAtLeastLollipop()) {
            // Adds the ring on both sides, for example 40 + 2 * 7 = 54 pixels at density 2.
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight() + shadowRadius * 2);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the shape's paint is recolored; super is not called, so the oval background is
        // never replaced by a flat color.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    /**
     * Custom shape for shadow
     */
    public class ShadowOvalShape extends OvalShape {
        public ShadowOvalShape(int shadowRadius) {
            // Writes the enclosing view's field, so the value passed here becomes the radius used
            // for drawing and measuring.
            ElevatedShadowView.this.shadowRadius = shadowRadius;
            // rect() is still empty at this point, so this first gradient is centered at 0;
            // onResize replaces it once a size is known.
            updateGradient((int) rect().width());
        }

        public RadialGradient gradient;
        public Paint paint;

        public final void updateGradient(int rad) {
            gradient = new RadialGradient(rad / 2, rad / 2, shadowRadius, new int[]{0x3D000000, Color.TRANSPARENT},
                    null, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }

        {
            // Instance initializers run before the constructor body, so paint exists when
            // updateGradient is called from the constructor.
            paint = new Paint();
        }

        @Override
        public void draw(Canvas canvas, Paint bgPaint) {
            int viewWidth = ElevatedShadowView.this.getWidth();
            int viewHeight = ElevatedShadowView.this.getHeight();
            // Draws the full gradient disc first, then the colored disc, which is smaller by
            // shadowRadius, on top, leaving a shadow ring at the edge.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, paint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - shadowRadius, bgPaint);
        }

        @Override
        public void onResize(float width, float height) {
            super.onResize(width, height);
            // Re-centers the gradient on the new width.
            updateGradient((int) width);
        }
    }
}
