/*
 * Shows one stored location on a 2D map. onCreate reads latitude and longitude from the static
 * addressInfo, which callers set before starting this screen, then inflates the layout and
 * forwards lifecycle calls to the MapView. initOverlay converts the coordinates with baiduToGaode
 * and places a draggable, titled marker with its info window open. It also registers for the
 * map-loaded callback, so onMapLoaded can centre the camera on that same point.
 */
package com.norraria.llpicker.activity;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.norraria.llpicker.NorrariaActivity;
import com.norraria.llpicker.R;
import com.norraria.llpicker.entity.AddressInfo;

public class AddressMapActivity extends NorrariaActivity implements
		AMap.OnMapLoadedListener {

	// 地图资源
	private MapView mMapView;

	private AMap aMap;

	private Marker mMarkerA;

	BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_marka);

	public static AddressInfo addressInfo;
	/**
	 * These stay 0.0 when addressInfo is null, so the marker then lands at baiduToGaode(0, 0)
	 * instead of a stored address.
	 */
	private double lat = 0.0, lng = 0.0;

	LatLng llA;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 从addressInfo中获取经纬度
		if (addressInfo != null) {
			lat = addressInfo.getLatitude();
			lng = addressInfo.getLongitude();
		}
		setContentView(R.layout.activity_overlay);
		mMapView = (MapView) findViewById(R.id.bmapView);
		// The MapView needs its own onCreate with the saved state before initOverlay calls getMap.
		mMapView.onCreate(savedInstanceState);

		// 添加覆盖物
		initOverlay();
	}

	/**
	 * 添加覆盖物
	 */
	public void initOverlay() {
		// llA is computed before the load listener is registered, so onMapLoaded has a point to
		// move the camera to.
		llA = baiduToGaode(lat, lng);
		if (aMap == null) {
			aMap = mMapView.getMap();
		}
		aMap.setOnMapLoadedListener(this);

		MarkerOptions markerOption = new MarkerOptions();
		markerOption.position(llA);
		markerOption.title("客户");
		markerOption.draggable(true);
		markerOption.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marka));
		Marker marker = aMap.addMarker(markerOption);
		marker.showInfoWindow();
	}

	/**
	 * Equals pi * 3000 / 180; it is used as the frequency of the small sine and cosine corrections
	 * below.
	 */
	private static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

	/**
	 * Subtracts fixed offsets from the input and turns the result into a radius and an angle. Each
	 * is nudged by a tiny term that oscillates with the other coordinate, and the pair is
	 * converted back to latitude and longitude. The corrections are of order 0.00002, so the
	 * output stays close to the offset input.
	 */
	public static LatLng baiduToGaode(double lat, double lon) {
		double x = lon - 0.0065, y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		double gg_lon = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);
		return new LatLng(gg_lat, gg_lon);
	}

	@Override
	public void onMapLoaded() {
		// Zoom level 18 frames the single marker closely.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(llA, 18));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 在activity执行onSaveInstanceState时执行mMapView.
		// onSaveInstanceState (outState)，实现地图生命周期管理
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
	}

	@Override
	public void initView() {
		setNorrariaTitle("查看位置");
	}

	@Override
	public void initData() {
	}

}
