/*
 * Builds an education record object through a staged fluent chain that starts with
 * withInstitution, then alternates and() with exactly one field setter per step. ExpressionBuilder
 * implements every stage interface and returns itself. Each step therefore only narrows which
 * methods the compiler allows next, while all writes land in one EducationTopLevelObject. After
 * any setter, getEducationObject returns that shared instance; scalar setters overwrite earlier
 * values, while concentrations accumulate across calls.
 */
package com.melvivik.qa.apex.whittakerV2.builders;

import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.ConcentrationSingleObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.EducationTopLevelObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.LocationSingleObject;

import java.util.List;

/**
 * Builder to construct an Education call object structure.
 *
 */
public class EducationObjectBuilder {

	/**
	 * Menu reached through and(): each method sets one field and returns a stage offering only
	 * and() or getEducationObject, which forces the alternating pattern.
	 */
	public static interface IBuilderPostAnd{ 

		public IBuilderPostWithStatus withStatus(String status);
		public IBuilderPostWithCourses withCourses(List<String> courses);
		public IBuilderPostWithStartDate withStartDate(String StartDate);
		public IBuilderPostWithEndDate withEndDate(String endDate);

		public IBuilderPostWithLocation withLocation(LocationSingleObject object);

		public IBuilderPostWithConcentration withConcentrationsAs(String type,String label);

		public IBuilderPostWithYearInProgram withYearInProgram(String year);

	}

	public static interface IBuilderPostWithYearInProgram{

		public IBuilderPostAnd and();
		public EducationTopLevelObject getEducationObject();
	}

	public static interface IBuilderPostWithStartDate{
		public IBuilderPostAnd and();
		public EducationTopLevelObject getEducationObject();
	}
	
	public static interface IBuilderPostWithEndDate{
		public IBuilderPostAnd and();
		public EducationTopLevelObject getEducationObject();
	}
	public static interface IBuilderPostWithStatus{

		public IBuilderPostAnd and();
		public EducationTopLevelObject getEducationObject();
	}

	public static interface IBuilderPostWithCourses{

		public IBuilderPostAnd and();
		public EducationTopLevelObject getEducationObject();
	}

	
	public static interface IBuilderPostWithConcentration{

		public IBuilderPostAnd and();
		public EducationTopLevelObject getEducationObject();
	}
	public static interface IBuilderPostWithLocation{

		public IBuilderPostAnd and();
		public EducationTopLevelObject getEducationObject();
	}

	public static interface IBuilderPostWithInstitution{

		public IBuilderPostAnd and();
		public EducationTopLevelObject getEducationObject();
	}

	public static interface IBuilderPostWithJobTitle{

		public IBuilderPostAnd and();
		public EducationTopLevelObject getEducationObject();
	}

	/**
	 * Entry stage: institution must be set first, since it is the only method this type exposes.
	 */
	public static interface IBuilderPostStart{
		public IBuilderPostWithInstitution withInstitution(String institution) ;
	}


	public static class ExpressionBuilder implements IBuilderPostWithYearInProgram, IBuilderPostWithLocation,IBuilderPostStart,  IBuilderPostWithConcentration, IBuilderPostWithInstitution, IBuilderPostAnd, IBuilderPostWithStatus, IBuilderPostWithCourses, IBuilderPostWithStartDate, IBuilderPostWithEndDate{

		/**
		 * @deprecated use no-args builder.
		 */
		@Deprecated
		public ExpressionBuilder(EnvironmentType env){

		}
		/**
		 * Field initializers run under either constructor, so the deprecated one, which ignores
		 * its argument, also yields a builder with a fresh education object.
		 */
		private EducationTopLevelObject education = new EducationTopLevelObject();


		public ExpressionBuilder(){
		}

		public IBuilderPostWithStatus withStatus(String status) {
			this.education.setStatus(status);
			return this;
		}

		/**
		 * Passes the course list straight to the setter with no null or empty check; a later call
		 * replaces it, unlike concentrations.
		 */
		public IBuilderPostWithCourses withCourses(List<String> courses) {
			this.education.setCourses(courses);
			return this;
		}

		public IBuilderPostWithStartDate withStartDate(String startDate) {
			this.education.setStartDate(startDate);
			return this;
		}
		public IBuilderPostWithEndDate withEndDate(String endDate) {
			this.education.setEndDate(endDate);
			return this;
		}

		public IBuilderPostAnd and(){
			return this;
		}

		/**
		 * Returns the builder's own object, not a copy, so calling more setters afterwards still
		 * changes it.
		 */
		public EducationTopLevelObject getEducationObject(){
			return this.education;
		}

		public IBuilderPostWithLocation withLocation(LocationSingleObject locationObj) {

			this.education.setLocation(locationObj);
			return this;
		}

		public IBuilderPostWithInstitution withInstitution(String institution) {
			this.education.setInstitution(institution);
			return this;
		}

		/**
		 * Adds a new ConcentrationSingleObject to the list from getConcentrations rather than
		 * replacing it, so calling this twice with two type/label pairs leaves both entries.
		 */
		public IBuilderPostWithConcentration withConcentrationsAs(String concentrations, String value) {

			this.education.getConcentrations().add(new ConcentrationSingleObject(concentrations,value));
			return this;
		}

		public IBuilderPostWithYearInProgram withYearInProgram(String string) {

			this.education.setYearInProgram(string);
			return this;
		}
	}
}
