/*
 * Runs the shared JSONParser on one sample response to show its three lookups. It reads the raw
 * text of the "data" array with getValue, splits that array into its top-level objects with
 * getArray, then asks for a key the sample does not contain.
 */
package com.dratevan.component.json.parser;

import com.dratevan.component.file.FileReader;

import java.util.Vector;

/**
 * Summary of JsonParserTest
 * 
 * JsonParserTest vector of JSON object
 * 
 */
public class JsonParserTest {

	/**
	 * vector object containing JSON object
	 * 
	 * @return void
	 */
	public static void main(String[] args) {

		// getInstance hands back the same object on each call, so the setJson below replaces
		// whatever json any other user of the singleton had set.
		IJSONParser jsonParser = JSONParser.getInstance();
		new FileReader();
		String json = "{\"message\":\"\",\"status\":\"success\",\"data\":[{\"id\":\"2065\",\"name\":\"BeatinOCTober\",\"dseCode\":\"test\",\"code\":\"BeatinOct\",\"circleCode\":\"4\",\"syncFlag\":\"A\"},{\"id\":\"2061\",\"name\":\"BeatinNovember\",\"dseCode\":\"test\",\"code\":\"BeatinNov\",\"circleCode\":\"4\",\"syncFlag\":\"A\"},{\"id\":\"2063\",\"name\":\"BeatinJanuary\",\"dseCode\":\"test\",\"code\":\"BeatinJan\",\"circleCode\":\"4\",\"syncFlag\":\"A\"},{\"id\":\"2064\",\"name\":\"BeatinFebruary\",\"dseCode\":\"test\",\"code\":\"BeatinFeb\",\"circleCode\":{\"id\":\"2065\",\"name\":\"BeatinOCTober\",\"dseCode\":\"test\",\"code\":\"BeatinOct\",\"circleCode\":\"4\",\"syncFlag\":\"A\"},\"syncFlag\":\"A\"}]}";

		jsonParser.setJson(json);

		// For an array key getValue returns the bracketed text with both '[' and ']', since the
		// end index is moved one past the matching ']'.
		String value = jsonParser.getValue("data");
		System.out.println(new StringBuffer("value : ").append(value).toString());

		// Each '{' inside the array starts one element that runs to its matching '}', and the scan
		// resumes past the comma. The object nested in the fourth element's circleCode stays
		// inside that element, so the vector holds four strings.
		Vector vector = jsonParser.getArray("data");
		System.out.println(new StringBuffer("data : ").append(vector).toString());
		System.out.println(new StringBuffer("....size: ").append(vector.size()).toString());
		int length = vector.size();
		System.out.println(new StringBuffer("length : ").append(length).toString());
		// "pdl" is absent, so the boundary is {-1, -1}, the scan loop never runs and getArray
		// returns null, which prints as "null".
		vector = jsonParser.getArray("pdl");
		System.out.println(new StringBuffer("pdl : ").append(vector).toString());
	}

}
