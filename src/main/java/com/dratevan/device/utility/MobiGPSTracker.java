/*
 * Finds the device's latitude and longitude as soon as it is constructed, trying GPS, then the
 * network provider, then the passive provider. For each provider it tries, it registers this
 * object for updates and seeds the coordinates from the last known location. Later fixes arrive
 * through onLocationChanged, which refreshes the stored location and coordinates. stopUsingGPS
 * removes every registration made for this listener.
 */
package com.dratevan.device.utility;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.dratevan.android.component.logging.DratevanLogger;

@SuppressWarnings("deprecation")
public class MobiGPSTracker extends Service implements LocationListener
{

	private static String TAG = MobiGPSTracker.class.getName();

	private final Context mContext;

	
	/**
	 * The four provider flags are refreshed on each getLocation call.
	 */
	boolean			isGPSEnabled							= false;

	
	boolean			isNetworkEnabled						= false;

	
	/**
	 * Set to true as soon as any provider is tried, even if that provider gives no location.
	 */
	boolean 		isGPSTrackingEnabled					= false;

	
	boolean			isPassiveProviderEnabled				= false;

	
	Location		location;						

	
	double			latitude;						

	
	double			longitude;						

	
	int geocoderMaxResults = 1;

	
	private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES	= 10;

	
	/**
	 * 60,000 ms; together with the 10 m distance, this sets how often requested updates may
	 * arrive.
	 */
	private static final long	MIN_TIME_BW_UPDATES					= 1000 * 60 * 1;

	
	protected LocationManager	locationManager;

	public MobiGPSTracker(Context context)
	{
		this.mContext = context;
		latitude = 0;
		longitude = 0;
		// The lookup and the update registrations happen inside the constructor.
		getLocation();
	}

	
	public void getLocation()
	{
		try
		{
			locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);

			getLocationProvidersStatus();

			if (isGPSEnabled)
			{
				logLocations(LocationManager.GPS_PROVIDER);
				// A zero latitude or longitude counts as "no fix" and moves on to the next
				// provider.
				if (latitude == 0 || longitude == 0)
				{
					checkNetworkProviderLocations();
				}
			}
			else if (isNetworkEnabled)
			{
				checkNetworkProviderLocations();
			}
			else
			{
				// The passive provider is tried directly only when neither GPS nor the network
				// provider is enabled.
				checkPassiveProviderLocations();
			}

		}
		catch (Exception e)
		{
			DratevanLogger.error(e);
		}

	}

	private void getLocationProvidersStatus()
	{
		getGPSStatus();

		getNetworkStatus();

		getPassiveProviderStatus();
	}

	private void logLocations(String provider_info)
	{
		this.isGPSTrackingEnabled = true;
		DratevanLogger.debug(TAG, "Application use ", provider_info, "Service");
		getdetailedLocations(provider_info);
	}

	private void getNetworkStatus()
	{
		isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

	}

	private void getGPSStatus()
	{
		isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

	}

	private void getPassiveProviderStatus()
	{
		isPassiveProviderEnabled = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
	}

	private void checkNetworkProviderLocations()
	{
		if (isNetworkEnabled)
		{
			logLocations(LocationManager.NETWORK_PROVIDER);
			if (latitude == 0 || longitude == 0)
			{
				checkPassiveProviderLocations();
			}
		}
	}

	private void checkPassiveProviderLocations()
	{
		if (isPassiveProviderEnabled)
		{
			logLocations(LocationManager.PASSIVE_PROVIDER);
		}
	}

	/**
	 * An empty provider name is skipped. Otherwise each provider tried registers this same
	 * listener, so several providers may feed updates at once.
	 */
	private void getdetailedLocations(String _provider_info)
	{
		if (!_provider_info.equals(""))
		{
			locationManager.requestLocationUpdates(_provider_info, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES,
					this);

			
			if (locationManager != null)
			{
				location = locationManager.getLastKnownLocation(_provider_info);
				updateGPSCoordinates();

			}
		}
	}

	
	public void updateGPSCoordinates()
	{
		if (location != null)
		{
			latitude = location.getLatitude();
			longitude = location.getLongitude();

		}
	}

	
	/**
	 * Returns the latest fix, or 0 when no location has been obtained.
	 */
	public double getLatitude()
	{
		if (location != null)
		{
			
			latitude = location.getLatitude();
		}

		
		return latitude;
	}

	
	public double getLongitude()
	{
		if (location != null)
		{
			longitude = location.getLongitude();
		}

		return longitude;
	}

	
	public boolean getIsGPSTrackingEnabled()
	{
		return this.isGPSTrackingEnabled;
	}

	
	/**
	 * Removes all update registrations made for this listener, whichever providers they used.
	 */
	public void stopUsingGPS()
	{
		if (locationManager != null)
		{
			locationManager.removeUpdates(MobiGPSTracker.this);
		}
	}

	/**
	 * Each new fix replaces the stored location, so the getters return the newest value.
	 */
	public void onLocationChanged(Location location)
	{
		this.location = location;
		updateGPSCoordinates();
	}

	public void onProviderDisabled(String _provider_info)
	{
		;
	}

	public void onProviderEnabled(String _provider_info)
	{
		;
	}

	public void onStatusChanged(String _provider_info, int _field, Bundle bundle)
	{
		;
	}

	@Override
	public IBinder onBind(Intent paramIntent)
	{
		return null;
	}
}
