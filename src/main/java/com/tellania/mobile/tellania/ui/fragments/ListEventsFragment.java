/*
 * Shows events in the refreshable list of RefreshListFragment. A pull calls loadEventList(true) on
 * EventsArrayPresenter, and scrolling to the last row calls loadNextEventList with the page last
 * shown. Pages come back through repositories, which records the page number. The end of a load
 * comes through onFinishLoading, which clears isLoading so the next page can be asked for.
 */
package com.tellania.mobile.tellania.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.mvp.model.CameraStatusEvent;
import com.tellania.mobile.tellania.mvp.presenters.EventsArrayPresenter;
import com.tellania.mobile.tellania.mvp.presenters.ListEventsPresenter;
import com.tellania.mobile.tellania.mvp.views.EventsArrayView;
import com.tellania.mobile.tellania.mvp.views.ListEventsActivityView;
import com.tellania.mobile.tellania.mvp.views.OnFragmentChangedListener;
import com.tellania.mobile.tellania.ui.activities.VideoPlayActivity;
import com.tellania.mobile.tellania.ui.adapters.EventsAdapter;

import java.util.List;

/**
 * The events of the user's cameras, a page at a time: the next page loads when the list is
 * scrolled to its end. A tap plays the camera's archive at the event's time.
 */
public class ListEventsFragment extends RefreshListFragment implements EventsArrayView, ListEventsActivityView {

    /**
     * Both presenter fields are package-visible so ListEventsFragment$$PresentersBinder can set
     * them.
     */
    @InjectPresenter
    EventsArrayPresenter mEventsArrayPresenter;

    @InjectPresenter
    ListEventsPresenter mListEventsPresenter;

    private EventsAdapter adapter;
    /**
     * Number of the page last passed to repositories; 0 until the first page arrives.
     */
    private int currentPage;
    /**
     * True from a next-page request until onFinishLoading; while set, scrolling asks for nothing
     * more.
     */
    private boolean isLoading;

    public static ListEventsFragment getInstance() {
        return new ListEventsFragment();
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        adapter = new EventsAdapter((v, position) -> mListEventsPresenter.getCamera(adapter.getItem(position)));
        return adapter;
    }

    @Override
    void onRefresh() {
        mEventsArrayPresenter.loadEventList(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the list, sets its LinearLayoutManager and calls createAdapter,
        // so adapter and the cast below are valid only after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The last row in sight asks for the page after the last one shown, once at a time.
                if (!isLoading && adapter.getItemCount() > 0
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    // Only onFinishLoading clears the flag, so a load that never ends with that
                    // call stops all further paging. Example: with 20 rows and currentPage 1,
                    // bringing position 19 into sight calls loadNextEventList(1).
                    isLoading = true;
                    mEventsArrayPresenter.loadNextEventList(currentPage);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((OnFragmentChangedListener) getActivity()).onFragmentChanged(getString(R.string.my_events), R.id.my_events);
    }

    @Override
    public void onFinishLoading() {
        super.onFinishLoading();
        // Re-opens paging for the next scroll to the end.
        isLoading = false;
    }

    /**
     * Page 1 starts the list again; a later page is added to its end.
     */
    @Override
    public void repositories(List<CameraStatusEvent> events, int page, boolean isRefreshing) {
        if (page == 1) {
            adapter.setItems(events);
        } else {
            adapter.addItems(events);
        }
        // Example: after page 3 is added here, the next scroll to the end passes 3.
        currentPage = page;
        // The error text is hidden even when events is empty.
        textError.setVisibility(View.GONE);
    }

    @Override
    public void getCamera(CameraStatusEvent event, Integer status) {
        mListEventsPresenter.saveCameraId(String.valueOf(event.getCamId()));
        Intent intent = new Intent(getContext(), VideoPlayActivity.class);
        intent.putExtra(ListCamerasFragment.EXTRA_NAME, event.getCamName());
        // Same extra keys as ListCamerasFragment; status is unboxed here, so it must not be null.
        intent.putExtra(ListCamerasFragment.EXTRA_STATUS, (int) status);
        startActivity(intent);
    }
}
