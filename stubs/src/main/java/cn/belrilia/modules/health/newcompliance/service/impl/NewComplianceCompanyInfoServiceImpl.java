// Stand-in for the back-end INewComplianceCompanyInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompliance.service.impl;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.stream.Collectors;
import java.util.Comparator;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCardInfo;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyPromiseModel;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCollectInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyListVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceItemInfoVo;
import cn.hutool.core.bean.BeanUtil;
import java.util.Date;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import cn.belrilia.modules.datacentre.entity.Company;

/** 企业合规信息（新版） */
@Primary
@DubboService
public class NewComplianceCompanyInfoServiceImpl implements INewComplianceCompanyInfoService {

    /** 企业最近一次合规信息 */
    @Override
    public NewComplianceCompanyInfo getLastByCid(Long cid) {
        return MemoryStore.list(NewComplianceCompanyInfo.class, r -> Objects.equals(r.getCid(), cid)).stream()
                .max(Comparator.comparing(NewComplianceCompanyInfo::getId)).orElse(null);
    }

    @Override
    public List<NewComplianceCompanyInfo> getComplianceCids(List<Long> cids, List<Integer> statuses) {
        return MemoryStore.list(NewComplianceCompanyInfo.class, c -> cids.contains(c.getCid()) && statuses.contains(c.getStatus())).stream()
                .map(c -> MemoryStore.copyOf(NewComplianceCompanyInfo.class, c.getId())).collect(Collectors.toList());
    }

    /** 合规证书卡片：合规信息加企业名称 */
    @Override
    public NewComplianceCompanyCardInfo getComplianceCompanyCardInfo(Long complianceId) {
        NewComplianceCompanyInfo info = MemoryStore.get(NewComplianceCompanyInfo.class, complianceId);
        if (info == null) {
            return null;
        }
        NewComplianceCompanyCardInfo card = cn.hutool.core.bean.BeanUtil.copyProperties(info, NewComplianceCompanyCardInfo.class);
        cn.belrilia.modules.datacentre.entity.Company company = MemoryStore.get(cn.belrilia.modules.datacentre.entity.Company.class, info.getCid());
        card.setCompanyName(company == null ? null : company.getName());
        return card;
    }

    /** 开始合规：沿用未退出（status 3）的最近一次合规，否则新建（满分，第 0 步，首次进入承诺页） */
    @Override
    public NewComplianceCompanyInfo addCompliance(Long cid, Long staffId) {
        NewComplianceCompanyInfo last = getLastByCid(cid);
        if (last == null || Objects.equals(last.getStatus(), 3)) {
            last = new NewComplianceCompanyInfo();
            last.setCid(cid);
            last.setStatus(0);
            last.setStep((byte) 0);
            last.setComplianceScore(NewComplianceScoreRefreshServiceImpl.FULL_SCORE);
            last.setFirstTimeInPromisepage(true);
            last.setCreateBy(staffId);
            MemoryStore.save(last);
        }
        return getById(last.getId());
    }

    /** 只改非空字段 */
    @Override
    public void update(NewComplianceCompanyInfo info) {
        MemoryStore.update(info);
    }

    @Override
    public void update(NewComplianceCompanyInfo info, Long staffId) {
        info.setUpdateBy(staffId);
        MemoryStore.update(info);
    }

    @Override
    public NewComplianceCompanyInfo getById(Long id) {
        return MemoryStore.copyOf(NewComplianceCompanyInfo.class, id);
    }

    /** 整条替换 */
    @Override
    public void updateByPrimaryKey(NewComplianceCompanyInfo info, Long staffId) {
        if (MemoryStore.get(NewComplianceCompanyInfo.class, info.getId()) == null) {
            throw new IllegalArgumentException("合规信息不存在");
        }
        info.setUpdateBy(staffId);
        MemoryStore.save(info);
    }

    /** 合规与企业表的头部数据 */
    @Override
    public NewComplianceCompanyListVo getDetailById(Long id) {
        NewComplianceCompanyInfo info = MemoryStore.get(NewComplianceCompanyInfo.class, id);
        if (info == null) {
            return null;
        }
        NewComplianceCompanyListVo vo = BeanUtil.copyProperties(info, NewComplianceCompanyListVo.class);
        Company company = MemoryStore.get(Company.class, info.getCid());
        if (company != null) {
            vo.setCompanyName(company.getName());
            vo.setUnifiedSocialCc(company.getUnifiedSocialCc());
        }
        return vo;
    }

    /** 承诺人信息与已填的承诺内容 */
    @Override
    public NewComplianceCompanyPromiseModel queryPromiseInfoById(Long id) {
        NewComplianceCompanyListVo detail = getDetailById(id);
        if (detail == null) {
            return null;
        }
        NewComplianceCompanyPromiseModel model = BeanUtil.copyProperties(MemoryStore.get(NewComplianceCompanyInfo.class, id), NewComplianceCompanyPromiseModel.class);
        model.setComplianceId(id);
        model.setCompanyName(detail.getCompanyName());
        model.setItemdata(MemoryStore.list(NewComplianceCompanyItemdata.class, d -> Objects.equals(d.getComplianceId(), id)));
        return model;
    }

    /** 提交本企业的合规（已提交） */
    @Override
    public NewComplianceCompanyInfo submitCompliance(Long cid, Long complianceId, Long staffId) {
        NewComplianceCompanyInfo info = MemoryStore.get(NewComplianceCompanyInfo.class, complianceId);
        if (info == null || !Objects.equals(info.getCid(), cid)) {
            throw new IllegalArgumentException("合规信息不存在");
        }
        info.setStatus(1);
        info.setSubmitDate(new Date());
        info.setUpdateBy(staffId);
        return getById(complianceId);
    }

    /** 保存承诺内容：同一合规、小项、字段的数据覆盖 */
    @Override
    public Boolean savePromiseData(List<NewComplianceCompanyItemdata> itemdata) {
        for (NewComplianceCompanyItemdata d : itemdata) {
            NewComplianceCompanyInfo info = MemoryStore.get(NewComplianceCompanyInfo.class, d.getComplianceId());
            if (info == null) {
                throw new IllegalArgumentException("合规信息不存在");
            }
            NewComplianceCompanyItemdata old = MemoryStore.findOne(NewComplianceCompanyItemdata.class, o -> Objects.equals(o.getComplianceId(), d.getComplianceId())
                    && Objects.equals(o.getItemcodeId(), d.getItemcodeId()) && Objects.equals(o.getFieldName(), d.getFieldName()));
            d.setId(old == null ? null : old.getId());
            d.setCid(info.getCid());
            MemoryStore.save(d);
        }
        return true;
    }

    /** 合规项（及小项）的填报数据 */
    @Override
    public NewComplianceItemInfoVo getItemVo(Long complianceId, String code, Long itemcodeId, boolean loadRef) {
        NewComplianceItemInfoVo vo = new NewComplianceItemInfoVo();
        vo.setComplianceId(complianceId);
        vo.setCode(code);
        vo.setItemdata(MemoryStore.list(NewComplianceCompanyItemdata.class, d -> Objects.equals(d.getComplianceId(), complianceId)
                && (code == null || code.equals(d.getItemCode())) && (itemcodeId == null || itemcodeId.equals(d.getItemcodeId()))));
        return vo;
    }

    /** 填报汇总：合规项数、字段数、已填/未填字段数 */
    @Override
    public NewComplianceCollectInfo getItemCollectInfo(Long complianceId) {
        List<NewComplianceCompanyItemdata> rows = MemoryStore.list(NewComplianceCompanyItemdata.class, d -> Objects.equals(d.getComplianceId(), complianceId));
        NewComplianceCollectInfo info = new NewComplianceCollectInfo();
        info.setComplianceId(complianceId);
        info.setItemCount((int) rows.stream().map(NewComplianceCompanyItemdata::getItemCode).distinct().count());
        info.setFieldCount(rows.size());
        info.setFilledCount((int) rows.stream().filter(d -> StringUtils.isNotBlank(d.getResultData())).count());
        info.setUnfilledCount(rows.size() - info.getFilledCount());
        return info;
    }

    /** 本企业合规中某承诺内容分组（如 staffBasicInfo）的数据 */
    @Override
    public List<NewComplianceCompanyItemdata> getCommitmentContent(Long cid, String type, Map<String, Object> params) {
        Object complianceId = params.get("complianceId");
        return MemoryStore.list(NewComplianceCompanyItemdata.class, d -> Objects.equals(d.getCid(), cid) && Objects.equals(type, d.getContentType())
                && (complianceId == null || Objects.equals(d.getComplianceId(), complianceId)));
    }

    /** 各企业所属行业的重点行业类别 */
    @Override
    public List<ImportantIndustryCategory> getImportantTypeByCids(List<Long> cids) {
        List<ImportantIndustryCategory> result = new java.util.ArrayList<>();
        for (Long cid : cids) {
            Company c = MemoryStore.get(Company.class, cid);
            if (c != null && c.getIndustryCategory() != null) {
                result.addAll(MemoryStore.list(ImportantIndustryCategory.class, k -> c.getIndustryCategory().equals(k.getIndustryId())));
            }
        }
        return result;
    }

    /** 整改逾期退出日期：企业最早一条未完成（businessStatus 不是 3）整改项的下发日期，无则清空 */
    @Override
    public void syncReformOutComplianceData(Long complianceId, Long cid) {
        NewComplianceCompanyInfo info = MemoryStore.get(NewComplianceCompanyInfo.class, complianceId);
        if (info != null && Objects.equals(info.getCid(), cid)) {
            info.setReformOutDowndate(MemoryStore.list(ReformItemBasic.class, r -> Objects.equals(r.getCid(), cid) && !Objects.equals(r.getBusinessStatus(), (byte) 3))
                    .stream().map(ReformItemBasic::getCreateDate).filter(Objects::nonNull).min(Date::compareTo).orElse(null));
        }
    }
}
