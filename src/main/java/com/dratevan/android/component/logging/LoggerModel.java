package com.dratevan.android.component.logging;

/**
 * The Class LoggerModel : Contain the to and from while executing query for
 * Message body
 * 
 */
public class LoggerModel {

	/** The rid. */
	private int		rid;

	/** The data. */
	private String	data;

	/**
	 * Gets the rid.
	 * 
	 * @return the rid
	 */
	public int getRid() {
		return rid;
	}

	/**
	 * Gets the data.
	 * 
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * Sets the rid.
	 * 
	 * @param rid
	 *            the new rid
	 */
	public void setRid(int rid) {
		this.rid = rid;
	}

	/**
	 * Sets the data.
	 * 
	 * @param data
	 *            the new data
	 */
	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Prints the whole data value without shortening, so large rows give long output.
		return "LoggerModel [rid=" + rid + ", data=" + data + "]";
	}

}
