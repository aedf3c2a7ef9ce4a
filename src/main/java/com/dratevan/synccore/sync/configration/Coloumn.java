package com.dratevan.synccore.sync.configration;

/**
 * Plain holder for one column's name and type strings. The no-argument constructor leaves both
 * fields null until their setters are called.
 */
public class Coloumn
{
	private String coloumNames; 
	private String coloumnTypes;
	public Coloumn()
	{
		
	}
	public Coloumn(String coloum_Names,String coloumn_Types)
	{
		super();
		this.coloumNames = coloum_Names;
		this.coloumnTypes = coloumn_Types;
	}
	public String getColoumNames() {
		return coloumNames;
	}
	public void setColoumNames(String coloumNames) {
		this.coloumNames = coloumNames;
	}
	public String getColoumnTypes() {
		return coloumnTypes;
	}
	public void setColoumnTypes(String coloumnTypes) {
		this.coloumnTypes = coloumnTypes;
	}
	
	@Override
	public String toString() {
		return "Coloumn [coloumNames=" + coloumNames + ", coloumnTypes=" + coloumnTypes + "]";
	}
	
	
}
