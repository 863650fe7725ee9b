// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcDiagnoseDiseaseProcessService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.PhcDiagnoseDiseaseProcess;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;
import com.github.pagehelper.PageInfo;

public interface IPhcDiagnoseDiseaseProcessService {
    PageInfo<PhcDieaserUnprocessInfo> getUnprocessPage(JqGridParam gparam, PhcDiseaserUnProcessParam param);
    PhcDiagnoseDiseaseProcess getDetailById(Long id);
    PhcDiagnoseDiseaseProcess getDetailByInfo(PhcDiagnoseDiseaseProcess data);
    PhcDiagnoseDiseaseProcess insertOrUpdate(PhcDiagnoseDiseaseProcess data, Long cid, Long staffId);
}
