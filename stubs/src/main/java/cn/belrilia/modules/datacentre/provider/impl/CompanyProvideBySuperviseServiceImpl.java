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
}
