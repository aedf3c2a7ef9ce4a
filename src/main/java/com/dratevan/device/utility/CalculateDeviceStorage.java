/*
 * Reports the device's internal storage, external storage and RAM as readable size strings such as
 * "1.5 Gb", computing each group lazily. Each public getter checks its cached string and, when it
 * is empty, runs the matching calculation, which fills all three strings of that group at once.
 * Internal storage is measured at the data directory. External storage is the sum over entries of
 * /storage (or /mnt) whose names contain "ext" or "sdcard". RAM comes from
 * ActivityManager.MemoryInfo. The directory list is shared scratch state, cleared before each
 * storage calculation.
 */
package com.dratevan.device.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.dratevan.android.component.logging.DratevanLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CalculateDeviceStorage
{
	/**
	 * Used only by the RAM calculation to reach the activity service.
	 */
	private Context context;

	/**
	 * Scratch list of directory paths handed to calculateMemoryDetails; each storage calculation
	 * clears it and refills it before use.
	 */
	private ArrayList<String> arrayList = new ArrayList<String>();

	private static final String INTERNAL_STORAGE_DIRECTORY = Environment.getDataDirectory().getPath();

	private static final String MNT_DIRECTORY = "/mnt";

	private static final String STORAGE_DIRECTORY = "/storage";

	/**
	 * The nine size strings are caches: an empty string means "not computed yet", and so does a
	 * calculation that threw, which leaves them empty and lets the next getter call retry.
	 */
	private String internalStroageTotalMemory;

	private String internalStroageAvailableMemory;

	private String internalStroageUsedMemory;

	private String externalStroageTotalMemory;

	private String externalStroageAvailableMemory;

	private String externalStroageUsedMemory;

	private String ramTotalMemory;

	private String ramAvailableMemory;

	private String ramUsedMemory;

	public CalculateDeviceStorage(Context context)
	{

		this.context = context;
		arrayList = new ArrayList<String>();
		clearValues();
	}

	private void clearValues()
	{
		internalStroageTotalMemory = "";
		internalStroageAvailableMemory = "";
		internalStroageUsedMemory = "";
		externalStroageTotalMemory = "";
		externalStroageAvailableMemory = "";
		externalStroageUsedMemory = "";
		ramTotalMemory = "";
		ramAvailableMemory = "";
		ramUsedMemory = "";
		arrayList.clear();
	}

	private void calculateInternalStorage()
	{
		arrayList.clear();
		// Only one path is given, so the internal figures describe that single volume.
		arrayList.add(INTERNAL_STORAGE_DIRECTORY);
		calculateMemoryDetails(arrayList, true);
	}

	private void calculateExternalStorage()
	{
		arrayList.clear();
		findStorageDirectory();
		calculateMemoryDetails(arrayList, false);

	}

	/**
	 * Falls back to /mnt only when listing /storage returns null (missing or unreadable). An empty
	 * array does not trigger the fallback.
	 */
	private void findStorageDirectory()
	{
		try
		{
			File dir1 = new File(STORAGE_DIRECTORY);
			File[] list = dir1.listFiles();

			if (list == null)
			{
				File dir2 = new File(MNT_DIRECTORY);
				list = dir2.listFiles();
			}
			checkDirectoryListing(list);
		}
		catch (Exception e)
		{
			DratevanLogger.error(e);
		}

	}

	/**
	 * Keeps entries whose name contains "ext" or "sdcard": "/storage/sdcard1" is kept,
	 * "/storage/emulated" is skipped. A null list adds nothing, and the external totals then come
	 * out as 0.
	 */
	private void checkDirectoryListing(File[] list)
	{
		if (list != null)
		{
			try
			{
				for (int i = 0; i < list.length; i++)
				{
					if (list[i].getName().contains("ext") || list[i].getName().contains("sdcard"))
					{
						if (list[i].exists())
						{
							arrayList.add(list[i].getAbsolutePath());
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();

			}
		}
	}

	/**
	 * Adds total, free and used bytes over every listed directory, then formats them into the
	 * internal or the external strings. For example, volumes of 8 Gb and 4 Gb report a total of
	 * "12 Gb".
	 */
	private void calculateMemoryDetails(ArrayList<String> alldir, boolean isInternalStorage)
	{

		long availableMemory = 0;
		long totalMemory = 0;
		long usedMemory = 0;

		try
		{
			for (final String aDir : alldir)
			{

				final StatFs stats = new StatFs(aDir);
				final long blockSize;
				final long totalblocks;
				final long availableBlocks;
				final long usedblocks;
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
				{
					// blockSize is a long, so the int counts are widened before multiplying.
					// 1,000,000 blocks of 4096 bytes gives 4,096,000,000, which is past the int
					// range.
					blockSize = stats.getBlockSize();
					totalblocks = stats.getBlockCount() * blockSize;
					availableBlocks = stats.getAvailableBlocks() * blockSize;
					usedblocks = totalblocks - availableBlocks;
				}
				else
				{
					blockSize = stats.getBlockSizeLong();
					totalblocks = stats.getBlockCountLong() * blockSize;
					availableBlocks = stats.getAvailableBlocksLong() * blockSize;
					usedblocks = totalblocks - availableBlocks;
				}

				// Despite their names, availableBlocks and usedblocks already hold byte counts at
				// this point.
				availableMemory += availableBlocks;
				totalMemory += totalblocks;
				usedMemory += usedblocks;

			}

			if (isInternalStorage == true)
			{
				internalStroageTotalMemory = converTer(totalMemory);
				internalStroageAvailableMemory = converTer(availableMemory);
				internalStroageUsedMemory = converTer(usedMemory);
			}
			else
			{
				externalStroageTotalMemory = converTer(totalMemory);
				externalStroageAvailableMemory = converTer(availableMemory);
				externalStroageUsedMemory = converTer(usedMemory);
			}

		}
		catch (Exception e)
		{
			// Nothing is assigned on failure, so the affected strings stay empty.
			DratevanLogger.error(e);
		}

	}

	/**
	 * "#.##" keeps at most two decimals and drops trailing zeros: 1.5 gives "1.5", 2.0 gives "2",
	 * and 1.234 gives "1.23".
	 */
	private static String floatForm(double d)
	{
		return new DecimalFormat("#.##").format(d);
	}

	/**
	 * Picks the largest power-of-1024 unit not above the size. For example, 1536 gives "1.5 Kb",
	 * 5,368,709,120 gives "5 Gb", and 0 gives "0 byte".
	 */
	private String converTer(long size)
	{
		String memoryValue = "";
		long kb = 1024;
		long mb = kb * 1024;
		long gb = mb * 1024;
		long tb = gb * 1024;
		long pb = tb * 1024;
		long eb = pb * 1024;
		// A negative size also satisfies this first test, so it is formatted in bytes.
		if (size < kb)
			memoryValue = floatForm(size) + " byte";
		else if (size >= kb && size < mb)
			memoryValue = floatForm((double) size / kb) + " Kb";
		else if (size >= mb && size < gb)
			memoryValue = floatForm((double) size / mb) + " Mb";
		else if (size >= gb && size < tb)
			memoryValue = floatForm((double) size / gb) + " Gb";
		else if (size >= tb && size < pb)
			memoryValue = floatForm((double) size / tb) + " Tb";
		else if (size >= pb && size < eb)
			memoryValue = floatForm((double) size / pb) + " Pb";
		else if (size >= eb)
			memoryValue = floatForm((double) size / eb) + " Eb";
		else
			memoryValue = "???";
		return memoryValue;
	}

	/**
	 * A single calculation fills all three internal strings, so the later internal getters return
	 * the cache without touching the file system.
	 */
	public String getTotalInternalMemory()
	{
		if (this.internalStroageTotalMemory.equals(""))
		{
			calculateInternalStorage();
			return this.internalStroageTotalMemory;
		}
		else
		{
			return this.internalStroageTotalMemory;
		}
	}

	public String getAvailableInternalMemory()
	{
		if (this.internalStroageAvailableMemory.equals(""))
		{
			calculateInternalStorage();
			return this.internalStroageAvailableMemory;
		}
		else
		{
			return this.internalStroageAvailableMemory;
		}
	}

	public String getUsedInternalMemory()
	{
		if (this.internalStroageUsedMemory.equals(""))
		{
			calculateInternalStorage();
			return this.internalStroageUsedMemory;
		}
		else
		{
			return this.internalStroageUsedMemory;
		}
	}

	/**
	 * Once the external figures are computed they stay cached for the life of this object, so a
	 * volume mounted later is not reflected.
	 */
	public String getTotalExternalMemory()
	{
		if (this.externalStroageTotalMemory.equals(""))
		{
			calculateExternalStorage();
			return this.externalStroageTotalMemory;
		}
		else
		{
			return this.externalStroageTotalMemory;
		}
	}

	public String getAvailableExternalMemory()
	{
		if (this.externalStroageAvailableMemory.equals(""))
		{
			calculateExternalStorage();
			return this.externalStroageAvailableMemory;
		}
		else
		{
			return this.externalStroageAvailableMemory;
		}
	}

	public String getUsedExternalMemory()
	{
		if (this.externalStroageUsedMemory.equals(""))
		{
			calculateExternalStorage();
			return this.externalStroageUsedMemory;
		}
		else
		{
			return this.externalStroageUsedMemory;
		}
	}

	/**
	 * Reads the first line of /proc/meminfo and takes its second whitespace-separated token as
	 * kilobytes. For example, "MemTotal: 2048000 kB" splits into three tokens and gives
	 * 2,097,152,000 bytes. It returns -1 if the file cannot be read.
	 */
	private static long getTotalMemoryRam()
	{
		final String meminfo = "/proc/meminfo";
		String[] arrayOfString;
		long initial_memory = -1L;
		try
		{
			FileReader localFileReader = new FileReader(meminfo);
			BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
			String str2 = localBufferedReader.readLine();

			arrayOfString = str2.split("\\s+");

			for (String num : arrayOfString)
			{
				DratevanLogger.error(str2, num + "\t");
			}

			initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;

			localBufferedReader.close();
		}
		catch (IOException e)
		{
			DratevanLogger.error(e);
		}
		return initial_memory;
	}

	/**
	 * availMem and totalMem are in bytes, so they go straight into converTer. Used memory is
	 * derived as total minus available.
	 */
	private void calculateRamMemory()
	{
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		long availableMegs = mi.availMem;

		ramAvailableMemory = converTer(availableMegs);

		long usedMemory;
		long totalMemory;
		// totalMem exists from API 16; older devices fall back to parsing /proc/meminfo.
		if (Build.VERSION.SDK_INT >= 16)
		{
			totalMemory = mi.totalMem;
			usedMemory = totalMemory - availableMegs;
		}
		else
		{
			totalMemory = getTotalMemoryRam();
			usedMemory = totalMemory - availableMegs;
		}

		ramTotalMemory = converTer(totalMemory);
		ramUsedMemory = converTer(usedMemory);

	}

	/**
	 * Like the storage getters, the first call fills all three RAM strings, and the values are not
	 * refreshed afterwards.
	 */
	public String getTotalRamMemory()
	{
		if (this.ramTotalMemory.equals(""))
		{
			calculateRamMemory();
			return this.ramTotalMemory;
		}
		else
		{
			return this.ramTotalMemory;
		}
	}

	public String getAvailableRamMemory()
	{
		if (this.ramAvailableMemory.equals(""))
		{
			calculateRamMemory();
			return this.ramAvailableMemory;
		}
		else
		{
			return this.ramAvailableMemory;
		}
	}

	public String getUsedRamMemory()
	{
		if (this.ramUsedMemory.equals(""))
		{
			calculateRamMemory();
			return this.ramUsedMemory;
		}
		else
		{
			return this.ramUsedMemory;
		}
	}

}
