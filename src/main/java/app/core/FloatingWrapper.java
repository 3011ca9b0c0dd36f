/*
 * Lays a content view under a header and footer in a FrameLayout and turns drags past the
 * content's scroll limits into refresh callbacks. onInterceptTouchEvent records the press position
 * and takes the rest of the gesture once a move heads toward the start while the content cannot
 * scroll back, or toward the end while it cannot scroll on. onTouchEvent then tracks the signed
 * distance in pulled, shows the matching header or footer with its pull or release text, and on
 * release calls onPull or onPush. Nothing is intercepted until a callback is set and refresh is
 * enabled.
 */
package app.core;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh frame around a scrolling flex container: a header shown while the content is
 * pulled down (or right, for direction 1) from its start and a footer while pushed past its end.
 * Releasing past the header's height calls onPull, past the footer's onPush.
 */
public class FloatingWrapper extends FrameLayout {

    private final TextView header;
    private final TextView footer;
    private View content;
    private RefreshCallback refreshCallback;
    private boolean refreshEnabled = true;
    /**
     * Only 1 selects the horizontal axis; 2 and every other value use Y positions and vertical
     * scroll checks.
     */
    private int scrollDirection = 2;
    private String headerPullText;
    private String headerReleaseText;
    private String footerPullText;
    private String footerReleaseText;
    /**
     * Position along the scroll axis at ACTION_DOWN, recorded in onInterceptTouchEvent.
     */
    private float downPos;
    /**
     * Signed drag length from downPos: positive pulls the header side, zero or negative the footer
     * side.
     */
    private int pulled;

    public FloatingWrapper(Context context, boolean hasHeader, boolean hasFooter, ViewGroup.LayoutParams params) {
        super(context);
        setLayoutParams(params);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(hasHeader ? INVISIBLE : GONE);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setVisibility(hasFooter ? INVISIBLE : GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setScrollDirection(int direction) {
        scrollDirection = direction;
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        // Index 0 keeps the content beneath the header and footer in drawing order, so they appear
        // over it.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRefreshCallback(RefreshCallback callback) {
        refreshCallback = callback;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setHeaderPullText(String text) {
        headerPullText = text;
    }

    public void setHeaderReleaseText(String text) {
        headerReleaseText = text;
    }

    public void setFooterPullText(String text) {
        footerPullText = text;
    }

    public void setFooterReleaseText(String text) {
        footerReleaseText = text;
    }

    public void setHeaderText(String text) {
        header.setText(text);
    }

    public void setFooterText(String text) {
        footer.setText(text);
    }

    public void setHeaderSkin(com.solvavo.api.ui.Skin skin) {
        header.setBackground(skin != null ? skin.getDrawable() : null);
    }

    public void setFooterSkin(com.solvavo.api.ui.Skin skin) {
        footer.setBackground(skin != null ? skin.getDrawable() : null);
    }

    private float pos(MotionEvent ev) {
        return scrollDirection == 1 ? ev.getX() : ev.getY();
    }

    /**
     * With no content both edges count as reached, so a drag either way is taken.
     */
    private boolean atStart() {
        return content == null || !(scrollDirection == 1 ? content.canScrollHorizontally(-1) : content.canScrollVertically(-1));
    }

    private boolean atEnd() {
        return content == null || !(scrollDirection == 1 ? content.canScrollHorizontally(1) : content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!refreshEnabled || refreshCallback == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downPos = pos(ev);
            pulled = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float d = pos(ev) - downPos;
            // Returning true routes the following events of this gesture to onTouchEvent.
            return (d > 0 && atStart()) || (d < 0 && atEnd());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pulled = (int) (pos(ev) - downPos);
                // The threshold is the header or footer height, at least 1, doubled: a 40-pixel
                // header needs a drag past 80 before the release text shows.
                boolean released = Math.abs(pulled) > Math.max((pulled > 0 ? header : footer).getHeight(), 1) * 2;
                if (pulled > 0) {
                    header.setVisibility(VISIBLE);
                    // Text is swapped only when the matching string was set; otherwise the text
                    // from setHeaderText stays.
                    if (released ? headerReleaseText != null : headerPullText != null) {
                        header.setText(released ? headerReleaseText : headerPullText);
                    }
                } else {
                    footer.setVisibility(VISIBLE);
                    if (released ? footerReleaseText != null : footerPullText != null) {
                        footer.setText(released ? footerReleaseText : footerPullText);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never fires; an up fires on the same threshold as the release text
                // above.
                boolean fire = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(pulled) > Math.max((pulled > 0 ? header : footer).getHeight(), 1) * 2;
                header.setVisibility(INVISIBLE);
                footer.setVisibility(INVISIBLE);
                if (fire && refreshCallback != null) {
                    if (pulled > 0) {
                        refreshCallback.onPull();
                    } else {
                        refreshCallback.onPush();
                    }
                }
                // Cleared so the next gesture starts from zero.
                pulled = 0;
                return true;
            default:
                // Returning true keeps the rest of the gesture coming here.
                return true;
        }
    }
}
