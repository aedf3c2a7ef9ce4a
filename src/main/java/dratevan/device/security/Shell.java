package dratevan.device.security;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs a command and returns what it printed; "" when it cannot be run.
 */
public class Shell {

	public String sendShellCommand(String[] command) {
		StringBuilder output = new StringBuilder();
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				String line;
				while ((line = reader.readLine()) != null) {
					output.append(line).append('\n');
				}
			}
			process.waitFor();
		} catch (Exception e) {
			return "";
		}
		return output.toString();
	}
}
