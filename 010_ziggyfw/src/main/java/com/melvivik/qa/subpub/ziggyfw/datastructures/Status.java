/*
 * Parses a status JSON object into the serving name, the current time and lists of up and down
 * Nodes, each built from its entry's "node" object. isEmpty looks only at the serving name and the
 * two lists. validateState delegates to each Node in turn.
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
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class Status extends Validatable {

	private String servedBy;
	private Date currentTime;
	private List<Node> upNodes;
	private List<Node> downNodes;
	
	/**
	 * The lists start empty and non-null because fromJson and isEmpty call size, clear and add on
	 * them without null checks.
	 */
	public Status() {
		setUpNodes(new ArrayList<Node>());
		setDownNodes(new ArrayList<Node>());
	}
	
	public Status(JSONObject jsonObject) {
		this();
		fromJson(jsonObject);
	}
	
	public void fromJson(JSONObject jsonObject) {
		
		setServedBy((String) jsonObject.get("served_by"));
		String currentTimeString = (String) jsonObject.get("currentTime");
		// A missing or blank currentTime leaves the previous value, which is null on a fresh
		// Status.
		if (StringUtils.isNotBlank(currentTimeString)) {
			setCurrentTime(DatatypeConverter.parseDateTime(currentTimeString).getTime());
		}
		// Clearing before refilling means a second fromJson call replaces the nodes instead of
		// appending to them. Both "up_nodes" and "down_nodes" must be present; a missing array is
		// null and makes the loop throw NullPointerException.
		getUpNodes().clear();
		JSONArray upNodes = (JSONArray) jsonObject.get("up_nodes");
		for (Object upNodeObject : upNodes) {
			JSONObject upNode = (JSONObject) upNodeObject;
			Node node = new Node((JSONObject) upNode.get("node"));
			getUpNodes().add(node);
		}
		getDownNodes().clear();		
		JSONArray downNodes = (JSONArray) jsonObject.get("down_nodes");
		for (Object downNodeObject : downNodes) {
			JSONObject downNode = (JSONObject) downNodeObject;
			Node node = new Node((JSONObject) downNode.get("node"));
			getDownNodes().add(node);
		}
	}
	
	public String getServedBy() {
		return servedBy;
	}
	
	public void setServedBy(String servedBy) {
		this.servedBy = servedBy;
	}

	public Date getCurrentTime() {
		return currentTime;
	}
	
	public void setCurrentTime(Date currentTime) {
		this.currentTime = currentTime;
	}
	
	public List<Node> getUpNodes() {
		return upNodes;
	}

	public void setUpNodes(List<Node> upNodes) {
		this.upNodes = upNodes;
	}

	public List<Node> getDownNodes() {
		return downNodes;
	}

	public void setDownNodes(List<Node> downNodes) {
		this.downNodes = downNodes;
	}

	@Override
	public boolean isEmpty() {
		// True only when servedBy is blank and both node lists are empty; currentTime is not
		// considered.
		if (!StringUtils.isNotBlank(getServedBy())) {
			if (getUpNodes().size() <= 0 &&
				getDownNodes().size() <= 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {

	}

	@Override
	public void validateState() throws ValidationException {
		
		// Up nodes are checked before down nodes, and the first Node whose validateState throws
		// ends the check.
		for (Node node : getUpNodes()) {
			node.validateState();
		}
		for (Node node : getDownNodes()) {
			node.validateState();
		}
	}
}
