// Stand-in for the back-end ICompanyProvideBySuperviseService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.impl;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyLoginModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.impl.SysAreaProvideServiceImpl;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService(version = "1.0.0")
public class CompanyProvideBySuperviseServiceImpl implements ICompanyProvideBySuperviseService {

    /** 按统一社会信用代码列出企业及其管理员账号 */
    @Override
    public List<CompanyLoginModel> getLoginModelByUnifiedSocialCc(String unifiedSocialCc) {
        String code = StrUtil.trimToEmpty(unifiedSocialCc);
        return MemoryStore.list(Company.class, c -> !code.isEmpty() && code.equalsIgnoreCase(c.getUnifiedSocialCc())).stream().map(c -> {
            CompanyLoginModel model = new CompanyLoginModel();
            model.setCid(c.getId());
            model.setCompanyName(c.getName());
            model.setUnifiedSocialCc(c.getUnifiedSocialCc());
            SysUser manager = MemoryStore.findOne(SysUser.class, u -> c.getId().equals(u.getCid()) && Boolean.TRUE.equals(u.getIsManger()));
            model.setUsername(manager == null ? null : manager.getUsername());
            return model;
        }).collect(Collectors.toList());
    }

    /** 监管端企业信息（营业状态、主要负责人电话、所在省份） */
    @Override
    public CompanySuperviseModel getCompanyInfoById(Long cid) {
        Company company = MemoryStore.get(Company.class, cid);
        if (company == null) {
            return null;
        }
        CompanySuperviseModel model = BeanUtil.copyProperties(company, CompanySuperviseModel.class);
        model.setCid(company.getId());
        AreaModel area = new SysAreaProvideServiceImpl().getAreaById(company.getAreaId());
        AreaModel province = area == null ? null : MemoryStore.get(AreaModel.class, area.getProvinceId());
        model.setProvinceName(province == null ? null : province.getName());
        return model;
    }

    /** 监管端企业信息（含入库时间），按 cid 列表 */
    @Override
    public List<CompanySuperviseModel> getCompanyAndCompanySuperviseByCid(List<Long> cids) {
        return cids.stream().map(this::getCompanyInfoById).filter(java.util.Objects::nonNull).collect(Collectors.toList());
    }

    /** 导入的申报企业：按统一社会信用代码新增或更新 */
    @Override
    public void saveImportCompany(CompanySuperviseModel model, Long operator) {
        Company old = MemoryStore.findOne(Company.class, c -> model.getUnifiedSocialCc() != null && model.getUnifiedSocialCc().equalsIgnoreCase(c.getUnifiedSocialCc()));
        Company company = cn.hutool.core.bean.BeanUtil.copyProperties(model, Company.class, "id");
        company.setId(old == null ? null : old.getId());
        MemoryStore.update(company);
    }

    @Override
    public java.util.List<cn.belrilia.modules.datacentre.model.CompanyListModel> getByUnifiedSocialCc(java.util.List<String> codes) {
        return MemoryStore.list(Company.class, c -> c.getUnifiedSocialCc() != null && codes.stream().anyMatch(c.getUnifiedSocialCc()::equalsIgnoreCase)).stream()
                .map(c -> cn.hutool.core.bean.BeanUtil.copyProperties(c, cn.belrilia.modules.datacentre.model.CompanyListModel.class)).collect(java.util.stream.Collectors.toList());
    }

    /** 按单位编码（统一社会信用代码）找企业 */
    @Override
    public java.util.List<CompanySuperviseModel> getCompanyAndCompanySuperviseByUnitCodeExcludeDelete(java.util.List<String> codes) {
        return MemoryStore.list(Company.class, c -> c.getUnifiedSocialCc() != null && codes.stream().anyMatch(c.getUnifiedSocialCc()::equalsIgnoreCase)).stream()
                .map(c -> cn.hutool.core.bean.BeanUtil.copyProperties(c, CompanySuperviseModel.class)).collect(java.util.stream.Collectors.toList());
    }
}
