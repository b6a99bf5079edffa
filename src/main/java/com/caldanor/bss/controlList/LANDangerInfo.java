/*
 * Declares no members of its own; it is DangerWorkListBaseInfo under a separate type.
 */
package com.caldanor.bss.controlList;

public class LANDangerInfo extends DangerWorkListBaseInfo{
}
