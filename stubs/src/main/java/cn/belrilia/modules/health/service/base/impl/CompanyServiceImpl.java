// Stand-in for the back-end ICompanyService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.impl;

import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.busilog.RecordOperationLogVo;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanyServiceImpl implements ICompanyService {

    /** 按企业名称查找（isActualize 为 "true" 的私有部署只有本地企业，查找方式相同） */
    @Override
    public Company getByName(String name, String isActualize) {
        String n = StrUtil.trimToNull(name);
        Company company = n == null ? null : MemoryStore.findOne(Company.class, c -> n.equals(StrUtil.trim(c.getName())));
        return company == null ? null : ObjectUtil.cloneByStream(company);
    }

    /** 为尚无申报信息的企业按企业表建立申报信息（从业人数取企业表） */
    @Override
    public void updateReport() {
        for (Company c : MemoryStore.all(Company.class)) {
            if (MemoryStore.findOne(CompanyReportInfo.class, r -> c.getId().equals(r.getCid())) == null) {
                CompanyReportInfo info = new CompanyReportInfo();
                info.setCid(c.getId());
                info.setStaffCount(c.getStaffCount() == null ? null : c.getStaffCount().longValue());
                MemoryStore.save(info);
            }
        }
    }

    /** 企业行业变更记录（业务类型 industry），新的在前 */
    @Override
    public com.github.pagehelper.PageInfo<RecordOperationLogVo> getIndustryHisList(cn.belrilia.common.framework.jqgrid.JqGridParam page, Long cid) {
        java.util.List<RecordOperationLogVo> list = MemoryStore.list(RecordOperationLogVo.class, v -> java.util.Objects.equals(cid, v.getCompanyId()) && "industry".equals(v.getBusinessType()));
        list.sort(java.util.Comparator.comparing(RecordOperationLogVo::getId).reversed());
        return MemoryStore.page(list, page.getPage(), page.getRows());
    }

    /** 按 id 取企业 */
    @Override
    public Company getById(Long id) {
        return MemoryStore.copyOf(Company.class, id);
    }

    @Override
    public cn.belrilia.modules.datacentre.entity.Company getCompanyById(Long id) {
        return MemoryStore.copyOf(cn.belrilia.modules.datacentre.entity.Company.class, id);
    }
}
