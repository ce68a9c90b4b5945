/*
 * Creates courses on the staging registrar and returns their ids. A course body comes either from
 * CourseCreationFieldsRandomGenerator or from CourseCreateBuilder with fixed values and a
 * timestamped title. It is POSTed to the /courses route without an access token, and the id is
 * read from the deserialized response. createRequest and createCourse are small factories that
 * give each call a fresh fluent builder.
 */
package com.melvivik.qa.apex.whittakerV2.helpers;

import com.melvivik.qa.apex.builders.SimpleRestRequestBuilder;
import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.helpers.UrlFactory;
import com.melvivik.qa.apex.whittakerV2.builders.CourseCreateBuilder;
import com.melvivik.qa.apex.whittakerV2.deserializedobjects.CourseCreateResponseObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.CourseCreationSingleObject;
import com.melvivik.qa.apex.ziggyfw.context.SimpleRestRequestContext;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CourseCreationHelper {
	
	/**
	 * Built for the staging environment in the constructor and used to look up the registrar base
	 * URL.
	 */
	private UrlFactory urlFactory;
	private EnvironmentType envType ;
	/**
	 * Overwritten on each course-creation call before the URL is built.
	 */
	private String domain;
	private String TOKENIZED_POST_COURSE_CREATE_ROUTE = "/courses";
	
	/**
	 * The environment is fixed to Staging; there is no constructor that takes another.
	 */
	public  CourseCreationHelper() {
		envType = EnvironmentType.Staging;
		
		 urlFactory = new UrlFactory(envType);
}
	
	/**
	 * Local time to the second as fourteen digits: year, month, day, hour, minute, second. Two
	 * calls within the same second give the same stamp.
	 */
	public String getTimeStamp() {
		
		 Date date = new Date();
	
		 DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		 String timestamp = df.format(date);
		 
		 return timestamp;
	}
	
	
	
	/**
	 * A new builder on each call keeps requests from sharing builder state.
	 */
	public SimpleRestRequestBuilder.IBuilderPostStart createRequest() {
	
		 SimpleRestRequestBuilder.IBuilderPostStart contexts =  new SimpleRestRequestBuilder.ExpressionBuilder();
		
		 return contexts;
	}
	
	
	
	/**
	 * Returns a fresh course builder at its first stage.
	 */
	public CourseCreateBuilder.ICourseBuilderStart createCourse() {
		
		
		CourseCreateBuilder.ICourseBuilderStart course =  new CourseCreateBuilder.CourseExpressionBuilder();
		
		 return course;
	}

	
	/**
	 * Resolves the registrar URL, builds a random course body, POSTs it and returns the new id.
	 */
	public String getCourseIdWithRandomCourseDatas() throws Exception {
	
		 domain = urlFactory.getRegistrarBaseUrl();
		
		 String url = domain + TOKENIZED_POST_COURSE_CREATE_ROUTE;
		
		CourseCreationSingleObject course = createACourseWithRandomData();
		
		// The chain order is fixed by the request builder's stages: method, URL, token choice,
		// then body, then execute.
		SimpleRestRequestContext returnedContext = createRequest()
				                                                .ofType()
				                                                .post()
				                                                .andFullUrl(url)
				                                                .andNoAccessToken()
				                                                .and()
				                                                .withRequestBodyFromObject(course)
				                                                .executeAndReturnContext();
		
		// The id is taken from the deserialized body; the status code is not inspected here.
		CourseCreateResponseObject resultantCourse = returnedContext.getResponseAsDeserializedObject(CourseCreateResponseObject.class);
		
		return resultantCourse.getId();
	}
	
	

	/**
	 * Same request as the random variant, but the body comes from createACourseWithCourseBuilder.
	 */
	public String getCourseIdWithCourseBuilder(String courseTitle , String courseName) throws Exception {
		
		 domain = urlFactory.getRegistrarBaseUrl();
		
		 String url = domain + TOKENIZED_POST_COURSE_CREATE_ROUTE;
		
		CourseCreationSingleObject course = createACourseWithCourseBuilder(courseTitle, courseName);
		
		SimpleRestRequestContext returnedContext = createRequest()
				                                                .ofType()
				                                                .post()
				                                                .andFullUrl(url)
				                                                .andNoAccessToken()
				                                                .and()
				                                                .withRequestBodyFromObject(course)
				                                                .executeAndReturnContext();
		
		CourseCreateResponseObject resultantCourse = returnedContext.getResponseAsDeserializedObject(CourseCreateResponseObject.class);
		
		return resultantCourse.getId();
	}
	
	
	public CourseCreationSingleObject createACourseWithCourseBuilder(String courseTitle , String courseName) {
		

				String timestamp = getTimeStamp();
		
				// The title becomes courseTitle plus the timestamp, for example "Algebra" followed
				// by fourteen digits, so repeated runs get distinct titles unless they fall in the
				// same second. Every other optional field is fixed.
				CourseCreationSingleObject course =  createCourse()
						                                            .withTitleAs(courseTitle  + timestamp).and()
				                                                    .getMoreOptionalFields()
				                                                    .andCourseNameAs(courseName)
				                                                    .andCourseDescriptionAs("This course is created on random data.")
				                                                    .andCourseContentRef("/SOMECOLLEGE/0823508123508234086")
				                                                    .andCourseTypeAs("Revel")
				                                                    .isCourseDisplayedInCatalog(1)
				                                                    .andMasterTypeAs("publisher")
				                                                    .withCourseVersion("1.0")
				                                                    .havingCredits("3")
				                                                    .endCourseCreateAndReturnCourseObject();
		  return course;
	}
	
	
	public CourseCreationSingleObject createACourseWithRandomData() {
		
		
				   // All fields are randomized in the constructor; the object is returned as its
				   // superclass type.
				   CourseCreationFieldsRandomGenerator course = new CourseCreationFieldsRandomGenerator();
		  return course;
	}
	
	

}
