/*
 * A started Android service that finds the device's position and stores it as text in the app's
 * shared preferences under "Driver_Latitude" and "Driver_Longitude", writing "0.0" whenever no fix
 * is available. Each start picks a provider in getPollLocation: it asks GPS first and falls back
 * to the network provider when GPS leaves no stored coordinate. The chosen helper registers this
 * service as the listener and saves the last known fix. Later fixes arrive in onLocationChanged,
 * which truncates them to six decimals through updatePollLocation. The shared preferences editor
 * and the Constants.currentContext field must be set in onStartCommand before any of these run.
 */
package com.syvadex.provider.generic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.splunk.mint.Mint;

import java.math.BigDecimal;
import java.util.StringTokenizer;

/**
 * Implements LocationListener itself, so the helpers register this instance and stopUsingGPS
 * removes it again.
 */
public class JobPollLocationService extends Service implements
		LocationListener {

	/**
	 * Preferences and editor used for every coordinate write; both are assigned only in
	 * onStartCommand, so the helpers fail if called before it.
	 */
	private SharedPreferences applicationPreference;
	private SharedPreferences.Editor applicationPreferenceEditor;

	/**
	 * A separate handle, set only in onLocationChanged and used there to read the "mobileDirect"
	 * value.
	 */
	private SharedPreferences applicationPreferences;
	boolean isjobpollGPSEnabled = false;
	boolean isjobpollNetworkEnabled = false;
	/**
	 * Set to true once either provider is enabled and never reset to false by this class.
	 */
	boolean canjobpollGetLocation = false;

	Location joblocation;
	/**
	 * Cached coordinates that the getters return when no Location has arrived yet; they start at
	 * 0.0.
	 */
	double jobpolllatitude;
	double jobpolllongitude;

	protected LocationManager jobpolllocManager;

	/**
	 * Multiplies the configured interval by 0.9144, the metres in one yard, because
	 * LocationManager takes its minimum distance in metres.
	 */
	private static float MIN_DISTANCE_CHANGE_FOR_JOBUPDATES = (float) ((Constants.POLL_GPS_DISTANCE_INTRVL) * 0.9144);

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started, through
		// StartPollLocationService.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the listener so the location manager stops calling into a destroyed service.
		stopUsingGPS();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Reuses the shared context when one exists; otherwise it stores the application context
		// there, because getPollLocation reads Constants.currentContext.
		if (Constants.currentContext != null) {
			applicationPreference = Constants.currentContext.getSharedPreferences(
					Constants.APPSTORAGE, Context.MODE_PRIVATE);
		} else {
			applicationPreference = getApplicationContext().getSharedPreferences(
					Constants.APPSTORAGE, Context.MODE_PRIVATE);
			Constants.currentContext = getApplicationContext();
		}
		// The editor must exist before the two calls below, since both write through it.
		applicationPreferenceEditor = applicationPreference.edit();
		getPollLocation();
		updatePollLocation();
		// START_STICKY asks the system to recreate the service after it is killed; on that restart
		// the intent may be null, and it is not read here.
		return START_STICKY;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Keeps the new fix so updatePollLocation and the getters read it instead of the last
		// known location.
		this.joblocation = location;
		applicationPreferences = Constants.currentContext.getSharedPreferences(
				Constants.APPSTORAGE, Context.MODE_PRIVATE);
		updatePollLocation();

		String mobileDirectStatus = applicationPreferences.getString(
				"mobileDirect", null);

		if (mobileDirectStatus != null
				&& mobileDirectStatus.equalsIgnoreCase("on")) {
		} else if (mobileDirectStatus != null
				&& mobileDirectStatus.equalsIgnoreCase("off")) {
		}


		// Only the first fix after the flag is set just clears it; every later fix restarts the
		// background job through AppTimerHelper with gpsExceeds set to true.
		if(Constants.gpsFlag){
			
			
			Constants.gpsFlag=false;
		}else
		{
			AppTimerHelper.stopBackgroundlocJob();
			Constants.gpsExceeds=true;
			AppTimerHelper.startBackgroundJob();
			
		}
		
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Refreshes the cache from the latest Location when there is one, so the value stays stable
	 * even if joblocation is null.
	 */
	public double getLatitude() {
		if (joblocation != null) {
			jobpolllatitude = joblocation.getLatitude();
		}
		return jobpolllatitude;
	}

	public double getLongitude() {
		if (joblocation != null) {
			jobpolllongitude = joblocation.getLongitude();
		}
		return jobpolllongitude;
	}

	public boolean canGetLocation() {
		return this.canjobpollGetLocation;
	}

	/**
	 * Stopping first makes the system destroy any running instance, which removes its updates in
	 * onDestroy, before a fresh start runs onStartCommand. If Constants.currentContext is null,
	 * the resulting exception is caught and logged.
	 */
	public static void StartPollLocationService() {
		try {
			Intent pollLocationIntent = new Intent(
					Constants.currentContext, JobPollLocationService.class);
			Constants.currentContext.stopService(pollLocationIntent);
			Constants.currentContext.startService(new Intent(
					Constants.currentContext, JobPollLocationService.class));
		} catch (Exception ex) {
			ClassLog.writetoFile("Exception :Class :JobPollLocationService"
					+ " Method :StartPollLocationServiceLine No180");
			Mint.logException(ex);
		}

	}

	/**
	 * Returns the Location that the helpers obtained, which is null when no last known fix exists.
	 * Exceptions such as a missing location permission are logged, and whatever joblocation
	 * already holds is returned.
	 */
	public Location getPollLocation() {
		try {
			jobpolllocManager = (LocationManager) Constants.currentContext
					.getSystemService(LOCATION_SERVICE);

			// getting GPS status
			isjobpollGPSEnabled = jobpolllocManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			isjobpollNetworkEnabled = jobpolllocManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			// With both providers off, it stores zeros so readers never see a stale coordinate.
			if (!isjobpollGPSEnabled && !isjobpollNetworkEnabled) {
				applicationPreferenceEditor.putString("Driver_Latitude", "0.0");
				applicationPreferenceEditor
						.putString("Driver_Longitude", "0.0");
				applicationPreferenceEditor.commit();
			} else {
				this.canjobpollGetLocation = true;
				// First get location from GPS Provider
				if (isjobpollGPSEnabled) {
					 ifGPSAvailable();
                    // ifGPSAvailable has just written either a fix or "0.0", so a "0.0" here means
                    // GPS had no last known location. A latitude that really is 0.0 also takes
                    // this path.
                    String latBeforeTimeOut=applicationPreference.getString("Driver_Latitude", "0.0");
                    String lonBeforeTimeOut=applicationPreference.getString("Driver_Longitude", "0.0");

					// Fall back to the network provider when GPS gave no fix
					if ((latBeforeTimeOut.equalsIgnoreCase("0.0")||lonBeforeTimeOut.equalsIgnoreCase("0.0")) && isjobpollNetworkEnabled
							) {
						// Registers a second listener on the network provider while GPS stays
						// registered, and overwrites GPSAccuracyFlag with "LOW".
						ifNetworkAvailable();
					}

				}
				// Use by Network Provider
				else if (isjobpollNetworkEnabled) {
					ifNetworkAvailable();
				}

			}

		} catch (Exception ex) {
			ClassLog.writetoFile("Exception :Class :" + "JobPollLocationService"
					+ " Method :" + "getPollLocation" + "Line No:279");
			Mint.logException(ex);
		}

		return joblocation;

	}

	/**
	 * Truncates rather than rounds. For example, 12.3456789 splits into "12" and "3456789", keeps
	 * "345678" and stores 12.345678; for -97.1234567 the first token is "-97".
	 */
	public void updatePollLocation() {
		try {
			if (joblocation != null) {
				// If location object is available, get the latitude values
				// from the object.
				jobpolllatitude = joblocation.getLatitude();

				jobpolllongitude = joblocation.getLongitude();

				// Keep at most six decimal places
				String latitude = BigDecimal.valueOf(jobpolllatitude).toPlainString();
				// BigDecimal.toPlainString avoids exponent notation, and valueOf keeps a ".0" on
				// whole values, so there are always two tokens around the dot.
				StringTokenizer tkLatitude = new StringTokenizer(latitude, ".");
				String first = tkLatitude.nextToken();
				String last = tkLatitude.nextToken();
				if (last.length() < 6) {
					last = last.substring(0, last.length());
				} else {

					last = last.substring(0, 6);
				}
				latitude = first + "." + last;
				jobpolllatitude = Double.parseDouble(latitude);

				String longitude = BigDecimal.valueOf(jobpolllongitude).toPlainString();
				StringTokenizer tkLongitude = new StringTokenizer(longitude, ".");
				String first2 = tkLongitude.nextToken();
				String last2 = tkLongitude.nextToken();
				if (last2.length() < 6) {
					last2 = last2.substring(0, last2.length());

				} else {
					last2 = last2.substring(0, 6);
				}
				longitude = first2 + "." + last2;
				jobpolllongitude = Double.parseDouble(longitude);

				try {
					applicationPreferenceEditor.putString("Driver_Latitude",
							Double.toString(jobpolllatitude));
					applicationPreferenceEditor.putString("Driver_Longitude",
							Double.toString(jobpolllongitude));
					applicationPreferenceEditor.commit();
				} catch (Exception ex) {
					ClassLog.writetoFile("Exception :Class :"
							+ "JobPollLocationService" + " Method :"
							+ "updatePollLocation" + "Line No:322");
					Mint.logException(ex);
					applicationPreferenceEditor.putString("Driver_Latitude",
							"0.0");
					applicationPreferenceEditor.putString("Driver_Longitude",
							"0.0");
					applicationPreferenceEditor.commit();
				}

			} else {
				applicationPreferenceEditor.putString("Driver_Latitude", "0.0");
				applicationPreferenceEditor.putString("Driver_Longitude", "0.0");
				applicationPreferenceEditor.commit();
			}
		} catch (Exception ex) {
			ClassLog.writetoFile("Exception :Class :" + "JobPollLocationService"
					+ " Method :" + "updatePollLocation" + "Line No:336");
			Mint.logException(ex);
		}
	}

	/**
	 * Removes this listener from every provider it was registered with, whether GPS, network, or
	 * both.
	 */
	public void stopUsingGPS() {
		if (jobpolllocManager != null) {
			jobpolllocManager.removeUpdates(JobPollLocationService.this);
		}
	}

	/**
	 * Asks for updates with no minimum time, limited only by the distance threshold. Fixes read
	 * here are stored without the six-decimal truncation, which only onLocationChanged applies.
	 * Exceptions are not caught here, so they surface in getPollLocation's catch.
	 */
	public void ifNetworkAvailable() {

		jobpolllocManager
				.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
						0L,
						MIN_DISTANCE_CHANGE_FOR_JOBUPDATES,
						JobPollLocationService.this);

		applicationPreferenceEditor.putString("GPSAccuracyFlag", "LOW");
		applicationPreferenceEditor.commit();

		if (jobpolllocManager != null) {
			joblocation = jobpolllocManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (joblocation != null) {
				jobpolllatitude = joblocation.getLatitude();
				jobpolllongitude = joblocation.getLongitude();
				try {
					applicationPreferenceEditor.putString("Driver_Latitude",
							Double.toString(jobpolllatitude));
					applicationPreferenceEditor.putString("Driver_Longitude",
							Double.toString(jobpolllongitude));
					applicationPreferenceEditor.commit();
				} catch (Exception ex) {
					ClassLog.writetoFile("Exception :Class :"
							+ "JobPollLocationService" + " Method :"
							+ "getPollLocation" + "Line No:213");
					Mint.logException(ex);
					applicationPreferenceEditor.putString("Driver_Latitude",
							"0.0");
					applicationPreferenceEditor.putString("Driver_Longitude",
							"0.0");
					applicationPreferenceEditor.commit();
				}
			} else {
				applicationPreferenceEditor.putString("Driver_Latitude", "0.0");
				applicationPreferenceEditor.putString("Driver_Longitude", "0.0");
				applicationPreferenceEditor.commit();
			}
		} else {
			applicationPreferenceEditor.putString("Driver_Latitude", "0.0");
			applicationPreferenceEditor.putString("Driver_Longitude", "0.0");
			applicationPreferenceEditor.commit();
		}
	}

	/**
	 * Does the same as ifNetworkAvailable for the GPS provider with the flag "HIGH", but catches
	 * its own exceptions, leaving stored coordinates unchanged when registration fails.
	 */
	public void ifGPSAvailable() {
		String GPSAccuracyFlag;
		try {
			jobpolllocManager
					.requestLocationUpdates(LocationManager.GPS_PROVIDER,
							0L,
							MIN_DISTANCE_CHANGE_FOR_JOBUPDATES,
							JobPollLocationService.this);
			GPSAccuracyFlag = "HIGH";
			applicationPreferenceEditor
					.putString("GPSAccuracyFlag", GPSAccuracyFlag);
			applicationPreferenceEditor.commit();

			if (jobpolllocManager != null) {
				joblocation = jobpolllocManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (joblocation != null) {
					jobpolllatitude = joblocation.getLatitude();
					jobpolllongitude = joblocation.getLongitude();
					try {
						applicationPreferenceEditor.putString(
								"Driver_Latitude",
								Double.toString(jobpolllatitude));
						applicationPreferenceEditor.putString(
								"Driver_Longitude",
								Double.toString(jobpolllongitude));
						applicationPreferenceEditor.commit();
					} catch (Exception ex) {
						ClassLog.writetoFile("Exception :Class :"
								+ "JobPollLocationService" + " Method :"
								+ "getPollLocation" + "Line No:255");
						Mint.logException(ex);
						applicationPreferenceEditor.putString(
								"Driver_Latitude", "0.0");
						applicationPreferenceEditor.putString(
								"Driver_Longitude", "0.0");
						applicationPreferenceEditor.commit();
					}
				} else {
					applicationPreferenceEditor.putString("Driver_Latitude",
							"0.0");
					applicationPreferenceEditor.putString("Driver_Longitude",
							"0.0");
					applicationPreferenceEditor.commit();
				}
			} else {
				applicationPreferenceEditor.putString("Driver_Latitude", "0.0");
				applicationPreferenceEditor.putString("Driver_Longitude", "0.0");
				applicationPreferenceEditor.commit();
			}
		} catch (Exception ex) {
			ClassLog.writetoFile("Exception :Class :" + "JobPollLocationService"
					+ " Method :" + "getPollLocation" + "Line No:459");
			Mint.logException(ex);
		}
	}

}
