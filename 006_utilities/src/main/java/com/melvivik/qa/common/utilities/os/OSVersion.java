package com.melvivik.qa.common.utilities.os;

/**
 * The Interface OSVersion.
 * <p>
 * This is the generic interface that will allow the different specific OSs
 * provide do their specific implementation
 *
 */
public interface OSVersion {

    /**
     * Gets a specific label from the OSNameString.
     *
     * @param internalOsName the OSName that the child interface will use to identify
     *                       its specific version.
     * @return the label
     */
    String getLabel(String internalOsName);

    /**
     * Gets the label.
     *
     * @return the label
     */
    String getLabel();

    /**
     * Gets the family.
     *
     * @return the family
     */
    public String getFamily();

    /**
     * Gets the OS name
     *
     * @return the OS name
     */
    public String getOSName();


    /**
     * Gets the OS type.
     *
     * @return the OS type
     */
    OSType getOSType();

}
