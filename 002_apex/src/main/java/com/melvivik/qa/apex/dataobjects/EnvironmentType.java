package com.melvivik.qa.apex.dataobjects;

/**
 * The environment a test runs against.
 *
 */
public enum EnvironmentType {
    /**
     * Indicates the VCD environment
     */
    VCD,
    /**
     * Indicates the Pre-Dev environment
     */
    PreDev,
    /**
     * Indicates the Dev environment
     */
    Dev,
    /**
     * Indicates the Prod Cert environment
     */
    ProdCert,
    /**
     * Indicates the Staging environment
     */
    Staging,
    /**
     * Indicates the Production Environment
     */
    Production,
    /**
     * Indicates the environment is unknown
     */
    Unknown;
}
