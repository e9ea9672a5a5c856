/*
 * A RecyclerView adapter that hands layout choice, holder creation, binding and attach, detach and
 * recycle events to the ListItem objects in its list. It routes click, long-click, context-menu
 * and checked-change events back to an ItemListener, together with the ListItem the view belongs
 * to. Each item's view type is a layout resource id. getItemViewType stores the item it read in
 * lastItem, so the onCreateViewHolder call that follows can ask that same item to build the
 * holder. updateItems diffs the old and new lists through ItemDiffCallback, dispatches the changes
 * and may restore the scroll state. Most callbacks catch exceptions, log them and send them to
 * CrashReporter instead of throwing.
 */
package app.listview.adapter;

import android.content.res.Resources;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import timber.log.Timber;

import adapter.ListItem;
import com.dalvivik.android.datacounter.legacy.exception.CrashlyticsException;
import crash.CrashReporter;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The adapter passes itself four times into createViewHolder. The view events that come back here
 * are mapped to a ListItem by findItemForView before the listener is called.
 */
public class ItemAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnCreateContextMenuListener, View.OnLongClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Wraps a bare View. It is used for view type 0 and as the fallback when creating a holder
     * fails, so onCreateViewHolder always returns a holder.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each callback gets the view that fired plus the ListItem found from the adapter position. No
     * callback is made when no listener is set or when the view cannot be matched to an item.
     */
    public interface ItemListener {
        void onItemClick(View view, ListItem listItem);

        boolean onItemLongClick(View view, ListItem listItem);

        void onCreateItemContextMenu(ContextMenu menu, View view, ListItem listItem);

        void onItemChecked(View view, ListItem listItem, boolean checked);
    }

    public interface ScrollEndHandler {
    }

    public interface ScrollStateHandler {
    }

    /**
     * The item whose view type was last read in getItemViewType. findItemByViewType relies on it
     * to pick the model that creates a holder for that type.
     */
    private ListItem lastItem;

    /**
     * A raw list of ListItem objects that may be null; each method that reads it checks for null
     * first. Only updateItems replaces it.
     */
    private List items;
    /**
     * Handed to every holder created through createViewHolder. It is shared when the caller
     * supplies a pool.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private ItemListener listener;
    /**
     * Kept so that onDetachedFromRecyclerView can remove exactly the instance it added.
     */
    private RecyclerView.OnScrollListener scrollListener;

    private Map tagCache = new HashMap();

    /**
     * This constructor expects a view pool to be passed in.
     *
     * @param pool The pool to use, or null to create new pool
     */
    public ItemAdapter(RecyclerView.RecycledViewPool pool) {
        // A null argument gives this adapter a fresh pool of its own.
        if (pool != null) {
            viewPool = pool;
        } else {
            viewPool = new RecyclerView.RecycledViewPool();
        }
    }

    public ItemAdapter() {
        this(null);
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the same diff path as updateItems, but without saving or restoring any scroll state.
     */
    public void setItems(List items) {
        updateItems(items, null);
    }

    /**
     * Diffs the new list against the current one so RecyclerView gets fine-grained insert, remove,
     * move and change notifications instead of a full reset.
     */
    public void updateItems(List items, LinearLayoutManager linearLayoutManager) {
        Timber.d("newLiveAdapterItems:%s", items != null ? items.size() : "null");

        // The state is captured before any change is dispatched, so it reflects where the list was
        // scrolled before the update.
        Parcelable listState = null;
        if (linearLayoutManager != null) {
            listState = linearLayoutManager.onSaveInstanceState();
        }

        // The arguments go in as (new, old), which matches the constructor order of
        // ItemDiffCallback.
        ItemDiffCallback itemListDiffCallback = new ItemDiffCallback(items, this.items);
        DiffUtil.DiffResult diffUpdateResult = DiffUtil.calculateDiff(itemListDiffCallback);
        // The field must hold the new list before dispatchUpdatesTo runs. The notifications it
        // sends can make RecyclerView read counts and bind positions, and those reads must see the
        // new data.
        this.items = items;
        diffUpdateResult.dispatchUpdatesTo(this);

        // The saved state is restored only when the first visible position is at most 1. That
        // includes -1 (NO_POSITION) when nothing is visible. For example, at position 1 the old
        // scroll state comes back, while at position 5 the list stays where the diff left it.
        if (linearLayoutManager != null && linearLayoutManager.findFirstVisibleItemPosition() <= 1) {
            linearLayoutManager.onRestoreInstanceState(listState);
        }
    }

    /**
     * A scroll listener is added only for a LinearLayoutManager. Its callbacks do no work beyond
     * the base class call.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Timber.d(" ");

        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            scrollListener = new RecyclerView.OnScrollListener() {
                boolean fromStart = true;
                boolean fromEnd = false;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // No scroll state handling
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Clears the field after removal, so a later attach registers a fresh listener and a second
     * detach does nothing.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }

    /**
     * viewType doubles as a layout resource id, because it is passed straight to inflate below.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gets an empty placeholder view
        if (viewType == 0) {
            return new EmptyViewHolder(new View(parent.getContext()));
        }

        // Any failure here, such as a bad layout id or the IllegalStateException from
        // findItemByViewType, is reported and replaced by an empty holder rather than crashing the
        // list.
        try {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return findItemByViewType(viewType).createViewHolder(inflater.inflate(viewType, parent, false), viewPool, this,
                    this, this, this);
        } catch (Exception e) {
            String errorDescription = null;
            String layoutResourceName;
            try {
                // Tries to turn the id into a readable resource name for the report. If the
                // resource cannot be found, it falls back to the number as text.
                layoutResourceName = parent.getResources().getResourceName(viewType);
            } catch (Resources.NotFoundException resourceNotFoundException) {
                Timber.e(e);
                layoutResourceName = viewType + "";
            }

            errorDescription = String.format("Got exception while trying to create view holder. Returning empty view holder " +
                    "for layout resource with id %s and adapter items (max 6) %s.", layoutResourceName, summarizeItems(items, 6));
            Timber.e(e, errorDescription);
            CrashReporter.report(new CrashlyticsException(errorDescription, e));
            return new EmptyViewHolder(new View(parent.getContext()));
        }

    }

    /**
     * Looks in three steps: first the remembered lastItem, then the first list item with a
     * matching view type, and otherwise it throws. onCreateViewHolder catches that exception.
     */
    private ListItem findItemByViewType(int viewType) {
        //This should work (using saved last item used for creating a view holder) because
        // findItemByViewType is only called by onCreateViewHolder immediately after getItemViewType

        ListItem listItemModelForViewType = null;

        if (lastItem != null && lastItem.getViewType() == viewType) {
            listItemModelForViewType = lastItem;
        } else {
            Timber.w(
                    "Could not find last item for view type lookup. Reconsider how the view holders are created." + " Will try to look" +
                            " up item manually and throw exception if not found.");
            if (items != null) {
                for (Object item : items) {
                    if (((ListItem) item).getViewType() == viewType) {
                        listItemModelForViewType = (ListItem) item;
                        break;
                    }
                }
            }
        }

        if (listItemModelForViewType != null) {
            return listItemModelForViewType;
        }

        throw new IllegalStateException("Could not find model for view type: " + viewType);
    }

    /**
     * Keeps the crash text short. For example, with 10 items and a maximum of 6, only elements 0
     * to 5 are printed. If the list is changed during toString, the exception text is returned
     * instead.
     */
    private String summarizeItems(List items, int summaryMaxItems) {
        try {
            if (items == null) {
                return "null";
            }

            if (items.size() > summaryMaxItems) {
                items = items.subList(0, summaryMaxItems);
            }
            return items.toString();
        } catch (ConcurrentModificationException concurrentModificationException) {
            return concurrentModificationException.toString();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (items != null) {
            // Stays -2 in the error message when the exception is thrown before a real position is
            // read.
            int position = -2;
            try {
                position = holder.getBindingAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an adapter position, so no
                // item is told.
                if (position != RecyclerView.NO_POSITION) {
                    // The list may have shrunk since this holder was bound. An index past the end
                    // is logged instead of being read.
                    if (position < items.size()) {
                        ((ListItem) items.get(position)).onViewDetached(holder);
                    } else {
                        Timber.w("Got out of range position %d while trying to tell view that holder %s was detached from window (using " +
                                "elements %s). Has the list been changed? Silently ignoring problem.", position, holder, items);
                    }
                }
            } catch (Exception e) {
                String errorDescription = String.format(Locale.US, "Got exception while trying to tell view at position %d with " +
                        "holder %s was detached from window (using elements %s). Silently ignoring problem.", position, holder, items);
                Timber.e(e, errorDescription);
                CrashReporter.report(new CrashlyticsException(errorDescription, e));
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (items != null) {
            // Follows the same position checks and error handling as the detach callback above.
            int position = -2;
            try {
                position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    if (position < items.size()) {
                        ((ListItem) items.get(position)).onViewAttached(holder);
                    } else {
                        Timber.w("Got out of range position %d while trying to tell view that holder %s was attached to window (using " +
                                "elements %s). Has the list been changed? Silently ignoring problem.", position, holder, items);
                    }
                }
            } catch (Exception e) {
                String errorDescription = String.format(Locale.US, "Got exception while trying to tell view at position %d with " +
                        "holder %s was attached to window (using elements %s). Silently ignoring problem.", position, holder, items);
                Timber.e(e, errorDescription);
                CrashReporter.report(new CrashlyticsException(errorDescription, e));
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (items != null) {
            // Follows the same position checks and error handling as the detach callback above.
            int position = -2;
            try {
                position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    if (position < items.size()) {
                        ((ListItem) items.get(position)).onViewRecycled(holder);
                    } else {
                        Timber.w("Got out of range position %d while trying to tell view that holder %s was recycled (using elements %s)" +
                                ". Has the list been changed? Silently ignoring problem.", position, holder, items);
                    }
                }
            } catch (Exception e) {
                String errorDescription = String.format(Locale.US, "Got exception while trying to tell view at position %d with" +
                        " holder %s was recycled (using elements %s). Silently ignoring problem.", position, holder, items);
                Timber.e(e, errorDescription);
                CrashReporter.report(new CrashlyticsException(errorDescription, e));
            }
        }
    }

    /**
     * The item at the given position binds its own holder. An index out of range, or a failure
     * inside the bind, is caught and reported, which leaves the holder unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items != null) {
            try {
                ((ListItem) items.get(position)).bindViewHolder(holder);
            } catch (Exception e) {
                String errorDescription = String.format(Locale.US, "Got exception while trying to bind position %d to holder %s using " +
                        "elements %s. Silently ignoring problem.", position, holder, items);
                Timber.e(e, errorDescription);
                CrashReporter.report(new CrashlyticsException(errorDescription, e));
            }
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (items != null) {
            size = items.size();
        }
        return size;
    }

    /**
     * Has a side effect: it records the item in lastItem for the onCreateViewHolder call that may
     * follow. It returns -1 only when there is no list, and then getItemCount is 0.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        if (items != null) {
            Object obj = items.get(position);
            lastItem = (ListItem) obj;
            viewType = lastItem.getViewType();
        }
        return viewType;
    }

    /**
     * The id is the position itself, so it belongs to a slot in the list rather than following a
     * particular item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Event views can be children inside a row, so this walks up to the nearest view with
     * RecyclerView.LayoutParams, which is the row root. For example, a checkbox inside the row at
     * position 3 finds the row's params, reads position 3 and returns items.get(3).
     */
    private ListItem findItemForView(View view) {
        if (listener != null && items != null) {
            ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();

            if (!(viewLayoutParams instanceof RecyclerView.LayoutParams)) {
                // Crawl up the parents to find the layout params of the view holder
                ViewParent parent = view.getParent();
                while (parent instanceof View) {
                    viewLayoutParams = ((View) parent).getLayoutParams();
                    if (viewLayoutParams instanceof RecyclerView.LayoutParams) {
                        break;
                    } else {
                        parent = parent.getParent();
                    }
                }
            }

            // The walk reached a parent that is not a View without finding a row, so the view does
            // not belong to this list.
            if (!(viewLayoutParams instanceof RecyclerView.LayoutParams)) {
                return null;
            }

            int viewHolderPosition = ((RecyclerView.LayoutParams) viewLayoutParams).getBindingAdapterPosition();
            // Also guards against positions from a list that has since shrunk.
            if (viewHolderPosition != RecyclerView.NO_POSITION &&
                    0 <= viewHolderPosition && viewHolderPosition < items.size()) {
                return (ListItem) items.get(viewHolderPosition);
            }
        }

        return null;
    }

    /**
     * Clicks on views that cannot be matched to an item are ignored without notice.
     */
    @Override
    public void onClick(View view) {
        Timber.d("view:%s", view);

        ListItem listItem = null;
        try {
            if (listener != null) {
                listItem = findItemForView(view);
                if (listItem != null) {
                    Timber.d("adapterItem:%s", listItem);

                    listener.onItemClick(view, listItem);
                }
            }
        } catch (Exception e) {
            String errorDescription = String.format("Got exception while handling click for adapter item %s. Ignoring problem.",
                    listItem);
            Timber.e(e, errorDescription);
            CrashReporter.report(new CrashlyticsException(errorDescription, e));
        }
    }

    /**
     * Returns the listener's answer when an item is found. Otherwise it returns false, so the long
     * click counts as not consumed.
     */
    @Override
    public boolean onLongClick(View view) {
        Timber.d("view:%s", view);

        ListItem listItem = null;
        try {
            if (listener != null) {
                listItem = findItemForView(view);
                if (listItem != null) {
                    Timber.d("adapterItem:%s", listItem);
                    return listener.onItemLongClick(view, listItem);
                }
            }
        } catch (Exception e) {
            String errorDescription = String.format("Got exception while handling click for adapter item %s. Ignoring problem.",
                    listItem);
            Timber.e(e, errorDescription);
            CrashReporter.report(new CrashlyticsException(errorDescription, e));
        }

        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        Timber.d("view:%s,menuInfo:%s", view, menuInfo);

        ListItem listItem = null;
        try {
            if (listener != null) {
                listItem = findItemForView(view);
                if (listItem != null) {
                    Timber.d("adapterItem:%s", listItem);
                    listener.onCreateItemContextMenu(menu, view, listItem);
                }
            }
        } catch (Exception e) {
            String errorDescription = String.format("Got exception while handling context menu creation for adapter item %s. Ignoring " +
                    "problem.", listItem);
            Timber.e(e, errorDescription);
            CrashReporter.report(new CrashlyticsException(errorDescription, e));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        Timber.d("view:%s", view);
        Timber.d("%s:%s", view.getTag(), view.getTag() != null ? view.getTag().getClass() : "");

        // Runs before any item lookup, so a tag of Boolean true always suppresses the callback,
        // whatever the listener or list state.
        if (view.getTag() instanceof Boolean && (Boolean) view.getTag()) {
            // A tag set to true marks a change that should not trigger the listener.
            return;
        }
        ListItem listItem = null;
        try {
            if (listener != null) {
                listItem = findItemForView(view);
                if (listItem != null) {
                    Timber.d("adapterItem:%s", listItem);
                    listener.onItemChecked(view, listItem, checked);
                }
            }
        } catch (Exception e) {
            String errorDescription = String.format("Got exception while handling onCheckedChanged for adapter item %s. Ignoring problem.",
                    listItem);
            Timber.e(e, errorDescription);
            CrashReporter.report(new CrashlyticsException(errorDescription, e));
        }
    }

    /**
     * Calculates the difference between old and new items.
     */
    private static class ItemDiffCallback extends DiffUtil.Callback {

        /**
         * These hold the lists exactly as passed in. DiffUtil reads them by index during
         * calculateDiff, so they must not change until the diff is done.
         */
        private final List newItems;
        private final List oldItems;

        public ItemDiffCallback(List newItems, List oldItems) {
            this.newItems = newItems;
            this.oldItems = oldItems;
        }

        /**
         * Identity check that delegates to ListItem.isSameItem. An exception gives false, so
         * DiffUtil handles the pair as a removal plus an insertion.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ListItem oldItem = null;
            ListItem newItem = null;
            try {
                oldItem = (ListItem) oldItems.get(oldItemPosition);
                newItem = (ListItem) newItems.get(newItemPosition);
                return oldItem.isSameItem(newItem);
            } catch (Exception e) {
                Timber.e(e, "Got exception trying to check if contents are the same: %s and %s. Ignoring problem and returning false.",
                        oldItem, newItem);
                Timber.w("Old list: %s", oldItems);
                Timber.w("New list: %s", newItems);
            }
            return false;
        }

        /**
         * A null on either side, or an exception, gives false, which makes DiffUtil report the
         * pair as changed so it gets rebound.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ListItem oldItem = null;
            ListItem newItem = null;

            try {
                oldItem = (ListItem) oldItems.get(oldItemPosition);
                newItem = (ListItem) newItems.get(newItemPosition);

                if (oldItem != null && newItem != null) {
                    return oldItem.isSameContent(newItem);
                }
            } catch (Exception e) {
                Timber.e(e, "Got exception trying to check if items are the same: %s and %s. Ignoring problem and returning false.",
                        oldItem, newItem);
                Timber.w("Old list: %s", oldItems);
                Timber.w("New list: %s", newItems);
            }
            return false;
        }

        /**
         * A null list counts as size 0. For example, going from a null old list to three new items
         * diffs as three insertions.
         */
        @Override
        public int getNewListSize() {
            int newSize = 0;
            if (newItems != null) {
                newSize = newItems.size();
            }
            return newSize;
        }

        @Override
        public int getOldListSize() {
            int oldSize = 0;
            if (oldItems != null) {
                oldSize = oldItems.size();
            }
            return oldSize;
        }
    }


}
