package com.melvivik.qa.alm;

import com.melvivik.qa.alm.controller.ReleaseController;
import com.melvivik.qa.alm.controller.RequirementsController;
import com.melvivik.qa.alm.datastructures.Release;
import com.melvivik.qa.alm.datastructures.Requirement;
import com.melvivik.qa.alm.helper.RequirementHelper;

import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

public class RequirementsControllerTest extends AlmStandInBase {

    @Test
    public void everyConfiguredStoryIsLinkedToTheReleaseReadByName() throws Exception {
        RequirementHelper helper = new RequirementHelper();
        for (String story : new String[] {"STORY-1", "STORY-2"}) {
            Requirement requirement = new Requirement();
            requirement.setParent_id(5);
            requirement.setName(story);
            helper.createRequirementEntity(requirement);
        }
        int releaseId = ReleaseController.createRelease(ReleaseController.getReleaseParentFolder()).getId();
        Release byName = new Release();
        byName.setName("R1");

        List<Requirement> linked = RequirementsController.updateRequirements(byName);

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
