package com.melvivik.qa.apex.dataobjects;

import com.melvivik.qa.apex.builders.SimpleRestRequestBuilder;
import com.melvivik.qa.apex.deserializedobjects.courseregistration.CourseRegistrationDataObject;
import com.melvivik.qa.apex.deserializedobjects.courseregistration.CourseRegistrationTopLevelMessageObject;
import com.melvivik.qa.apex.helpers.BasicServicesHelper;
import com.melvivik.qa.apex.helpers.BerlinCourseHelper;
import com.melvivik.qa.apex.helpers.UrlFactory;
import com.melvivik.qa.apex.ziggyfw.context.SimpleRestRequestContext;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This object stores Course data.
 * <p>
 * A course has a name, an environment, professors and students; its course id, role ids and course section id
 * are looked up on demand.
 *
 */
public class CourseObject {

    private static final Logger logger = LoggerFactory.getLogger(CourseObject.class);

    private String courseName;
    private EnvironmentType envType;

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    private String institutionName;

    /**
     * Cached by getCourseId after the first lookup. Null or empty means it has not been looked up
     * yet.
     */
    private String courseId;

    /**
     * A list so that it can hold more than just one professor if required.
     */
    private List<UserObject> courseProfessors;
    /**
     * A list so that it can hold more than just one student if required.
     */
    private List<UserObject> courseStudents;

    /**
     * Cached by getBerlinCourseSectionId. Null or empty means it has not been resolved yet.
     */
    private String courseSectionId;

    /**
     * This is the most basic instantiation of the Course object; it creates empty professor and student lists.
     *
     * @param courseName - The name of the course
     */
    public CourseObject(EnvironmentType envType, String courseName) {
        this.courseName = courseName;
        this.courseProfessors = new LinkedList<>();
        this.courseStudents = new LinkedList<>();
        this.envType = envType;
    }

    /**
     * This is a more complete verision of the basic instantion of this object with multiple professors and students for the course
     *
     * @param courseName - the name of the course
     * @param professors - the professors for the course
     * @param students   - the students for the course
     */
    public CourseObject(EnvironmentType envType, String courseName, List<UserObject> professors, List<UserObject> students) {
        this.courseName = courseName;
        // The lists are stored as passed, not copied, so later changes made by the caller show
        // here. The id lookups below need a non-empty professor list.
        this.courseProfessors = professors;
        this.courseStudents = students;
        this.envType = envType;
    }

    /**
     * This will create the basic course object with on singleton professor and student rather than the whole list of them
     *
     * @param courseName - The nane of the course
     * @param professor  - the one and only professor
     * @param student    - the one and only student
     */
    public CourseObject(EnvironmentType envType, String courseName, UserObject professor, UserObject student) {
        this.courseName = courseName;
        this.courseProfessors = new LinkedList<>();
        this.courseProfessors.add(professor);
        this.courseStudents = new LinkedList<>();
        this.courseStudents.add(student);
        this.envType = envType;
    }

    /**
     * Starts a new request builder on every call.
     */
    SimpleRestRequestBuilder.IBuilderPostStart createRequest() {
        return new SimpleRestRequestBuilder.ExpressionBuilder();
    }

    /**
     * Returns the course name
     *
     * @return - String object representing - The name of the course
     */
    public String getCourseName() {
        return courseName;
    }

    /**
     * Looks up the id with the first professor's credentials, so the professor list must not be
     * empty. The result is cached until it is null or empty again.
     */
    public String getCourseId() {
        if (courseId == null || "".equals(courseId)) {
            courseId = new BasicServicesHelper().getCourseId(envType, getCourseProfessors().get(0), courseName);
        }
        return courseId;
    }

    /**
     * Role id lookups always use the first professor and are never cached. Each call builds a new
     * helper and queries again.
     */
    public String getInstructorRoleId() throws Exception {
        BerlinCourseHelper helper = new BerlinCourseHelper(this.courseProfessors.get(0), this.envType);
        return helper.getInstructorRoleId();
    }

    public String getStudentRoleId() throws Exception {
        BerlinCourseHelper helper = new BerlinCourseHelper(this.courseProfessors.get(0), this.envType);
        return helper.getStudentRoleId();
    }

    public String getTeachingAssistantRoleId() throws Exception {
        BerlinCourseHelper helper = new BerlinCourseHelper(this.courseProfessors.get(0), this.envType);
        return helper.getTeachingAssitantRoleId();
    }

    /**
     * Sets the course name
     *
     * @param courseName - The course name to set on the object
     */
    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * Returns the professors for this course
     *
     * @return - list of UserObjects representing the professors for this course
     */
    public List<UserObject> getCourseProfessors() {
        return this.courseProfessors;
    }

    /**
     * Sets the course professors for this course
     *
     * @param instructor - list of UserObjects representing the professors of the course
     */
    public void setCourseProfessors(List<UserObject> instructor) {
        this.courseProfessors = instructor;
    }

    /**
     * Returns the students for this course
     *
     * @return - list of UserObjects representing the students for this course
     */
    public List<UserObject> getCourseStudents() {
        return this.courseStudents;
    }

    /**
     * Sets the course students for this course
     *
     * @param student - list of UserObjects representing the students of the course
     */
    public void setCourseStudents(List<UserObject> student) {
        this.courseStudents = student;
    }

    public String getBerlinCourseSectionId() throws Exception {
        if (courseSectionId == null || "".equals(courseSectionId)) {
            logger.debug("Attempting to retrieve course section id for course " + this.getCourseName());
            try {
                // The first professor's enrollment id and IDM token drive this lookup. An empty
                // professor list throws here, and the error is rewrapped below.
                String enrollmentId = this.courseProfessors.get(0).getBerlinEnrollmentId();
                SimpleRestRequestContext context = createRequest().ofType().get().andFullUrl(new UrlFactory(envType).getWhittakerBaseUrl() + "/enrollment/" + enrollmentId + "/courseregistrations").
                        andAccessToken(courseProfessors.get(0).getIDMAccessToken()).executeAndReturnContext();

                CourseRegistrationTopLevelMessageObject myObject = context.getResponseAsDeserializedObject(CourseRegistrationTopLevelMessageObject.class);
                CourseRegistrationDataObject[] data = myObject.getData();

                // Scans every registration and skips entries that lack links, a section id or a
                // name. Names are compared after trimming both sides. If several entries match,
                // the last one wins. A null course name throws and is rewrapped.
                for (CourseRegistrationDataObject dataObject : data) {
                    if ((dataObject != null && dataObject.getXlinks() != null) &&
                            ((dataObject.getXlinks().getCourseSectionId() != null &&
                                    (dataObject.getXlinks().getCourseSectionId().getName() != null)))) {
                        String dataCourseName = dataObject.getXlinks().getCourseSectionId().getName().trim();
                        if (dataCourseName.equals(this.courseName.trim())) {
                            this.courseSectionId = dataObject.getXlinks().getCourseSectionId().getId();
                        }
                    }
                }
                // No match is an error rather than a null return, so callers get either an id or
                // an exception.
                if (this.courseSectionId == null || "".equals(courseSectionId)) {
                    throw new Exception("Unable to determine course section id for " + this.getCourseName() + " search of all course sections could not find one with the the course name");
                }
                logger.debug("Found course section id for course " + this.getCourseName() + " of " + this.courseSectionId);
            } catch (Exception e) {
                // Every failure, including the not-found case above, is rethrown as a new
                // Exception with the earlier message appended to this one.
                throw new Exception("Unexpected exception occurred trying to determine section id for course " + this.getCourseName() + ": " + e.getMessage());
            }
        }
        return courseSectionId;
    }
}
