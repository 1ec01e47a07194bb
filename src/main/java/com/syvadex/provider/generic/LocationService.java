/*
 * Keeps the device's latest latitude and longitude in shared preferences as the strings
 * "Driver_Latitude" and "Driver_Longitude", and writes "0.0" to both whenever no fix is available.
 * StartLocationService reads and decrypts the statuses of active jobs, picks one of four update
 * tiers through setParameters, and restarts the service. Each start runs getLocation, which
 * registers the service as a listener with the GPS and/or network provider and seeds the location
 * field from the last known fix. updateLocation then stores that fix truncated to six decimals.
 * Later fixes arrive through onLocationChanged, and onDestroy removes the listener.
 */
package com.syvadex.provider.generic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.syvadex.device.maintenance.EncryptionHelper;
import com.splunk.mint.Mint;

import java.math.BigDecimal;
import java.util.StringTokenizer;

/**
 * Implement the service to get and set the latitude and longitude.
 * 
 */
public class LocationService extends Service implements LocationListener {
	static String TAG = "ALEX1";
	/**
	 * Set by each getLocation call from the provider states at that moment.
	 */
	boolean isGPSEnabled = false;

	boolean isNetworkEnabled = false;

	/**
	 * Set to true in getLocation once either provider is enabled; no shown code sets it back to
	 * false.
	 */
	boolean canGetLocation = false;

	// Location
	Location location; // location
	/**
	 * Holds the last value read from a fix; after updateLocation it holds the six-decimal
	 * truncated value.
	 */
	double latitude; // latitude
	double longitude; // longitude

	// The minimum distance to change Updates in meters
	/**
	 * GPS signal Distance in meters
	 */
	private static float MIN_DISTANCE_CHANGE_FOR_UPDATES = Constants.GPS_Interval_NOJOB_DISTANCE;

	// The minimum time between updates in milliseconds
	/**
	 * GPS signal Time Interval in milliseconds
	 */
	private static long MIN_TIME_BW_UPDATES = Constants.GPS_Interval_NOJOB;

	/**
	 * Opened in onCreate and opened again at the start of every updateLocation call.
	 */
	private SharedPreferences applicationPreference;
	private SharedPreferences.Editor applicationPreferenceEditor;

	/**
	 * onCreate for LocationService
	 */

	@Override
	public void onCreate() {
		super.onCreate();

		try {

			// Constants.currentContext is preferred when set, and both branches open the same
			// preference file. If this throws, the editor stays null and later writes fail inside
			// their own catch blocks.
			if (Constants.currentContext != null)
				applicationPreference = Constants.currentContext
						.getSharedPreferences(Constants.APPSTORAGE,
								Context.MODE_PRIVATE);
			else
				applicationPreference = getApplicationContext()
						.getSharedPreferences(Constants.APPSTORAGE,
								Context.MODE_PRIVATE);
			applicationPreferenceEditor = applicationPreference.edit();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :LocationService Method :getLocationLine No:151");
			Mint.logException(e);
		}

	}

	/**
	 * onDestroy for LocationService
	 */

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes this service's listener registrations so a destroyed instance gets no more
		// location callbacks.
		stopUsingGPS();
	}

	/**
	 * onStartCommand for LocationService
	 * @return int
	 */

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// getLocation registers listeners and seeds the location field first, so updateLocation
		// has a fix to store, or stores "0.0" when none exists.
		getLocation();
		updateLocation();

		// START_STICKY asks the system to recreate the service if its process is killed.
		return START_STICKY;

	}
	/**
	 * setParameters for LocationService
	 */

	public static void setParameters(int count) {

		// Only counts 1 to 4 change anything; other values keep the previous thresholds. The
		// values are read only when requestLocationUpdates is called, so a change takes effect on
		// the next registration.
		switch (count) {
		case 1:
			MIN_DISTANCE_CHANGE_FOR_UPDATES = Constants.GPS_Interval_NOJOB_DISTANCE;
			MIN_TIME_BW_UPDATES = Constants.GPS_Interval_NOJOB;
			break;
		case 2:
			MIN_DISTANCE_CHANGE_FOR_UPDATES = Constants.GPS_Interval_NOJOB_DISTANCE;
			MIN_TIME_BW_UPDATES = Constants.GPS_Interval_HF;
			break;
		case 3:
			MIN_DISTANCE_CHANGE_FOR_UPDATES = Constants.GPS_Interval_LF_Distance;
			MIN_TIME_BW_UPDATES = Constants.GPS_Interval_LF_Time;
			break;
		case 4:
			MIN_DISTANCE_CHANGE_FOR_UPDATES = Constants.GPS_Interval_NOJOB_DISTANCE;
			MIN_TIME_BW_UPDATES = Constants.GPS_Interval_MF;
			break;
		}

	}

	/**
	 * Service processes the location update
	 * @return Location
	 */

	public Location getLocation() {
		try {
			locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

			// getting GPS status
			isGPSEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			isNetworkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			// With both providers off, "0.0" is stored and the location field is left unchanged,
			// so it is still null on a fresh instance.
			if (!isGPSEnabled && !isNetworkEnabled) {
				// no network provider is enabled
				applicationPreferenceEditor.putString("Driver_Latitude", "0.0");
				applicationPreferenceEditor
						.putString("Driver_Longitude", "0.0");
				applicationPreferenceEditor.commit();
			} else {
				this.canGetLocation = true;
				// First get location from GPS, fall back to Network Provider
				if (isGPSEnabled) {

					ifGPSAvailable();

					// A "0.0" string means ifGPSAvailable found no last known GPS fix, so the
					// network provider is registered too, and both listeners then stay active. A
					// real fix at exactly 0.0 would also trigger this fallback.
					if ((applicationPreference.getString("Driver_Latitude",
							"0.0").equalsIgnoreCase("0.0") || applicationPreference
							.getString("Driver_Longitude", "0.0")
							.equalsIgnoreCase("0.0"))
							&& isNetworkEnabled) {

						ifNetworkAvailable();
					}

				} else {
					if (isNetworkEnabled) {

						ifNetworkAvailable();

					}
				}
			}

		} catch (Exception e) {

			ClassLog.writetoFile("Exception :Class :LocationService Method :getLocationLine No:147");
			Mint.logException(e);

		}
		// May return null when no provider had a last known fix.
		return location;
	}

	/**
	 * To updates the location of the driver
	 * 
	 * @return void
	 */

	public void updateLocation() {

		try {
			if (Constants.currentContext != null)
				applicationPreference = Constants.currentContext
						.getSharedPreferences(Constants.APPSTORAGE,
								Context.MODE_PRIVATE);
			else
				applicationPreference = getApplicationContext()
						.getSharedPreferences(Constants.APPSTORAGE,
								Context.MODE_PRIVATE);

			applicationPreferenceEditor = applicationPreference.edit();
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();

				// truncate to at most six decimal digits
				String Latitude = BigDecimal.valueOf(latitude).toPlainString();
				// Truncates the value rather than rounding it. For example, 12.3456789 splits into
				// "12" and "3456789" and becomes 12.345678, and -73.98 keeps "98" and becomes
				// -73.98. Inside the ±180 range the plain string always contains a point, so the
				// second token exists.
				StringTokenizer tokens = new StringTokenizer(Latitude, ".");
				String FrontHalf = tokens.nextToken();
				String LatData = tokens.nextToken();
				int length = LatData.length();
				String tmp = "";
				if (length < 6) {
					tmp = LatData.substring(0, LatData.length());
				} else {
					tmp = LatData.substring(0, 6);
				}
				Latitude = FrontHalf + "." + tmp;
				latitude = Double.parseDouble(Latitude);

				String Longitude = BigDecimal.valueOf(longitude).toPlainString();
				tokens = new StringTokenizer(Longitude, ".");
				FrontHalf = tokens.nextToken();
				String LongData = tokens.nextToken();
				length = LongData.length();
				tmp = "";
				if (length < 6) {
					tmp = LongData.substring(0, LongData.length());
				} else {
					tmp = LongData.substring(0, 6);
				}
				Longitude = FrontHalf + "." + tmp;
				longitude = Double.parseDouble(Longitude);

				// If the write fails, a second write of "0.0" is attempted.
				try {
					applicationPreferenceEditor.putString("Driver_Latitude",
							Double.toString(latitude));
					applicationPreferenceEditor.putString("Driver_Longitude",
							Double.toString(longitude));

					applicationPreferenceEditor.commit();
				} catch (Exception e) {
					ClassLog.writetoFile("Exception :Class :LocationService Method :updateLocationLine No:264");
					Mint.logException(e);

					applicationPreferenceEditor.putString("Driver_Latitude",
							"0.0");
					applicationPreferenceEditor.putString("Driver_Longitude",
							"0.0");
					applicationPreferenceEditor.commit();
				}

			}

			else {
				// With no fix, "0.0" is stored, which getLocation's fallback check reads as having
				// no position.
				applicationPreferenceEditor.putString("Driver_Latitude", "0.0");
				applicationPreferenceEditor
						.putString("Driver_Longitude", "0.0");
				applicationPreferenceEditor.commit();
			}

		} catch (Exception e) {
			// Any earlier failure, such as a parse error, also falls back to storing "0.0".
			ClassLog.writetoFile("Exception :Class :LocationService Method :updateLocationLine No:280");
			Mint.logException(e);

			applicationPreferenceEditor.putString("Driver_Latitude", "0.0");
			applicationPreferenceEditor.putString("Driver_Longitude", "0.0");
			applicationPreferenceEditor.commit();

		}
	}

	@Override
	public void onLocationChanged(Location location) {

		// Fixes from either registered provider replace the field, so the most recent callback
		// wins.
		this.location = location;
		updateLocation();

	}

	/**
	 * Provider changes are ignored here; the provider state is checked again only on the next
	 * onStartCommand.
	 */
	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	protected LocationManager locationManager;

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; the service is used only through startService.
		return null;
	}

	/**
	 * Stop using GPS listener Calling this function will stop using GPS in your
	 * app
	 * */
	public void stopUsingGPS() {
		if (locationManager != null) {
			// Removes every registration made with this listener, for both providers.
			locationManager.removeUpdates(LocationService.this);
		}
	}

	public static void StartLocationService() {
		// Needs Constants.currentContext to be non-null; otherwise the exception is caught and
		// logged, and the service is not restarted.
		Cursor cur = null;
		try {
			cur = Constants.currentContext.getContentResolver().query(
					ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
					new String[] { "display_status" }, null,
					null, null);
			Intent serviceIntent = new Intent(Constants.currentContext,
					com.syvadex.provider.generic.LocationService.class);
			// Stopping first means the restarted service registers its listeners with the
			// thresholds chosen below.
			Constants.currentContext.stopService(serviceIntent);
			// pick the GPS update interval from the statuses of the active jobs
			int LoadedCount = 1, OnsiteCount = 1, Count = 1;
			if (cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
				EncryptionHelper encryptionHelper = new EncryptionHelper(
						Constants.currentContext);
				while (!cur.isAfterLast()) {
					// The status column is stored encrypted and is decrypted with
					// Constants.PresentKey.
					String display_status = encryptionHelper.decryptString(
							Constants.PresentKey,
							cur.getString(cur
									.getColumnIndex("display_status")));
					if (display_status.equalsIgnoreCase("en route")
							|| display_status.equalsIgnoreCase("approaching")) {
						Count = 2;
						LoadedCount = 0;
						OnsiteCount = 0;
						break;
					}
					if (display_status.equalsIgnoreCase("onsite"))
						OnsiteCount = 0;
					if (display_status.equalsIgnoreCase("loaded"))
						LoadedCount = 0;
					if (display_status.equalsIgnoreCase("accepted")) {
						LoadedCount = 0;
						OnsiteCount = 0;
						break;
					}
					cur.moveToNext();
				}
				if (OnsiteCount == 1) {
					Count = 4;
				}
				if (LoadedCount == 1) {
					Count = 3;
				}
			}
			// The static thresholds must be set before startService so the new registration reads
			// them.
			setParameters(Count);
			serviceIntent = new Intent(Constants.currentContext,
					com.syvadex.provider.generic.LocationService.class);
			Constants.currentContext.startService(serviceIntent);
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :LocationService Method :StartLocationServiceLine No:376");
			Mint.logException(e);
		} finally {
			// The finally block closes the cursor even when decryption or the service calls throw.
			if (cur != null)
				cur.close();
		}
	}

	/**
	 * Function to get latitude
	 * */
	public double getLatitude() {
		// Reads fresh from the current fix when there is one; otherwise returns the last stored
		// double, which may already be truncated.
		if (location != null) {
			latitude = location.getLatitude();
		}

		// return latitude
		return latitude;
	}

	/**
	 * Function to get longitude
	 * */
	public double getLongitude() {
		if (location != null) {
			longitude = location.getLongitude();
		}

		// return longitude
		return longitude;
	}

	/**
	 * Function to check GPS/wifi enabled
	 * 
	 * @return boolean
	 * */
	public boolean canGetLocation() {
		return this.canGetLocation;
	}

	public void ifNetworkAvailable() {

		// set GPSAccuracy Low
		try {
			// The network path marks accuracy as LOW. When getLocation runs both paths, this LOW
			// overwrites the HIGH written by the GPS path.
			applicationPreferenceEditor.putString("GPSAccuracyFlag", "LOW");
			applicationPreferenceEditor.commit();
			// Registers this service for network updates using the current static thresholds.
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES,
					MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
			if (locationManager != null) {
				// Seeds from the last known network fix and stores it untruncated; updateLocation
				// truncates it afterwards. A null fix stores "0.0", which replaces any value the
				// GPS path wrote.
				location = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					try {
						applicationPreferenceEditor.putString(
								"Driver_Latitude", Double.toString(latitude));
						applicationPreferenceEditor.putString(
								"Driver_Longitude", Double.toString(longitude));
						applicationPreferenceEditor.commit();
					} catch (Exception e) {

						ClassLog.writetoFile("Exception :Class :LocationService Method :getLocationLine No:151");
						Mint.logException(e);
						applicationPreferenceEditor.putString(
								"Driver_Latitude", "0.0");
						applicationPreferenceEditor.putString(
								"Driver_Longitude", "0.0");
						applicationPreferenceEditor.commit();

					}

				} else {
					applicationPreferenceEditor.putString("Driver_Latitude",
							"0.0");
					applicationPreferenceEditor
							.putString("Driver_Longitude", "0.0");
					applicationPreferenceEditor.commit();

				}
			} else {
				applicationPreferenceEditor.putString("Driver_Latitude", "0.0");
				applicationPreferenceEditor
						.putString("Driver_Longitude", "0.0");
				applicationPreferenceEditor.commit();
			}

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :LocationService Method :getLocationLine No:407");
			Mint.logException(e);

		}

	}

	public void ifGPSAvailable() {
		try {
			// The GPS path marks accuracy as HIGH and registers for GPS updates with the current
			// thresholds.
			applicationPreferenceEditor.putString("GPSAccuracyFlag", "HIGH");
			applicationPreferenceEditor.commit();
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES,
					MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
			if (locationManager != null) {
				// Overwrites the location field with the last known GPS fix, possibly null, and
				// stores "0.0" in that case.
				location = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					try {
						applicationPreferenceEditor.putString(
								"Driver_Latitude", Double.toString(latitude));
						applicationPreferenceEditor.putString(
								"Driver_Longitude", Double.toString(longitude));
						applicationPreferenceEditor.commit();
					} catch (Exception e) {
						ClassLog.writetoFile("Exception :Class :LocationService Method :getLocationLine No:196");
						Mint.logException(e);

						applicationPreferenceEditor.putString(
								"Driver_Latitude", "0.0");
						applicationPreferenceEditor.putString(
								"Driver_Longitude", "0.0");
						applicationPreferenceEditor.commit();

					}
				} else {
					applicationPreferenceEditor.putString("Driver_Latitude",
							"0.0");
					applicationPreferenceEditor
							.putString("Driver_Longitude", "0.0");
					applicationPreferenceEditor.commit();
				}

			} else {
				applicationPreferenceEditor.putString("Driver_Latitude", "0.0");
				applicationPreferenceEditor
						.putString("Driver_Longitude", "0.0");
				applicationPreferenceEditor.commit();

			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :LocationService Method :getLocationLine No:459");
			Mint.logException(e);

		}

	}

}
