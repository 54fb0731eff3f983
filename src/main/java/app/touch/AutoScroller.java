/*
 * Scrolls a DropDownList automatically while a touch stays near one of its edges. onTouch turns
 * the touch position into per-axis target velocities through computeAxisDelta and
 * computeEdgeScroll and stores them in scrollState. It then starts a kind-0 TaskRunnable, which
 * scrolls the list on each animation frame. On up or cancel, updateScroll records a ramp-down
 * window that ends that loop. The flags active, justStarted, started and sendCancelEvent are
 * shared with the runnable.
 */
package app.touch;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

import java.util.WeakHashMap;

import ui.view.ViewSupport;

import widget.DropDownList;

public final class AutoScroller implements View.OnTouchListener {
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    /**
     * Each tuning array is indexed 0 for x and 1 for y.
     */
    public final float[] acceleration;
    public final float[] activationRatio;
    public boolean active;
    public final float[] maxSpeed;
    public final float[] maxVelocity;
    public final float[] minVelocity;
    /**
     * Set on ACTION_DOWN and cleared by the first scroll frame, which sends the list one
     * ACTION_CANCEL.
     */
    public boolean sendCancelEvent;
    /**
     * Once true, later starts in the same gesture skip the tap-timeout delay; reset on
     * ACTION_DOWN.
     */
    public boolean started;
    public final CardData scrollState;
    public final AccelerateInterpolator interpolator;
    public final int mode;
    public final int delay;
    public boolean enabled;
    /**
     * True from activation until the first frame sets the timing; while it is true, updateScroll
     * only deactivates.
     */
    public boolean justStarted;
    public final DropDownList listView;
    public final DropDownList view;
    public TaskRunnable scrollRunnable;

    public AutoScroller(DropDownList target) {
        CardData obj = new CardData();
        obj.startTime = Long.MIN_VALUE;
        obj.stopTime = -1;
        obj.deltaTime = 0;
        this.scrollState = obj;
        this.interpolator = new AccelerateInterpolator();
        float[] fArr = {0.0f, 0.0f};
        this.activationRatio = fArr;
        float[] fArr2 = {Float.MAX_VALUE, Float.MAX_VALUE};
        this.maxSpeed = fArr2;
        float[] fArr3 = {0.0f, 0.0f};
        this.acceleration = fArr3;
        float[] fArr4 = {0.0f, 0.0f};
        this.minVelocity = fArr4;
        float[] fArr5 = {Float.MAX_VALUE, Float.MAX_VALUE};
        this.maxVelocity = fArr5;
        this.view = target;
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float density = dm.density;
        // Density-scaled and rounded to whole pixels before dividing by 1000; at density 2.0 the
        // maximum is 3.15 and the minimum 0.63.
        float maxValue = ((float) ((int) ((1575.0f * density) + 0.5f))) / 1000.0f;
        fArr5[0] = maxValue;
        fArr5[1] = maxValue;
        float minValue = ((float) ((int) ((density * 315.0f) + 0.5f))) / 1000.0f;
        fArr4[0] = minValue;
        fArr4[1] = minValue;
        this.mode = 1;
        fArr2[0] = Float.MAX_VALUE;
        fArr2[1] = Float.MAX_VALUE;
        // The edge zone is 20% of the touched view's size, uncapped because maxSpeed stays at
        // Float.MAX_VALUE.
        fArr[0] = 0.2f;
        fArr[1] = 0.2f;
        fArr3[0] = 0.001f;
        fArr3[1] = 0.001f;
        this.delay = TAP_TIMEOUT;
        obj.rampUpDuration = 500;
        obj.rampDownDuration = 500;
        this.listView = target;
    }

    public static float clamp(float value, float min, float max) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }

    /**
     * Returns a negative velocity near the start edge and a positive one near the far edge. For
     * example, take size 1000, host size 1000 and density 2. The zone is 200, and pos 50 gives f2
     * = -0.75, interpolated to -0.5625. Then m = 1, and 0.5625 is raised to the 0.63 minimum, so
     * the result is -0.63.
     */
    public final float computeAxisDelta(float pos, float size, float maxSize, int i) {
        float s = clamp(this.activationRatio[i] * size, 0.0f, this.maxSpeed[i]);
        float f = computeEdgeScroll(pos, s);
        float f2 = computeEdgeScroll(size - pos, s) - f;
        if (f2 < 0.0f) {
            f2 = -this.interpolator.getInterpolation(-f2);
        } else if (f2 > 0.0f) {
            f2 = this.interpolator.getInterpolation(f2);
        } else {
            return 0.0f;
        }
        float f3 = clamp(f2, -1.0f, 1.0f);
        if (f3 == 0.0f) {
            return 0.0f;
        }
        float m = this.acceleration[i] * maxSize;
        float localMin = this.minVelocity[i];
        float localMax = this.maxVelocity[i];
        return f3 > 0.0f ? clamp(f3 * m, localMin, localMax) : -clamp((-f3) * m, localMin, localMax);
    }

    /**
     * Gives 1 at the edge, falling to 0 at the zone's inner border, and always 0 for a zero-width
     * zone. In mode 1 a negative delta, which lies outside the view, counts fully only while
     * active.
     */
    public final float computeEdgeScroll(float delta, float maxSize) {
        if (maxSize != 0.0f) {
            int i = this.mode;
            if (i == 0 || i == 1) {
                if (delta < maxSize) {
                    if (delta >= 0.0f) {
                        return 1.0f - (delta / maxSize);
                    }
                    if (this.active && i == 1) {
                        return 1.0f;
                    }
                }
            } else if (i == 2 && delta < 0.0f) {
                return delta / (-maxSize);
            }
        }
        return 0.0f;
    }

    /**
     * The ramp-down lasts as long as scrolling has run, capped at rampDownDuration: 200 ms of
     * scrolling gives 200, and 900 ms gives 500.
     */
    public final void updateScroll() {
        boolean justStarted2 = this.justStarted;
        if (justStarted2) {
            this.active = false;
            return;
        }
        long now = AnimationUtils.currentAnimationTimeMillis();
        CardData state = this.scrollState;
        int i = (int) (now - state.startTime);
        int i2 = state.rampDownDuration;
        int duration = i > i2 ? i2 : i < 0 ? 0 : i;
        state.effectiveRampDown = duration;
        state.stopValue = state.valueAt(now);
        state.stopTime = now;
    }

    /**
     * Only the vertical velocity is checked. f / |f| gives 1 or -1, and a zero velocity gives NaN,
     * which casts to 0 and returns false.
     */
    public final boolean canScrollFurther() {
        CardData state = this.scrollState;
        float f = state.targetVelocityY;
        double d = (double) f;
        float fabs = (float) Math.abs(d);
        int fOffset = (int) (f / fabs);
        Math.abs(state.targetVelocityX);
        if (fOffset == 0) {
            return false;
        }
        DropDownList view = this.listView;
        int count = view.getCount();
        if (count == 0) {
            return false;
        }
        int childCount = view.getChildCount();
        int firstPos = view.getFirstVisiblePosition();
        boolean canScroll = true;
        // Downward scrolling is possible while items lie past the last visible one or the last
        // child extends below the list's bottom.
        if (fOffset > 0) {
            if (firstPos + childCount < count || view.getChildAt(childCount - 1).getBottom() > view.getHeight()) {
                canScroll = true;
            } else {
                canScroll = false;
            }
        } else if (firstPos <= 0) {
            // Upward at position 0 depends on whether the first child starts above the top; a
            // first position above 0 leaves canScroll true.
            if (view.getChildAt(0).getTop() < 0) {
                canScroll = true;
            } else {
                canScroll = false;
            }
        }
        return canScroll;
    }

    /**
     * Always returns false, so the list still handles every event; DOWN and MOVE set velocities,
     * and UP and CANCEL start the ramp-down.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!this.enabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case 0:
                this.sendCancelEvent = true;
                this.started = false;
                break;
            case 1:
            case 3:
                updateScroll();
                return false;
            case 2:
                break;
            default:
                return false;
        }
        float xTargetVelocity = computeAxisDelta(event.getX(), (float) v.getWidth(), (float) this.view.getWidth(), 0);
        float yTargetVelocity = computeAxisDelta(event.getY(), (float) v.getHeight(), (float) this.view.getHeight(), 1);
        CardData state = this.scrollState;
        state.targetVelocityX = xTargetVelocity;
        state.targetVelocityY = yTargetVelocity;
        // An active scroll just takes the new velocities; an idle one starts only if the list can
        // move.
        if (!this.active) {
            if (canScrollFurther()) {
                if (this.scrollRunnable == null) {
                    this.scrollRunnable = new TaskRunnable(0, this);
                }
                this.active = true;
                this.justStarted = true;
                // The first start of a gesture is posted after the tap timeout; later starts run
                // at once.
                if (this.started) {
                    this.scrollRunnable.run();
                } else {
                    int i = this.delay;
                    if (i <= 0) {
                        this.scrollRunnable.run();
                    } else {
                        TaskRunnable runnable = this.scrollRunnable;
                        WeakHashMap viewMap = ViewSupport.propertyMap;
                        this.view.postOnAnimationDelayed(runnable, (long) i);
                    }
                }
                this.started = true;
            }
        }
        return false;
    }
}
