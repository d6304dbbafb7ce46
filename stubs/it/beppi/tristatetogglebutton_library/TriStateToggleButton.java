// Stand-in for it.beppi.tristatetogglebutton_library.TriStateToggleButton (not served here): a toggle switch
// view (off, mid, on) that keeps its state, changes it on click (on to off, off or mid to on) and on
// setToggleOn/Off, and tells its listener each time the state changes.
package it.beppi.tristatetogglebutton_library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view draws a rounded track, grey, amber or green for off, mid or on, with a white knob at
 * the left, centre or right. Its listener gets the new state, true only for on, and the state's
 * ordinal (off 0, mid 1, on 2). Setting the state it already has tells the listener nothing.
 */
public class TriStateToggleButton extends View {

    public enum ToggleStatus {
        off, mid, on
    }

    public interface OnToggleChanged {
        void onToggle(ToggleStatus toggleStatus, boolean booleanToggleStatus, int toggleIntValue);
    }

    private ToggleStatus toggleStatus = ToggleStatus.off;
    private OnToggleChanged listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public TriStateToggleButton(Context context) {
        this(context, null);
    }

    public TriStateToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriStateToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (50 * density));
        setMinimumHeight((int) (28 * density));
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public ToggleStatus getToggleStatus() {
        return toggleStatus;
    }

    public void setToggleOn() {
        setToggleStatus(ToggleStatus.on);
    }

    public void setToggleOff() {
        setToggleStatus(ToggleStatus.off);
    }

    @Override
    public boolean performClick() {
        setToggleStatus(toggleStatus == ToggleStatus.on ? ToggleStatus.off : ToggleStatus.on);
        return super.performClick();
    }

    private void setToggleStatus(ToggleStatus status) {
        if (status == toggleStatus) {
            return;
        }
        toggleStatus = status;
        invalidate();
        if (listener != null) {
            listener.onToggle(status, status == ToggleStatus.on, status.ordinal());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        paint.setColor(toggleStatus == ToggleStatus.on ? Color.rgb(67, 160, 71)
                : toggleStatus == ToggleStatus.mid ? Color.rgb(255, 179, 0) : Color.rgb(189, 189, 189));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float cx = toggleStatus == ToggleStatus.on ? w - radius : toggleStatus == ToggleStatus.mid ? w / 2f : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius * 0.8f, paint);
    }
}
