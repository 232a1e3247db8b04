/*
 * Adds no members; calls through it reach StringTable's inherited static decode.
 */
package com.bytedance.sdk.component.adexpress.widget;

import com.bytedance.sdk.component.utils.StringTable;

public class FlowLightView extends StringTable {
}
