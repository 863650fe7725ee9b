// Stand-in for cn.belrilia.modules.health.service.work.informmanager.IContractInformTemplateService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.informmanager;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInformTemplate;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IContractInformTemplateService {
    ContractInformTemplate addNoValidContractInformTemplate(Long staffId, Long cid, Long orgId);
    Boolean addContractInformTemplateSubmit(ContractInformTemplate template, Long staffId);
    PageInfo<ContractInformTemplate> getcontractInformTemplateListByJParam(JqGridParam param, ContractInformTemplate query);
    ContractInformTemplate getById(Long id);
    void update(ContractInformTemplate template, Long staffId);
    void deleteContractInformTemplateById(Long id, Long staffId, Long cid);
    void deleteByIds(String ids, Long staffId, Long cid);
    List<ContractInformTemplate> getcontractInformTemplateListBySearchAndIds(String ids, ContractInformTemplate query);
    ContractInformTemplate getContractInformTemplateByWorkId(Long workId, Long cid);
}
