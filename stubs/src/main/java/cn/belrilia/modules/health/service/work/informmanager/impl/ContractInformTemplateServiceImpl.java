// Stand-in for the back-end IContractInformTemplateService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.informmanager.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInformTemplate;
import cn.belrilia.modules.health.service.base.workinfo.impl.WorkRoleInfoServiceImpl;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformTemplateService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 合同告知模板（每岗位一个有效模板） */
@Primary
@DubboService
public class ContractInformTemplateServiceImpl implements IContractInformTemplateService {

    /** 新建一个未生效的模板（编辑完成提交后生效） */
    @Override
    public ContractInformTemplate addNoValidContractInformTemplate(Long staffId, Long cid, Long orgId) {
        ContractInformTemplate t = new ContractInformTemplate();
        t.setCid(cid);
        t.setOrgId(orgId);
        t.setCreateBy(staffId);
        t.setIsValid(false);
        return getById(MemoryStore.save(t).getId());
    }

    /** 提交模板：该岗位已有其他有效模板时返回 true 且不保存，否则保存生效并返回 false */
    @Override
    public Boolean addContractInformTemplateSubmit(ContractInformTemplate template, Long staffId) {
        ContractInformTemplate other = getContractInformTemplateByWorkId(template.getInformWorkId(), template.getCid());
        if (other != null && !other.getId().equals(template.getId())) {
            return true;
        }
        template.setUpdateBy(staffId);
        MemoryStore.update(template);
        return false;
    }

    /** 企业的有效模板（按岗位过滤），带岗位名 */
    @Override
    public PageInfo<ContractInformTemplate> getcontractInformTemplateListByJParam(JqGridParam param, ContractInformTemplate query) {
        return MemoryStore.page(valid(query.getCid(), query.getInformWorkId()), param.getPage(), param.getRows());
    }

    private List<ContractInformTemplate> valid(Long cid, Long workId) {
        return MemoryStore.list(ContractInformTemplate.class, t -> Objects.equals(cid, t.getCid()) && Boolean.TRUE.equals(t.getIsValid())
                && (workId == null || workId.equals(t.getInformWorkId()))).stream().map(t -> getById(t.getId())).collect(Collectors.toList());
    }

    @Override
    public ContractInformTemplate getById(Long id) {
        ContractInformTemplate t = MemoryStore.copyOf(ContractInformTemplate.class, id);
        if (t != null && t.getInformWorkId() != null) {
            t.setWorkName(new WorkRoleInfoServiceImpl().getWorkNameIncludeOrgName(t.getInformWorkId()));
        }
        return t;
    }

    /** 修改模板：不可改到已有其他有效模板的岗位 */
    @Override
    public void update(ContractInformTemplate template, Long staffId) {
        ContractInformTemplate other = getContractInformTemplateByWorkId(template.getInformWorkId(), template.getCid());
        if (getById(template.getId()) == null || other != null && !other.getId().equals(template.getId())) {
            throw new IllegalArgumentException("模板不存在或该岗位已有模板");
        }
        template.setUpdateBy(staffId);
        MemoryStore.update(template);
    }

    @Override
    public void deleteContractInformTemplateById(Long id, Long staffId, Long cid) {
        ContractInformTemplate t = MemoryStore.get(ContractInformTemplate.class, id);
        if (t != null && Objects.equals(cid, t.getCid())) {
            MemoryStore.delete(ContractInformTemplate.class, id);
        }
    }

    /** 逗号分隔的多个 id */
    @Override
    public void deleteByIds(String ids, Long staffId, Long cid) {
        Arrays.stream(ids.split(",")).filter(s -> s.trim().matches("\\d+")).forEach(s -> deleteContractInformTemplateById(Long.valueOf(s.trim()), staffId, cid));
    }

    /** 所选模板（ids 为空时为企业全部有效模板） */
    @Override
    public List<ContractInformTemplate> getcontractInformTemplateListBySearchAndIds(String ids, ContractInformTemplate query) {
        List<String> idList = ids == null || ids.isEmpty() ? null : Arrays.asList(ids.split(","));
        return valid(query.getCid(), query.getInformWorkId()).stream().filter(t -> idList == null || idList.contains(String.valueOf(t.getId()))).collect(Collectors.toList());
    }

    @Override
    public ContractInformTemplate getContractInformTemplateByWorkId(Long workId, Long cid) {
        return workId == null ? null : valid(cid, workId).stream().findFirst().orElse(null);
    }
}
