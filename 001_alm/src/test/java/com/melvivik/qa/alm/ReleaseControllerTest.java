/*
 * Checks that ReleaseController finds or creates a release folder, release and cycle, with the
 * expected names 2024, R1, Prod and Sprint 1. It also checks that calling it again returns the
 * existing ids rather than new entities.
 */
package com.melvivik.qa.alm;

import com.melvivik.qa.alm.controller.ReleaseController;
import com.melvivik.qa.alm.datastructures.Release;
import com.melvivik.qa.alm.datastructures.ReleaseCycle;
import com.melvivik.qa.alm.datastructures.ReleaseFolder;
import com.melvivik.qa.alm.helper.ReleaseFolderHelper;

import org.testng.Assert;
import org.testng.annotations.Test;

public class ReleaseControllerTest extends AlmStandInBase {

    @Test
    public void releaseFolderReleaseAndCycleAreFoundOrCreated() throws Exception {
        ReleaseFolder folder = ReleaseController.getReleaseParentFolder();
        Release release = ReleaseController.createRelease(folder);
        ReleaseCycle cycle = ReleaseController.createReleaseCycles(release);

        Assert.assertEquals(folder.getName(), "2024");
        // The folder is found again by the path Releases/QA/2024, whose last segment is the name
        // asserted above.
        Assert.assertEquals(new ReleaseFolderHelper().readReleaseFolder("Releases/QA/2024").getId(), folder.getId());
        Assert.assertEquals(ReleaseController.getReleaseParentFolder().getId(), folder.getId());
        Assert.assertEquals(release.getName(), "R1");
        Assert.assertEquals(release.getParent_id(), folder.getId());
        Assert.assertEquals(release.getProduct(), "Prod");
        // A second createRelease under the same folder must give the same id, so the release is
        // found and not created twice.
        Assert.assertEquals(ReleaseController.createRelease(folder).getId(), release.getId());
        Assert.assertEquals(cycle.getParent_id(), release.getId());

        ReleaseCycle read = ReleaseController.readReleaseCycle(cycle);
        Assert.assertEquals(read.getId(), cycle.getId());
        Assert.assertEquals(read.getName(), "Sprint 1");
        Assert.assertEquals(read.getRagStatus(), "Green");
    }

    @Test
    public void findOrCreateGivesNullWhenTheNameIsTakenTwice() throws Exception {
        ReleaseFolderHelper helper = new ReleaseFolderHelper();
        ReleaseFolder twin = new ReleaseFolder();
        twin.setParent_id(1);
        twin.setName("Twin");
        // Creating the same folder twice leaves two entities named Twin under parent 1. The test
        // then expects null from the find-or-create, the same rule TestSetHelper keeps when two or
        // more match.
        helper.createReleaseFolder(twin);
        helper.createReleaseFolder(twin);

        Assert.assertNull(helper.createReleaseFolderIfNotPresent(twin));
    }
}
