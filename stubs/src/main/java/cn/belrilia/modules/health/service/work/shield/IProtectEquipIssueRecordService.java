// Stand-in for cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.shield;

/** 防护用品发放 */
public interface IProtectEquipIssueRecordService {
    Integer getLastTwoYearsCompletedNum(Long cid);
}
