package com.melvivik.qa.common.utilities.os.windows;

import java.util.List;

import org.apache.log4j.Logger;
import org.testng.annotations.Test;

/**
 * This class extracts a representation of the system state from Windows OS.
 *
 */
public class WindowsInfo {

    private static final Logger logger = Logger
            .getLogger(WindowsInfo.class);

    @Test
    public String getWindowsInternalVersion() {
        String internalVersion = "";

        // Runs the Windows "ver" command; only its output lines are used here.
        List<String> output = WindowsProcessTool.runWindowsCommand("ver");
        int i = 0;
        for (String line : output) {
            // Each line is logged after its zero-based index, e.g. "0" before the first line.
            logger.info(i + line);
            i++;
            if (!line.trim().isEmpty()) {
                internalVersion = line.trim();
            }
        }
        return internalVersion;
    }

    public WindowsVersion getWindowsVersion() {
        // The ver line is matched as getLabel matches it; "Unknown" means no constant matched.
        String label = WindowsVersion.Win_7.getLabel(getWindowsInternalVersion());
        return "Unknown".equals(label) ? null : WindowsVersion.valueOf(label);
    }

}
