/*
 * Shows help entries in a RecyclerView whose item list comes from HelpViewModel's LiveData and is
 * replaced on each emission. A click on a ToggleItem flips its expanded state after a short delay
 * and redraws that one row. Other item events do nothing. Each resume logs a help-screen analytics
 * event.
 */
package com.dalvivik.android.datacounter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics3.AnalyticsEvent;
import app.analytics3.FirebaseAnalyticsHelper;
import app.listview.adapter.ItemAdapter;
import viewmodel.HelpViewModel;

import adapter.ListItem;
import adapter.ToggleItem;

import com.dalvivik.android.datacounter.LayoutIds;
import com.dalvivik.android.datacounter.ViewIds;

import androidx.lifecycle.Observer;

import java.util.List;

public class HelpActivity extends HelpBaseActivity implements ItemAdapter.ItemListener {

    private final Handler handler = new Handler();

    private RecyclerView recyclerView;
    private ItemAdapter adapter;

    FirebaseAnalyticsHelper analytics;

    /**
     * Casts each emission to a raw List, since the observer is typed Object; the null check skips
     * updates while no adapter exists.
     */
    private final Observer<Object> listObserver = new Observer<Object>() {
        @Override
        public void onChanged(Object list) {
            updateItems((List) list);
        }

        public void updateItems(List list) {
            if (adapter != null) {
                adapter.setItems(list);
            }
        }
    };

    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, HelpActivity.class);
            context.startActivity(intent);
        }
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityHelp);

        setupToolbar();

        recyclerView = findViewById(ViewIds.recyclerView);

        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(this);

        HelpViewModel viewModel = new ViewModelProvider(this).get(HelpViewModel.class);
        // Bound to this activity's lifecycle, so updates arrive only while it is started and the
        // observer is removed on destroy.
        viewModel.getItems().observe(this, listObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics.logEvent(AnalyticsEvent.faq_screen_view);
    }

    /**
     * Returning false leaves the long click unconsumed.
     */
    @Override
    public boolean onItemLongClick(View v, ListItem item) {
        return false;
    }

    @Override
    public void onItemClick(final View v, final ListItem item) {
        if (item instanceof ToggleItem) {
            // After the 180 ms delay the row position is looked up from v when the task runs, not
            // at click time.
            handler.postDelayed(() -> toggleItemSelection(item, v), 180);
        }
    }

    @Override
    public void onItemChecked(View v, ListItem item, boolean isChecked) { }

    @Override
    public void onCreateItemContextMenu(ContextMenu menu, View v, ListItem item) { }

    /**
     * Called only from onItemClick after its ToggleItem check, which the cast below relies on.
     */
    private void toggleItemSelection(final ListItem item, final View v) {
        final ToggleItem toggleItem = (ToggleItem) item;

        toggleItem.toggleExpanded();
        adapter.notifyItemChanged(recyclerView.getChildAdapterPosition(v));
    }
}
