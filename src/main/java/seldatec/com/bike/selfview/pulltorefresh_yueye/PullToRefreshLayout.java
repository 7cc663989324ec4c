package seldatec.com.bike.selfview.pulltorefresh_yueye;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Holds one content view. A drag down while the content is at its top asks the listener to
 * refresh, a drag up while it is at its end asks it to load more; either one runs until the
 * listener reports it finished. Every touch first tells the listener through onEvent.
 */
public class PullToRefreshLayout extends RelativeLayout {
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);

        void onEvent();
    }

    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private int state = INIT;
    private float downY;
    private OnRefreshListener listener;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            listener.onEvent();
        } else if (listener != null && ev.getActionMasked() == MotionEvent.ACTION_UP && state == INIT) {
            float distance = ev.getY() - downY;
            float pull = 60 * getResources().getDisplayMetrics().density;
            if (distance > pull && canPullDown()) {
                state = REFRESHING;
                listener.onRefresh(this);
            } else if (distance < -pull && canPullUp()) {
                state = LOADING;
                listener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canPullDown() {
        View content = getChildAt(0);
        return content instanceof Pullable ? ((Pullable) content).canPullDown()
                : content == null || !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = getChildAt(0);
        return content instanceof Pullable ? ((Pullable) content).canPullUp()
                : content == null || !content.canScrollVertically(1);
    }

    /**
     * Ends a refresh; result 0 means it succeeded.
     */
    public void refreshFinish(int result) {
        if (state == REFRESHING) {
            state = INIT;
        }
    }

    /**
     * Ends a load-more; result 0 means it succeeded.
     */
    public void loadmoreFinish(int result) {
        if (state == LOADING) {
            state = INIT;
        }
    }
}
