/*
 * Empty final class with no fields or methods to call.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter;

public final class Attr {
}
