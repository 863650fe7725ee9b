// Stand-in for the back-end ICompanyProvideByHSEService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.impl;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.impl.SysAreaProvideServiceImpl;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.platform.model.AreaModel;

@Primary
@DubboService(version = "1.0.0")
public class CompanyProvideByHSEServiceImpl implements ICompanyProvideByHSEService {

    /** 企业基础信息：取自数据中心企业表（id 即 cid），带行业、区划全称与注册类型的名称 */
    @Override
    public CompanyBaseInfoModel getCompanyById(Long cid) {
        Company company = MemoryStore.get(Company.class, cid);
        if (company == null) {
            return null;
        }
        CompanyBaseInfoModel model = BeanUtil.copyProperties(company, CompanyBaseInfoModel.class);
        model.setCid(company.getId());
        IndustryModel industry = MemoryStore.get(IndustryModel.class, company.getIndustryCategory());
        model.setIndustryCategoryName(industry == null ? null : industry.getName());
        model.setAreaDetailName(new SysAreaProvideServiceImpl().getFullName(company.getAreaDetailId(), ""));
        SysParamModel registerType = MemoryStore.get(SysParamModel.class, company.getRegisterType());
        model.setRegisterTypeName(registerType == null ? null : registerType.getParamValue());
        return model;
    }

    /** 修改企业的行业分类 */
    @Override
    public void updateIndustryCategory(Long induId, Long cid) {
        Company company = MemoryStore.get(Company.class, cid);
        if (company != null) {
            company.setIndustryCategory(induId);
            MemoryStore.save(company);
        }
    }

    @Override
    public String getCompanyNameById(Long id) {
        Company company = MemoryStore.get(Company.class, id);
        return company == null ? null : company.getName();
    }

    /** 按企业名称找企业 */
    @Override
    public CompanyBaseInfoModel getByName(String name) {
        Company company = MemoryStore.findOne(Company.class, c -> name != null && name.equals(c.getName()));
        return company == null ? null : getCompanyById(company.getId());
    }

    /** 保存企业基础信息：写入所给的（非空）字段；所给区划为街道时记作街道与最下级区划，其上级记作区县 */
    @Override
    public void saveOrUpdateCompanyUpdateNull(CompanyBaseInfoModel model, Long operatorId, Long cid) {
        Company company = MemoryStore.get(Company.class, cid);
        if (company == null) {
            company = new Company();
        }
        BeanUtil.copyProperties(model, company, CopyOptions.create().ignoreNullValue().setIgnoreProperties("id"));
        company.setId(cid);
        AreaModel street = MemoryStore.get(AreaModel.class, model.getAreaId());
        company.setStreetId(street != null && street.getLevel() != null && street.getLevel() >= 4 ? street.getId() : null);
        company.setStreetName(company.getStreetId() == null ? null : street.getName());
        if (company.getStreetId() != null) {
            company.setAreaDetailId(street.getId());
            company.setAreaId(street.getParentId());
        }
        MemoryStore.save(company);
    }

    /** 所在区划变更：跨区县迁移（新旧区县不同）返回 1，否则 0 */
    @Override
    public Byte regionChangeRemoveClueCard(CompanyBaseInfoModel old, AreaModel newArea, Long operatorId) {
        AreaModel oldArea = MemoryStore.get(AreaModel.class, old.getAreaId());
        Long oldCounty = oldArea == null ? old.getAreaId() : oldArea.getLevel() != null && oldArea.getLevel() >= 4 ? oldArea.getParentId() : oldArea.getId();
        return (byte) (newArea != null && !java.util.Objects.equals(oldCounty, newArea.getParentId()) ? 1 : 0);
    }
}
