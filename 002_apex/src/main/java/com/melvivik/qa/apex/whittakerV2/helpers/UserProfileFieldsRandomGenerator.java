/*
 * Fills a UserProfile with random data at construction time, so a single new instance can be sent
 * directly as a create-user request body. Scalar fields are set from RandomStringGeneratorHelper
 * strings, emails, phone numbers and booleans. Each list field (emails, phone numbers, languages,
 * external accounts, interests, bookmarks, education, employment) is built by a loop whose length
 * is drawn from randomNumber. Education entries carry nested lists of concentrations and courses,
 * each with its own random count. Nothing is generated after construction, so the values stay
 * fixed for the life of the object.
 */
package com.melvivik.qa.apex.whittakerV2.helpers;

import com.melvivik.qa.apex.whittakerV2.serializedobjects.BookmarksSingleObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.ConcentrationSingleObject;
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
import java.util.List;

import org.apache.commons.lang.RandomStringUtils;

public class UserProfileFieldsRandomGenerator extends UserProfile{
	/**
	 * Instance field initializers run before the constructor body, so this helper is ready by the
	 * time the first setter below uses it.
	 */
	RandomStringGeneratorHelper randomStringGeneratorHelper = new RandomStringGeneratorHelper();
	
	public UserProfileFieldsRandomGenerator()
	{
		
		this.setEmail(this.randomStringGeneratorHelper.generateEmailId());
		this.setFirstName(this.randomStringGeneratorHelper.generateRandomString(5, RandomStringGeneratorHelper.Mode.ALPHALOWER));
		this.setLastName(this.randomStringGeneratorHelper.generateRandomString(5, RandomStringGeneratorHelper.Mode.ALPHALOWER));
		String avatar = "http://www.".concat(RandomStringUtils.randomAlphabetic(6)).concat(".com/").concat(RandomStringUtils.randomAlphabetic(5)).concat(".png");
		this.setAvatar(avatar);
		this.setPhoneNumber(this.randomStringGeneratorHelper.randomPhoneNumber());
		InstitutionObject institution = new InstitutionObject();
		institution.setOrganizationName(this.randomStringGeneratorHelper.generateRandomString(10, RandomStringGeneratorHelper.Mode.ALPHALOWER));
		this.setInstitution(institution);
		String coverphoto = "http://www.".concat(RandomStringUtils.randomAlphabetic(6)).concat(".com/").concat(RandomStringUtils.randomAlphabetic(5)).concat(".png");
		this.setCoverPhoto(coverphoto);
		this.setAboutMini(this.randomStringGeneratorHelper.generateRandomString(15, RandomStringGeneratorHelper.Mode.ALPHALOWER));
		this.setAboutBig(this.randomStringGeneratorHelper.generateRandomString(20, RandomStringGeneratorHelper.Mode.ALPHALOWER));
		// The privacy value is a random five-letter lowercase string, like the other text fields.
		this.setPrivacyFullProfile(this.randomStringGeneratorHelper.generateRandomString(5, RandomStringGeneratorHelper.Mode.ALPHALOWER));
		this.setValidatedPhone(this.randomStringGeneratorHelper.randomBoolean());
		this.setValidatedPhone(this.randomStringGeneratorHelper.randomBoolean());
		
		// ctr is declared once and reused by each later top-level loop; every for header resets it
		// to 0. If randomNumber returns zero or less, the loop body never runs and the list is
		// left empty.
		int emailcount, ctr = 0;		
		emailcount = this.randomStringGeneratorHelper.randomNumber(3,1);
			
		// Each list is built locally and then handed over in one setter call, which replaces any
		// earlier list on the profile.
		List<EmailSingleObject> allEmailsOfUser = new LinkedList<EmailSingleObject>();
		
	    for(ctr = 0; ctr < emailcount; ctr++)
	    {
	    	EmailSingleObject emailOfUser = new EmailSingleObject();
	    	String email1 =  this.randomStringGeneratorHelper.generateEmailId();
	    	// Every entry gets its own generated address and type, drawn separately from the
	    	// primary email set earlier, so the list may or may not include the primary address.
	    	emailOfUser.setType(this.randomStringGeneratorHelper.generateRandomString(5, RandomStringGeneratorHelper.Mode.ALPHALOWER));
	    	emailOfUser.setEmail(email1);
	    	allEmailsOfUser.add(emailOfUser);
	    }
	    this.setEmails(allEmailsOfUser);
	    
	    // Each phone entry pairs a random five-letter type with its own randomPhoneNumber value,
	    // drawn separately from the single phone number set earlier.
	    int phoneNumberCount = this.randomStringGeneratorHelper.randomNumber(4,1);
  	    List<PhoneNumberSingleObject> allPhoneNumbersOfUser = new LinkedList<PhoneNumberSingleObject>();
  	    
  	    for (ctr = 0; ctr < phoneNumberCount; ctr++)
  	    {
  	    	PhoneNumberSingleObject phoneNumberOfUser = new PhoneNumberSingleObject();
  	    	String randomPhoneNumberOfUser = this.randomStringGeneratorHelper.randomPhoneNumber();
  	    	phoneNumberOfUser.setType(this.randomStringGeneratorHelper.generateRandomString(5, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    	phoneNumberOfUser.setNumber(randomPhoneNumberOfUser);
  	    	allPhoneNumbersOfUser.add(phoneNumberOfUser);
  	    }
  	    this.setPhoneNumbers(allPhoneNumbersOfUser);
  	    
  	    // Only one location is created. The postal code uses NUMERIC mode, so it is five digits,
  	    // while the other location fields are lowercase letters.
  	    LocationSingleObject location = new LocationSingleObject();
  	    location.setType(this.randomStringGeneratorHelper.generateRandomString(6, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    location.setCity(this.randomStringGeneratorHelper.generateRandomString(6, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    location.setState(this.randomStringGeneratorHelper.generateRandomString(5, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    location.setCountry(this.randomStringGeneratorHelper.generateRandomString(5, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    location.setAddress1(this.randomStringGeneratorHelper.generateRandomString(20, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    location.setAddress2(this.randomStringGeneratorHelper.generateRandomString(20, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    location.setPostalCode(this.randomStringGeneratorHelper.generateRandomString(5, RandomStringGeneratorHelper.Mode.NUMERIC));
  	    this.setLocation(location);

  	    // Languages are stored as bare six-letter strings rather than typed objects.
  	    int languageCount = this.randomStringGeneratorHelper.randomNumber(4,1);
  	    List<String> languages = new LinkedList<String>();
  	    
  	    for(ctr = 0; ctr < languageCount; ctr++)
  	    {
  	    	languages.add(this.randomStringGeneratorHelper.generateRandomString(6, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    }
  	    this.setLanguages(languages);
  	    
  	    // Each account has a five-letter type and fifteen-letter info.
  	    int externalAccountCount = this.randomStringGeneratorHelper.randomNumber(4,1);
  	    List<ExternalAccountsSingleObject> allExternalAccountsOfUser = new LinkedList<ExternalAccountsSingleObject>();
  	    
  	    for(ctr = 0; ctr < externalAccountCount; ctr++)
  	    {
  	    	ExternalAccountsSingleObject externalAccountOfUser = new ExternalAccountsSingleObject();
  	    	externalAccountOfUser.setType(this.randomStringGeneratorHelper.generateRandomString(5, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    	externalAccountOfUser.setInfo(this.randomStringGeneratorHelper.generateRandomString(15, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    	allExternalAccountsOfUser.add(externalAccountOfUser);
  	    }
  	    this.setExternalAccounts(allExternalAccountsOfUser);
  	    
  	    
  	    // Each interest has a five-letter type and a seven-letter body.
  	    int interestCount = this.randomStringGeneratorHelper.randomNumber(4, 1);
  	    List<InterestSingleObject> allInterestsOfUser = new LinkedList<InterestSingleObject>();
  	    
  	    for(ctr=0; ctr < interestCount; ctr++)
  	    {
  	    	InterestSingleObject interestOfUser = new InterestSingleObject();
  	    	interestOfUser.setType(this.randomStringGeneratorHelper.generateRandomString(5, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    	interestOfUser.setBody(this.randomStringGeneratorHelper.generateRandomString(7, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    	allInterestsOfUser.add(interestOfUser);
  	    }
  	    this.setInterests(allInterestsOfUser);  	    	    
 
  	    int bookmarksCount = this.randomStringGeneratorHelper.randomNumber(4, 1);
  	    List<BookmarksSingleObject> allBookmarksOfUser = new LinkedList<BookmarksSingleObject>();
  	    
  	    for (ctr=0; ctr<bookmarksCount;ctr++)
  	    {
  	    	BookmarksSingleObject bookmarksOfUser = new BookmarksSingleObject();
  	    	// The name is generated first and used both as the title and as the last path segment
  	    	// of the address, so the two always match. The address is 11+6+5+10 = 32 characters
  	    	// long.
  	    	String bookmarksName = this.randomStringGeneratorHelper.generateRandomString(10, RandomStringGeneratorHelper.Mode.ALPHALOWER);
  	    	bookmarksOfUser.setType(this.randomStringGeneratorHelper.generateRandomString(6, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    	bookmarksOfUser.setAddress("http://www.".concat(RandomStringUtils.randomAlphabetic(6)).concat(".com/").concat(bookmarksName));
  	    	bookmarksOfUser.setTitle(bookmarksName);
  	    	allBookmarksOfUser.add(bookmarksOfUser);
  	    	
  	    }
  	    this.setBookmarks(allBookmarksOfUser);
        
  	    int educationCount = this.randomStringGeneratorHelper.randomNumber(4, 1);
  	    List<EducationTopLevelObject> educationCollectionofUser = new LinkedList<EducationTopLevelObject>();
  	    
  	    // For every education entry, the concentration count and the course count are drawn
  	    // independently. The inner loops use their own counters i and j, because reusing ctr would
  	    // overwrite the outer loop's position and end it early.
  	    for(ctr = 0; ctr < educationCount; ctr++)
  	    {
  	    	EducationTopLevelObject educationOfUser = new EducationTopLevelObject();
  	    	educationOfUser.setInstitution(this.randomStringGeneratorHelper.generateRandomString(8, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    	educationOfUser.setStatus(this.randomStringGeneratorHelper.generateRandomString(7, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    	
  	    	int concentrationCount = this.randomStringGeneratorHelper.randomNumber(4, 1);
  	    	List<ConcentrationSingleObject> concentrationCollectionOfUser = new LinkedList<ConcentrationSingleObject>();
  	    	
  	    	for(int i=0;i<concentrationCount;i++)
  	    	{
  	    		ConcentrationSingleObject concentrationOfUser = new ConcentrationSingleObject();
  	    		concentrationOfUser.setType(this.randomStringGeneratorHelper.generateRandomString(5, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    		concentrationOfUser.setLabel(this.randomStringGeneratorHelper.generateRandomString(8, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    		
  	    		concentrationCollectionOfUser.add(concentrationOfUser);
  	    	}
  	    	
  	    	educationOfUser.setConcerntrations(concentrationCollectionOfUser);
  	    	
  	    	int courseCount = this.randomStringGeneratorHelper.randomNumber(4, 1);
  	    	List<String> allCoursesOfUser = new LinkedList<String>();
  	    	
  	    	for (int j=0;j<courseCount;j++)
  	    	{
  	    		allCoursesOfUser.add(this.randomStringGeneratorHelper.generateRandomString(6, RandomStringGeneratorHelper.Mode.ALPHALOWER));		
  	    	}
  	    	educationOfUser.setCourses(allCoursesOfUser);
  	    	
  	    	educationCollectionofUser.add(educationOfUser);
  	    }
  	    this.setEducation(educationCollectionofUser);
  	    
	    // Only job title and company are filled in; employment entries get no dates or location.
	    int emcount = this.randomStringGeneratorHelper.randomNumber(4, 1);
	    List<EmploymentSingleObject> allEmploymentsOfUser = new LinkedList<EmploymentSingleObject>();
	    
	    for (int m=0;m<emcount;m++)
	    {
	    	EmploymentSingleObject employmentOfUser = new EmploymentSingleObject();
	    	employmentOfUser.setJobTitle(this.randomStringGeneratorHelper.generateRandomString(6, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    	employmentOfUser.setCompany(this.randomStringGeneratorHelper.generateRandomString(6, RandomStringGeneratorHelper.Mode.ALPHALOWER));
  	    	allEmploymentsOfUser.add(employmentOfUser);
	    }
	    this.setEmployment(allEmploymentsOfUser);
		
	}
}
