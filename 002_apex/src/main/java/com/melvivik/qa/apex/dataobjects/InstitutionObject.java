package com.melvivik.qa.apex.dataobjects;

import com.melvivik.qa.apex.helpers.BerlinInstitutionHelper;

/**
 * This object is a representation of an abstract entity called an institution.
 * An instutition is a place where students attend and focus their studies as well as place where instructors
 * teach, prepare homework, provide support etc.  Examples of institutions are high schools, colleges,
 * universities and so on.
 *
 */
public class InstitutionObject {

    /**
     * The helper is built once from this admin. setAdminUser does not rebuild it, so lookups keep
     * using the admin given here.
     */
    public InstitutionObject(UserObject adminForInstitution, String institutionSlug) {
        this.adminUser = adminForInstitution;
        this.institutionSlug = institutionSlug;
        this.institutionHelper = new BerlinInstitutionHelper(this.adminUser);
    }

    private UserObject adminUser;
    private String institutionSlug;

    /**
     * Resolved from the slug on the first call and cached. Null or empty means resolve again.
     * Changing the slug afterwards does not clear a cached id.
     */
    public String getInstitutionId() throws Exception {
        if (institutionId == null || institutionId.equals("")) {
            this.institutionId = institutionHelper.getInstitutionIdFromSlug(this.getInstitutionSlug());
        }
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    private String institutionId;
    private BerlinInstitutionHelper institutionHelper;

    /**
     * Not cached. Each call queries again using the current slug.
     */
    public String getCourseSectionIdForCourse(String courseName) throws Exception {
        return this.institutionHelper.getCourseSectionIdForCourse(this.getInstitutionSlug(), courseName);
    }

    public UserObject getAdminUser() {
        return adminUser;
    }

    public void setAdminUser(UserObject adminUser) {
        this.adminUser = adminUser;
    }

    public String getInstitutionSlug() {
        return institutionSlug;
    }

    public void setInstitutionSlug(String institutionSlug) {
        this.institutionSlug = institutionSlug;
    }
}
