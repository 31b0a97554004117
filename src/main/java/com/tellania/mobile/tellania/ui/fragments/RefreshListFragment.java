/*
 * Base for the camera and event lists. It inflates one shared layout, wires a RecyclerView to the
 * subclass's adapter and pull-to-refresh to the subclass's onRefresh, and offers the show and hide
 * methods its subclasses' views use. onStartLoading and onFinishLoading bracket each load by
 * turning pull-to-refresh off and back on.
 */
package com.tellania.mobile.tellania.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.ui.activities.LoginActivity;

/**
 * A list that loads from the server: pull to refresh, a progress while the first load runs, an
 * error text, and login when the session is lost. The camera and the events list share it.
 */
public abstract class RefreshListFragment extends MvpAppCompatFragment {

    private SwipeRefreshLayout swipeRefresh;
    private View listProgress;
    /**
     * Package-visible so the subclasses can show or hide it after data arrives.
     */
    TextView textError;

    /**
     * Called once from each onCreateView, before the refresh listener is set; the subclass keeps
     * its own reference to the adapter it returns.
     */
    abstract RecyclerView.Adapter createAdapter();

    /**
     * The list was pulled down.
     */
    abstract void onRefresh();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold swipe_refresh, list_progress, text_error and recycler_view.
        View view = inflater.inflate(R.layout.list_fragment, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        listProgress = view.findViewById(R.id.list_progress);
        textError = view.findViewById(R.id.text_error);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // ListEventsFragment casts this layout manager back to LinearLayoutManager, so it must
        // stay one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(createAdapter());
        swipeRefresh.setOnRefreshListener(this::onRefresh);
        return view;
    }

    public void onStartLoading() {
        textError.setVisibility(View.GONE);
        // Turned off so a second pull can't start while a load runs.
        swipeRefresh.setEnabled(false);
    }

    public void onFinishLoading() {
        swipeRefresh.setEnabled(true);
    }

    public void showListProgress() {
        listProgress.setVisibility(View.VISIBLE);
    }

    public void hideListProgress() {
        listProgress.setVisibility(View.GONE);
    }

    public void showError() {
        textError.setVisibility(View.VISIBLE);
    }

    public void showRefreshing() {
        swipeRefresh.setRefreshing(true);
    }

    public void hideRefreshing() {
        swipeRefresh.setRefreshing(false);
    }

    public void getLoginActivity() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // Clearing the task removes the list and any screens under it, so back does not return to
        // them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
