package com.melvivik.qa.common.utilities.os.windows;

import com.melvivik.qa.common.utilities.os.OSType;
import com.melvivik.qa.common.utilities.os.OSVersion;

/**
 * Windows versions enumerated with the string to the best showing the versions
 * for major OS.
 *
 */
public enum WindowsVersion implements OSVersion {

    /**
     * The WIN 2000.
     */
    WIN_2000("Microsoft Windows [Version 6.0", "WinXP", "Windows XP"),

    /**
     * The Windows XP.
     */
    WIN_XP("Microsoft Windows [Version 6.0", "WinXP", "Windows XP"),

    /**
     * The Windows 2003.
     */
    WIN_2003("Microsoft Windows [Version 6.0", "WinXP", "Windows XP"),

    /**
     * The WIN 7.
     */
    Win_7("Microsoft Windows [Version 6.1", "Win7", "Windows 7"),

    /**
     * The Windows 2008.
     */
    Win_2008("Microsoft Windows [Version 6.1", "Win7", "Windows 7"),

    /**
     * The WIN 8.
     */
    Win_8("Microsoft Windows [Version 6.2", "Win8", "Windows 8"),

    /**
     * The Windows 2013.
     */
    Win_2013("Microsoft Windows [Version 6.2", "Win8", "Windows 8"),

    /**
     * The WIN 8.1
     */
    Win_8_1("Microsoft Windows [Version 6.3", "Win8.1", "Windows 8.1");

    /**
     * Shared by several constants: Win_7 and Win_2008 both hold "Microsoft Windows [Version 6.1",
     * so lookups by this value cannot tell them apart.
     */
    private String myInternalVersionName;
    private String myWinFamily;
    private String myOSName;

    //Private constructor
    private WindowsVersion(String internalVersionName, String family, String osName) {
        this.myInternalVersionName = internalVersionName;
        this.myWinFamily = family;
        this.myOSName = osName;
    }

    /**
     * Gets the label.
     *
     * @param internalVersionName the internalVersionName
     * @return the label
     */
    @Override
    public String getLabel(String internalVersionName) {

        WindowsVersion[] winVers = WindowsVersion.values();
        for (WindowsVersion ver : winVers) {
            // Case-sensitive containment, and the first match in declaration order wins.
            // "Microsoft Windows [Version 6.1.7601]" gives "Win_7", never "Win_2008". The argument
            // must not be null.
            if (internalVersionName.contains(ver.getInternalVersion()))
                return ver.getLabel();
        }
        return "Unknown";
    }

    /**
     * Gets the OS type.
     *
     * @return the OS type
     */
    @Override
    public OSType getOSType() {
        // Every constant reports the WINDOWS type, whatever its version.
        return OSType.WINDOWS;
    }

    /**
     * Retrieves the internal version Name,
     * which is something like "Microsoft Windows [Version 6.0"
     * for Windows XP. This is actually used to differentiate
     * between the different windows versions. Not all versions may be supported
     * at any given moment. The main version from the OSName indentifes the whole family.
     *
     * @return the internal version Name V. 6.0
     */
    public String getInternalVersion() {
        return this.myInternalVersionName;
    }

    /* (non-Javadoc)
     * @see OSVersion#getLabel()
     */
    @Override
    public String getLabel() {
        return this.name();
    }

    /**
     * Does not replace anything; always returns "no".
     *
     * @param labels the labels
     * @return the string
     */
    public String replaceWindowsVersionInLabels(String labels) {
        return ("no");
    }

    public String getInternalVersionName() {
        return myInternalVersionName;
    }


    /* (non-Javadoc)
     * @see OSVersion#getFamily()
     */
    @Override
    public String getFamily() {
        // Grouping name such as "Win7", shared by constants with the same internal version.
        return this.myWinFamily;
    }

    /**
     * Gets the OS name
     *
     * @return the OS name
     */
    @Override
    public String getOSName() {
        return this.myOSName;
    }

    /**
     * Gets the windows version from the OSName
     *
     * @param osName the osName
     * @return the windows version with the longest OS name contained in osName, or null
     */
    public static WindowsVersion getWindowsVersionFromOsString(String osName) {
        // A null osName, or one containing none of the OS names, yields null. Matching is by
        // containment; the longest name wins, so "Windows 8.1" gives Win_8_1 rather than Win_8,
        // and among equal names the first declared, so "Windows 7" gives Win_7 rather than Win_2008.
        WindowsVersion found = null;
        if (osName != null) {
            WindowsVersion[] winVers = WindowsVersion.values();
            for (WindowsVersion ver : winVers) {
                if (osName.contains(ver.getOSName()) && (found == null || ver.getOSName().length() > found.getOSName().length())) {
                    found = ver;
                }
            }
        }
        return found;
    }


}
