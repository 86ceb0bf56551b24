/*
 * Holds a package name and an array of class names, both checked non-null at construction and read
 * back by index; the array is kept by reference, not copied.
 */
package com.galterex.common.adapter.util;

public class TestSuite
{
	private String packageName;
	private String[] classNames;

	/**
	 * Constructor for TestSuite.
	 */
	public TestSuite(String packageName, String[] classes)
	{
		setPackageName(packageName);
		setClassNames(classes);

	}

	private String[] _getClassNames()
	{
		return classNames;

	}

	public int getClassCount()
	{
		return _getClassNames().length;

	}

	public String getClassName(int index)
	{
		// An index outside 0 to getClassCount()-1 throws ArrayIndexOutOfBoundsException.
		return _getClassNames()[index];

	}

	public String getPackageName()
	{
		return packageName;

	}
	private void setClassNames(String[] newValue)
	{
		if (newValue == null)
		{
			throw new IllegalArgumentException("no class names provided!");

		}
		this.classNames = newValue;

	}

	private void setPackageName(String newValue)
	{
		if (newValue == null)
		{
			throw new IllegalArgumentException("no package name provided!");

		}
		this.packageName = newValue;

	}

}
