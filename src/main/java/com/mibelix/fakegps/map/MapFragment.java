/*
 * Shows a Baidu map on which the user picks a point to use as a mock location, centers once on the
 * device's position, and geocodes typed addresses into a one-row search suggestion. onViewsReady
 * runs after the views are bound; it configures the map, starts a location request, restores a
 * saved point from the "latLng" preferences as a marker, and attaches the search and key
 * listeners. A long press opens a confirm dialog whose listener moves the marker and saves the
 * point, geocoder results fill the suggestion adapter, and clicking a suggestion pans the map.
 * Helper listener classes reach into the package-private fields here.
 */
package com.mibelix.fakegps.map;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.mibelix.fakegps.R;
import com.mibelix.fakegps.base.BaseFragment;
import com.mibelix.fakegps.bean.CoordinatePair;
import com.mibelix.fakegps.util.CoordTransform;

public class MapFragment extends BaseFragment implements BaiduMap.OnMapLongClickListener, OnGetGeoCoderResultListener {

	protected MapView mapView;
	FloatingActionsMenu floatingMenu;
	protected SearchView searchView;
	BitmapDescriptor markerIcon;
	private LocationClient locationClient;
	/**
	 * 地图服务类
	 */
	BaiduMap baiduMap;
	/**
	 * Marker管理
	 */
	Marker marker;
	/**
	 * 经纬度转换地址搜索
	 */
	GeoCoder geoCoder;
	/**
	 * 获取当前用户选择的地址
	 */
	LatLng selectedLatLng;
	/**
	 * 搜索提示
	 */
	SuggestionAdapter suggestionAdapter;
	/**
	 * Suggestion cursor layout: row id, display text, then latitude and longitude stored as
	 * strings for SuggestionListener to parse back.
	 */
	private static final String[] COLUMNS = new String[]{BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1, "latitude", "longitude",};

	@Override
	protected void onViewsReady() {
		super.onViewsReady();
		// 地图配置
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		baiduMap.setTrafficEnabled(false);
		baiduMap.setOnMapLongClickListener(this);
		// 经纬度转换地址
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		// 定位功能
		baiduMap.setMyLocationEnabled(true);
		startLocating();
		// 从SharedPreferences中读取保存的定位信息
		markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
		// Stored coordinates are the gcjDecrypt output of a confirmed point; gcjEncrypt below
		// converts them back before the marker is placed.
		SharedPreferences pref = getContext().getSharedPreferences("latLng", Context.MODE_WORLD_READABLE);
		float lat = pref.getFloat("latitude", 0f), lng = pref.getFloat("longitude", 0f);
		// 0 is the default when nothing is saved, so a pair where either value is 0 counts as
		// absent and no marker is drawn.
		if (lat != 0 && lng != 0) {
			CoordinatePair xy = CoordTransform.gcjEncrypt(lat, lng);
			selectedLatLng = new LatLng(xy.getLatitude(), xy.getLongitude());
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(selectedLatLng)
					.icon(markerIcon)
					.zIndex(9).draggable(true);
			marker = (Marker) baiduMap.addOverlay(markerOptions);
		}
		// 搜索提示
		suggestionAdapter = new SuggestionAdapter(getContext(), null);
		searchView.setIconifiedByDefault(false);
		searchView.setSubmitButtonEnabled(false);
		searchView.setSuggestionsAdapter(suggestionAdapter);
		searchView.setQueryHint(getString(R.string.edit_city_hint));
		searchView.setOnQueryTextListener(new QueryTextListener(this));
		searchView.setOnSuggestionListener(new SuggestionListener(this));
		// Made focusable so the menu can receive the key events handled by KeyListener.
		floatingMenu.setFocusable(true);
		floatingMenu.setFocusableInTouchMode(true);
		floatingMenu.setOnKeyListener(new KeyListener(this));
	}

	protected void refreshLocation() {
		startLocating();
		floatingMenu.collapse();
	}

	protected void moveToSelected() {
		floatingMenu.collapse();
		// With no restored or confirmed point, only a message is shown and the map stays where it
		// is.
		if (selectedLatLng != null) {
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(selectedLatLng);
			baiduMap.animateMapStatus(msu);
		}else {
			showMessage(R.string.click_mock_no_data_tip);
		}
	}

	/**
	 * 开始定位
	 */
	private void startLocating() {
		// Stops any earlier client before replacing it, so repeated refreshes do not leave several
		// clients running.
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(getContext());
		locationClient.registerLocationListener(new LocationReceiver());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll results can be fed straight to the map; the 1000 ms scan span requests repeated
		// updates, but LocationReceiver stops the client after the first usable fix.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		geoCoder.destroy();
		markerIcon.recycle();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			showMessage(R.string.search_failed);
		} else {
			MatrixCursor cursor = new MatrixCursor(MapFragment.COLUMNS);
			// One row with id "0" per result; coordinates become strings through concatenation.
			cursor.addRow(new String[]{"0", result.getAddress(), result.getLocation().latitude + "", result.getLocation().longitude + ""});
			// changeCursor replaces and closes the previous cursor, so only the latest result is
			// offered.
			suggestionAdapter.changeCursor(cursor);
			suggestionAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
	}

	@Override
	public void onMapLongClick(final LatLng latLng) {
		// Nothing changes until the user confirms; MockLocationConfirmListener receives the
		// pressed point.
		new MaterialDialog.Builder(getContext())
				.title(R.string.hint)
				.content(R.string.mock_location_dialog_tip)
				.positiveText(R.string.confirm)
				.onPositive(new MockLocationConfirmListener(this, latLng))
				.negativeText(R.string.cancel)
				.show();
	}

	private class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// A null mapView means onDestroy has already run, so late callbacks are ignored.
			if (bdLocation != null && mapView != null) {
				MyLocationData data = new MyLocationData.Builder()
						.accuracy(bdLocation.getRadius())
						.direction(100)
						.latitude(bdLocation.getLatitude())
						.longitude(bdLocation.getLongitude())
						.build();
				baiduMap.setMyLocationData(data);
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
				baiduMap.animateMapStatus(msu);
				// Stopping after one fix makes each startLocating call a one-shot locate and
				// center.
				locationClient.stop();
			}
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	class SuggestionAdapter extends CursorAdapter {

		public SuggestionAdapter(Context context, Cursor c) {
			super(context, c, 0);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			TextView tv = (TextView) view;
			// Rows show only the address column; newView inflates a single-line platform list item
			// whose root is a TextView.
			tv.setText(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View v = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
			return v;
		}
	}

}
