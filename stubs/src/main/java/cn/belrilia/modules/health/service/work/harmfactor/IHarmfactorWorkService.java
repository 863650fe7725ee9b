// Stand-in for cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.harmfactor;

/** 接害岗位 */
public interface IHarmfactorWorkService {
    Integer getOccupationalStaffNumByCid(Long cid);
}
