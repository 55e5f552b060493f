/*
 * Shows a dialog with a province wheel and a city wheel, and reports the place the user picked.
 * Construction sets defaults, wires the wheels and starts loading. A full province list is read
 * from a one-week cache or fetched, and is kept in provinces. A second province list is then read
 * from a five-minute cache or fetched, parsed and posted as message 1 to messageHandler. The
 * handler inserts the located city, reorders the list, installs the province adapter and fills the
 * city wheel. Province scrolling rebuilds the city adapter, and getSelectedCity combines both
 * wheels' current rows into one City.
 */
package com.zaltatro.shortvideoplay.conmon.loc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.common.widget.wheel.WheelView;
import com.zaltatro.android.common.widget.wheel.WheelChangedListener;
import com.zaltatro.android.common.widget.wheel.WheelScrollListener;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkStatus;
import com.zaltatro.common.widget.CommonLoadingView;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.network.GsonHolder;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.fanxing.util.CacheManager;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.conmon.loc.adapter.CityAdapter;
import com.zaltatro.shortvideoplay.conmon.loc.adapter.ProvinceAdapter;
import com.zaltatro.shortvideoplay.conmon.loc.location.City;
import com.zaltatro.shortvideoplay.conmon.loc.location.Province;
import com.zaltatro.shortvideoplay.conmon.loc.location.ProvinceListLoader;
import com.zaltatro.shortvideoplay.conmon.loc.location.AllProvinceLoader;
import com.zaltatro.shortvideoplay.shortvideo.widget.SvWheelView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 城市选择器
 */
public class CityPickerDialog extends BaseDialog {

    /**
     * isSpecialRegion matches a name when any entry here contains it, so "上海" and "上海市" both match
     * while "河北省" does not. Matching provinces get no extra "全部" city prepended, and the "全部"
     * province itself matches.
     */
    public static final String[] SPECIAL_REGION_NAMES = {"全部", "北京市", "上海市", "天津市", "重庆市"};

    /**
     * 当前所在的城市编码
     */
    private String currentCityCode;

    /**
     * 当前所在的城市名称
     */
    private String currentCityName;

    /**
     * 当前城市所属的省份名称
     */
    private String currentProvinceName;

    /**
     * 选择的省份ID
     */
    private int selectedProvinceId;

    /**
     * 选择的城市编码
     */
    private String selectedCityCode;

    /**
     * Read only by populateCities, which restoreProvinceSelection reaches. onProvinceSelected
     * ignores it and prefers the located city instead.
     */
    private boolean selectByCode;

    /**
     * 是否显示"全部"选项
     */
    private boolean showAllOption;

    private Context context;

    LinearLayout provinceLayout;
    LinearLayout cityLayout;

    /**
     * 轮子容器
     */
    LinearLayout wheelContainer;

    /**
     * 省轮子
     */
    SvWheelView provinceWheel;

    /**
     * 市轮子
     */
    SvWheelView cityWheel;

    /**
     * 确认按钮
     */
    TextView confirmButton;

    /**
     * 取消按钮
     */
    TextView cancelButton;

    /**
     * 省列表
     */
    List<Province> provinces;

    /**
     * Both adapters are replaced rather than updated: the province adapter once per message 1, the
     * city adapter on every province change. getSelectedCity reads whichever ones are current.
     */
    private CityAdapter cityAdapter;
    private ProvinceAdapter provinceAdapter;


    private View loadingView;
    private TextView loadingText;
    private ImageView loadingIcon;
    private CommonLoadingView loadingProgress;

    /**
     * Applied only to the province wheel in initViews.
     */
    private final int visibleItemCount;

    private boolean hasLoaded = false;

    boolean initialized = false;

    /**
     * Defaults are assigned before setContentView and initViews because initViews starts loading
     * at once. The empty currentProvinceName keeps its contains calls off a null receiver.
     * currentCityCode and currentCityName stay null until setLocatedCity.
     */
    public CityPickerDialog(Context context) {
        super(context);
        visibleItemCount = 5;

        currentProvinceName = "";
        // With -1 the handler takes the restore path, and restoreProvinceSelection picks the row
        // whose area id is -1. That is the "全部" province when showAllOption added it; otherwise,
        // if no id matches, row 0 is picked.
        selectedProvinceId = -1;
        selectedCityCode = "";
        selectByCode = false;
        showAllOption = false;

        this.context = context;
        setContentView(R.layout.dialog_city_picker);

        initViews();

    }


    /**
     * Message 1 carries the parsed List<Province>. Because the first population goes through this
     * handler, setSelection and setLocatedCity called right after construction on the same
     * thread take effect before the wheels are filled.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                // Undoes the INVISIBLE set by showLoadError when a later load succeeds.
                wheelContainer.setVisibility(View.VISIBLE);
                List<Province> list = (List<Province>) msg.obj;
                if (list != null) {
                    // Runs first, so the located city is already in its province's city list
                    // before any adapter is built.
                    addCityToProvinces(list, currentProvinceName, currentCityName, currentCityCode);

                    provinceAdapter = new ProvinceAdapter(context, list);
                    // Moves the first province whose name is contained in currentProvinceName to
                    // the front, e.g. "广东" for "广东省". The break is required because the iterator
                    // would throw ConcurrentModificationException after list.add.
                    Iterator<Province> iter = list.iterator();
                    while (iter.hasNext()) {
                        Province p = iter.next();
                        if (!TextUtils.isEmpty(currentProvinceName) && currentProvinceName.contains(p.getAreaName())) {
                            iter.remove();
                            list.add(0, p);
                            break;
                        }
                    }

                    // Added after the reordering, so "全部" ends up above the located province. Its
                    // area id is -1, and because "全部" is in SPECIAL_REGION_NAMES, no extra "全部"
                    // city is prepended to its single placeholder city.
                    if (showAllOption) {
                        Province allProvince = new Province();
                        allProvince.setAreaName("全部");
                        allProvince.setAreaId(-1);

                        ArrayList<City> allProvinceCityList = new ArrayList<City>();
                        City c = new City();
                        c.setName("", "-1");
                        allProvinceCityList.add(0, c);
                        allProvince.setCityList(allProvinceCityList);
                        list.add(0, allProvince);
                    }


                    //选择省份

                    if (selectedProvinceId == 0) {
                        provinceWheel.setViewAdapter(provinceAdapter);
                        provinceWheel.setCurrentItem(0);
                        provinceAdapter.setSelectedIndex(provinceWheel.getCurrentItem());

                        onProvinceSelected(provinceWheel.getCurrentItem());
                    } else {
                        provinceWheel.setViewAdapter(provinceAdapter);
                        provinceAdapter.setSelectedIndex(provinceWheel.getCurrentItem());
                        restoreProvinceSelection();
                    }
                }
                break;

                default:
                break;
            }
        }
    };

    /**
     * Runs from the constructor, so the wheels stay empty until message 1 is handled.
     */
    public void initViews() {
        TextView title = (TextView) findViewById(R.id.dl_title);
        title.setText("选择城市");
        title.setTextSize(18);

        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        provinceLayout = (LinearLayout) findViewById(R.id.province_layout);
        cityLayout = (LinearLayout) findViewById(R.id.city_layout);

        provinceWheel = (SvWheelView) findViewById(R.id.wheel_province);

        cityWheel = (SvWheelView) findViewById(R.id.wheel_city);

        wheelContainer = (LinearLayout) findViewById(R.id.wheel_container);

        loadingView = findViewById(R.id.loading_view);
        loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
        loadingIcon = (ImageView) loadingView.findViewById(R.id.loading_icon);
        loadingProgress = (CommonLoadingView) loadingView.findViewById(R.id.loading_progress);


        provinceWheel.setVisibleItems(visibleItemCount);

        // onChanged calls that arrive while scrolling is true are ignored, so a drag rebuilds the
        // city wheel once on scroll end instead of once per row. A change with no scroll in
        // progress rebuilds it directly.
        provinceWheel.addChangingListener(
                new WheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        //是省份轮盘
                        if (!scrolling) {
                            onProvinceSelected(newValue);
                        }
                    }
                }
        );


        provinceWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Clears the flag first, then refreshes the province highlight before rebuilding
                // the city wheel for the row the wheel stopped on.
                scrolling = false;
                onProvinceScrollEnd(wheel);
                onProvinceSelected(wheel.getCurrentItem());
            }
        });



        // The city wheel has no change listener, so its highlight is refreshed only when a scroll
        // finishes.
        cityWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                onCityScrollEnd(wheel);
            }
        });

        loadProvinces();
    }

    /**
     * 设置选择的省份
     *
     * @param selectByCode         为true时城市选中第一项，否则按城市编码选中
     * @param selectedProvinceId   选择的省份ID
     * @param selectedCityOrAreaId 选择的城市或区域编码
     */
    public void setSelection(boolean selectByCode, int selectedProvinceId, String selectedCityOrAreaId) {
        // These values are read only when message 1 is handled, so calls made after the wheels are
        // filled don't move them.
        this.selectByCode = selectByCode;
        this.selectedProvinceId = selectedProvinceId;

        this.selectedCityCode = selectedCityOrAreaId;
    }

    /**
     * 恢复省份的选中状态
     */
    public void restoreProvinceSelection() {
        //查找省份
        int provinceIndex = 0;
        // Linear search by area id. Example: id 44 at row 3 sets the wheel and highlight to row 3
        // and fills that province's cities; an id that no province has leaves row 0.
        if (provinceAdapter != null) {
            List<Province> ps = provinceAdapter.getProvinces();
            for (int i = 0; i < ps.size(); i++) {
                Province p = ps.get(i);
                if (p.getAreaId() == selectedProvinceId) {
                    provinceIndex = i;
                    break;
                }
            }
        }

        provinceWheel.setCurrentItem(provinceIndex);
        provinceAdapter.setSelectedIndex(provinceIndex);
        // Redraws so the new highlight shows.
        provinceWheel.invalidateWheel(false);

        populateCities(provinceIndex);
    }

    /**
     * 填充城市
     *
     * @param provinceIndex
     */
    public void populateCities(int provinceIndex) {
        // An empty city list throws at get(0) and lands in the outer catch, leaving the city wheel
        // as it was.
        try {
            Province province = provinceAdapter.getProvince(provinceIndex);
            if (province != null) {
                //填充城市
                List<City> cityList = province.getCityList();
                // The list is changed in place on the province, so the "全部" check stops repeated
                // calls from adding it twice. Special regions such as 北京市 get no "全部" city.
                if (!isSpecialRegion(province.getAreaName())) {
                    if (cityList.get(0) != null && !cityList.get(0).cityName.equals("全部")) {
                        City allCity = new City();
                        allCity.setName("全部", province.getAreaId() + "");
                        cityList.add(0, allCity);
                    }
                }

                // For the located province, the located city moves to row 1 right after "全部"
                // unless it is already there. For example, [全部, 广州, 深圳] becomes [全部, 深圳, 广州] when
                // currentCityCode is 深圳's code. A list shorter than two throws at get(1), and that
                // is only logged.
                if (currentProvinceName.contains(province.getAreaName())) {
                    //将当前地区放在第二个位置
                    try {
                        if (cityList.get(1) != null && cityList.get(1).cityCode.equals(currentCityCode)) {
                        } else {
                            Iterator<City> iter = cityList.iterator();
                            while (iter.hasNext()) {
                                City city = iter.next();
                                if (city.cityCode.equals(currentCityCode)) {
                                    iter.remove();
                                    cityList.add(1, city);
                                    break;
                                }
                            }
                        }

                    } catch (Exception e) {
                        DebugLog.e(e);
                    }

                }
                // Row 0 is used both when selectByCode is true and when no city's code equals
                // selectedCityCode.
                int cityItemIndex = 0;
                if (selectByCode) {
                    //选择第一项
                } else {
                    for (int i = 0; i < cityList.size(); ++i) {
                        final City c = cityList.get(i);
                        if (selectedCityCode.equals(c.cityCode)) {
                            cityItemIndex = i;
                            break;
                        }
                    }
                }

                // Each fresh adapter gets the located code and name along with the list.
                cityAdapter = new CityAdapter(context, cityList, currentCityCode, currentCityName);
                cityWheel.setViewAdapter(cityAdapter);
                cityWheel.setCurrentItem(cityItemIndex);

                cityAdapter.setSelectedIndex(cityItemIndex);
            }
        } catch (Exception e) {
            DebugLog.e(e);
        }
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Returns null until the city adapter exists or when a row lookup gives null. A "全部" or
     * empty-named city becomes a province-level result whose cityCode is the province's area id.
     * For example, "全部" under area 44 gives cityCode "44", provinceId "44", cityName "" and
     * isProvince true. Any other city keeps its own code and name, with the province's name and id
     * added.
     */
    public City getSelectedCity() {
        City city = null;
        if (cityAdapter != null && cityWheel != null) {
            City tmpCity = cityAdapter.getCity(cityWheel.getCurrentItem());
            if (tmpCity != null) {
                if (tmpCity.cityName.equals("全部") || tmpCity.cityName.equals("")) {
                    Province p = provinceAdapter.getProvince(provinceWheel.getCurrentItem());
                    if (p != null) {
                        city = new City();
                        city.cityCode = p.getAreaId() + "";
                        city.cityName = "";
                        city.provinceName = p.getAreaName() + "";
                        city.provinceId = p.getAreaId() + "";
                        city.isProvince = true;
                    }
                } else {
                    Province province = provinceAdapter.getProvince(provinceWheel.getCurrentItem());
                    if (province != null) {
                        city = new City();
                        city.cityCode = tmpCity.cityCode;
                        city.cityName = tmpCity.cityName;
                        city.provinceName = province.getAreaName();
                        city.provinceId = String.valueOf(province.getAreaId());
                        city.isProvince = false;
                    }
                }
            }
        }

        return city;
    }

    /**
     * 省选中变化的事件
     *
     * @param newProvinceIndex
     */
    public void onProvinceSelected(int newProvinceIndex) {
        //填充城市轮子
        List<City> cityList = new ArrayList<City>();
        // Unlike populateCities, this ignores selectByCode and selectedCityCode. It selects the
        // located city when that city is in this province, otherwise row 0.
        Province province = provinceAdapter.getProvince(newProvinceIndex);
        if (province != null) {
            try {
                cityList = province.getCityList();
                // Same in-place "全部" prefix as populateCities. Here an empty list only skips this
                // step, because its own catch is inside the method.
                if (!isSpecialRegion(province.getAreaName())) {
                    if (cityList.get(0) != null && !cityList.get(0).cityName.equals("全部")) {
                        City allCity = new City();
                        allCity.setName("全部", province.getAreaId() + "");
                        cityList.add(0, allCity);
                    }
                }
            } catch (Exception e) {
                DebugLog.e(e);
            }

            boolean flagAdd = false;//城市存在
            if (currentProvinceName.contains(province.getAreaName())) {
                //优先显示当前地区，不用滚动，将当前地区放在第二个位置
                try {
                    // Fast path: when row 1 already holds the located city, as after an earlier
                    // call moved it there, the adapter is built on row 1 and the method returns.
                    City c2 = cityList.get(1);
                    if (c2 != null && c2.cityCode != null && c2.cityCode.equals(currentCityCode)) {
                        cityAdapter = new CityAdapter(context, cityList, currentCityCode, currentCityName);
                        cityWheel.setViewAdapter(cityAdapter);
                        cityAdapter.setSelectedIndex(1);
                        cityWheel.setCurrentItem(1);
                        return;
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                }
                // Otherwise the located city moves to row 1. If it was the only entry, removing it
                // empties the list, so it goes back at row 0. Example: [全部, 广州, 深圳] with 深圳
                // located becomes [全部, 深圳, 广州], and flagAdd is set.
                Iterator<City> iter = cityList.iterator();
                while (iter.hasNext()) {
                    final City city = iter.next();
                    if (city != null && city.cityCode != null && city.cityCode.equals(currentCityCode)) {
                        iter.remove();
                        if (cityList.isEmpty()) {
                            cityList.add(0, city);
                        } else {
                            cityList.add(1, city);
                        }
                        flagAdd = true;
                        break;
                    }
                }
            }

            cityAdapter = new CityAdapter(context, cityList, currentCityCode, currentCityName);
            cityWheel.setViewAdapter(cityAdapter);
            // flagAdd picks the starting row: 1 for the moved located city, else 0, which is the
            // "全部" row for non-special provinces.
            cityWheel.setCurrentItem(flagAdd ? 1 : 0);
            cityAdapter.setSelectedIndex(flagAdd ? 1 : 0);
        }


    }

    public void setLocatedCity(String selectedCityCode, String currentProvinceName, String currentCityName) {
        // Nulls are stored as "", keeping the later currentProvinceName.contains calls off a null
        // receiver. The first argument fills currentCityCode, not selectedCityCode. Like
        // setSelection, this only matters before message 1 is handled.
        this.currentCityCode = selectedCityCode == null ? "" : selectedCityCode;

        this.currentProvinceName = currentProvinceName == null ? "" : currentProvinceName;

        this.currentCityName = currentCityName == null ? "" : currentCityName;
    }

    private List<Province> parseProvinces(String json, String currentCityCode) {
        ArrayList<Province> res = new ArrayList<Province>();
        try {
            // Gson needs the TypeToken subclass to keep the List<Province> element type at
            // runtime.
            Type collectionType = new TypeToken<List<Province>>() {
            }.getType();
            List<Province> provinces = GsonHolder.getGson().fromJson(json, collectionType);
            //遍历所有市，如果存在高德码，就用高德码替换cityCode
            for (Province province : provinces) {
                if (province.getCityList() != null) {
                    for (City city : province.getCityList()) {
                        // A non-empty gaodeCode overrides cityCode, so every later code comparison
                        // uses it.
                        if (!TextUtils.isEmpty(city.gaodeCode)) {
                            city.cityCode = city.gaodeCode;
                        }
                    }
                }
            }
            res.addAll(provinces);
        } catch (Exception e) {


        }
        // Any exception, such as malformed JSON or a null result from fromJson met by the loop, is
        // swallowed and yields an empty list.
        return res;
    }

    public boolean isSpecialRegion(String name) {
        boolean isSpecialRegion = false;
        for (String specialRegionName : SPECIAL_REGION_NAMES) {
            // The entry must contain the name, not the other way round: "北京" matches because "北京市"
            // contains it, while "北京市辖区" matches nothing.
            if (specialRegionName.contains(name)) {
                isSpecialRegion = true;
                break;
            }
        }
        return isSpecialRegion;
    }

    private void loadProvinces() {
        // Skips all work once the full list is loaded.
        if (provinces != null && provinces.size() != 0)
            return;

        //先从缓存里读取并显示
        final CacheManager cm = CacheManager.getInstance(context);

        File f = cm.getCacheFile("GetAllProvinceListCach");
        // 604800000 ms is 7 × 24 × 3600 × 1000, one week. Whether the full list is fresh or
        // fetched, it lands in provinces before loadProvinceWheel runs, so findProvinceByName can
        // search it.
        if (f != null && System.currentTimeMillis() - f.lastModified() < 604800000L) {
            //有文件
            String cacheStr = cm.readCache("GetAllProvinceListCach");
            provinces = parseProvinces(cacheStr, currentCityCode);
            loadProvinceWheel();
        } else {
            AllProvinceLoader loader = new AllProvinceLoader(context);
            loader.request(new ResponseCallback<String>(String.class) {

                @Override
                public void success(Object data, long requestTime) {
                    final String result = (String) data;
                    loadingView.setVisibility(View.GONE);
                    if (result != null) {
                        // Only the raw response is cached, so the cache path reparses it the same
                        // way.
                        cm.saveCache(cm.toCacheData(result), "GetAllProvinceListCach");
                        provinces = parseProvinces(result, currentCityCode);
                        loadProvinceWheel();
                    } else {
                        // A null body is handled like a failed request: the error shows and
                        // loadProvinceWheel is not reached.
                        showLoadError();
                    }
                }

                @Override
                public void fail(int id, String msg, ErrorInfo errorInfo) {
                    showLoadError();
                }
            });
        }


    }


    /**
     * For the first province whose name is contained in provinceName, returns true at the first city
     * whose name is contained in cityName. Otherwise the current city is inserted at the front of
     * that province's city list. Nothing happens when either name is empty.
     */
    private boolean addCityToProvinces(List<Province> provinces, String provinceName, String cityName, String cityCode) {
        if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName)) {
            for (Province p : provinces) {
                if (p != null && provinceName.contains(p.getAreaName())) {
                    for (City c : p.getCityList()) {
                        // Matches by containment: located name "深圳市" contains listed "深圳", so the
                        // city counts as present.
                        if (cityName.contains(c.cityName)) {
                            return true;
                        }
                    }
                    City city = new City();
                    // Inserted at row 0. populateCities and onProvinceSelected later prepend "全部"
                    // ahead of it, leaving it at row 1.
                    city.setNameAndValue(cityName, String.valueOf(p.getAreaId()), cityCode);
                    p.getCityList().add(0, city);
                    return false;
                }
            }
            // Reached only when no province in the given list matched. The province found in the full list from
            // loadProvinces gets its city list replaced by just the current city, and is then
            // appended to the given list.
            Province findProvinces = findProvinceByName(provinceName);
            if (findProvinces != null) {
                findProvinces.setCityList(new ArrayList<City>());
                findProvinces.getCityList();
                City city = new City();
                city.setNameAndValue(cityName, String.valueOf(findProvinces.getAreaId()), cityCode);
                findProvinces.getCityList().add(0, city);
                provinces.add(findProvinces);
            }
        }
        return false;
    }

    /**
     * Searches the full list from loadProvinces, not the list being shown. Returns null when that
     * list isn't loaded or no area name is contained in provinceName; "浙江省" finds "浙江".
     */
    private Province findProvinceByName(String provinceName){
        if(provinces!=null){
            for (Province p:provinces){
                if(provinceName.contains(p.getAreaName())){
                    return p;
                }
            }
        }
        return null;
    }


    private void loadProvinceWheel() {

        // The loading texts are set here, but the loading view is only shown on the network path
        // below.
        if (NetworkStatus.isNetworkAvailable(context)) {
            loadingText.setText("正在请求数据...");
            loadingIcon.setImageResource(R.drawable.icon_loading);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.GONE);
        } else {
            loadingText.setText("请检查网络连接...");
            loadingIcon.setImageResource(R.drawable.icon_network_error);
            loadingProgress.setVisibility(View.GONE);
        }
        final String cacheKey = "GetProvinceListCach";
        final CacheManager cm = CacheManager.getInstance(context);
        File f = cm.getCacheFile(cacheKey);

        // 300000 ms is five minutes, far shorter than the full list's one week.
        if (f != null && (System.currentTimeMillis() - f.lastModified() < 300000L)) {
            //有缓存并且有效, 加载
            String cacheStr = cm.readCache(cacheKey);
            List<Province> list = parseProvinces(cacheStr, currentCityCode);
            // Posting defers filling the wheels to the handler. An empty parse is posted here too,
            // while the network path treats an empty parse as an error.
            messageHandler.obtainMessage(1, list).sendToTarget();
            loadingView.setVisibility(View.GONE);
        } else {
            //无有效缓存
            //显示progress
            loadingView.setVisibility(View.VISIBLE);
            //请求真实数据
            ProvinceListLoader loader = new ProvinceListLoader(context);
            loader.request(new ResponseCallback<String>(String.class) {

                @Override
                public void success(Object data, long requestTime) {
                    String result = (String) data;
                    loadingView.setVisibility(View.GONE);
                    if (result != null && !result.equals("")) {
                        // The response is cached before parsing, so an unparsable body still
                        // refreshes the cache.
                        cm.saveCache(cm.toCacheData(result), cacheKey);
                        List<Province> list = parseProvinces(result, currentCityCode);
                        if (null != list && list.size() > 0) {
                            messageHandler.obtainMessage(1, list).sendToTarget();
                        } else {
                            showLoadError();
                        }
                    } else {
                        showLoadError();
                    }
                }

                @Override
                public void fail(int id, String msg,ErrorInfo errorInfo) {
                    showLoadError();
                }
            });
        }


    }

    public void showLoadError() {
        // INVISIBLE keeps the wheels' layout space. The message shown depends on whether the
        // network is available at the moment of the call.
        wheelContainer.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.VISIBLE);
        if (!NetworkStatus.isNetworkAvailable(context)) {
            loadingText.setText("无法连接网络");
            loadingIcon.setImageResource(R.drawable.icon_network_error);
        } else {
            loadingText.setText("请求数据失败...");
            loadingIcon.setImageResource(R.drawable.icon_default_error);
        }
    }


    /**
     * Shared by the province wheel's two listeners. It is true from scroll start to scroll finish,
     * and onChanged calls are skipped while it is true.
     */
    private boolean scrolling = false;


    private void onProvinceScrollEnd(WheelView wheel) {
        ProvinceAdapter adapter = (ProvinceAdapter) wheel.getViewAdapter();
        // The wheel's current item is mapped through getRealIndex before it becomes the
        // highlighted index. invalidateWheel then redraws the rows with the new highlight.
        adapter.setSelectedIndex(adapter.getRealIndex(wheel.getCurrentItem()));
        wheel.invalidateWheel(false);
    }

    private void onCityScrollEnd(WheelView wheel) {
        CityAdapter adapter = (CityAdapter) wheel.getViewAdapter();
        // Uses the wheel's current item directly as the highlighted index, with no getRealIndex
        // mapping.
        adapter.setSelectedIndex(wheel.getCurrentItem());
        wheel.invalidateWheel(false);
    }


}
