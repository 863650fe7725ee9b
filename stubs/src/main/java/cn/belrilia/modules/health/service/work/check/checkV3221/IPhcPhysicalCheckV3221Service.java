// Stand-in for cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check.checkV3221;

public interface IPhcPhysicalCheckV3221Service {
    Integer[] checkStaffNum(Long cid);
}
