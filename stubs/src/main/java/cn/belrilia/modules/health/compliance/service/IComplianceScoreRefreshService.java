// Stand-in for cn.belrilia.modules.health.compliance.service.IComplianceScoreRefreshService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.service;

/** 合规分数刷新（web 层未调用其方法） */
public interface IComplianceScoreRefreshService {
}
