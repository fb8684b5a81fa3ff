/*
 * Keeps the list of regions and the user's chosen region, persisting both in a PreferenceStore
 * named "LocationManager". refreshLocations fills the shared static list from storage or a
 * built-in JSON default, and posts LocationUpdateTask at most once per day change to replace that
 * list from the server. setLocation and findLocationByCity only scan this list, so they find
 * nothing until it has been loaded. getCurrentLocation prefers the saved choice, and otherwise
 * matches the city from LocationTracker, or the last saved city, against the region names.
 */
package com.brimetro.cpnews.application;

import com.brimetro.cpnews.model.GZLocation;
import com.brimetro.cpnews.util.JsonHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationManager {
	/**
	 * Written by refreshLocations and by LocationUpdateTask, which runs as a posted task. It
	 * starts empty, so lookups before the first refresh match nothing.
	 */
	static List<GZLocation> locations = new ArrayList<GZLocation>();

	/**
	 * Reduces the tracked address to a bare city name and caches it. For example, "X省Y市" is cut
	 * after the province character to "Y市", and the trailing city character is then dropped,
	 * giving "Y". A name with no province character loses a trailing city character. If it has no
	 * such suffix and is five or more characters long, the method returns the saved city without
	 * caching anything.
	 */
	public static String getLocationCity() {
		String city = null;
		if (LocationTracker.hasLocation()) {
			city = com.andframe.util.lang.AfCityName.fromAddress(LocationTracker.getAddress());
			int flag = city.indexOf("省");
			if (flag < 0 || flag >= city.length()) {
				if (city.endsWith("市")) {
					city = city.substring(0, city.length() - 1);
				} else if (city.length() >= 5) {
					return getSavedCity();
				}
			} else {
				city = city.substring(flag + 1);
				if (city.endsWith("市")) {
					city = city.substring(0, city.length() - 1);
				}
			}
			// Cached so that getSavedCity can answer later when there is no location fix.
			getStorage().put("KEY_LOACTION_CITY", (Object) city);
		} else {
			city = getSavedCity();
		}
		return city;
	}

	public static void setLocation(String locationId) {
		for (GZLocation location : locations) {
			// The loop does not break, so if an ID appears twice the last match is stored. An
			// unknown ID leaves the saved choice unchanged.
			if (location.locationID.equals(locationId)) {
				getStorage().put("KEY_GZLOCATION", location);
			}
		}
	}

	public static String getSavedCity() {
		String cityName = getStorage().getString("KEY_LOACTION_CITY", (String) null);
		if (cityName == null) {
			// Fallback city name used when nothing has been cached yet.
			cityName = "贵阳";
		}
		return cityName;
	}

	public static void refreshLocations() {
		com.andframe.storage.PreferenceStore storage = getStorage();
		// The Date(0) default makes the very first run count as a new day. The current time is
		// stored before the comparison, so the next call measures from this run.
		Date lastrunTime = storage.getDate("KEY_LASTRUNTIME", new Date(0));
		storage.put("KEY_LASTRUNTIME", (Object) new Date());
		com.andframe.util.lang.AfTimeSpan lastDayTime = new com.andframe.util.lang.AfTimeSpan(lastrunTime.getTime());
		com.andframe.util.lang.AfTimeSpan nowDayTime = new com.andframe.util.lang.AfTimeSpan(new Date().getTime());
		// The update task is posted when the day has changed since the last run. The list
		// is reloaded from storage either way.
		if (nowDayTime.getDays() - lastDayTime.getDays() >= 1) {
			Application.postTask(new LocationUpdateTask());
		}
		locations = loadLocations();
	}

	public static List<GZLocation> getLocations() {
		// Returns a copy, so callers cannot change the shared list.
		return new ArrayList<>(locations);
	}

	protected static List<GZLocation> loadLocations() {
		// If the stored list is empty, the built-in JSON list is parsed instead. If parsing fails,
		// the current shared list is returned unchanged.
		List<GZLocation> locations = getStorage().getList("KEY_GZLOCATIONLIST", GZLocation.class);
		if (com.andframe.util.lang.CollectionUtil.isEmpty(locations)) {
			try {
				return JsonHelper
						.parseList(
								"[{\"description\":\"不限\",\"locationID\":\"0\",\"locationName\":\"不限\"},{\"description\":\"贵阳市\",\"locationID\":\"1\",\"locationName\":\"贵阳市\"},{\"description\":\"黔东南州\",\"locationID\":\"2\",\"locationName\":\"黔东南州\"},{\"description\":\"黔南州\",\"locationID\":\"3\",\"locationName\":\"黔南州\"},{\"description\":\"黔西南州\",\"locationID\":\"4\",\"locationName\":\"黔西南州\"},{\"description\":\"铜仁市\",\"locationID\":\"5\",\"locationName\":\"铜仁市\"},{\"description\":\"毕节市\",\"locationID\":\"6\",\"locationName\":\"毕节市\"},{\"description\":\"遵义市\",\"locationID\":\"7\",\"locationName\":\"遵义市\"},{\"description\":\"安顺市\",\"locationID\":\"8\",\"locationName\":\"安顺市\"},{\"description\":\"六盘水市\",\"locationID\":\"9\",\"locationName\":\"六盘水市\"},{\"description\":\"贵安新区\",\"locationID\":\"10\",\"locationName\":\"贵安新区\"}]",
								GZLocation.class);
			} catch (Exception e) {
				e.printStackTrace();
				return LocationManager.locations;
			}
		}
		return locations;
	}

	public static GZLocation getCurrentLocation() {
		GZLocation gzLocation = (GZLocation) getStorage().get("KEY_GZLOCATION", (Object) null, GZLocation.class);
		// A saved choice wins. Otherwise the city match is used, and that can be null when no
		// region name matches.
		return gzLocation == null ? findLocationByCity() : gzLocation;
	}

	public static GZLocation findLocationByCity() {
		GZLocation gzLocation = null;
		String city = getLocationCity();
		for (GZLocation location : locations) {
			// This is a substring test, and the first region in list order wins. For example, city
			// "Y" matches a region named "Y市".
			if (location.locationName.indexOf(city) >= 0) {
				gzLocation = location;
				break;
			}
		}
		return gzLocation;
	}

	static com.andframe.storage.PreferenceStore getStorage() {
		// Opens the store on every call rather than holding a reference.
		return com.andframe.storage.PreferenceStore.open("LocationManager");
	}
}
