// Stand-in for XPopup (com.lxj.xpopup, 2.5.16-2.6.4): the library is not served.
// BubbleAttachPopupView: content in a bubble with an arrow pointing at the anchor (XPopup.Builder.atView),
// shown below the anchor, or above it when isShowUp is set or the position is PopupPosition.Top.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class BubbleAttachPopupView extends BasePopupView {
    public boolean isShowUp;
    protected FrameLayout bubbleContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private int bubbleBgColor = Color.WHITE;
    private int bubbleShadowColor = Color.parseColor("#676767");
    private int bubbleShadowSize = (int) (6 * density);
    private int arrowRadius = (int) (2 * density);
    private int arrowHeight = (int) (9 * density);
    private int arrowOffset;
    private boolean arrowDown;
    private float arrowX;

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
        bubbleContainer = new FrameLayout(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawBubble(canvas, getWidth(), getHeight());
            }
        };
        bubbleContainer.setWillNotDraw(false);
        bubbleContainer.setLayerType(LAYER_TYPE_SOFTWARE, null);
        addView(bubbleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubbleBgColor = color;
        bubbleContainer.invalidate();
        return this;
    }

    public BubbleAttachPopupView setBubbleShadowColor(int color) {
        bubbleShadowColor = color;
        bubbleContainer.invalidate();
        return this;
    }

    public BubbleAttachPopupView setBubbleShadowSize(int size) {
        bubbleShadowSize = size;
        requestLayout();
        return this;
    }

    public BubbleAttachPopupView setArrowRadius(int radius) {
        arrowRadius = radius;
        bubbleContainer.invalidate();
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        arrowHeight = height;
        requestLayout();
        return this;
    }

    public BubbleAttachPopupView setArrowOffset(int offset) {
        arrowOffset = offset;
        requestLayout();
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bubbleContainer, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PopupPosition position = popupInfo == null ? null : popupInfo.popupPosition;
        // XPopup also sets isShowUp by itself from the room around the anchor, so a low anchor
        // gets its bubble above. This stub never sets it, so only the caller's isShowUp or
        // PopupPosition.Top puts the bubble above, and PopupPosition.Bottom overrides both.
        arrowDown = (isShowUp || position == PopupPosition.Top) && position != PopupPosition.Bottom;
        int s = bubbleShadowSize;
        bubbleContainer.setPadding(s, s + (arrowDown ? 0 : arrowHeight), s, s + (arrowDown ? arrowHeight : 0));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View atView = popupInfo == null ? null : popupInfo.atView;
        if (atView == null) {
            return;
        }
        int[] self = new int[2];
        int[] anchor = new int[2];
        getLocationInWindow(self);
        atView.getLocationInWindow(anchor);
        int anchorX = anchor[0] - self[0];
        int anchorY = anchor[1] - self[1];
        int w = bubbleContainer.getMeasuredWidth();
        int h = bubbleContainer.getMeasuredHeight();
        int x = Math.max(0, Math.min(getWidth() - w, anchorX + atView.getWidth() / 2 - w / 2 + popupInfo.offsetX));
        int y = arrowDown ? anchorY - h - popupInfo.offsetY : anchorY + atView.getHeight() + popupInfo.offsetY;
        bubbleContainer.layout(x, y, x + w, y + h);
        arrowX = anchorX + atView.getWidth() / 2f - x + arrowOffset;
        bubbleContainer.invalidate();
    }

    private void drawBubble(Canvas canvas, int w, int h) {
        float s = bubbleShadowSize, r = 6 * density, half = 7 * density;
        float l = s, t = s + (arrowDown ? 0 : arrowHeight), rt = w - s, b = h - s - (arrowDown ? arrowHeight : 0);
        float ax = Math.max(l + r + half, Math.min(rt - r - half, arrowX));
        Path path = new Path();
        path.moveTo(l + r, t);
        if (!arrowDown) {
            path.lineTo(ax - half, t);
            path.lineTo(ax, t - arrowHeight);
            path.lineTo(ax + half, t);
        }
        path.lineTo(rt - r, t);
        path.arcTo(new RectF(rt - 2 * r, t, rt, t + 2 * r), 270, 90);
        path.lineTo(rt, b - r);
        path.arcTo(new RectF(rt - 2 * r, b - 2 * r, rt, b), 0, 90);
        if (arrowDown) {
            path.lineTo(ax + half, b);
            path.lineTo(ax, b + arrowHeight);
            path.lineTo(ax - half, b);
        }
        path.lineTo(l + r, b);
        path.arcTo(new RectF(l, b - 2 * r, l + 2 * r, b), 90, 90);
        path.lineTo(l, t + r);
        path.arcTo(new RectF(l, t, l + 2 * r, t + 2 * r), 180, 90);
        path.close();
        paint.setColor(bubbleBgColor);
        paint.setShadowLayer(bubbleShadowSize, 0, 0, bubbleShadowColor);
        paint.setPathEffect(arrowRadius > 0 ? new CornerPathEffect(arrowRadius) : null);
        canvas.drawPath(path, paint);
    }
}
