/*
 * Mutable holder for the settings of one course: each field has a plain getter and a setter that
 * stores the value as given. toString turns the fields into a multi-line labelled text, which
 * suits logging a course before or after it is sent.
 */
package com.melvivik.qa.apex.whittakerV2.serializedobjects;

import java.util.List;

public class CourseCreationSingleObject {

	private String courseName;
	private String courseTitle;
	private String description;
	private String courseAvatar;
	private String courseContentRef;
	private String courseType;
	/**
	 * Being an int, it reads 0 until a setter stores another value, and toString prints that 0
	 * rather than "null".
	 */
	private int displayInCatalog;
	/**
	 * The setter keeps the caller's list itself, not a copy, so later changes to that list show
	 * through getProductCodes.
	 */
	private List<String> productCodes;
	private String sourceCourseId;
	private String masterType;
    private String courseVersion;
    private String courseCredits;
	
	public String getSourceCourseId() {
		return this.sourceCourseId;
	}
	
	public void setSourceCourseId(String courseId) {
		this.sourceCourseId = courseId;
	}
	
	public String getCourseName() {
		return this.courseName;
	}
	
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	
	public String getCourseTitle() {
		return this.courseTitle;
	}
	
	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getCourseAvatar() {
		return this.courseAvatar;
	}
	
	public void setCourseAvatar(String courseAvatar) {
		this.courseAvatar = courseAvatar;
	}
	
	public String getCourseContentRef() {
		return this.courseContentRef;
	}
	
	public void setCourseContentRef(String courseContentRef) {
		this.courseContentRef = courseContentRef;
	}
	
	public String getCourseType() {
		return this.courseType;
	}
	
	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}
	
	public int getDisplayInCatalog() {
		return this.displayInCatalog;
	}
	
	public void setDisplayInCatalog(int displayInCatalog) {
		this.displayInCatalog = displayInCatalog;
	}
	
	public List<String> getProductCodes() {
		return this.productCodes;
	}

	public void setProductCodes(List<String> productCode) {
		this.productCodes = productCode;
	}
	
    public String getMasterType(){
        return this.masterType;
    }

    public void setMasterType(String masterType){
        this.masterType=masterType;
    }    
    
    public String getCourseVersion(){
        return this.courseVersion;
    }

    public void setCourseVersion(String courseVersion){
        this.courseVersion=courseVersion;
    }
    
    public String getCourseCredits(){
        return this.courseCredits;
    }

    public void setCourseCredits(String courseCredits){
        this.courseCredits=courseCredits;
    }    
	
	/**
	 * Each line is a label, a space, the value and a newline, e.g. "Course Name Intro\n". A String
	 * field that was never set prints as "null". productCodes is not included, so two objects that
	 * differ only in product codes give the same text.
	 */
	@Override public String toString() {
		StringBuilder requestBody = new StringBuilder();
		requestBody.append("Course Name " + getCourseName() + "\n");
		requestBody.append("Course Title " + getCourseTitle() + "\n");
		requestBody.append("Course Description " + getDescription() + "\n");
		requestBody.append("Course Avatar " + getCourseAvatar() + "\n");
		requestBody.append("Course Content Ref " + getCourseContentRef() + "\n");
		requestBody.append("Course Type " + getCourseType() + "\n");
		requestBody.append("Is Course displayed in Catalog " + getDisplayInCatalog() + "\n");
		requestBody.append("Source Course ID " + getSourceCourseId() + "\n");
        requestBody.append("Master Type " + getMasterType() + "\n");
        requestBody.append("Course Version " + getCourseVersion() + "\n");
        requestBody.append("Course Credits " + getCourseCredits() + "\n");
		return requestBody.toString();
	}
}
