// Stand-in for IndexableRecyclerView's IndexableLayout (not served): a list of items grouped under title
// rows by first letter (header groups first, then A-Z, then "#"), with a side bar of the group indexes
// that scrolls to the group touched.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Puts the header groups and then the adapter's items into one list of rows, with a title row
 * before each group, and serves that list to the inner RecyclerView. The list is rebuilt after
 * setAdapter, addHeaderAdapter and the adapter's setDatas. The position of each title row goes to
 * the side bar, which turns the height of a touch into a slot and scrolls that group's title to
 * the top. Content rows are bound, and their clicks handled, through the adapter that owns them.
 */
public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final List<Row> rows = new ArrayList<>();
    private final List<SimpleHeaderAdapter<?>> headers = new ArrayList<>();
    private IndexableAdapter<?> adapter;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RowAdapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        int barWidth = (int) (24 * getResources().getDisplayMetrics().density);
        addView(indexBar, new LayoutParams(barWidth, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        rebuild();
    }

    public <T extends IndexableEntity> void addHeaderAdapter(SimpleHeaderAdapter<T> headerAdapter) {
        headers.add(headerAdapter);
        rebuild();
    }

    void rebuild() {
        rows.clear();
        List<String> indexes = new ArrayList<>();
        List<Integer> indexRows = new ArrayList<>();
        for (SimpleHeaderAdapter<?> header : headers) {
            indexes.add(header.index);
            indexRows.add(rows.size());
            rows.add(new Row(header.adapter, header.indexTitle, null, -1));
            for (int i = 0; i < header.datas.size(); i++) {
                rows.add(new Row(header.adapter, null, header.datas.get(i), i));
            }
        }
        if (adapter != null) {
            List<Row> items = new ArrayList<>();
            List<? extends IndexableEntity> datas = adapter.getDatas();
            for (int i = 0; i < datas.size(); i++) {
                items.add(new Row(adapter, null, datas.get(i), i));
            }
            // A stable sort: items of one group keep the order they were given in.
            Collections.sort(items, (a, b) -> groupOf(a.entity).compareTo(groupOf(b.entity)));
            String group = null;
            for (Row item : items) {
                String itemGroup = groupOf(item.entity);
                if (!itemGroup.equals(group)) {
                    group = itemGroup;
                    indexes.add(group.equals("[") ? "#" : group);
                    indexRows.add(rows.size());
                    rows.add(new Row(adapter, indexes.get(indexes.size() - 1), null, -1));
                }
                rows.add(item);
            }
        }
        indexBar.set(indexes, indexRows);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** A-Z by the first letter; "[" (sorting after Z) for anything else, shown as "#". */
    private static String groupOf(IndexableEntity entity) {
        String text = entity.getFieldIndexBy();
        if (text != null && !text.isEmpty()) {
            // In this stub only an ASCII letter starts a group, so a text that begins with a
            // Chinese character goes under "#", while the library sorts such texts by their
            // pinyin.
            String first = text.substring(0, 1).toUpperCase(Locale.ROOT);
            if (first.charAt(0) >= 'A' && first.charAt(0) <= 'Z') {
                return first;
            }
        }
        return "[";
    }

    private void scrollToRow(int row) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(row, 0);
        } else {
            recyclerView.scrollToPosition(row);
        }
    }

    private static final class Row {
        final IndexableAdapter owner;
        final String title;
        final IndexableEntity entity;
        final int originalPosition;

        Row(IndexableAdapter owner, String title, IndexableEntity entity, int originalPosition) {
            this.owner = owner;
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).title != null ? TYPE_TITLE : TYPE_CONTENT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType == TYPE_TITLE ? adapter.onCreateTitleViewHolder(parent) : adapter.onCreateContentViewHolder(parent);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            if (row.title != null) {
                row.owner.onBindTitleViewHolder(holder, row.title);
                holder.itemView.setOnClickListener(null);
                return;
            }
            row.owner.onBindContentViewHolder(holder, row.entity);
            holder.itemView.setOnClickListener(v -> {
                IndexableAdapter.OnItemContentClickListener listener = row.owner.getOnItemContentClickListener();
                if (listener != null) {
                    listener.onItemClick(v, row.originalPosition, holder.getBindingAdapterPosition(), row.entity);
                }
            });
        }
    }

    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float letterHeight;
        private List<String> indexes = new ArrayList<>();
        private List<Integer> indexRows = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(0xFF666666);
            letterHeight = paint.getTextSize() * 1.5f;
        }

        void set(List<String> indexes, List<Integer> indexRows) {
            this.indexes = indexes;
            this.indexRows = indexRows;
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    resolveSize((int) (letterHeight * indexes.size()), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < indexes.size(); i++) {
                canvas.drawText(indexes.get(i), getWidth() / 2f, letterHeight * (i + 1) - paint.descent(), paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int i = (int) (event.getY() / letterHeight);
            if (i >= 0 && i < indexRows.size()) {
                scrollToRow(indexRows.get(i));
            }
            return true;
        }
    }
}
