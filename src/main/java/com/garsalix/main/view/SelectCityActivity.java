/*
 * Lets the user pick a city and then, for some entry types, a grade, using one RecyclerView that
 * swaps between a city adapter and a grade adapter. onCreate wires the list, the letter side bar
 * and the buttons, starts a one-shot AMap location fix, and asks the presenter for cities once a
 * network check passes. The presenter callbacks showCityList, showGrades and onChangeCityResult
 * then drive the screen. The isCitySelecting flag is shared state that tells the scroll listener,
 * the back icon and the done button which stage is on screen. The done button chooses a tapped
 * city first and falls back to the located one.
 */
package com.garsalix.main.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.section.decoration.SectionItemDecoration;
import com.garsalix.R;
import com.garsalix.analytics.EventTracker;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.home.CityListBean;
import com.garsalix.bean.home.GradesBean;
import com.garsalix.bean.user.LoginSuccessEvent;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.StringUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.index.WaveSideBar;
import com.garsalix.common.view.recyclerview.CustomRecyclerView;
import com.garsalix.eventbus.base.main.ChangeCityEvent;
import com.garsalix.eventbus.base.main.ChangeGradeEvent;
import com.garsalix.eventbus.my.AddStudentSuccessEvent;
import com.garsalix.main.adapter.CityAdapterV2;
import com.garsalix.main.adapter.GradeListAdapter;
import com.garsalix.main.contract.CityContract;
import com.garsalix.main.presenter.CityPresenter;
import com.garsalix.preference.CommonPrefs;
import com.garsalix.selectclass.preference.GradeUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市页面
 */
public class SelectCityActivity extends BaseActivity implements View.OnClickListener, CityContract.View
{
	@BindView(R.id.cityLL)
	RelativeLayout cityLL;

	@BindView(R.id.backIV)
	ImageView backIV;

	@BindView(R.id.doneTV)
	Button doneTV;

	@BindView(R.id.hintTV)
	TextView hintTV;

	@BindView(R.id.selectCityTitleTV)
	TextView selectCityTitleTV;

	@BindView(R.id.cityRV)
	CustomRecyclerView cityRV;

	@BindView(R.id.sideBar)
	WaveSideBar sideBar;

	@BindView(R.id.locationCity)
	TextView locationCity;

	@BindView(R.id.locationIcon)
	ImageView locationIcon;

	@BindView(R.id.reLocationIcon)
	ImageView reLocationIcon;

	@BindView(R.id.reLocation)
	TextView reLocation;

	@BindView(R.id.rlLocation)
	RelativeLayout rlLocation;

	@BindView(R.id.doneCL)
	ConstraintLayout doneCL;

	CityPresenter presenter;

	private SectionItemDecoration sectionDecoration;

	CityAdapterV2 cityAdapter;
	private CityListBean cityList;
	GradeListAdapter gradeAdapter;

	/**
	 * Intent extra key read in onCreate; when the extra is missing, formType is treated as 2.
	 */
	public static String FORM_TYPE_KEY = "formType";

	// 页面来源类型，决定选择城市后的处理方式
	private int formType;

	/**
	 * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
	 * carrying any other code are ignored there.
	 */
	private static final int PERMISSION_REQUEST_CODE = 0;

	/**
	 * Side bar letters; tapping one scrolls to the first city whose getNameInitials equals it, so
	 * a letter with no matching city leaves the list where it is.
	 */
	private static final String[] INDEX_LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private String locationCityName;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;

	/**
	 * True while the city list is shown and false after showGrades swaps in the grade adapter;
	 * showCityList sets it back to true when the back icon returns from grades.
	 */
	private boolean isCitySelecting = true;

	/**
	 * Compared as a plain string in findDeniedPermissions, so this entry is only requested when
	 * backgroundPermissionAllowed is true.
	 */
	private static String BACKGROUND_LOCATION_PERMISSION="android.permission.ACCESS_BACKGROUND_LOCATION";

	//是否允许后台定位权限
	private boolean backgroundPermissionAllowed=false;
	/**
	 * Checked together before locating; with backgroundPermissionAllowed false the background
	 * entry is skipped even if it is denied, so at most five of the six are requested.
	 */
	protected String[] requiredPermissions= new String[]{
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE,
			BACKGROUND_LOCATION_PERMISSION
	};
	/**
	 * Taken from the first entry of the last non-empty city list; the back icon stores it when no
	 * city is saved and the located city is not in the list.
	 */
	long firstCityId;
	String firstCityName;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		ButterKnife.bind(this);

		// Registered here and unregistered in onDestroy, so onEvent can close the page after a
		// student is added.
		EventBus.getDefault().register(this);
		this.presenter = new CityPresenter(this, this);
		// The value is 2 when the extra is absent; type 2 hides the back icon, and types 1 and 2
		// label the done button as a next step.
		formType = getIntent().getIntExtra(FORM_TYPE_KEY, 2);
		gradeAdapter = new GradeListAdapter(this);
		setupErrorView(cityLL);
		doneTV.setOnClickListener(this);
		backIV.setOnClickListener(this);
		reLocation.setOnClickListener(this);

		if(formType == 2) {
			backIV.setVisibility(View.GONE);
			doneTV.setText("下一步");
		}else if(formType == 1) {
			doneTV.setText("下一步");
		}
		// Stays disabled until a city is tapped, a location fix succeeds, or a default grade is
		// found.
		doneTV.setEnabled(false);

		cityRV.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				// In grade mode the adapter holds grades, so the city lookup below is skipped.
				if (!isCitySelecting)
					return;
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int positionView = layoutManager.findFirstVisibleItemPosition();
				// Keeps the side bar letter in step with the first visible city while the list
				// scrolls.
				CityListBean.ValueBean myEntity = cityAdapter.getItems().get(positionView);

				if (myEntity != null)
				{
					sideBar.setIndex(myEntity.getNameInitials());
				}
			}
		});

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.recycler_animation);
		cityRV.setLayoutAnimation(controller);
		cityRV.setLayoutManager(linearLayoutManager);
		cityAdapter = new CityAdapterV2();
		// A single decoration instance, so showGrades can remove exactly the decoration that
		// showCityList added.
		sectionDecoration = new SectionItemDecoration(cityAdapter);
		cityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CityListBean.ValueBean>()
		{
			@Override
			public void onItemClick(View itemView, int position, CityListBean.ValueBean item)
			{
				// Single choice: every flag is cleared before the tapped item is marked, and
				// findSelectedCity and hasSelectedCity depend on at most one city being marked.
				List<CityListBean.ValueBean> cityList = cityAdapter.getItems();
				for (CityListBean.ValueBean city : cityList)
				{
					city.setSelected(false);
				}

				item.setSelected(true);
				cityAdapter.notifyDataSetChanged();
				doneTV.setEnabled(true);
			}
		});

		sideBar.setIndexItems(INDEX_LETTERS);
		sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener()
		{
			@Override
			public void onSelectIndexItem(String index)
			{
				List<CityListBean.ValueBean> cityList = cityAdapter.getItems();
				// Linear search from the top, so list order decides which city of a letter is
				// reached first; an offset of 0 places that city at the top edge.
				for (int i = 0; i < cityList.size(); i++)
				{
					if (cityList.get(i).getNameInitials() != null)
					{
						String firstLetter = cityList.get(i).getNameInitials();
						if (null == firstLetter)
							continue;

						if (firstLetter.equals(index))
						{
							((LinearLayoutManager) cityRV.getLayoutManager()).scrollToPositionWithOffset(i, 0);
							break;
						}
					}
				}
			}
		});

		// The client must exist before startLocating, because both the permission path and the
		// direct path call startLocation on it.
		initLocation();

		startLocating();

		// Cities load no matter how locating goes; whichever finishes second decides how the
		// located city is displayed.
		checkNetworkAndLoad();
	}

	private void initLocation()
	{
		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		// 单次定位
		locationOption.setOnceLocation(true);
		// 缓存
		locationOption.setLocationCacheEnable(false);
		locationClient.setLocationOption(locationOption);
		AMapLocationListener locationListener = new AMapLocationListener()
		{
			@Override
			public void onLocationChanged(AMapLocation aMapLocation)
			{
				if (aMapLocation != null)
				{
					// Error code 0 is taken as success; any other code shows the not-located text
					// and leaves done enabled only if a city is already ticked.
					if (aMapLocation.getErrorCode() == 0)
					{
						MyLogger.e("dev", aMapLocation.toString());

						locationCityName = aMapLocation.getCity();
						// Drops a trailing 市 so the name can match list entries exactly, for
						// example 广州市 becomes 广州 before the TextUtils.equals comparison in
						// findCityByLocation.
						if (locationCityName.endsWith("市")) {
							locationCityName = locationCityName.substring(0, locationCityName.length() - 1);
						}

						refreshLocationCity();

						// Enabled even when the located city has no list entry; in that case the
						// done handler shows a prompt instead of selecting.
						doneTV.setEnabled(true);
					}
					else
					{
						locationCityName = getString(R.string.not_location);
						updateLocationViews();

						doneTV.setEnabled(hasSelectedCity());
					}
				}
			}
		};
		locationClient.setLocationListener(locationListener);
	}

	/**
	 * 更新定位城市的样式
	 */
	private void updateLocationViews()
	{
		// Used for the not-located state; the relocate control gets its active icon and colour to
		// invite a retry.
		locationCity.setText(locationCityName);
		locationCity.setTextColor(getResources().getColor(R.color.cl_ff0082f5));
		locationIcon.setImageResource(R.drawable.icon_location_n);
		reLocationIcon.setImageResource(R.drawable.relocate_n);
		reLocation.setTextColor(getResources().getColor(R.color.cl_ff6835));
	}

	/**
	 * 刷新定位城市控件
	 */
	private void refreshLocationCity()
	{
		if (!TextUtils.isEmpty(locationCityName))
		{
			// A match in the loaded list gets the normal style, while a miss gets the no-branch
			// suffix and grey text; both grey the relocate control.
			if (findCityByLocation() != null)
			{
				locationCity.setText(locationCityName);
				locationCity.setTextColor(getResources().getColor(R.color.cl_ff0082f5));
				locationIcon.setImageResource(R.drawable.icon_location_n);
				reLocationIcon.setImageResource(R.drawable.relocate_p);
				reLocation.setTextColor(getResources().getColor(R.color.cl_999999));
			}
			else
			{
				locationCity.setText(String.format("%s（该地区暂无分校）", locationCityName));
				locationCity.setTextColor(getResources().getColor(R.color.cl_999999));
				locationIcon.setImageResource(R.drawable.icon_loaction_p);
				reLocationIcon.setImageResource(R.drawable.relocate_p);
				reLocation.setTextColor(getResources().getColor(R.color.cl_999999));
			}
		}
		else
		{
			// An empty name falls back to the not-located text, which the done handler later
			// refuses as a location.
			locationCityName = getString(R.string.not_location);
			updateLocationViews();

			doneTV.setEnabled(hasSelectedCity());
		}
	}

	/**
	 * 先检查网络状态再进行加载数据
	 */
	private void checkNetworkAndLoad() {
		// Only with a connection are the done bar and hint shown and the list requested; otherwise
		// an error view with a retry listener is shown.
		if (NetworkUtils.isConnected(this)) {
			hideErrorView();

			doneCL.setVisibility(View.VISIBLE);
			hintTV.setVisibility(View.VISIBLE);

			presenter.loadCityList();
		} else {
			doneCL.setVisibility(View.GONE);
			hintTV.setVisibility(View.GONE);

			setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
			errorView.setVisibility(View.VISIBLE);
			errorView.setErrorListener(new BaseErrorView.ErrorRefreshListener() {
				@Override
				public void OnErrorRefresh() {
					setupErrorView(BaseErrorView.ErrorType.Loading);
					// Shows the loading state for one second and then re-runs this method, which
					// shows the error view again if the device is still offline.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							checkNetworkAndLoad();
						}
					}, 1000);
				}
			});
		}
	}

	@Override
	public void showCityList(CityListBean cityList)
	{
		selectCityTitleTV.setText("选择城市");

		// A null or empty list leaves the screen as it was, apart from the title.
		if (cityList != null && cityList.getValue().size() > 0)
		{
			this.cityList = cityList;
			List<CityListBean.ValueBean> valueList = cityList.getValue();

			hintTV.setVisibility(View.VISIBLE);
			doneTV.setText("下一步");
			// The back icon also calls this method to return from grades, so it restores the
			// city-stage labels, the flag and the views.
			isCitySelecting = true;

			rlLocation.setVisibility(View.VISIBLE);
			sideBar.setVisibility(View.VISIBLE);

			// 重置数据
			this.cityList.setValue(valueList);

			// showGrades removes this decoration before it swaps adapters, and this call adds it
			// back when the city list returns.
			cityRV.addItemDecoration(sectionDecoration);
			cityRV.setAdapter(cityAdapter);
			// 数据填充
			cityAdapter.setItems(this.cityList.getValue());
			cityRV.scheduleLayoutAnimation();

			// Re-run after items load, because a fix that arrived earlier could not be matched
			// against an empty list.
			refreshLocationCity();
			// 记录第一个城市，返回时作为默认城市
			firstCityId = valueList.get(0).getCityId();
			firstCityName = valueList.get(0).getCityName();
		}
	}

	/**
	 * 根据定位查找城市
	 */
	private CityListBean.ValueBean findCityByLocation()
	{
		// Exact match against the suffix-stripped located name; returns null when no items are
		// loaded or no name matches.
		if (cityAdapter.getItems() != null && cityAdapter.getItems().size() > 0)
		{
			for (CityListBean.ValueBean city : cityAdapter.getItems())
			{
				if (TextUtils.equals(city.getCityName(), locationCityName))
				{
					return city;
				}
			}
		}

		return null;
	}

	@Override
	public void showGrades(List<GradesBean.ValueBean> grades)
	{
		selectCityTitleTV.setText("选择年级");
		hintTV.setVisibility(View.GONE);
		doneTV.setText("完成");
		isCitySelecting = false;

		// 设置默认年级 MARK:
		doneTV.setEnabled(false);
		// Every grade with isDefaultFlag is marked and its name saved; if several carry the flag,
		// each one is marked and the last one's name is the one stored.
		for (GradesBean.ValueBean grade : grades)
		{
			if (grade.isDefaultFlag())
			{
				grade.setSelected(true);
				doneTV.setEnabled(true);
				// 保存默认年级MARK:
				GradeUtil.setGradeName(grade.getGradeName());
			}
			else
			{
				grade.setSelected(false);
			}
		}

		// The location row and the side bar only apply to cities.
		rlLocation.setVisibility(View.GONE);
		sideBar.setVisibility(View.GONE);

		gradeAdapter.setGrades(grades);

		// 替换成年级数据等操作
		cityRV.removeItemDecoration(sectionDecoration);
		cityRV.setAdapter(gradeAdapter);

		// Any change in selection re-enables done; the done handler still checks isGradeSelected
		// before it finishes.
		gradeAdapter.setOnGradeSelectedListener(new GradeListAdapter.GradeSelectionListener()
		{
			@Override
			public void onSelectionChanged(boolean isSelected)
			{
				doneTV.setEnabled(true);
			}
		});

		cityRV.scheduleLayoutAnimation();
	}

	@Override
	public void onChangeCityResult(boolean isSucceed)
	{
		if (isSucceed)
		{
			// Every type except 2 shows a toast and closes; type 2 instead checks the student
			// count of the session user.
			if(formType != 2) {
				ToastManager.getInstance().showToastCenter(this, "修改城市成功", ToastManager.TOAST_TYPE.DONE);
				finish();
			}

			if(formType == 2) {
				//MARK:账号下没有学生时跳转到添加学生页面
				UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
				if (null != userInfoDetail) {
					// With no students the add-student page opens and this page stays open until
					// onEvent closes it; otherwise the user info is saved, login success is posted
					// and the page closes.
					if (userInfoDetail.studentCount == 0) {
						ViewUtility.skipToAddOrEditStudentProfile(SelectCityActivity.this, true);
					} else {
						Session.initInstance().saveUserInfo(userInfoDetail);
						// 发送登录成功事件
						EventBus.getDefault().post(LoginSuccessEvent.build());
						finish();
					}
				} else {
					finish();
				}
			}

		}
		else
		{
			ToastManager.getInstance().showToastCenter(this, "修改城市失败", ToastManager.TOAST_TYPE.ERROR);
		}
	}

	@Override
	public void closePage()
	{
		finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.backIV:
				// City stage: the page closes, after first storing a default city if no city id or
				// name is saved.
				if(isCitySelecting)
				{
					//城市ID或城市名为空的时候保存一个默认城市MARK:
					if(StringUtils.isEmpty(CommonPrefs.getInstance(this).getCityId()) || StringUtils.isEmpty(CommonPrefs.getInstance(this).getCityName())) {
						// Preference order: the located city if it is in the list, then the first
						// city of the list.
						CityListBean.ValueBean city = findCityByLocation();
						if (city != null) {
							//MARK:如果定位到的城市有就走定位城市的数据
							CommonPrefs.getInstance(this).setCityId(city.getCityId());
							CommonPrefs.getInstance(this).setCityName(city.getCityName());
							EventBus.getDefault().post(ChangeCityEvent.build(city.getCityName(),city.getCityId()));
						} else if(!StringUtils.isEmpty(firstCityName) && !StringUtils.isEmpty(firstCityId)){
							//MARK:如果定位不到或没有走第一个城市的数据
							CommonPrefs.getInstance(this).setCityId(firstCityId);
							CommonPrefs.getInstance(this).setCityName(firstCityName);
							EventBus.getDefault().post(ChangeCityEvent.build(firstCityName, firstCityId));
						}
					}
					finish();
				}else {
					// Grade stage: the back icon saves any selected grade and then returns to the
					// city list instead of closing.
					doneTV.setEnabled(true);
					if( gradeAdapter.isGradeSelected()) {
						GradesBean.ValueBean grade = gradeAdapter.getSelectedGrade();
						// 保存年级MARK:
						GradeUtil.setGradeName(grade.getGradeName());
						EventBus.getDefault().post(ChangeGradeEvent.build(grade.getGradeName()));
					}
					// Reuses the stored cityList, so the previous list comes back without a new
					// request.
					showCityList(cityList);
				}
				break;
			case R.id.doneTV:
				if (isCitySelecting)
				{
					CityListBean.ValueBean city = null;
					// A tapped city wins over the located one; the located name is used only when
					// it is a real fix rather than the not-located text, and only when it is in
					// the list.
					if ((city = findSelectedCity()) != null)
					{
						selectCity(city);
					}
					else
					{
						if (!TextUtils.isEmpty(locationCityName) && !TextUtils.equals(locationCityName, getString(R.string.not_location)))
						{
							if ((city = findCityByLocation()) != null)
							{
								selectCity(city);
							}
							else
							{
								ToastManager.getInstance().showToastCenter(this, "请选择一个城市");
							}
						}
						else
						{
							ToastManager.getInstance().showToastCenter(this, "请选择一个城市");
						}

					}
				} else
				{
					// Without a selected grade, the tap does nothing.
					if( gradeAdapter.isGradeSelected()) {
						GradesBean.ValueBean grade = gradeAdapter.getSelectedGrade();
						// 保存年级MARK:
						GradeUtil.setGradeName(grade.getGradeName());
						EventBus.getDefault().post(ChangeGradeEvent.build(grade.getGradeName()));
						finish();
					}
				}
				break;
			case R.id.reLocation:
				startLocating();
				break;
			default:
				break;
		}
	}

	/**
	 * 选择城市
	 */
	private void selectCity(CityListBean.ValueBean city)
	{
		// Analytics event carrying the city name; a JSON error only skips tracking, and the
		// selection still goes ahead.
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("city", city.getCityName());
			EventTracker.track("selectCity", jsonObject);

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Type 1 stores the city locally when logged out and then asks for grades; types 2 and 3
		// pass the city to the presenter, whose result arrives in onChangeCityResult.
		if(formType == 1) {
			//未登录时在本地保存城市并发出切换城市事件
			if(!Session.initInstance().isLogin()) {
				CommonPrefs.getInstance(this).setCityName(city.getCityName());
				CommonPrefs.getInstance(this).setCityId(city.getCityId());
				EventBus.getDefault().post(ChangeCityEvent.build(city.getCityName(),city.getCityId()));
			}else {
				finish();
			}
			presenter.loadGrades(city.getCityId());
		}else if( formType == 2) {
			presenter.changeCityForUser(city);
		}else if( formType == 3) {
			presenter.changeCity(city);
		}
	}

	/**
	 * 查找已选择的城市
	 */
	private CityListBean.ValueBean findSelectedCity()
	{
		for (CityListBean.ValueBean city : cityAdapter.getItems())
		{
			if (city.isSelected())
			{
				return city;
			}
		}
		return null;
	}

	/**
	 * 是否已经选择城市
	 */
	private boolean hasSelectedCity()
	{
		// Same scan as findSelectedCity, reduced to a boolean that decides whether done stays
		// enabled.
		for (CityListBean.ValueBean city : cityAdapter.getItems())
		{
			if (city.isSelected())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 自定义申请权限方法 申请必要权限，定位权限
	 */
	@TargetApi(23)
	private void requestPermissionsIfNeeded(String... permissions) {
		List<String> deniedList;
		try {
			// Below API 23, or with a target SDK under 23, this returns at once without starting
			// location.
			if (Build.VERSION.SDK_INT < 23 || getApplicationInfo().targetSdkVersion < 23) {
				return;
			}
			deniedList = findDeniedPermissions(permissions);
			// When nothing needs to be asked for, locating starts at once; otherwise the answer
			// arrives in onRequestPermissionsResult.
			if (deniedList == null || deniedList.size() <= 0) {
				locationClient.startLocation();
				return;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return;
		}
		try {
			String[] denied = deniedList.toArray(new String[deniedList.size()]);
			// The method is looked up by name through reflection, so if the call fails no request
			// is made and the error is ignored.
			Method requestPermission = getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});
			requestPermission.invoke(this, denied, PERMISSION_REQUEST_CODE);
		} catch (Throwable e) {
			// 申请权限失败时忽略
		}
	}

	@TargetApi(23)
	private List<String> findDeniedPermissions(String[] permissions) {
		try {
			List<String> denyPermissionList = new ArrayList<>();
			if (Build.VERSION.SDK_INT >= 23 && getApplicationInfo().targetSdkVersion >= 23) {
				for (String value : permissions) {
					// A permission counts as denied when its check is not 0 (granted) or a
					// rationale is due; a failed reflective check returns -1 and so also counts.
					if (this.getPermissionStatus(value) != 0 || this.shouldShowRationale(value)) {
						if(backgroundPermissionAllowed || !BACKGROUND_LOCATION_PERMISSION.equals(value)){
							denyPermissionList.add(value);
						}

					}
				}
			}

			return denyPermissionList;
		} catch (Throwable e) {
			e.printStackTrace();
			// Null marks a failure; requestPermissionsIfNeeded treats it like an empty list and
			// starts locating.
			return null;
		}
	}

	/**
	 * Returns the platform check result, or -1 when the reflective call fails.
	 */
	private int getPermissionStatus(String permission) {
		try {
			Method checkSelfPermission = getClass().getMethod("checkSelfPermission", new Class[]{String.class});
			Integer permissionInteger = (Integer)checkSelfPermission.invoke(this, new Object[]{permission});
			return permissionInteger.intValue();
		} catch (Throwable e) {
			return -1;
		}
	}

	/**
	 * Returns false when the reflective call fails.
	 */
	private boolean shouldShowRationale(String permission) {
		try {
			Method shouldShowRequestPermissionRationale = getClass().getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});
			Boolean permissionBoolean = (Boolean)shouldShowRequestPermissionRationale.invoke(this, new Object[]{permission});
			return permissionBoolean.booleanValue();
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * An empty result array counts as all granted, while any nonzero entry fails the check.
	 */
	private boolean allGranted(int[] grantResults) {
		try {
			for (int grantResult : grantResults) {
				if(grantResult != 0) {
					return false;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return true;
	}

	@Override
	@TargetApi(23)
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		try {
			if (Build.VERSION.SDK_INT >= 23 && requestCode == PERMISSION_REQUEST_CODE) {
				// Any refusal opens the settings prompt instead of starting location.
				if (this.allGranted(grantResults)) {
					locationClient.startLocation();
					return;
				}

				this.showPermissionDeniedDialog();
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void showPermissionDeniedDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限");
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						SelectCityActivity.this.openAppSettings();
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}
			});
			// Not cancelable, so the user must press one of the two buttons to dismiss it.
			builder.setCancelable(false);
			builder.show();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void showLocationServiceDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("定位服务没有开启,请先开启定位服务");
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						SelectCityActivity.this.openLocationSettings();
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}
			});
			builder.setCancelable(false);
			builder.show();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	private void openAppSettings() {
		try {
			Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			// The package: URI points the app details screen at this app.
			intent.setData(Uri.parse("package:" + this.getPackageName()));
			this.startActivity(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	private void startLocating() {
		// With location services off, no permissions are requested; the user is offered the
		// location settings screen instead.
		if(this.isLocationServiceEnabled()) {
			try {
				// Devices before API 23 grant permissions at install time, so locating starts
				// directly.
				if(Build.VERSION.SDK_INT >= 23) {
					this.requestPermissionsIfNeeded(this.requiredPermissions);
				} else {
					locationClient.startLocation();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			this.showLocationServiceDialog();
		}
	}

	//判断定位服务是否开启
	public boolean isLocationServiceEnabled() {
		int locationMode = 0;
		// From API 19 the location_mode value decides: 0 means off, and a missing setting also
		// counts as off; older versions check that the allowed-providers list is non-empty.
		if(Build.VERSION.SDK_INT >= 19) {
			try {
				locationMode = Settings.Secure.getInt(this.getContentResolver(), "location_mode");
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
				return false;
			}
			return locationMode != 0;
		} else {
			String locationProviders = Settings.Secure.getString(this.getContentResolver(), "location_providers_allowed");
			return !TextUtils.isEmpty(locationProviders);
		}
	}

	private void openLocationSettings() {
		try {
			Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
			this.startActivity(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases the location client created in initLocation.
		locationClient.onDestroy();

		EventBus.getDefault().unregister(this);
	}


    @Subscribe
    public void onEvent(AddStudentSuccessEvent event){
        // Closes this page once a student is added, completing the type 2 path that left it open.
        if(event == null)
            return;
        finish();

    }

	/**
	 * The hardware back key does nothing, so the page only closes through the back icon, the done
	 * button, the presenter or the student event.
	 */
	@Override
	public void onBackPressed() {
		//屏蔽返回键
	}
}
