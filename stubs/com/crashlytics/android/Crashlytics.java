/*
 * Stand-in for the Crashlytics crash-reporting kit, which no package registry serves. It is only
 * handed to Fabric.with(...) and reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
