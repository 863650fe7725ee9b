// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

/** 体检数据 */
public interface IPhcPhysicalCheckDataService {
    Integer[] checkTypeUserCount(Long cid, Integer year);
}
