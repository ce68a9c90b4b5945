/*
 * Locates the test-plan folder and registers tests with configured defaults. Folder and test
 * settings are public static fields read from ALMConfiguration properties when the class
 * initializes, and the two helpers are public static too, so other code can read or use them
 * directly. createTestIfNotPresent fills each null field from those defaults, derives the test's
 * name and passes the test to the test helper.
 */
package com.melvivik.qa.alm.controller;

import com.melvivik.qa.alm.datastructures.Test;
import com.melvivik.qa.alm.datastructures.TestFolder;
import com.melvivik.qa.alm.helper.TestFolderHelper;
import com.melvivik.qa.alm.helper.TestHelper;
import com.melvivik.qa.alm.utils.ALMConfiguration;

public class TestPlanController {
    /**
     * An absent key leaves the field null, and getTestParentFolder uses that null to choose its
     * branch.
     */
    public static final String testFolderAbsolutePath =
            ALMConfiguration.properties.getProperty("alm.testplan.testfolder.absolutepath");
    public static final String testFolderRelativePathRootId =
            ALMConfiguration.properties.getProperty("alm.testplan.testfolder.relativepath.root.id");
    public static final String testFolderRelativePath =
            ALMConfiguration.properties.getProperty("alm.testplan.testfolder.relativepath.path");
    public static final String testFolderName =
            ALMConfiguration.properties.getProperty("alm.testplan.testfolder.name");
    public static final String testFolderParentId =
            ALMConfiguration.properties.getProperty("alm.testplan.testfolder.parentid");

    /**
     * Defaults that createTestIfNotPresent applies only to fields the caller left null.
     */
    public static final String testingFramework =
            ALMConfiguration.properties.getProperty("alm.testplan.test.framework");
    public static final String testingTool =
            ALMConfiguration.properties.getProperty("alm.testplan.test.testingtool");
    public static final String testDefaultStatus =
            ALMConfiguration.properties.getProperty("alm.testplan.test.default.status");
    public static final String testDefaultSubtypeId =
            ALMConfiguration.properties.getProperty("alm.testplan.test.default.subtypeid");
    public static final String testDefaultOwner =
            ALMConfiguration.properties.getProperty("alm.testplan.test.default.owner");
    public static final String testDefaultTeam =
            ALMConfiguration.properties.getProperty("alm.testplan.test.default.team");
    public static final String testDefaultPriority =
            ALMConfiguration.properties.getProperty("alm.testplan.test.default.priority");
    public static final String testDefaultExecutionStatus =
            ALMConfiguration.properties.getProperty("alm.testplan.test.default.executionstatus");

    public static final TestFolderHelper testFolderHelper = new TestFolderHelper();
    public static final TestHelper testHelper = new TestHelper();

    /**
     * Precedence is absolute path, then relative path under a numeric root id, then a folder built
     * from name and numeric parent id. The id properties must parse with Integer.parseInt in the
     * branch that uses them.
     */
    public static TestFolder getTestParentFolder() throws Exception {
        if (testFolderAbsolutePath != null) {
            return testFolderHelper.readTestFolderEntity(testFolderAbsolutePath);
        } else if (testFolderRelativePath != null) {
            return testFolderHelper.createTestFolderIfNotPresent(Integer.parseInt(testFolderRelativePathRootId),
                    testFolderRelativePath);
        } else {
            TestFolder testFolder = new TestFolder();
            testFolder.setParent_id(Integer.parseInt(testFolderParentId));
            testFolder.setName(testFolderName);
            return testFolderHelper.createTestFolderIfNotPresent(testFolder);
        }
    }

    public static Test readTest(Test test) throws Exception {
        return testHelper.readTestEntity(test);
    }

    /**
     * Mutates the caller's test. Each default applies only where the field is null, so values the
     * caller set survive.
     */
    public static Test createTestIfNotPresent(Test test) throws Exception {
        if(test.getFramework() == null) {
            test.setFramework(testingFramework);
        }
        if (test.getStatus() == null) {
            test.setStatus(testDefaultStatus);
        }
        if (test.getTestingTool() == null) {
            test.setTestingTool(testingTool);
        }
        if (test.getSubtype_id() == null) {
            test.setSubtype_id(testDefaultSubtypeId);
        }
        if (test.getOwner() == null) {
            test.setOwner(testDefaultOwner);
        }
        if (test.getTeamName() == null) {
            test.setTeamName(testDefaultTeam);
        }
        if (test.getPriority() == null) {
            test.setPriority(testDefaultPriority);
        }
        if (test.getExec_status() == null) {
            test.setExec_status(testDefaultExecutionStatus);
        }
        // The name is always overwritten from class and method: LoginTest and validLogin give
        // LoginTest.validLogin. A null part appears as the text null, and any name the caller set
        // is discarded.
        test.setName(test.getClassname() + "." + test.getMethod());
        // Returns whatever the helper returns rather than the argument.
        return testHelper.createTestEntityIfNotPresent(test);
    }
}
