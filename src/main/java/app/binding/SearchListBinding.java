/*
 * Gives typed access to the search list layout: app bar, chip group, recycler view, search view,
 * swipe-to-refresh container and placeholder. inflate builds the layout from LayoutIds.search_list
 * and hands the root to bind. bind looks up each child by id, wraps the chip group in its own
 * ChipGroupBinding, and returns a holder only when every view is found. Otherwise it throws a
 * NullPointerException naming the first missing id. getRoot returns the root that was passed to
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.dalvivik.android.datacounter.LayoutIds;
import com.dalvivik.android.datacounter.ViewIds;

import views.ViewFinder;

public final class SearchListBinding {
    private final CoordinatorLayout rootLayout;

    public final AppBarLayout appBar;
    public final ChipGroupBinding chipGroup;
    public final RecyclerView recyclerView;
    public final SearchView searchView;
    public final SwipeRefreshLayout refreshLayout;
    public final View placeholderView;

    private SearchListBinding(CoordinatorLayout rootLayout, AppBarLayout appBar,
            ChipGroupBinding chipGroup, RecyclerView recyclerView, SearchView searchView,
            SwipeRefreshLayout refreshLayout, View placeholderView) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.chipGroup = chipGroup;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.refreshLayout = refreshLayout;
        this.placeholderView = placeholderView;
    }

    public static SearchListBinding bind(View view) {
        int id = ViewIds.appBarLayout;
        AppBarLayout appBar = ViewFinder.findChildViewById(view, id);
        if (appBar != null) {
            id = ViewIds.chipGroup;
            View chipGroupView = ViewFinder.findChildViewById(view, id);
            if (chipGroupView != null) {
                // ChipGroupBinding.bind either returns a complete binding or throws its own
                // NullPointerException, so a broken chip group fails here before the recycler view
                // is searched.
                ChipGroupBinding chipGroupBinding = ChipGroupBinding.bind(chipGroupView);
                id = ViewIds.recyclerView;
                RecyclerView recyclerView = ViewFinder.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = ViewIds.searchView;
                    SearchView searchView = ViewFinder.findChildViewById(view, id);
                    if (searchView != null) {
                        id = ViewIds.swipeRefreshLayout;
                        SwipeRefreshLayout refreshLayout = ViewFinder.findChildViewById(view, id);
                        if (refreshLayout != null) {
                            id = ViewIds.placeholder;
                            View placeholderView = ViewFinder.findChildViewById(view, id);
                            if (placeholderView != null) {
                                // The root must itself be a CoordinatorLayout; any other root type
                                // makes this cast throw ClassCastException.
                                return new SearchListBinding((CoordinatorLayout) view, appBar,
                                        chipGroupBinding, recyclerView, searchView, refreshLayout,
                                        placeholderView);
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first id whose lookup returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SearchListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false always returns the layout root itself, which bind
        // needs. When attachment is requested it is done by hand afterwards, and then parent must
        // be non-null.
        android.view.View root = inflater.inflate(LayoutIds.search_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
