package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter;

/**
 * Holds only static attribute id arrays; it has no instances or methods.
 */
public final class Styleable {
	
	// Attribute id arrays used for styled attribute lookups.
	public static final int[] androidAttrs = { android.R.attr.button };
	
	public static final int[] customAttrs = { 2130771968, 2130771969 };
}
