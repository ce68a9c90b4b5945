package com.melvivik.qa.common.utilities;

import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;

/**
 * Static helpers that read mail over IMAPS and print message bodies as plain text.
 */
public class MailUtil {

	private final static Logger logger = Logger.getLogger(MailUtil.class);

	private static final String username = "";
	private static final String password = "";

	private MailUtil() {
	}

	/**
	 * This method uses Jsoup to parse the given HTML string to text
	 * 
	 * @param html
	 * @return
	 */
	private static String html2text(String html) {
		return Jsoup.parse(html).text();
	}

	/**
	 * This method prints the body while extracting messages from Mail
	 * 
	 * @param p
	 * @throws Exception
	 */
	public static void print(Part p) throws Exception {

		String ct = p.getContentType();
		System.out.println(ct);

		// Plain text also goes through Jsoup, which collapses whitespace, so line breaks are lost.
		if (p.isMimeType("text/plain") && !p.isMimeType("text/html")) {
			System.out.println(html2text(p.getContent().toString()));

		} else if (p.isMimeType("Multipart/*")) {
			// Each body part is printed recursively, so nested multiparts are walked to the
			// leaves.
			Multipart obj = (Multipart) p.getContent();
			int count = obj.getCount();
			for (int j = 0; j < count; j++)
				print(obj.getBodyPart(j));

		} else if (p.isMimeType("message/rfc822")) {
			print((Part) p.getContent());

		} else if (p.isMimeType("text/html")) {
			Object s = p.getContent();
			// HTML content that is not a String is skipped without output.
			if (s instanceof String)
				System.out.println(html2text((String) s));

		} else {
			Object o = p.getContent();
			if (o instanceof String) {
				System.out.println(html2text((String) o));
			} else {
				System.out.println("unknown type");
			}
		}
	}

	/**
	 * This method get all the messages from a given folder
	 * 
	 * @param username
	 * @param password
	 * @param folder
	 * @return
	 * @throws MessagingException
	 */
	public static Message[] getAllMessages(String username, String password,
			String folder) throws MessagingException {

		Message[] messages = null;

		// create properties field
		Properties props = System.getProperties();
		// System.getProperties returns the JVM-wide properties object, so this setting applies to
		// the whole process.
		props.setProperty("mail.store.protocol", "imaps");

		// A new session on each call, so the current properties (mail.imaps.port and others) apply.
		Session session = Session.getInstance(props, null);
		Store store = session.getStore("imaps");
		store.connect(props.getProperty("mail.imaps.host", "imap.gmail.com"), username, password);

		System.out.println(store);
		Folder inbox = store.getFolder(folder);
		// The store and folder are left open. The returned messages fetch their content from this
		// folder, so it must stay open while they are printed.
		inbox.open(Folder.READ_ONLY);

		// Get Messages
		messages = inbox.getMessages();

		// The result is never null; an empty folder gives an empty array.
		return (messages.length > 0) ? messages : new Message[0];
	}

	/**
	 * This method gets all messages from the inbox
	 * 
	 * @param username
	 * @param password
	 * @return
	 * @throws MessagingException
	 */
	public static Message[] getAllMessagesInbox(String username, String password)
			throws MessagingException {
		return getAllMessages(username, password, "Inbox");
	}

	public static void main(String[] args) throws Exception {
		try {

			Message[] messages = getAllMessagesInbox(username, password);

			for (Message message : messages) {
				print(message);
				System.out.println("------------------------------");
			}
		} catch (MessagingException e) {
			// Every MessagingException lands here, not only authentication failures.
			System.out.println("Invalid credentials");
			e.printStackTrace();
		}
	}
}
