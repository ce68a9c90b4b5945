package com.melvivik.qa.common.utilities.os;

import java.util.List;

/**
 * Base interface defining the operations of the process commands.
 */
public interface ProcessToolInterface {

    /**
     * Interface fields are implicitly public, static and final, so this single constant is shared
     * by every implementing class.
     */
    public String ERROR_PREFIX = "ERROR: ";

    /**
     * Gets the list of processes.
     *
     * @return the list of processes
     */
    public List<String> listProcesses();


    /**
     * returns the list of processes that contain filter
     *
     * @param filter the filter
     * @return the list of processes
     */
    public List<String> filterProcesses(String filter);


    /**
     * Kill a processes. This uses either the PID or process name.
     *
     * @param processIdentifier the process identifier
     */
    public void killProcess(String processIdentifier);

    /**
     * Runs a command.
     *
     * @param command the command to run
     * @return the output returned by the command
     */
    public List<String> runCommand(String command);
}
