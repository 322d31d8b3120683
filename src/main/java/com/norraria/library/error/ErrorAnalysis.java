/*
 * Declares an empty class with no fields or methods.
 */
package com.norraria.library.error;

public class ErrorAnalysis
{
}
