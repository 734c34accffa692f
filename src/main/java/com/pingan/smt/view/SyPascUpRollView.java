/*
 * Vertical ticker that shows one item and rolls upward to the next on a timer. A Handler message
 * starts a Scroller animation one view-height tall, and computeScroll drives it. When it ends,
 * rollToNext removes the top child and appends the next one. The layout pass this triggers snaps
 * the scroll back to zero and, while rolling is set, schedules the next message. Adapters build
 * and cache one view per data position.
 */
package com.pingan.smt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.garneren.lib.widget.R;

import java.util.ArrayList;
import java.util.List;

public class SyPascUpRollView extends LinearLayout implements View.OnLayoutChangeListener {
    /**
     * 每条item的高度
     */
    private int mItemHeight;

    /**
     * 每条item中的最大宽度
     */
    private int maxItemWidth;

    /**
     * 处于滚动开始的位置
     */
    private int rollIndex = 0;

    /**
     * 是否正在滚动
     */
    private boolean rolling = false;

    /**
     * 准备滚动
     */
    private boolean pendingScroll = false;

    /**
     * 动画的滚动持续的时间(默认1s)
     */
    private int rollDuration = 1000;

    /**
     * 滚动间隔(默认3s)
     */
    private int rollInterval = 3000;

    private OnItemClickListener onItemClickListener;

    /**
     * 加载数据的适配器
     */
    private RollAdapter adapter;

    /**
     * Drives the upward scroll animation; computeScroll applies its current offsets.
     */
    private Scroller mScroller;

    /**
     * 轮播循环的handler
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // 设置准备滚动
                pendingScroll = true;
                // 向上滚动一个item view的高度
                int offset = getHeight();
                // Scrolls from y 0 to the view's own height, which onMeasure sets to one item's
                // height, so one item slides out over rollDuration ms (1000 by default).
                mScroller.startScroll(0, 0, 0, offset, rollDuration);
                invalidate();
            }
            return false;
        }
    });

    /**
     * 每个子view的点击事件
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The index is the clicked view's position in the adapter's view cache, or -1 if
                // the view is not cached.
                onItemClickListener.onItemClick(v, adapter.getItemId(v));
            }
        }
    };

    public SyPascUpRollView(Context context) {
        this(context, null);
    }

    public SyPascUpRollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyPascUpRollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        // Attribute indices are positional in the UpRollView styleable: index 1 is read as the
        // interval and index 0 as the duration, with the same defaults as the field initializers.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.UpRollView);
        rollInterval = typedArray.getInteger(1, 3000);
        rollDuration = typedArray.getInteger(0, 1000);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            //测量的时候需要把view的parent的specMode加入到height的测量中
            view.measure(widthMeasureSpec, getDefaultSize(0, MeasureSpec.AT_MOST));
            maxItemWidth = Math.max(view.getMeasuredWidth(), maxItemWidth);
            // The height comes from the last child measured; the view takes it as its own height,
            // so with equal-height items only one item is visible.
            mItemHeight = view.getMeasuredHeight();
        }
        int width = widthMeasureSpec;
        setMeasuredDimension(width, mItemHeight);
    }


    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else {
            // pendingScroll makes rollToNext run once per roll, not on every idle computeScroll
            // call.
            if (mScroller.isFinished() && pendingScroll) {
                rollToNext();
                pendingScroll = false;
            }
            super.computeScroll();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        //取出监听器,避免循环调用
        removeOnLayoutChangeListener(this);
        // 复原初始状态，准备开始滚动
        scrollTo(0, 0);
        //开始循环滚动, unless stopRolling was called during the roll
        if (rolling) {
            // The next message is posted rollInterval ms after the snap back, so one full cycle is
            // the interval plus the duration, for example 3000 + 1000 ms.
            scheduleNextRoll(rollInterval);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        bindClickListeners();
    }

    public void setItemHeight(int itemHeight) {
        this.mItemHeight = itemHeight;
        invalidate();
    }

    public void reloadViews() {
        if (adapter != null) {
            // Stopping first clears any queued roll message, so an old timer cannot scroll the new
            // children.
            stopRolling();
            removeAllViewsInLayout();
            rollIndex = 0;
            rolling = true;
            int itemCount = adapter.getCount();
            // Zero items leave the view empty, one item is shown without rolling, and two or more
            // start the timer.
            if (itemCount > 1) {
                //添加两个view,最多一次只能显示两个item数据的view
                addView(adapter.getView(0));
                // The second view sits just below the visible area and is the one that scrolls
                // into view.
                addView(adapter.getView(1));
                //数据大于1才进行滚动
                scheduleNextRoll(rollInterval);
            } else if (itemCount == 1) {
                addView(adapter.getView(0));
            }
        }
    }

    /**
     * 手动停止滚动
     */
    public void stopRolling() {
        rolling = false;
        mHandler.removeMessages(0);
    }

    public int getRollDuration() {
        return rollDuration;
    }

    public void setRollDuration(int rollDuration) {
        this.rollDuration = rollDuration;
    }

    public int getRollInterval() {
        return rollInterval;
    }

    public void setRollInterval(int rollInterval) {
        this.rollInterval = rollInterval;
    }

    public RollAdapter getAdapter() {
        return adapter;
    }

    /**
     * This does not rebuild the children; reloadViews must be called afterwards to show the
     * adapter's data.
     */
    public void setAdapter(RollAdapter adapter) {
        this.adapter = adapter;
        adapter.attachRollView(this);
        //设置点击事件
        bindClickListeners();
    }

    /**
     * Clearing first keeps at most one roll message queued, so repeated calls reset the delay
     * instead of stacking rolls.
     */
    private void scheduleNextRoll(long delay) {
        //清除handler的消息
        mHandler.removeMessages(0);
        //发送一条0消息进行轮播
        mHandler.sendEmptyMessageDelayed(0, delay);
    }

    /**
     * 滚动一个item的高度的时候进行调用
     */
    private void rollToNext() {
        // The listener is attached before the children change, so the layout those changes trigger
        // reaches onLayoutChange, which resets the offset and detaches the listener.
        addOnLayoutChangeListener(this);
        //控件在置初始位置的时候进行布局操作
        int count = adapter.getCount();
        if (count > 1) {
            // With 3 items, the first roll removes view 0, raises rollIndex to 1 and appends view
            // 2, leaving views 1 and 2; the next roll leaves views 2 and 0.
            removeView(adapter.getView(rollIndex % count));
            rollIndex++;
            addNextView(rollIndex + 1);
        }
    }

    private void addNextView(int position) {
        // Wraps around by the count, so a position equal to the count reuses the cached view of
        // item 0.
        View newView = adapter.getView(position % adapter.getCount());
        // addView throws for a view that already has a parent, so a cached view still attached
        // somewhere is detached first.
        if (newView.getParent() != null) {
            ((ViewGroup) newView.getParent()).removeView(newView);
        }
        addView(newView);
    }


    public interface OnItemClickListener {
        /**
         * 每个view的点击事件
         *
         * @param view  点击的子view(parentable view)
         * @param index 位置索引
         */
        void onItemClick(View view, int index);
    }

    /**
     * 设置每个子控件的点击事件
     */
    private void bindClickListeners() {
        if (adapter != null) {
            // Calls getView for every position in order, which in TextRollAdapter builds and
            // caches any view not yet created.
            for (int i = 0; i < adapter.getCount(); i++) {
                adapter.getView(i).setOnClickListener(mOnClickListener);
            }
        }
    }

    /**
     * 轮播适配器
     */
    public static abstract class RollAdapter<T> {
        protected Context mContext;
        protected SyPascUpRollView rollView;
        protected List<T> mDatas;
        /**
         * Cache of built views in position order; its indices are the ids reported to click
         * listeners.
         */
        protected List<View> mViews;

        public RollAdapter(Context context, List<T> datas) {
            this.mContext = context;
            mDatas = datas;
            mViews = new ArrayList<>();
        }

        /**
         * 关联控件
         */
        public void attachRollView(SyPascUpRollView pascUpRollView) {
            this.rollView = pascUpRollView;
        }

        /**
         * 数据的数目
         */
        public int getCount() {
            return mDatas != null ? mDatas.size() : 0;
        }

        public int getItemId(View itemView) {
            return mViews.indexOf(itemView);
        }


        public T getItem(int position) {
            return mDatas != null && mDatas.size() - 1 >= position ? mDatas.get(position) : null;
        }

        /**
         * Must return the same instance for a position on every call, because the roll view
         * removes children by fetching them through getView.
         */
        public abstract View getView(int position);
    }

    public static class TextRollAdapter extends RollAdapter<List<String>> {

        /**
         * The gap is in pixels and is applied as a top margin on every line after the first.
         */
        int lineGap = 0;
        int lineCount = 2;
        int lineLayoutId = com.pingan.smt.R.layout.pasc_up_roll_view_line_text_view;

        public void setLineGap(int lineGap) {
            this.lineGap = lineGap;
        }

        public void setLineLayoutId(int lineLayoutId) {
            this.lineLayoutId = lineLayoutId;
        }

        public void setLineCount(int lineCount) {
            this.lineCount = lineCount;
        }

        public TextRollAdapter(Context context, List<List<String>> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position) {
            View view;
            // With no data this returns null; reloadViews checks the count first, so it never asks
            // for a view then.
            if (mDatas == null || mDatas.isEmpty()) {
                return null;
            }
            //刚开始adapter中没有存放任何view
            if (mViews.size() == position) {
                //第一个任何内容都为空的
                view = LayoutInflater.from(mContext).inflate(com.pingan.smt.R.layout.pasc_up_roll_view_multi_line_text_view, null);
                // A view is built only for the next uncached position, and other positions read
                // the cache, so positions must first be requested in order from 0.
                List<String> item = getItem(position);
                int itemCount = item.size();
                // virtualContainer always gets lineCount lines, while realContainer gets only as
                // many as the item has; for example, lineCount 2 with a one-string item gives two
                // and one.
                LinearLayout virtualContainer = (LinearLayout) view.findViewById(com.pingan.smt.R.id.virtualContainer);

                LinearLayout layout = (LinearLayout) view.findViewById(com.pingan.smt.R.id.realContainer);
                for (int j = 0; j < lineCount; j++) {
                    View virtualTextView = LayoutInflater.from(mContext).inflate(lineLayoutId, null);
                    if (j > 0) {
                        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, lineGap, 0, 0);
                        virtualTextView.setLayoutParams(params);
                    }
                    virtualContainer.addView(virtualTextView);
                    if (j < itemCount) {
                        View textView = LayoutInflater.from(mContext).inflate(lineLayoutId, null);
                        if (j > 0) {
                            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, lineGap, 0, 0);
                            textView.setLayoutParams(params);
                        }
                        TextView itemText = (TextView) textView.findViewById(com.pingan.smt.R.id.upRollTextView);
                        itemText.setText(item.get(j % itemCount));
                        layout.addView(textView);
                    }
                }
                mViews.add(view);
            } else {
                view = mViews.get(position);
            }
            return view;
        }
    }
}
