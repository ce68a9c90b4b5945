/*
 * Deletes courses on the staging registrar by sending a DELETE to /courses/{id} without an access
 * token. Status 200 or 204 counts as success, and any other status throws. deleteCourse gets an id
 * from getCourseId and passes it to deleteCourseById; the title is used only in messages.
 */
package com.melvivik.qa.apex.whittakerV2.helpers;

import com.melvivik.qa.apex.builders.SimpleRestRequestBuilder;
import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.helpers.UrlFactory;
import com.melvivik.qa.apex.whittakerV2.deserializedobjects.CourseCreateResponseObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CourseUpdationHelper {
	
	private static final Logger logger = LoggerFactory.getLogger(CourseUpdationHelper.class);
	private UrlFactory urlFactory ;
    private EnvironmentType envType ;
	/**
	 * The {id} placeholder is filled in by deleteCourseById.
	 */
	private String TOKENIZED_DELETE_COURSE_ROUTE = "/courses/{id}";
	
	public CourseUpdationHelper() {
		
		 envType = EnvironmentType.Staging;
		 urlFactory = new UrlFactory(envType);
	}
	
	
	/**
	 * Returns a fresh request builder on each call.
	 */
	public SimpleRestRequestBuilder.IBuilderPostStart createRequest() {
		
		 SimpleRestRequestBuilder.IBuilderPostStart contexts =  new SimpleRestRequestBuilder.ExpressionBuilder();
		 
		 return contexts;
	}
	
	
	public String getCourseId(String courseName , String courseTitle) throws Exception {
		
		try {
			
			return new CourseCreateResponseObject().getId() ;
		} catch(Exception exception) {
			// Rethrows with the course title and the original message.
			throw new Exception("Unexpected Exception occured while trying to retrieve the course id of the course with title " + courseTitle + " Exception was: " +  exception.getMessage());
		}
	}
	
	
	public void deleteCourse(String courseName , String courseTitle) throws Exception {
		
		deleteCourseById(getCourseId(courseName , courseTitle), courseTitle);
	}
	
	
	/**
	 * Deletes the course with the id the registrar returned when it was created, for example by
	 * CourseCreationHelper.getCourseIdWithCourseBuilder; the title is used in messages only.
	 */
	public void deleteCourseById(String courseId , String courseTitle) throws Exception {
		
		logger.debug("Attempting to delete course " + courseTitle);
		String url = urlFactory.getRegistrarBaseUrl() + TOKENIZED_DELETE_COURSE_ROUTE ;
		// For example, id 42 gives the registrar base URL followed by "/courses/42".
		String baseUrl = url.replace("{id}", courseId);
		int status = createRequest().ofType()
				                                    .delete()
				                                    .andFullUrl(baseUrl)
				                                    .andNoAccessToken()
				                                    .executeAndReturnStatus();
		
		// Both 204 No Content and 200 OK count as success; any other status throws.
		if((status == 204) || status == 200) {
			logger.debug("Successfully Deleted Course " + courseTitle);
		} else {
			throw new Exception("Deletion of course " + courseTitle + " failed.   Url used was " + url + " status received was "+ status +" expected status of 200 or 204");
		}
		
	}
	

}
