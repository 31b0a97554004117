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
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.mvp.model.CameraSmallDTO;
import com.tellania.mobile.tellania.mvp.presenters.ListCamerasPresenter;
import com.tellania.mobile.tellania.mvp.presenters.RepositoriesPresenter;
import com.tellania.mobile.tellania.mvp.views.ListCamerasActivityView;
import com.tellania.mobile.tellania.mvp.views.OnFragmentChangedListener;
import com.tellania.mobile.tellania.mvp.views.RepositoriesView;
import com.tellania.mobile.tellania.ui.activities.LoginActivity;
import com.tellania.mobile.tellania.ui.activities.VideoPlayActivity;
import com.tellania.mobile.tellania.ui.adapters.CamerasAdapter;

import java.util.List;

/**
 * The user's own or additional cameras, as the spinner of BaseFragmentActivity chooses. A tap
 * opens the camera's video.
 */
public class ListCamerasFragment extends MvpAppCompatFragment implements RepositoriesView, ListCamerasActivityView {

    /**
     * Extras of VideoPlayActivity: the camera's name and status.
     */
    public static final String EXTRA_NAME = "com.tellania.mobile.mobile.ui.fragments.name";
    public static final String EXTRA_STATUS = "com.tellania.mobile.mobile.ui.fragments.status";

    private static final String MY_CAMERAS = "myCameras";

    @InjectPresenter
    RepositoriesPresenter mRepositoriesPresenter;

    @InjectPresenter
    ListCamerasPresenter mListCamerasPresenter;

    private SwipeRefreshLayout swipeRefresh;
    private View listProgress;
    private TextView textError;
    private CamerasAdapter adapter;

    /**
     * @param myCameras spinner position: 0 own cameras, 1 additional cameras
     */
    public static ListCamerasFragment newInstance(int myCameras) {
        ListCamerasFragment fragment = new ListCamerasFragment();
        Bundle args = new Bundle();
        args.putInt(MY_CAMERAS, myCameras);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRepositoriesPresenter.setMyCameras(getArguments().getInt(MY_CAMERAS));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_fragment, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        listProgress = view.findViewById(R.id.list_progress);
        textError = view.findViewById(R.id.text_error);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CamerasAdapter((v, position) -> mListCamerasPresenter.onCameraSelection(adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(() -> mRepositoriesPresenter.loadCameras(true));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((OnFragmentChangedListener) getActivity()).onFragmentChanged(getString(R.string.my_cameras), R.id.my_cameras);
    }

    /**
     * Called by the activity's spinner; before this fragment is created the position waits in its
     * arguments.
     */
    public void setMyCameras(int myCameras) {
        getArguments().putInt(MY_CAMERAS, myCameras);
        if (mRepositoriesPresenter != null) {
            mRepositoriesPresenter.setMyCameras(myCameras);
        }
    }

    @Override
    public void onStartLoading() {
        textError.setVisibility(View.GONE);
        swipeRefresh.setEnabled(false);
    }

    @Override
    public void onFinishLoading() {
        swipeRefresh.setEnabled(true);
    }

    @Override
    public void showListProgress() {
        listProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideListProgress() {
        listProgress.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        textError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRefreshing() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideRefreshing() {
        swipeRefresh.setRefreshing(false);
    }

    /**
     * An empty list shows the "nothing to show" text.
     */
    @Override
    public void setListCameras(List<CameraSmallDTO> cameras) {
        adapter.setItems(cameras);
        textError.setVisibility(cameras.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getLoginActivity() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void getCamera(CameraSmallDTO camera) {
        mListCamerasPresenter.saveCameraId(String.valueOf(camera.getId()));
        Intent intent = new Intent(getContext(), VideoPlayActivity.class);
        intent.putExtra(EXTRA_NAME, camera.getName());
        intent.putExtra(EXTRA_STATUS, (int) camera.getStatus());
        startActivity(intent);
    }
}
