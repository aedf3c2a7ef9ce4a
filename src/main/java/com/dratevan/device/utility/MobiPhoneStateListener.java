/*
 * Tracks the phone's cellular signal level on a 0–4 scale and classifies the current network type
 * as 2G, 3G, 4G, CDMA or Unknown. The constructor seeds the level by reading the first cell entry
 * for the detected network type. Afterwards, onSignalStrengthsChanged overwrites it from the GSM
 * asu value, and getStrength returns whichever value was written last.
 */
package com.dratevan.device.utility;

import android.content.Context;
import android.os.Build;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.dratevan.android.component.logging.DratevanLogger;

public class MobiPhoneStateListener extends PhoneStateListener
{
	public static final String TAG = "MobiPhoneStateListener";

	public static final int SIGNAL_STRENGTH_NONE_OR_UNKNOWN = 0;

	public static final int SIGNAL_STRENGTH_POOR = 1;

	public static final int SIGNAL_STRENGTH_MODERATE = 2;

	public static final int SIGNAL_STRENGTH_GOOD = 3;

	public static final int SIGNAL_STRENGTH_GREAT = 4;

	MobiPhoneStateListener psListener;

	/**
	 * Holds a value from 0 to 4, matching the SIGNAL_STRENGTH constants.
	 */
	int signal_strength = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;

	Context context;

	public MobiPhoneStateListener(Context context)
	{
		this.context = context;
		signal_strength = getDeviceNetworkSignalStrength(this.context);
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength)
	{
		super.onSignalStrengthsChanged(signalStrength);
		// Uses the GSM asu reading for every network type.
		signal_strength = getGsmLevel(signalStrength.getGsmSignalStrength());
	}

	/**
	 * Maps asu to a level. 99 and values up to 2 give 0, 3–4 give 1, 5–7 give 2, 8–11 give 3, and
	 * 12 or more give 4. For example, asu 9 gives GOOD (3).
	 */
	public int getGsmLevel(int asu)
	{
		int level = 0;
		if (asu <= 2 || asu == 99) level = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
		else if (asu >= 12) level = SIGNAL_STRENGTH_GREAT;
		else if (asu >= 8) level = SIGNAL_STRENGTH_GOOD;
		else if (asu >= 5) level = SIGNAL_STRENGTH_MODERATE;
		else level = SIGNAL_STRENGTH_POOR;

		return level;
	}

	
	public int getStrength()
	{
		return signal_strength;
	}
	
	
	/**
	 * Any network type not listed below stays "Unknown". NETWORK_TYPE_CDMA gets its own "CDMA"
	 * label rather than a generation.
	 */
	public static String getNetwork(Context appContext)
	{
		int connection_Type = 0;
		String network_Type = "Unknown";

		TelephonyManager teleManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		connection_Type = teleManager.getNetworkType();
		switch (connection_Type)
		{
			case TelephonyManager.NETWORK_TYPE_CDMA:
				network_Type = "CDMA";
				break;

			case TelephonyManager.NETWORK_TYPE_LTE:
				network_Type = "4G";
				break;

			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_GPRS:
				network_Type = "2G";
				break;

			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				network_Type = "3G";
				break;
		}

		return network_Type;
	}
	
	
	/**
	 * Reads the first entry of getAllCellInfo and casts it to the cell-info class that matches the
	 * detected network type; getLevel then gives a value from 0 to 4. The result stays 0 when
	 * there is no telephony service, the list is empty, or the type is not matched.
	 */
	public int getDeviceNetworkSignalStrength(Context appContext)
	{
		int signal_strength = 0;

		TelephonyManager teleManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);

		if (teleManager == null)
		{
			return signal_strength;
		}

		try
		{
			// getNetwork is queried again in each branch, so each test reads the current network
			// type.
			if (getNetwork(appContext).equals("3G"))
			{
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
				{
					if (teleManager.getAllCellInfo().size() > 0)
					{
						// If the first entry is of another cell type, the cast throws and the
						// catch below leaves the result at 0.
						CellInfoWcdma wcdma = (CellInfoWcdma) teleManager.getAllCellInfo().get(0);
						if (wcdma != null)
						{
							CellSignalStrengthWcdma cellStrengthWcdma = wcdma.getCellSignalStrength();
							signal_strength = cellStrengthWcdma.getLevel();
						}
					}
				}
			}
			else if (getNetwork(appContext).equals("2G"))
			{
				// The 2G and 3G branches read cell info only from API 18 upward and otherwise
				// return 0.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
				{
					if (teleManager.getAllCellInfo().size() > 0)
					{
						CellInfoGsm cellinfogsm = (CellInfoGsm) teleManager.getAllCellInfo().get(0);
						CellSignalStrengthGsm gsm = cellinfogsm.getCellSignalStrength();
						signal_strength = gsm.getLevel();
					}
				}
			}
			else if (getNetwork(appContext).equals("4G"))
			{
				if (teleManager.getAllCellInfo().size() > 0)
				{
					CellInfoLte cellinfolte = (CellInfoLte) teleManager.getAllCellInfo().get(0);
					CellSignalStrengthLte cellsignallte = cellinfolte.getCellSignalStrength();
					signal_strength = cellsignallte.getLevel();
				}
			}
			else if (getNetwork(appContext).equals("CDMA"))
			{
				if (teleManager.getAllCellInfo().size() > 0)
				{
					CellInfoCdma cellinfocdma = (CellInfoCdma) teleManager.getAllCellInfo().get(0);
					CellSignalStrengthCdma cellsignalcdma = cellinfocdma.getCellSignalStrength();
					signal_strength = cellsignalcdma.getLevel();
				}
			}
		}
		catch (Exception e)
		{
			
			 // Any exception, including a failed cast, is logged, and the value set so far
			 // (normally 0) is returned.
			 DratevanLogger.error(e);
		}

		
		return signal_strength;
	}
	
	
}
