/*
 * Declares an empty subclass of StringTable; every behaviour comes from StringTable.
 */
package com.bytedance.sdk.component.net.utils;

import com.bytedance.sdk.component.utils.StringTable;

public class UtilStrings extends StringTable {
}
