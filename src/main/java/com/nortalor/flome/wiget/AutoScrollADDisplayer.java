/*
 * Shows a list of advertisement images in a horizontally paging view whose height is derived from
 * its width, and pages through them on a timer. setAdvertise hands the list to the inner adapter,
 * which reports a thousand pages per ad so paging can keep moving forward and maps each page back
 * to an ad by remainder. The pager then starts in the middle of that range. Scrolling runs through
 * the shared RxTimerUtil timer only while more than one ad is set, and stopScroll cancels it.
 * Tapping an image opens its link in CommonActivity.
 */
package com.nortalor.flome.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.evnotra.lib.utilandview.view.CirclePageIndicator;
import com.evnotra.lib.utilandview.view.ViewPagerWithListView;
import com.nortalor.flome.R;
import com.nortalor.flome.entity.Advertise;
import com.nortalor.flome.ui.common.CommonActivity;
import com.nortalor.flome.utils.RxTimerUtil;
import com.nortalor.flome.utils.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 自动轮播的广告位控件，高度按 ratio（宽/高）由宽度计算得出。
 */
public class AutoScrollADDisplayer extends RelativeLayout {
    private final static String TAG = "AutoScrollADDisplayer";
    private static final long DEFAULT_DISPLAY_TIME = 3000;
    private static final float DEFAULT_RATIO = 2.4f;    // 控件的宽度/高度，默认为 2.4

    private long displayTime = DEFAULT_DISPLAY_TIME;    // 广告维持显示的毫秒时间
    private long delayTime = DEFAULT_DISPLAY_TIME;      // 自动滚动的间隔毫秒时间
    /**
     * In dp, converted to pixels only when a rounded image view is created; it takes effect only
     * after setImageCornerRadius sets isRoundCorner.
     */
    private int cornerRadius = 8;
    private boolean isRoundCorner = false;
    private float ratio = DEFAULT_RATIO;
    private ViewPagerWithListView vp;
    private ImageView mIvClose;
    private AdPagerAdapter maxAdapter;
    public CirclePageIndicator cpi;
    private Context context;
    // 滚动逻辑
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // 这个 View 是否在显示中
            if (getVisibility() == VISIBLE && isCanScroll()) {
                int nextPosition = vp.getCurrentItem() < maxAdapter.getCount() ?  //不能用 getRealCount() ，而是 getCount()
                        vp.getCurrentItem() + 1 : 1;
                vp.setCurrentItem(nextPosition);
                postDelayed(autoScroll, displayTime);
            }
        }
    };
    private List<Advertise> mAdvertise;

    public AutoScrollADDisplayer(Context context) {
        super(context);
        init(context, null);
    }

    public AutoScrollADDisplayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoScrollADDisplayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private boolean isCanScroll() {
        // A single ad gives a page count of 1, so neither the timer nor the indicator is used for
        // it.
        return (maxAdapter.getRealCount() > 1);
    }

    @Nullable
    public List<Advertise> getAdvertise() {
        return mAdvertise;
    }

    private void applyAdvDateToView() {
        // set adv to adapter
        maxAdapter.setAdvertises(mAdvertise, true);
        //设置 CirclePageIndicator 的真实 item 数量
        cpi.setViewPagerAndRealCount(vp, maxAdapter.getRealCount());
        if (!isCanScroll()) {
            cpi.setVisibility(INVISIBLE);
        } else {
            cpi.setVisibility(VISIBLE);
        }
        //设置 ViewPager 初始化位置
        vp.setCurrentItem((maxAdapter.getRealCount() * 500), false);
    }

    public void setDelayTime(long milliseconds) {
        delayTime = milliseconds;
    }

    public void setDisplayTime(long milliseconds) {
        displayTime = milliseconds;
    }

    /**
     * 设置圆角半径
     */
    public void setImageCornerRadius(int radius) {
        cornerRadius = radius;
        isRoundCorner = true;
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollADDisplayer);
        ratio = typedArray.getFloat(R.styleable.AutoScrollADDisplayer_ratio, DEFAULT_RATIO);
        typedArray.recycle();

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_ad_displayer, this);
        vp = findViewById(R.id.view_pager);
        mIvClose = findViewById(R.id.ivClose);
        mIvClose.setVisibility(GONE);
        cpi = findViewById(R.id.indicator);
        // In the layout editor no adapter is created, so maxAdapter stays null there. The
        // indicator is bound in a post so that it runs after the view has been attached and laid
        // out.
        if (!isInEditMode()) {
            maxAdapter = new AdPagerAdapter();
            vp.setAdapter(maxAdapter);
            post(() -> cpi.setViewPagerAndRealCount(vp, maxAdapter.getRealCount()));
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parent_width = MeasureSpec.getSize(widthMeasureSpec);//获取父控件的宽度
        // A ratio of 0 would divide by zero, so it is replaced by 1 and the height equals the
        // width.
        if (ratio == 0) {
            ratio = 1.0f;
        }
        // For example, a width of 1080 px with the default ratio of 2.4 gives an exact height of
        // 450 px.
        float skHeight = parent_width / ratio;//获取父控件根据一定的比例（这里是宽度比）计算出来的高度
        int height_mode = MeasureSpec.EXACTLY;//获取高的测量模式为精准模式
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) skHeight, height_mode);//生成新的heightMeasureSpec
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);//重新设置压缩后的高度
    }

    private void reset() {
        stopScroll();
        maxAdapter.clearAds();
        mAdvertise = null;
    }

    public void setAdvertise(@Nullable List<Advertise> advertise) {
        // A null or empty list clears everything. An equal list, compared element by element
        // through List.equals, is ignored so the current page and timer keep running. Any other
        // list replaces the old one and restarts scrolling.
        if (advertise == null || advertise.isEmpty()) {
            reset();
        } else if (!advertise.equals(mAdvertise)) {
            reset();
            this.mAdvertise = advertise;
            applyAdvDateToView();
            startScroll();
        }
    }

    public void setCloseBtnClickListener(@Nullable OnClickListener listener) {
        // The close button stays hidden from init until a listener is set here, even when that
        // listener is null.
        mIvClose.setVisibility(VISIBLE);
        mIvClose.setOnClickListener(listener);
    }

    public void setShowIndicator(boolean b) {
        cpi.setVisibility(b ? VISIBLE : INVISIBLE);
    }

    public void startScroll() {
        // The timer is static and shared, so the previous one is cancelled first; otherwise its
        // handle would be lost and it would keep ticking.
        stopScroll();

        if (isCanScroll()) {
            // 每隔 delayTime 毫秒滚动一次
            RxTimerUtil.startTimer(delayTime, number -> {
                // Ticks that arrive while the view is hidden are skipped, not queued, and the
                // timer keeps running.
                if (getVisibility() == VISIBLE && isCanScroll()) {
                    int nextPosition = vp.getCurrentItem() < maxAdapter.getCount() ?  //不能用 getRealCount() ，而是 getCount()
                            vp.getCurrentItem() + 1 : 0;
                    vp.setCurrentItem(nextPosition);
                }
            });
        }
    }

    public void stopScroll() {
        RxTimerUtil.cancelTimer();
    }

    /**
     * 简单的图片轮播适配器
     */
    private class AdPagerAdapter extends PagerAdapter {
        private final List<Advertise> ads = new ArrayList<>();
        private final LinkedList<ImageView> recycledViews = new LinkedList<>();

        AdPagerAdapter() {
        }

        private ImageView obtainImageView() {
            final ImageView iv;
            // A recycled view is returned as it is; it already had FIT_XY and its corner shape set
            // when it was first created.
            if (!recycledViews.isEmpty()) {
                return recycledViews.pop();
            } else {
                if (isRoundCorner) {
                    iv = new RoundedImageView(context);
                    ((RoundedImageView) iv).setCornerRadius(ScreenUtil.dp2px(cornerRadius));
                } else {
                    iv = new ImageView(context);
                }
            }

            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            return iv;
        }

        private void onAdClick(Advertise advertise, View view) {
            String links = advertise.getLinks();
            CommonActivity.Companion.start(context, links);
        }

        // 数据绑定
        private void bindAd(final Advertise ad, final ImageView iv) {
            ImageLoader.Companion.loadImage(context, ad.getUrls(), iv, R.mipmap.common_ic_default, true);
            iv.setOnClickListener(v -> onAdClick(ad, v));
        }

        /**
         * 广告数据更新
         *
         * @param ads      广告数据
         * @param isUpdata 是否要先清空原有的数据
         */
        void setAdvertises(List<Advertise> ads, boolean isUpdata) {
            if (isUpdata) {
                this.ads.clear();
            }

            // Copies the elements into the adapter's own list, so later changes to the caller's
            // list do not change the pages.
            this.ads.addAll(ads);
            notifyDataSetChanged();
        }

        void clearAds() {
            setAdvertises(Collections.emptyList(), true);
            // Dropping the recycled views means views built later pick up the current corner
            // setting.
            recycledViews.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            // Detached pages are kept in recycledViews and reused by obtainImageView, so at most a
            // few ImageViews exist at a time.
            ImageView view = (ImageView) object;
            container.removeView(view);
            recycledViews.push(view);
        }

        @Override
        public int getCount() {
            if (ads.isEmpty()) {
                return 0;
            } else if (ads.size() == 1) {
                return 1;
            } else {
                // For example, 4 ads report 4000 pages, which is enough pages for the automatic
                // scrolling to keep going.
                return ads.size() * 1000;
            }
        }

        @Override
        public @NonNull Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = obtainImageView();
            // The remainder maps every virtual page to a real ad, e.g. page 1501 with 3 ads shows
            // ad 1.
            final Advertise ad = ads.get(position % ads.size());
            bindAd(ad, iv);

            container.addView(iv, 0);
            return iv;
        }

        int getRealCount() {
            return ads.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page is reported as gone whenever notifyDataSetChanged runs, so the pager
            // rebuilds all visible pages and binds them to the new ad list.
            return POSITION_NONE;
        }
    }
}
