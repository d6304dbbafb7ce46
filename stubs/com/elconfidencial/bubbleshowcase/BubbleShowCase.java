// Stand-in for com.elconfidencial.bubbleshowcase.BubbleShowCase (not served here): a tutorial overlay over the
// activity that dims the screen except the target view (a rectangle for VIEW_LAYOUT, a circle for
// VIEW_SURFACE) and shows a bubble with the title and description; a tap anywhere dismisses it.
package com.elconfidencial.bubbleshowcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BubbleShowCase {

    public enum HighlightMode {
        VIEW_LAYOUT, VIEW_SURFACE
    }

    private final Activity activity;
    private final BubbleShowCaseBuilder builder;
    private FrameLayout overlay;

    BubbleShowCase(BubbleShowCaseBuilder builder) {
        this.activity = builder.activity;
        this.builder = builder;
    }

    void show() {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new FrameLayout(activity);
        overlay.addView(new Dim(activity, root, builder.targetView, builder.highlightMode, builder.backgroundColor),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final View bubble = bubble();
        overlay.addView(bubble, bubbleParams(root));
        overlay.setClickable(true);
        // A tap anywhere on the overlay dismisses it here, and no listener is told of the
        // dismissal.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The target is laid out after the tutorial is asked for, so the bubble is placed again before a draw.
        overlay.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                FrameLayout.LayoutParams params = bubbleParams(root);
                FrameLayout.LayoutParams current = (FrameLayout.LayoutParams) bubble.getLayoutParams();
                if (params.gravity == current.gravity && params.topMargin == current.topMargin
                        && params.bottomMargin == current.bottomMargin) {
                    return true;
                }
                bubble.setLayoutParams(params);
                return false;
            }
        });
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    private static Rect targetRect(View root, View targetView) {
        if (targetView == null) {
            return null;
        }
        int[] target = new int[2];
        int[] origin = new int[2];
        targetView.getLocationInWindow(target);
        root.getLocationInWindow(origin);
        int left = target[0] - origin[0];
        int top = target[1] - origin[1];
        return new Rect(left, top, left + targetView.getWidth(), top + targetView.getHeight());
    }

    /**
     * A plain white box holding only the title and the description, with no arrow pointing at the
     * target and no image, unlike the library's bubble.
     */
    private View bubble() {
        int padding = dp(12);
        LinearLayout bubble = new LinearLayout(activity);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setBackgroundColor(Color.WHITE);
        bubble.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setTextColor(Color.BLACK);
        title.setText(builder.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleTextSize);
        TextView description = new TextView(activity);
        description.setTextColor(Color.DKGRAY);
        description.setText(builder.description);
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.descriptionTextSize);
        bubble.addView(title);
        bubble.addView(description);
        return bubble;
    }

    private FrameLayout.LayoutParams bubbleParams(View root) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(16);
        params.rightMargin = dp(16);
        Rect target = targetRect(root, builder.targetView);
        if (target == null) {
            params.gravity = Gravity.CENTER_VERTICAL;
        } else if (target.centerY() < root.getHeight() / 2) {
            params.gravity = Gravity.TOP;
            params.topMargin = target.bottom + dp(8);
        } else {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = root.getHeight() - target.top + dp(8);
        }
        return params;
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    private static final class Dim extends View {
        private final View root;
        private final View targetView;
        private final HighlightMode mode;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        Dim(Context context, View root, View targetView, HighlightMode mode, int color) {
            super(context);
            this.root = root;
            this.targetView = targetView;
            this.mode = mode;
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            Rect target = targetRect(root, targetView);
            if (target != null) {
                if (mode == HighlightMode.VIEW_SURFACE) {
                    float radius = Math.max(target.width(), target.height()) / 2f;
                    path.addCircle(target.exactCenterX(), target.exactCenterY(), radius, Path.Direction.CW);
                } else {
                    path.addRect(target.left, target.top, target.right, target.bottom, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
