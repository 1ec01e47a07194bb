/*
 * Tracks the device's position in a started service that registers itself as a location listener.
 * onStartCommand gets the LocationManager, then getUserLatLong registers for GPS updates and reads
 * the last known GPS fix. If both coordinates are still 0.0 afterwards, it does the same with the
 * network provider. updateLocation then cuts the stored latitude and longitude to six decimal
 * places. Every later fix that reaches onLocationChanged goes through the same truncation, and
 * onDestroy unregisters the listener.
 */
package com.syvadex.provider.generic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.splunk.mint.Mint;

import java.math.BigDecimal;
import java.util.StringTokenizer;

public class LatLongFetchService extends Service implements LocationListener {

	/*region variable declarations */

	private String strTemp;
	private double latitude;
	private Location currentLocation;
	private LocationManager uLocatoion;
	private double longitude = 0.0;

	/*Called when the service is created */
	@Override
	public void onCreate() {
		super.onCreate();
	}

	/*Called when the service is destroyed; stops the location updates */
	@Override
	public void onDestroy() {
		super.onDestroy();
		uLocatoion.removeUpdates(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		try {

			// uLocatoion must be assigned before getUserLatLong runs, and onDestroy later calls
			// removeUpdates on this same manager.
			uLocatoion = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			@SuppressWarnings("unused")
			String bestProvider = uLocatoion.getBestProvider(criteria, true);
			// Order matters: getUserLatLong fills currentLocation from a last known fix, and only
			// then can updateLocation truncate it.
			getUserLatLong();
			updateLocation();
		}
		catch (Exception e)
		{
			ClassLog.writetoFile("Exception :Class :LatLongFetchService Method :onStartCommandLine No:57");
			Mint.logException(e);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/*Takes the coordinates of the current location, cut to six decimal places */
	public void updateLocation() {

		try {
			// Truncates rather than rounds: 12.34567891 splits into "12" and "34567891", keeps
			// "345678", and parses back to 12.345678.
			if (currentLocation != null && !currentLocation.equals("")) {
				
				latitude = currentLocation.getLatitude();
				longitude = currentLocation.getLongitude();
				
				// toPlainString avoids exponent form, so 1.0E-4 becomes "0.0001" and the split on
				// the dot always sees plain digits.
				strTemp = BigDecimal.valueOf(latitude).toPlainString();
				StringTokenizer st1 = new StringTokenizer(strTemp, ".");
				// If the fractional part has fewer than six digits, as with 12.5 giving "5",
				// substring throws. The catch logs it and the fields keep the raw coordinates from
				// getLatitude and getLongitude.
				strTemp = st1.nextToken() + "."+ (st1.nextToken()).substring(0, 6);
				latitude = Double.parseDouble(strTemp);

				strTemp = BigDecimal.valueOf(longitude).toPlainString();
				StringTokenizer st2 = new StringTokenizer(strTemp, ".");
				strTemp = st2.nextToken() + "."+ (st2.nextToken()).substring(0, 6);
				longitude = Double.parseDouble(strTemp);

			}
		}
		catch (Exception e)
		{
			ClassLog.writetoFile("Exception :Class :LatLongFetchService Method :updateLocationLine No:97");
			Mint.logException(e);
		}
	}
	
	/*get geographic location of user */
	public void getUserLatLong() {
		
		// getProvider checks that the device has the provider at all, and isProviderEnabled checks
		// that the user has it switched on. A minimum time and distance of 0 requests every fix.
		if (uLocatoion.getProvider(LocationManager.GPS_PROVIDER) != null) {
			
			if(uLocatoion.isProviderEnabled(LocationManager.GPS_PROVIDER))
			{
				 uLocatoion.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,  this);
				 currentLocation = uLocatoion.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (currentLocation != null)
				{

					latitude = currentLocation.getLatitude();
					longitude = currentLocation.getLongitude();

				}
			}
		}

		// fall back to the network provider when GPS gave no position
		if (latitude == 0.0 && longitude == 0.0) {
			if (uLocatoion.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
				
				if(uLocatoion.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				{
					 uLocatoion.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,  this);
					 currentLocation = uLocatoion.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					if (currentLocation != null)
					{

						latitude = currentLocation.getLatitude();
						longitude = currentLocation.getLongitude();

					} 
				}
			}
		} 

	}



	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only used in started mode.
		return null;
	}

	//getting the result from the Location Change Listner
	@Override
	public void onLocationChanged(Location location) {
		// Each new fix replaces currentLocation, so the fields always hold the latest update,
		// truncated.
		currentLocation = location;
		updateLocation();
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
}
