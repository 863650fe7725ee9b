// Stand-in for cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.wmbase;

/** 警示标识 */
public interface IWarnSignManageService {
    int getLastTwoYearsCompletedNum(Long cid);
}
