// Stand-in for cn.belrilia.modules.health.enums.archive.PersonalHarmFactorArchiveDataMapKeyEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.archive;

/** 个人档案数据键 */
public enum PersonalHarmFactorArchiveDataMapKeyEnum {
    docNo, staffInfo, testProveBookHistory
}
