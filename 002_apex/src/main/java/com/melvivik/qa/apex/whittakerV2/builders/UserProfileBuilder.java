/*
 * Assembles a UserProfile request object through a staged fluent builder. The single class
 * UserExpressionBuilder implements every step interface, and each method returns this typed as the
 * next step, so the compiler forces the order withFields, withFirstName, withLastName,
 * withPrimaryEmail. After that the caller can end at once, or open the optional setters through
 * and() or getMoreOptionalFields() and chain them in any order. Scalar setters overwrite a field
 * on the profile, while the list setters append to lists the constructor creates. The builder and
 * the returned profile are one shared object.
 */
package com.melvivik.qa.apex.whittakerV2.builders;

import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.BookmarksSingleObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.EducationTopLevelObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.EmailSingleObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.EmploymentSingleObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.ExternalAccountsSingleObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.InstitutionObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.InterestSingleObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.LocationSingleObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.PhoneNumberSingleObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.UserProfile;

import java.util.LinkedList;

/**
 * Holds only nested types; the nested interfaces are implicitly static, so callers name them as
 * UserProfileBuilder.IBuilderPostStart and so on.
 */
public class  UserProfileBuilder {


/**
 * One instance serves every stage; the declared return type of each call decides which methods the
 * caller can reach next.
 */
public static class UserExpressionBuilder implements IBuilderPostStart , IBuilderPostAsUser , IUserBuilderWithFirstName , IUserBuilderWithLastName , IUserBuilderPrimaryEmail , IUserBuilderAnd  , IUserBuilderOptionalFields  {


	   /**
	    * The profile every step writes into and that endUserCreateAndReturnUserObject hands out.
	    */
	   UserProfile userProfileSerializedObject;

	   /**
	    * Delegates to the no-argument constructor, so the lists start the same way on either path.
	    */
	   @Deprecated
	   public UserExpressionBuilder(EnvironmentType envType) {

		   this();
	   }

	   /**
	    * The profile's lists start empty here, so the with-methods that append to them work.
	    */
	   public UserExpressionBuilder() {

		   userProfileSerializedObject =  new UserProfile();
		   userProfileSerializedObject.setEmails(new LinkedList<EmailSingleObject>());
		   userProfileSerializedObject.setPhoneNumbers(new LinkedList<PhoneNumberSingleObject>());
		   userProfileSerializedObject.setLanguages(new LinkedList<String>());
		   userProfileSerializedObject.setInterests(new LinkedList<InterestSingleObject>());
		   userProfileSerializedObject.setBookmarks(new LinkedList<BookmarksSingleObject>());
		   userProfileSerializedObject.setExternalAccounts(new LinkedList<ExternalAccountsSingleObject>());
		   userProfileSerializedObject.setEducation(new LinkedList<EducationTopLevelObject>());
		   userProfileSerializedObject.setEmployment(new LinkedList<EmploymentSingleObject>());
	   }


    /**
     * Scalar field, so a second call replaces the first value, unlike withSecondaryPhoneNo, which
     * appends.
     */
    @Override
    public IUserBuilderOptionalFields withPrimaryPhoneNo(String phoneNo) {

    	userProfileSerializedObject.setPhoneNumber(phoneNo);
    	return this;
    }


    @Override
    public IUserBuilderOptionalFields withSecondaryPhoneNo(String type, String number) {

    	// Each call appends one entry in call order; duplicates are kept.
    	userProfileSerializedObject.getPhoneNumbers().add(new PhoneNumberSingleObject(type, number));
    	return this;
    }



    @Override
    public IUserBuilderOptionalFields withSecondaryEmail(String type, String email) {

    	// Kept apart from the primary address set by withPrimaryEmail; each call appends one more
    	// entry.
    	userProfileSerializedObject.getEmails().add(new EmailSingleObject(type, email));
    	return this;
    }



    @Override
    public IUserBuilderOptionalFields withAvatar(String avatarLink) {

    	userProfileSerializedObject.setAvatar(avatarLink);
    	return this;
    }


    @Override
    public IUserBuilderOptionalFields intitutionWithOrgName(String organizationName) {

    	// Replaces any earlier institution with a new object built from the name alone.
    	userProfileSerializedObject.setInstitution(new InstitutionObject(organizationName));
    	return this;
    }



    @Override
    public IUserBuilderOptionalFields withcoverPhoto(String coverPhoto) {

    	userProfileSerializedObject.setCoverPhoto(coverPhoto);
    	return this;
    }



    @Override
    public IUserBuilderOptionalFields withlocation(LocationSingleObject locationObj) {

    	userProfileSerializedObject.setLocation(locationObj);
    	return this;
    }



    @Override
    public IUserBuilderOptionalFields withlanguage(String language) {

    	// LinkedList accepts null, so a null language is stored as an element rather than
    	// rejected.
    	userProfileSerializedObject.getLanguages().add(language);
    	return this;
    }



    @Override
    public IUserBuilderOptionalFields withinterests(String type, String body) {

    	// Appends one type/body pair per call.
    	userProfileSerializedObject.getInterests().add(new InterestSingleObject(type, body));
    	return this;
    }


    @Override
    public IUserBuilderOptionalFields withaboutMini(String input) {

    	userProfileSerializedObject.setAboutMini(input);
    	return this;
    }



    @Override
    public IUserBuilderOptionalFields withaboutBig(String input) {

    	userProfileSerializedObject.setAboutBig(input);
    	return this;
    }




    @Override
    public IUserBuilderOptionalFields withexternalAccounts(String type, String info) {

    	// Appends one type/info pair per call.
    	userProfileSerializedObject.getExternalAccounts().add(new ExternalAccountsSingleObject(type, info));
    	return this;
    }


    @Override
    public IUserBuilderOptionalFields withBookmarks(String type, String title, String address) {

    	// Appends one bookmark built from the three strings per call.
    	userProfileSerializedObject.getBookmarks().add(new BookmarksSingleObject(type, title, address));
    	return this;
    }


    @Override
    public IUserBuilderOptionalFields witheducation(EducationTopLevelObject educationObj) {

    	// Appends the caller's object as given, one per call.
    	userProfileSerializedObject.getEducation().add(educationObj);
    	return this;
    }



    @Override
    public IUserBuilderOptionalFields withemployment(EmploymentSingleObject employmentObj) {

    	// Appends the caller's object as given, one per call.
    	userProfileSerializedObject.getEmployment().add(employmentObj);
    	return this;
    }


    @Override
    public IUserBuilderOptionalFields withFullProfile(String profile) {

    	userProfileSerializedObject.setPrivacyFullProfile(profile);
    	return this;
    }



    @Override
    public IUserBuilderOptionalFields isPhoneValidated(boolean validate) {

    	// Sets the profile's validated-phone flag to the given value.
    	userProfileSerializedObject.setValidatedPhone(validate);
    	return this;
    }



    @Override
    public IUserBuilderOptionalFields withTimeZone(String timeZone) {

    	userProfileSerializedObject.setTimeZone(timeZone);
    	return this;
    }



    @Override
    public IUserBuilderOptionalFields withStatus(String status) {

    	userProfileSerializedObject.setStatus(status);
    	return this;
    }



	/**
	 * Changes nothing; it only narrows the builder to IUserBuilderAnd, whose single method leads
	 * to the optional fields.
	 */
	@Override
	public IUserBuilderAnd and() {

		return this;
	}


	/**
	 * Entry to the optional setters from either the primary-email stage or the and() stage.
	 */
	@Override
	public IUserBuilderOptionalFields getMoreOptionalFields() {

		return this;
	}


	/**
	 * Returns the builder's own profile rather than a copy, so further calls on this builder still
	 * change it.
	 */
	@Override
	public UserProfile endUserCreateAndReturnUserObject() {

		return userProfileSerializedObject;
	}


	/**
	 * Reachable only after withLastName, which makes the primary email the last required value.
	 */
	@Override
	public IUserBuilderPrimaryEmail withPrimaryEmail(String userEmail) {

		userProfileSerializedObject.setEmail(userEmail);;
		return this;
	}

	@Override
	public IUserBuilderWithLastName withLastName(String userLastName) {

		userProfileSerializedObject.setLastName(userLastName);
		return this;
	}


	@Override
	public IUserBuilderWithFirstName withFirstName(String firstName) {

		userProfileSerializedObject.setFirstName(firstName);
		return this;
	}


	/**
	 * First step of the chain; it sets nothing and only moves the caller to the first-name stage.
	 */
	@Override
	public IBuilderPostAsUser withFields() {

		return this;
	}
}



//! Section of interfaces for building objects



public interface IBuilderPostStart {


	/**
	 * Entry stage; its only move is to start the required fields.
	 */
	public IBuilderPostAsUser withFields();

}


public interface IBuilderPostAsUser {


/**
 * Required first name; it must come before the last name.
 */
public IUserBuilderWithFirstName withFirstName(String firstName);

}


public interface IUserBuilderWithFirstName {

	/**
	 * Required last name, following the first name.
	 */
	public IUserBuilderWithLastName withLastName(String userLastName);

}


public interface IUserBuilderWithLastName {

	/**
	 * Required primary email, the last mandatory value.
	 */
	public IUserBuilderPrimaryEmail withPrimaryEmail(String userEmail);

}


/**
 * After the three required values the caller may finish at once or go on to optional fields, so
 * first name, last name and primary email are the minimum profile.
 */
public interface IUserBuilderPrimaryEmail {

	public IUserBuilderAnd and();
	public IUserBuilderOptionalFields getMoreOptionalFields();
	public UserProfile endUserCreateAndReturnUserObject();

}

/**
 * Exists only to let the chain read "and().getMoreOptionalFields()".
 */
public interface IUserBuilderAnd {
	public IUserBuilderOptionalFields getMoreOptionalFields();

}

/**
 * Every setter returns this same interface, so optional values chain in any order and count until
 * the end call.
 */
public interface IUserBuilderOptionalFields {

	public IUserBuilderOptionalFields withPrimaryPhoneNo(String phoneNo);

	public IUserBuilderOptionalFields withSecondaryPhoneNo(String type , String number);

	public IUserBuilderOptionalFields withSecondaryEmail(String type , String email);

	public IUserBuilderOptionalFields withAvatar(String avatarLink);

	public IUserBuilderOptionalFields intitutionWithOrgName(String organizationName);

	public IUserBuilderOptionalFields withcoverPhoto(String coverPhoto);

	public IUserBuilderOptionalFields withlocation(LocationSingleObject locationObj);

	public IUserBuilderOptionalFields withlanguage(String language);

	public IUserBuilderOptionalFields withinterests(String type, String body);

	public IUserBuilderOptionalFields withaboutMini(String input);

	public IUserBuilderOptionalFields withaboutBig(String input);

	public IUserBuilderOptionalFields withexternalAccounts(String type, String info);

	public IUserBuilderOptionalFields withBookmarks(String type, String title, String address);

	public IUserBuilderOptionalFields witheducation(EducationTopLevelObject educationObj);

	public IUserBuilderOptionalFields withemployment(EmploymentSingleObject employmentObj);

	public IUserBuilderOptionalFields withFullProfile(String profile);

	public IUserBuilderOptionalFields isPhoneValidated(boolean validate);

	public IUserBuilderOptionalFields withTimeZone(String timeZone);

	public IUserBuilderOptionalFields withStatus(String status);

    /**
     * Finishes the chain from the optional stage and returns the profile.
     */
    public UserProfile endUserCreateAndReturnUserObject();
}


}
