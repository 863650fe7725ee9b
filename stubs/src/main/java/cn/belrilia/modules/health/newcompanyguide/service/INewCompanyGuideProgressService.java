// Stand-in for cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideProgressService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.service;


public interface INewCompanyGuideProgressService {
    void manualRelatedTsProject(Long cid, Long projectId);
    void cancelRelatedTsProject(Long cid, Long projectId);
}
