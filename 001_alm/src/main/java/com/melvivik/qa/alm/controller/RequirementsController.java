/*
 * Points a configured list of requirements at one release. Each named requirement is read under a
 * configured parent id, its target release is set to the release's id, and the updated copy
 * returned by the helper is collected in list order.
 */
package com.melvivik.qa.alm.controller;

import com.melvivik.qa.alm.datastructures.Release;
import com.melvivik.qa.alm.datastructures.Requirement;
import com.melvivik.qa.alm.helper.ReleaseHelper;
import com.melvivik.qa.alm.helper.RequirementHelper;
import com.melvivik.qa.alm.utils.ALMConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequirementsController {
    private static final String requirementsParentId =
            ALMConfiguration.properties.getProperty("alm.requirements.parentid");
    private static final String requirementsJiraStories =
            ALMConfiguration.properties.getProperty("alm.requirements.jirastories");

    private static final RequirementHelper requirementHelper = new RequirementHelper();
    private static final ReleaseHelper releaseHelper = new ReleaseHelper();

    public static List<Requirement> updateRequirements(Release release) throws Exception {
        List<Requirement> requirements = new ArrayList<>();
        // The argument is replaced by the helper's read, so the id assigned below comes from that
        // result.
        release = releaseHelper.readReleaseEntity(release);

        // The split is on commas with no trimming: A-1, A-2 yields the names A-1 and " A-2", and
        // an empty property yields one empty name.
        List<String> requirementsJiraStoriesList = new ArrayList<>(Arrays.asList(requirementsJiraStories.split(",")));

        for (String s: requirementsJiraStoriesList) {
            Requirement requirement = new Requirement();
            requirement.setParent_id(Integer.parseInt(requirementsParentId));
            requirement.setName(s);
            requirement = requirementHelper.readRequirementEntity(requirement);
            requirement.setTarget_rel(release.getId());
            requirements.add(requirementHelper.updateRequirementEntity(requirement));
        }

        return requirements;
    }
}
