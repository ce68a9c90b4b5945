package com.melvivik.qa.common.utilities.os;

import com.melvivik.qa.common.utilities.os.windows.WindowsVersion;

/**
 * Supported OSes control library supported operating systems through
 * implementing the {@link OSVersion} interface.
 * The common implementation should do three things:
 * <p>
 * 1. Return the family, based on OsNameKeyword. This will handle Os Families like Windows, Unix etc. Windows, for example has major versions like XP, 7, 8, 8.0., 8.2 etc.
 * These will be provided as a list within the WindowsVersion.
 * 2. Return the OSName, which is going to be the general name of the OS, like Windows, Unix, Linux etc
 * 3. Return the specific Major version of the OS, like XP, 7, 8 or 10. These must come from a list
 * <p>
 * for every specific OS library.
 *
 */
public enum OSType implements OSVersion {

    // enum members. The member name is the OS Family - Windows, Unix/Linux, etc.

    /**
     * The Windows.
     */
    WINDOWS("Windows"),
    /**
     * The Unix.
     */
    UNIX("Linux"),
    /**
     * The MAC.
     */
    MAC("Mac"),
    /**
     * The IOS.
     */
    IOS("IOS"),
    /**
     * The ANDROID.
     */
    ANDROID("");

    /**
     * Substring searched for in os.name. getOSName also returns it, so UNIX reports "Linux", not
     * its family name.
     */
    private String keyword;

    /**
     * Instantiates a new OS type.
     *
     * @param osNameKeyword the os name keyword
     */
    OSType(String osNameKeyword) {
        this.keyword = osNameKeyword;
    }

    /**
     * Gets the label.
     *
     * @param osName the os name
     * @return the label
     */
    @Override
    public String getLabel(String osName) {

        OSType[] osTypes = OSType.values();
        for (OSType ver : osTypes) {
            // Case-sensitive containment, and the first match in declaration order wins. For
            // example, "Mac OS X" gives "MAC". Reordering the constants can change the result.
            if (!ver.keyword.isEmpty() && osName.contains(ver.keyword)) {
                return ver.getLabel();
            }
        }
        // Returned when no keyword appears in osName. osName must not be null.
        return "Unknown";
    }

    /**
     * Gets the label.
     *
     * @return the label
     */
    @Override
    public String getLabel() {
        return this.name();
    }

    /* (non-Javadoc)
     * @see OSVersion#getFamily()
     */
    @Override
    public String getFamily() {
        // Same value as getLabel(): the constant's name, e.g. "WINDOWS".
        return this.name();
    }

    /**
     * Gets the OS name (not the general OS family).
     *
     * @return the OS name
     */
    @Override
    public String getOSName() {
        return this.keyword;
    }

    /**
     * Gets the OS.
     *
     * @return the OS
     */
    public static OSType getOSFamilyFromOsName() {
        // Read on every call, never cached. If the property is absent, or no keyword matches it,
        // the method returns null.
        String osName = System.getProperty("os.name");
        if (osName != null) {
            OSType[] osTypes = OSType.values();
            for (OSType ver : osTypes) {
                if (!ver.keyword.isEmpty() && osName.contains(ver.keyword)) {
                    return ver;
                }
            }
        }
        return null;
    }

    /**
     * Gets the OSVersion (this includes the OSFamily and the OsName)
     *
     * @return the OS version
     */
    public static OSVersion getOSVersion() {
        OSType family = getOSFamilyFromOsName();
        return family == null ? null : family.getMyOSVersion();
    }

    /**
     * Gets the version object that matches the OS.
     *
     * @return the my OS version, or null if the family has no versions
     */
    public OSVersion getMyOSVersion() {
        String osName = System.getProperty("os.name");
        // Only WINDOWS resolves a version; every other type yields null. The result depends on the
        // running JVM's os.name, not on which constant this is.
        switch (this) {
            case WINDOWS:
                return WindowsVersion.getWindowsVersionFromOsString(osName);
            default:
                return null;
        }
    }


    /* (non-Javadoc)
     * @see OSVersion#getOSType()
     * We need to return this, because I am the one who implements this interface.
     */
    @Override
    public OSType getOSType() {
        return this;
    }
}
