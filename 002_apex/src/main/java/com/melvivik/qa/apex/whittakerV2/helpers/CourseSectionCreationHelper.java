/*
 * Creates a section for a given course on the staging registrar. A randomly filled body from
 * CourseSectionRandomFieldsGenerator is POSTed to /sections without an access token. The status
 * must be 201, and the new section id is returned from the deserialized response.
 */
package com.melvivik.qa.apex.whittakerV2.helpers;

import com.melvivik.qa.apex.builders.SimpleRestRequestBuilder;
import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.helpers.UrlFactory;
import com.melvivik.qa.apex.whittakerV2.deserializedobjects.CourseSectionReturnObject;
import com.melvivik.qa.apex.ziggyfw.context.SimpleRestRequestContext;

import org.junit.Assert;

public class CourseSectionCreationHelper {
	
	private String COURSE_SECTION_CREATE_ROUTE = "/sections";
	private String domain;
	private UrlFactory urlFactory;
	private EnvironmentType envType ;
	
	
	
	/**
	 * Each request gets its own new builder.
	 */
	private SimpleRestRequestBuilder.IBuilderPostStart createRequest() {
		
		 return new SimpleRestRequestBuilder.ExpressionBuilder();
		
	}
	
	/**
	 * The environment is fixed to Staging, which determines the registrar base URL.
	 */
	public CourseSectionCreationHelper() {
		
		envType = EnvironmentType.Staging;
		
		urlFactory = new UrlFactory(envType);
		
	}
	
	
	CourseCreationHelper createCourseHelper = new CourseCreationHelper();
	RandomStringGeneratorHelper randomString = new RandomStringGeneratorHelper();
	
	public String CourseSectionAndReturnSectionId(String courseId) throws Exception {
	
		 // The course id is the only caller-chosen field; the others are random.
		 CourseSectionRandomFieldsGenerator courseSectionBody = new CourseSectionRandomFieldsGenerator(courseId);
    
		 domain = urlFactory.getRegistrarBaseUrl();
		 
		 String URL = domain + COURSE_SECTION_CREATE_ROUTE;
		 
		 SimpleRestRequestContext returnedContext = createRequest()
				                                                    .ofType()
				                                                    .post()
				                                                    .andFullUrl(URL)
				                                                    .andNoAccessToken()
				                                                    .and()
				                                                    .withRequestBodyFromObject(courseSectionBody)
				                                                    .executeAndReturnContext();
		 
		 // The body is deserialized before the status is checked, so an unreadable body throws
		 // before the assertion is reached.
		 CourseSectionReturnObject newCourseSectionreturnobject = returnedContext.getResponseAsDeserializedObject(CourseSectionReturnObject.class);
		 
		 // Any status other than 201 raises a JUnit AssertionError, so no id is returned.
		 Assert.assertEquals(201L, returnedContext.getActualReturnedStatus());
		 
		 String sectionId = newCourseSectionreturnobject.getId();
		 
    	return sectionId;	
		
	}

}
