// Stand-in for the back-end INewCompanyGuideThreeWhilstInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompanyguide.service.impl;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideThreeWhilstInfo;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOccupationalHazardInfoModel;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideThreeWhilstInfoService;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 新建企业的企业信息（数据中心企业表）与三同时信息（每企业一条） */
@Primary
@DubboService
public class NewCompanyGuideThreeWhilstInfoServiceImpl implements INewCompanyGuideThreeWhilstInfoService {

    @Override
    public CompanyBaseInfoModel getCompanyInfo(Long cid) {
        Company company = MemoryStore.get(Company.class, cid);
        if (company == null) {
            return null;
        }
        CompanyBaseInfoModel model = BeanUtil.copyProperties(company, CompanyBaseInfoModel.class);
        model.setCid(company.getId());
        return model;
    }

    /** 修改企业信息的非空字段，名称不能为空 */
    @Override
    public Long saveCompany(CompanyBaseInfoModel companyModel, Long staffId) {
        Company company = MemoryStore.get(Company.class, companyModel.getCid());
        if (company == null || StrUtil.isBlank(companyModel.getName())) {
            throw new IllegalArgumentException("企业名称不能为空");
        }
        BeanUtil.copyProperties(companyModel, company, CopyOptions.create().ignoreNullValue().setIgnoreProperties("id"));
        MemoryStore.save(company);
        return company.getId();
    }

    @Override
    public NewCompanyGuideThreeWhilstInfo getThreeWhilstInfoByCid(Long cid) {
        return MemoryStore.findOne(NewCompanyGuideThreeWhilstInfo.class, t -> Objects.equals(t.getCid(), cid));
    }

    /** 保存企业的三同时信息（已有则覆盖），项目名称不能为空 */
    @Override
    public Long saveThreeWhilstInfo(NewCompanyGuideThreeWhilstInfo info, Long staffId) {
        if (StrUtil.isBlank(info.getProjectName())) {
            throw new IllegalArgumentException("项目名称不能为空");
        }
        NewCompanyGuideThreeWhilstInfo old = getThreeWhilstInfoByCid(info.getCid());
        info.setId(old == null ? null : old.getId());
        info.setCreateBy(old == null ? staffId : old.getCreateBy());
        info.setCreateDate(old == null ? null : old.getCreateDate());
        info.setUpdateBy(staffId);
        return MemoryStore.save(info).getId();
    }

    /** 保存评价信息：三同时信息与危害评价列表 */
    @Override
    public void saveEvaluationInfo(NewCompanyGuideOccupationalHazardInfoModel model, Long cid, Long staffId) {
        NewCompanyGuideThreeWhilstInfo info = model.getThreeWhilstInfo();
        info.setCid(cid);
        saveThreeWhilstInfo(info, staffId);
        if (model.getList() != null) {
            new NewCompanyGuideOccupationalHazardInfoServiceImpl().saveOccEvaluate(model.getList(), cid, staffId);
        }
    }
}
