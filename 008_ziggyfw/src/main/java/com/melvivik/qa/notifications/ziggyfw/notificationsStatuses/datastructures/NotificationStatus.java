package com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures;

/**
 * A delivery status notification as a provider posts it to the notification statuses endpoint:
 * the message envelope of the provider's notification topic. CreateNotificationStatusExecutor
 * writes it with PascalCase keys (Type, MessageId, TopicArn, Message, Timestamp).
 */
public class NotificationStatus {

	private String type;
	private String messageId;
	private String topicArn;
	private String message;
	private String timestamp;

	public NotificationStatus() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getTopicArn() {
		return topicArn;
	}

	public void setTopicArn(String topicArn) {
		this.topicArn = topicArn;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
