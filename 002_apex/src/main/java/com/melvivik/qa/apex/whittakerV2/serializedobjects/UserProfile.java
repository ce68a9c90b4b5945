package com.melvivik.qa.apex.whittakerV2.serializedobjects;

import java.util.List;

/**
 * Holder for profile fields. Lists and nested objects stay null until set, and the getters return
 * the stored references directly, not copies.
 */
public class UserProfile {
	private String firstName;
	private String lastName;
	private String avatar;
	private String email;
	private List<EmailSingleObject> emails;
	private String phoneNumber;
	private List<PhoneNumberSingleObject> phoneNumbers;
	private InstitutionObject institution;
	private String coverPhoto;
	private LocationSingleObject location;
	private List<String> languages;
	private List<InterestSingleObject> interests;
	private List<BookmarksSingleObject> bookmarks;
	private String aboutMini;
	private String aboutBig;
	private List<ExternalAccountsSingleObject> externalAccounts;
	private List<EducationTopLevelObject> education;
	private List<EmploymentSingleObject> employment;
	private String privacyFullProfile;
	/**
	 * Primitive, so it reads false until set, even when no value was ever supplied.
	 */
	private boolean validatedPhone;
	private String timeZone;
	private String status;

	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return this.firstName;							
	}

	/**
	 * @param firstName
	 *            the firstName to set
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @return the lastName
	 */
	public String getLastName() {
		return this.lastName;
	}

	/**
	 * @param lastName
	 *            the lastName to set
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * @return the avatar
	 */
	public String getAvatar() {
		return this.avatar;
	}

	/**
	 * @param avatar
	 *            the avatar to set
	 */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return this.email;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the phoneNumber
	 */
	public String getPhoneNumber() {
		return this.phoneNumber;
	}

	/**
	 * @param phoneNumber
	 *            the phoneNumber to set
	 */
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * @return the institution
	 */
	public InstitutionObject getInstitution() {
		return this.institution;
	}

	/**
	 * @param list
	 *            the institution to set
	 */
	public void setInstitution(InstitutionObject list) {
		this.institution = list;
	}

	/**
	 * @return the coverPhoto
	 */
	public String getCoverPhoto() {
		return this.coverPhoto;
	}

	/**
	 * @param coverPhoto
	 *            the coverPhoto to set
	 */
	public void setCoverPhoto(String coverPhoto) {
		this.coverPhoto = coverPhoto;
	}

	/**
	 * @return the location
	 */
	public LocationSingleObject getLocation() {
		return this.location;
	}

	/**
	 * @param location
	 *            the location to set
	 */
	public void setLocation(LocationSingleObject location) {
		this.location = location;
	}

	/**
	 * @return the languages
	 */
	public List<String> getLanguages() {
		return this.languages;
	}

	/**
	 * @param languages
	 *            the languages to set
	 */
	public void setLanguages(List<String> languages) {
		this.languages = languages;
	}

	/**
	 * @return the aboutMini
	 */
	public String getAboutMini() {
		return this.aboutMini;
	}

	/**
	 * @param aboutMini
	 *            the aboutMini to set
	 */
	public void setAboutMini(String aboutMini) {
		this.aboutMini = aboutMini;
	}

	/**
	 * @return the aboutBig
	 */
	public String getAboutBig() {
		return this.aboutBig;
	}

	/**
	 * @param aboutBig
	 *            the aboutBig to set
	 */
	public void setAboutBig(String aboutBig) {
		this.aboutBig = aboutBig;
	}

	/**
	 * @return the emails
	 */
	public List<EmailSingleObject> getEmails() {
		return this.emails;
	}

	/**
	 * @param emails the emails to set
	 */
	public void setEmails(List<EmailSingleObject> emails) {
		this.emails = emails;
	}

	/**
	 * @return the phoneNumbers
	 */
	public List<PhoneNumberSingleObject> getPhoneNumbers() {
		return this.phoneNumbers;
	}

	/**
	 * @param phoneNumbers the phoneNumbers to set
	 */
	public void setPhoneNumbers(List<PhoneNumberSingleObject> phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	/**
	 * @return the interests
	 */
	public List<InterestSingleObject> getInterests() {
		return this.interests;
	}

	/**
	 * @param interests the interests to set
	 */
	public void setInterests(List<InterestSingleObject> interests) {
		this.interests = interests;
	}

	/**
	 * @return the bookmarks
	 */
	public List<BookmarksSingleObject> getBookmarks() {
		return this.bookmarks;
	}

	/**
	 * @param bookmarks the bookmarks to set
	 */
	public void setBookmarks(List<BookmarksSingleObject> bookmarks) {
		this.bookmarks = bookmarks;
	}

	/**
	 * @return the externalAccounts
	 */
	public List<ExternalAccountsSingleObject> getExternalAccounts() {
		return this.externalAccounts;
	}

	/**
	 * @param externalAccounts the externalAccounts to set
	 */
	public void setExternalAccounts(
			List<ExternalAccountsSingleObject> externalAccounts) {
		this.externalAccounts = externalAccounts;
	}

	/**
	 * @return the education
	 */
	public List<EducationTopLevelObject> getEducation() {
		return this.education;
	}

	/**
	 * @param education the education to set
	 */
	public void setEducation(List<EducationTopLevelObject> education) {
		this.education = education;
	}

	/**
	 * @return the employment
	 */
	public List<EmploymentSingleObject> getEmployment() {
		return this.employment;
	}

	/**
	 * @param employment the employment to set
	 */
	public void setEmployment(List<EmploymentSingleObject> employment) {
		this.employment = employment;
	}

	/**
	 * @return the privacyFullProfile
	 */
	public String getPrivacyFullProfile() {
		return this.privacyFullProfile;
	}

	/**
	 * @param privacyFullProfile the privacyFullProfile to set
	 */
	public void setPrivacyFullProfile(String privacyFullProfile) {
		this.privacyFullProfile = privacyFullProfile;
	}

	/**
	 * @return the validatedPhone
	 */
	public boolean isValidatedPhone() {
		return this.validatedPhone;
	}

	/**
	 * @param validatedPhone the validatedPhone to set
	 */
	public void setValidatedPhone(boolean validatedPhone) {
		this.validatedPhone = validatedPhone;
	}

	/**
	 * @return the timeZone
	 */
	public String getTimeZone() {
		return this.timeZone;
	}

	/**
	 * @param timeZone the timeZone to set
	 */
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return this.status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * When emails, languages, interests, bookmarks or externalAccounts is null or empty, or
	 * institution is null, that line shows "null" instead.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("firstName: " + this.getFirstName() + "\n");
		sb.append("lastName: " + this.getLastName() + "\n");
		sb.append("avatar: " + this.getAvatar() + "\n");
		sb.append("email: " + this.getEmail() + "\n");
		// Only the first email is printed and later entries are skipped. The languages, interests,
		// bookmarks and externalAccounts lines below work the same way.
		sb.append("emails: " + first(this.getEmails()) + "\n");
		sb.append("phoneNumber: " + this.getPhoneNumber() + "\n");
		// This line prints the whole list through its own toString, so an unset list shows as
		// "null" instead of throwing.
		sb.append("phoneNumbers: " + this.getPhoneNumbers() + "\n");
		// Only the organization name is shown, not the whole institution object.
		sb.append("institution: " + (this.getInstitution() == null ? null : this.getInstitution().getOrganizationName()) + "\n");
		sb.append("coverPhoto: " + this.getCoverPhoto() + "\n");
		sb.append("location: " + this.getLocation() + "\n");
		sb.append("languages: " + first(this.getLanguages()) + "\n");
		sb.append("interests: " + first(this.getInterests()) + "\n");
		sb.append("bookmarks: " + first(this.getBookmarks()) + "\n");
		sb.append("aboutMini: " + this.getAboutMini() + "\n");
		sb.append("aboutBig: " + this.getAboutBig() + "\n");
		sb.append("externalAccounts: " + first(this.getExternalAccounts()) + "\n");
		sb.append("education: " + this.getEducation() + "\n");
		sb.append("employment: " + this.getEmployment() + "\n");
		sb.append("privacyFullProfile: " + this.getPrivacyFullProfile() + "\n");
		sb.append("validatedPhone: " + this.isValidatedPhone() + "\n");
		sb.append("timeZone: " + this.getTimeZone() + "\n");
		sb.append("status: " + this.getStatus() + "\n");
		return sb.toString();
	}

	private static Object first(List<?> list) {
		return list == null || list.isEmpty() ? null : list.get(0);
	}
}
