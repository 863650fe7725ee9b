// Stand-in for cn.belrilia.modules.health.newcompanyguide.enums.NewCompanyGuideRefreshModelEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.enums;

/** 新企业引导需刷新的模块 */
public enum NewCompanyGuideRefreshModelEnum {
    WMBASE, PERSONSHIELD
}
