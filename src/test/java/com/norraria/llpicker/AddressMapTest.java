/*
 * Checks that the address map screen puts exactly one marker for the customer at converted
 * coordinates. Once the map reports it has loaded, the camera must centre on that marker at zoom
 * 18.
 */
package com.norraria.llpicker;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.norraria.llpicker.activity.AddressMapActivity;
import com.norraria.llpicker.entity.AddressInfo;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class AddressMapTest extends PickerTestBase {

	@Test
	public void theCustomerIsMarkedWhereGaodeDrawsHim() {
		AddressInfo customer = new AddressInfo();
		customer.setLatitude(39.9210);
		customer.setLongitude(116.4340);
		// Set through the static field before the activity starts, so the screen finds the
		// customer when it builds the map.
		AddressMapActivity.addressInfo = customer;
		AddressMapActivity activity = start(AddressMapActivity.class);
		idle();

		AMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
		List<Marker> markers = map.getMapScreenMarkers();
		assertEquals(1, markers.size());
		LatLng gaode = markers.get(0).getPosition();
		// Baidu's coordinates sit about 0.006 north and 0.0065 east of Gaode's
		assertEquals(39.9150, gaode.latitude, 0.0005);
		assertEquals(116.4275, gaode.longitude, 0.0005);

		activity.onMapLoaded(); // what the map calls once it has drawn
		// The camera target must match the marker within 1e-5, not the raw customer coordinates.
		assertEquals(gaode.latitude, map.getCameraPosition().target.latitude, 1e-5);
		assertEquals(gaode.longitude, map.getCameraPosition().target.longitude, 1e-5);
		assertEquals(18f, map.getCameraPosition().zoom, 0f);
	}
}
