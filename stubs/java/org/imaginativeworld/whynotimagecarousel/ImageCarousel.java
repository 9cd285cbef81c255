// Stand-in for org.imaginativeworld.whynotimagecarousel.ImageCarousel (WhyNotImageCarousel, not served):
// a horizontal pager on an androidx RecyclerView with a PagerSnapHelper.
package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import me.relex.circleindicator.CircleIndicator2;

import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener;
import org.imaginativeworld.whynotimagecarousel.listener.CarouselOnScrollListener;
import org.imaginativeworld.whynotimagecarousel.model.CarouselGravity;
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;
import org.imaginativeworld.whynotimagecarousel.model.CarouselType;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are made and bound by the CarouselListener; until one is set the carousel shows no page.
 * Changing the data goes back to the first page.
 */
public class ImageCarousel extends FrameLayout {

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final PageAdapter adapter = new PageAdapter();
    private List<CarouselItem> data = new ArrayList<>();
    private CarouselListener carouselListener;
    private CarouselOnScrollListener onScrollListener;
    private CarouselType carouselType = CarouselType.BLOCK;
    private CarouselGravity carouselGravity;
    private CircleIndicator2 indicator;

    public ImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new CenterDecoration());
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                int position = currentPosition();
                if (onScrollListener != null && position != RecyclerView.NO_POSITION)
                    onScrollListener.onScrollStateChanged(rv, newState, position, data.get(position));
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int position = currentPosition();
                if (onScrollListener != null && position != RecyclerView.NO_POSITION)
                    onScrollListener.onScrolled(rv, dx, dy, position, data.get(position));
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Stops a running page scroll when the owner pauses; lets go of the lifecycle when it ends. */
    public void registerLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // Only stops the scroll in progress; there is no autoplay here to pause or to
                // restart on ON_RESUME, unlike the library's carousel, which pauses and resumes
                // its autoplay.
                if (event == Lifecycle.Event.ON_PAUSE)
                    recyclerView.stopScroll();
                else if (event == Lifecycle.Event.ON_DESTROY)
                    source.getLifecycle().removeObserver(this);
            }
        });
    }

    public void registerLifecycle(LifecycleOwner lifecycleOwner) {
        registerLifecycle(lifecycleOwner.getLifecycle());
    }

    public void setData(List<CarouselItem> data) {
        this.data = new ArrayList<>(data);
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() > 0)
            recyclerView.smoothScrollToPosition(0);
    }

    public List<CarouselItem> getData() {
        return data;
    }

    public void setCarouselType(CarouselType carouselType) {
        this.carouselType = carouselType;
        adapter.notifyDataSetChanged();
    }

    public void setCarouselGravity(CarouselGravity carouselGravity) {
        this.carouselGravity = carouselGravity;
        recyclerView.invalidateItemDecorations();
    }

    /** The indicator shows one dot per page and follows the snapped page. */
    public void setIndicator(CircleIndicator2 indicator) {
        if (this.indicator != null)
            adapter.unregisterAdapterDataObserver(this.indicator.getAdapterDataObserver());
        this.indicator = indicator;
        indicator.attachToRecyclerView(recyclerView, snapHelper);
        adapter.registerAdapterDataObserver(indicator.getAdapterDataObserver());
    }

    /** A new listener makes new pages: views made by the previous one are dropped. */
    public void setCarouselListener(CarouselListener carouselListener) {
        this.carouselListener = carouselListener;
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setOnScrollListener(CarouselOnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /** Scrolls to the next page; on the last page nothing happens. */
    public void next() {
        int position = currentPosition();
        if (position != RecyclerView.NO_POSITION && position + 1 < adapter.getItemCount())
            recyclerView.smoothScrollToPosition(position + 1);
    }

    /** Scrolls to the page at position; the scroll listener hears the scroll settle there. */
    public void setCurrentPosition(int position) {
        if (position >= 0 && position < adapter.getItemCount())
            recyclerView.smoothScrollToPosition(position);
    }

    private int currentPosition() {
        View snapped = snapHelper.findSnapView(layoutManager);
        int position = snapped == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapped);
        return position < adapter.getItemCount() ? position : RecyclerView.NO_POSITION;
    }

    private static class PageHolder extends RecyclerView.ViewHolder {

        final ViewBinding binding;
        final int layoutWidth;

        PageHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            layoutWidth = params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.width;
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<PageHolder> {

        @Override
        public int getItemCount() {
            // Zero while no listener is set, so onCreateViewHolder and onBindViewHolder never run
            // with carouselListener null; the library instead falls back to its own image page
            // layout.
            return carouselListener == null ? 0 : data.size();
        }

        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PageHolder(carouselListener.onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent));
        }

        @Override
        public void onBindViewHolder(PageHolder holder, int position) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params == null)
                params = new RecyclerView.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = carouselType == CarouselType.BLOCK ? ViewGroup.LayoutParams.MATCH_PARENT : holder.layoutWidth;
            holder.itemView.setLayoutParams(params);
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getBindingAdapterPosition();
                if (at != RecyclerView.NO_POSITION)
                    carouselListener.onClick(at, data.get(at));
            });
            holder.itemView.setOnLongClickListener(v -> {
                int at = holder.getBindingAdapterPosition();
                if (at != RecyclerView.NO_POSITION)
                    carouselListener.onLongClick(at, data.get(at));
                return true;
            });
            carouselListener.onBindViewHolder(holder.binding, data.get(position), position);
        }
    }

    /** With SHOWCASE and CENTER, room before the first and after the last page to centre them. */
    private class CenterDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (carouselType != CarouselType.SHOWCASE || carouselGravity != CarouselGravity.CENTER
                    || position == RecyclerView.NO_POSITION)
                return;
            int width = view.getLayoutParams().width;
            if (width <= 0) {
                view.measure(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(parent.getHeight(), MeasureSpec.AT_MOST));
                width = view.getMeasuredWidth();
            }
            int side = Math.max(0, (parent.getWidth() - width) / 2);
            if (position == 0)
                outRect.left = side;
            if (position == state.getItemCount() - 1)
                outRect.right = side;
        }
    }
}
