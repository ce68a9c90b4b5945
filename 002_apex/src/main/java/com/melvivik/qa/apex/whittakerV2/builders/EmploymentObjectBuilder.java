/*
 * Builds an employment record object through a staged fluent chain. withJobTitle comes first, then
 * and() alternates with single-field setters for company, dates and location, and
 * getEmploymentObject is available after any of them. ExpressionBuilder implements every stage and
 * returns itself, so the stages only restrict call order while every write goes into one shared
 * EmploymentSingleObject.
 */
package com.melvivik.qa.apex.whittakerV2.builders;

import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.EmploymentSingleObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.LocationSingleObject;

/**
 * Builder to construct an Employment call structure.
 *
 */
public class EmploymentObjectBuilder {

	public static interface IBuilderPostAnd{ 

		public IBuilderPostWithCompany withCompany(String company);
		public IBuilderPostWithStartDate withStartDate(String StartDate);
		public IBuilderPostWithEndDate withEndDate(String endDate);
		public IBuilderPostWithLocation withLocation(LocationSingleObject object);

	}
	
	public static interface IBuilderPostWithStartDate{
		public IBuilderPostAnd and();
		public EmploymentSingleObject getEmploymentObject();
	}
	
	public static interface IBuilderPostWithEndDate{
		public IBuilderPostAnd and();
		public EmploymentSingleObject getEmploymentObject();
	}
	
	public static interface IBuilderPostWithCompany{
		public IBuilderPostAnd and();
		public EmploymentSingleObject getEmploymentObject();
	}

	public static interface IBuilderPostWithLocation{

		public IBuilderPostAnd and();
		public EmploymentSingleObject getEmploymentObject();
	}

	public static interface IBuilderPostWithJobTitle{

		public IBuilderPostAnd and();
		public EmploymentSingleObject getEmploymentObject();
	}

	/**
	 * Entry stage: the job title is required first because it is the only method exposed here.
	 */
	public static interface IBuilderPostStart{
		public IBuilderPostWithJobTitle withJobTitle(String title) ;
	}
	
	
	public static class ExpressionBuilder implements IBuilderPostWithLocation,IBuilderPostStart, IBuilderPostWithCompany, IBuilderPostAnd, IBuilderPostWithJobTitle, IBuilderPostWithStartDate, IBuilderPostWithEndDate{

		/**
		 * @deprecated use no-args builder.
		 */
		@Deprecated
		public ExpressionBuilder(EnvironmentType env){
			
		}
		/**
		 * Initialized at declaration, so both constructors, including the deprecated one that
		 * ignores its argument, start with an empty object.
		 */
		private EmploymentSingleObject employmentObject = new EmploymentSingleObject();


		public ExpressionBuilder(){
		}


		public IBuilderPostAnd and(){
			return this;
		}

		/**
		 * Returns the builder's own instance, not a copy, so later setter calls on the builder
		 * still change the returned object.
		 */
		public EmploymentSingleObject getEmploymentObject(){
			return this.employmentObject;
		}

		public IBuilderPostWithJobTitle withJobTitle(String title) {

			this.employmentObject.setJobTitle(title);
			return this;
		}

		/**
		 * Each setter overwrites its field, so repeating a step through and() keeps only the last
		 * value.
		 */
		public IBuilderPostWithCompany withCompany(String company) {
			this.employmentObject.setCompany(company);
			return this;
		}

		public IBuilderPostWithStartDate withStartDate(String startDate) {
			this.employmentObject.setStartDate(startDate);
			return this;
		}

		public IBuilderPostWithEndDate withEndDate(String endDate) {
			this.employmentObject.setEndDate(endDate);
			return this;
		}

		public IBuilderPostWithLocation withLocation(LocationSingleObject location) {

			this.employmentObject.setLocation(location);
			return this;
		}
	}
}
