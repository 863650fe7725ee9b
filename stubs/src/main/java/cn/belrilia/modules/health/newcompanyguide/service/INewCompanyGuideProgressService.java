// Stand-in for cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideProgressService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideProgress;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideThreeWhilstInfo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideSummaryVo;
import java.util.List;


public interface INewCompanyGuideProgressService {
    void manualRelatedTsProject(Long cid, Long projectId);
    void cancelRelatedTsProject(Long cid, Long projectId);
    Byte addNextProgress(Long cid, Long staffId, Byte currentStep);
    NewCompanyGuideSummaryVo summaryInfo(Long cid);
    NewCompanyGuideProgress getByStep(Long cid, Long areaId, Byte step);
    void confirmTips(Long cid, Byte step, Long staffId);
    List<String> finishGuide(Long cid, Long staffId, Long tsProjectId);
    List<String> verifyItem(Long cid);
    List<NewCompanyGuideThreeWhilstInfo> matchingTsProjectList(Long cid);
    void convert2normalCompany(List<Long> cids);
    void testConvert2normalCompany(String cids);
}
