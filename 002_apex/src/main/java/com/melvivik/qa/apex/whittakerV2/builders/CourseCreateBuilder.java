/*
 * Builds a course-creation request object through a chained, staged call sequence in which each
 * step's return type limits what may come next. One CourseExpressionBuilder implements every stage
 * interface and returns itself, so the chain is a single object seen through narrowing types while
 * it fills one CourseCreationSingleObject. The path starts with withTitleAs, then either ends at
 * once or goes through and().getMoreOptionalFields() to any mix of optional setters. It finishes
 * with endCourseCreateAndReturnCourseObject.
 */
package com.melvivik.qa.apex.whittakerV2.builders;

import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.CourseCreationSingleObject;

import java.util.List;

/**
 * Builder to construct a CourseCreate call structure
 *
 */
public class CourseCreateBuilder {


	//Interface Objects

	public interface ICourseBuilderStart{
		/**
		 * Entry stage: the title is the one field the type sequence forces before the object can
		 * be returned.
		 */
		public ICourseBuilderStartCourseCreateWithTitle withTitleAs(String title);
	}

	/**
	 * After the title, the chain may end immediately or open the optional fields via and().
	 */
	public interface ICourseBuilderStartCourseCreateWithTitle{
		public IBuilderPostAnd and();

		public CourseCreationSingleObject endCourseCreateAndReturnCourseObject();
	}

	public interface IBuilderPostAnd {
		public ICourseBuilderOptionalFields getMoreOptionalFields();
	}

	/**
	 * Each setter returns this same stage, so optional fields can be set in any order, repeated
	 * (the last value wins) or skipped before ending.
	 */
	public interface ICourseBuilderOptionalFields{
		public ICourseBuilderOptionalFields andCourseNameAs(String name);

		public ICourseBuilderOptionalFields andCourseDescriptionAs(String description);

		public ICourseBuilderOptionalFields andCourseAvatarAs(String avatar);
		
		public ICourseBuilderOptionalFields andCourseContentRef(String ref);

		public ICourseBuilderOptionalFields andCourseTypeAs(String type);

		public ICourseBuilderOptionalFields isCourseDisplayedInCatalog(int flag);

		public ICourseBuilderOptionalFields havingProductCodesAs(List<String> codes);

		public ICourseBuilderOptionalFields andSourceCodeIdAs(String id);

		public ICourseBuilderOptionalFields andMasterTypeAs(String type);

		public ICourseBuilderOptionalFields withCourseVersion(String version);

		public ICourseBuilderOptionalFields havingCredits(String credits);

		public CourseCreationSingleObject endCourseCreateAndReturnCourseObject();
	}





	public interface ICourseBuilderEndCourseCreate{
		public CourseCreationSingleObject endCourseCreateAndReturnCourseObject();
	}





	/**
	 * CourseCreate Builder expression
	 *
	 */
	public static class CourseExpressionBuilder implements ICourseBuilderStart,ICourseBuilderStartCourseCreateWithTitle, IBuilderPostAnd,ICourseBuilderOptionalFields,ICourseBuilderEndCourseCreate
	{

		/**
		 * The single object being filled: every setter writes into it, and the end method hands
		 * back this same instance, so further calls on the builder still change it.
		 */
		CourseCreationSingleObject courseTOCreate = new CourseCreationSingleObject();
		
		/**
		 * @deprecated use no-args builder.
		 */
		@Deprecated
		public CourseExpressionBuilder(EnvironmentType env){
			
		}
		
		/**
		 * Starts building course expression.
		 */
		public CourseExpressionBuilder()
		{
		}

		public ICourseBuilderOptionalFields andCourseNameAs(String name)
		{
			this.courseTOCreate.setCourseName(name);
			return this;
		}

		public ICourseBuilderOptionalFields andCourseDescriptionAs(String description)
		{
			this.courseTOCreate.setDescription(description);
			return this;
		}

		public ICourseBuilderOptionalFields andCourseAvatarAs(String avatar)
		{
			this.courseTOCreate.setCourseAvatar(avatar);
			return this;
		}

		public ICourseBuilderOptionalFields andCourseTypeAs(String type)
		{
			this.courseTOCreate.setCourseType(type);
			return this;
		}

		/**
		 * Takes the catalog display setting as an int flag and passes it on unchanged; no range is
		 * checked here.
		 */
		public ICourseBuilderOptionalFields isCourseDisplayedInCatalog(int flag)
		{
			this.courseTOCreate.setDisplayInCatalog(flag);
			return this;
		}

		/**
		 * Passes the list straight to the setter with no check for null or empty.
		 */
		public ICourseBuilderOptionalFields havingProductCodesAs(List<String> codes)
		{
			this.courseTOCreate.setProductCodes(codes);
			return this;
		}

		public ICourseBuilderOptionalFields andSourceCodeIdAs(String id)
		{
			this.courseTOCreate.setSourceCourseId(id);
			return this;
		}

		public ICourseBuilderOptionalFields andMasterTypeAs(String type)
		{
			this.courseTOCreate.setMasterType(type);
			return this;
		}

		public ICourseBuilderOptionalFields withCourseVersion(String version)
		{
			this.courseTOCreate.setCourseVersion(version);
			return this;
		}

		public ICourseBuilderOptionalFields havingCredits(String credits)
		{
			this.courseTOCreate.setCourseCredits(credits);
			return this;
		}

		/**
		 * getMoreOptionalFields and and() only change the static type of the chain; neither alters
		 * the course object.
		 */
		public ICourseBuilderOptionalFields getMoreOptionalFields()
		{
			return this;
		}

		public IBuilderPostAnd and()
		{
			return this;
		}

		public CourseCreationSingleObject endCourseCreateAndReturnCourseObject()
		{
			return this.courseTOCreate;
		}

		public ICourseBuilderStartCourseCreateWithTitle withTitleAs(String title){
			this.courseTOCreate.setCourseTitle(title);
			return this;
		}


		public ICourseBuilderOptionalFields andCourseContentRef(String ref) {

			this.courseTOCreate.setCourseContentRef(ref);
			return this;
		}
	}

}
