/*
 * Declares an empty subclass of StringTable; every behaviour comes from StringTable.
 */
package com.bytedance.sdk.component.net.request;

import com.bytedance.sdk.component.utils.StringTable;

public class RequestStrings extends StringTable {
}
