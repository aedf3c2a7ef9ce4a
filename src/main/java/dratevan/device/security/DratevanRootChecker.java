/*
 * Reports whether the device looks rooted using three checks in turn: running su to list /data,
 * looking for an su file in any PATH directory, and asking which for su. The || chain stops at the
 * first check that returns true.
 */
package dratevan.device.security;

import com.dratevan.android.component.logging.DratevanLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DratevanRootChecker
{
	public static boolean isDeviceRooted()
	{

		return superUserCommand() || checkSuBinaryInEnvironment() || checkSuBinary();
	}

	private static boolean superUserCommand()
	{
		String command[] = { "su", "-c", "ls", "/data" };
		Shell shell = new Shell();
		String text = shell.sendShellCommand(command);
		DratevanLogger.debug("text " + text);
		// Any of these substrings in the listing counts as su having succeeded, so the command
		// output must not normally contain them when su is unavailable.
		if (text.indexOf("app") > -1 || text.indexOf("anr") > -1 || text.indexOf("user") > -1 || text.indexOf("data") > -1)
			return true;
		return false;

	}

	private static boolean checkSuBinaryInEnvironment()
	{
		boolean flag = false;
		String envSystemPaths = System.getenv().get("PATH");
		String[] paths = envSystemPaths.split(":");

		for (String path : paths)
		{
			String suPath = path + "/" + "su";
			File suFile = new File(suPath);
			// Only existence is tested, not whether the file is executable.
			if (suFile != null && suFile.exists())
			{
				flag = true;
				break;
			}
		}

		return flag;
	}

	private static boolean checkSuBinary()
	{
		ArrayList<String> result = new ExecShell().executeCommand(ExecShell.SHELL_CMD.check_su_binary);
		// A null list (the command could not start) and an empty list (which printed nothing) both
		// count as not rooted.
		if (result != null && !result.isEmpty())
			return true;
		else
			return false;
	}

	public static class ExecShell
	{
		@SuppressWarnings("finally")
		public ArrayList<String> executeCommand(SHELL_CMD shellCmd)
		{
			String line = null;
			ArrayList<String> fullResponse = new ArrayList<String>();
			Process localProcess = null;

			try
			{
				localProcess = Runtime.getRuntime().exec(shellCmd.command);
			}
			catch (Exception e)
			{
				// Returning null here lets callers tell a failed start apart from a command that
				// ran with no output.
				return null;
			}

			BufferedReader in = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));

			try
			{

				while ((line = in.readLine()) != null)
				{

					fullResponse.add(line);
				}
			}
			catch (Exception ex)
			{

			}
			finally
			{
				try
				{
					in.close();
				}
				catch (Exception e)
				{

				}
				localProcess.destroy();
				// Returning from finally hands back the lines read so far even if reading fails
				// partway through.
				return fullResponse;
			}
		}

		public enum SHELL_CMD
		{
			/**
			 * The single command runs which with su as its argument.
			 */
			check_su_binary(new String[] { "/system/xbin/which", "su" });

			String[] command;

			SHELL_CMD(String[] command)
			{
				this.command = command;
			}
		}

	}
}
