/*
 * Adds no members; KeyStrings.decode resolves to StringTable's static decode, which returns its
 * input.
 */
package com.bytedance.sdk.component.base.strings;

import com.bytedance.sdk.component.utils.StringTable;

public class KeyStrings extends StringTable {
}
