package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterViewFlipper;

/** Stand-in for the support library's ViewPager: shows one page of its adapter at a time. */
public class ViewPager extends AdapterViewFlipper {
    private i listener;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(i listener) {
        this.listener = listener;
    }

    /** Reports as a settling pager does: state 2, the page, then state 0. */
    public void setCurrentItem(int item) {
        listener.a(2);
        setDisplayedChild(item);
        listener.b(item);
        listener.a(0);
    }

    public int getCurrentItem() {
        return getDisplayedChild();
    }

    /** OnPageChangeListener: a is onPageScrollStateChanged, b is onPageSelected. */
    public static class i {
        public void a(int state) {
        }

        public void b(int position) {
        }
    }
}
