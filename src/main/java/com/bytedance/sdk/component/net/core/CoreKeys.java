/*
 * Empty subclass; CoreKeys.decode is StringTable's decode, returning its argument.
 */
package com.bytedance.sdk.component.net.core;

import com.bytedance.sdk.component.utils.StringTable;

public class CoreKeys extends StringTable {
}
