package com.melvivik.qa.common.utilities.os.windows;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.melvivik.qa.common.utilities.os.ProcessToolInterface;

/**
 * Runs commands through the Windows command interpreter.
 */
public class WindowsProcessTool {

    /**
     * Runs a command with "cmd /c".
     *
     * @param command the command to run
     * @return the lines the command printed, or one line starting with
     *         {@link ProcessToolInterface#ERROR_PREFIX} when it could not be run
     */
    public static List<String> runWindowsCommand(String command) {
        List<String> output = new ArrayList<String>();
        try {
            Process process = new ProcessBuilder("cmd", "/c", command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.add(line);
                }
            }
            process.waitFor();
        } catch (Exception e) {
            output.add(ProcessToolInterface.ERROR_PREFIX + e.getMessage());
        }
        return output;
    }
}
