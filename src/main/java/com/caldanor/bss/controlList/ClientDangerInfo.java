/*
 * Like ArteryDangerInfo, adds no members to DangerWorkListBaseInfo.
 */
package com.caldanor.bss.controlList;

public class ClientDangerInfo extends DangerWorkListBaseInfo {

}
