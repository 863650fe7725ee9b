// Stand-in for the back-end IComplianceCompanyInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.compliance.service.impl;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import java.util.stream.Collectors;
import java.util.ArrayList;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCardInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyPromiseModel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCollectInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyListVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceItemInfoVo;
import cn.hutool.core.bean.BeanUtil;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import org.apache.commons.lang3.StringUtils;

/** 合规企业信息 */
@Primary
@DubboService
public class ComplianceCompanyInfoServiceImpl implements IComplianceCompanyInfoService {

    /** 各企业所属行业的重点行业类别 */
    @Override
    public List<ImportantIndustryCategory> getImportantTypeByCids(List<Long> cids) {
        List<ImportantIndustryCategory> result = new ArrayList<>();
        for (Long cid : cids) {
            Company c = MemoryStore.get(Company.class, cid);
            if (c != null && c.getIndustryCategory() != null) {
                result.addAll(MemoryStore.list(ImportantIndustryCategory.class, k -> c.getIndustryCategory().equals(k.getIndustryId())));
            }
        }
        return result;
    }

    /** 所给企业中处于所给状态的合规记录 */
    @Override
    public List<ComplianceCompanyInfo> getComplianceCids(List<Long> cids, List<Integer> statuses) {
        return MemoryStore.list(ComplianceCompanyInfo.class, c -> cids.contains(c.getCid()) && statuses.contains(c.getStatus())).stream()
                .map(c -> MemoryStore.copyOf(ComplianceCompanyInfo.class, c.getId())).collect(Collectors.toList());
    }

    /** 企业最近一次合规信息 */
    @Override
    public ComplianceCompanyInfo getLastByCid(Long cid) {
        return MemoryStore.list(ComplianceCompanyInfo.class, r -> java.util.Objects.equals(r.getCid(), cid)).stream()
                .max(java.util.Comparator.comparing(ComplianceCompanyInfo::getId)).orElse(null);
    }

    /** 合规证书卡片：合规信息加企业名称 */
    @Override
    public ComplianceCompanyCardInfo getComplianceCompanyCardInfo(Long complianceId) {
        ComplianceCompanyInfo info = MemoryStore.get(ComplianceCompanyInfo.class, complianceId);
        if (info == null) {
            return null;
        }
        ComplianceCompanyCardInfo card = cn.hutool.core.bean.BeanUtil.copyProperties(info, ComplianceCompanyCardInfo.class);
        card.setComplianceDate(info.getCreateDate());
        Company company = MemoryStore.get(Company.class, info.getCid());
        card.setCompanyName(company == null ? null : company.getName());
        return card;
    }

    /** 开始合规：沿用未退出（status 3）的最近一次合规，否则新建（满分，第 0 步，首次进入承诺页） */
    @Override
    public ComplianceCompanyInfo addCompliance(Long cid, Long staffId) {
        ComplianceCompanyInfo last = getLastByCid(cid);
        if (last == null || Objects.equals(last.getStatus(), 3)) {
            last = new ComplianceCompanyInfo();
            last.setCid(cid);
            last.setStatus(0);
            last.setStep((byte) 0);
            last.setComplianceScore(ComplianceScoreRefreshServiceImpl.FULL_SCORE);
            last.setFirstTimeInPromisepage(true);
            last.setCreateBy(staffId);
            MemoryStore.save(last);
        }
        return getById(last.getId());
    }

    /** 只改非空字段 */
    @Override
    public void update(ComplianceCompanyInfo info) {
        MemoryStore.update(info);
    }

    @Override
    public void update(ComplianceCompanyInfo info, Long staffId) {
        info.setUpdateBy(staffId);
        MemoryStore.update(info);
    }

    @Override
    public ComplianceCompanyInfo getById(Long id) {
        return MemoryStore.copyOf(ComplianceCompanyInfo.class, id);
    }

    /** 整条替换 */
    @Override
    public void updateByPrimaryKey(ComplianceCompanyInfo info, Long staffId) {
        if (MemoryStore.get(ComplianceCompanyInfo.class, info.getId()) == null) {
            throw new IllegalArgumentException("合规信息不存在");
        }
        info.setUpdateBy(staffId);
        MemoryStore.save(info);
    }

    /** 合规与企业表的头部数据 */
    @Override
    public ComplianceCompanyListVo getDetailById(Long id) {
        ComplianceCompanyInfo info = MemoryStore.get(ComplianceCompanyInfo.class, id);
        if (info == null) {
            return null;
        }
        ComplianceCompanyListVo vo = BeanUtil.copyProperties(info, ComplianceCompanyListVo.class);
        Company company = MemoryStore.get(Company.class, info.getCid());
        if (company != null) {
            vo.setCompanyName(company.getName());
            vo.setUnifiedSocialCc(company.getUnifiedSocialCc());
        }
        return vo;
    }

    /** 承诺人信息与已填的承诺内容 */
    @Override
    public ComplianceCompanyPromiseModel queryPromiseInfoById(Long id) {
        ComplianceCompanyListVo detail = getDetailById(id);
        if (detail == null) {
            return null;
        }
        ComplianceCompanyPromiseModel model = BeanUtil.copyProperties(MemoryStore.get(ComplianceCompanyInfo.class, id), ComplianceCompanyPromiseModel.class);
        model.setComplianceId(id);
        model.setCompanyName(detail.getCompanyName());
        model.setItemdata(MemoryStore.list(ComplianceCompanyItemdata.class, d -> Objects.equals(d.getComplianceId(), id)));
        return model;
    }

    /** 提交本企业的合规（已提交） */
    @Override
    public ComplianceCompanyInfo submitCompliance(Long cid, Long complianceId, Long staffId) {
        ComplianceCompanyInfo info = MemoryStore.get(ComplianceCompanyInfo.class, complianceId);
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
    public Boolean savePromiseData(List<ComplianceCompanyItemdata> itemdata) {
        for (ComplianceCompanyItemdata d : itemdata) {
            ComplianceCompanyInfo info = MemoryStore.get(ComplianceCompanyInfo.class, d.getComplianceId());
            if (info == null) {
                throw new IllegalArgumentException("合规信息不存在");
            }
            ComplianceCompanyItemdata old = MemoryStore.findOne(ComplianceCompanyItemdata.class, o -> Objects.equals(o.getComplianceId(), d.getComplianceId())
                    && Objects.equals(o.getItemcodeId(), d.getItemcodeId()) && Objects.equals(o.getFieldName(), d.getFieldName()));
            d.setId(old == null ? null : old.getId());
            d.setCid(info.getCid());
            MemoryStore.save(d);
        }
        return true;
    }

    /** 合规项（及小项）的填报数据 */
    @Override
    public ComplianceItemInfoVo getItemVo(Long complianceId, String code, Long itemcodeId, boolean loadRef) {
        ComplianceItemInfoVo vo = new ComplianceItemInfoVo();
        vo.setComplianceId(complianceId);
        vo.setCode(code);
        vo.setItemdata(MemoryStore.list(ComplianceCompanyItemdata.class, d -> Objects.equals(d.getComplianceId(), complianceId)
                && (code == null || code.equals(d.getItemCode())) && (itemcodeId == null || itemcodeId.equals(d.getItemcodeId()))));
        return vo;
    }

    /** 填报汇总：合规项数、字段数、已填/未填字段数 */
    @Override
    public ComplianceCollectInfo getItemCollectInfo(Long complianceId) {
        List<ComplianceCompanyItemdata> rows = MemoryStore.list(ComplianceCompanyItemdata.class, d -> Objects.equals(d.getComplianceId(), complianceId));
        ComplianceCollectInfo info = new ComplianceCollectInfo();
        info.setComplianceId(complianceId);
        info.setItemCount((int) rows.stream().map(ComplianceCompanyItemdata::getItemCode).distinct().count());
        info.setFieldCount(rows.size());
        info.setFilledCount((int) rows.stream().filter(d -> StringUtils.isNotBlank(d.getResultData())).count());
        info.setUnfilledCount(rows.size() - info.getFilledCount());
        return info;
    }

    /** 本企业合规中某承诺内容分组（如 staffBasicInfo）的数据 */
    @Override
    public List<ComplianceCompanyItemdata> getCommitmentContent(Long cid, String type, Map<String, Object> params) {
        Object complianceId = params.get("complianceId");
        return MemoryStore.list(ComplianceCompanyItemdata.class, d -> Objects.equals(d.getCid(), cid) && Objects.equals(type, d.getContentType())
                && (complianceId == null || Objects.equals(d.getComplianceId(), complianceId)));
    }
}
