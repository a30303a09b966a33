/*
 * Draws a round cursor marker as a custom View: a ring-coloured disc with a fill disc on top, plus
 * optional countdown text. Colours and the click effect come from settings through
 * loadPreferences, and setState picks the fill and ring pair for state 0, 1 or 2. With click
 * effect 1, the fill is an alpha bitmap scaled by a spring whose value divided by 1000 is the
 * scale, so state 1 shrinks it and lets it regrow while the ring shows around it. setTick and
 * setState only store values and request a redraw, and onDraw reads them.
 */
package eu.galsano.ubktouch.ui.menu.cursor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.facebook.rebound.SpringConfig;

import eu.galsano.ubktouch.UbkUtil;

import unnamed.Spring;
import unnamed.SpringListener;
import unnamed.SpringSystem;

public class Tracker extends View {
    /**
     * Spring whose value, divided by 1000, is the fill's scale when clickEffect is 1; it starts at
     * 1000 so the fill is drawn full size.
     */
    public final Spring animator;
    public final SpringConfig animation;
    public final Matrix transform;

    public final Paint fillPaint;
    public final Paint ringPaint;
    public final Paint textPaint;

    /**
     * Spring targets used by setState(1): the fill first springs toward holdDuration (scale 0.2),
     * then back to tickDuration (scale 1.0).
     */
    public final int tickDuration, holdDuration;

    public int colorNormal, colorActive, colorWaiting;
    public int colorNormalRing, colorActiveRing, colorWaitingRing;
    public int tick;// countdown tick shown in the tracker, -1 = none
    /**
     * 1 draws the ring plus the spring-scaled fill bitmap; any other value, including the -1 held
     * until settings load, draws a plain fill circle.
     */
    public int clickEffect;

    /**
     * 1 shows ticks as dots and 2 as digits; other values show no text.
     */
    public int countdownAppearance;

    public Bitmap circleBitmap;
    public float radius;
    public int center, tickTextSize;

    public Tracker(Context context, int size, int countdownAppearance) {
        super(context);
        tick = -1;
        // Rebound spring config with tension 800 and friction 40; setState(1) applies it again
        // before each animation.
        animation = new SpringConfig(800, 40);
        transform = new Matrix();
        clickEffect = -1;
        textBounds = new Rect();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setDither(true);
        ringPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.LEFT);

        this.countdownAppearance = countdownAppearance;

        // The fill bitmap holds only the circle's shape: fillPaint's colour, the state's, fills it
        // at each draw.
        loadPreferences();
        setState(0);
        // onDraw reads radius, center and circleBitmap, so this must run before any draw; it also
        // needs the paints created above.
        setSize(size);

        tickDuration = 1000;
        holdDuration = 200;

        SpringSystem springSystem = SpringSystem.create();
        animator = springSystem.createSpring();
        animator.setSpringConfig(animation);
        // Permanent listener: redraws at each step of the spring, so the fill shrinks and regrows.
        animator.addListener(new SpringListener() {
            @Override
            public void onSpringUpdate(Spring current) {
                postInvalidateOnAnimation();
            }
        });
        // Start at rest at full scale, so the fill covers the ring until setState(1) animates it.
        animator.setCurrentValue(1000);
    }

    public final Rect textBounds;
    /**
     * Centres the string's glyph box on the canvas clip area. textBounds is reused: first it holds
     * the clip size, then the text bounds, which are relative to the baseline origin, so left and
     * bottom are subtracted. For example, a 100x100 clip and text bounds left 2, top -30, right
     * 22, bottom 0 give x = 50 - 10 - 2 = 38 and y = 50 + 15 - 0 = 65.
     */
    public final void drawCenteredText(Canvas canvas, String string) {
        canvas.getClipBounds(textBounds);
        int cHeight = textBounds.height();
        int cWidth = textBounds.width();
        textPaint.getTextBounds(string, 0, string.length(), textBounds);
        float x = cWidth / 2.0F - textBounds.width() / 2.0F - textBounds.left;
        float y = cHeight / 2.0F + textBounds.height() / 2.0F - textBounds.bottom;
        canvas.drawText(string, x, y, textPaint);
    }

    public void loadPreferences() {
        colorNormal = UbkUtil.trackerFillColor(0);
        colorActive = UbkUtil.trackerFillColor(1);
        colorWaiting = UbkUtil.trackerFillColor(2);
        colorNormalRing = UbkUtil.trackerRingColor(colorNormal);
        colorActiveRing = UbkUtil.trackerRingColor(colorActive);
        colorWaitingRing = UbkUtil.trackerRingColor(colorWaiting);
        setState(0);

        // Integer.parseInt throws NumberFormatException if the stored value is not a number.
        clickEffect = Integer.parseInt(UbkUtil.readSetting("TRACKER_CLICK_EFFECT_PREF", "1"));
    }

    /**
     * Rebuilds the fill bitmap, an opaque alpha mask that drawBitmap colours with fillPaint. A
     * diameter of 0 makes createBitmap throw.
     */
    public void setSize(int diameter) {
        // Example: diameter 120 gives center 60, radius 60 and text size 30, while diameter 300
        // caps the text at 50. For an odd diameter such as 121, center is 60 while radius is 60.5.
        center = diameter / 2;
        tickTextSize = Math.min(diameter / 4, 50);
        radius = diameter / 2.0F;
        circleBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ALPHA_8);
        Canvas c = new Canvas(circleBitmap);
        fillPaint.setStyle(Paint.Style.FILL);
        c.drawCircle(radius, radius, radius, new Paint(Paint.ANTI_ALIAS_FLAG));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // draw the tracker circle and ring
        if (clickEffect == 1) {
            // Scale by |value/1000| about the bitmap's own centre, then shift by center - radius
            // (0, or -0.5 for odd diameters) so it lines up with the ring; a spring value of 200
            // draws the fill at 20% of the ring's diameter.
            transform.reset();
            transform.postScale(
                (float) Math.abs(animator.getCurrentValue() / 1000),
                (float) Math.abs(animator.getCurrentValue() / 1000),
                radius,
                radius
            );
            transform.postTranslate(center - radius, center - radius);
            // The ring colour is drawn as a full disc underneath and shows only where the scaled
            // fill does not cover it.
            canvas.drawCircle(center, center, center, ringPaint);
            canvas.drawBitmap(circleBitmap, transform, fillPaint);
        } else {
            canvas.drawCircle(center, center, center, fillPaint);
        }

        if (tick != -1) {
            textPaint.setTextSize(tickTextSize);
            // Only ticks 1 to 3 produce text; other tick values draw nothing.
            switch (countdownAppearance) {
                case 1:
                    switch (tick) {
                        case 1:
                            drawCenteredText(canvas, ".");
                            break;
                        case 2:
                            drawCenteredText(canvas, "..");
                            break;
                        case 3:
                            drawCenteredText(canvas, "...");
                            break;
                    }
                    break;
                case 2:
                    switch (tick) {
                        case 1:
                            drawCenteredText(canvas, "1");
                            break;
                        case 2:
                            drawCenteredText(canvas, "2");
                            break;
                        case 3:
                            drawCenteredText(canvas, "3");
                            break;
                    }
                    break;
            }
        }
    }

    public void setCountdownAppearance(int style) {
        countdownAppearance = style;
    }

    /**
     * State 0 (normal), 1 (active) and 2 (waiting) pick the paired fill and ring colours. Other
     * values keep the current colours but still redraw. Only state 1 starts the spring animation.
     */
    public void setState(int state) {
        switch (state) {
            case 0:
                fillPaint.setColor(colorNormal);
                ringPaint.setColor(colorNormalRing);
                break;
            case 1:
                fillPaint.setColor(colorActive);
                ringPaint.setColor(colorActiveRing);

                // The spring counts as at rest once its speed drops below 100 units per second,
                // which ends the shrink phase sooner.
                animator.setRestSpeedThreshold(100);
                animator.setSpringConfig(animation);
                animator.setEndValue(holdDuration);
                // One-shot listener: when the spring rests near holdDuration, it retargets the
                // spring to tickDuration to regrow the fill and removes itself. If the spring
                // rests at another value, the listener stays attached.
                animator.addListener(new SpringListener() {
                    @Override
                    public void onSpringAtRest(Spring current) {
                        if (current.currentValueIsApproximately(holdDuration)) {
                            current.setEndValue(tickDuration);
                            current.removeListener(this);
                        }
                    }
                });
                break;
            case 2:
                fillPaint.setColor(colorWaiting);
                ringPaint.setColor(colorWaitingRing);
                break;
            default:
                break;
        }

        postInvalidateOnAnimation();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * -1 hides the countdown text.
     */
    public void setTick(int tick) {
        this.tick = tick;
        postInvalidateOnAnimation();
    }
}
