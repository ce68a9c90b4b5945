/*
 * Builds a location object through a staged fluent chain that begins with withType, then pairs
 * and() with one address field setter at a time, ending whenever getObject is called.
 * ExpressionBuilder implements all nine stage interfaces and returns itself. The interfaces
 * therefore only dictate legal call order, while every write lands in one LocationSingleObject.
 * The result is what the education and employment builders accept through withLocation.
 */
package com.melvivik.qa.apex.whittakerV2.builders;

import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.LocationSingleObject;

/**
 * Builder to construct a Location call object structure.
 *
 */
public class LocationObjectBuilder {
	
	/**
	 * Field menu reached via and(): fields may be set in any order and any may be skipped, since
	 * each setter returns a stage that leads back here or to getObject.
	 */
	public static interface IBuilderPostAnd{ 
		
		public ILocationBuilderWithAddressOne withAddressOne(String addressOne);
		public ILocationBuildertWithAddressTwo withAddressTwo(String addressTwo);
		public ILocationBuilderWithCity withCity(String city);
		public ILocationBuilderWithState withState(String state);
		public ILocationBuilderWithCountry withCountry(String country);
		public ILocationBuilderWithPostalCode withPostalCode(String code);
		
		}
	
	public static interface IBuilderPostWithType{
		
		public IBuilderPostAnd and();
		public LocationSingleObject getObject();
	}
	
	/**
	 * Entry stage: the location type must be set before any address field can be reached.
	 */
	public static interface IBuilderPostStart{
		public IBuilderPostWithType withType(String type); 
	}
	
	public static interface ILocationBuilderWithAddressOne{
		
		public IBuilderPostAnd and();
		public LocationSingleObject getObject();
	}
	
	public static interface ILocationBuildertWithAddressTwo{
		
		public IBuilderPostAnd and();
		public LocationSingleObject getObject();
	}
	
	
	public static interface ILocationBuilderWithCity{
		
		public IBuilderPostAnd and();
		public LocationSingleObject getObject();
	}
	
	public static interface ILocationBuilderWithState{
		
		public IBuilderPostAnd and();
		public LocationSingleObject getObject();
	}
	
	public static interface ILocationBuilderWithCountry{
		
		public IBuilderPostAnd and();
		public LocationSingleObject getObject();
	}
	
	public static interface ILocationBuilderWithPostalCode{
		
		public IBuilderPostAnd and();
		public LocationSingleObject getObject();
	}
	
	public static class ExpressionBuilder implements IBuilderPostStart, IBuilderPostWithType, IBuilderPostAnd, ILocationBuilderWithAddressOne, ILocationBuilderWithCity, ILocationBuilderWithCountry, ILocationBuilderWithPostalCode, ILocationBuilderWithState, ILocationBuildertWithAddressTwo{
		
		/**
		 * @deprecated use no-args builder.
		 */
		@Deprecated
		public ExpressionBuilder(EnvironmentType env){
			
		}
		/**
		 * Created at declaration, so either constructor starts from a fresh object; the deprecated
		 * constructor ignores its environment argument.
		 */
		private LocationSingleObject location = new LocationSingleObject();
		
		public ExpressionBuilder(){
		}
		

		public ILocationBuilderWithAddressOne withAddressOne(String addressOne) {
			this.location.setAddress1(addressOne);
			return this;
		}

		public ILocationBuildertWithAddressTwo withAddressTwo(String addressTwo) {
			this.location.setAddress2(addressTwo);
			return this;
		}

		public IBuilderPostAnd and(){
			return this;
		}

		/**
		 * Hands back the builder's own instance, so later calls still modify it, and a setter
		 * called twice keeps only its last value.
		 */
		public LocationSingleObject getObject(){
			return this.location;
		}

		public IBuilderPostWithType withType(String locationType) {
			
			this.location.setType(locationType);
			return this;
		}

		public ILocationBuilderWithCity withCity(String city) {
			this.location.setCity(city);
			return this;
		}

		public ILocationBuilderWithState withState(String state) {
			
			this.location.setState(state);
			return this;
		}

		public ILocationBuilderWithCountry withCountry(String country) {
			
			this.location.setCountry(country);
			return this;
		}

		/**
		 * Passes the string straight to setPostalCode; no format or null check is made here.
		 */
		public ILocationBuilderWithPostalCode withPostalCode(String pincode) {

			this.location.setPostalCode(pincode);
			return this;
		}

	}

}
