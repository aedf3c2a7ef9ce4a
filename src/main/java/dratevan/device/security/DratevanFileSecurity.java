package dratevan.device.security;

import com.dratevan.android.component.logging.DratevanLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.SecureRandom;
import java.util.Arrays;

public class DratevanFileSecurity
{

	public static boolean encryptFile(String inputFile, String outputFile) throws FileNotFoundException, IOException
	{
		return DratevanFileSecurity.encryptDecryptFile(inputFile, outputFile);
	}

	public static boolean decryptFile(String inputFile, String outputFile) throws FileNotFoundException, IOException
	{
		return DratevanFileSecurity.encryptDecryptFile(inputFile, outputFile);
	}

	// Reverses the bytes of each chunk; applying it twice restores the original file.
	private static boolean encryptDecryptFile(String inputFile, String outputFile) throws FileNotFoundException, IOException

	{

		File encryptedFile = null;
		InputStream f = null;
		FileOutputStream fos = null;

		try
		{
			File sFile = new File(inputFile);
			encryptedFile = new File(outputFile);

			long fileSize = sFile.length(); // get content length of file
			String fileSizeStr = Long.toString(fileSize);

			f = new FileInputStream(sFile);

			int buffer = (int) fileSize / 25;
			// files smaller than 25 bytes would give an empty chunk and never reach end of stream
			if (buffer < 1)
			{
				buffer = (int) Math.max(1, fileSize);
			}

			DratevanLogger.debug("Content Length : ", fileSize + "");
			DratevanLogger.debug("bufferSize : ", buffer + "");

			byte[] cbuf = new byte[buffer]; // Chunk size is buffer

			int start = 0; // byte read position
			int end = 0;
			int readCount = 0;
			fos = new FileOutputStream(encryptedFile.getAbsolutePath(), false);

			while ((readCount = f.read(cbuf, 0, cbuf.length)) != -1) // read the file in chunkSize buffer
			{

				String range = Integer.toString(start); // store the start range
				long temp = fileSize - start;

				if (temp < cbuf.length) // if last chunk has size < chunkSize, shrink the chunk to it
				{
					byte[] temp0 = Arrays.copyOf(cbuf, (int) temp);
					cbuf = temp0;
					buffer = (int) temp;
				}
				reverse(cbuf);
				fos.write(cbuf); // writing the byte chunk to file

				start = start + cbuf.length; // increase start by offset
				end = start - 1; // set the end position

				String contentRangeVal = range + "-" + end + "/" + fileSizeStr; // content-range format of the chunk
			}
			f.close();
			fos.close(); // close all open streams etc
			return true;
		}
		catch (Exception e)
		{
			DratevanLogger.error(e);
			if(encryptedFile != null)
				encryptedFile.delete();
			return false;
		}
		finally
		{
			try
			{
				if (f != null)
					f.close();
			}
			finally
			{
				if (fos != null)
					fos.close();
			}
		}

	}

	private static void reverse(byte[] array)
	{
		if (array == null)
		{
			return;
		}
		int i = 0;
		int j = array.length - 1;
		byte tmp;
		while (j > i)
		{
			tmp = array[j];
			array[j] = array[i];
			array[i] = tmp;
			j--;
			i++;
		}
	}

	public static void secureFileDelete(File file) throws IOException
	{
		if (file.exists())
		{
			long length = file.length();
			SecureRandom random = new SecureRandom();
			RandomAccessFile raf = new RandomAccessFile(file, "rws");
			raf.seek(0);
			raf.getFilePointer();
			byte[] data = new byte[64];
			int pos = 0;
			while (pos < length)
			{
				random.nextBytes(data);
				raf.write(data);
				pos += data.length;
			}
			raf.close();
			file.delete();
		}
	}
}
