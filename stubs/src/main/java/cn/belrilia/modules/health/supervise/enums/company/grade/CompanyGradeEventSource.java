// Stand-in for cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.enums.company.grade;

/** 企业等级刷新事件来源 */
public enum CompanyGradeEventSource {
    SELFCHECK
}
