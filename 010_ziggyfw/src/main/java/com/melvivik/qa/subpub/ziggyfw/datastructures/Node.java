/*
 * Holds one broker node's status as read from a json-simple object: name, version, start time,
 * uptime, message counters, watched subscription count and REST status. isEmpty, validateEquals
 * and validateState implement the Validatable checks over these values. The watched subscription
 * and reconnection lists start empty, and fromJson does not fill them. Status builds one Node for
 * each entry in its up and down arrays.
 */
package com.melvivik.qa.subpub.ziggyfw.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.json.simple.JSONObject;

public class Node extends Validatable {

	private String name;
	private String version;
	private Date startTime;
	private long uptimeSeconds;
	private long numberOfMessagesPosted;
	private long numberOfMessagesDelivered;
	private long numberOfFailedDeliveries;
	private long numberOfWatchedSubscriptions;
	private String restStatus;
	private List<?> watchedSubscriptions;
	private List<?> processesAwaitingBrokerReconnection;
	
	/**
	 * Starts both lists as empty lists so their getters do not return null until a setter replaces
	 * them.
	 */
	public Node() {
		setWatchedSubscriptions(new ArrayList<Object>());
		setProcessesAwaitingBrokerReconnection(new ArrayList<Object>());
	}
	
	public Node(JSONObject jsonObject) {
		// this() runs first so the lists exist before fromJson fills the remaining fields.
		this();
		fromJson(jsonObject);
	}
	
	public void fromJson(JSONObject jsonObject) {
		
		// Keys mix camelCase ("startTime") and snake_case ("uptime_seconds"). json-simple parses
		// integers as Long, which matches the casts. A missing counter key yields null, and
		// unboxing it into the long setter throws NullPointerException, so every counter key must
		// be present.
		setName((String) jsonObject.get("name"));
		setVersion((String) jsonObject.get("version"));
		String startTimeString = (String) jsonObject.get("startTime");
		// A missing or blank start time leaves startTime unchanged, which is null on a fresh Node.
		// Otherwise the xsd:dateTime text is parsed to a Calendar and converted to a Date.
		if (StringUtils.isNotBlank(startTimeString)) {
			setStartTime(DatatypeConverter.parseDateTime(startTimeString).getTime());
		}
		setUptimeSeconds((Long) jsonObject.get("uptime_seconds"));
		setNumberOfMessagesPosted((Long) jsonObject.get("num_messages_posted"));
		setNumberOfMessagesDelivered((Long) jsonObject.get("num_messages_delivered"));
		setNumberOfFailedDeliveries((Long) jsonObject.get("num_failed_deliveries"));
		setNumberOfWatchedSubscriptions((Long) jsonObject.get("num_watched_subscriptions"));
		setRestStatus((String) jsonObject.get("rest_status"));
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public long getUptimeSeconds() {
		return uptimeSeconds;
	}

	public void setUptimeSeconds(long uptimeSeconds) {
		this.uptimeSeconds = uptimeSeconds;
	}

	public long getNumberOfMessagesPosted() {
		return numberOfMessagesPosted;
	}

	public void setNumberOfMessagesPosted(long numberOfMessagesPosted) {
		this.numberOfMessagesPosted = numberOfMessagesPosted;
	}

	public long getNumberOfMessagesDelivered() {
		return numberOfMessagesDelivered;
	}

	public void setNumberOfMessagesDelivered(long numberOfMessagesDelivered) {
		this.numberOfMessagesDelivered = numberOfMessagesDelivered;
	}

	public long getNumberOfFailedDeliveries() {
		return numberOfFailedDeliveries;
	}

	public void setNumberOfFailedDeliveries(long numberOfFailedDeliveries) {
		this.numberOfFailedDeliveries = numberOfFailedDeliveries;
	}

	public long getNumberOfWatchedSubscriptions() {
		return numberOfWatchedSubscriptions;
	}

	public void setNumberOfWatchedSubscriptions(long numberOfWatchedSubscriptions) {
		this.numberOfWatchedSubscriptions = numberOfWatchedSubscriptions;
	}
	
	public String getRestStatus() {
		return restStatus;
	}

	public void setRestStatus(String restStatus) {
		this.restStatus = restStatus;
	}

	public List<?> getWatchedSubscriptions() {
		return watchedSubscriptions;
	}

	public void setWatchedSubscriptions(List<?> watchedSubscriptions) {
		this.watchedSubscriptions = watchedSubscriptions;
	}

	public List<?> getProcessesAwaitingBrokerReconnection() {
		return processesAwaitingBrokerReconnection;
	}

	public void setProcessesAwaitingBrokerReconnection(List<?> processesAwaitingBrokerReconnection) {
		this.processesAwaitingBrokerReconnection = processesAwaitingBrokerReconnection;
	}

	@Override
	public boolean isEmpty() {
		if (!(StringUtils.isNotBlank(getName()) ||
			  StringUtils.isNotBlank(getRestStatus()) ||
			  StringUtils.isNotBlank(getVersion()))) {

			// Empty means name, REST status and version are all blank and every counter is zero or
			// negative. Start time and the two lists are not consulted.
			if (getUptimeSeconds() <= 0 &&
				getNumberOfMessagesPosted() <= 0 &&
				getNumberOfMessagesDelivered() <= 0 &&
				getNumberOfFailedDeliveries() <= 0 &&
				getNumberOfWatchedSubscriptions() <= 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
	
		Node node = (Node) obj;
		EqualsBuilder eb = new EqualsBuilder();
		// When the flag is false, a counter set to -1 on this expected object is skipped. Counters
		// default to 0, so a fresh expected Node still compares all four counters. For example,
		// expected posted=-1 and delivered=5 against actual posted=9 and delivered=5 passes.
		// Uptime is never compared.
		if (validateFieldsThatAreNullOnThis || getNumberOfMessagesDelivered() != -1) {
			eb.append(getNumberOfMessagesDelivered(), node.getNumberOfMessagesDelivered());
			if (!eb.isEquals()) {
				throw new ValidationException("MessagesDelivered", Long.toString(getNumberOfMessagesDelivered()), Long.toString(node.getNumberOfMessagesDelivered()));
			}
		}
		if (validateFieldsThatAreNullOnThis || getNumberOfMessagesPosted() != -1) {
			eb.append(getNumberOfMessagesPosted(), node.getNumberOfMessagesPosted());
			if (!eb.isEquals()) {
				throw new ValidationException("MessagesPosted", Long.toString(getNumberOfMessagesPosted()), Long.toString(node.getNumberOfMessagesPosted()));
			}
		}
		if (validateFieldsThatAreNullOnThis || getNumberOfFailedDeliveries() != -1) {
			eb.append(getNumberOfFailedDeliveries(), node.getNumberOfFailedDeliveries());
			if (!eb.isEquals()) {
				throw new ValidationException("FailedDeliveries", Long.toString(getNumberOfFailedDeliveries()), Long.toString(node.getNumberOfFailedDeliveries()));
			}
		}
		if (validateFieldsThatAreNullOnThis || getNumberOfWatchedSubscriptions() != -1) {
			eb.append(getNumberOfWatchedSubscriptions(), node.getNumberOfWatchedSubscriptions());
			if (!eb.isEquals()) {
				throw new ValidationException("WatchedSubscriptions", Long.toString(getNumberOfWatchedSubscriptions()), Long.toString(node.getNumberOfWatchedSubscriptions()));
			}
		}
	}

	@Override
	public void validateState() throws ValidationException {
		
		// Counters are checked in this order, and the first negative value throws.
		if (getUptimeSeconds() < 0) {
			throw new ValidationException("UptimeSeconds", ">=0", Long.toString(getUptimeSeconds()));
		}
		if (getNumberOfFailedDeliveries() < 0) {
			throw new ValidationException("FailedDeliveries", ">=0", Long.toString(getNumberOfFailedDeliveries()));
		}
		if (getNumberOfMessagesDelivered() < 0) {
			throw new ValidationException("MessagesDelivered", ">=0", Long.toString(getNumberOfMessagesDelivered()));	
		}
		if (getNumberOfMessagesPosted() < 0) {
			throw new ValidationException("MessagesPosted", ">=0", Long.toString(getNumberOfMessagesPosted()));
		}
		if (getNumberOfWatchedSubscriptions() < 0) {
			throw new ValidationException("WatchedSubscriptions", ">=0", Long.toString(getNumberOfWatchedSubscriptions()));
		}
		// Delivered may not exceed posted. With posted 3 and delivered 4, this check fails. Failed
		// deliveries and watched subscriptions are not checked against the other counters.
		if (getNumberOfMessagesDelivered() > getNumberOfMessagesPosted()) {
			throw new ValidationException("MessagesDelivered", "<=MessagesPosted", Long.toString(getNumberOfMessagesDelivered()));
		}
	}
}
