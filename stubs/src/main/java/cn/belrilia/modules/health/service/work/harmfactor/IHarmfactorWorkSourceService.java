// Stand-in for cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkSourceService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.harmfactor;

public interface IHarmfactorWorkSourceService {
    void delHarmfactorWorkSourceByCheckPlanId(Long id, Long loginStaffId);
}
