/*
 * Builds the device's address text from the newest last-known location among the enabled
 * providers, reverse-geocoded with Locale.CHINA. hasLocation only asks whether getAddress returns
 * text, so it runs the same lookup.
 */
package com.brimetro.cpnews.application;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 设备定位：取系统最近一次的位置，再反查出地址（省+市），如“贵州省遵义市”。
 * 没有位置、没有定位权限或无法反查时，hasLocation为false，getAddress为null。
 */
class LocationTracker {

	static boolean hasLocation() {
		return getAddress() != null;
	}

	static String getAddress() {
		Location location = getLastLocation();
		if (location == null || !Geocoder.isPresent()) {
			return null;
		}
		try {
			Geocoder geocoder = new Geocoder(Application.getInstance(), Locale.CHINA);
			List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			// A result without a locality counts as no address. A missing admin area leaves only
			// the locality.
			if (addresses == null || addresses.isEmpty() || addresses.get(0).getLocality() == null) {
				return null;
			}
			Address address = addresses.get(0);
			String province = address.getAdminArea() == null ? "" : address.getAdminArea();
			return province + address.getLocality();
		} catch (IOException e) {
			return null;
		}
	}

	/** 各定位源中最新的一次位置 */
	private static Location getLastLocation() {
		android.location.LocationManager manager = (android.location.LocationManager) Application.getInstance()
				.getSystemService(Context.LOCATION_SERVICE);
		Location latest = null;
		try {
			// getProviders(true) lists only the enabled providers.
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				// The newest fix wins: a fix at time 100 and one at time 200 gives the one at 200.
				if (location != null && (latest == null || location.getTime() > latest.getTime())) {
					latest = location;
				}
			}
		} catch (SecurityException e) {
			// 没有定位权限
			return null;
		}
		return latest;
	}
}
