package com.dratevan.lodha.common;

/**
 * The generator of the charts' material colours.
 */
public class ColorGenerator {

	public static final ColorGenerator MATERIAL = new ColorGenerator();
}
