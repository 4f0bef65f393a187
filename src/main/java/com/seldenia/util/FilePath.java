/*
 * An empty class with no members or behaviour.
 */
package com.seldenia.util;

public class FilePath
{
}
