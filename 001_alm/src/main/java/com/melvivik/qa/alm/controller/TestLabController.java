/*
 * Prepares the test-lab side: a test-set folder tied to a release cycle, a test set in that
 * folder, and test instances and runs whose missing fields are filled from configured defaults.
 * All settings come from ALMConfiguration properties read into static fields when the class
 * initializes, and each entity is passed to a matching helper whose result is returned. The create
 * methods for instances and runs fill only null fields, so values a caller has set are kept. They
 * change the caller's object before handing it on.
 */
package com.melvivik.qa.alm.controller;

import com.melvivik.qa.alm.datastructures.ReleaseCycle;
import com.melvivik.qa.alm.datastructures.Run;
import com.melvivik.qa.alm.datastructures.TestInstance;
import com.melvivik.qa.alm.datastructures.TestSet;
import com.melvivik.qa.alm.datastructures.TestSetFolder;
import com.melvivik.qa.alm.helper.RunHelper;
import com.melvivik.qa.alm.helper.TestInstanceHelper;
import com.melvivik.qa.alm.helper.TestSetFolderHelper;
import com.melvivik.qa.alm.helper.TestSetHelper;
import com.melvivik.qa.alm.utils.ALMConfiguration;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TestLabController {
    /**
     * Folder properties. A null value from an absent key is what selects the branch in
     * getTestSetParentFolder.
     */
    private static final String testSetFolderAbsolutePath =
            ALMConfiguration.properties.getProperty("alm.testlab.testsetfolder.absolutepath");
    private static final String testSetFolderRelativePathRootId =
            ALMConfiguration.properties.getProperty("alm.testlab.testsetfolder.relativepath.root.id");
    private static final String testSetFolderRelativePath =
            ALMConfiguration.properties.getProperty("alm.testlab.testsetfolder.relativepath.path");
    private static final String testSetFolderName =
            ALMConfiguration.properties.getProperty("alm.testlab.testsetfolder.name");
    private static final String testSetFolderParentId =
            ALMConfiguration.properties.getProperty("alm.testlab.testsetfolder.parentid");

    /**
     * Instance defaults. The owner default may be empty, and in that case the actual tester is
     * used as owner.
     */
    private static final String testInstanceDefaultSubtypeId =
            ALMConfiguration.properties.getProperty("alm.testlab.testinstance.default.subtypeid");
    private static final String testInstanceDefaultOwner =
            ALMConfiguration.properties.getProperty("alm.testlab.testinstance.default.owner");
    private static final String testInstanceDefaultActualTester =
            ALMConfiguration.properties.getProperty("alm.testlab.testinstance.default.actualtester");

    private static final String testSetDefaultSubtypeId =
            ALMConfiguration.properties.getProperty("alm.testlab.testset.default.subtypeid");
    private static final String testSetDefaultTeamName =
            ALMConfiguration.properties.getProperty("alm.testlab.testset.default.team");
    private static final String testSetDefaultStatus =
            ALMConfiguration.properties.getProperty("alm.testlab.testset.default.status");
    private static final String testSetDefaultParentId =
            ALMConfiguration.properties.getProperty("alm.testlab.testset.default.parentid");
    private static final String testSetName =
            ALMConfiguration.properties.getProperty("alm.testlab.testset.name");
    private static final String testSetEnv =
            ALMConfiguration.properties.getProperty("alm.testlab.testset.env");

    private static final String runDefaultSubtypeId =
            ALMConfiguration.properties.getProperty("alm.testplan.run.default.subtypeid");
    private static final String runDefaultOwner =
            ALMConfiguration.properties.getProperty("alm.testplan.run.default.owner");

    private static final TestSetFolderHelper testSetFolderHelper = new TestSetFolderHelper();
    private static final TestInstanceHelper testInstanceHelper = new TestInstanceHelper();
    private static final TestSetHelper testSetHelper = new TestSetHelper();
    private static final RunHelper runHelper = new RunHelper();

    /**
     * Uses the same precedence as the other folder lookups: absolute path, then relative path
     * under a root id, then name and parent id. Only the relative-path branch uses the release
     * cycle.
     */
    public static TestSetFolder getTestSetParentFolder(ReleaseCycle releaseCycle) throws Exception {
        if (testSetFolderAbsolutePath != null) {
            return testSetFolderHelper.readTestSetFolderFromPath(testSetFolderAbsolutePath);
        } else if (testSetFolderRelativePath != null) {
            TestSetFolder testSetFolder =
                    testSetFolderHelper.createTestSetFolderIfNotPresent(Integer.parseInt(testSetFolderRelativePathRootId),
                            testSetFolderRelativePath);
            // The cycle's int id is stored as a string reference value, so cycle 42 gives "42".
            // The folder and the cycle then go to the update call.
            testSetFolder.setReferenceValue(String.valueOf(releaseCycle.getId()));

            testSetFolderHelper.updateTestSetFolder(testSetFolder, releaseCycle);
            // The path is looked up again after the update, and that second result is returned,
            // not the object updated above.
            return testSetFolderHelper.createTestSetFolderIfNotPresent(Integer.parseInt(testSetFolderRelativePathRootId),
                    testSetFolderRelativePath);

        } else {
            // This fallback needs the parent id property to parse as an integer.
            TestSetFolder testSetFolder = new TestSetFolder();
            testSetFolder.setParent_id(Integer.parseInt(testSetFolderParentId));
            testSetFolder.setName(testSetFolderName);
            return testSetFolderHelper.createTestSetFolderIfNotPresent(testSetFolder);
        }
    }

    public static TestInstance readTestInstance(TestInstance testInstance) throws Exception {
        return testInstanceHelper.readTestInstanceEntity(testInstance);
    }

    /**
     * Defaults apply to subtype, owner, actual tester, execution date and time. Each is checked
     * for null on its own, so a caller can preset any subset.
     */
    public static TestInstance createTestInstance(TestInstance testInstance) throws Exception {
        if (testInstance.getSubtype_id() == null) {
            testInstance.setSubtype_id(testInstanceDefaultSubtypeId);
        }
        if (testInstance.getOwner() == null) {
            // Example: with an empty default owner and actual tester qa1, a null owner becomes
            // qa1. The default owner property must be present, since isEmpty is called on it.
            testInstance.setOwner(testInstanceDefaultOwner.isEmpty() ? testInstanceDefaultActualTester : testInstanceDefaultOwner );
        }
        if (testInstance.getActual_tester() == null) {
            testInstance.setActual_tester(testInstanceDefaultActualTester);
        }
        if (testInstance.getExec_date() == null) {
            testInstance.setExec_date(getDate());
        }
        if (testInstance.getExec_time() == null) {
            testInstance.setExec_time(getTime());
        }
        return testInstanceHelper.createTestInstanceEntity(testInstance);
    }

    public static TestSet readTestSet(TestSet testSet) throws Exception {
        return testSetHelper.readTestSetEntity(testSet);
    }

    /**
     * Builds a fresh test set from the configured subtype, team, status and name inside the given
     * folder.
     */
    public static TestSet createTestSet(TestSetFolder testSetFolder) throws Exception {
        TestSet testSet = new TestSet();
        testSet.setSubtype_id(testSetDefaultSubtypeId);
        testSet.setTeamName(testSetDefaultTeamName);
        testSet.setStatus(testSetDefaultStatus);
        // A folder id above zero is used as the parent. An id of 0 or less falls back to the
        // configured default parent id, which must then parse as an integer.
        testSet.setParent_id(testSetFolder.getId() > 0 ? testSetFolder.getId() : Integer.parseInt(testSetDefaultParentId));
        testSet.setName(testSetName);

        return testSetHelper.createTestSetEntityIfNotPresent(testSet);
    }

    public static Run readRun(Run run) throws Exception {
        return runHelper.readRunEntity(run);
    }

    /**
     * Fills execution date, time, subtype and owner only where they are null, as
     * createTestInstance does, then returns the helper's result.
     */
    public static Run createRun(Run run) throws Exception {
        if (run.getExecution_date() == null) {
            run.setExecution_date(getDate());
        }
        if (run.getExecution_time() == null) {
            run.setExecution_time(getTime());
        }
        if (run.getSubtype_id() == null) {
            run.setSubtype_id(runDefaultSubtypeId);
        }
        if (run.getOwner() == null) {
            run.setOwner(runDefaultOwner);
        }
        return runHelper.createRunEntity(run);
    }

    /**
     * Uses the same yyyy-M-d format as the release controller, without zero padding.
     */
    public static String getDate() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Pattern H:m:s uses a 24-hour clock with no zero padding, so nine hours, five minutes and
     * seven seconds prints as 9:5:7.
     */
    public static String getTime() {
        DateFormat dateFormat = new SimpleDateFormat("H:m:s");
        Date date = new Date();
        return dateFormat.format(date);
    }
}
