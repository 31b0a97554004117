/*
 * Hosts the camera list, event list and settings screens in one fragment container and switches
 * between them from a navigation drawer and a category spinner in the toolbar. Drawer clicks, the
 * add-camera toolbar item and the logout dialog buttons go to BaseWithDrawerPresenter, and the
 * presenter calls back through the BaseWithDrawerView methods here. Fragments report their title
 * and type through onFragmentChanged, which keeps the toolbar and the drawer highlight in step.
 * Two fields track the drawer selection so that the rating and exit items never stay highlighted.
 */
package com.tellania.mobile.tellania.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.firebase.crash.FirebaseCrash;
import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.logger.Logger;
import com.tellania.mobile.tellania.mvp.presenters.BaseWithDrawerPresenter;
import com.tellania.mobile.tellania.mvp.views.BaseWithDrawerView;
import com.tellania.mobile.tellania.mvp.views.OnFragmentChangedListener;
import com.tellania.mobile.tellania.ui.fragments.ListCamerasFragment;
import com.tellania.mobile.tellania.ui.fragments.ListEventsFragment;
import com.tellania.mobile.tellania.ui.fragments.SettingsFragment;

/**
 * Activity отвечает за перемещение между фрагментами
 * ListCamerasFragment, ListEventsFragment и SettingsFragment.
 *
 * Меню для навигации вынесено в Drawer, который активируется кнопкой,
 * находящейся на ToolBar. Там находятся разделы мои камеры и мои события,
 * а так же настройки, оценка приложения и выход.
 *
 * В шапке Drawer`а отображается почта пользователя.
 */
public class BaseFragmentActivity extends MvpAppCompatActivity implements
		NavigationView.OnNavigationItemSelectedListener, BaseWithDrawerView, OnFragmentChangedListener {
	/**
	 * Id of the item that was selected before the current one. It is the item to re-highlight
	 * after the rating or exit item is used.
	 */
	private int oldMenuItemId = R.id.my_cameras;
	/**
	 * Id of the drawer item picked last. It starts on the camera list, matching the default start
	 * screen.
	 */
	private int checkedMenuItemId = R.id.my_cameras;

	private NavigationView navigationView;
	private MenuItem addCam;
	private Toolbar toolbar;

	private DrawerLayout drawerLayout;
	private TextView myEmail;

	/**
	 * Fragment instances are kept after first use, so returning to a screen reuses the same
	 * object.
	 */
	ListCamerasFragment listCamerasFragment;
	ListEventsFragment listEventsFragment;
	SettingsFragment settingsFragment;
	/**
	 * Assigned in onCreate before any navigation method runs. The goTo methods rely on it being
	 * set.
	 */
	FragmentManager ft;

	private AppCompatSpinner spinner;

	private AlertDialog alertDialog;

	/**
	 * Filled in by the generated presenter binder, which creates a BaseWithDrawerPresenter.
	 */
	@InjectPresenter
  BaseWithDrawerPresenter baseWithDrawerPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_fragment_activity);

		// Name of the start screen, or null when the intent carries no extra.
		String fragment = getIntent().getStringExtra("fragment");

		// Устанавливаю Toolbar для Activity
		toolbar = findViewById(R.id.toolbar);
		spinner = findViewById(R.id.spinner);
		// Spinner entries come from R.array.category. The selected position is passed to the
		// camera list as its category.
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
		                                                  R.layout.spinner, getResources().getStringArray(R.array.category));
		adapter.setDropDownViewResource(R.layout.spinner_list);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The title is cleared because the spinner takes its place on the camera screen.
				toolbar.setTitle(null);

				ft = getSupportFragmentManager();
				// On the first selection with no camera list yet, one is built for the chosen
				// position and pushed onto the back stack. Later selections only change the
				// category of the existing list, for example picking position 2 calls
				// setMyCameras(2).
				if (listCamerasFragment == null) {
					listCamerasFragment = ListCamerasFragment.newInstance(position);
					ft.beginTransaction().replace(R.id.fragment_container, listCamerasFragment).addToBackStack(null).commit();
				} else {
					listCamerasFragment.setMyCameras(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Устанавливаем toolbar
		setSupportActionBar(toolbar);
		// Убираем текст с Toolbar
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// Устанавлием Drawer и связываем его с Toolbar
		drawerLayout = findViewById(R.id.drawer_layout);
		navigationView = findViewById(R.id.nav_view);
		ActionBarDrawerToggle toggle =
				new ActionBarDrawerToggle(this,
				                          drawerLayout,
				                          toolbar,
				                          R.string.navigation_drawer_open,
				                          R.string.navigation_drawer_close) {
					@Override
					public void onDrawerClosed(
							View drawerView) {
						// Rating and exit are actions, not screens. After the drawer closes, the
						// menu is re-inflated to drop their checked state, the previous screen's
						// item is highlighted again, and checkedMenuItemId is rolled back so the
						// next selection records the right old item.
						if (checkedMenuItemId == R.id.my_stars || checkedMenuItemId == R.id.my_exit) {
							navigationView.getMenu().clear();
							navigationView.inflateMenu(R.menu.base_activity_drawer);

							navigationView.getMenu().findItem(R.id.my_stars).setChecked(false);
							navigationView.getMenu().findItem(R.id.my_exit).setChecked(false);

							navigationView.setCheckedItem(oldMenuItemId);

							checkedMenuItemId = oldMenuItemId;
						}
						super.onDrawerClosed(drawerView);
					}
				};

		drawerLayout.addDrawerListener(toggle);
		// Aligns the toolbar drawer icon with the drawer's current open or closed state.
		toggle.syncState();

		// Обработчик выбора какой-либо кнопки из NavigationView
		// (он находится на Drawer`е)
		navigationView.setNavigationItemSelectedListener(this);

		// The dialog cannot be cancelled by touching outside it, so only its two buttons close it.
		// Both buttons go through the presenter.
		alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom)
				.setTitle(R.string.logout_dialog_title)
				.setPositiveButton(R.string.logout_dialog_exit,
				                   (dialogInterface, i) -> baseWithDrawerPresenter.signOut())
				.setNegativeButton(R.string.logout_dialog_cancel,
				                   (dialogInterface, i) -> baseWithDrawerPresenter.dialogExitHide())
				.setCancelable(false).create();

		// Почта пользователя в шапке Drawer`а
		myEmail = navigationView.getHeaderView(0).findViewById(R.id.my_email);
		// The presenter returns the address through getUserMail, so myEmail must be looked up
		// before this call.
		baseWithDrawerPresenter.getMail();

		// The start fragment is added without the back stack, so Back from it leaves the activity.
		// Only the extra "listEventFragment" opens events. A missing or other value opens cameras.
		// A recreated activity keeps the fragment that the fragment manager restored, and a restored
		// camera list stays the one that the spinner drives.
		ft = getSupportFragmentManager();
		if (savedInstanceState != null) {
			if (ft.findFragmentById(R.id.fragment_container) instanceof ListCamerasFragment) {
				listCamerasFragment = (ListCamerasFragment) ft.findFragmentById(R.id.fragment_container);
			}
		} else if (!TextUtils.isEmpty(fragment) && "listEventFragment".equals(fragment)) {
			spinner.setVisibility(View.GONE);

			listEventsFragment = ListEventsFragment.getInstance();
			ft.beginTransaction().add(R.id.fragment_container, listEventsFragment).commit();
		} else {
			spinner.setVisibility(View.VISIBLE);

			listCamerasFragment = ListCamerasFragment.newInstance(0);
			ft.beginTransaction().add(R.id.fragment_container, listCamerasFragment).commit();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These two keys are read back in onRestoreInstanceState. Without them, a recreated
		// activity would fall back to the camera item.
		outState.putInt("checkedMenuItemId", checkedMenuItemId);
		outState.putInt("oldMenuItemId", oldMenuItemId);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// If a key is missing, getInt returns 0.
		checkedMenuItemId = savedInstanceState.getInt("checkedMenuItemId");
		oldMenuItemId = savedInstanceState.getInt("oldMenuItemId");
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem) {
		int id = menuItem.getItemId();

		// The previous selection is saved before being overwritten. onDrawerClosed restores it
		// when the new item is rating or exit.
		oldMenuItemId = checkedMenuItemId;
		checkedMenuItemId = id;

		// The drawer stays open while the exit dialog is shown. dialogExitHide closes it if the
		// user cancels.
		if (id != R.id.my_exit) {
			drawerLayout.closeDrawer(GravityCompat.START);
		}

		// Each item is handled by the presenter. An id not listed here does nothing, but still
		// returns true, which shows the item as selected.
		switch (id) {
			case R.id.my_cameras:
				baseWithDrawerPresenter.goToListCameras();
				break;
			case R.id.my_events:
				baseWithDrawerPresenter.goToListEvents();
				break;
			case R.id.my_settings:
				baseWithDrawerPresenter.goToSettings();
				break;
			case R.id.my_stars:
				baseWithDrawerPresenter.onRatingApp();
				break;
			case R.id.my_exit:
				baseWithDrawerPresenter.dialogExitShow();
				break;
		}
		return true;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_base_fragment_activity, menu);
		// Kept so onOptionsItemSelected can recognise the add-camera item.
		addCam = menu.findItem(R.id.add_camera);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the add-camera item triggers an action, yet true is returned for every item.
		if (item.equals(addCam)) {
			baseWithDrawerPresenter.addCamera();
		}
		return true;
	}

	// Переходит на список камер пользователя
	@Override
	public void goToListCameras() {
		// Shows the camera list with the spinner's current category. An existing list first gets
		// that category, for example position 1 gives setMyCameras(1). In both branches the list
		// replaces the container content and is pushed onto the back stack.
		toolbar.setTitle(null);
		spinner.setVisibility(View.VISIBLE);

		if (listCamerasFragment == null) {
			listCamerasFragment = ListCamerasFragment.newInstance(spinner.getSelectedItemPosition());
			ft.beginTransaction().replace(R.id.fragment_container, listCamerasFragment).addToBackStack(null).commit();
		} else {
			listCamerasFragment.setMyCameras(spinner.getSelectedItemPosition());
			ft.beginTransaction().replace(R.id.fragment_container, listCamerasFragment).addToBackStack(null).commit();
		}
	}

	// Переходит на фрагмент событий
	@Override
	public void goToListEvents() {
		// Hides the spinner, which applies only to cameras, then shows the cached or newly created
		// event list and pushes it onto the back stack.
		spinner.setVisibility(View.GONE);

		if (listEventsFragment == null) {
			listEventsFragment = ListEventsFragment.getInstance();
			ft.beginTransaction().replace(R.id.fragment_container, listEventsFragment).addToBackStack(null).commit();
		} else {
			ft.beginTransaction().replace(R.id.fragment_container, listEventsFragment).addToBackStack(null).commit();
		}
	}

	// Переходит к настройкам
	@Override
	public void goToSettings() {
		// Same pattern as goToListEvents, using the settings fragment.
		spinner.setVisibility(View.GONE);

		if (settingsFragment == null) {
			settingsFragment = SettingsFragment.getInstance();
			ft.beginTransaction().replace(R.id.fragment_container, settingsFragment).addToBackStack(null).commit();
		} else {
			ft.beginTransaction().replace(R.id.fragment_container, settingsFragment).addToBackStack(null).commit();
		}
	}

	// Set stars on rating app
	@Override
	public void onRatingApp() {
		// Tries the store's market URI first. If no app can handle it, startActivity throws
		// ActivityNotFoundException, which is reported and logged before the same page is opened
		// as a web URL.
		String appPackageName = getPackageName();
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
					"market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			// Нет Play Market, открываем страницу в браузере
			FirebaseCrash.report(anfe);
			Logger.printStackTrace(anfe);

			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
					"https://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}
	}

	// Открывает окно входа в аккаунт
	@Override
	public void signOut(boolean removeRemember) {
		// CLEAR_TASK with NEW_TASK drops this activity and its back stack, so Back cannot return
		// here after signing out. removeRemember picks MainActivity, otherwise LoginActivity.
		Intent intent = new Intent(getApplicationContext(), removeRemember ? MainActivity.class : LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	// Устанавливает текущую почту пользователя
	@Override
	public void getUserMail(String mail) {
		// Receives the address requested in onCreate and shows it in the drawer header.
		myEmail.setText(mail);
	}

	/**
	 * Установка текущего заголовка и отметка в NavigationView
	 * текущего фрагмента
	 *
	 * @param title Заголовок фрагмента
	 */
	@Override
	public void onFragmentChanged(String title, int fragmentType) {
		// Type ids are the drawer item ids. The getItem indexes assume the menu order cameras,
		// events, settings. The camera case clears the title again because the spinner is shown
		// instead, and any other type only sets the title.
		toolbar.setTitle(title);
		switch (fragmentType) {
			case R.id.my_events:
				spinner.setVisibility(View.GONE);
				navigationView.getMenu().getItem(1).setChecked(true);
				break;
			case R.id.my_settings:
				spinner.setVisibility(View.GONE);
				navigationView.getMenu().getItem(2).setChecked(true);
				break;
			case R.id.my_cameras:
				toolbar.setTitle(null);
				spinner.setVisibility(View.VISIBLE);
				navigationView.getMenu().getItem(0).setChecked(true);
				break;
		}
	}

	@Override
	public void dialogExitShow() {
		// Returns without showing anything if the dialog was never built.
		if (alertDialog != null) {
			alertDialog.show();
			// The button is colored after show, because AlertDialog only creates its buttons when
			// it is shown.
			alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
			           .setTextColor(ContextCompat.getColor(this, R.color.red));
		}
	}

	@Override
	public void dialogExitHide() {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		// Closes the drawer that was left open when exit was selected.
		drawerLayout.closeDrawer(GravityCompat.START);
	}

	@Override
	public void addCamera() {
		// Opens the add-camera screen.
		Intent intent = new Intent(this, CameraAddActivity.class);
		startActivity(intent);
	}
}
