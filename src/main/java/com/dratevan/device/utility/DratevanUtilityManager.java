/*
 * Collects device, application, network, location, storage and processor details from Android
 * system services and settings, and packs or unpacks directories as ZIP archives. The class is a
 * lazily created singleton whose constructor sets up a GPS tracker and registers a phone state
 * listener for signal strength, so instance methods read state that has been gathered since then.
 * Most getters are static and query the system on each call, independent of the singleton. The
 * instance memory getters delegate to a shared storage helper, which exists only after getInstance
 * has run at least once. Archive creation walks a directory recursively, using two static fields
 * as the current entry path.
 */
package com.dratevan.device.utility;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.dratevan.android.component.logging.DratevanLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class DratevanUtilityManager {
	private MobiPhoneStateListener psListener;
	private static DratevanUtilityManager instance = null;
	private Context context = null;
	/**
	 * Static and rebuilt with the passed context on every getInstance call, even when the
	 * singleton already exists, so the memory getters use the helper from the most recent call.
	 */
	private static CalculateDeviceStorage calculateDeviceStorage;
	int signal_strength = 0;
	/**
	 * Map keys used by getCurrentLatLongOfdevice for its two coordinate values.
	 */
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	private MobiGPSTracker tracker;
	private TelephonyManager telephonyManager;
	public static final String EXTERNAL_MEMORYCARD_NOT_PRESENT = "No External MemoryCard";
	public static final String SIGNAL_STREGTH_NOT_FOUND = "No Network";
	public static final String NO_WIFI_CONNECTION = "No Wifi Connection";
	public static final String NO_BLUETOOTH_CONNECTION = "No BlueTooth Connection";

	/**
	 * Device Utility Manager for accessing Utility Functions
	 * 
	 * @param context
	 */
	private DratevanUtilityManager(Context context) {
		// The context given on the first getInstance call is kept for the life of the singleton,
		// together with the tracker and listener built from it.
		this.context = context;
		tracker = new MobiGPSTracker(this.context);
		psListener = new MobiPhoneStateListener(this.context);
		telephonyManager = (TelephonyManager) this.context.
				getSystemService(Context.TELEPHONY_SERVICE);
		// Registering here makes the listener receive signal strength updates from construction
		// onward, which getNetworkSignalStrength later reads.
		telephonyManager.listen(psListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

	}

	/**
	 * Creates DratevanUtilityManager instance
	 * 
	 * @param context
	 * @return returns instance of this class
	 */
	public static DratevanUtilityManager getInstance(Context context) {
		// Only the first call builds the instance; later calls ignore their context for it but
		// still replace the storage helper below.
		if (instance == null) {
			instance = new DratevanUtilityManager(context);
		}
		calculateDeviceStorage = new CalculateDeviceStorage(context);
		return instance;

	}

	/**
	 * reads the IMEI/MEID number of dratevanDevice
	 */
	public static String getDeviceIMEINo(Context context) {
		// Uses a fresh TelephonyManager from the given context rather than the singleton's, so it
		// works without getInstance.
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	/**
	 * Reads the OS information
	 */
	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Reads the device model information
	 */
	public static String getDeviceModel() {

		// Null manufacturer or model becomes an empty part, so both null yields a single space.
		String manufacturer = "";
		if (Build.MANUFACTURER != null) {
			manufacturer = Build.MANUFACTURER;
		}

		String model = "";
		if (Build.MODEL != null) {
			model = Build.MODEL;
		}
		return (manufacturer + " " + model);

	}

	/**
	 * Reads the application version information
	 * 
	 * @param context
	 * @return returns the version of the application
	 */
	public static String getApplicationVersion(Context context) {
		PackageManager pm = context.getPackageManager();
		// Stays empty when the package lookup fails; the error is logged, not thrown.
		String str = "";
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			str = pi.versionName;
		} catch (Exception e) {
			DratevanLogger.error(e);

		}
		return str;
	}

	/**
	 * reads Application Unique version code
	 * 
	 * @param context
	 * @return returns the version of the application
	 */
	public static int getApplicationVersionCode(Context context) {
		// Stays 0 when the package lookup fails.
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			DratevanLogger.error(e);

		}
		return versionCode;
	}

	/**
	 * Extracts every entry of the archive at source under destination and returns true, or logs
	 * any exception and returns false. Entries whose resolved path falls outside the destination
	 * are skipped silently.
	 */
	public static boolean createUnZipFile(String source, String destination)
			throws ZipException, IOException {
		try {
			int BUFFER = 2048;
			String zipFile = source;
			String unzip_location = destination;
			File file = new File(zipFile);
			ZipFile zip = new ZipFile(file);
			try {
			String newPath = unzip_location;
			// Only the last directory level is created here; missing parents of the destination
			// are not.
			new File(newPath).mkdir();
			// The trailing separator makes the prefix test exact: a destination of /data/out gives
			// the root /data/out/, so a sibling such as /data/out2/x is not accepted as inside it.
			String destinationRoot = new File(newPath).getCanonicalPath() + File.separator;
			Enumeration zipFileEntries = zip.entries();
			while (zipFileEntries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
				String currentEntry = entry.getName();
				File destFile = new File(newPath, currentEntry);
				// skip entries that would be extracted outside the destination directory
				if (!destFile.getCanonicalPath().startsWith(destinationRoot)) {
					continue;
				}
				File destinationParent = destFile.getParentFile();
				// Parents are created for each entry because archives may list a file before, or
				// without, its directory entry.
				destinationParent.mkdirs();
				if (!entry.isDirectory()) {
					BufferedInputStream is = new BufferedInputStream(
							zip.getInputStream(entry));
					int currentByte;
					byte data[] = new byte[BUFFER];
					FileOutputStream fos = new FileOutputStream(destFile);
					BufferedOutputStream dest = new BufferedOutputStream(fos,
							BUFFER);
					try {
					// Copies in 2048 byte chunks, writing only the count read each time, so the
					// final partial chunk is not padded.
					while ((currentByte = is.read(data, 0, BUFFER)) != -1) {
						dest.write(data, 0, currentByte);
					}
					dest.flush();
					} finally {
					dest.close();
					is.close();
					}
				} else {
					destFile.mkdirs();
				}
			}
			} finally {
				zip.close();
			}
		} catch (Exception e) {
			DratevanLogger.error(e);
			return false;
		}
		return true;
	}


	/**
	 * Returns the result of zipDirectory, or false when the source does not exist, the destination
	 * is an empty string, or an exception is logged.
	 */
	public static boolean createZipFile(String source, String destination)
			throws Exception {
		boolean flag = false;
		try {
			File sourceFile = new File(source);
			if (sourceFile.exists()) {
				if (!destination.equals("")) {

					ZipOutputStream zipoutputstream = new ZipOutputStream(
							new FileOutputStream(destination));
					flag = zipDirectory(source, zipoutputstream);
					zipoutputstream.close();
				}
			}
		} catch (Exception exception) {
			DratevanLogger.error(exception);
		}
		return flag;
	}

	/**
	 * reads the current latitude and longitude from the curent Device
	 * 
	 * @return returns the current latitude and longitude from device
	 */
	public HashMap<String, String> getCurrentLatLongOfdevice() {
		// Coordinates come from the tracker only while location services are on; otherwise both
		// values are the text "0.0".
		boolean isGPSEnabled = isLocationEnabled(context);
		HashMap<String, String> locaionDetails;
		locaionDetails = new HashMap<String, String>();
		if (isGPSEnabled) {
			locaionDetails.put(LATITUDE, tracker.getLatitude() + "");
			locaionDetails.put(LONGITUDE, tracker.getLongitude() + "");
		} else {
			locaionDetails.put(LATITUDE, 0.0 + "");
			locaionDetails.put(LONGITUDE, 0.0 + "");
		}
		return locaionDetails;
	}

	/**
	 * Reads LOCATION_MODE on KitKat and later, and the allowed providers list before that.
	 */
	public static boolean isLocationEnabled(Context context) {
		int locationMode = 0;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			try {
				locationMode = Settings.Secure.getInt(context.getContentResolver(),
						Settings.Secure.LOCATION_MODE);

			} catch (Settings.SettingNotFoundException e) {
				// If the setting is missing, locationMode keeps 0, which equals LOCATION_MODE_OFF,
				// so the method reports false.
				e.printStackTrace();
			}
			return locationMode != Settings.Secure.LOCATION_MODE_OFF;

		}else{
			String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			// On older releases, any non-empty provider list counts as enabled.
			return !TextUtils.isEmpty(locationProviders);
		}
	}

	/**
	 * reads the application Name
	 * 
	 * @param context
	 * @return returns the name of the application
	 */
	public static String getApplicationName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		String applcationName = packageManager.getApplicationLabel(
				context.getApplicationInfo()).toString();
		return applcationName;
	}

	/**
	 * reads the Application package
	 * 
	 * @param context
	 * @return returns the application package name
	 */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * reads the network Provider
	 * 
	 * @param context
	 */
	public static String getNetworkProvider(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSimOperatorName();

	}

	/**
	 * reads the battery Level percentage of the device
	 * 
	 * @param context
	 * @return returns the battery Level of the device
	 */
	public static float getBatteryLevel(Context context) {
		Intent batteryIntent = null;
		IntentFilter batteryFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		// Registering a null receiver for the sticky battery broadcast just returns the last
		// battery intent without subscribing.
		batteryIntent = context.getApplicationContext().registerReceiver(null,
				batteryFilter);
		int rawlevel = batteryIntent.getIntExtra("level", -1);
		int scale = batteryIntent.getIntExtra("scale", -1);
		// The cast comes before the division to avoid integer division: level 45 on scale 100
		// gives 0.45, returned as 45.0.
		float level = (float) rawlevel / scale;
		return level * 100;
	}

	/**
	 * reads the network signal strength of the device.
	 * 
	 * @return "-1" in airplane mode, "0" when the network type is unknown,
	 *         otherwise the strength reported by the phone state listener
	 */
	public String getNetworkSignalStrength() {
		// The value comes from the listener registered in the constructor, so it reflects updates
		// received since the singleton was built.
		int my_signal_strength = psListener.getStrength();
		String single_strength_value = String.valueOf(my_signal_strength);
		boolean flag = false;
		if (single_strength_value.equals("")) {
			single_strength_value = String.valueOf(0);
			flag = true;
		} else {
			// Airplane mode takes precedence over any stored strength and yields "-1".
			flag = isAirplaneModeOn(context);
			if (flag) {
				single_strength_value = String.valueOf(-1);
			} else {
				String network_Type = DratevanUtilityManager.getNetworkType(context);
				if (network_Type == "Unknown") {
					single_strength_value = String.valueOf(0);
				}

			}

		}

		return single_strength_value;
	}

	/**
	 * Function to check device is set to Airplane mode or not
	 * 
	 * @param context
	 * @return boolean, if device is in Airplane mode return true or else false
	 */

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private static boolean isAirplaneModeOn(Context context) {
		// The airplane setting is in Settings.System before Jelly Bean MR1 and in Settings.Global
		// from then on; a missing setting defaults to 0, meaning off.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return Settings.System.getInt(context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 0) != 0;
		} else {
			return Settings.Global.getInt(context.getContentResolver(),
					Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		}
	}

	/**
	 * reads Information of totalRam Memory size in Device
	 */

	public String getTotalRamSize() {
		// Each memory getter delegates to the static helper, so getInstance must have run first
		// for it to exist.
		return calculateDeviceStorage.getTotalRamMemory();
	}

	/**
	 * reads Information of Available Ram Memory size in Device
	 */

	public String getAvailableRamSize() {
		return calculateDeviceStorage.getAvailableRamMemory();
	}

	/**
	 * reads Information of used Ram Memory in Device
	 */

	public String getUsedRamSize() {
		return calculateDeviceStorage.getUsedRamMemory();
	}

	/**
	 * reads Information of Available internal Memory size in Device
	 */
	public String getAvailableInternalMemorySize() {
		return calculateDeviceStorage.getAvailableInternalMemory();
	}

	/**
	 * reads Information of  total internal Memory size in Device
	 */
	public String getTotalInternalMemorySize() {
		return calculateDeviceStorage.getTotalInternalMemory();
	}
	
	/**
	 * reads Information of used internal Memory in Device
	 */
	public String getUsedInternalMemorySize() {
		return calculateDeviceStorage.getUsedInternalMemory();
	}

	/**
	 * reads Information of Available external Memory in Device
	 */
	public String getAvailableExternalMemorySize() {
		return calculateDeviceStorage.getAvailableExternalMemory();
	}
	/**
	 * reads Information of  total external Memory size in Device
	 */
	public String getTotalExternalMemorySize() {
		return calculateDeviceStorage.getTotalExternalMemory();
	}
	
	/**
	 * reads Information of Used external Memory in Device
	 */
	public String getUsedExternalMemorySize() {
		return calculateDeviceStorage.getUsedExternalMemory();
	}
	
	/**
	 * read the Wifi signal Strength of Device
	 * 
	 * @param context
	 */
	public static int getWifiSignalStrength(Context context) {
		int myStrength = 0;
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Returns 0 when there is no WiFi service or WiFi is disabled, the same as the lowest
		// signal level.
		if (wifiManager == null) {
			return myStrength;
		}
		if (wifiManager.isWifiEnabled()) {
			List<ScanResult> results = wifiManager.getScanResults();
			for (ScanResult scanResult : results) {
				WifiManager.calculateSignalLevel(scanResult.level, 5);
			}

			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int rssi = wifiInfo.getRssi();
			// Maps the connected network's RSSI to one of five levels, 0 to 4, with higher meaning
			// stronger.
			myStrength = WifiManager.calculateSignalLevel(rssi, 5);

		}
		return myStrength;

	}

	public static String getWifiMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wInfo = wifiManager.getConnectionInfo();
		String macAddress = wInfo.getMacAddress();
		// A null address is replaced by the NO_WIFI_CONNECTION text, so callers get a String in
		// both cases.
		if (macAddress == null) {
			macAddress = NO_WIFI_CONNECTION;
		}
		return macAddress;
	}

	public static String getBluetoothMacAddress() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		String address = "";
		// Devices without a Bluetooth adapter get the NO_BLUETOOTH_CONNECTION text instead of an
		// address.
		if (mBluetoothAdapter == null) {
			address = NO_BLUETOOTH_CONNECTION;
			return address;
		}
		address = mBluetoothAdapter.getAddress();
		return address;
	}

	/**
	 * Path of the subdirectory being zipped, relative to the top directory; empty at the top
	 * level. zipDirectory sets it before recursing and restores it afterward.
	 */
	private static String parent = "";
	/**
	 * Name of the last entry written, rebuilt for each file.
	 */
	private static String zipEntryvalue;

	/**
	 * Returns the text after the last "/", for example "a" from "/sd/logs/a"; a path without "/"
	 * is returned whole.
	 */
	private static String getFileName(File file) {
		String pathfile = file.toString();
		if (pathfile != null) {
			File subStringFile = new File(pathfile.substring(pathfile
					.lastIndexOf("/") + 1));
			pathfile = subStringFile.toString();
		}
		return pathfile;
	}

	/**
	 * Writes entries relative to zipDir: for zipDir /sd/logs, the file /sd/logs/a/b.txt becomes
	 * entry "a/b.txt". Empty directories produce no entry, and when zipDir is a single file its
	 * bare name is the only entry. Returns true whenever zipDir exists and no exception is logged.
	 */
	private static boolean zipDirectory(String zipDir, ZipOutputStream zos) {
		byte bytes[] = new byte[2156];
		boolean flag = false;
		File file = null;
		try {
			file = new File(zipDir);
			if (file.exists()) {
				int bytesIn;
				if (file.isDirectory()) {
					String filelist[] = file.list();
					for (int i = 0; i < filelist.length; i++) {
						File zippingfile = new File(file, filelist[i]);
						if (zippingfile.isDirectory()) {
							// The previous value is saved so the parent path can be restored once
							// the subdirectory is finished, keeping later siblings at the correct
							// level.
							String previousParent = parent;
							parent = previousParent.equals("") ? getFileName(zippingfile)
									: previousParent + "/" + getFileName(zippingfile);
							String path = zippingfile.getPath();
							// The recursive call's result is ignored; a failure inside a
							// subdirectory is only logged.
							zipDirectory(path, zos);
							parent = previousParent;
						} else {
							FileInputStream fileinputstream = new FileInputStream(
									zippingfile);
							try {
							if (!parent.equals("")) {
								zipEntryvalue = parent + "/"
										+ getFileName(zippingfile);
							} else {
								zipEntryvalue = getFileName(zippingfile);
							}
							ZipEntry zipEntry = new ZipEntry(zipEntryvalue);
							zos.putNextEntry(zipEntry);
							do {

								bytesIn = fileinputstream.read(bytes);
								if (bytesIn == -1)
									break;
								zos.write(bytes, 0, bytesIn);
							} while (true);
							} finally {
							fileinputstream.close();
							}

						}
					}

				} else {
					FileInputStream fileinputstream = new FileInputStream(file);
					try {
					zipEntryvalue = getFileName(file);
					ZipEntry zipEntry = new ZipEntry(zipEntryvalue);
					zos.putNextEntry(zipEntry);
					do {

						bytesIn = fileinputstream.read(bytes);
						if (bytesIn == -1)
							break;
						zos.write(bytes, 0, bytesIn);
					} while (true);
					} finally {
					fileinputstream.close();
					}
				}

				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception exception) {
			DratevanLogger.error(exception);
		}
		return flag;

	}

	/*
	 * Function is required to fetch Network type , used to connect.
	 * */

	public static String getNetworkType(Context context) {

		return MobiPhoneStateListener.getNetwork(context);
	}
	
	/**
	 * Device Ip address return
	 * @param context
	 * @return ip address
	 */
	
	public static String getDeviceIpAddress(Context context) {
		String ip="";
		
		boolean WIFI = false;
		boolean MOBILE = false;
		try
		{
		    // Records whether any WiFi and any mobile network is connected, using getAllNetworks
		    // on Lollipop and later and getAllNetworkInfo on older releases.
		    ConnectivityManager connManager = (ConnectivityManager)  context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    if(connManager!=null){
		    	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
				    Network[] networks = connManager.getAllNetworks();
				    
				    for (Network mNetwork : networks) {
			
				        NetworkInfo networkInfo = connManager.getNetworkInfo(mNetwork);
				        if(networkInfo.getTypeName().equalsIgnoreCase("WIFI") && networkInfo.isConnected()){
				            WIFI = true;
				        }
				        
				        if(networkInfo.getTypeName().equalsIgnoreCase("MOBILE") && networkInfo.isConnected()){
				        	MOBILE = true;
				        }
				       
				    }
			    }else{
			    	
				    NetworkInfo[] networkInfo = connManager.getAllNetworkInfo();
				
		
				    for (NetworkInfo netInfo :networkInfo) {
			
				    	if (netInfo.getTypeName().equalsIgnoreCase("WIFI") && netInfo.isConnected()) {
				            WIFI = true;
				           
				        }
				        if (netInfo.getTypeName().equalsIgnoreCase("MOBILE") && netInfo.isConnected()) {
				        	MOBILE = true;
				        }
				   }
		    	
		    }
		 }
		 
		 // WiFi is tried first; the mobile lookup runs only when WiFi is absent or gives null or
		 // an empty address.
		 if (WIFI) {
			    ip = GetDeviceipWiFiData(context);
			    
			    if(ip!=null && !ip.equalsIgnoreCase(""))
			    return ip;
			    
		 }
		 if (MOBILE) {
			    ip = GetDeviceipMobileData();
			    if(ip!=null && !ip.equalsIgnoreCase(""))
			    return ip;
			    
		 }
		    
	    } catch (Exception e) {
	        DratevanLogger.error(e);
	    }
		
		
		// Returns "" when no connected network was found or the first check fails. When lookups
		// ran but gave nothing, it returns their last result, which may be null.
		return ip;
		
	}
	
	/**
	 * Returns the first non-loopback address across all interfaces in enumeration order, which may
	 * be IPv4 or IPv6, or null if none is found or an error is logged.
	 */
	private static String GetDeviceipMobileData() {
		String retIP =null;
	        try {
	        	Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
	            for (; en.hasMoreElements();) {
	                NetworkInterface intf = en.nextElement();
	                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                    InetAddress inetAddress = enumIpAddr.nextElement();
	                    if (!inetAddress.isLoopbackAddress()) {
	                    	return inetAddress.getHostAddress().toString();
	                    }

	                }
	            }
	        } catch(Exception ex) {
	        	DratevanLogger.error(ex);
	        }
	        return retIP;
	    }
	
	@SuppressLint("DefaultLocale")
	private static String GetDeviceipWiFiData(Context context) {
		String ipAddress =null;
		 try {
			 
		      if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR1){
		    	  WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		    	  int ip = wm.getConnectionInfo().getIpAddress();
		    	  if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN))
		    			ip = Integer.reverseBytes(ip);
	 
		    	// When not connected the address is 0, so toByteArray gives a single byte.
		    	// getByAddress then throws; the error is logged and null is returned.
		    	byte[] ipByteArray = BigInteger.valueOf(ip).toByteArray();
		    	
		    	ipAddress = InetAddress.getByAddress(ipByteArray).getHostAddress();
		    	
		       }else{
		    	   WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			       // Below Honeycomb MR1, Formatter turns the raw integer into dotted text
			       // directly.
			       ipAddress = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
			  } 

		    } catch (Exception ex) {
		        DratevanLogger.error(ex);
		    }

		   return ipAddress; 
	}
	@SuppressLint("NewApi")
	public static ArrayList<String> getSupportedAIBS(){
		String[] abis = null;
		ArrayList<String> supportedAIBS = new ArrayList<String>();
		// SUPPORTED_ABIS lists ABIs in order of preference; older releases only offer the primary
		// and secondary ABI fields, added in that order.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			abis=Build.SUPPORTED_ABIS;
		}else{
			abis=new String[]
					{ 	Build.CPU_ABI,
						Build.CPU_ABI2
					};
		}
		if(abis!=null && abis.length!=0){
			for(int i=0;i<abis.length;i++){
				supportedAIBS.add(abis[i]);
			}
		}
	   return supportedAIBS;
	}
	public static String getCPUArchitecture(){
		// Reads the Java os.arch property of the running VM, which may differ from the ABI names
		// above and is null if the property is unset.
		String OSArchitectureType = System.getProperty("os.arch");
		return OSArchitectureType;
	}
}
