/*
 * Builds the release side of the hierarchy from configuration: a parent release folder, a release
 * under it and a release cycle under that release. Every value comes from ALMConfiguration
 * properties held in static fields, and each entity goes to a helper whose returned object is
 * passed back. Call the methods in order, getReleaseParentFolder, then createRelease with that
 * folder, then createReleaseCycles with that release, because each step copies its parent's id
 * into the child's parent_id.
 */
package com.melvivik.qa.alm.controller;

import com.melvivik.qa.alm.datastructures.Release;
import com.melvivik.qa.alm.datastructures.ReleaseCycle;
import com.melvivik.qa.alm.datastructures.ReleaseFolder;
import com.melvivik.qa.alm.helper.ReleaseCycleHelper;
import com.melvivik.qa.alm.helper.ReleaseFolderHelper;
import com.melvivik.qa.alm.helper.ReleaseHelper;
import com.melvivik.qa.alm.utils.ALMConfiguration;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReleaseController {
    /**
     * Folder properties are read once, when the class initializes. An absent key gives null, and
     * getReleaseParentFolder tests these fields for null to pick its branch.
     */
    private static final String releaseFolderAbsolutePath =
            ALMConfiguration.properties.getProperty("alm.release.releasefolder.absolutepath");
    private static final String releaseFolderRelativePathRootId =
            ALMConfiguration.properties.getProperty("alm.release.releasefolder.relativepath.root.id");
    private static final String releaseFolderRelativePath =
            ALMConfiguration.properties.getProperty("alm.release.releasefolder.relativepath.path");
    private static final String releaseFolderName =
            ALMConfiguration.properties.getProperty("alm.release.releasefolder.name");
    private static final String releaseFolderParentId =
            ALMConfiguration.properties.getProperty("alm.release.releasefolder.parentid");

    /**
     * Release values copied onto each Release that createRelease builds. An empty start or end
     * date stands for the current day as formatted by getDate.
     */
    private static final String releaseName =
            ALMConfiguration.properties.getProperty("alm.release.release.name");
    private static final String releaseProduct =
            ALMConfiguration.properties.getProperty("alm.release.release.product");
    private static final String releaseProgram =
            ALMConfiguration.properties.getProperty("alm.release.release.program");
    private static final String releaseStartDate =
            ALMConfiguration.properties.getProperty("alm.release.release.startdate");
    private static final String releaseEndDate =
            ALMConfiguration.properties.getProperty("alm.release.release.enddate");
    private static final String releaseRAGStatus =
            ALMConfiguration.properties.getProperty("alm.release.release.ragstatus");

    /**
     * Cycle values for createReleaseCycles, with the same empty-date rule as the release dates.
     */
    private static final String releaseReleaseCycle =
            ALMConfiguration.properties.getProperty("alm.release.releasecycle");
    private static final String releaseReleaseCyclesStartDate =
            ALMConfiguration.properties.getProperty("alm.release.releasecycles.startdate");
    private static final String releaseReleaseCyclesEndDate =
            ALMConfiguration.properties.getProperty("alm.release.releasecycles.enddate");
    private static final String releaseReleaseCyclesRagStatus =
            ALMConfiguration.properties.getProperty("alm.release.releasecycles.ragstatus");

    private static final ReleaseCycleHelper releaseCycleHelper = new ReleaseCycleHelper();
    private static final ReleaseFolderHelper releaseFolderHelper = new ReleaseFolderHelper();
    private static final ReleaseHelper releaseHelper = new ReleaseHelper();

    /**
     * Chooses the folder source in order of precedence: an absolute path if set, otherwise a
     * relative path under a root id, otherwise a folder described by name and parent id.
     */
    public static ReleaseFolder getReleaseParentFolder() throws Exception {
        if (releaseFolderAbsolutePath != null) {
            return releaseFolderHelper.readReleaseFolder(releaseFolderAbsolutePath);
        } else if (releaseFolderRelativePath != null) {
            // The root id must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException before the helper is called.
            return releaseFolderHelper.createReleaseFolderIfNotPresent(Integer.parseInt(releaseFolderRelativePathRootId),
                    releaseFolderRelativePath);
        } else {
            // In this fallback branch the folder is described only by parent id and name, so the
            // parent id property must also parse as an integer.
            ReleaseFolder releaseFolder = new ReleaseFolder();
            releaseFolder.setParent_id(Integer.parseInt(releaseFolderParentId));
            releaseFolder.setName(releaseFolderName);
            return releaseFolderHelper.createReleaseFolderIfNotPresent(releaseFolder);
        }
    }

    /**
     * Links the new release to the folder by copying the folder's id into parent_id, so the folder
     * passed in must already carry its id.
     */
    public static Release createRelease(ReleaseFolder releaseFolder) throws Exception {
        Release release = new Release();
        release.setParent_id(releaseFolder.getId());
        release.setName(releaseName);
        release.setProgram(releaseProgram);
        release.setProduct(releaseProduct);
        release.setRagStatus(releaseRAGStatus);
        release.setStart_date(releaseStartDate.isEmpty() ? getDate() : releaseStartDate);
        release.setEnd_date(releaseEndDate.isEmpty() ? getDate() : releaseEndDate);

        // The helper's result is returned rather than the local object, and createReleaseCycles
        // later reads its id from whatever release it is given.
        return releaseHelper.createReleaseEntityIfNotPresent(release);
    }

    /**
     * Builds a cycle under the given release, whose id becomes the cycle's parent_id. Dates fall
     * back to today when their properties are empty.
     */
    public static ReleaseCycle createReleaseCycles(Release release) throws Exception {
        ReleaseCycle releaseCycle = new ReleaseCycle();
        releaseCycle.setParent_id(release.getId());
        releaseCycle.setName(releaseReleaseCycle);
        releaseCycle.setStart_date(releaseReleaseCyclesStartDate.isEmpty() ? getDate() : releaseReleaseCyclesStartDate);
        releaseCycle.setEnd_date(releaseReleaseCyclesEndDate.isEmpty() ? getDate() : releaseReleaseCyclesEndDate);
        releaseCycle.setRagStatus(releaseReleaseCyclesRagStatus);

        return releaseCycleHelper.createReleaseCycleEntityIfNotPresent(releaseCycle);
    }

    /**
     * Formats the current date with pattern yyyy-M-d, so month and day have no leading zero. A new
     * SimpleDateFormat per call means no instance of that non-thread-safe class is shared.
     */
    public static String getDate() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        Date date = new Date();
        return dateFormat.format(date);
    }

    public static ReleaseCycle readReleaseCycle(ReleaseCycle releaseCycle) throws Exception {
        return releaseCycleHelper.readReleaseCycleEntity(releaseCycle);
    }

}
