/*
 * Checks that updateRequirements links stories to a release given only by name. It must return
 * STORY-1 and STORY-2 in that order, and each one, read back by its id, must have target-rel equal
 * to the id of release R1.
 */
package com.melvivik.qa.alm;

import com.melvivik.qa.alm.controller.ReleaseController;
import com.melvivik.qa.alm.controller.RequirementsController;
import com.melvivik.qa.alm.datastructures.Release;
import com.melvivik.qa.alm.datastructures.Requirement;
import com.melvivik.qa.alm.helper.RequirementHelper;
import com.melvivik.qa.alm.utils.CreateEntityContainer;

import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

public class RequirementsControllerTest extends AlmStandInBase {

    @Test
    public void everyConfiguredStoryIsLinkedToTheReleaseReadByName() throws Exception {
        RequirementHelper helper = new RequirementHelper();
        // STORY-1 exists with an empty target-rel, as ALM gives for a story not yet in a release.
        new CreateEntityContainer(false).createEntity("{ \"Fields\": ["
                + "{ \"Name\": \"parent-id\", \"values\": [ { \"value\": \"5\" } ] },"
                + "{ \"Name\": \"name\", \"values\": [ { \"value\": \"STORY-1\" } ] },"
                + "{ \"Name\": \"target-rel\", \"values\": [ { \"value\": \"\" } ] }"
                + "], \"Type\": \"requirement\" }", "requirement");
        // STORY-2 goes through RequirementHelper, while STORY-1 was sent as a raw payload, so the
        // two stories reach the server by different paths.
        Requirement story2 = new Requirement();
        story2.setParent_id(5);
        story2.setName("STORY-2");
        helper.createRequirementEntity(story2);
        // The release is found or created first so its id can be compared. byName carries only the
        // name R1, which the controller has to resolve.
        int releaseId = ReleaseController.createRelease(ReleaseController.getReleaseParentFolder()).getId();
        Release byName = new Release();
        byName.setName("R1");

        List<Requirement> linked = RequirementsController.updateRequirements(byName);

        // Both the count and the order are asserted, so returning the stories in another order
        // fails here.
        Assert.assertEquals(linked.size(), 2);
        Assert.assertEquals(linked.get(0).getName(), "STORY-1");
        Assert.assertEquals(linked.get(1).getName(), "STORY-2");
        for (Requirement requirement : linked) {
            Requirement read = new Requirement();
            read.setId(requirement.getId());
            Assert.assertEquals(helper.readRequirementEntity(read).getTarget_rel(), releaseId);
        }
    }
}
