/*
 * Holds a single string code constant for the error package.
 */
package com.norraria.library.error;

public class AnalysisCode
{
	public static final String UPLOAD_ERROR = "9999";
}
