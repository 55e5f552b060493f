/*
 * Shows one page of short videos whose source is picked by the category type passed in the
 * arguments, and decides when that page loads and how it is tracked. For category 1 the page
 * depends on a city or province, which comes from the arguments, from LocationHelper's cached
 * values, from a fresh location request or from a city picker dialog. The page counts as shown
 * only while it is both resumed and user-visible; on entering that state it loads or schedules a
 * load and reports show events, and on leaving it records the pause and reports how long it was
 * shown. A Handler posting message 2 after delayMs drives the periodic reload; each refresh and
 * each settled scroll restarts it, and scrolling or hiding cancels it. A city choice is written to
 * PreferenceStore and to LiveListCity, broadcast as a CityChangeEvent on EventBus, and kept in the
 * static provinceMode that all instances share.
 */
package com.zaltatro.shortvideoplay.shortvideo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.thread.NamedThreads;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.base.PreferenceStore;
import com.zaltatro.fanxing.livelist.LiveListCity;
import com.zaltatro.fanxing.main.entity.CityChangeEvent;
import com.zaltatro.fanxing.shortvideo.ShortVideoPageTracker;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.CityNameUtil;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.fanxing.util.LocationClient;
import com.zaltatro.fanxing.util.LocationHelper;
import com.zaltatro.fanxing.util.NumberFormatUtil;
import com.zaltatro.shortvideoplay.base.DelegateFragment;
import com.zaltatro.shortvideoplay.conmon.loc.CityPickerDialog;
import com.zaltatro.shortvideoplay.conmon.loc.location.City;
import com.zaltatro.shortvideoplay.conmon.util.AppStateChecker;
import com.zaltatro.shortvideoplay.shortvideo.location.CityLocation;
import com.zaltatro.shortvideoplay.shortvideo.location.FocusVideoSource;
import com.zaltatro.shortvideoplay.shortvideo.location.HotVideoSource;
import com.zaltatro.shortvideoplay.shortvideo.location.LocationBase;
import com.zaltatro.shortvideoplay.shortvideo.location.NewVideoSource;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * The adapter builds the list view and loads the data, while this class decides when a load
 * happens and which source the adapter asks.
 */
public class ShortVideoSubCategoryFragment extends DelegateFragment
{
  private static final String logTag = ShortVideoSubCategoryFragment.class.getName();
  /**
   * An anonymous subclass built in onCreate; the null check there keeps an existing one if
   * onCreate runs again on the same instance.
   */
  private BaseShortVideoListView adapter;
  /**
   * Gates category 1 loads: refreshList returns early until this is true, and it is set by
   * initCityLocation, by a successful location result and by a picker confirm.
   */
  private boolean cityLocated;
  private CityPickerDialog cityPicker;
  /**
   * Read in onViewCreated; until then it is 0, so a timer started earlier fires at once.
   */
  private long delayMs;
  private FragmentHandler handler;
  private boolean resumed;
  private boolean userVisible;
  private String categoryVideoId;
  /**
   * Wall-clock millis from markPauseTime; it starts at 0, so on the first resume pausedMs equals
   * the current epoch time and is always at least delayMs.
   */
  private long pauseTime;
  private LocationClient.Callback locationListener;
  /**
   * Read by FragmentHandler, which drops the timer message while this is true.
   */
  private boolean scrolling = false;
  private int entranceFrom = 0;
  private int categoryType = 2;
  private int fromType = 6;
  private long visibleTime;
  private long resumeTime;
  /**
   * Empty strings mean unset; every check on these city fields goes through TextUtils.isEmpty.
   */
  private String title = "最新";
  private String cityId = "";

  private String cityName = "";

  private String provinceId = "";

  private String provinceName = "";
  private boolean fromActivity = false;
  /**
   * Attached to the list's location control in onCreateView; it opens the city picker only when
   * AppStateChecker allows the click.
   */
  View.OnClickListener clickListener = new View.OnClickListener()
  {
    public void handleClick(View view)
    {
      if (AppStateChecker.isClickAllowed())
        ShortVideoSubCategoryFragment.this.showCityPicker();
    }

    @Override
    public void onClick(View view) {

      try {
        DataCollector.getInstance().collectClick(view);
      }
      catch (Throwable ignored) {
        // click statistics must never break the click itself
      }
      handleClick(view);
    }
  };
  /**
   * PreferenceStore keys under which a confirmed picker choice is saved.
   */
  private String cityCodeKey = "cityCode";
  private String cityNameKey = "cityName";
  private String provinceNameKey = "provinName";
  private String provinceIdKey = "provinceId";
  private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
  {
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
      // The auto refresh is cancelled for any scrolling and restarted with a full delay once the
      // list settles.
      if (scrollState == SCROLL_STATE_FLING)
      {
        Glide.with(ShortVideoSubCategoryFragment.this).pauseRequests();
      }
      else {
            Glide.with(ShortVideoSubCategoryFragment.this).resumeRequests();
      }
      if (scrollState == SCROLL_STATE_IDLE) {
        ShortVideoSubCategoryFragment.this.scrolling = false;
        ShortVideoSubCategoryFragment.this.startRefreshTimer();
      } else {
        ShortVideoSubCategoryFragment.this.scrolling = true;
        ShortVideoSubCategoryFragment.this.cancelRefreshTimer();
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // With no arguments, the field defaults stay, so the page is category 2 titled with the
    // default title.
    Bundle args = getArguments();
    if (args != null)
    {
      fromActivity = args.getBoolean("EXTRA_FROM_ACTIVITY");
      categoryType = args.getInt("KEY_CATEGORY_TYPE");
      fromType = args.getInt("KEY_FROM_TYPE", 6);
      entranceFrom = args.getInt("KEY_ENTRANCE_FROM", 0);
      categoryVideoId = args.getString("KEY_CATEGORY_VIDEOID");
      if (categoryType == 1) {
        // applyCityChange also accepts a null parcelable and still derives a title from the
        // current fields.
        applyCityChange((CityChangeEvent)args.getParcelable("KEY_CATEGORY_CITY"));
      } else if (categoryType == 3) {
        title = "关注";
      } else if (categoryType == 4) {
        title = "精彩视频";
        UmsReporter.reportEvent(getActivity(), "fx_short_video_related_list_show");
      } else
        title = "最新";
    }
    if (adapter ==null) {
        adapter = new BaseShortVideoListView(getActivity(), categoryType, entranceFrom) {
            @Override
            public LocationBase getLocationInfo() {
                // Stays null for category 1 when there are no usable coordinates and no city or
                // province id, and for any category value other than 1 to 4.
                LocationBase location = null;
                float longitude;
                float latitude;
                if (ShortVideoSubCategoryFragment.this.categoryType == 1) {
                    longitude = LocationHelper.getLongitude();
                    latitude = LocationHelper.getLatitude();
                    // Passes if both coordinates are at least 0 or either id is set; for example,
                    // longitude 0 and latitude 30 with empty ids passes here but fails the
                    // stricter check below.
                    if (((longitude >= 0.0F) && (latitude >= 0.0F)) || (!TextUtils.isEmpty(ShortVideoSubCategoryFragment.this.cityId)) || (!TextUtils.isEmpty(ShortVideoSubCategoryFragment.this.provinceId))) {
                        CityLocation cityLocation = new CityLocation(ShortVideoSubCategoryFragment.this.getActivity());
                        // In province mode the city code is sent empty, so only the province id
                        // narrows the request.
                        if (ShortVideoSubCategoryFragment.provinceMode) {
                            cityLocation.setCityCode("");
                        } else
                            cityLocation.setCityCode(ShortVideoSubCategoryFragment.this.cityId);

                        cityLocation.setProvinceId(ShortVideoSubCategoryFragment.this.provinceId);
                        cityLocation.setFromHome(ShortVideoSubCategoryFragment.this.entranceFrom == 1);
                        // Coordinates are attached only when both are strictly positive, so a zero
                        // value leaves the location without coordinates.
                        if ((longitude > 0.0F) && (latitude > 0.0F)) {
                            cityLocation.setLongitude(longitude);
                            cityLocation.setLatitude(latitude);
                        }
                        location = cityLocation;
                    }
                } else if (ShortVideoSubCategoryFragment.this.categoryType == 2) {
                    location = new HotVideoSource(ShortVideoSubCategoryFragment.this.getActivity());
                } else if (ShortVideoSubCategoryFragment.this.categoryType == 3) {
                    location = new FocusVideoSource(ShortVideoSubCategoryFragment.this.getActivity());
                } else if (ShortVideoSubCategoryFragment.this.categoryType == 4) {
                    location = new NewVideoSource(ShortVideoSubCategoryFragment.this.getActivity());
                }

                return location;
            }

            @Override
            public String getCityName() {
                // Returns the title as it is at call time, so later title changes from locating or
                // the picker show through.
                return ShortVideoSubCategoryFragment.this.title;
            }
        };

        adapter.setSourceFrom(fromType);
        adapter.setOpusId(categoryVideoId);
    }

    // Holds the fragment weakly, so a pending timer message does not keep a destroyed fragment
    // reachable.
    this.handler = new FragmentHandler(this);
    ShortVideoPageTracker.init(getActivity());
  }

  /**
   * Copies the event into the fields and the shared static provinceMode; a null event leaves the
   * fields unchanged but still recomputes the title.
   */
  private void applyCityChange(CityChangeEvent event) {
    if (event != null) {
      this.cityId = event.cityId;
      this.cityName = event.cityName;
      this.provinceId = event.provinceId;
      this.provinceName = event.provinceName;
      provinceMode = event.isProvince;
    }
    // Example: provinceMode false, an empty cityName and provinceName set gives the province
    // title; if both names are empty the title falls back to "同城".
    if ((provinceMode) || (TextUtils.isEmpty(this.cityName)))
    {
      if (!TextUtils.isEmpty(this.provinceName))
        this.title = CityNameUtil.formatProvince(this.provinceName);
      else
        this.title = "同城";
    }
    else
      this.title = CityNameUtil.formatCity(this.cityName);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The click listener is set before createView and the scroll listener after it, matching what
    // each adapter call needs to be in place.
    this.adapter.setLocationClickListener(this.clickListener);
    View view = this.adapter.createView(inflater, container);
    this.adapter.setScrollListener(this.scrollListener);
    return view;
  }

  @Override
  public void finish(boolean anim)
  {
    // When the fragment is hosted by its own activity, finishing closes that activity.
    if (this.fromActivity)
      getActivity().finish();
    else
      super.finish(anim);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    enableTitleDelegate();
    getTitleDelegate().setTitle(this.title);
    getTitleDelegate().setBackVisible(false);
    this.delayMs = FanxingBootstrap.getRefreshInterval();
    // Runs after delayMs is set, so a city title resolved here is applied to the title bar just
    // enabled.
    initCityLocation();
  }

  private void initCityLocation() {
    if (this.categoryType == 1) {
      // Falls back to LocationHelper's cached city only when neither id was supplied, and that
      // fallback always leaves province mode off.
      if ((TextUtils.isEmpty(this.cityId)) && (TextUtils.isEmpty(this.provinceId))) {
        this.cityId = LocationHelper.getCityCode();
        this.cityName = LocationHelper.getCityName();
        this.provinceName = LocationHelper.getProvinceName();
        provinceMode = false;
      }
      // If neither branch matches, the title stays as it was.
      if ((!provinceMode) && (!TextUtils.isEmpty(this.cityName)))
        this.title = CityNameUtil.formatCity(this.cityName);
      else if ((provinceMode) && (!TextUtils.isEmpty(this.provinceName))) {
        this.title = CityNameUtil.formatProvince(this.provinceName);
      }

      getTitleDelegate().setTitle(this.title);
      // Set even when the cached values are empty; whether to locate is decided by the adapter's
      // needs-setup flag in refreshOnResume.
      this.cityLocated = true;
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (this.categoryType == 1)
      ShortVideoPageTracker.onPageResume(getActivity(), 8);
    else if (this.categoryType == 2)
      ShortVideoPageTracker.onPageResume(getActivity(), 9);
    else if (this.categoryType == 3)
      ShortVideoPageTracker.onPageResume(getActivity(), 7);
    else if (this.categoryType == 4) {
      ShortVideoPageTracker.onPageResume(getActivity(), 10);
    }
    // Any running refresh indicator is stopped before the page is marked resumed.
    if (this.adapter != null) this.adapter.stopRefreshing();
    this.resumed = true;
    // With activity hosting, userVisible is forced true here so updateExposureState can reach its
    // shown branch without setUserVisibleHint.
    if (this.fromActivity)
      this.userVisible = true;
    updateExposureState();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Cleared before updateExposureState so that call takes the pause branch.
    this.resumed = false;
    updateExposureState();
    if (this.categoryType == 1)
      ShortVideoPageTracker.onPagePause(8);
    else if (this.categoryType == 2)
      ShortVideoPageTracker.onPagePause(9);
    else if (this.categoryType == 3)
      ShortVideoPageTracker.onPagePause(7);
    else if (this.categoryType == 4)
      ShortVideoPageTracker.onPagePause(10);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // locationListener is still null if startLocating never ran.
    LocationHelper.get(getActivity()).removeCallback(this.locationListener);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (this.adapter != null) this.adapter.onLoadCompleted();
    // Drops any pending timer message once the fragment is gone.
    if (this.handler != null) this.handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    this.userVisible = isVisibleToUser;
    updateExposureState();
    // visibleTime is measured on the elapsedRealtime clock and is read back by trackStayTime when
    // the page is hidden.
    if (isVisibleToUser) {
      this.visibleTime = SystemClock.elapsedRealtime();
      trackExpose();
    } else {
        trackStayTime();
    }
  }

  /**
   * Called from onResume, onPause and setUserVisibleHint; any call where both flags are not true
   * takes the pause branch, even if the page was not shown before.
   */
  private void updateExposureState() {
    if ((this.userVisible) && (this.resumed)) {
        refreshOnResume();
        // resumeTime is set after refreshOnResume and is the start point for trackShowTime.
        this.resumeTime = SystemClock.elapsedRealtime();
        trackShow();
    } else {
        markPauseTime();
        trackShowTime();
    }
  }

  private void trackExpose() {
    String eventName = null;
    if (this.categoryType == 1)
      eventName = "fx3_short_video_tab_city_expose";
    else if (this.categoryType == 3) {
      eventName = "fx3_short_video_tab_focus_expose";
      if (this.fromType == 22)
        UmsReporter.onEvent("fx_short_video_music_follow_expose");
    } else {
      eventName = "fx3_short_video_tab_new_expose";
    }
    if (!TextUtils.isEmpty(eventName))
      UmsReporter.reportEvent(getActivity(), eventName);
  }

  private void trackShow()
  {
    if (this.categoryType == 4)
      return;
    String eventName = null;
    if (this.categoryType == 1) {
        // Entrance values 14, 25, 26, 27 and 28 switch each category to its alternate event name;
        // the same set is tested in all three branches.
        if ((this.entranceFrom != 14) && (this.entranceFrom != 25)
                && (this.entranceFrom != 26) && (this.entranceFrom != 28)
                && (this.entranceFrom != 27))
            eventName = "fx3_short_video_tab_city_show";
        else
            eventName = "fx_sv_ting_tab_city_show";
    } else if (this.categoryType == 3) {
        if ((this.entranceFrom != 14) && (this.entranceFrom != 25)
                && (this.entranceFrom != 26) && (this.entranceFrom != 28)
                && (this.entranceFrom != 27))
            eventName = "fx_short_video_focus_list_show";
        else
            eventName = "fx_sv_ting_focus_list_show";

        // The list-data event is sent only when the adapter already has items at the moment of
        // showing.
        if ((this.adapter != null) && (!this.adapter.isListEmpty()))
            UmsReporter.reportEventWithData(this.mActivity, "fx_short_video_focus_list_data", "1", "" + this.entranceFrom, "");
        if (this.fromType == 22)
            UmsReporter.onEvent("fx_short_video_music_follow_show");
    } else if ((this.entranceFrom != 14) && (this.entranceFrom != 25)
            && (this.entranceFrom != 26) && (this.entranceFrom != 28)
            && (this.entranceFrom != 27))
        eventName = "fx3_short_video_tab_new_show";
    else
        eventName = "fx_sv_ting_tab_new_show";


    if (!TextUtils.isEmpty(eventName))
      UmsReporter.reportEventWithData(getActivity(), eventName, "1", "" + this.entranceFrom, "");
  }

  /**
   * Category 4 reports no durations. Example: shown for 250 ms, nothing is sent; shown for 1200
   * ms, "1200" is sent with the entrance value.
   */
  private void trackShowTime()
  {
    if (this.categoryType == 4)
      return;
    long showTime = SystemClock.elapsedRealtime() - this.resumeTime;
    if (showTime > 300L) {
      String eventName = null;
      if (this.categoryType == 1)
        eventName = "fx3_short_video_tab_city_show_time";
      else if (this.categoryType == 3) {
        // Category 3 sends only the music follow duration, and only when fromType is 22; eventName
        // stays null, so the generic report below is skipped.
        if (this.fromType == 22)
          UmsReporter.reportEventWithData(getActivity(), "fx_short_video_music_follow_show_time", "1", String.valueOf(showTime), "");
      } else {
        eventName = "fx3_short_video_tab_new_show_time";
      }
      if (!TextUtils.isEmpty(eventName))
        UmsReporter.reportEventWithData(getActivity(), eventName, "1", String.valueOf(showTime), "" + this.entranceFrom);
    }
  }

  private void trackStayTime()
  {
    if (this.categoryType == 4)
      return;
    long stayTime = SystemClock.elapsedRealtime() - this.visibleTime;
    if (stayTime > 300L) {
      String eventName = null;

      // Category 3 has no stay-time event; every category other than 1 and 3 (4 has already
      // returned) uses the new-tab event.
      if (this.categoryType == 1)
        eventName = "fx3_short_video_tab_city_stay_time";
      else if (this.categoryType != 3) {
        eventName = "fx3_short_video_tab_new_stay_time";
      }
      if (!TextUtils.isEmpty(eventName))
        UmsReporter.reportEventWithData(getActivity(), eventName, "1", String.valueOf(stayTime), "" + this.entranceFrom);
    }
  }

  private void markPauseTime()
  {
    // Uses the wall clock, unlike the elapsedRealtime stamps in the tracking methods;
    // refreshOnResume compares against the same clock.
    this.pauseTime = System.currentTimeMillis();
    if (this.handler != null)
      this.handler.removeMessages(2);
  }

  /**
   * Checks in order: locate if the adapter needs it, reload if the list is empty, reload if paused
   * at least delayMs, otherwise restart the timer. Example: delayMs 60000 and a 45000 ms pause
   * restarts the timer for a full 60000 ms, not the remaining 15000.
   */
  private void refreshOnResume()
  {
    long pausedMs = System.currentTimeMillis() - this.pauseTime;
    if (this.adapter == null) return;
    if (this.adapter.isLocationNeedsSetup())
      startLocating();
    else if (this.adapter.isListEmpty())
      reloadList(true);
    else if (pausedMs >= this.delayMs)
      reloadList(true);
    else
      startRefreshTimer();
  }

  private void onRefreshDelay() {
    reloadList(true);
  }

  private void reloadList(boolean fromUser) {
    // User-triggered loads go out with retry false; only setCityTitle asks for a retry load.
    refreshList(false, fromUser);
  }

  private void refreshList(boolean retry, final boolean fromUser) {
    // The timer restarts before the city gate, so a category 1 page still waiting for a city keeps
    // retrying on each tick.
    startRefreshTimer();
    if ((this.adapter == null) || ((!this.cityLocated) && (this.categoryType == 1)))
      return;
    this.adapter.requestData(retry, fromUser, new BaseShortVideoListView.LoadCallback()
    {
    });
  }

  private void startLocating() {
    // Clearing the needs-setup flag first stops a later resume from starting a second location
    // request while one is pending.
    if (this.adapter != null) {
      this.adapter.showLoading();
      this.adapter.setLocationNeedsSetup(false);
    }
    this.locationListener = new LocationClient.Callback()
    {
      public void onLocated(LocationClient.Result result, int code)
      {
        if (result == null)
        {
          // A null result is handled like a failure with code -1, which shows the adapter's
          // location-denied state.
          onFailed(-1);
        }
        else
        {
          ShortVideoSubCategoryFragment.this.cityName = result.cityName;
          ShortVideoSubCategoryFragment.this.cityId = result.cityCode;
          ShortVideoSubCategoryFragment.this.provinceName = result.provinceName;
          // A located result always switches off province mode; provinceId is not touched by the
          // result and keeps its earlier value.
          ShortVideoSubCategoryFragment.provinceMode = false;
          ShortVideoSubCategoryFragment.this.cityLocated = true;
          FanxingLog.debug(ShortVideoSubCategoryFragment.logTag, "loc onReceive mProvinceCode = %s , " + ShortVideoSubCategoryFragment.this.provinceId + "mProvinceName = %s ," + ShortVideoSubCategoryFragment.this.provinceName + " mCityCode = %s ," + ShortVideoSubCategoryFragment.this.cityId + " mCityName = %s ," + ShortVideoSubCategoryFragment.this.cityName + " isProvince = %s" + ShortVideoSubCategoryFragment.provinceMode);

          // Broadcasts the new city so other listeners can update their own city state.
          EventBus.getDefault().post(new CityChangeEvent(ShortVideoSubCategoryFragment.this.provinceId, ShortVideoSubCategoryFragment.this.provinceName, ShortVideoSubCategoryFragment.this.cityId, ShortVideoSubCategoryFragment.this.cityName, ShortVideoSubCategoryFragment.provinceMode));

          // applyLocatedCity ends in setCityTitle, which triggers a retry load for the new city.
          ShortVideoSubCategoryFragment.this.applyLocatedCity();
        }
      }

      public void onFailed(int code)
      {
        if (ShortVideoSubCategoryFragment.this.adapter != null)
          ShortVideoSubCategoryFragment.this.adapter.showLocationDenied();
      }
    };
    // The request is handed a thread obtained under a fixed name for delivering the result.
    LocationHelper.get(this.mActivity).requestLocation(this.locationListener, NamedThreads.obtain("FanxingShortVideoSubCategoryFragment"));
  }

  private void applyLocatedCity() {
    if ((!provinceMode) && (!TextUtils.isEmpty(this.cityName)))
      this.title = CityNameUtil.formatCity(this.cityName);
    else if ((provinceMode) && (!TextUtils.isEmpty(this.provinceName))) {
      this.title = CityNameUtil.formatProvince(this.provinceName);
    }

    setCityTitle(this.title);
  }

  private void showCityPicker() {
    UmsReporter.reportEvent(getActivity(), "fx_change_city");
    // Writes the current city code into the fragment's own arguments bundle when one exists, under
    // the key spelled "curret_city_code".
    Bundle args = getArguments();
    if (args == null) args = new Bundle();
    args.putString("curret_city_code", this.cityId);
    String locatedCityCode = LocationHelper.getCityCode();
    String locatedProvinceName = LocationHelper.getProvinceName();
    String locatedCityName = LocationHelper.getCityName();
    // The dialog and its confirm listener are built once and reused; only the located city and the
    // selection are refreshed on each opening.
    if (this.cityPicker == null) {
      this.cityPicker = new CityPickerDialog(getActivity());
      this.cityPicker.setOnConfirmListener(new View.OnClickListener()
      {
          public void handleClick(View view)
          {
              // The dialog closes first; with no selected city nothing else changes.
              ShortVideoSubCategoryFragment.this.cityPicker.dismiss();
              City city = ShortVideoSubCategoryFragment.this.cityPicker.getSelectedCity();
              if (city != null) {
                  ShortVideoSubCategoryFragment.provinceMode = city.isProvince;
                  ShortVideoSubCategoryFragment.this.cityId = city.cityCode;
                  ShortVideoSubCategoryFragment.this.cityName = city.cityName;
                  ShortVideoSubCategoryFragment.this.provinceName = city.provinceName;
                  ShortVideoSubCategoryFragment.this.provinceId = city.provinceId;
                  // Mirrors the choice into LiveListCity's static fields; provinceId is copied
                  // there only in province mode, after being parsed to a number.
                  LiveListCity.isProvince = city.isProvince;
                  LiveListCity.cityCode = city.cityCode;
                  LiveListCity.cityName = city.cityName;
                  ShortVideoSubCategoryFragment.this.cityLocated = true;
                  if (ShortVideoSubCategoryFragment.provinceMode) {
                      LiveListCity.provinceId = NumberFormatUtil.parseNumber(city.provinceId);
                      ShortVideoSubCategoryFragment.this.setCityTitle(CityNameUtil.formatProvince(ShortVideoSubCategoryFragment.this.provinceName));
                  } else {
                    ShortVideoSubCategoryFragment.this.setCityTitle(CityNameUtil.formatCity(ShortVideoSubCategoryFragment.this.cityName));
                  }
                  // Persists the choice so it can be read back under the same keys.
                  PreferenceStore.getInstance().put(ShortVideoSubCategoryFragment.this.cityCodeKey, ShortVideoSubCategoryFragment.this.cityId);
                  PreferenceStore.getInstance().put(ShortVideoSubCategoryFragment.this.cityNameKey, ShortVideoSubCategoryFragment.this.cityName);
                  PreferenceStore.getInstance().put(ShortVideoSubCategoryFragment.this.provinceIdKey, city.provinceId);
                  PreferenceStore.getInstance().put(ShortVideoSubCategoryFragment.this.provinceNameKey, ShortVideoSubCategoryFragment.this.provinceName);

                  EventBus.getDefault().post(new CityChangeEvent(city.provinceId, city.provinceName, city.cityCode, city.cityName, ShortVideoSubCategoryFragment.provinceMode));
              }
          }

          @Override
          public void onClick(View view) {

              try {
                  DataCollector.getInstance().collectClick(view);
              }
              catch (Throwable ignored) {
                  // click statistics must never break the click itself
              }
              handleClick(view);
          }
      });
    }
    this.cityPicker.setLocatedCity(locatedCityCode, locatedProvinceName, locatedCityName);
    // Preselects the current city, or the province when in province mode, using the numeric form
    // of provinceId.
    this.cityPicker.setSelection(provinceMode, NumberFormatUtil.parseNumber(this.provinceId), this.cityId);
    // Avoids showing the dialog twice.
    if (!this.cityPicker.isShowing()) {
      Window window = this.cityPicker.getWindow();
      window.setWindowAnimations(2131624275);
      window.setGravity(Gravity.BOTTOM);
      this.cityPicker.show();
    }
  }

  private void setCityTitle(String cityTitle)
  {
    // An empty title falls back to "同城"; every call also triggers a retry load.
    this.title = (TextUtils.isEmpty(cityTitle) ? "同城" : cityTitle);
    getTitleDelegate().setTitle(this.title);
      refreshList(true, true);
  }

  private void startRefreshTimer()
  {
    if (this.handler != null) {
      // Removing first keeps at most one pending timer message, so each call restarts the full
      // delay.
      this.handler.removeMessages(2);
      this.handler.sendEmptyMessageDelayed(2, this.delayMs);
    }
  }

  private void cancelRefreshTimer() {
    if (this.handler != null)
      this.handler.removeMessages(2);
  }

  /**
   * Static and public, so every instance shares it and other code can change it; applyCityChange,
   * initCityLocation, the location callback and the picker confirm all write it.
   */
  public static boolean provinceMode = false;

  private static class FragmentHandler extends Handler
  {
    private WeakReference<ShortVideoSubCategoryFragment> fragmentRef;

    private FragmentHandler(ShortVideoSubCategoryFragment fragment)
    {
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg)
    {
      // Returns quietly once the fragment has been collected.
      if ((this.fragmentRef == null) || (this.fragmentRef.get() == null)) return;
      ShortVideoSubCategoryFragment fragment = this.fragmentRef.get();
      // message 2 is the delayed auto refresh; it is skipped while the list scrolls
      if ((msg.what != 2) || (fragment.scrolling)) return;
      // Clears any duplicate timer message before onRefreshDelay, whose reload schedules the next
      // one.
      removeMessages(2);
      fragment.onRefreshDelay();
    }
  }
}
