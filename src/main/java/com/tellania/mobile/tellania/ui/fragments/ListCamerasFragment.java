/*
 * Shows cameras in the refreshable list of RefreshListFragment and starts VideoPlayActivity for
 * the chosen one. The list choice is an int kept in the fragment's arguments: newInstance and
 * setMyCameras write it, and onCreate passes it to RepositoriesPresenter once the presenters are
 * injected. Cameras arrive through setListCameras. A tap hands the row's camera to
 * ListCamerasPresenter, and getCamera saves its id through that presenter before starting the
 * player.
 */
package com.tellania.mobile.tellania.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.mvp.model.CameraSmallDTO;
import com.tellania.mobile.tellania.mvp.presenters.ListCamerasPresenter;
import com.tellania.mobile.tellania.mvp.presenters.RepositoriesPresenter;
import com.tellania.mobile.tellania.mvp.views.ListCamerasActivityView;
import com.tellania.mobile.tellania.mvp.views.OnFragmentChangedListener;
import com.tellania.mobile.tellania.mvp.views.RepositoriesView;
import com.tellania.mobile.tellania.ui.activities.VideoPlayActivity;
import com.tellania.mobile.tellania.ui.adapters.CamerasAdapter;

import java.util.List;

/**
 * The user's own or additional cameras, as the spinner of BaseFragmentActivity chooses. A tap
 * opens the camera's video.
 */
public class ListCamerasFragment extends RefreshListFragment implements RepositoriesView, ListCamerasActivityView {

    /**
     * Extras of VideoPlayActivity: the camera's name and status.
     */
    public static final String EXTRA_NAME = "com.tellania.mobile.mobile.ui.fragments.name";
    public static final String EXTRA_STATUS = "com.tellania.mobile.mobile.ui.fragments.status";

    /**
     * Key of the list choice in the arguments bundle.
     */
    private static final String MY_CAMERAS = "myCameras";

    /**
     * Set by the MVP library through ListCamerasFragment$$PresentersBinder, which is why the field
     * is not private.
     */
    @InjectPresenter
    RepositoriesPresenter mRepositoriesPresenter;

    @InjectPresenter
    ListCamerasPresenter mListCamerasPresenter;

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
        // The presenters are injected by the superclass's onCreate, so this line must follow it;
        // getArguments() is null, and this throws, when the fragment was not made through
        // newInstance.
        mRepositoriesPresenter.setMyCameras(getArguments().getInt(MY_CAMERAS));
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        // The adapter reports a tapped position; the listener looks up the camera there and hands
        // it to ListCamerasPresenter.
        adapter = new CamerasAdapter((v, position) -> mListCamerasPresenter.onCameraSelection(adapter.getItem(position)));
        return adapter;
    }

    @Override
    void onRefresh() {
        mRepositoriesPresenter.loadCameras(true);
    }

    @Override
    public void onResume() {
        // The host activity must implement OnFragmentChangedListener, or the cast below throws; it
        // gets this screen's title and menu item id each time the fragment resumes.
        super.onResume();
        ((OnFragmentChangedListener) getActivity()).onFragmentChanged(getString(R.string.my_cameras), R.id.my_cameras);
    }

    /**
     * Called by the activity's spinner; before this fragment is created the position waits in its
     * arguments.
     */
    public void setMyCameras(int myCameras) {
        getArguments().putInt(MY_CAMERAS, myCameras);
        // Before onCreate the presenter field is still null; the argument written above carries
        // the value to it then.
        if (mRepositoriesPresenter != null) {
            mRepositoriesPresenter.setMyCameras(myCameras);
        }
    }

    /**
     * An empty list shows the "nothing to show" text.
     */
    @Override
    public void setListCameras(List<CameraSmallDTO> cameras) {
        adapter.setItems(cameras);
        // textError is the error text of RefreshListFragment; cameras must not be null.
        textError.setVisibility(cameras.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getCamera(CameraSmallDTO camera) {
        // The camera id goes to the presenter as text rather than into the intent.
        mListCamerasPresenter.saveCameraId(String.valueOf(camera.getId()));
        Intent intent = new Intent(getContext(), VideoPlayActivity.class);
        intent.putExtra(EXTRA_NAME, camera.getName());
        // The status is narrowed to int, so it is stored as an int extra.
        intent.putExtra(EXTRA_STATUS, (int) camera.getStatus());
        startActivity(intent);
    }
}
