package app.listview.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.usage2.SimpleDataUsage;

/**
 * The device usage list of UsageFragment: a header row per period (its label) followed by one row
 * per source (mobile, per SIM or roaming, and Wi-Fi) with its download and upload totals. Pages
 * loaded one after another are merged; a new search replaces the list.
 */
public class UsageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Told which row was tapped: the row, its subscriber id (null for Wi-Fi or a single SIM), the
     * row view, and whether the row counts mobile or Wi-Fi data.
     */
    public interface UsageItemListener {
        void onItemClick(SimpleDataUsage item, String subscriberId, View anchor, boolean showMobileData, boolean showWifiData);
    }

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ROW = 1;

    private final Context context;
    private final List<SimpleDataUsage> items = new ArrayList<>();
    private UsageItemListener listener;

    public UsageAdapter(Context context) {
        this.context = context;
    }

    public void setListener(UsageItemListener listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * With isSearching the list becomes newItems. Otherwise each new row replaces the equal row
     * already shown (same start, name and subscriber) or joins the list, which stays newest period
     * first with each header above its rows.
     */
    public void updateItems(List newItems, boolean isSearching) {
        if (isSearching) {
            items.clear();
        }
        if (newItems != null) {
            for (Object o : newItems) {
                SimpleDataUsage item = (SimpleDataUsage) o;
                int index = items.indexOf(item);
                if (index >= 0) {
                    items.set(index, item);
                } else {
                    items.add(item);
                }
            }
        }
        // A stable sort: rows of one period keep the order they were built in.
        Collections.sort(items, (a, b) -> {
            if (a.startTime != b.startTime) {
                return Long.compare(b.startTime, a.startTime);
            }
            return Boolean.compare(b.isHeader, a.isHeader);
        });
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_ROW;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            TextView title = new TextView(parent.getContext());
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            title.setPadding(dp(16), dp(12), dp(16), dp(4));
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            return new HeaderHolder(title);
        }
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(dp(16), dp(8), dp(16), dp(8));
        row.setClickable(true);
        TextView name = new TextView(parent.getContext());
        name.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView download = new TextView(parent.getContext());
        download.setPadding(dp(8), 0, dp(8), 0);
        TextView upload = new TextView(parent.getContext());
        row.addView(name);
        row.addView(download);
        row.addView(upload);
        return new RowHolder(row, name, download, upload);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SimpleDataUsage item = items.get(position);
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).title.setText(item.name);
            return;
        }
        RowHolder row = (RowHolder) holder;
        row.name.setText(item.name);
        row.download.setText("\u2193 " + Formatter.formatFileSize(context, item.download));
        row.upload.setText("\u2191 " + Formatter.formatFileSize(context, item.upload));
        // Mobile rows are built with isActive set; the Wi-Fi row without.
        row.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item, item.subtitle, v, item.isActive, !item.isActive);
            }
        });
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;

        HeaderHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView download;
        final TextView upload;

        RowHolder(View itemView, TextView name, TextView download, TextView upload) {
            super(itemView);
            this.name = name;
            this.download = download;
            this.upload = upload;
        }
    }
}
