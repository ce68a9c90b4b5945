/*
 * Builds the whole test-lab chain on the local server: cycle, test, test-set folder, test set,
 * test instance and run. Each step uses ids returned by the one before. Each created entity is
 * read back by id, as a fresh object with only its id set, to check the fields the server stored.
 */
package com.melvivik.qa.alm;

import com.melvivik.qa.alm.controller.ReleaseController;
import com.melvivik.qa.alm.controller.TestLabController;
import com.melvivik.qa.alm.datastructures.ReleaseCycle;
import com.melvivik.qa.alm.datastructures.Run;
import com.melvivik.qa.alm.datastructures.TestInstance;
import com.melvivik.qa.alm.datastructures.TestSet;
import com.melvivik.qa.alm.datastructures.TestSetFolder;
import com.melvivik.qa.alm.helper.TestSetFolderHelper;
import com.melvivik.qa.alm.helper.TestSetHelper;

import org.testng.Assert;
import org.testng.annotations.Test;

public class TestLabControllerTest extends AlmStandInBase {

    @Test
    public void runIsRecordedWithItsStatusInTheCycleTestSet() throws Exception {
        ReleaseCycle cycle = ReleaseController.createReleaseCycles(
                ReleaseController.createRelease(ReleaseController.getReleaseParentFolder()));
        // The test comes from the static loginTest helper of TestPlanControllerTest, so this test
        // also depends on that helper's behaviour.
        int testId = TestPlanControllerTest.loginTest().getId();

        TestSetFolder folder = TestLabController.getTestSetParentFolder(cycle);
        Assert.assertEquals(folder.getName(), "Nightly");
        // The folder is found again by the path Root/Auto/Nightly, ending in the name asserted
        // above.
        Assert.assertEquals(new TestSetFolderHelper().readTestSetFolderFromPath("Root/Auto/Nightly").getId(), folder.getId());

        TestSet testSet = TestLabController.createTestSet(folder);
        Assert.assertEquals(testSet.getName(), "Nightly Set");
        Assert.assertEquals(testSet.getParent_id(), folder.getId());
        Assert.assertEquals(TestLabController.readTestSet(new TestSet(testSet.getId())).getTeamName(), "Team A");
        // The name holds &, #, % and +, which RestConnector.encodeQuery percent-encodes inside the
        // quoted value. The second find-or-create must then get exactly one match and return the
        // same id, instead of creating another set or returning null.
        TestSet oddName = new TestSetHelper().createTestSetEntityIfNotPresent(new TestSet("R&D #1: 100% + more", folder.getId()));
        Assert.assertEquals(new TestSetHelper().createTestSetEntityIfNotPresent(new TestSet("R&D #1: 100% + more", folder.getId())).getId(), oddName.getId());

        TestInstance instance = new TestInstance(testId, testSet.getId());
        instance.setStatus("No Run");
        instance = TestLabController.createTestInstance(instance);
        TestInstance readInstance = TestLabController.readTestInstance(new TestInstance(instance.getId()));
        Assert.assertEquals(readInstance.getTest_id(), testId);
        Assert.assertEquals(readInstance.getCycle_id(), testSet.getId());
        // actual-tester was never set on the instance, so the test expects it filled with the
        // logged-in user qauser.
        Assert.assertEquals(readInstance.getActual_tester(), "qauser");

        Run run = new Run(testId, testSet.getId());
        run.setTestcycl_id(instance.getId());
        // The name holds double quotes and is placed inside a JSON string in the payload, so the
        // equality on read-back shows the quotes survive the round trip.
        run.setName("Run \"1\"");
        run.setStatus("Passed");
        run.setDuration(3);
        run = TestLabController.createRun(run);
        Run readRun = TestLabController.readRun(new Run(run.getId()));
        Assert.assertEquals(readRun.getName(), "Run \"1\"");
        Assert.assertEquals(readRun.getStatus(), "Passed");
        Assert.assertEquals(readRun.getTestcycl_id(), instance.getId());
        Assert.assertEquals(readRun.getDuration(), 3);
        // Owner was not set on the run either; the test expects qauser here too.
        Assert.assertEquals(readRun.getOwner(), "qauser");
    }
}
