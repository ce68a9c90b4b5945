/*
 * Checks TestPlanController against the base class's setup: the parent folder resolves to Smoke at
 * Subject/Auto/Smoke, and LoginTest.valid is created there with owner qauser, framework TestNG and
 * priority 2-Medium. It also checks that a second create call returns the same id and that the
 * test can be read back by id alone.
 */
package com.melvivik.qa.alm;

import com.melvivik.qa.alm.controller.TestPlanController;
import com.melvivik.qa.alm.datastructures.TestFolder;
import com.melvivik.qa.alm.helper.TestFolderHelper;

import org.testng.Assert;
import org.testng.annotations.Test;

public class TestPlanControllerTest extends AlmStandInBase {

    @Test
    public void testIsCreatedOnceInTheConfiguredFolderWithTheDefaults() throws Exception {
        TestFolder folder = TestPlanController.getTestParentFolder();
        Assert.assertEquals(folder.getName(), "Smoke");
        Assert.assertEquals(new TestFolderHelper().readTestFolderEntity("Subject/Auto/Smoke").getId(), folder.getId());

        com.melvivik.qa.alm.datastructures.Test created = loginTest();

        Assert.assertEquals(created.getName(), "LoginTest.valid");
        Assert.assertEquals(created.getParent_id(), folder.getId());
        Assert.assertEquals(created.getOwner(), "qauser");
        Assert.assertEquals(created.getFramework(), "TestNG");
        Assert.assertEquals(created.getPriority(), "2-Medium");
        Assert.assertEquals(created.getClassname(), "LoginTest");
        // A second loginTest call must return the first call's id, so createTestIfNotPresent finds
        // the existing test rather than adding a duplicate.
        Assert.assertEquals(loginTest().getId(), created.getId());

        // Only the id is set on this probe, so readTest has to locate the test by id without name
        // or folder.
        com.melvivik.qa.alm.datastructures.Test byId = new com.melvivik.qa.alm.datastructures.Test();
        byId.setId(created.getId());
        Assert.assertEquals(TestPlanController.readTest(byId).getName(), "LoginTest.valid");
    }

    /** The test LoginTest.valid in the configured test-plan folder, created on first call. */
    static com.melvivik.qa.alm.datastructures.Test loginTest() throws Exception {
        com.melvivik.qa.alm.datastructures.Test test = new com.melvivik.qa.alm.datastructures.Test();
        // The folder is looked up again on each call, so every created test lands in whatever
        // folder the configuration currently names.
        test.setParent_id(TestPlanController.getTestParentFolder().getId());
        test.setClassname("LoginTest");
        test.setMethod("valid");
        return TestPlanController.createTestIfNotPresent(test);
    }
}
