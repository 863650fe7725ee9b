// Stand-in for the back-end CompanyReportInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.company.impl;

import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.service.base.company.CompanyReportInfoService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import java.util.List;

/** 企业申报信息 */
@Primary
@DubboService
public class CompanyReportInfoServiceImpl implements CompanyReportInfoService {

    @Override
    public CompanyReportInfo getCompanyReportInfoByCid(Long cid) {
        CompanyReportInfo r = MemoryStore.findOne(CompanyReportInfo.class, x -> Objects.equals(x.getCid(), cid));
        return r == null ? null : MemoryStore.copyOf(CompanyReportInfo.class, r.getId());
    }

    /** 保存企业申报信息（每企业一条，非空字段写入） */
    @Override
    public void addCompanyReportInfo(CompanyReportInfo info, Long operatorId, Long cid, String loginUserType) {
        CompanyReportInfo old = MemoryStore.findOne(CompanyReportInfo.class, r -> Objects.equals(cid, r.getCid()));
        info.setId(old == null ? null : old.getId());
        info.setCid(cid);
        info.setUpdateBy(operatorId);
        MemoryStore.update(info);
    }

    /** 接害人数为空或 0 的申报信息 */
    @Override
    public List<CompanyReportInfo> listCompanyReportInfoHarmCountIsZero() {
        return MemoryStore.list(CompanyReportInfo.class, r -> r.getHarmStaffCount() == null || r.getHarmStaffCount() == 0L);
    }

    /** 按 id 修改；接害人数连同空值写入 */
    @Override
    public void updateCompanyReportInfo(CompanyReportInfo info, Long operatorId, Long cid) {
        info.setCid(cid);
        info.setUpdateBy(operatorId);
        CompanyReportInfo saved = MemoryStore.update(info);
        saved.setHarmStaffCount(info.getHarmStaffCount());
    }
}
