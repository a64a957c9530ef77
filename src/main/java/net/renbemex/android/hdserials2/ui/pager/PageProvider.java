/*
 * Serves a fixed array of BaseContentView pages to a ViewPager, using each page view as its own
 * key object. Pages are added to the container when instantiated and removed when destroyed, but
 * the array keeps them. The same instance, with its state, therefore comes back on the next visit.
 */
package net.renbemex.android.hdserials2.ui.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import net.renbemex.android.hdserials2.page.BaseContentView;

/**
 * Pager adapter over a fixed set of pages; the page titles feed the title indicator.
 */
public final class PageProvider extends PagerAdapter {

    private final BaseContentView[] pages;

    public PageProvider(BaseContentView... pages) {
        this.pages = pages;
    }

    public BaseContentView getPage(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity test works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view leaves the container but stays in pages, so it can be added again later.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages[position].getTitle();
    }

    /**
     * Stops every page's loading, for when the pager goes away.
     */
    public void destroy() {
        // Only cancels loads. The views are not removed or released.
        for (BaseContentView page : pages) {
            page.cancelLoading();
        }
    }
}
